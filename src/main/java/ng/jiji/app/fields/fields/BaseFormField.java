package ng.jiji.app.fields.fields;

import android.graphics.Rect;
import android.view.View;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.SafeView;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.utils.texts.TextUtils;

/**
 * The base of the form fields: it holds the field params and validators, shows the field in the
 * attached views, validates the value and tells its listener when the user changed or cleared it.
 */
public abstract class BaseFormField<FieldView extends IFieldView> implements IAttributedFormField {

    private final IFieldParams attribute;
    /** The most recently attached view. */
    protected SafeView<FieldView> view;
    private final WeakHashMap<FieldView, Integer> observers = new WeakHashMap<>();
    List<? extends IValidator> validators;

    public interface IFieldChangedListener {
        void onFieldValueChanged(BaseFormField<?> sender);
    }

    private IFieldChangedListener valueChangedListener;

    /**
     * Validators are taken from the attribute once here. Call updateAttribute to refresh them.
     */
    public BaseFormField(IFieldParams attribute) {
        this.view = new SafeView<>(null);
        this.attribute = attribute;
        this.validators = attribute.getValidationList();
    }

    /**
     * A field of the same params and validators, with no view and no listener.
     */
    public BaseFormField(BaseFormField<FieldView> from) {
        this.view = new SafeView<>(null);
        this.attribute = from.attribute;
        this.validators = from.validators;
    }

    @Override
    public abstract void showValue();

    public abstract CharSequence findFirstValidationError();

    /**
     * The first validator of the given class, or empty when there is none.
     */
    public <T extends IValidator> Optional<T> findValidator(Class<T> validatorClass) {
        return validators == null
                ? Optional.empty()
                : Stream.of(validators)
                .filter(validatorClass::isInstance)
                .map(validatorClass::cast)
                .findFirst();
    }

    /**
     * Copies the new params into the existing attribute object and takes its validators.
     */
    public void updateAttribute(IFieldParams attribute) {
        getAttribute().setParamsFromAttribute(attribute);
        this.validators = attribute.getValidationList();
    }

    public String getName() {
        return getAttribute().getName();
    }

    @Override
    public IFieldParams getAttribute() {
        return attribute;
    }

    /**
     * Runs the task on every attached view still alive.
     */
    public void withView(SafeView.IViewTask<FieldView> viewTask) {
        for (FieldView observer : observers.keySet()) {
            if (observer != null) {
                viewTask.run(observer);
            }
        }
    }

    @Override
    public String toString() {
        return String.format("%s = %s [%s]", getName(), userReadableValue(), getClass());
    }

    @Override
    public boolean validateValue() {
        CharSequence error = findFirstValidationError();
        if (error != null) {
            showFieldError(error);
            return false;
        } else {
            return true;
        }
    }

    public boolean isValid() {
        return findFirstValidationError() == null;
    }

    /**
     * The title with the unit, e.g. "Area (sqm)".
     */
    protected CharSequence getLabel() {
        return getAttribute().getUnit() != null
                ? String.format("%s (%s)", getAttribute().getTitle(), getAttribute().getUnit())
                : getAttribute().getTitle();
    }

    /**
     * The placeholder, read as HTML; the title when there is none.
     */
    protected CharSequence getPlaceHolder() {
        return attribute.getPlaceholder() == null
                ? attribute.getTitle()
                : TextUtils.html(attribute.getPlaceholder());
    }

    protected void setupView(FieldView view) {
        view.showLabel(getLabel());
        view.showPlaceholder(getPlaceHolder());
        view.setViewReadOnly(attribute.isReadOnly());
    }

    /**
     * The view is registered before setupView and showValue, so the value shown through withView
     * reaches it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void attachView(IFieldView view) throws ClassCastException {
        this.view = new SafeView<>((FieldView) view);
        observers.put((FieldView) view, 1);
        setupView((FieldView) view);
        showValue();
    }

    @Override
    public final void detachView() {
        view.clear();
        observers.clear();
    }

    /**
     * Shows the error keyed by this field's name; true when there was one.
     */
    @Override
    public boolean readValidationError(Map<String, ? extends CharSequence> validationErrors) {
        if (validationErrors.containsKey(getName())) {
            showFieldError(validationErrors.get(getName()));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showFieldError(CharSequence error) {
        withView(fieldView -> fieldView.showError(error));
    }

    public void showFieldState(ValueState state) {
        withView(fieldView -> fieldView.showFieldState(state));
    }

    public void setViewHidden(boolean hidden) {
        withView(fieldView -> fieldView.setHidden(hidden));
    }

    public void setValueChangedListener(IFieldChangedListener listener) {
        valueChangedListener = listener;
    }

    /**
     * Asks the scrolling parents to bring the most recently attached view on screen.
     */
    @Override
    public boolean scrollIntoView() {
        FieldView fieldView = this.view.get();
        if (fieldView instanceof View) {
            View v = (View) fieldView;
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), false);
            return true;
        } else {
            return false;
        }
    }

    /** Tells the listener that the user changed the value. */
    protected void notifyFieldValueChanged() {
        if (valueChangedListener != null) {
            valueChangedListener.onFieldValueChanged(this);
        }
    }

    /** Tells the listener that the user cleared the value. */
    protected void notifyValueCleared() {
        notifyFieldValueChanged();
    }
}

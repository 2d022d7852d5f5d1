/*
 * Base for form fields that are bound to one IFieldParams and to any number of views. attachView
 * wraps the view, registers it as an observer and then runs setupView and showValue, so label,
 * placeholder and read-only state are set before the value appears. withView sends later updates
 * to every registered view, while scrollIntoView uses only the view attached last. Subclasses
 * supply findFirstValidationError; errors are shown on the views, and value changes go to one
 * optional listener.
 */
package ng.jiji.fields.fields;

import android.view.View;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.SafeView;
import ng.jiji.views.utils.ViewScroll;

public abstract class BaseFormField<FieldView extends IFieldView> implements IAttributedFormField {

    private final IFieldParams attribute;
    private SafeView<FieldView> view;
    /**
     * Weak keys let views that nothing else references drop out without detachView; the Integer
     * values carry no meaning.
     */
    private final WeakHashMap<FieldView, Integer> observers = new WeakHashMap<>();
    /**
     * Package-visible and replaced by updateAttribute; a null list is treated by findValidator as
     * having no validators.
     */
    List<? extends IValidator> validators;

    public BaseFormField(IFieldParams attribute) {
        this.view = new SafeView<>(null);
        this.attribute = attribute;
        this.validators = attribute.getValidationList();
    }

    /**
     * The copy shares the attribute and validator list with the source, but starts with no views
     * and no listener.
     */
    public BaseFormField(BaseFormField<FieldView> from) {
        view = new SafeView<>(null);
        attribute = from.attribute;
        validators = from.validators;
    }

    @Override
    public abstract void showValue();

    /**
     * Returns the first validator in list order that is an instance of the class, subclasses
     * included.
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
     * Copies the new params into the existing attribute object instead of replacing it, so holders
     * of getAttribute() see the change; validators are taken from the new params.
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

    public void withView(SafeView.IViewTask<FieldView> viewTask) {
        for (FieldView observer : observers.keySet()) {
            if (observer != null) {
                viewTask.run(observer);
            }
        }
    }

    public abstract String findFirstValidationError();

    @Override
    public String toString() {
        return String.format("%s = %s [%s]", getName(), userReadableValue(), getClass());
    }

    @Override
    public boolean validateValue() {
        String error = findFirstValidationError();
        if (error != null) {
            showFieldError(error);
            return false;
        } else {
            return true;
        }
    }

    protected CharSequence getLabel() {
        // e.g. title Area with unit sqm gives "Area (sqm)"; with no unit the bare title is used.
        return getAttribute().getUnit() != null
                ? String.format("%s (%s)", getAttribute().getTitle(), getAttribute().getUnit())
                : getAttribute().getTitle();
    }

    protected CharSequence getPlaceHolder() {
        // A placeholder is rendered through TextUtils.html; when there is none, the title is used
        // instead.
        return attribute.getPlaceholder() == null
                ? attribute.getTitle()
                : TextUtils.html(attribute.getPlaceholder());
    }

    @SuppressWarnings("WeakerAccess")
    protected void setupView(FieldView view) {
        view.showLabel(getLabel());
        view.showPlaceholder(getPlaceHolder());
        view.setViewReadOnly(attribute.isReadOnly());
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void attachView(IFieldView view) throws ClassCastException {
        // this.view keeps only the latest view, while observers keeps every attached view until
        // detachView.
        this.view = new SafeView<>((FieldView) view);
        observers.put((FieldView) view, 1);
        setupView((FieldView) view);
        showValue();
    }

    @Override
    public final void detachView() {
        // Clears both the single view and all observers, so later withView calls reach nothing.
        view.clear();
        observers.clear();
    }

    @Override
    public boolean readValidationError(Map<String, String> validationErrors) {
        // Errors are keyed by field name, e.g. {price: Required} shows Required on the field named
        // price and returns true.
        if (validationErrors.containsKey(getName())) {
            showFieldError(validationErrors.get(getName()));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showFieldError(String error) {
        withView(fieldView -> fieldView.showError(error));
    }

    public void setViewHidden(boolean hidden) {
        withView(fieldView -> fieldView.setHidden(hidden));
    }

    public boolean isValid() {
        return findFirstValidationError() == null;
    }

    public interface IFieldChangedListener {
        void onFieldValueChanged(BaseFormField<? extends IFieldView> sender);
    }

    private IFieldChangedListener valueChangedListener;

    public void setValueChangedListener(IFieldChangedListener listener) {
        valueChangedListener = listener;
    }

    @Override
    public boolean scrollIntoView() {
        // Only the view attached last is scrolled, and only if it is an Android View; false tells
        // the caller that nothing moved.
        FieldView view = this.view.get();
        if (view instanceof View) {
            ViewScroll.scrollIntoView((View) view);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing without a listener; only one listener is kept, and each call to
     * setValueChangedListener replaces it.
     */
    void notifyFieldValueChanged() {
        if (valueChangedListener != null) {
            valueChangedListener.onFieldValueChanged(this);
        }
    }
}

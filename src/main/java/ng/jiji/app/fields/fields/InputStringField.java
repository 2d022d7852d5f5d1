/*
 * Wraps a single-string text input. The constructor reads optional Min and Max validators from the
 * field params as length bounds, and setupView wires a view listener so typed text updates the
 * stored value, the OK/UNKNOWN/INVALID state, an optional length-progress indicator and the
 * registered IInputFieldValueChangedListener. A firstInteraction flag is mirrored into FieldParams
 * when the params have that type, so a field rebuilt on the same params keeps it. While the flag
 * is set, invalid text shows as UNKNOWN rather than INVALID. Validators added through
 * withCustomValidator run only after the base validation passes.
 */
package ng.jiji.app.fields.fields;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.views.edittext.FocusChangingAction;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.inputs.IInputFieldView;
import ng.jiji.app.views.fields.inputs.IUserInputListener;
import ng.jiji.bl_entities.fields.FieldParams;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.utils.texts.Strings;

public class InputStringField<T extends IInputFieldView> extends BaseSingleValueField<T, String>{

    /**
     * Both callbacks have empty defaults, so an implementer overrides only the events it needs.
     */
    public interface IInputFieldValueChangedListener {
        /**
         * Called after a changed text has been stored and the view state updated, before the
         * generic field-change notification.
         */
        default void onFieldValueChanged(InputStringField<?> field, String value, boolean isValid) {
        }
        /**
         * Called when the input loses focus, with the validity computed at that moment and the
         * action the view reported.
         */
        default void onCompletedInput(InputStringField<?> field, String value, boolean isValid,
                                      FocusChangingAction action) {
        }
    }

    /**
     * Created lazily by withCustomValidator; null means no extra validators.
     */
    private List<IValidator> extraValidators;

    /**
     * Taken from the Min validator, or 0 when there is none; together with the MAX_VALUE default
     * below, this lets shouldShowProgress detect that no bound exists.
     */
    private final int minLength;
    private final int maxLength;
    private IInputFieldValueChangedListener fieldStateListener;
    /**
     * Stays true until validateValue runs or showValue meets non-empty text; while true, a failing
     * value is shown as UNKNOWN instead of INVALID.
     */
    private boolean firstInteraction = true;

    public InputStringField(IFieldParams attribute) {
        this(attribute, null);
    }

    public InputStringField(IFieldParams attribute, String initValue) {
        super(attribute);

        Optional<ValidatorNew.Min> min = findValidator(ValidatorNew.Min.class);
        if (min.isPresent()) {
            minLength = min.get().getCompareTo().intValue();
        } else {
            minLength = 0;
        }
        Optional<ValidatorNew.Max> max = findValidator(ValidatorNew.Max.class);
        if (max.isPresent()) {
            maxLength = max.get().getCompareTo().intValue();
        } else {
            maxLength = Integer.MAX_VALUE;
        }

        // The one-argument constructor passes null here, so the field starts empty.
        setValue(initValue);

        // Restores the flag kept in the shared params, overriding the default of true.
        if (attribute instanceof FieldParams) {
            firstInteraction = ((FieldParams) attribute).isFirstInteraction();
        }
    }

    @Override
    protected void setupView(T view) {
        super.setupView(view);
        // A progress indicator appears only when at least one length bound exists.
        if (shouldShowProgress()) {
            view.showProgress(minLength, maxLength, getValue());
        }
        view.setListener(new IUserInputListener<String>() {
            @Override
            public void onValueChanged(String value) {
                // Only text that differs from the stored value (per Strings.compare) is handled,
                // so repeated reports of the same text cause no state change or notification.
                if (!Strings.compare(value, getValue(), true)) {
                    setValue(value);
                    // Validity is checked without validateValue, so typing alone never clears
                    // firstInteraction.
                    boolean isValid = findFirstValidationError() == null;
                    if (isValid) {
                        view.showFieldState(ValueState.OK);
                    } else {
                        view.showFieldState(firstInteraction
                                ? ValueState.UNKNOWN
                                : ValueState.INVALID);
                    }

                    if (fieldStateListener != null) {
                        fieldStateListener.onFieldValueChanged(InputStringField.this, value, isValid);
                    }
                    if (shouldShowProgress()) {
                        view.showProgress(minLength, maxLength, value);
                    }
                    // The generic change notification is sent last, after the view and the
                    // field-specific listener are updated.
                    notifyFieldValueChanged();
                }
            }

            @Override
            public void focusChanged(boolean hasFocus, FocusChangingAction action) {
                if (hasFocus) {
                    // Gaining focus clears any shown error so the user can edit without it.
                    showFieldError(null);
                } else {
                    // A non-null value goes through validateValue, which also ends the first
                    // interaction. A null value is only checked, so tabbing past an untouched
                    // field leaves the flag set.
                    boolean isValid = getValue() != null
                            ? validateValue()
                            : findFirstValidationError() == null;
                    if (fieldStateListener != null) {
                        fieldStateListener.onCompletedInput(InputStringField.this, getValue(),
                                isValid, action);
                    }
                }
            }
        });
    }

    @Override
    public boolean validateValue() {
        // Marks the field as interacted with and copies the flag into FieldParams before the base
        // validation runs.
        firstInteraction = false;
        if (getAttribute() instanceof FieldParams) {
            ((FieldParams) getAttribute()).setFirstInteraction(firstInteraction);
        }
        return super.validateValue();
    }

    @Override
    public void showValue() {
        withView(view -> {
            // Non-empty text counts as an interaction; only a successful validation sets OK here.
            if (getValue() != null && !getValue().isEmpty()) {
                firstInteraction = false;
                if (getAttribute() instanceof FieldParams) {
                    ((FieldParams) getAttribute()).setFirstInteraction(firstInteraction);
                }
                view.showValue(getValue());
                if (validateValue()) {
                    view.showFieldState(ValueState.OK);
                }
            } else {
                // Null or empty text resets the view to a blank, neutral state.
                view.clearValue();
                view.showFieldState(ValueState.UNKNOWN);
            }
            if (shouldShowProgress()) {
                view.showProgress(minLength, maxLength, getValue());
            }
        });
    }

    @Override
    public void clearValue() {
        super.clearValue();
        withView(view -> {
            view.clearValue();
            view.showFieldState(ValueState.UNKNOWN);
            if (shouldShowProgress()) {
                view.showProgress(minLength, maxLength, null);
            }
        });
    }

    public void setLabel(String label) {
        withView(view -> view.showLabel(label));
    }

    @Override
    public String userReadableValue() {
        // Null is reported as an empty string.
        return getValue() == null ? "" : getValue();
    }

    /**
     * Returns this for chaining; extra validators are tried in the order they were added.
     */
    public InputStringField<T> withCustomValidator(IValidator validator) {
        if (extraValidators == null) {
            extraValidators = new ArrayList<>();
        }
        extraValidators.add(validator);

        return this;
    }

    @Override
    public CharSequence findFirstValidationError() {
        // A base error takes precedence, so an extra validator's error appears only when the base
        // validators pass.
        CharSequence firstError = super.findFirstValidationError();
        if (firstError != null) {
            return firstError;
        }

        if (extraValidators != null) {
            // Returns the error of the first extra validator that rejects the value, or null when
            // all accept it.
            return Stream.of(extraValidators)
                    .filterNot(validator -> validator.validate(getValue()) )
                    .map(IValidator::getError)
                    .findFirst().orElse(null);
        }

        return null;
    }

    @Override
    public FieldType getType() {
        return FieldType.INPUT_STRING;
    }

    public void focusInput() {
        withView(IInputFieldView::focusInput);
    }

    private boolean shouldShowProgress() {
        // True when either bound was configured; for example, a Min of 10 alone gives true.
        return minLength > 0 || maxLength < Integer.MAX_VALUE;
    }

    public boolean isFirstInteraction() {
        return firstInteraction;
    }

    /**
     * Keeps one listener and replaces any previous one; null stops the callbacks.
     */
    public void setInputListener(IInputFieldValueChangedListener inputListener) {
        this.fieldStateListener = inputListener;
    }

}

/*
 * A text input field whose length bounds come from the attribute's Min and Max validators. The
 * bounds are read once at construction and default to 0 and Integer.MAX_VALUE. The view's listener
 * stores each changed text, recomputes validity, sets the state marker, informs the optional
 * IInputFieldValueChangedListener, refreshes the length progress when a bound exists, and notifies
 * field listeners. Validators added with withCustomValidator run after the base validators, and
 * the first failing one supplies the error. Failing text shows UNKNOWN until the first validation.
 */
package ng.jiji.fields.fields;

import androidx.annotation.NonNull;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.utils.texts.Strings;
import ng.jiji.app.views.edittext.FocusChangingAction;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.app.views.fields.inputs.IInputFieldView;
import ng.jiji.app.views.fields.inputs.IUserInputListener;

public class InputStringField<T extends IInputFieldView> extends BaseSingleValueField<T, String> {

    /**
     * This listener is optional; when it is null, value changes are only reported through
     * notifyFieldValueChanged.
     */
    private IInputFieldValueChangedListener fieldStateListener;
    /**
     * The list is created on the first withCustomValidator call; while it is null, no extra checks
     * run.
     */
    private List<IValidator> extraValidators;
    private final int minLength;
    private final int maxLength;
    private boolean firstInteraction = true;


    public InputStringField(IFieldParams attribute) {
        this(attribute, null);
    }


    public InputStringField(IFieldParams attribute, String value) {
        super(attribute);

        Optional<ValidatorNew.Min> minOptional = findValidator(ValidatorNew.Min.class);
        if (minOptional.isPresent()) {
            // The Min bound is truncated by intValue, so a compareTo of 3.7 gives a minimum length
            // of 3.
            minLength = minOptional.get().getCompareTo().intValue();
        } else {
            minLength = 0;
        }

        Optional<ValidatorNew.Max> maxOptional = findValidator(ValidatorNew.Max.class);
        if (maxOptional.isPresent()) {
            maxLength = maxOptional.get().getCompareTo().intValue();
        } else {
            maxLength = Integer.MAX_VALUE;
        }

        setValue(value);
    }


    @Override
    protected void setupView(T view) {
        super.setupView(view);

        // Length progress is drawn only when at least one bound is set, and it starts from the
        // initial value.
        if (shouldShowProgress()) {
            view.showProgress(minLength, maxLength, getValue());
        }

        view.setListener(new IUserInputListener<String>() {
            @Override
            public void onValueChanged(String value) {
                String selectedValue = getValue();
                // When Strings.compare reports that the new text matches the stored one, nothing
                // is stored, re-marked or notified.
                if (Strings.compare(value, selectedValue, true))
                    return;

                setValue(value);
                // Validity is computed directly rather than through validateValue, so typing does
                // not clear firstInteraction or trigger validateValue's own error handling.
                boolean isValid = findFirstValidationError() == null;
                if (isValid) {
                    view.showFieldState(ValueState.OK);
                } else {
                    // Before the first validation, failing text is marked UNKNOWN so the user is
                    // not flagged while still typing a first entry.
                    view.showFieldState(firstInteraction ? ValueState.UNKNOWN : ValueState.INVALID);
                }

                if (fieldStateListener != null) {
                    // The listener receives the raw new text and the validity just computed,
                    // before the progress and the general notification are updated.
                    fieldStateListener.onFieldValueChanged(InputStringField.this, value, isValid);
                }

                if (shouldShowProgress()) {
                    view.showProgress(minLength, maxLength, value);
                }

                notifyFieldValueChanged();
            }


            @Override
            public void focusChanged(boolean hasFocus, FocusChangingAction action) {
                if (hasFocus) {
                    showFieldError(null);
                } else {
                    validateValue();
                }
            }
        });
    }


    @Override
    public boolean validateValue() {
        firstInteraction = false;
        return super.validateValue();
    }


    /**
     * A Min of 10 with no Max gives true, and the absence of both validators gives false.
     */
    private boolean shouldShowProgress() {
        return minLength > 0 || maxLength < Integer.MAX_VALUE;
    }


    @Override
    public void showValue() {
        withView(view -> {
            // An empty string is displayed like null: the view is cleared and marked UNKNOWN
            // without validating.
            if (getValue() == null || getValue().isEmpty()) {
                view.clearValue();
                view.showFieldState(ValueState.UNKNOWN);
            } else {
                firstInteraction = false;
                view.showValue(getValue());
                // A non-empty value counts as past the first interaction; OK is shown only if
                // validation passes, otherwise the marker is left unchanged here.
                if (validateValue()) {
                    view.showFieldState(ValueState.OK);
                }
            }

            // Progress is refreshed in both branches, including for a null or empty value.
            if (shouldShowProgress()) {
                view.showProgress(minLength, maxLength, getValue());
            }
        });
    }


    @Override
    public void clearValue() {
        super.clearValue();
        withView(v -> {
            v.clearValue();
            v.showFieldState(ValueState.UNKNOWN);
            if (shouldShowProgress()) {
                // Passing null resets the length progress to an empty value.
                v.showProgress(minLength, maxLength, null);
            }
        });
    }


    public void setInputListener(IInputFieldValueChangedListener listener) {
        this.fieldStateListener = listener;
    }

    @Override
    public String userReadableValue() {
        return getValue() == null ? "" : getValue();
    }


    /**
     * Returns this for chaining. Validators are appended, so they run in the order they were
     * added, and adding the same one twice runs it twice.
     */
    public InputStringField<T> withCustomValidator(IValidator customValidator) {
        if (extraValidators == null) {
            extraValidators = new ArrayList<>();
        }
        extraValidators.add(customValidator);
        return this;
    }


    public boolean isFirstInteraction() {
        return firstInteraction;
    }


    @Override
    public String findFirstValidationError() {
        String err = super.findFirstValidationError();
        // Errors from the base validators take priority over the extra ones.
        if (err != null)
            return err;

        if (extraValidators != null) {
            // A validator that returns false fails; the first failure's error is returned, and
            // null means every extra validator passed. The value passed in may be null.
            return Stream.of(extraValidators)
                    .filterNot(validator -> validator.validate(getValue()))
                    .map(IValidator::getError)
                    .findFirst()
                    .orElse(null);
        }

        return null;
    }


    @NonNull
    @Override
    public FieldType getType() {
        return FieldType.INPUT_STRING;
    }

    public interface IInputFieldValueChangedListener {
        void onFieldValueChanged(InputStringField field, String value, boolean isValid);
    }
}

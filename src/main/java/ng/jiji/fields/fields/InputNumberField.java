/*
 * A number input field: text typed in the view is parsed as a US-formatted number, stored as the
 * value, and the view's state marker is set to OK, UNKNOWN or INVALID. Until the first validation,
 * on focus loss or when a non-null value is shown, a failing value is marked UNKNOWN rather than
 * INVALID. Whether the view accepts decimals comes from the attribute's data type.
 */
package ng.jiji.fields.fields;

import androidx.annotation.NonNull;

import java.text.NumberFormat;
import java.util.Locale;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.utils.numbers.Numbers;
import ng.jiji.app.views.edittext.FocusChangingAction;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.views.fields.inputs.IInputNumberFieldView;
import ng.jiji.app.views.fields.inputs.IUserInputListener;

public class InputNumberField extends BaseSingleValueField<IInputNumberFieldView, Number> {

    /**
     * This stays true until validateValue runs or showValue displays a non-null value; while it is
     * true, failing input shows UNKNOWN.
     */
    private boolean firstInteraction = true;


    public InputNumberField(IFieldParams attribute, Number value) {
        super(attribute);
        setValue(value);
    }


    @Override
    protected void setupView(IInputNumberFieldView view) {
        super.setupView(view);
        view.setAllowFloatingPoint(isFloatingPointValue());
        view.setListener(new IUserInputListener<String>() {
            @Override
            public void onValueChanged(String value) {
                // Empty or unparsable text yields null. When Numbers.areSame reports the number
                // unchanged, nothing is stored, re-marked or notified.
                Number number = parseValue(value);
                if (!Numbers.areSame(number, getValue())) {
                    setValue(number);

                    if (findFirstValidationError() != null)
                        view.showFieldState(firstInteraction ? ValueState.UNKNOWN : ValueState.INVALID);
                    else
                        view.showFieldState(ValueState.OK);

                    notifyFieldValueChanged();
                }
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


    private boolean isFloatingPointValue() {
        // Only the data types "real", "float" and "double" allow decimals, so "double" gives true
        // and any other name, such as "int", gives false.
        switch (getAttribute().getDataType()) {
            case "real":
            case "float":
            case "double":
                return true;
            default:
                return false;
        }
    }


    @Override
    public boolean validateValue() {
        firstInteraction = false;
        return super.validateValue();
    }


    private Number parseValue(String value) {
        try {
            if (value != null && !value.isEmpty()) {
                // Locale.US reads a comma as grouping and a dot as the decimal point, so "1,234.5"
                // gives 1234.5. NumberFormat.parse reads from the start and stops at the first
                // character it cannot use, so "12abc" gives 12.
                return NumberFormat.getInstance(Locale.US).parse(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public String userReadableValue() {
        if (getValue() == null)
            return "";
        else
            return Numbers.toString(getValue());
    }


    @Override
    public void showValue() {
        withView(view -> {
            if (getValue() == null) {
                view.clearValue();
                view.showFieldState(ValueState.UNKNOWN);
            } else {
                firstInteraction = false;
                // String.valueOf shows the boxed number as is, so a Double 5.0 appears as "5.0".
                // The OK marker is set only when validation passes; otherwise the marker is left
                // unchanged here.
                view.showValue(String.valueOf(getValue()));
                if (validateValue()) {
                    view.showFieldState(ValueState.OK);
                }
            }
        });
    }


    @Override
    public void clearValue() {
        super.clearValue();
        withView(IFieldView::clearValue);
    }


    @NonNull
    @Override
    public FieldType getType() {
        return FieldType.INPUT_NUMBER;
    }

}

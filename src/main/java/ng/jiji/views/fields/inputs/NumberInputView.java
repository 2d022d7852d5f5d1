/*
 * Number field built on TextInputView that only changes the input type of the inherited text
 * widget. Whole numbers are the default, set in initSubviews; setAllowFloatingPoint can later
 * switch decimal input on or off.
 */
package ng.jiji.views.fields.inputs;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import ng.jiji.app.views.fields.inputs.TextInputView;

/**
 * Text field with the number keyboard; a decimal point only where floating point is allowed.
 */
public class NumberInputView extends TextInputView implements IInputNumberFieldView {

    public NumberInputView(Context context) {
        super(context);
    }

    public NumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        // Runs after super.initSubviews, which assigns text, so whole-number input holds until a
        // caller allows floating point.
        setAllowFloatingPoint(false);
    }

    @Override
    public void setAllowFloatingPoint(boolean allow) {
        // For example, allow=true gives TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL and false the
        // plain number class; no sign flag is set in either case.
        text.setInputType(InputType.TYPE_CLASS_NUMBER | (allow ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
    }
}

/*
 * Phone-number field: its own layout, the phone input type on the inherited text widget, and
 * showOkMark passing straight through to that widget's check mark.
 */
package ng.jiji.views.fields.inputs;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.inputs.TextInputView;

/**
 * Text field for a phone number (phone keyboard).
 */
public class PhoneInputView extends TextInputView {

    public PhoneInputView(Context context) {
        super(context);
    }

    public PhoneInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_text_phone;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        // Must follow super.initSubviews, which assigns text; the phone class brings up a phone
        // keypad instead of the full keyboard.
        text.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Whether a valid number gets the check mark.
     */
    public void showOkMark(boolean show) {
        // This view keeps no flag of its own; the text widget holds the setting.
        text.setShowOkMark(show);
    }
}

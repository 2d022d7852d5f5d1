/*
 * Password field: it swaps in its own layout and, after the base setup, gives the inherited text
 * widget a password input type so typed characters are masked.
 */
package ng.jiji.views.fields.inputs;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.inputs.TextInputView;

/**
 * Text field for a password: the characters are hidden.
 */
public class PasswordInputView extends TextInputView {

    public PasswordInputView(Context context) {
        super(context);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_text_password;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        // Must follow super.initSubviews, which assigns text; the text class combined with the
        // password variation hides the characters.
        text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}

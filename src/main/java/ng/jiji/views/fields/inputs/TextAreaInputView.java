/*
 * Text field for several lines: it uses its own layout and, after the base setup, lets the text
 * widget take line breaks, capitalise sentences and stand at least three lines tall.
 */
package ng.jiji.views.fields.inputs;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.inputs.TextInputView;

/**
 * Text field for several lines of text.
 */
public class TextAreaInputView extends TextInputView {

    public TextAreaInputView(Context context) {
        super(context);
    }

    public TextAreaInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextAreaInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_text_area;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        // Replaces whatever input type the base set; the multi-line flag lets Enter insert a
        // newline, and sentence caps starts each sentence with a capital.
        text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Keeps the box three lines tall even while it is empty.
        text.setMinLines(3);
    }
}

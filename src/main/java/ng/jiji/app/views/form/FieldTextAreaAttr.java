/*
 * Inherits the attribute name, value handling and saving of the plain text field. Its constructors
 * only switch the input to multi-line text.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Text field of a settings form for several lines of text.
 */
public class FieldTextAreaAttr extends FieldTextAttr {

    public FieldTextAreaAttr(Context context) {
        this(context, null);
    }

    public FieldTextAreaAttr(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMultiLine();
    }

    public FieldTextAreaAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMultiLine();
    }

    private void setMultiLine() {
        // Replaces the whole input type, so sentence capitalisation is set again here alongside
        // multi-line. The minimum of three lines keeps the area taller than one row.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        setMinLines(3);
    }
}

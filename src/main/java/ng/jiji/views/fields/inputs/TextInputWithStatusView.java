/*
 * Text field with a status line under it. initSubviews looks the status view up in this class's
 * layout; showStatus writes the text and hides the line when the status is null or empty, so no
 * blank gap is left under the field.
 */
package ng.jiji.views.fields.inputs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.inputs.IInputStringWithStatusFieldView;
import ng.jiji.app.views.fields.inputs.TextInputView;

/**
 * Text field with a status line under it, hidden while there is no status.
 */
public class TextInputWithStatusView extends TextInputView implements IInputStringWithStatusFieldView {

    private TextView statusView;

    public TextInputWithStatusView(Context context) {
        super(context);
    }

    public TextInputWithStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputWithStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_text_with_status;
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);
        statusView = findViewById(R.id.status_text);
    }

    @Override
    public void showStatus(CharSequence status) {
        // If initSubviews hasn't run or the layout lacks status_text, the call does nothing
        // instead of throwing.
        if (statusView != null) {
            statusView.setText(status);
            // GONE, not INVISIBLE, so the hidden line takes no space; for example "" hides it and
            // "Checking" shows it.
            statusView.setVisibility(status == null || status.length() == 0 ? GONE : VISIBLE);
        }
    }
}

/*
 * Builds its own horizontal row of a spinner and a message in code and blocks dismissal by back
 * press or outside touch, so whoever shows it must also dismiss it.
 */
package ng.jiji.app.views.loaders;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Modal dialog with a spinner and a message; it can't be cancelled by the user.
 */
public class LoadingDialog extends Dialog {

    private final TextView textView;

    public LoadingDialog(Context context, CharSequence text) {
        super(context);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new LoadingCircle(context));
        textView = new TextView(context);
        // Left padding only, to part the text from the spinner.
        textView.setPadding(pad, 0, 0, 0);
        textView.setText(text);
        content.addView(textView);
        setContentView(content);
        setCancelable(false);
    }

    /**
     * Changes the message, also while the dialog is showing.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }
}

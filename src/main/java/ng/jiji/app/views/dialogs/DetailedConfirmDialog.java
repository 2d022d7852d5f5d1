package ng.jiji.app.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;

/**
 * Confirmation dialog with a title, a text and up to two buttons ("yes" and "no"). A button first
 * closes the dialog, then runs its action.
 */
public class DetailedConfirmDialog extends Dialog {

    private DetailedConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_detailed_confirm);
    }

    public static class Builder {

        private final DetailedConfirmDialog dialog;

        /**
         * @param closable whether the dialog shows a close icon and can be dismissed with Back or a
         *                 tap outside, choosing neither button
         */
        public Builder(Context context, boolean closable) {
            dialog = new DetailedConfirmDialog(context);
            dialog.setCancelable(closable);
            dialog.setCanceledOnTouchOutside(closable);
            View close = dialog.findViewById(R.id.confirm_close);
            close.setVisibility(closable ? View.VISIBLE : View.GONE);
            close.setOnClickListener(v -> dialog.cancel());
        }

        public Builder title(CharSequence title) {
            TextView view = dialog.findViewById(R.id.confirm_title);
            view.setText(title);
            view.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder text(CharSequence text) {
            TextView view = dialog.findViewById(R.id.confirm_text);
            view.setText(text);
            return this;
        }

        public Builder yesButton(CharSequence label, View.OnClickListener action) {
            return button(R.id.confirm_yes, label, action);
        }

        public Builder noButton(CharSequence label, View.OnClickListener action) {
            return button(R.id.confirm_no, label, action);
        }

        private Builder button(int id, CharSequence label, View.OnClickListener action) {
            TextView button = dialog.findViewById(id);
            button.setText(label);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                if (action != null) {
                    action.onClick(v);
                }
            });
            return this;
        }

        public Dialog show() {
            dialog.show();
            return dialog;
        }
    }
}

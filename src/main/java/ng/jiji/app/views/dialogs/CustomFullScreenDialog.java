/*
 * The Builder makes the dialog at once, and each builder call then acts on that live dialog,
 * either changing its window or finding and wiring a view in the content layout. Both show and
 * getDialog hand back that same instance. The window fills the screen with a transparent
 * background unless dialogBackground sets a drawable. textInput keeps the view that getText later
 * reads.
 */
package ng.jiji.app.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * Dialog that fills the screen with a given layout. The builder wires its buttons (a tap runs the
 * action, then closes the dialog) and its one text input, whose text the dialog then reports.
 */
public class CustomFullScreenDialog extends Dialog {

    private TextView textInput;

    private CustomFullScreenDialog(Context context, @LayoutRes int layout) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A zero colour is fully transparent, so only the layout's own views are seen.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * The text of the input set with Builder.textInput, "" when there is none.
     */
    public String getText() {
        return textInput == null ? "" : textInput.getText().toString();
    }

    public static class Builder {

        private final CustomFullScreenDialog dialog;

        public Builder(Context context, @LayoutRes int layout) {
            dialog = new CustomFullScreenDialog(context, layout);
        }

        public CustomFullScreenDialog getDialog() {
            return dialog;
        }

        public Builder dialogBackground(@DrawableRes int background) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(background);
            }
            return this;
        }

        public Builder textInput(@IdRes int id, CharSequence text, TextView.OnEditorActionListener listener) {
            // The id must name a TextView in this layout; a later call replaces the view that
            // getText reads.
            dialog.textInput = dialog.findViewById(id);
            dialog.textInput.setText(text);
            dialog.textInput.setOnEditorActionListener(listener);
            return this;
        }

        public Builder button(@IdRes int id, View.OnClickListener action) {
            dialog.findViewById(id).setOnClickListener(v -> {
                // With a null action, the button still works and just closes the dialog.
                if (action != null) {
                    action.onClick(v);
                }
                dialog.dismiss();
            });
            return this;
        }

        public CustomFullScreenDialog show() {
            dialog.show();
            return dialog;
        }
    }
}

package ng.jiji.app.windows;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import ng.jiji.app.R;
import ng.jiji.app.views.dialogs.BottomDialog;
import ng.jiji.bl_entities.fields.FieldValue;

/**
 * The app's small dialogs: alerts, confirmations and dialogs made from a layout, shown at the
 * bottom of the screen or in its middle.
 */
public final class SmallDialogs {

    private SmallDialogs() {
    }

    public interface OnChooseListener {
        void onChoose(FieldValue value);
    }

    /**
     * Titles of the two buttons of simpleConfirm; onClick gets the button pressed.
     */
    public interface IQuestionDialogDelegate extends DialogInterface.OnClickListener {
        @StringRes
        int yesButtonTitle();

        @StringRes
        int noButtonTitle();
    }

    public interface ViewSetup<V extends View> {
        void setup(V view);
    }

    public interface BindingFactory<B> {
        B bind(View view);
    }

    public interface BindingSetup<B> {
        void setup(B binding, Dialog dialog);
    }

    /**
     * A message with an OK button; iconRes 0 shows no icon.
     */
    public static Dialog alert(Context context, CharSequence message, @DrawableRes int iconRes) {
        return alert(context, null, message, iconRes);
    }

    /**
     * The same with a title above the message (none when null).
     */
    public static Dialog alert(Context context, @Nullable CharSequence title, CharSequence message, @DrawableRes int iconRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null);
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        return builder.show();
    }

    /**
     * What is left of the user's packages: the message, then the details (none when null), with
     * the BOOST icon (isBoost) or the TOP one.
     */
    public static Dialog remainingBalanceInfoDialog(Context context, boolean isBoost, CharSequence message,
                                                    @Nullable CharSequence details) {
        return alert(context, details == null ? message : android.text.TextUtils.concat(message, "\n\n", details),
                isBoost ? R.drawable.boost5 : R.drawable.im_top_ad);
    }

    /**
     * onOk runs only for the OK button; cancel just closes the dialog. A null title shows none.
     */
    public static Dialog confirm(Context context, @Nullable CharSequence title, CharSequence message,
                                 CharSequence okTitle, DialogInterface.OnClickListener onOk) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okTitle, onOk)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void simpleConfirm(Context context, @StringRes int title, @StringRes int message,
                                     IQuestionDialogDelegate delegate) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(delegate.yesButtonTitle(), delegate)
                .setNegativeButton(delegate.noButtonTitle(), delegate)
                .show();
    }

    /**
     * A confirmation about another user, with their photo (R.id.ivProfilePhoto, for the caller to
     * load) above the message. Returns the dialog's content view.
     */
    public static View confirmUserDialog(Context context, CharSequence message, @StringRes int okTitle,
                                         View.OnClickListener onOk) {
        return new Builder(context, R.layout.dialog_confirm_user, true)
                .withLabel(R.id.message, message)
                .withLabel(R.id.okButton, context.getString(okTitle))
                .withButtons(new int[]{R.id.okButton, R.id.cancelButton}, v -> {
                    if (v.getId() == R.id.okButton) {
                        onOk.onClick(v);
                    }
                })
                .showForView();
    }

    public static Dialog showAlertWithLayout(Context context, @LayoutRes int layout) {
        return new Builder(context, layout, false).show();
    }

    /**
     * Each of the buttons runs the listener and closes the dialog.
     */
    public static Dialog showAlertWithLayout(Context context, @LayoutRes int layout, int[] buttons,
                                             View.OnClickListener listener) {
        return new Builder(context, layout, false).withButtons(buttons, listener).show();
    }

    public static Dialog showDialogWithCustomView(Context context, View view) {
        Dialog dialog = new BottomDialog(context, view);
        dialog.show();
        return dialog;
    }

    public static Dialog showDialogWithCustomViewFullScreen(Context context, View view, @StyleRes int theme) {
        Dialog dialog = new Dialog(context, theme);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        return dialog;
    }

    /**
     * A dialog made from a layout: at the bottom of the screen, or an alert in its middle.
     * Views are set up before the dialog is shown.
     */
    public static final class Builder {

        private final Context context;
        private final View view;
        private final boolean bottom;
        private Dialog dialog;

        /**
         * An alert in the middle of the screen.
         */
        public Builder(Context context, @LayoutRes int layout) {
            this(context, layout, false);
        }

        public Builder(Context context, @LayoutRes int layout, boolean bottom) {
            this.context = context;
            this.bottom = bottom;
            this.view = LayoutInflater.from(context).inflate(layout, null, false);
        }

        private Dialog dialog() {
            if (dialog == null) {
                dialog = bottom
                        ? new BottomDialog(context, view)
                        : new AlertDialog.Builder(context).setView(view).create();
            }
            return dialog;
        }

        public <V extends View> Builder setupView(@IdRes int id, Class<V> viewClass, ViewSetup<V> setup) {
            View child = view.findViewById(id);
            if (viewClass.isInstance(child)) {
                setup.setup(viewClass.cast(child));
            }
            return this;
        }

        /**
         * Sets the text of a TextView (a button too) of the layout.
         */
        public Builder withLabel(@IdRes int id, @Nullable CharSequence text) {
            View child = view.findViewById(id);
            if (child instanceof TextView) {
                ((TextView) child).setText(text);
            }
            return this;
        }

        /**
         * A part of the layout that this dialog shows or leaves out.
         */
        public Builder withOptionalBlock(@IdRes int id, boolean visible) {
            View child = view.findViewById(id);
            if (child != null) {
                child.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            return this;
        }

        /**
         * Each of these buttons closes the dialog after the listener has run.
         */
        public Builder withButtons(int[] ids, @Nullable View.OnClickListener listener) {
            return withButtons(ids, true, listener);
        }

        /**
         * The listener runs for each of these buttons; with dismissOnClick the dialog closes then.
         */
        public Builder withButtons(int[] ids, boolean dismissOnClick, @Nullable View.OnClickListener listener) {
            for (int id : ids) {
                View button = view.findViewById(id);
                if (button != null) {
                    button.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onClick(v);
                        }
                        if (dismissOnClick) {
                            dialog().dismiss();
                        }
                    });
                }
            }
            return this;
        }

        /**
         * Run when the dialog is cancelled (back or a tap outside it).
         */
        public Builder withOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
            dialog().setOnCancelListener(listener);
            return this;
        }

        /**
         * Binds the layout with a generated binding, e.g. DialogBottomDebugHostBinding::bind.
         */
        public <B> Builder withBinding(BindingFactory<B> factory, BindingSetup<B> setup) {
            setup.setup(factory.bind(view), dialog());
            return this;
        }

        @NonNull
        public Dialog show() {
            Dialog d = dialog();
            d.show();
            return d;
        }

        private View showForView() {
            show();
            return view;
        }
    }
}

package ng.jiji.app.windows.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import ng.jiji.app.R;
import ng.jiji.app.windows.SmallDialogs;

/**
 * Alerts of the older pages: a message with an OK button.
 */
public final class BaseDialogFragment {

    private BaseDialogFragment() {
    }

    public static Dialog alert(Context context, CharSequence message, @DrawableRes int iconRes) {
        return SmallDialogs.alert(context, message, iconRes);
    }

    /**
     * A null title shows none; iconRes 0 shows no icon.
     */
    public static Dialog alert(Context context, @Nullable CharSequence title, CharSequence message,
                               @DrawableRes int iconRes) {
        return alert(context, title, message, iconRes, null);
    }

    /**
     * The OK button runs onOk (null: it only closes the alert).
     */
    public static Dialog alert(Context context, @Nullable CharSequence title, CharSequence message,
                               @DrawableRes int iconRes, @Nullable DialogInterface.OnClickListener onOk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, onOk);
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        return builder.show();
    }
}

/*
 * Shows simple OK-only alert dialogs confirming payments and balance recharges. Each public method
 * picks the title and message from string resources, and then calls show.
 */
package ng.jiji.app.managers;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;

/**
 * The confirmations shown after a payment went through. The callbacks must be the activity.
 */
public class DialogManager {

    private final NavigateCallbacks callbacks;

    public DialogManager(NavigateCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    private void show(String title, String message) {
        // No dialog is shown while the activity is finishing.
        if (callbacks == null || callbacks.isFinishing()) return;
        // The cast depends on the callbacks being the activity, as the class comment requires.
        new AlertDialog.Builder((Context) callbacks)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private String serviceTitle(PremiumServiceItem service) {
        return service == null || service.getTitle() == null ? "" : service.getTitle();
    }

    /**
     * A paid TOP: for an advert (from posting it or from topping it), or a TOP bundle.
     */
    public void showTopPaymentSuccessful(PremiumServiceItem service, PickerOrigin origin, int targetAdvertId) {
        Context context = (Context) callbacks;
        String message;
        // A positive advert id means a TOP for one advert, and the origin then chooses between the
        // post-ad and top-ad texts. Otherwise the message names the bought service, falling back
        // to "" when it has no title.
        if (targetAdvertId > 0) {
            message = context.getString(origin == PickerOrigin.POSTAD
                    ? R.string.single_top_activated_after_postad
                    : R.string.single_top_activated_after_topad);
        } else {
            message = context.getString(R.string.tops_payment_processed_tmpl, serviceTitle(service));
        }
        show(context.getString(R.string.you_re_all_set), message);
    }

    public void showBoostPaymentSuccessful(PremiumServiceItem service) {
        Context context = (Context) callbacks;
        show(context.getString(R.string.you_re_all_set),
                context.getString(R.string.tops_payment_processed_tmpl, serviceTitle(service)));
    }

    /**
     * The balance was recharged; the page may give its own title and message.
     */
    public void showBalanceRecharged(PickerOrigin origin, String title, String message) {
        Context context = (Context) callbacks;
        // A null or empty title or message falls back to the default texts.
        show(title != null && !title.isEmpty() ? title : context.getString(R.string.you_re_all_set),
                message != null && !message.isEmpty() ? message : context.getString(R.string.balance_recharged_text));
    }
}

/*
 * Runs user actions on an advert through the app API and reports results to listeners: top, close,
 * delete, publish a draft, renew or reactivate, and open the top package picker. Every response
 * first passes the NavigateCallbacks, which drop it while finishing and can handle error statuses
 * themselves. Most actions go through request, which shows progress before the call and hides it
 * after. On success the methods update the local AdItem (status, top count, badge) before telling
 * the listener, so the caller's copy matches the server without a reload.
 */
package ng.jiji.app.managers;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.badge.PremiumBadgeParams;
import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class AdvertManager {

    /**
     * Also cast to an Android Context for dialogs and strings, so the object passed in must be a
     * Context.
     */
    private final NavigateCallbacks callbacks;

    public AdvertManager(final NavigateCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void openSingleTop(AdItem ad, PageRequest request) {
        // The payments history response is not read; the call only lets callbacks handle an error
        // status before the picker opens.
        JijiApp.app().getApi().profilePaymentsHistory((resp, status) -> {
            if (this.callbacks == null || this.callbacks.isFinishing()) {
                return;
            }
            if (callbacks.handleError(status, resp)) {
                return;
            }

            // Fallback page for the picker when the caller gives no request: this advert, opened
            // with the my-ads referral.
            PageRequest listingsApiRequest = AdvertFragment.Companion.makePageRequest(
                    ad, "", AdItemReferral.MY_ADS.getName()
            );
            callbacks.getRouter().open(RequestBuilder.makePremiumPicker(
                    PickerOrigin.TOPAD,
                    (int) ad.getId(),
                    request == null ? listingsApiRequest : request
            ));
        });
    }

    public void topAd(final AdItem ad, final OnTopResult callback) {
        final Context context = (Context) callbacks;

        // Asks the server first whether a top can be activated; the user confirms in a dialog
        // before topAdNoCheck spends one.
        JijiApp.app().getApi().checkAvailableTops(ad.getId(), new AvailableTopsResponse.Parser(), (resp) -> {
            if (this.callbacks == null || this.callbacks.isFinishing()) {
                return;
            }

            if (resp.isSuccess() && resp.getResult().canActivateTop) {
                // Cancel dismisses the dialog without calling the callback.
                AlertDialog.Builder builder = new AlertDialog.Builder((Context) callbacks)
                        .setIcon(R.drawable.boost5)
                        .setPositiveButton(R.string.action_continue,
                                (dialog, which) -> topAdNoCheck(ad, callback))
                        .setNegativeButton(R.string.cancel, null);

                if (ad.isTop()) {
                    // The title counts the top about to be added, so an advert with 2 tops shows
                    // 3X Top.
                    int topsCount = ad.getTopsCount() + 1;
                    builder.setTitle(topsCount + "X Top")
                            .setMessage(context.getString(R.string.you_activate_description, topsCount));
                } else {
                    builder.setTitle(R.string.top_ad)
                            .setMessage(R.string.my_ads_use_top_message);
                }

                builder.show();

            } else {
                // When no top is available or the check fails, the callback gets a null message, 0
                // left and an empty array, and no dialog appears.
                callback.onTopResult(ad, null, 0, new JSONArray());
            }
        });
    }

    private void topAdNoCheck(final AdItem ad, final OnTopResult callback) {
        callbacks.progressShow(R.string.loading);
        JijiApp.app().getApi().userAdvertTopAd((int) ad.getId(), (json, status) -> {
            // Only a null callbacks stops here; unlike request, a finishing screen still gets the
            // result.
            if (this.callbacks == null) {
                return;
            }

            try {
                callbacks.progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (callbacks.handleError(status, json)) {
                return;
            }

            String message = "";
            int tops_left = 0;
            JSONArray items = null;

            if (json != null) {
                // A response without a message key gets a fixed error text, while a null response
                // leaves the message empty.
                message = json.has("message")
                        ? JSON.optString(json, "message")
                        : "Error! Try again later";

                final JSONObject values = json.optJSONObject("values");
                if (values != null) {
                    tops_left = values.optInt("tops_left");
                    items = values.optJSONArray("items");

                    // The local advert is marked topped only when the server returns at least one
                    // item; a failure there is logged and the callback still runs.
                    if (items != null && items.length() > 0) {
                        try {
                            onTopAd(ad);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // items is null when the response or its values object is missing.
            callback.onTopResult(ad, message, tops_left, items);
        });
    }

    private void onTopAd(final AdItem ad) {
        // The count goes up first, so an advert with no tops gets the TOP ad label and slug, and
        // one with 1 top becomes 2X TOP ad.
        ad.setTopsCount(ad.getTopsCount() + 1);
        if (ad.getTopsCount() >= 2) {
            ad.getBadge().setLabel(ad.getTopsCount() + "X TOP ad");
        } else {
            ad.getBadge().setLabel("TOP ad");
            ad.getBadge().setSlug("top");
            // Badge params are created only when absent, so existing params are kept.
            if (ad.getBadgeParams() == null) {
                ad.setBadgeParams(new PremiumBadgeParams(
                        "top", "TOP ad", "#C8822C", "#ffaf45", "top", "#ffffff"
                ));
            }
        }
        ad.setTop(true);
    }

    private static class AvailableTopsResponse extends BaseApiResponse {
        boolean canActivateTop;

        AvailableTopsResponse(JSONObject json) {
            super(json);
            // A missing can_activate reads as false.
            canActivateTop = json.optBoolean("can_activate");
        }

        private static class Parser implements IObjectParser<AvailableTopsResponse> {
            @Override
            public AvailableTopsResponse parse(String rawData, List<HttpHeader> headers) throws Exception {
                // Headers are ignored; a body that is not a JSON object throws out of parse.
                return new AvailableTopsResponse(new JSONObject(rawData));
            }
        }
    }

    public interface OnTopResult {
        /**
         * topAd sends a null message, 0 and an empty array when no top could be activated;
         * topAdNoCheck sends the server's message and tops_left.
         */
        void onTopResult(AdItem ad, String message, int itemsLeft, JSONArray items);
    }

    public interface OnAdClosedListener {
        void onAdClosed(AdItem ad);
    }

    public interface OnAdDeletedListener {
        void onAdDeleted(AdItem ad);
    }

    public interface OnDraftAdPublishedListener {
        void onDraftAdPublished(AdItem ad);

        /** The server publishes the draft only with a paid package (json: use_top, can_post_with). */
        void onDraftAdPremiumRequired(AdItem ad, JSONObject json);
    }

    public interface OnRenewAdResultListener {
        /** The advert is renewed (or reactivated) when the status is S_OK. */
        void onAdRenew(AdItem ad, Status status);

        void onAdRenewFailed(String message, Status status);

        /** Renewed, and the server suggests a paid package for it. */
        void onAdRenewPremiumRecommended(AdItem ad);

        /** The server renews it only with a paid package (json: can_renew_with, messages). */
        void onAdRenewPremiumRequired(AdItem ad, JSONObject json);
    }

    /**
     * Runs the request with the progress shown; the result reaches the handler only while the
     * callbacks live and when they did not handle an error status themselves.
     */
    private interface Call {
        void start(OnFinish onFinish);
    }

    private void request(Call call, OnFinish onResult) {
        // Progress is shown before the call; if callbacks are gone or finishing when it ends, the
        // result is dropped and progress is not hidden.
        callbacks.progressShow(R.string.loading);
        call.start((json, status) -> {
            if (this.callbacks == null || this.callbacks.isFinishing()) {
                return;
            }
            try {
                // A failure while hiding progress is logged so the result still reaches its
                // handler.
                callbacks.progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            onResult.onFinish(json, status);
        });
    }

    public void closeAd(final AdItem ad, final OnAdClosedListener listener) {
        request(cb -> JijiApp.app().getApi().userAdvertClose((int) ad.getId(), null, cb), (json, status) -> {
            if (callbacks.handleError(status, json)) {
                return;
            }
            // The local status changes only after callbacks pass the error check.
            ad.setStatus("closed");
            listener.onAdClosed(ad);
        });
    }

    public void deleteAd(final AdItem ad, final OnAdDeletedListener listener) {
        request(cb -> JijiApp.app().getApi().userAdvertDelete((int) ad.getId(), cb), (json, status) -> {
            if (callbacks.handleError(status, json)) {
                return;
            }
            ad.setStatus("deleted");
            listener.onAdDeleted(ad);
        });
    }

    /**
     * Publishes the draft; when the server wants a paid package, the listener hears of it
     * instead (nothing is published then).
     */
    public void publishDraftAd(final AdItem ad, final OnDraftAdPublishedListener listener) {
        request(cb -> JijiApp.app().getApi().userAdvertPublish((int) ad.getId(), cb), (json, status) -> {
            // Checked before the error status, so a premium-required answer reaches the listener
            // even with an error status. isNull is true for a missing key, so any present non-null
            // can_post_with counts.
            if (json != null && (json.optBoolean("use_top", false) || !json.isNull("can_post_with"))) {
                listener.onDraftAdPremiumRequired(ad, json);
                return;
            }
            if (callbacks.handleError(status, json)) {
                return;
            }
            ad.setStatus("on moderation");
            listener.onDraftAdPublished(ad);
        });
    }

    /**
     * Reactivates a closed advert, renews any other; a paid package the server asks for goes to
     * the listener (nothing is renewed then).
     */
    public void reactivateOrRenewAd(final AdItem ad, final OnRenewAdResultListener listener) {
        // The endpoint is chosen from the status before the call: a closed advert is reactivated
        // and any other one is renewed.
        final boolean reactivate = "closed".equals(ad.getStatus());
        request(cb -> {
            if (reactivate) {
                JijiApp.app().getApi().userAdvertReactivate((int) ad.getId(), cb);
            } else {
                JijiApp.app().getApi().userAdvertRenew((int) ad.getId(), cb);
            }
        }, (json, status) -> {
            if (json != null && !json.isNull("can_renew_with")) {
                listener.onAdRenewPremiumRequired(ad, json);
                return;
            }
            if (status != Status.S_OK) {
                // The listener hears of the failure only when callbacks left the error unhandled;
                // the message is null when the response has none.
                if (!callbacks.handleError(status, json)) {
                    listener.onAdRenewFailed(json == null ? null : JSON.optString(json, "message", null), status);
                }
                return;
            }
            ad.setStatus("active");
            // onAdRenew comes before the optional premium suggestion, so listeners see the renewed
            // status first.
            listener.onAdRenew(ad, status);
            if (json != null && json.optBoolean("premium_recommended", false)) {
                listener.onAdRenewPremiumRecommended(ad);
            }
        });
    }

    /**
     * Applies a top to the advert without asking (posting it needs one); the result goes to the
     * callback as for topAd.
     */
    public void topAdRequired(final AdItem ad, final OnTopResult callback) {
        topAdNoCheck(ad, callback);
    }

}

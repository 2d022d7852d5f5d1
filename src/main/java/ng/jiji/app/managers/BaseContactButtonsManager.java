/*
 * Supplies the default contact button lists for advert, job, sold and auction screens, and maps
 * each button type to its label string resource. All lists reuse the same static AdButton
 * instances. Each returned list is either fixed-size (Arrays.asList) or immutable (singletonList),
 * so callers must copy it before adding buttons.
 */
package ng.jiji.app.managers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.contact_buttons.AdButton;
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType;

public class BaseContactButtonsManager {

    /**
     * One instance per type, shared by every list returned below.
     */
    private static final AdButton topAd = new AdButton(AdButtonType.TOP_AD);
    private static final AdButton viewJob = new AdButton(AdButtonType.VIEW_JOB_DETAILS);
    private static final AdButton apply = new AdButton(AdButtonType.APPLY);
    private static final AdButton loginToApply = new AdButton(AdButtonType.LOGIN_TO_APPLY);
    private static final AdButton showPhone = new AdButton(AdButtonType.SHOW_PHONE);
    private static final AdButton makeOffer = new AdButton(AdButtonType.MAKE_OFFER);
    private static final AdButton chat = new AdButton(AdButtonType.CHAT);
    private static final AdButton showSimilar = new AdButton(AdButtonType.SHOW_SIMILAR);
    private static final AdButton requestCallback = new AdButton(AdButtonType.REQUEST_CALLBACK);
    private static final AdButton whatsapp = new AdButton(AdButtonType.WHATSAPP);

    public static List<AdButton> getDefaultButtonTypesForAdsList(int type) {
        // The list type does not affect the default buttons
        return Arrays.asList(chat, showPhone);
    }

    public static List<AdButton> getDefaultButtonTypesForJobsList() {
        return Arrays.asList(viewJob, apply);
    }

    public static List<AdButton> getDefaultButtonTypesForJobAdvert(boolean loggedIn) {
        // Logged-out users get only the login-to-apply button, with no phone button.
        return loggedIn
                ? Arrays.asList(apply, showPhone)
                : Collections.singletonList(loginToApply);
    }

    /**
     * The parameter names shadow the static fields, hence the class-qualified names below.
     */
    public static List<AdButton> getDefaultButtonTypesForAdvert(boolean requestCallback, boolean whatsappButton) {
        // WhatsApp takes precedence over request-callback, so (true, true) gives whatsapp then
        // showPhone.
        if (whatsappButton) {
            return Arrays.asList(BaseContactButtonsManager.whatsapp, showPhone);
        }

        return requestCallback
                ? Arrays.asList(BaseContactButtonsManager.requestCallback, showPhone)
                : Arrays.asList(chat, showPhone);
    }

    public static List<AdButton> getDefaultButtonTypesForSoldAds() {
        return Collections.singletonList(showSimilar);
    }

    public static List<AdButton> getDefaultButtonTypesForAuctionAdvert(boolean requestCallback, boolean isOfferBased) {
        final AdButton primaryBtn;
        // The order of precedence is request callback, then make offer, then chat; for example,
        // (false, true) gives makeOffer then showPhone.
        if (requestCallback) {
            primaryBtn = BaseContactButtonsManager.requestCallback;
        } else if (isOfferBased) {
            primaryBtn = makeOffer;
        } else {
            primaryBtn = chat;
        }

        return Arrays.asList(primaryBtn, showPhone);
    }

    public static int getTextResId(AdButtonType type) {
        // SHOW_PHONE is labelled with the call string, not a show-phone text.
        if (type == AdButtonType.SHOW_PHONE) {
            return R.string.call;
        } else if (type == AdButtonType.DETAILS) {
            return R.string.view_ad_details;
        } else if (type == AdButtonType.MAKE_OFFER) {
            return R.string.make_offer;
        } else if (type == AdButtonType.CHAT) {
            return R.string.chat;
        } else if (type == AdButtonType.VIEW_JOB_DETAILS) {
            return R.string.view_job_details;
        } else if (type == AdButtonType.APPLY) {
            return R.string.apply;
        } else if (type == AdButtonType.LOGIN_TO_APPLY) {
            return R.string.login_to_apply;
        } else if (type == AdButtonType.CALL_ME_BACK) {
            return R.string.call_me_back;
        } else if (type == AdButtonType.SHOW_SIMILAR) {
            return R.string.show_similar;
        } else if (type == AdButtonType.TOP_AD) {
            return R.string.premium_packages_top_ad;
        } else if (type == AdButtonType.REQUEST_CALLBACK) {
            return R.string.request_callback;
        } else if (type == AdButtonType.WHATSAPP) {
            return R.string.whats_app;
        }

        // Any other type, and null, returns 0, which Android treats as no resource.
        return 0;
    }

    public static AdButton getDefaultTopAdButton() {
        // Returns the shared instance, not a new button.
        return BaseContactButtonsManager.topAd;
    }
}

package ng.jiji.app;

/**
 * What the user was doing when sign-in was asked for. The slug names the action in the sign-in
 * events and travels in the sign-in request.
 */
public enum UserAction {
    APPLY("apply"),
    APPLY_FOR_LOAN("apply_for_loan"),
    AUCTIONS("auctions"),
    BANNER_DEEPLINK("banner_deeplink"),
    CALL_SELLER("call_seller"),
    CHAT("chat"),
    DEEPLINK("deeplink"),
    HTTP_401("http_401"),
    LEAVE_OPINION("leave_opinion"),
    LOGOUT("logout"),
    MAKE_OFFER("make_offer"),
    POST_AD("post_ad"),
    POST_AD_LIKE_THIS("post_ad_like_this"),
    REPORT_ABUSE("report_abuse"),
    SELLER_CALLBACK("seller_callback"),
    SELL_ONLINE_ONBOARDING("sell_online_onboarding"),
    SHOW_AUCTION_PRICE("show_auction_price"),
    SHOW_PHONE("show_phone"),
    TAB_FAV("tab_fav"),
    TAB_MESSAGES("tab_messages"),
    TAB_POSTAD("tab_postad"),
    TAB_PROFILE("tab_profile"),
    UNKNOWN_ACTION("unknown"),
    WHATS_APP("whats_app");

    private final String slug;

    UserAction(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }
}

/*
 * Lists the in-app hints, each with a string resource and an integer bit mask that says who the
 * hint targets and how it is shown. The is* methods each test one bit of that mask, so one hint
 * can match several of them.
 */
package ng.jiji.app.presentation;

import ng.jiji.app.R;

public enum  AppHint {
    HOME_SEARCH(1, R.string.app_hint_home_screen),
    HOME_CARS_AUCTION(8, R.string.app_hint_cars_auction),
    LIST_SAVE_SEARCH(8, R.string.app_hint_list_save_subscription),
    LIST_FILTERS(5, R.string.app_hint_list_filters),
    LIST_SORT_ORDER(5, R.string.app_hint_list_sort_price),
    LIST_SORT_TIME(5, R.string.app_hint_list_sort_time),
    LIST_SEARCH(5, R.string.app_hint_list_search),
    LIST_INSPECTION(8, R.string.app_hint_list_inspection),
    LIST_AUCTION_NOTIFY_ME(8, R.string.app_hint_auction_notify_me),
    SUBCATEGORY_AUCTION(8, 0), // very specific hint. No text!
    ADVERT_MAKE_OFFER(1, R.string.app_hint_advert_offer),
    ADVERT_SHOW_PHONE(1, R.string.app_hint_advert_show_phone),
    ADVERT_APPLY(5, R.string.app_hint_advert_apply),
    ADVERT_CHAT(5, R.string.app_hint_advert_chat),
    ADVERT_FAV(5, R.string.app_hint_advert_fav),
    TAB_POST_AD(2, R.string.app_hint_tab_post_ad),
    TAB_MESSAGES(8, R.string.app_hint_tab_messages),
    TAB_FAV(8, R.string.app_hint_tab_fav),
    PROFILE_TOP_AD(2, R.string.app_hint_list_top_ad),
    PROFILE_RENEW_AD(6, R.string.app_hint_list_renew_ad),
    CHAT_STICKERS(3, R.string.app_hint_chat_stickers),
    CHAT_CALL(3, R.string.app_hint_chat_call),
    CHAT_ATTACH(2, R.string.app_hint_chat_attach),
    CHAT_AUDIO(3, R.string.app_hint_chat_audio),
    ADVERT_CALL_SELLER(1, R.string.app_hint_advert_call_seller),
    ADVERT_READ_FEEDBACK(5, R.string.app_hint_advert_read_feedback),
    ADVERT_SHARE(5, R.string.app_hint_advert_share),
    LIST_SHOW_PHONE(5, R.string.app_hint_list_show_phone),
    PREMIUM_DOWNLOAD_INVOICE(2, R.string.app_hint_premium_download_invoice),
    PROFILE_SUPPORT(3, R.string.app_hint_profile_support);

    // bit mask: 1 - buyer, 2 - seller, 4 - secondary, 8 - triggered
    private final int type;
    private final int textResId;

    AppHint(int type, int text) {
        this.type = type;
        textResId = text;
    }

    /**
     * This is 0 for SUBCATEGORY_AUCTION, which is not a valid Android resource id. Callers must
     * therefore check for it before resolving text.
     */
    public int getTextResId() {
        return textResId;
    }

    /**
     * This returns false for every constant.
     */
    public boolean isUnlimited() {
        return false;
    }

    public int getType() {
        return type;
    }

    /**
     * HOME_SEARCH has type 1, so it is for buyers only. LIST_FILTERS has type 5, which is 1|4, so
     * it is a buyer hint and also secondary.
     */
    public boolean isForBuyer() {
        return 1 == (type & 1);
    }

    /**
     * PROFILE_RENEW_AD has type 6, which is 2|4, so it is a seller hint and also secondary.
     * TAB_POST_AD has type 2, so it is for sellers only.
     */
    public boolean isForSeller() {
        return 2 == (type & 2);
    }

    public boolean isSecondary() {
        return 4 == (type & 4);
    }

    /**
     * Types of 8, such as TAB_FAV, set only this bit, so those hints are neither buyer nor seller
     * hints.
     */
    public boolean isTriggered() {
        return 8 == (type & 8);
    }
}

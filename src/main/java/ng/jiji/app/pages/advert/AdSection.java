/*
 * Names the blocks an advert page can show; IAdvertView.showAdvertBlocks receives a list of these
 * values together with the ad.
 */
package ng.jiji.app.pages.advert;

public enum AdSection {
    TOP_BANNER,
    ALREADY_APPLIED,
    ADVERT_INFO,
    JIJI_DELIVERY,
    SELLER_CONTACT_BUTTONS,
    BUYER_ATTENTION,
    DOWNLOAD_CV,
    ATTRIBUTES,
    DESCRIPTION,
    DELIVERY,
    REQUEST_CALLBACK,
    SELLER_INFO,
    ADDRESS,
    INPAGE_CHAT,
    REPORT_ABUSE,
    POST_SIMILAR,
    MY_AD_UNCHANGED,
    CHANGE_PHONE_HINT,
    MY_AD_EDIT_BUTTONS,
    SIMILAR_ADS_HEADER,
    NO_ACTIVE_ADS,
    MY_AD_PROMO_CTR,
    PRICE_VALUATION_HISTORY
}

package ng.jiji.app.pages.advert.interfaces;

/**
 * What the visitor of an advert page can do from its bottom bar.
 */
public enum AdvertAction {
    SHOW_PHONE,
    CHAT,
    MAKE_OFFER,
    REQUEST_CALLBACK,
    APPLY_CV,
    LOGIN_TO_APPLY
}

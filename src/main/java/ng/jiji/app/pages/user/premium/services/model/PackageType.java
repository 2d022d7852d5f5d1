package ng.jiji.app.pages.user.premium.services.model;

/**
 * The sections of the category premium services page; a page request can choose one by its
 * position (fetchRegion).
 */
public enum PackageType {
    TOP,
    BOOST
}

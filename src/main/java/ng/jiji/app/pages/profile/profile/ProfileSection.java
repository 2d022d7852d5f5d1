package ng.jiji.app.pages.profile.profile;

/**
 * The rows of the profile page. ProfileSectionsViewFactory uses the ordinals as view types, so
 * reordering the constants changes the types.
 */
enum ProfileSection {

    ADVERTS,
    MY_CLIENTS,
    PRO_SALES,
    STATISTICS,
    FEEDBACK,
    INSPECTIONS,
    FOLLOWERS,
    INVITE_FRIENDS,
    PREMIUM,
    BIZ_LOAN,
    MANAGERS_HELP,
    FAQ,
    NOTIFICATIONS,
    SETTINGS
}

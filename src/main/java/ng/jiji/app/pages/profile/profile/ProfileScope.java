package ng.jiji.app.pages.profile.profile;

/**
 * The blocks of the profile info call: each slug is the scope name of the request and the key of
 * its block in the answer and in the stored copy. Renaming one stops stored data from being read.
 */
public enum ProfileScope {

    USER_INFO("short_user_info"),
    ADS_COUNTS("ads_per_status_info"),
    FOLLOWERS("followers_info"),
    FEEDBACK("feedback_info"),
    ACCOUNT("account_info"),
    VIEWS_STATS("views_stats"),
    BALANCE("balance_info"),
    MANAGERS_HELP("managers_help"),
    MY_CLIENTS("potential_clients_info"),
    PRO_SALE("pro_sale"),
    LOAN_INFO("loan_info"),
    ADVERT_DISCOUNT_INFO("advert_discount_info");

    private final String slug;

    ProfileScope(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }
}

package ng.jiji.server;

/**
 * Server replacement (stubs/server): the paths it serves, as the app's one path table
 * ng.jiji.app.api.URL names them (JijiApi's paths are relative to the v1 base, the legacy Api's
 * start with "/"; "%s" and "{id}" stand for one path segment). Each constant here is URL's
 * constant of the same name; while URL waits outside the build (tools/not-built.txt) they repeat
 * its values, and become "= URL.X" once it compiles, so client and server keep one table.
 */
final class Paths {

    private Paths() {
    }

    /** The hosts' bases, as DomainsProvider builds them. */
    static final String API_V1 = "/api/v1";
    /** The chat socket's path on ws.<root> (URL.CHAT_WEBSOCKET). */
    static final String CHAT_SOCKET = "/chat";

    // ---- app start ----
    static final String CONFIG = "/config";
    static final String FLAGS = "/flags";
    static final String PREMIUM_BADGES = "/premium-badges";

    // ---- sign-in and profile ----
    static final String LOGIN = "profile/login";
    static final String REGISTER = "profile/register";
    static final String LOGOUT = "profile/logout";
    static final String LANGUAGES = "languages";
    static final String PROFILE_INFO = "profile/info";
    static final String PROFILE_SAVE = "profile/settings";
    static final String PROFILE_SETTINGS_PATH = "/profile/settings";
    static final String NOTIFICATION_SETTINGS = "/profile/notification-settings";
    static final String BALANCE = "profile/balance";

    // ---- catalogue and adverts ----
    static final String CATEGORIES = "/categories";
    static final String REGIONS = "/regions";
    static final String SEARCH = "/search";
    static final String CATEGORY_LISTING = "/c/%s";
    static final String ADVERT_LIST_TRENDING = "adverts/trending";
    static final String ADVERT_SIMILAR = "adverts/{id}/similar";
    static final String HOME_BANNERS = "home/banners";
    static final String PERSONAL_RECOMMENDATIONS = "home/recommendations";
    static final String SEARCH_SUGGEST = "search/suggest";
    static final String SELLER_ADS = "/users/%s/adverts";
    static final String ADVERT = "/adverts/%s";
    static final String ADVERT_POST_FORM = "/adverts/post";
    static final String ADVERT_CLOSE = "/adverts/%s/close";
    static final String ADVERT_REACTIVATE = "/adverts/%s/reactivate";
    /** URL.PROFILE_ADVERTS(page, section, categoryId, searchText) */
    static final String PROFILE_ADVERTS = "/profile/adverts";
    static final String ADVERT_NEW = "adverts/new";

    // ---- favourites and saved searches ----
    static final String ADVERT_FAVORITE = "/adverts/%s/favorite";
    static final String FAVORITES = "/favorites";
    static final String FAVORITES_TOGGLE = "/favorites/toggle";
    static final String SAVED_SEARCHES = "saved-searches";
    static final String SAVED_SEARCH = "saved-searches/{id}";
    static final String SAVED_SEARCH_VISITED = "/saved-searches/%s/visited";

    // ---- chat ----
    static final String CHATS_LIST = "chats";
    static final String CHAT = "/chats/%s/%s";
    static final String CHAT_SEND = "/chats/advert/%s";
    static final String CHAT_SEND_USER = "/chats/user/%s";
    static final String CHAT_SOCKET_TOKEN = "chats/socket-token";

    // ---- money ----
    static final String INVOICES = "/invoices";
    static final String PAYMENT_STATUS = "/payments/%s";
}

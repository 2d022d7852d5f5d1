/*
 * Holds only constant path templates behind a private constructor, so it is never instantiated;
 * besides "%s" and "{id}", a few templates mark a segment as "%d" (LEADS_OF_ADVERT, ADVERT_LOAN),
 * "{guid}" (the auction lot paths) or "{slug}" (LANDING_ADVERTS).
 */
package ng.jiji.server;

/**
 * Server replacement (stubs/server): the paths it serves, as the app's one path table
 * ng.jiji.app.api.URL names them (JijiApi's paths are relative to the v1 base, the legacy Api's
 * start with "/"; "%s" and "{id}" stand for one path segment). A constant here that URL also has
 * names the same path, so client and server keep one table.
 */
final class Paths {

    private Paths() {
    }

    /** The hosts' bases, as DomainsProvider builds them. */
    static final String API_V1 = "/api/v1";
    /** The staff CRM's base on the site host (DomainsProvider.getApiCrm) and its paths (CrmURL). */
    static final String CRM_V1 = "/api-crm/v1";
    static final String SUDOSU = "/sudo-su/%s";
    static final String SUDO_EXIT = "/sudo-exit";
    static final String KPI_TEAM = "/report-teamlead-kpi-v2.json";
    static final String KPI_REPORT = "/kpi-report.json";
    static final String KPI_PROGRESS = "/report-progress.json";
    /** The chat socket's path on ws.<root> (URL.CHAT_WEBSOCKET). */
    static final String CHAT_SOCKET = "/chat";

    // ---- app start ----
    static final String CONFIG = "/config";
    static final String FLAGS = "/flags";
    static final String PREMIUM_BADGES = "/premium-badges";
    static final String DEVICE_INFO = "/device";
    static final String PUSH_TOKEN = "/device/push-token";
    static final String INSTALL_PARAMS = "/install-params";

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
    static final String PROFILE_AVATAR = "profile/avatar";
    static final String RESEND_EMAIL = "profile/email/resend";
    static final String CHANGE_PASSWORD = "/profile/password";
    static final String PROFILE_DELETE = "profile/delete";
    static final String PROFILE_DELETE_CHECK_PASSWORD = "profile/delete/check-password";
    /** sign-in by the one-time code sent to a staff account's phone */
    static final String AGENT_OTP_AUTH = "profile/login/otp";
    /** sign-in by the code of a password-reminder link (".../pwd<code>") */
    static final String AUTO_LOGIN = "/profile/login/code";
    static final String RESEND_EMAIL_LEGACY = "/profile/email/resend";
    static final String FORGOT_PASSWORD = "/profile/password/forgot";
    static final String RESTORE_PASSWORD_SMS = "/profile/password/sms";
    static final String RESTORE_PASSWORD_VERIFY = "/profile/password/verify";
    static final String RESTORE_PASSWORD_CHANGE = "/profile/password/reset";
    static final String PROFILE_ALERTS = "/profile/alerts";
    static final String PROFILE_ALERT = "/profile/alerts/%s";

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
    static final String ADVERT_RENEW = "/adverts/%s/renew";
    static final String PREMIUM_RECOMMENDED = "/premium/recommended";
    static final String PROFILE_STATS = "/profile/stats";
    /** URL.ADVERT_CHECK_TOP (GET) and URL.ADVERT_TOP (POST) */
    static final String ADVERT_TOP = "/adverts/%s/top";
    static final String ADVERT_BOOSTER_TARGETS = "/adverts/%s/booster/targets";
    static final String ADVERT_BOOSTER_MOVE = "/adverts/%s/booster/move";
    /** URL.PROFILE_ADVERTS(page, section, categoryId, searchText) */
    static final String PROFILE_ADVERTS = "/profile/adverts";
    static final String ADVERT_NEW = "adverts/new";
    static final String ADVERT_NEW_CV = "adverts/new-cv";
    static final String ADVERT_FORM_VALUES = "adverts/{id}/edit";
    static final String ADVERTS_DELIVERIES = "profile/adverts/deliveries";
    static final String ADVERT_EDIT_FORM = "/adverts/%s/form";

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

    // ---- opinions (feedback) and the notification centre ----
    static final String OPINION_TYPES = "/opinions/types";
    static final String USER_OPINIONS = "/users/%s/opinions";
    static final String OPINION = "/opinions/%s";
    static final String OPINION_LIKE = "/opinions/%s/like";
    static final String OPINION_REPLIES = "/opinions/%s/replies";
    static final String OPINION_HIDE = "/opinions/%s/hide";
    static final String PROFILE_OPINIONS = "/profile/opinions";
    static final String PROFILE_OPINIONS_CV = "/profile/opinions/cv";
    static final String NOTIFICATIONS = "/profile/notifications";
    static final String NOTIFICATIONS_OPENED = "/profile/notifications/opened";
    static final String NOTIFICATIONS_GROUP = "/profile/notifications/group/%s";
    /** the device's scheduled notifications (URL.NOTIFICATIONS_PLANNED, NOTIFICATION_PLANNED, NOTIFICATION_*) */
    static final String NOTIFICATIONS_PLANNED = "/notifications/planned";
    static final String NOTIFICATION_PLANNED = "/notifications/planned/%s";
    static final String NOTIFICATION_RENEW = "/notifications/local/renew";
    static final String NOTIFICATION_SEARCH = "/notifications/local/search";
    static final String NOTIFICATION_RECOMMENDATIONS = "/notifications/local/recommendations";
    static final String NOTIFICATION_SIMILAR_ADS = "/notifications/local/similar";

    // ---- money ----
    static final String INVOICES = "/invoices";
    static final String PAYMENT_STATUS = "/payments/%s";
    /** the invoice of an order as a PDF (the pay-by-cash page's download_url) */
    static final String PAYMENT_INVOICE_PDF = "/payments/%s/invoice";
    static final String PREMIUM_SERVICES = "/premium/services";
    static final String INVITE_FRIENDS = "/profile/invites";
    static final String INVITE_FRIENDS_PAYOUT = "/profile/invites/payout";
    static final String PREMIUM_SUBSCRIPTIONS = "/premium/subscriptions";

    // ---- the screens' paths (URL's sections "<area> screens") ----
    static final String DEVICE_DATA = "/analytics/device";
    /** URL.IMPRESSIONS_PATH */
    static final String IMPRESSIONS = "/analytics/impressions";
    static final String TOP_SEARCHES = "search/top";
    static final String REGION_FIND = "regions/find";
    static final String CATEGORY_DYNAMIC_FILTERS = "categories/{id}/filters/dynamic";
    /** URL.LANDING_ADVERTS (JijiApi) and URL.LANDING (legacy Api); "discounts" is LANDING_DISCOUNT_ADVERTS */
    static final String LANDING_ADVERTS = "landing/{slug}";
    static final String CATEGORY_FORM_FIELDS = "/categories/%s/form";
    static final String POST_AD_GUIDES = "/post-ad/guides";
    static final String USER_FOLLOW_BY_ID = "users/{id}/follow";
    static final String APP_FEEDBACK = "app-feedback";
    static final String LEADS_STATS = "/profile/leads/stats";
    static final String LEADS_ADVERTS = "/profile/leads/adverts";
    static final String LEADS_OF_ADVERT = "/profile/leads/adverts/%d";
    /** URL.LEADS_BY_TYPE without its query "?type=%d" */
    static final String LEADS = "/profile/leads";
    static final String CHAT_MESSAGE_DELETE = "chats/messages/{id}";
    static final String CHAT_IMAGE_UPLOAD = "chats/images";
    static final String CHAT_AUDIO_UPLOAD = "chats/audio";
    /** A sent chat image, a voice note and the sticker sprite (server only: the app reads their urls from the answers) */
    static final String CHAT_IMAGE = "/chats/images/%s";
    static final String CHAT_AUDIO = "/chats/audio/%s";
    static final String STICKER_SPRITE = "/chat/stickers/%s";
    static final String STICKERS = "/chat/stickers";
    static final String CHATS_STATUS = "chats/status";
    static final String USER_REPORT_SELLER = "users/{id}/report";
    static final String USER_HIDE = "users/{id}/hide";
    static final String FEEDBACK_APPEAL = "/opinions/%s/appeal";
    static final String FEEDBACK_APPEAL_DOCS = "/opinions/appeal/documents";
    static final String FREE_EVALUATION_FIELDS = "price-valuation/{id}/fields";
    static final String FREE_EVALUATION = "price-valuation/{id}";
    static final String ADVERT_DELIVERY = "/adverts/%s/delivery";
    /** URL.DELIVERY_ORDER() (the order form, GET; a new order, POST), DELIVERY_ORDER_ESTIMATE(), DELIVERY_ORDERS */
    static final String DELIVERY_ORDER = "/profile/delivery/order";
    static final String DELIVERY_ORDER_ESTIMATE = "/profile/delivery/order/estimate";
    static final String DELIVERY_ORDERS = "/profile/delivery/orders";
    static final String SETTINGS_PHONES = "profile/phones";
    static final String SETTINGS_PHONE = "profile/phones/{id}";
    static final String SETTINGS_PHONE_PREFERRED = "profile/phones/preferred";
    /** JijiApi's REQUEST_HELP and Api's REQUEST_HELP_LEGACY */
    static final String REQUEST_HELP = "profile/request-help";
    static final String SETTINGS_PHONE_CONFIRM_SMS = "profile/phone/confirm/sms";
    static final String SETTINGS_PHONE_CONFIRM_VERIFY = "profile/phone/confirm/verify";
    static final String SETTINGS_PHONE_CONFIRM_CALL = "profile/phone/confirm/call";
    static final String SETTINGS_PHONE_ADD = "profile/phones/add";
    static final String SETTINGS_PHONE_CHANGE = "profile/phones/change";
    static final String SETTINGS_PHONE_CHANGE_STATUS = "profile/phones/change/status";
    static final String SETTINGS_PHONE_CHANGE_SMS = "profile/phones/change/sms";
    static final String SETTINGS_PHONE_CHANGE_VERIFY = "profile/phones/change/verify";
    static final String BUSINESS_COMPANY = "/profile/business/company";
    static final String BUSINESS_STORES = "/profile/business/stores";
    static final String COMPANY_SETTINGS = "/profile/company";
    static final String BUSINESS_DELIVERIES = "/profile/business/deliveries";
    static final String BUSINESS_STORE = "/profile/business/store";
    static final String BUSINESS_DELIVERY = "/profile/business/delivery";
    static final String FAQ_LIST = "faq";
    static final String FAQ = "faq/{id}";
    static final String BALANCE_WITHDRAW = "profile/balance/withdraw";
    static final String AUCTION_BID_ACCEPT = "adverts/{id}/auction/accept";
    static final String AUCTION_BID_DENY = "adverts/{id}/auction/deny";
    static final String PROFILE_DISCOUNTS = "profile/discounts";
    static final String PROFILE_DISCOUNTS_DELETE = "profile/discounts/delete";
    static final String BALANCE_RECHARGE = "profile/balance/recharge";
    static final String DISCOUNT_STEPS = "profile/discounts/steps";
    static final String PRO_SALES_DAILY_BUDGET = "/pro-sales/daily-budget";
    static final String PRO_SALES = "/pro-sales";
    static final String PRO_SALES_CAMPAIGN = "/pro-sales/campaign";
    static final String PRO_SALES_ADVERTS = "/pro-sales/adverts";
    static final String PRO_SALES_ADVERTS_ENABLE = "/pro-sales/adverts/enable";
    static final String PRO_SALES_ADVERT = "/pro-sales/adverts/{id}";
    static final String PRO_SALES_BIDS = "/pro-sales/bids";
    static final String PRO_SALES_STEPS = "pro-sales/steps";
    static final String DISCOUNT_TIPS = "profile/discounts/tips";
    static final String PRO_SALES_GUIDES = "pro-sales/guides";
    static final String PROFILE_FOLLOWERS = "profile/followers";
    static final String AUCTION_SOCKET_TOKEN = "auction/websocket";
    static final String AUCTION_SETTINGS = "auction/settings";
    static final String AUCTION_LOT_STATE = "auction/{guid}/state";
    static final String AUCTION_LIST = "auction/list";
    static final String AUCTION_DETAILS = "auction/{guid}";
    /** The lot's placeholder photos (server only: the app reads their urls from the lot's "images") */
    static final String AUCTION_PHOTO = "/auction/%s/photos/%s";
    static final String AUCTION_BID = "auction/{guid}/bid";
    static final String AUCTION_SUBSCRIBE = "auction/subscribe";
    static final String AUCTION_UNSUBSCRIBE = "auction/unsubscribe";
    static final String AUCTION_SUBSCRIBE_SIMILAR = "auction/subscribe-similar";
    static final String AUCTION_UNSUBSCRIBE_SIMILAR = "auction/unsubscribe-similar";
    static final String AUCTION_NOTIFY_FILTERS = "auction/notify-filters";
    static final String AUCTION_SEARCH_SUBSCRIPTIONS = "auction/search-subscriptions";
    static final String AUCTION_SEARCH_SUBSCRIPTION = "auction/search-subscriptions/{id}";
    static final String AUCTION_DOCUMENTS = "/auction/documents";
    static final String AUCTION_INSPECTION_REGIONS = "/auction/inspection/regions";
    /** URL.AUCTION_INSPECTION_CENTERS(regionId) without its query "?region_id=%s" */
    static final String AUCTION_INSPECTION_CENTERS = "/auction/inspection/centers";
    static final String AUCTION_INSPECTION_CENTER_TIME_SLOTS = "/auction/inspection/centers/%s/slots";
    static final String AUCTION_INSPECTION_CHECK_LIST = "/auction/inspection/checklist";
    static final String AUCTION_INSPECTION_BOOKINGS = "/auction/inspection/bookings";
    static final String AUCTION_INSPECTION_BOOKING = "/auction/inspection/bookings/%s";
    static final String AUCTION_INSPECTION_BOOKING_PDF = "/auction/inspection/bookings/%s/pdf";
    /** URL.AUCTION_INSPECTIONS(past) without its query "?period=past|future" */
    static final String AUCTION_INSPECTIONS = "/auction/inspections";
    static final String KYC_FORM = "/profile/kyc";
    /** URL.BLOCKED (legacy Api) and URL.PROFILE_FORBIDDEN_ACTION (JijiApi) */
    static final String BLOCKED = "/profile/blocked";
    static final String BLOCKED_FORM = "/profile/blocked/form";
    static final String BLOCKED_DOCS = "/profile/blocked/docs";
    /** Built by KycService from the v1 base (not in URL) */
    static final String KYC_UPLOAD = "/kyc/upload";
    /** URL.BALANCE_INVOICE(params) without its query */
    static final String BALANCE_INVOICE = "/profile/balance/invoice";
    static final String AUCTION_AGREEMENT = "/auction/agreement";
    static final String AUCTION_AGREEMENT_SIGN = "/auction/agreement/sign";
    static final String AUCTION_DOCUMENTS_FORMS = "/auction/documents/forms";
    static final String AUCTION_DOCUMENTS_SUBMIT = "/auction/documents/submit";
    static final String AUCTION_DOCUMENTS_ATTACH = "/auction/documents/attach";

    // ---- the advert's page and its seller ----
    static final String ADVERT_CALLBACK = "/adverts/%s/callback";
    static final String ADVERT_HIDE = "/adverts/%s/hide";
    /** The advert's placeholder photos (server only: the app reads their urls from the advert's "images"). */
    static final String ADVERT_PHOTO = "/adverts/%s/photos/%s";
    static final String ADVERT_UNAVAILABLE = "/adverts/%s/unavailable";
    static final String ADVERT_REPORT = "/adverts/%s/report";
    static final String ADVERT_FOLLOWERS = "/adverts/%s/followers";
    static final String ADVERT_APPLY = "/adverts/%s/apply";
    static final String ADVERT_APPLIED_CVS = "/adverts/%s/applied-cvs";
    static final String ADVERT_PRICE_HISTORY = "adverts/{id}/price-history";
    static final String ADVERT_LOAN = "/adverts/%d/loan";
    /** JijiApi's ABUSE_TYPES and Api's ABUSE_TYPES_LEGACY */
    static final String ABUSE_TYPES = "abuse-types";
    static final String SELLER_ABUSE_TYPES = "/abuse-types/seller";
    static final String CHAT_SUGGESTIONS = "/chats/suggestions";
    static final String PROFILE_CVS = "/profile/cvs";
}

package ng.jiji.app.api;

import android.net.Uri;
import android.util.Pair;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import ng.jiji.app.JijiApp;
import ng.jiji.app.provider.DomainsProvider;

/**
 * The one table of the app's server paths (the server replacement serves the same table).
 *
 * The constants are the paths of JijiApi, relative to its base "https://api.<root>/api/v1/".
 * The methods build absolute urls for Api, ApiCrm's neighbours and the screens: API paths under
 * "https://api.<root>/api/v1", web pages under "https://<root>", the chat socket under
 * "wss://ws.<root>" and in-app links under "jiji://content". The hosts are read on every call,
 * so they follow DomainsProvider.applyRemoteDomains; the few static fields keep the hosts of the
 * moment the class is first used.
 */
public class URL {

    // ---- JijiApi (relative to the v1 base) ----

    public static final String LOGIN = "profile/login";
    public static final String REGISTER = "profile/register";
    public static final String FACEBOOK_AUTH = "profile/login/facebook";
    public static final String GOOGLE_AUTH = "profile/login/google";
    public static final String TRUECALLER_AUTH = "profile/login/truecaller";
    public static final String AGENT_OTP_AUTH = "profile/login/otp";
    public static final String FACEBOOK_ATTACH = "profile/social/facebook";
    public static final String GOOGLE_ATTACH = "profile/social/google";
    public static final String TRUECALLER_ATTACH = "profile/social/truecaller";
    public static final String LOGOUT = "profile/logout";
    public static final String LANGUAGES = "languages";
    public static final String PROFILE_INFO = "profile/info";
    public static final String PROFILE_SAVE = "profile/settings";
    public static final String PROFILE_AVATAR = "profile/avatar";
    public static final String RESEND_EMAIL = "profile/email/resend";
    public static final String REQUEST_HELP = "profile/request-help";
    public static final String PROFILE_DELETE = "profile/delete";
    public static final String PROFILE_DELETE_CHECK_PASSWORD = "profile/delete/check-password";
    public static final String PROFILE_FORBIDDEN_ACTION = "profile/blocked";
    public static final String SETTINGS_PHONES = "profile/phones";
    public static final String SETTINGS_PHONE = "profile/phones/{id}";
    public static final String SETTINGS_PHONE_PREFERRED = "profile/phones/preferred";
    public static final String ADVERT_LIST_TRENDING = "adverts/trending";
    public static final String ADVERT_SIMILAR = "adverts/{id}/similar";
    public static final String ADVERT_PRICE_HISTORY = "adverts/{id}/price-history";
    public static final String ADVERT_NEW = "adverts/new";
    public static final String ADVERT_NEW_CV = "adverts/new-cv";
    public static final String ADVERT_FORM_VALUES = "adverts/{id}/edit";
    /** Puts delivery options on all the user's adverts (the question after posting one with them). */
    public static final String ADVERTS_DELIVERIES = "profile/adverts/deliveries";
    public static final String ADVERT_IMAGES = "adverts/{id}/images";
    public static final String ADVERT_IMAGES_ORDER = "adverts/{id}/images/order";
    public static final String ADVERT_IMAGE = "images/{id}";
    public static final String ABUSE_TYPES = "abuse-types";
    public static final String FAQ = "faq/{id}";
    public static final String HOME_BANNERS = "home/banners";
    public static final String PERSONAL_RECOMMENDATIONS = "home/recommendations";
    public static final String SEARCH_SUGGEST = "search/suggest";
    public static final String SAVED_SEARCHES = "saved-searches";
    public static final String SAVED_SEARCH = "saved-searches/{id}";
    public static final String CHATS_LIST = "chats";
    public static final String CHAT_SOCKET_TOKEN = "chats/socket-token";
    public static final String AUCTION_LANDING = "auction/landing";
    public static final String BALANCE = "profile/balance";
    public static final String AUCTION_SOCKET_TOKEN = "auction/websocket";
    public static final String AUCTION_SETTINGS = "auction/settings";
    public static final String AUCTION_LOT_STATE = "auction/{guid}/state";
    public static final String PROFILE_FOLLOWERS = "profile/followers";
    public static final String PRO_SALES_STEPS = "pro-sales/steps";
    public static final String PRO_SALES_POWERS = "pro-sales/powers";

    // ---- Api (legacy client): paths of the v1 API, "%s" filled in order ----

    public static final String FLAGS = "/flags";
    public static final String CONFIG = "/config";
    public static final String DEVICE_INFO = "/device";
    /** This device's push token: {"token", "install_id"} */
    public static final String PUSH_TOKEN = "/device/push-token";
    public static final String INSTALL_PARAMS = "/install-params";
    public static final String EVENTS = "/analytics/events";
    public static final String IMPRESSIONS_PATH = "/analytics/impressions";
    public static final String LANGUAGE = "/profile/language";
    public static final String STICKERS = "/chat/stickers";

    public static final String SEARCH = "/search";
    public static final String CATEGORY_LISTING = "/c/%s";
    public static final String CATEGORY_FILTERS = "/categories/%s/filters";
    public static final String CATEGORY_FILTERS_DYNAMIC = "/categories/%s/filters/dynamic";
    public static final String CATEGORY_FORM_FIELDS = "/categories/%s/form";
    public static final String ATTRIBUTE_VALUES = "/attributes/%s/values";
    public static final String FILTER_VALUES = "/filters/values";
    public static final String FIND_REGION = "/regions/find";
    /** The whole category tree: {"categories": [...], "auctions": [...]} */
    public static final String CATEGORIES = "/categories";
    /** The whole region tree: {"regions": [...]} */
    public static final String REGIONS = "/regions";
    /** The display parameters of the premium badges: {"badges": [{slug, label, aside_color, bg_color, service_type, text_color}]} */
    public static final String PREMIUM_BADGES = "/premium-badges";
    /** The notifications the server plans for this device: {"notifications": [{"push_type", "delay_minutes"}]} */
    public static final String NOTIFICATIONS_PLANNED = "/notifications/planned";
    /** A planned notification's content: {"title", "text", "link"} (an empty title: nothing to show) */
    public static final String NOTIFICATION_PLANNED = "/notifications/planned/%s";
    /** The local notifications' contents, same shape as a planned one */
    public static final String NOTIFICATION_RECOMMENDATIONS = "/notifications/local/recommendations";
    public static final String NOTIFICATION_SIMILAR_ADS = "/notifications/local/similar";
    public static final String NOTIFICATION_SEARCH = "/notifications/local/search";
    public static final String NOTIFICATION_RENEW = "/notifications/local/renew";
    /** Marks one of the server's notifications opened (POST) */
    public static final String NOTIFICATION_OPENED = "/notifications/%s/opened";
    public static final String SEARCH_SUGGESTIONS = "/search/suggestions";
    public static final String FIND_USER_DOMAIN = "/users/by-domain";
    public static final String RECOMMENDED_ADS = "/recommendations";
    public static final String LANDING = "/landing/%s";

    public static final String ADVERT = "/adverts/%s";
    public static final String ADVERT_SIMILAR_PATH = "/adverts/%s/similar";
    public static final String ADVERT_PRICE_HISTORY_PATH = "/adverts/%s/price-history";
    public static final String ADVERT_CALLBACK = "/adverts/%s/callback";
    public static final String ADVERT_FAVORITE = "/adverts/%s/favorite";
    public static final String ADVERT_HIDE = "/adverts/%s/hide";
    public static final String ADVERT_UNAVAILABLE = "/adverts/%s/unavailable";
    public static final String ADVERT_REPORT = "/adverts/%s/report";
    public static final String ADVERT_FOLLOWERS = "/adverts/%s/followers";
    public static final String ADVERT_CV_PDF = "/adverts/%s/cv.pdf";
    public static final String ADVERT_OPINIONS = "/adverts/%s/opinions";
    public static final String ADVERT_CHECK_TOP = "/adverts/%s/top";
    public static final String ADVERT_TOP = "/adverts/%s/top";
    public static final String ADVERT_CLOSE = "/adverts/%s/close";
    public static final String ADVERT_PUBLISH = "/adverts/%s/publish";
    public static final String ADVERT_REACTIVATE = "/adverts/%s/reactivate";
    public static final String ADVERT_RENEW = "/adverts/%s/renew";
    public static final String ADVERT_DELIVERY = "/adverts/%s/delivery";
    public static final String ADVERT_APPLY = "/adverts/%s/apply";
    public static final String ADVERT_APPLIED_CVS = "/adverts/%s/applied-cvs";
    public static final String ADVERT_BOOSTER_TARGETS = "/adverts/%s/booster/targets";
    public static final String ADVERT_BOOSTER_MOVE = "/adverts/%s/booster/move";
    public static final String ADVERT_POST_FORM = "/adverts/post";
    public static final String ADVERT_EDIT_FORM = "/adverts/%s/form";
    public static final String ADVERT_IMAGES_ORDER_LEGACY = "/adverts/%s/images/order";
    public static final String IMAGE = "/images/%s";
    public static final String CV_FORM = "/cv/form";
    public static final String POST_AD_GUIDES = "/post-ad/guides";
    public static final String PRICE_VALUATION = "/price-valuation";

    public static final String USER_FOLLOW = "/users/%s/follow";
    public static final String USER_REPORT = "/users/%s/report";
    public static final String USER_HIDE_CONTENT = "/users/%s/hide";
    public static final String USER_OPINIONS = "/users/%s/opinions";
    public static final String SELLER_ADS = "/users/%s/adverts";
    public static final String ABUSE_TYPES_LEGACY = "/abuse-types";
    public static final String SELLER_ABUSE_TYPES = "/abuse-types/seller";

    public static final String OPINION = "/opinions/%s";
    public static final String OPINION_LIKE = "/opinions/%s/like";
    public static final String OPINION_REPLIES = "/opinions/%s/replies";
    public static final String OPINION_HIDE = "/opinions/%s/hide";
    public static final String OPINION_TYPES = "/opinions/types";
    public static final String OPINION_IMAGES = "/opinions/images";
    public static final String OPINION_IMAGES_DELETE = "/opinions/images/delete";
    public static final String PROFILE_OPINIONS = "/profile/opinions";
    public static final String PROFILE_OPINIONS_CV = "/profile/opinions/cv";

    public static final String CHATS_LEGACY = "/chats";
    public static final String CHAT = "/chats/%s/%s";
    public static final String CHAT_SEND = "/chats/advert/%s";
    public static final String CHAT_SEND_USER = "/chats/user/%s";
    public static final String CHAT_MESSAGE = "/chats/messages/%s";
    public static final String CHAT_ARCHIVE = "/chats/%s/%s/archive";
    public static final String CHAT_SPAM_USER = "/chats/spam/%s";
    public static final String CHAT_IMAGES = "/chats/images";
    public static final String CHAT_AUDIO = "/chats/audio";
    public static final String CHAT_SUGGESTIONS = "/chats/suggestions";

    public static final String LOGIN_LEGACY = "/profile/login";
    public static final String REGISTER_LEGACY = "/profile/register";
    public static final String FACEBOOK_AUTH_LEGACY = "/profile/login/facebook";
    public static final String GOOGLE_AUTH_LEGACY = "/profile/login/google";
    public static final String FACEBOOK_ATTACH_LEGACY = "/profile/social/facebook";
    public static final String GOOGLE_ATTACH_LEGACY = "/profile/social/google";
    public static final String AUTO_LOGIN = "/profile/login/code";
    public static final String RESEND_EMAIL_LEGACY = "/profile/email/resend";
    public static final String FORGOT_PASSWORD = "/profile/password/forgot";
    public static final String RESTORE_PASSWORD_SMS = "/profile/password/sms";
    public static final String RESTORE_PASSWORD_VERIFY = "/profile/password/verify";
    public static final String RESTORE_PASSWORD_CHANGE = "/profile/password/reset";
    public static final String CHANGE_PASSWORD = "/profile/password";

    public static final String PROFILE_SETTINGS_PATH = "/profile/settings";
    public static final String PROFILE_AVATAR_LEGACY = "/profile/avatar";
    public static final String PROFILE_INFO_LEGACY = "/profile/info";
    public static final String PROFILE_ALERTS = "/profile/alerts";
    public static final String PROFILE_ALERT = "/profile/alerts/%s";
    public static final String PROFILE_STATS = "/profile/stats";
    public static final String PROFILE_PAYMENTS = "/profile/payments";
    public static final String PROFILE_CVS = "/profile/cvs";
    public static final String PROFILE_DELETE_LEGACY = "/profile/delete";
    public static final String PROFILE_DELETE_RESEND = "/profile/delete/resend";
    public static final String INVITE_FRIENDS = "/profile/invites";
    public static final String INVITE_FRIENDS_PAYOUT = "/profile/invites/payout";
    public static final String NOTIFICATION_SETTINGS = "/profile/notification-settings";
    public static final String NOTIFICATIONS = "/profile/notifications";
    public static final String NOTIFICATIONS_GROUP = "/profile/notifications/group/%s";
    public static final String NOTIFICATIONS_OPENED = "/profile/notifications/opened";
    public static final String COMPANY_SETTINGS = "/profile/company";
    public static final String DELIVERY_SETTINGS = "/profile/delivery";
    public static final String DELIVERY_ORDERS = "/profile/delivery/orders";
    public static final String DELIVERY_PURCHASES = "/profile/delivery/purchases";
    public static final String BUSINESS_STORES = "/profile/business/stores";
    public static final String BUSINESS_DELIVERIES = "/profile/business/deliveries";
    public static final String REQUEST_HELP_LEGACY = "/profile/request-help";

    public static final String PHONE_CONFIRM_SMS = "/profile/phone/confirm/sms";
    public static final String PHONE_CONFIRM_VERIFY = "/profile/phone/confirm/verify";
    public static final String PHONE_CONFIRM_CALL = "/profile/phone/confirm/call";
    public static final String PHONE_CHANGE = "/profile/phone/change";
    public static final String PHONE_CHANGE_SUPPORT = "/profile/phone/change/support";

    public static final String BLOCKED = "/profile/blocked";
    public static final String BLOCKED_FORM = "/profile/blocked/form";
    public static final String BLOCKED_DOCS = "/profile/blocked/docs";
    public static final String KYC_FORM = "/profile/kyc";

    public static final String SAVED_SEARCHES_LEGACY = "/saved-searches";
    public static final String SAVED_SEARCH_LEGACY = "/saved-searches/%s";
    public static final String SAVED_SEARCH_VISITED = "/saved-searches/%s/visited";
    public static final String FAVORITES = "/favorites";
    public static final String FAVORITES_TOGGLE = "/favorites/toggle";

    public static final String PREMIUM_SERVICES = "/premium/services";
    public static final String PREMIUM_SUBSCRIPTIONS = "/premium/subscriptions";
    public static final String PREMIUM_RECOMMENDED = "/premium/recommended";
    public static final String PREMIUM_VIP_PLUS = "/premium/vip-plus";
    public static final String INVOICES = "/invoices";
    public static final String INVOICE_PDF = "/invoices/pdf";
    public static final String PAYMENT_STATUS = "/payments/%s";

    public static final String PRO_SALES = "/pro-sales";
    public static final String PRO_SALES_CAMPAIGN = "/pro-sales/campaign";
    public static final String PRO_SALES_ADVERTS = "/pro-sales/adverts";
    public static final String PRO_SALES_ADVERTS_ENABLE = "/pro-sales/adverts/enable";
    public static final String PRO_SALES_ADVERT = "/pro-sales/adverts/%s";
    public static final String PRO_SALES_BIDS = "/pro-sales/bids";

    public static final String HIRING = "/hiring";

    // ---- hosts ----

    private static DomainsProvider domains() {
        return JijiApp.app().getDomains();
    }

    /**
     * Adds the v1 API base to a format path; arguments are inserted as they are.
     */
    private static String api(String path, Object... params) {
        return format(domains().getApiV1(), path, params);
    }

    private static String site(String path, Object... params) {
        return format(domains().getSitePrefix(), path, params);
    }

    private static String format(String base, String path, Object... params) {
        return new Formatter(new StringBuilder(base), Locale.US).format(path, params).toString();
    }

    /**
     * A path of the v1 API ("/adverts/5") as an absolute url; an absolute url stays as it is.
     */
    public static String apiV1(String url) {
        if (url.startsWith("http")) {
            return url;
        }
        return domains().getApiV1() + url;
    }

    // ---- links the screens build ----

    public static final String RECOMMENDED = api("/recommendations");
    public static final String SIMILAR_RECOMMENDED_ADS = api("/recommendations/similar");
    public static final String BEGUN_AD_EXTRA_IMAGE = api("/adverts/begun/images");

    public static String RECOMMENDED() {
        return api("/recommendations");
    }

    public static String SIMILAR_RECOMMENDED_ADS() {
        return api("/recommendations/similar");
    }

    public static String SIMILAR_ADS(long advertId) {
        return api("/adverts/%s/similar", advertId);
    }

    public static String LANDING_DISCOUNT_ADS() {
        return api("/landing/discounts");
    }

    public static String AD_EXTRA_IMAGE(long advertId) {
        return api("/adverts/%s/images", advertId);
    }

    /**
     * The user's own adverts of one section ("active", "declined", ...), optionally of one
     * category and matching a text.
     */
    public static String PROFILE_ADVERTS(int page, String section, int categoryId, String searchText) {
        Uri.Builder builder = Uri.parse(api("/profile/adverts")).buildUpon()
                .appendQueryParameter("section", section)
                .appendQueryParameter("page", String.valueOf(Math.max(page, 1)));
        if (categoryId > 0) {
            builder.appendQueryParameter("category_id", String.valueOf(categoryId));
        }
        if (searchText != null && !searchText.isEmpty()) {
            builder.appendQueryParameter("query", searchText);
        }
        return builder.build().toString();
    }

    public static String PROFILE_SETTINGS() {
        return api("/profile/settings");
    }

    /**
     * The chat list; filter "spam" or "archived" (null: the active chats), from a message id on
     * for the next page.
     */
    public static String CHATS(String filter, String fromMessageId) {
        Uri.Builder builder = Uri.parse(api("/chats")).buildUpon();
        if (filter != null) {
            builder.appendQueryParameter("filter", filter);
        }
        if (fromMessageId != null) {
            builder.appendQueryParameter("from", fromMessageId);
        }
        return builder.build().toString();
    }

    public static String CHAT_WEBSOCKET(String token) {
        return "wss://" + domains().getWebsocket() + "/chat?token=" + Uri.encode(token);
    }

    public static String AUCTION_WEBSOCKET(String token) {
        return "wss://" + domains().getWebsocket() + "/auction?token=" + Uri.encode(token);
    }

    /**
     * The web page where the user asks buyers to leave feedback about them.
     */
    public static String GET_CREATE_OPINION_WEB_URL(int userId) {
        return site("/feedback/create/%s", userId);
    }

    /**
     * Support staff's link to the user's page, sent along with a support chat.
     */
    public static String USER_SUPPORT_URL(int userId) {
        return site("/support/user/%s", userId);
    }

    /**
     * The in-app link of the car auction list with the given filters.
     */
    public static String AUCTION(List<Pair<String, String>> params) {
        Uri.Builder builder = Uri.parse(domains().getDeeplinkPrefix() + "/auctions").buildUpon();
        for (Pair<String, String> param : params) {
            builder.appendQueryParameter(param.first, param.second);
        }
        return builder.build().toString();
    }

    // ---- car inspection booking ----

    public static String AUCTION_INSPECTION_REGIONS() {
        return api("/auction/inspection/regions");
    }

    public static String AUCTION_INSPECTION_CENTERS(int regionId) {
        return api("/auction/inspection/centers?region_id=%s", regionId);
    }

    public static String AUCTION_INSPECTION_CENTER_TIME_SLOTS(int centerId) {
        return api("/auction/inspection/centers/%s/slots", centerId);
    }

    public static String AUCTION_INSPECTION_CHECK_LIST() {
        return api("/auction/inspection/checklist");
    }

    public static String AUCTION_INSPECTION_CENTER_RESERVE() {
        return api("/auction/inspection/bookings");
    }

    public static String AUCTION_INSPECTION_GET_BOOKING(int bookingId) {
        return api("/auction/inspection/bookings/%s", bookingId);
    }

    public static String AUCTION_INSPECTION_DELETE_BOOKING(int bookingId) {
        return api("/auction/inspection/bookings/%s", bookingId);
    }

    public static String AUCTION_INSPECTION_BOOKING_PDF(int bookingId) {
        return api("/auction/inspection/bookings/%s/pdf", bookingId);
    }

    /**
     * @param past true for the inspections already done, false for the coming ones
     */
    public static String AUCTION_INSPECTIONS(boolean past) {
        return api("/auction/inspections?period=%s", past ? "past" : "future");
    }

    // ---- delivery orders (DeliveryGateway) ----

    /** The order form (GET) and a new order (POST). */
    public static String DELIVERY_ORDER() {
        return api("/profile/delivery/order");
    }

    public static String DELIVERY_ORDER_ESTIMATE() {
        return api("/profile/delivery/order/estimate");
    }

    public static String DELIVERY_ORDERS(int page) {
        return api(DELIVERY_ORDERS + "?page=%s", page);
    }

    // ---- shell screens ----

    /** This device's description for analytics: {model, os_version, app_version, advertising_id, android_id, device_id} */
    public static final String DEVICE_DATA = "/analytics/device";

    // ---- browse screens ----

    public static final String TOP_SEARCHES = "search/top";
    public static final String REGION_FIND = "regions/find";
    public static final String CATEGORY_DYNAMIC_FILTERS = "categories/{id}/filters/dynamic";
    /** {"result": {"last_category_ids": [...]}}: the categories the user last posted in */
    public static final String USER_ADVERT_PARAMS = "/user/advert-params";
    /** ?query=: {"categories": [{"id": ...}]}, the categories that suit a title or a search */
    public static final String CATEGORIES_SUGGEST = "/categories/suggest";
    /** A seller's page (UserAdsResponse) by user id or user slug: ?page&category_id&sort&new_from */
    public static final String SELLER_ADVERTS = "users/{user}/adverts";
    /** A shop's seller page (UserAdsResponse) by the company slug, same query as SELLER_ADVERTS */
    public static final String SHOP_ADVERTS = "shops/{slug}/adverts";
    /** A landing page's adverts: ?page -> {"results": [...], "next_url"} */
    public static final String LANDING_ADVERTS = "landing/{slug}";
    /** The discounted adverts (the landing page of LANDING_DISCOUNT_ADS): ?page -> {"results": [...], "next_url"} */
    public static final String LANDING_DISCOUNT_ADVERTS = "landing/discounts";
    /** The loan application form for buying an advert: GET {fields, title, text}; POST (form) -> {status, message} */
    public static final String ADVERT_LOAN = "/adverts/%d/loan";

    // ---- advert screens ----
    public static final String USER_FOLLOW_BY_ID = "users/{id}/follow";
    public static final String APP_FEEDBACK = "app-feedback";
    public static final String LEADS_STATS = "/profile/leads/stats";
    public static final String LEADS_ADVERTS = "/profile/leads/adverts";
    public static final String LEADS_OF_ADVERT = "/profile/leads/adverts/%d";
    public static final String LEADS_BY_TYPE = "/profile/leads?type=%d";

    // ---- auth_profile screens ----

    // ---- chat screens ----
    public static final String CHAT_FEED = "chats/{advert_id}/{user_id}";
    public static final String CHAT_SEND_TO_USER = "chats/user/{user_id}";
    public static final String CHAT_MESSAGE_DELETE = "chats/messages/{id}";
    public static final String CHAT_IMAGE_UPLOAD = "chats/images";
    public static final String CHAT_AUDIO_UPLOAD = "chats/audio";
    public static final String CHATS_STATUS = "chats/status";
    public static final String USER_REPORT_SELLER = "users/{id}/report";
    public static final String USER_HIDE = "users/{id}/hide";
    public static final String FEEDBACK_APPEAL = "/opinions/%s/appeal";
    public static final String FEEDBACK_APPEAL_DOCS = "/opinions/appeal/documents";

    // ---- post_ad screens ----
    /** The questions of the free price evaluation of category {id} (JijiApi) */
    public static final String FREE_EVALUATION_FIELDS = "price-valuation/{id}/fields";
    /** The price range of the described item of category {id} (JijiApi) */
    public static final String FREE_EVALUATION = "price-valuation/{id}";

    // ---- settings screens ----
    public static final String SETTINGS_PHONE_CONFIRM_SMS = "profile/phone/confirm/sms";
    public static final String SETTINGS_PHONE_CONFIRM_VERIFY = "profile/phone/confirm/verify";
    public static final String SETTINGS_PHONE_CONFIRM_CALL = "profile/phone/confirm/call";
    public static final String SETTINGS_PHONE_ADD = "profile/phones/add";
    public static final String SETTINGS_PHONE_CHANGE = "profile/phones/change";
    public static final String SETTINGS_PHONE_CHANGE_STATUS = "profile/phones/change/status";
    public static final String SETTINGS_PHONE_CHANGE_SMS = "profile/phones/change/sms";
    public static final String SETTINGS_PHONE_CHANGE_VERIFY = "profile/phones/change/verify";
    public static final String BUSINESS_COMPANY = "/profile/business/company";
    public static final String FAQ_LIST = "faq";
    public static final String BUSINESS_STORE = "/profile/business/store";
    public static final String BUSINESS_DELIVERY = "/profile/business/delivery";

    // ---- money screens ----

    public static final String BALANCE_WITHDRAW = "profile/balance/withdraw";
    public static final String ADVERT_DELETE = "adverts/{id}";
    public static final String AUCTION_BID_ACCEPT = "adverts/{id}/auction/accept";
    public static final String AUCTION_BID_DENY = "adverts/{id}/auction/deny";
    public static final String PROFILE_DISCOUNTS = "profile/discounts";
    public static final String PROFILE_DISCOUNTS_DELETE = "profile/discounts/delete";
    public static final String PAYMENT_ORDER_STATUS = "payments/{id}";
    public static final String BALANCE_RECHARGE = "profile/balance/recharge";
    public static final String DISCOUNT_STEPS = "profile/discounts/steps";
    public static final String PRO_SALES_DAILY_BUDGET = "/pro-sales/daily-budget";
    public static final String DISCOUNT_TIPS = "profile/discounts/tips";
    public static final String PRO_SALES_GUIDES = "pro-sales/guides";

    /**
     * The PDF invoice of a balance recharge: the recharge form's values and the balance type.
     */
    public static String BALANCE_INVOICE(java.util.List<kotlin.Pair<String, String>> params) {
        Uri.Builder builder = Uri.parse(api("/profile/balance/invoice")).buildUpon();
        for (kotlin.Pair<String, String> p : params) {
            builder.appendQueryParameter(p.getFirst(), p.getSecond());
        }
        return builder.build().toString();
    }

    /**
     * The web page of the user's ads, to share.
     */
    public static String MY_ADS_SHARE(int userId) {
        return site("/sellers/%s", userId);
    }

    // ---- auction_kyc screens ----

    /** The auctions list: {"auctions", "tabs", "filters", "total", "next_page", "subscription_id", ...} */
    public static final String AUCTION_LIST = "auction/list";
    public static final String AUCTION_DETAILS = "auction/{guid}";
    public static final String AUCTION_BID = "auction/{guid}/bid";
    public static final String AUCTION_SUBSCRIBE = "auction/subscribe";
    public static final String AUCTION_UNSUBSCRIBE = "auction/unsubscribe";
    /** Following the new auctions similar to one */
    public static final String AUCTION_SUBSCRIBE_SIMILAR = "auction/subscribe-similar";
    public static final String AUCTION_UNSUBSCRIBE_SIMILAR = "auction/unsubscribe-similar";
    /** The auctions the user asked to be told about: makes, grades and selling condition */
    public static final String AUCTION_NOTIFY_FILTERS = "auction/notify-filters";
    /** The saved search of an auctions list's filters */
    public static final String AUCTION_SEARCH_SUBSCRIPTIONS = "auction/search-subscriptions";
    public static final String AUCTION_SEARCH_SUBSCRIPTION = "auction/search-subscriptions/{id}";

    /** {"agreement_signed": bool, "documents": [{"status", "title", "valid_types"}]} */
    public static String AUCTION_DOCUMENTS() {
        return api("/auction/documents");
    }

    /** GET {"text": html}; POST signs it */
    public static String AUCTION_AGREEMENT() {
        return api("/auction/agreement");
    }

    public static String AUCTION_AGREEMENT_SIGN() {
        return api("/auction/agreement/sign");
    }

    /** {"main": [field], "forms": [{"doc_type", "fields": [field]}]} */
    public static String AUCTION_DOCUMENTS_FORMS() {
        return api("/auction/documents/forms");
    }

    public static String AUCTION_DOCUMENTS_SUBMIT() {
        return api("/auction/documents/submit");
    }

    public static String AUCTION_DOCUMENTS_ATTACH() {
        return api("/auction/documents/attach");
    }

    /** {"text": html} */
    public static String AUCTION_INTRO(String role) {
        return api("/auction/intro/%s", role);
    }

    // ---- user pages ----

    /** GET ?type=followers|following[&user_id][&q] -> {"results": [user], "next_url"} */
    public static final String USER_SOCIAL = "/profile/followers";
}

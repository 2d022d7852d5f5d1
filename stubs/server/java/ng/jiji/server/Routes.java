/*
 * Registers the handlers of three routers in the constructor: the v1 API, the staff CRM and the
 * site's own pages. It then answers each exchange from the shared Store, building JSON bodies with
 * map, ok and refused. Most handlers take the signed-in user from the exchange and answer
 * unauthorized when it is null. Many change the Store's objects inside synchronized (store)
 * blocks, so requests that read and write the same objects share that one lock. Route order
 * matters where a literal segment and a "%s" segment could both match, because Router.find returns
 * the first route that matches. Chat events go to users' sockets through the ChatPush passed to
 * the constructor. refusedAsBlocked turns a blocked account's calls, except those in
 * OPEN_TO_BLOCKED, into a 403.
 */
package ng.jiji.server;

import static ng.jiji.server.Exchange.map;
import static ng.jiji.server.Exchange.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

/**
 * Server replacement (stubs/server): the API's handlers, doing the work on the Store. Answers take
 * the shapes of the app's response models (ng.jiji.app.api.model.response) and legacy parsers.
 */
final class Routes {

    /** Sends chat events to a user's open sockets. */
    interface ChatPush {
        void send(int userId, Map<String, Object> event);
    }

    private static final int PAGE_SIZE = 20;
    /** The app's remote config (ConfigPrefs reads it); its hash is the X-Config the app sends back. */
    private static final Map<String, Object> CONFIG = map(
            "country_name", "Testland", "country_code", "TL", "country_time_zone", "UTC",
            "currency_abbr", "TLD", "currency_symbol", "T$", "phone_regex", "^\\+?\\d{7,15}$",
            "support_email", "support@" + ServerFiles.ROOT_DOMAIN, "premium_services_enabled", true,
            "upload_quality", 90, "terms_and_conditions_web_link", "https://" + ServerFiles.ROOT_DOMAIN + "/rules",
            "privacy_policy_web_link", "https://" + ServerFiles.ROOT_DOMAIN + "/privacy",
            // the support chats the app offers (LiveChatManager, SupportButtonsHelper), with the live-chat flag below
            "support_chats", Arrays.asList(map("type", "intercom", "title", "Chat with support"),
                    map("type", "whatsapp", "title", "WhatsApp"), map("type", "facebook", "title", "Messenger")));
    private static final String CONFIG_HASH = Integer.toHexString(CONFIG.toString().hashCode());
    /** X-Flags-V2: the flags' hash, then the flags switched on (the car auctions among them) */
    private static final String FLAGS = "f1[\"app_live_chat_intercom\",\"app_19549\",\"app_car_auction\"]";

    /** Why a user leaves: the last one needs the user's words, the second offers another phone instead. */
    private static final List<Object> DELETE_REASONS = Arrays.asList(
            map("id", 1, "value", "I sold what I wanted to sell", "details_needed", false),
            map("id", 2, "value", "I get calls I do not want", "details_needed", false, "type", "phone"),
            map("id", 3, "value", "Something else", "details_needed", true));

    /** The help centre's questions: id, question, answer (HTML); 112 is the Pro sales pages' question. */
    private static final String[][] FAQ_ANSWERS = {
            {"1", "How do I post an advert?", "<p>Tap <b>Sell</b>, choose a category, add photos, a title and a price, then post.</p>"},
            {"2", "How do I stay safe?", "<p>Meet in a public place, check the item before you pay and never pay in advance.</p>"},
            {"112", "How does Pro sales work?", "<p>Your promoted adverts are shown to more buyers. You pay your <b>bid</b> for each lead"
                    + " (a chat or a call), at most your <b>daily budget</b> a day, from your balance.</p>"}};

    private final Store store;
    private final ChatPush push;
    final Router router = new Router();
    /** the staff CRM on the site host */
    final Router crm = new Router(Paths.CRM_V1);
    /** the site's own pages on the site host */
    final Router site = new Router("");

    Routes(Store store, ChatPush push) {
        this.store = store;
        this.push = push;
        crm
                .on("GET", Paths.SUDOSU, this::sudoSu)
                .on("POST", Paths.SUDO_EXIT, e -> store.sudoExit(e.session()) ? ok() : Exchange.error(403, "forbidden", "Not acting as a user"))
                .on("GET", Paths.KPI_TEAM, this::kpiReport)
                .on("GET", Paths.KPI_REPORT, this::kpiReport)
                .on("GET", Paths.KPI_PROGRESS, this::kpiReport);
        // a reminder letter's one-time sign-in link (https://<root>/otl/<code>): its page signs the user in
        site.on("GET", "/otl/%s", e -> {
            Store.User user = store.useCode(e.args.get(0));
            MockResponse page = new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8");
            return user == null ? page.setResponseCode(410).setBody("<p>This link is no longer valid.</p>")
                    : signedIn(user, page.setBody("<p>You are signed in.</p>"));
        });
        // the business loan's form (the profile's loan_info form_url): a signed-in user's application
        // is kept for the lender and waits as applied
        site.on("GET", "/biz-loan", e -> new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<form method=\"post\"><p>Business loan</p><input name=\"business_name\" placeholder=\"Business name\">"
                        + "<input name=\"amount\" placeholder=\"Amount\"><button>Apply</button></form>"));
        site.on("POST", "/biz-loan", e -> {
            MockResponse page = new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8");
            if (e.user == null) return page.setResponseCode(401).setBody("<p>Sign in to apply.</p>");
            if (blank(e.param("business_name")) || blank(e.param("amount"))) return page.setResponseCode(400).setBody("<p>Fill in all the fields.</p>");
            store.record(e.user, "biz_loan", map("business_name", e.param("business_name"), "amount", e.param("amount")));
            synchronized (store) {
                e.user.loanStatus = "applied";
                e.user.loanStatusNews = true;
            }
            return page.setBody("<p>Your application was sent, the lender will call you.</p>");
        });
        router
                // app start
                .on("GET", Paths.CONFIG, this::config)
                .on("GET", Paths.FLAGS, e -> ok().setHeader("X-Flags-V2", FLAGS))
                .on("GET", Paths.PREMIUM_BADGES, e -> ok("badges", Collections.emptyList()))
                .on("GET", Paths.DEVICE_INFO, this::deviceInfo)
                .on("POST", Paths.PUSH_TOKEN, e -> {
                    store.pushTokens.put(String.valueOf(e.param("install_id")), e.param("token"));
                    return ok();
                })
                // the install's referrer (attribution), kept for staff
                .on("POST", Paths.INSTALL_PARAMS, e -> {
                    if (e.user == null) return Exchange.unauthorized();
                    store.record(e.user, "install_params", e.bodyMap());
                    return ok();
                })
                // sign-in and profile
                .on("POST", Paths.LOGIN, this::login)
                .on("POST", Paths.REGISTER, this::register)
                .on("POST", Paths.LOGOUT, this::logout)
                .on("GET", Paths.LANGUAGES, e -> ok("languages",
                        Collections.singletonList(map("id", "en", "name", "English", "translated_name", "English"))))
                .on("GET", Paths.PROFILE_INFO, this::profileInfo)
                .on("GET", Paths.PROFILE_SETTINGS_PATH, this::profileSettings)
                .on("POST", Paths.PROFILE_SAVE, this::saveProfile)
                .on("GET", Paths.NOTIFICATION_SETTINGS, this::notificationSettings)
                .on("POST", Paths.NOTIFICATION_SETTINGS, this::saveNotificationSettings)
                .on("GET", Paths.BALANCE, this::balance)
                .on("POST", Paths.PROFILE_AVATAR, e -> upload(e, "image", null, "image_id"))
                .on("POST", Paths.RESEND_EMAIL, e -> e.user == null ? Exchange.unauthorized()
                        : ok("message", "We sent a confirmation link to " + e.user.email))
                // the current password is always asked for
                .on("GET", Paths.CHANGE_PASSWORD, e -> e.user == null ? Exchange.unauthorized() : ok("pwd", true))
                .on("POST", Paths.CHANGE_PASSWORD, this::changePassword)
                .on("GET", Paths.PROFILE_DELETE, e -> e.user == null ? Exchange.unauthorized() : ok(
                        "reasons", DELETE_REASONS, "pwd", true, "confirm_types", Arrays.asList(
                                map("type", "sms", "title", "By SMS"), map("type", "email", "title", "By email"))))
                .on("POST", Paths.PROFILE_DELETE_CHECK_PASSWORD, e -> e.user == null ? Exchange.unauthorized()
                        : e.user.password.equals(e.param("pwd")) ? ok()
                        : refused("errors", map("pwd", "Wrong password")))
                .on("POST", Paths.PROFILE_DELETE, this::deleteProfile)
                .on("POST", Paths.AGENT_OTP_AUTH, this::otpLogin)
                .on("POST", Paths.AUTO_LOGIN, this::codeLogin)
                .on("POST", Paths.RESEND_EMAIL_LEGACY, e -> e.user == null ? Exchange.unauthorized() : ok())
                .on("POST", Paths.FORGOT_PASSWORD, this::forgotPassword)
                .on("POST", Paths.RESTORE_PASSWORD_SMS, this::restorePasswordSms)
                .on("POST", Paths.RESTORE_PASSWORD_VERIFY, this::restorePasswordVerify)
                .on("POST", Paths.RESTORE_PASSWORD_CHANGE, this::restorePasswordChange)
                .on("GET", Paths.PROFILE_ALERTS, this::alerts)
                .on("DELETE", Paths.PROFILE_ALERT, e -> {
                    if (e.user == null) {
                        return Exchange.unauthorized();
                    }
                    synchronized (store) {
                        e.user.closedAlerts.add(Integer.parseInt(e.args.get(0)));
                    }
                    return ok();
                })
                // catalogue and adverts
                .on("GET", Paths.CATEGORIES, this::categories)
                .on("GET", Paths.REGIONS, this::regions)
                .on("GET", Paths.SEARCH, e -> listing(e, 0))
                .on("GET", Paths.CATEGORY_LISTING, this::categoryListing)
                .on("GET", Paths.ADVERT_LIST_TRENDING, e -> listing(e, 0))
                .on("GET", Paths.ADVERT_SIMILAR, this::similar)
                .on("GET", Paths.HOME_BANNERS, e -> ok("banners", store.banners))
                .on("GET", Paths.PERSONAL_RECOMMENDATIONS, this::personalRecommendations)
                .on("GET", Paths.SEARCH_SUGGEST, this::suggest)
                .on("GET", Paths.SELLER_ADS, this::sellerAdverts)
                // before ADVERT, whose "%s" would take "new"
                .on("GET", Paths.ADVERT_NEW, this::advertNew)
                .on("GET", Paths.ADVERT_NEW_CV, this::advertNew)
                .on("GET", Paths.ADVERT, this::advert)
                .on("DELETE", Paths.ADVERT, this::deleteAdvert)
                .on("POST", Paths.ADVERT_POST_FORM, this::postAdvert)
                .on("GET", Paths.ADVERT_FORM_VALUES, this::advertFormValues)
                .on("POST", Paths.ADVERTS_DELIVERIES, this::applyDeliveries)
                .on("POST", Paths.ADVERT_EDIT_FORM, this::editAdvert)
                .on("POST", Paths.ADVERT_CLOSE, e -> setOwnStatus(e, "closed"))
                .on("POST", Paths.ADVERT_REACTIVATE, e -> setOwnStatus(e, "active"))
                .on("GET", Paths.ADVERT_TOP, this::checkTop)
                .on("POST", Paths.ADVERT_TOP, this::top)
                .on("GET", Paths.ADVERT_BOOSTER_TARGETS, this::boosterTargets)
                .on("POST", Paths.ADVERT_BOOSTER_MOVE, this::moveBooster)
                .on("GET", Paths.PROFILE_ADVERTS, this::profileAdverts)
                // favourites and saved searches
                .on("POST", Paths.ADVERT_FAVORITE, e -> toggleFavorite(e, e.argLong(0)))
                .on("POST", Paths.FAVORITES_TOGGLE, e -> toggleFavorite(e, e.paramLong("advert_id")))
                .on("GET", Paths.FAVORITES, this::favorites)
                .on("DELETE", Paths.FAVORITES, this::deleteFavorites)
                .on("GET", Paths.SAVED_SEARCHES, this::savedSearches)
                .on("POST", Paths.SAVED_SEARCHES, this::saveSearch)
                .on("DELETE", Paths.SAVED_SEARCHES, e -> deleteSavedSearch(e, 0))
                .on("DELETE", Paths.SAVED_SEARCH, e -> deleteSavedSearch(e, Integer.parseInt(e.args.get(0))))
                .on("POST", Paths.SAVED_SEARCH_VISITED, e -> e.user == null ? Exchange.unauthorized() : ok())
                // chat
                .on("GET", Paths.CHATS_LIST, this::chats)
                .on("GET", Paths.CHAT_IMAGE, this::chatImage)
                .on("GET", Paths.CHAT_AUDIO, this::chatAudio)
                .on("GET", Paths.CHAT, this::chatFeed)
                .on("POST", Paths.CHAT_SEND, e -> sendMessage(e, e.argLong(0), 0))
                .on("POST", Paths.CHAT_SEND_USER, e -> sendMessage(e, e.paramLong("advert_id"), Integer.parseInt(e.args.get(0))))
                .on("POST", Paths.CHAT_SOCKET_TOKEN, this::socketToken)
                // opinions (feedback) and the notification centre
                .on("GET", Paths.OPINION_TYPES, e -> ok("opinions", OPINION_FIELDS))
                .on("GET", Paths.USER_OPINIONS, this::userOpinions)
                .on("POST", Paths.USER_OPINIONS, this::leaveOpinion)
                .on("GET", Paths.OPINION, this::ownOpinion)
                .on("POST", Paths.OPINION, this::editOpinion)
                .on("POST", Paths.OPINION_LIKE, this::likeOpinion)
                .on("GET", Paths.OPINION_REPLIES, this::replies)
                .on("POST", Paths.OPINION_REPLIES, this::reply)
                .on("POST", Paths.OPINION_HIDE, this::hideOpinion)
                .on("GET", Paths.PROFILE_OPINIONS, e -> e.user == null ? Exchange.unauthorized()
                        : opinionList(e, store.opinions(0, e.user.id), null))
                .on("GET", Paths.PROFILE_OPINIONS_CV, e -> e.user == null ? Exchange.unauthorized()
                        : ok("results", Collections.emptyList()))
                .on("GET", Paths.NOTIFICATIONS, this::notifications)
                .on("POST", Paths.NOTIFICATIONS_OPENED, this::notificationsOpened)
                .on("GET", Paths.NOTIFICATIONS_GROUP, this::groupNotifications)
                // the device's scheduled notifications: which to show and when, then each one's content
                .on("GET", Paths.NOTIFICATIONS_PLANNED, this::plannedNotifications)
                .on("GET", Paths.NOTIFICATION_PLANNED, e -> e.user == null ? Exchange.unauthorized()
                        : notice(planned(e, Integer.parseInt(e.args.get(0)))))
                .on("GET", Paths.NOTIFICATION_RENEW, e -> e.user == null ? Exchange.unauthorized()
                        : notice(adsNotice("Renew your ads", staleAdverts(e.user),
                                a -> "https://" + ServerFiles.ROOT_DOMAIN + "/profile-adverts?status=active")))
                .on("GET", Paths.NOTIFICATION_RECOMMENDATIONS, e -> e.user == null ? Exchange.unauthorized()
                        : notice(planned(e, PUSH_RECOMMENDATION)))
                .on("GET", Paths.NOTIFICATION_SEARCH, this::searchNotice)
                .on("GET", Paths.NOTIFICATION_SIMILAR_ADS, this::similarNotice)
                // money
                .on("POST", Paths.INVOICES, this::invoice)
                .on("GET", Paths.PAYMENT_STATUS, this::paymentStatus)
                .on("GET", Paths.PAYMENT_INVOICE_PDF, e -> {
                    Store.Order o = e.user == null ? null : store.order(e.args.get(0));
                    return o == null || o.userId != e.user.id ? Exchange.notFound()
                            : pdf("Invoice " + o.id + ": " + price(o.amount) + " for " + e.user.name());
                })
                .on("GET", Paths.PREMIUM_SERVICES, this::premiumServices)
                .on("GET", Paths.INVITE_FRIENDS, this::invites)
                .on("POST", Paths.INVITE_FRIENDS_PAYOUT, this::invitePayout)
                .on("GET", Paths.PREMIUM_SUBSCRIPTIONS, this::balanceInfo)
                // the screens' requests
                .on("POST", Paths.DEVICE_DATA, e -> {
                    if (!blank(e.param("android_id"))) {
                        store.devices.add(e.param("android_id"));
                    }
                    return ok();
                })
                // the adverts lists showed and the ones tapped, kept for staff
                .on("POST", Paths.IMPRESSIONS, e -> {
                    synchronized (store) {
                        store.impressions.add(e.bodyMap());
                    }
                    return ok();
                })
                .on("GET", Paths.TOP_SEARCHES, this::topSearches)
                .on("GET", Paths.REGION_FIND, this::findRegion)
                .on("GET", Paths.CATEGORY_DYNAMIC_FILTERS, this::dynamicFilters)
                .on("GET", Paths.LANDING_ADVERTS, this::landing)
                .on("GET", Paths.CATEGORY_FORM_FIELDS, this::formFields)
                .on("GET", Paths.POST_AD_GUIDES, this::postAdGuides)
                .on("GET", Paths.PROFILE_FOLLOWERS, this::followers)
                .on("POST", Paths.USER_FOLLOW_BY_ID, e -> follow(e, true))
                .on("DELETE", Paths.USER_FOLLOW_BY_ID, e -> follow(e, false))
                .on("POST", Paths.APP_FEEDBACK, e -> record(e, "app_feedback", "text"))
                .on("GET", Paths.LEADS_STATS, this::leadsStats)
                .on("GET", Paths.LEADS_ADVERTS, this::leadsAdverts)
                .on("GET", Paths.LEADS_OF_ADVERT, e -> leads(e, e.argLong(0), 0))
                .on("GET", Paths.LEADS, e -> leads(e, 0, e.queryInt("type", 0)))
                .on("DELETE", Paths.CHAT_MESSAGE_DELETE, this::deleteMessage)
                .on("POST", Paths.CHAT_IMAGE_UPLOAD, e -> upload(e, "image", "result", "image_id"))
                .on("POST", Paths.CHAT_AUDIO_UPLOAD, e -> upload(e, "audio", null, "name"))
                .on("POST", Paths.CHATS_STATUS, this::roomsStatus)
                .on("POST", Paths.USER_REPORT_SELLER, e -> record(e, "report_user", "abuse_type", "text"))
                .on("POST", Paths.USER_HIDE, this::hideUser)
                .on("POST", Paths.FEEDBACK_APPEAL_DOCS, e -> upload(e, "file", null, "file_id"))
                .on("POST", Paths.FEEDBACK_APPEAL, this::appeal)
                .on("GET", Paths.FREE_EVALUATION_FIELDS, this::evaluationFields)
                .on("GET", Paths.FREE_EVALUATION, this::evaluation)
                .on("GET", Paths.ADVERT_DELIVERY, this::deliveryInfo)
                .on("POST", Paths.ADVERT_DELIVERY, this::orderDelivery)
                .on("GET", Paths.DELIVERY_ORDER, this::deliveryOrderForm)
                .on("POST", Paths.DELIVERY_ORDER_ESTIMATE, e -> deliveryOrder(e, false))
                .on("POST", Paths.DELIVERY_ORDER, e -> deliveryOrder(e, true))
                .on("GET", Paths.DELIVERY_ORDERS, this::deliveryOrders)
                .on("GET", Paths.SETTINGS_PHONES, this::phones)
                .on("DELETE", Paths.SETTINGS_PHONE, this::deletePhone)
                .on("PUT", Paths.SETTINGS_PHONE, this::editPhone)
                .on("POST", Paths.SETTINGS_PHONE_ADD, this::addPhone)
                .on("POST", Paths.SETTINGS_PHONE_PREFERRED, this::preferPhone)
                .on("POST", Paths.REQUEST_HELP, e -> record(e, "help_request", "phone", "type"))
                .on("POST", Paths.SETTINGS_PHONE_CONFIRM_SMS, e -> sendCode(e, ownPhone(e, e.param("phone"))))
                .on("POST", Paths.SETTINGS_PHONE_CONFIRM_VERIFY, this::confirmPhone)
                .on("POST", Paths.SETTINGS_PHONE_CONFIRM_CALL, e -> ownPhone(e, e.param("phone")) == null ? Exchange.notFound()
                        : ok("limit_reached", false, "message", "We are calling you"))
                // no call can be placed from here: the call is never answered
                .on("GET", Paths.SETTINGS_PHONE_CONFIRM_CALL, e -> ownPhone(e, e.query("phone")) == null ? Exchange.notFound()
                        : ok("action", "failed", "limit_reached", false, "message", "The call was not answered"))
                .on("POST", Paths.SETTINGS_PHONE_CHANGE, this::changePhone)
                .on("GET", Paths.SETTINGS_PHONE_CHANGE_STATUS, this::changePhoneStatus)
                .on("POST", Paths.SETTINGS_PHONE_CHANGE_SMS, this::changePhoneSms)
                .on("POST", Paths.SETTINGS_PHONE_CHANGE_VERIFY, this::changePhoneVerify)
                .on("GET", Paths.BUSINESS_COMPANY, e -> businessForm(e, "company"))
                .on("POST", Paths.BUSINESS_COMPANY, e -> saveBusiness(e, "company"))
                .on("GET", Paths.COMPANY_SETTINGS, e -> e.user == null ? Exchange.unauthorized() : Exchange.json(200, companyPage(e.user)))
                .on("POST", Paths.COMPANY_SETTINGS, this::saveCompanySettings)
                .on("GET", Paths.BUSINESS_STORES, e -> businessList(e, "store", "stores"))
                .on("GET", Paths.BUSINESS_DELIVERIES, e -> businessList(e, "delivery", "deliveries"))
                .on("GET", Paths.BUSINESS_STORE, e -> businessForm(e, "store"))
                .on("POST", Paths.BUSINESS_STORE, e -> saveBusiness(e, "store"))
                .on("DELETE", Paths.BUSINESS_STORE, e -> deleteBusiness(e, "store"))
                .on("GET", Paths.BUSINESS_DELIVERY, e -> businessForm(e, "delivery"))
                .on("POST", Paths.BUSINESS_DELIVERY, e -> saveBusiness(e, "delivery"))
                .on("DELETE", Paths.BUSINESS_DELIVERY, e -> deleteBusiness(e, "delivery"))
                .on("GET", Paths.FAQ_LIST, this::faqList)
                .on("GET", Paths.FAQ, this::faq)
                .on("POST", Paths.BALANCE_WITHDRAW, this::withdraw)
                .on("POST", Paths.AUCTION_BID_ACCEPT, e -> answerBid(e, "closed"))
                .on("POST", Paths.AUCTION_BID_DENY, e -> answerBid(e, "close".equals(e.param("method")) ? "closed" : "active"))
                .on("POST", Paths.ADVERT_RENEW, this::renew)
                .on("GET", Paths.PREMIUM_RECOMMENDED, this::recommendedPackages)
                .on("GET", Paths.PROFILE_STATS, this::profileStats)
                .on("POST", Paths.PROFILE_DISCOUNTS, e -> discounts(e, true))
                .on("POST", Paths.PROFILE_DISCOUNTS_DELETE, e -> discounts(e, false))
                .on("GET", Paths.BALANCE_RECHARGE, this::rechargeForm)
                .on("POST", Paths.BALANCE_RECHARGE, this::recharge)
                .on("GET", Paths.DISCOUNT_STEPS, this::discountSteps)
                .on("GET", Paths.PRO_SALES_DAILY_BUDGET, this::dailyBudget)
                .on("POST", Paths.PRO_SALES_DAILY_BUDGET, this::saveDailyBudget)
                .on("GET", Paths.PRO_SALES, this::proSales)
                .on("POST", Paths.PRO_SALES_CAMPAIGN, this::startProSales)
                .on("GET", Paths.PRO_SALES_STEPS, this::proSalesSteps)
                .on("GET", Paths.PRO_SALES_BIDS, this::proSalesBids)
                .on("POST", Paths.PRO_SALES_BIDS, this::saveProSalesBid)
                .on("GET", Paths.PRO_SALES_ADVERTS, this::proSalesAdverts)
                .on("POST", Paths.PRO_SALES_ADVERTS_ENABLE, this::enableProSalesAdverts)
                .on("GET", Paths.PRO_SALES_ADVERT, this::proSalesAdvert)
                .on("POST", Paths.PRO_SALES_ADVERT, this::promoteProSalesAdvert)
                .on("DELETE", Paths.PRO_SALES_CAMPAIGN, e -> {
                    if (e.user == null) return Exchange.unauthorized();
                    synchronized (store) {
                        e.user.proSalesActive = false;
                    }
                    return ok();
                })
                .on("GET", Paths.DISCOUNT_TIPS, e -> e.user == null ? Exchange.unauthorized() : ok("title", "Discount tips",
                        "subtitle", "How discounts sell", "tips", Arrays.asList(
                                map("title", "Buyers filter by discount", "body", "Adverts with a discount show in the <b>Discounts</b> filter"),
                                map("title", "Keep it short", "body", "A discount of a few days makes buyers decide sooner")),
                        "last_tip", map("title", "Your discounts are set", "body", "Buyers see the old and the new price",
                                "buttons", Collections.singletonList(map("label", "See discounted adverts", "action", "discounted_ads")))))
                .on("GET", Paths.PRO_SALES_GUIDES, e -> e.user == null ? Exchange.unauthorized() : ok("guides", Arrays.asList(
                        map("title", "Getting leads", "subtitle", "How promotion brings buyers", "tips", Arrays.asList(
                                map("title", "Promote your best adverts", "body", "Adverts with photos and a fair price get more leads"),
                                map("title", "Answer fast", "body", "Buyers who get an answer within an hour buy more often"))),
                        map("title", "Budget and bids", "subtitle", "What you pay for", "tips", Collections.singletonList(
                                map("title", "You pay for leads", "body", "The daily budget caps what you spend a day"))))))
                .on("GET", Paths.AUCTION_LIST, this::auctions)
                .on("GET", Paths.AUCTION_NOTIFY_FILTERS, this::notifyFilterOptions)
                .on("POST", Paths.AUCTION_NOTIFY_FILTERS, this::saveNotifyFilters)
                .on("POST", Paths.AUCTION_SEARCH_SUBSCRIPTIONS, this::subscribeSearch)
                .on("DELETE", Paths.AUCTION_SEARCH_SUBSCRIPTION, this::unsubscribeSearch)
                .on("GET", Paths.AUCTION_DOCUMENTS, this::documents)
                .on("GET", Paths.KYC_FORM, this::kycForm)
                .on("POST", Paths.KYC_FORM, this::submitKyc)
                .on("POST", Paths.KYC_UPLOAD, this::kycUpload)
                .on("GET", Paths.BLOCKED, this::blockedContent)
                .on("GET", Paths.BLOCKED_FORM, this::blockedForm)
                .on("POST", Paths.BLOCKED_FORM, this::submitBlockedForm)
                .on("POST", Paths.BLOCKED_DOCS, e -> upload(e, "doc", null, "image"))
                .on("GET", Paths.AUCTION_INSPECTION_REGIONS, this::inspectionRegions)
                .on("GET", Paths.AUCTION_INSPECTION_CENTERS, this::inspectionCenters)
                .on("GET", Paths.AUCTION_INSPECTION_CENTER_TIME_SLOTS, this::timeSlots)
                .on("GET", Paths.AUCTION_INSPECTION_CHECK_LIST, e -> ok("menu", Collections.singletonList(map(
                        "id", INSPECTION_TYPE, "condition", "Car inspection before the auction",
                        "docs", Collections.singletonList(map("doc", "Vehicle registration papers", "format", "original",
                                "photos", Collections.emptyList()))))))
                .on("POST", Paths.AUCTION_INSPECTION_BOOKINGS, this::book)
                .on("GET", Paths.AUCTION_INSPECTION_BOOKING, e -> ownBooking(e) == null ? Exchange.notFound()
                        : ok("result", bookingJson(ownBooking(e))))
                .on("DELETE", Paths.AUCTION_INSPECTION_BOOKING, this::cancelBooking)
                .on("GET", Paths.AUCTION_INSPECTION_BOOKING_PDF, this::bookingPdf)
                .on("GET", Paths.AUCTION_INSPECTIONS, this::inspections)
                .on("GET", Paths.BALANCE_INVOICE, e -> e.user == null ? Exchange.unauthorized()
                        : e.queryLong("amount") <= 0 ? Exchange.error(400, "no_amount", "Enter an amount")
                        // an unpaid top-up order, paid at a bank with its id as the reference
                        : pdf("Invoice " + store.newCharge(e.user, "balance", e.queryLong("amount"), 0).id
                                + ": top-up of " + price(e.queryLong("amount")) + " for " + e.user.name()))
                .on("GET", Paths.AUCTION_AGREEMENT, e -> Exchange.json(200, map("text",
                        "<p>I buy the lots I win at the price I bid and pay within three days.</p>")))
                .on("POST", Paths.AUCTION_AGREEMENT_SIGN, this::signAgreement)
                .on("GET", Paths.AUCTION_DOCUMENTS_FORMS, this::documentForms)
                .on("POST", Paths.AUCTION_DOCUMENTS_ATTACH, e -> upload(e, "file", null, "image"))
                .on("POST", Paths.AUCTION_DOCUMENTS_SUBMIT, this::submitDocument)
                // no auction socket is served: a null token turns it off
                .on("POST", Paths.AUCTION_SOCKET_TOKEN, e -> ok("token", null))
                .on("GET", Paths.AUCTION_SETTINGS, this::auctionSettings)
                .on("GET", Paths.AUCTION_LOT_STATE, this::lotState)
                .on("GET", Paths.AUCTION_DETAILS, this::auctionDetails)
                .on("POST", Paths.AUCTION_BID, this::bid)
                .on("POST", Paths.AUCTION_SUBSCRIBE, e -> subscribe(e, false, true))
                .on("POST", Paths.AUCTION_UNSUBSCRIBE, e -> subscribe(e, false, false))
                .on("POST", Paths.AUCTION_SUBSCRIBE_SIMILAR, e -> subscribe(e, true, true))
                .on("POST", Paths.AUCTION_UNSUBSCRIBE_SIMILAR, e -> subscribe(e, true, false))
                // the advert's page and its seller
                .on("POST", Paths.ADVERT_CALLBACK, this::requestCallback)
                .on("POST", Paths.ADVERT_HIDE, this::hideAdvert)
                .on("POST", Paths.ADVERT_UNAVAILABLE, this::reportUnavailable)
                .on("POST", Paths.ADVERT_REPORT, this::reportAdvert)
                .on("GET", Paths.ABUSE_TYPES, e -> ok("abuse_types", ADVERT_ABUSE_TYPES))
                .on("GET", Paths.SELLER_ABUSE_TYPES, e -> ok("abuse_types", SELLER_ABUSE_TYPES))
                .on("GET", Paths.ADVERT_PRICE_HISTORY, this::priceHistory)
                .on("GET", Paths.CHAT_SUGGESTIONS, e -> ok("results", CHAT_SUGGESTIONS))
                .on("GET", Paths.PROFILE_CVS, this::myCvs)
                .on("POST", Paths.ADVERT_APPLY, this::applyCv)
                .on("GET", Paths.ADVERT_APPLIED_CVS, this::appliedCvs)
                .on("GET", Paths.ADVERT_LOAN, this::loanForm)
                .on("POST", Paths.ADVERT_LOAN, this::applyForLoan)
                .on("GET", Paths.ADVERT_FOLLOWERS, this::advertFollowers)
                .on("GET", Paths.ADVERT_PHOTO, this::photo)
                .on("GET", Paths.AUCTION_PHOTO, this::lotPhoto)
                .on("GET", Paths.STICKERS, this::stickers)
                .on("GET", Paths.STICKER_SPRITE, this::stickerSprite);
    }

    private static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return f.format(new Date(millis));
    }

    private static String price(double value) {
        return NumberFormat.getIntegerInstance(Locale.US).format(value);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- app start ----

    /** The config, or only "ok" when the app already holds this one (its hash as "hash"). */
    private MockResponse config(Exchange e) {
        return CONFIG_HASH.equals(e.query("hash")) ? ok() : ok("hash", CONFIG_HASH, "config", CONFIG);
    }

    /**
     * What the server knows of a device (by its android id, known once it sent its description):
     * 404 for a device never seen; a seen one is old, a seller when the signed-in user has adverts,
     * a buyer when they saved some.
     */
    private MockResponse deviceInfo(Exchange e) {
        if (!store.devices.contains(e.query("android_id"))) {
            return Exchange.notFound();
        }
        Store.User u = e.user;
        return ok("is_old", true, "is_seller", u != null && !store.search(0, 0, null, 0, 0, u.id).isEmpty(),
                "is_buyer", u != null && !favoriteAdverts(u, null).isEmpty());
    }

    // ---- sign-in and profile ----

    private MockResponse signedIn(Store.User user, MockResponse response) {
        String session = store.openSession(user);
        // not HttpOnly: the JVM's HttpURLConnection hides HttpOnly cookies from the app's header
        // handler once JijiApp installs a CookieHandler, which a device's connection does not do
        return response.addHeader("Set-Cookie", Exchange.SESSION_COOKIE + "=" + session + "; Path=/; Secure")
                .addHeader("Set-Cookie", Exchange.UID_COOKIE + "=" + user.id + "; Path=/; Secure");
    }

    /** A wrong login or password is refused with an error text as the result. */
    private MockResponse login(Exchange e) {
        String login = e.param("login") != null ? e.param("login") : e.param("email") != null ? e.param("email") : e.param("phone");
        Store.User user = store.checkPassword(login, e.param("password"));
        if (user == null) {
            String text = "Wrong email, phone or password";
            // "error" as the result: the legacy screens read it so, the new ones take any result but "ok" as refused
            return Exchange.json(200, map("status", "error", "result", "error", "message", text,
                    "errors", map("password", Collections.singletonList(text))));
        }
        if (user.agent) {
            // a staff account: the password is not enough, a code goes to its phone
            store.sendCode(user.phone);
            return ok("result", "otp_request");
        }
        return signedIn(user, ok("result", "ok", "user_id", user.id));
    }

    /** The code sent to a staff account's phone at its password sign-in signs it in. */
    private MockResponse otpLogin(Exchange e) {
        Store.User user = store.useCode(e.param("code"));
        if (user == null || !user.agent) {
            return ok("result", "error", "errors", map("code", "Wrong code"));
        }
        return signedIn(user, ok("result", "ok", "user_id", user.id));
    }

    /** The code of a password-reminder link signs its user in. */
    private MockResponse codeLogin(Exchange e) {
        Store.User user = store.useCode(e.param("code"));
        if (user == null) {
            return ok("status", "error", "message", "This link is no longer valid");
        }
        return signedIn(user, ok("user_id", user.id));
    }

    /**
     * A reminder: for an email a letter with a sign-in link (its code read by lastCode(email)),
     * for a phone the offer of an SMS code; a signed-in user gets the letter at the own email.
     */
    private MockResponse forgotPassword(Exchange e) {
        Store.User user = e.user != null ? e.user : store.userOfLogin(e.param("email_or_phone"));
        if (user == null) {
            String text = "No account with this email or phone number";
            return ok("status", "error", "error", text, "errors", map("email_or_phone", Collections.singletonList(text)));
        }
        if (e.user != null || user.email.equalsIgnoreCase(e.param("email_or_phone").trim())) {
            store.sendCode(user.email);
            return ok("type", "email_link", "message", "We have sent a letter to " + user.email);
        }
        return ok("type", "sms_code");
    }

    private MockResponse restorePasswordSms(Exchange e) {
        Store.User user = store.userOfLogin(e.param("email_or_phone"));
        if (user == null || !user.phone.equals(e.param("email_or_phone").trim())) {
            return ok("status", "error", "errors", map("email_or_phone", Collections.singletonList("Enter the phone number of your account")));
        }
        store.sendCode(user.phone);
        return ok("message", "We sent a code to " + user.phone);
    }

    /** The code last sent to the phone (kept for the reset that follows). */
    private MockResponse restorePasswordVerify(Exchange e) {
        Store.User user = store.userOfLogin(e.param("email_or_phone"));
        String code = e.param("code");
        if (user == null || code == null || !code.equals(store.lastCode(user.phone))) {
            return ok("status", "error", "errors", map("code", Collections.singletonList("Wrong code")));
        }
        return ok("users", Collections.singletonList(map("id", user.id, "name", user.name(), "email", user.email)));
    }

    private MockResponse restorePasswordChange(Exchange e) {
        Store.User user = store.userOfLogin(e.param("email_or_phone"));
        String password = e.param("pwd");
        if (password == null || password.length() < 6 || !password.equals(e.param("pwd1"))) {
            return ok("status", "error", "errors", map("pwd", Collections.singletonList("At least 6 characters, typed twice")));
        }
        if (user == null || !store.checkCode(user.phone, e.param("code"))) {
            return ok("status", "error", "errors", map("code", Collections.singletonList("Wrong code")));
        }
        synchronized (store) {
            user.password = password;
        }
        store.closeOtherSessions(user, null);
        return ok();
    }

    /**
     * Alerts, each until the user closes it: a phone not confirmed yet (it opens the SMS
     * confirmation), an email not confirmed yet (it sends the link again), and the oldest advert
     * of a week or more without a boost (it opens the boost's page).
     */
    private MockResponse alerts(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> alerts = new ArrayList<>();
        Store.Phone phone = e.user.phone == null ? null : store.phone(e.user, e.user.phone);
        if (phone != null && !phone.confirmed) {
            alerts.add(alert(1, "Confirm your phone number", "Buyers trust sellers with a confirmed phone number.",
                    "/phone-confirm-sms/" + phone.phone));
        }
        if (e.user.email != null && !e.user.emailConfirmed) {
            alerts.add(alert(2, "Confirm your email", "Follow the link we sent to " + e.user.email
                    + ". No letter? Tap here to get it again.", "/resend-confirmation-email"));
        }
        staleAdverts(e.user).stream().filter(a -> store.boostOf(e.user, a.id) == null).findFirst().ifPresent(a ->
                alerts.add(alert(3, "Sell faster with a Boost", a.title + " has waited for buyers for "
                        + (System.currentTimeMillis() - a.created) / DAY_MS + " days: a Boost shows it above other ads.", "/sc/boost/" + a.id)));
        alerts.removeIf(a -> e.user.closedAlerts.contains(((Map<?, ?>) a).get("id")));
        return ok("title", "Important", "alerts", alerts);
    }

    private static Map<String, Object> alert(int id, String title, String content, String sitePath) {
        return map("id", id, "can_close", true, "type", "warning", "log_close", true, "title", title, "content", content,
                "dest_url", "https://" + ServerFiles.ROOT_DOMAIN + sitePath);
    }

    private MockResponse register(Exchange e) {
        String email = blank(e.param("email")) ? null : e.param("email").trim();
        String phone = blank(e.param("phone")) ? null : e.param("phone").trim();
        String password = e.param("password");
        String firstName = e.param("first_name");
        Map<String, Object> errors = map();
        if (email == null && phone == null) {
            errors.put("email", Collections.singletonList("Enter an email or a phone number"));
        } else if (email != null && !email.matches("^\\S+@\\S+\\.\\S+$")) {
            errors.put("email", Collections.singletonList("Enter a valid email"));
        } else if (store.isLoginTaken(email, phone)) {
            errors.put(email != null ? "email" : "phone", Collections.singletonList("This account already exists"));
        }
        if (password == null || password.length() < 6) {
            errors.put("password", Collections.singletonList("At least 6 characters"));
        }
        if (blank(firstName)) {
            errors.put("first_name", Collections.singletonList("Required"));
        }
        if (!errors.isEmpty()) {
            return Exchange.json(200, map("status", "error", "errors", errors));
        }
        Store.User user = store.register(email, phone, password, firstName.trim(), e.param("last_name"));
        return signedIn(user, ok("result", "ok", "user_id", user.id));
    }

    private MockResponse logout(Exchange e) {
        if (e.session() != null) {
            store.closeSession(e.session());
        }
        return ok("result", "ok")
                .addHeader("Set-Cookie", Exchange.SESSION_COOKIE + "=deleted; Path=/; Max-Age=0")
                .addHeader("Set-Cookie", Exchange.UID_COOKIE + "=deleted; Path=/; Max-Age=0");
    }

    Map<String, Object> profile(Store.User u) {
        Store.Region region = store.regions.get(u.regionId);
        Map<String, Object> p = map(
                "user_id", u.id, "status", "active", "first_name", u.firstName, "last_name", u.lastName,
                "email", u.email, "phone", u.phone, "email_confirmed", u.emailConfirmed,
                "phone_confirmed", store.phone(u, u.phone) != null && store.phone(u, u.phone).confirmed,
                "region_id", u.regionId, "region_name", region == null ? null : region.name,
                "language", "en", "chat_enabled", true, "feedback_enabled", true, "can_switch_feedback", true,
                "can_switch_chat", true, "can_edit_web_site", true, "is_agent", u.agent, "is_company", false,
                "show_whatsapp", u.phone != null, "can_manage_account", !u.agent,
                "is_help_requested", helpRequested(u, "whatsapp"), "multiple_phone_packages", phonePackages(u),
                "seller_page", "https://" + ServerFiles.ROOT_DOMAIN + "/sellerpage-" + u.id);
        p.putAll(u.settings);
        return p;
    }

    /** The paid packages the user bought: each lets the user add a second phone number. */
    private List<String> phonePackages(Store.User u) {
        Set<String> titles = new LinkedHashSet<>();
        for (Store.Order o : store.paidOrders(u)) {
            if (store.packages.containsKey(o.packageId)) titles.add(store.packages.get(o.packageId).title);
        }
        return new ArrayList<>(titles);
    }

    /** Whether the user asked for a manager's call about the type (a kept help request). */
    private boolean helpRequested(Store.User u, String type) {
        synchronized (store) {
            for (Map<String, Object> r : store.records) {
                if ("help_request".equals(r.get("kind")) && Integer.valueOf(u.id).equals(r.get("user_id")) && type.equals(r.get("type"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private MockResponse profileSettings(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Map<String, Object> settings = profile(e.user);
        settings.put("is_sudo", store.isSudo(e.session()));
        return ok("settings", settings);
    }

    /** An agent's KPI pages: no visit or sale of an agent is kept here, so each report lists none. */
    private MockResponse kpiReport(Exchange e) {
        if (e.user == null || !e.user.agent) {
            return e.user == null ? Exchange.unauthorized() : Exchange.error(403, "forbidden", "Staff only");
        }
        return ok("result", Collections.emptyList());
    }

    /** A staff account acts as the user of the id (its session becomes the user's). */
    private MockResponse sudoSu(Exchange e) {
        if (e.user == null || !(e.user.agent || store.isSudo(e.session()))) {
            return e.user == null ? Exchange.unauthorized() : Exchange.error(403, "forbidden", "Staff only");
        }
        Store.User user = store.users.get(Integer.parseInt(e.args.get(0)));
        if (user == null) {
            return Exchange.notFound();
        }
        store.sudo(e.session(), user);
        return ok("user_id", user.id);
    }

    /**
     * The settings of a JSON body's "settings" object or of a form; a bad email is refused.
     */
    @SuppressWarnings("unchecked")
    private MockResponse saveProfile(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Map<String, Object> body = e.bodyMap();
        Map<String, Object> settings = body.get("settings") instanceof Map ? (Map<String, Object>) body.get("settings") : body;
        Object email = settings.get("email");
        if (email != null && !String.valueOf(email).matches("^\\S+@\\S+\\.\\S+$")) {
            return refused("type", "email", "result", map("email", Collections.singletonList("Enter a valid email")),
                    "settings", profile(e.user));
        }
        if (settings.containsKey("first_name") && blank(String.valueOf(settings.get("first_name")))) {
            return refused("result", map("first_name", Collections.singletonList("Enter your first name")),
                    "settings", profile(e.user));
        }
        if ("false".equals(String.valueOf(settings.get("feedback_enabled"))) && e.user.proSalesActive) {
            return refused("type", "cpc", "message", "Buyers see your feedback while your <b>Pro sales</b> campaign runs."
                    + " Go to Pro sales to pause the campaign?", "settings", profile(e.user));
        }
        synchronized (store) {
            Store.User u = e.user;
            for (Map.Entry<String, Object> s : settings.entrySet()) {
                Object v = s.getValue();
                switch (s.getKey()) {
                    case "first_name": u.firstName = String.valueOf(v); break;
                    case "last_name": u.lastName = String.valueOf(v); break;
                    case "email": u.email = String.valueOf(v); break;
                    case "region_id": u.regionId = (int) Double.parseDouble(String.valueOf(v)); break;
                    default: u.settings.put(s.getKey(), v);
                }
            }
        }
        return ok("result", "Saved", "settings", profile(e.user));
    }

    /** A new password (pwd, repeated as pwd1) for the current one (curr_pwd). */
    private MockResponse changePassword(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        String password = e.param("pwd");
        if (!e.user.password.equals(e.param("curr_pwd"))) {
            return refused("errors", map("curr_pwd", Collections.singletonList("Wrong password")));
        }
        if (password == null || password.length() < 6) {
            return refused("errors", map("pwd", Collections.singletonList("At least 6 characters")));
        }
        if (!password.equals(e.param("pwd1"))) {
            return refused("errors", map("pwd1", Collections.singletonList("Passwords should match")));
        }
        synchronized (store) {
            e.user.password = password;
        }
        // signed out everywhere else
        store.closeOtherSessions(e.user, e.session());
        return ok("message", "Your password is changed");
    }

    /**
     * The request to delete the account, kept for staff: confirmed by a code sent to the phone
     * ("sms") or a link sent to the email ("email"); without a confirm type it is deleted at once
     * (the session ends). A body without reason asks to send the confirmation again.
     */
    private MockResponse deleteProfile(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        String reason = e.param("reason");
        String type = e.param("confirm_type");
        if (reason == null) {
            store.record(e.user, "profile_delete_resend", map());
            return ok();
        }
        if (!e.user.password.equals(e.param("pwd"))) {
            return refused("errors", map("pwd", "Wrong password"));
        }
        store.record(e.user, "profile_delete", map("reason", reason, "confirm_type", type, "text", e.param("text")));
        if ("sms".equals(type)) {
            store.sendCode(e.user.phone);
            return ok("contact", e.user.phone);
        }
        if ("email".equals(type)) {
            return ok("contact", e.user.email);
        }
        store.closeSession(e.session());
        return ok("message", "Your account is deleted");
    }

    private MockResponse notificationSettings(Exchange e) {
        return e.user == null ? Exchange.unauthorized() : ok("settings", e.user.notificationSettings);
    }

    private MockResponse saveNotificationSettings(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        synchronized (store) {
            e.user.notificationSettings.putAll(e.bodyMap());
            // the app's form: settings = {"key": kind, "value": on} for each kind, kept as kind -> on
            Object kinds = e.user.notificationSettings.remove("settings");
            for (Object kind : kinds instanceof List ? (List<?>) kinds : kinds == null ? Collections.emptyList() : Collections.singletonList(kinds)) {
                com.google.gson.JsonObject o = com.google.gson.JsonParser.parseString(kind.toString()).getAsJsonObject();
                e.user.notificationSettings.put(o.get("key").getAsString(), o.get("value").getAsBoolean());
            }
        }
        return ok("settings", e.user.notificationSettings);
    }

    /** The profile's sections of the requested scopes (comma separated; none: all). */
    private MockResponse profileInfo(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.User u = e.user;
        String scope = e.query("scope");
        Set<String> scopes = blank(scope) ? null : new HashSet<>(Arrays.asList(scope.split(",")));
        Map<String, Object> body = map("status", "ok");
        int active = store.search(0, 0, null, 0, 0, u.id).size();
        // the scopes are the sections' names (ProfileScope)
        Map<String, Object> sections = map(
                "account_info", map("email_confirmed", u.emailConfirmed, "is_user_had_advert", active > 0,
                        "auction_enabled", false, "auction_visible", false, "has_inspections", false, "auction_bid_at", 0),
                "short_user_info", map("first_name", u.firstName, "last_name", u.lastName,
                        "user_id", u.id, "user_avatar_url", "", "seller_page", profile(u).get("seller_page")),
                "ads_per_status_info", map("active", active),
                "followers_info", map("followers_count", store.followers(u), "followers_new", 0, "following_count", u.following.size()),
                "balance_info", map("boosts", Collections.emptyList(), "tops", Collections.emptyList(),
                        "cashback", "0", "hide_balance", false, "is_user_paid", !store.paidOrders(u).isEmpty(), "remaining", price(u.balance)),
                "advert_discount_info", discountInfo(u),
                "potential_clients_info", map("potential_clients_new_count", 0, "has_active_ads", active > 0),
                // the business loan: its form on the site until an application is sent, then the application's status
                "loan_info", map("can_apply", u.loanStatus == null, "status", u.loanStatus == null ? "new" : u.loanStatus,
                        "show_popup", u.loanStatusNews, "form_url", "https://" + ServerFiles.ROOT_DOMAIN + "/biz-loan"));
        @SuppressWarnings("unchecked")
        Map<String, Object> account = (Map<String, Object>) sections.get("account_info");
        account.putAll(accountAccess(u));
        // Pro Sales promotes the seller's active adverts
        sections.put("pro_sale", map("enabled", active > 0, "has_premium_package", hasPackage(u), "ads_count", active));
        for (Map.Entry<String, Object> s : sections.entrySet()) {
            if (scopes == null || scopes.contains(s.getKey())) {
                body.put(s.getKey(), s.getValue());
            }
        }
        if (body.containsKey("loan_info")) {
            synchronized (store) {
                u.loanStatusNews = false;
            }
        }
        return Exchange.json(200, body);
    }

    /**
     * What the account may use, from the store: car auctions and inspections where the user's
     * province holds lots and inspection centers; the state of the auction access documents and of
     * the identity check (nothing here verifies them: sent ones stay on review); an identity check
     * comes with a paid package.
     */
    private Map<String, Object> accountAccess(Store.User u) {
        Store.Region region = store.regions.get(u.regionId);
        Set<Integer> province = store.regionTree(region == null || region.parentId == 0 ? u.regionId : region.parentId);
        boolean auctions = store.auctions.values().stream().anyMatch(a -> province.contains(a.regionId));
        boolean inspections = store.centers.values().stream().anyMatch(c -> province.contains(c.regionId));
        List<String> docs = new ArrayList<>();
        boolean kycOnReview;
        synchronized (store) {
            for (String[] t : DOCUMENT_TYPES.values()) docs.add(u.documents.getOrDefault(t[0], "required"));
            kycOnReview = u.documents.entrySet().stream().anyMatch(d -> d.getKey().startsWith("kyc-") && d.getValue().equals("on_review"));
        }
        String auctionDocs = docs.contains("declined") ? "declined" : docs.contains("on_review") ? "reviewing"
                : u.agreementSigned && docs.stream().allMatch("verified"::equals) ? "active" : null;
        return map("auction_enabled", auctions, "has_inspections", inspections,
                "auction", auctions ? map("doc_status", auctionDocs) : null,
                "id_verify", map("active", true, "has_package", hasPackage(u), "doc_status", kycOnReview ? "reviewing" : null,
                        "decline_popup", null, "limit_reached", false));
    }

    /** Whether the user paid for one of the packages. */
    private boolean hasPackage(Store.User u) {
        return store.paidOrders(u).stream().anyMatch(o -> store.packages.containsKey(o.packageId));
    }

    /** What a discount may be (as the discounts' route checks it) and how many are left. */
    private Map<String, Object> discountInfo(Store.User u) {
        long now = System.currentTimeMillis() / 1000;
        int active = 0;
        for (Store.Advert a : store.search(0, 0, null, 0, 0, u.id)) {
            if (a.discount > 0) active++;
        }
        return map("meta", map("active", active, "left", 10 - active), "discounts", Collections.emptyList(),
                "percent", map("min", 1, "max", 90, "default", 10),
                "date_start", map("min", now, "max", now + 30 * 86400L, "default", now, "choices", Collections.emptyList()),
                "duration", map("min", 1, "max", 30, "default", 7, "choices", Arrays.asList(
                        map("value", 7, "name", "7 days"), map("value", 14, "name", "14 days"))));
    }

    /** The balance and the packages of the user's paid orders (payments answer unpaid until paid). */
    private MockResponse balance(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> boosts = new ArrayList<>();
        List<Object> tops = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("d MMM yyyy", Locale.US);
        for (Store.Order o : store.paidOrders(e.user)) {
            Store.Package p = store.packages.get(o.packageId);
            if (p == null) {
                continue;
            }
            if (p.id.startsWith("top")) {
                tops.add(map("title", p.title, "count", 1, "remaining", String.valueOf(store.topsLeft(e.user)), "category", null));
            } else {
                // it runs from its payment for its days
                boosts.add(map("id", 1, "order_id", o.id, "type", p.id, "title", p.title, "show_title", p.title,
                        "date_from", day.format(new Date(o.paidAt)), "date_to", day.format(new Date(o.paidAt + p.duration * DAY_MS))));
            }
        }
        return ok("balance", map("amount", e.user.balance, "title", CONFIG.get("currency_symbol") + " " + price(e.user.balance), "hidden", false, "can_withdraw", e.user.balance > 0),
                "boosts", boosts, "tops", tops, "whatsapp", Collections.emptyList());
    }

    // ---- catalogue and adverts ----

    private MockResponse categories(Exchange e) {
        List<Object> list = new ArrayList<>();
        for (Store.Category c : store.categories.values()) {
            list.add(map("id", c.id, "parent_id", c.parentId, "name", c.name, "slug", c.slug,
                    "count", store.search(c.id, 0, null, 0, 0, 0).size()));
        }
        return ok("categories", list, "auctions", Collections.emptyList());
    }

    private MockResponse regions(Exchange e) {
        List<Object> list = new ArrayList<>();
        for (Store.Region r : store.regions.values()) {
            list.add(map("id", r.id, "parent_id", r.parentId, "name", r.name, "slug", r.slug,
                    "level", r.parentId == 0 ? 0 : 1));
        }
        return ok("regions", list);
    }

    /** One advert in the shape of the lists and of the advert page (AdvertResponse.Advert). */
    Map<String, Object> advertJson(Store.Advert a, Store.User viewer) {
        Store.Category category = store.categories.get(a.categoryId);
        Store.Region region = store.regions.get(a.regionId);
        Store.Region parent = region == null ? null : store.regions.get(region.parentId);
        Store.User seller = store.users.get(a.userId);
        List<String> regionsDisplay = new ArrayList<>();
        if (region != null) regionsDisplay.add(region.name);
        if (parent != null) regionsDisplay.add(parent.name);
        String view = price(a.price);
        Map<String, Object> json = map("id", a.id, "guid", "ad" + a.id, "title", a.title, "description", a.description,
                "short_description", a.description.length() > 100 ? a.description.substring(0, 100) : a.description,
                "price", String.valueOf(a.price), "formatted_price", view, "price_obj", map("value", a.price, "view", view),
                "status", a.status, "advert_status", a.status, "category_id", a.categoryId,
                "category_slug", category == null ? "" : category.slug, "longest_tag", "",
                "region_id", a.regionId, "region", region == null ? null : region.name, "regions_display", regionsDisplay,
                "date_created", date(a.created), "date_long", a.created, "count_images", a.photos, "count_videos", 0,
                "images", photos(a), "attributes", attributes(a),
                "user_id", a.userId, "user_name", seller == null ? null : seller.name(),
                "user_phone", seller == null ? null : seller.phone,
                "user_phones", seller == null ? Collections.emptyList() : sellerPhones(seller),
                "is_user_ad", viewer != null && viewer.id == a.userId,
                "is_user_followed", viewer != null && viewer.following.contains(a.userId),
                "is_sent_cv", viewer != null && sentCv(viewer, a.id),
                "is_fav", viewer != null && viewer.favorites.contains(a.id), "fav_count", store.favoriteCount(a.id),
                "is_auction", false, "is_auction_soon", false, "is_boost", viewer != null && viewer.id == a.userId && store.boostOf(viewer, a.id) != null, "is_top", a.tops > 0,
                "discount", a.discount == 0 ? null : map("percent", a.discount, "old_price", map("value", a.price, "view", view),
                        "date_start", a.discountStart, "date_end", a.discountStart + a.discountDays * 86400L),
                "share_link", advertLink(a),
                "actions", viewer != null && viewer.id == a.userId ? ownActions(a, viewer) : null,
                "auction", a.auctionBid > 0 ? map("id", a.id, "status", "finished", "date_start", 0, "date_end", 0,
                        "max_bid", price(a.auctionBid), "is_bid_accepted", false) : null);
        if (a.video != null) {
            List<Object> photos = photos(a);
            json.putAll(map("count_videos", 1, "video", map("id", a.video, "link", "https://www.youtube.com/watch?v=" + a.video,
                    "link_type", "youtube", "preview", photos.isEmpty() ? null : ((Map<?, ?>) photos.get(0)).get("url"))));
        }
        json.putAll(advertPageFields(a, viewer, seller));
        return json;
    }

    /**
     * The advert's form values as its page shows them (AdvertResponse.Attribute): a select's text,
     * a multi-select's texts as tags, a group's rows (each child's label, text and the seed's icon).
     */
    @SuppressWarnings("unchecked")
    private List<Object> attributes(Store.Advert a) {
        List<Object> list = new ArrayList<>();
        Store.Category c = store.categories.get(a.categoryId);
        for (JsonElement el : c == null ? new com.google.gson.JsonArray() : c.formFields) {
            JsonObject f = el.getAsJsonObject();
            Object value = a.attributes.get(f.get("name").getAsString());
            String type = f.get("input_type").getAsString(), label = f.get("label").getAsString();
            if (value == null) continue;
            if ("multi_group".equals(type)) {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> row : (List<Map<String, Object>>) value) {
                    List<Object> cells = new ArrayList<>();
                    for (JsonElement child : f.getAsJsonArray("value")) {
                        JsonObject o = child.getAsJsonObject();
                        cells.add(map("name", o.get("label").getAsString(), "value_str", row.get(o.get("name").getAsString()),
                                "icon", o.has("icon") ? o.get("icon").getAsString() : null));
                    }
                    rows.add(cells);
                }
                list.add(map("name", label, "scheme", rows, "group_type", "group"));
            } else if (filterable(f)) {
                List<String> texts = new ArrayList<>();
                for (JsonElement v : f.getAsJsonArray("possible_values")) {
                    String id = v.getAsJsonObject().get("id").getAsString();
                    if (value instanceof List ? ((List<?>) value).contains(id) : id.equals(value)) {
                        texts.add(v.getAsJsonObject().get("value").getAsString());
                    }
                }
                list.add("select".equals(type) ? map("name", label, "value_str", String.join(", ", texts), "group_type", "value")
                        : map("name", label, "value_list", texts, "group_type", "tags"));
            }
        }
        return list;
    }

    /** The numbers buyers see: the seller's main phone, then the seller's other confirmed ones. */
    private List<String> sellerPhones(Store.User seller) {
        List<String> phones = new ArrayList<>(Collections.singletonList(seller.phone));
        synchronized (store) {
            for (Store.Phone p : seller.phones) {
                if (p.confirmed && !p.phone.equals(seller.phone)) phones.add(p.phone);
            }
        }
        return phones;
    }

    /** What the owner may do with the advert in its state (the my-ads row's buttons and menu). */
    private List<String> ownActions(Store.Advert a, Store.User owner) {
        List<String> actions = new ArrayList<>(Collections.singletonList("edit"));
        if ("active".equals(a.status)) {
            actions.addAll(Arrays.asList("close", "top", "renew", a.discount > 0 ? "discount_edit" : "discount_apply"));
            if (store.boostOf(owner, a.id) != null) actions.add("move_booster");
            if (a.auctionBid > 0) actions.addAll(Arrays.asList("accept_bid", "deny_bid"));
        } else if ("closed".equals(a.status)) {
            actions.addAll(Arrays.asList("reactivate", "delete"));
        } else {
            actions.add("delete");
        }
        return actions;
    }

    /** The request's page ("page", from 1) of the adverts and the url of the next page (null: last). */
    private Object[] page(Exchange e, List<Store.Advert> adverts) {
        int page = Math.max(1, e.queryInt("page", 1));
        List<Object> results = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(adverts.size(), page * PAGE_SIZE); i++) {
            results.add(advertJson(adverts.get(i), e.user));
        }
        String next = adverts.size() > page * PAGE_SIZE
                ? e.url.newBuilder().setQueryParameter("page", String.valueOf(page + 1)).build().toString() : null;
        return new Object[]{results, next};
    }

    private MockResponse categoryListing(Exchange e) {
        Store.Category category = store.categoryBySlug(e.args.get(0));
        return category == null ? Exchange.notFound() : listing(e, 0, category.id);
    }

    private MockResponse listing(Exchange e, int userId) {
        return listing(e, userId, e.queryInt("category_id", 0));
    }

    /**
     * A page of the active adverts by category, region, text ("query") and price, with the url of
     * the next page.
     */
    private MockResponse listing(Exchange e, int userId, int categoryId) {
        List<Store.Advert> found = shown(e, withValues(e, categoryId, store.search(categoryId, e.queryInt("region_id", 0),
                e.query("query"), e.queryLong("price_min"), e.queryLong("price_max"), userId)));
        Object[] page = page(e, found);
        return ok("found", found.size(), "results", page[0], "next_url", page[1]);
    }

    /** Active adverts of the advert's top category (a sub-category's parent), the advert left out. */
    private MockResponse similar(Exchange e) {
        Store.Advert a = store.advert(e.argLong(0));
        if (a == null) {
            return Exchange.notFound();
        }
        List<Object> results = new ArrayList<>();
        for (Store.Advert other : similarAdverts(e, a)) {
            if (results.size() < PAGE_SIZE) {
                results.add(advertJson(other, e.user));
            }
        }
        return ok("found", results.size(), "results", results, "next_url", null);
    }

    private List<Store.Advert> similarAdverts(Exchange e, Store.Advert a) {
        Store.Category category = store.categories.get(a.categoryId);
        int top = category != null && category.parentId > 0 ? category.parentId : a.categoryId;
        List<Store.Advert> similar = shown(e, store.search(top, 0, null, 0, 0, 0));
        similar.removeIf(other -> other.id == a.id);
        return similar;
    }

    /** The advert's page on the site. */
    private String advertLink(Store.Advert a) {
        Store.Category category = store.categories.get(a.categoryId);
        return "https://" + ServerFiles.ROOT_DOMAIN + "/" + (category == null ? "item" : category.slug) + "/" + a.id + ".html";
    }

    /** Listing pages of the categories of the user's favourites. */
    private MockResponse personalRecommendations(Exchange e) {
        List<Object> pages = new ArrayList<>();
        if (e.user != null) {
            Set<Integer> seen = new HashSet<>();
            for (Store.Advert a : favoriteAdverts(e.user, null)) {
                Store.Category c = store.categories.get(a.categoryId);
                if (c != null && seen.add(c.id)) {
                    pages.add(map("url", "https://" + e.url.host() + Paths.API_V1 + String.format(Paths.CATEGORY_LISTING, c.slug),
                            "img_url", "", "label", c.name));
                }
            }
        }
        return ok("pages", pages, "hasMore", false);
    }

    /** The categories holding active adverts that match the typed text, with their counts. */
    private MockResponse suggest(Exchange e) {
        String query = e.query("query");
        List<Object> results = new ArrayList<>();
        if (!blank(query)) {
            Map<Integer, Integer> counts = new java.util.LinkedHashMap<>();
            for (Store.Advert a : store.search(e.queryInt("category_id", 0), e.queryInt("region_id", 0), query, 0, 0, 0)) {
                counts.merge(a.categoryId, 1, Integer::sum);
            }
            for (Map.Entry<Integer, Integer> c : counts.entrySet()) {
                results.add(map("query", query.trim(), "category_id", c.getKey(), "count", c.getValue(),
                        "scope_label", store.categories.get(c.getKey()).name));
            }
        }
        return ok("results", results);
    }

    /** An active advert, or the owner's own in any state; others are not found. */
    private MockResponse advert(Exchange e) {
        Store.Advert a = store.advert(e.argLong(0));
        if (a == null || "deleted".equals(a.status) || (!"active".equals(a.status) && (e.user == null || e.user.id != a.userId))) {
            return Exchange.notFound();
        }
        return ok("result", advertJson(a, e.user));
    }

    private MockResponse deleteAdvert(Exchange e) {
        return setOwnStatus(e, "deleted");
    }

    /** Closes, reactivates or deletes one of the user's own adverts. */
    private MockResponse setOwnStatus(Exchange e, String status) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert a = store.advert(e.argLong(0));
        if (a == null || a.userId != e.user.id || "deleted".equals(a.status)) {
            return Exchange.notFound();
        }
        synchronized (store) {
            a.status = status;
        }
        return ok("use_top", false, "packages", map(), "messages", map());
    }

    /** The packages offered for an own advert (or none), as the premium picker lists them. */
    private MockResponse recommendedPackages(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        long advertId = e.queryLong("advert_id");
        Map<String, Object> packages = new java.util.LinkedHashMap<>();
        for (Store.Package p : store.packages.values()) {
            packages.put(p.id, offer(p, advertId, packages.isEmpty()));
        }
        return ok("titles_h1", "Promote your ad", "titles_description", "Buyers see promoted ads first",
                "btn_buy_text", "Buy", "ordered_key_list", new ArrayList<>(packages.keySet()), "packages", packages);
    }

    /** A package as the premium pickers list it, bought on the payment site for the advert (0: none). */
    private static Map<String, Object> offer(Store.Package p, long advertId, boolean selected) {
        String type = p.id.substring(0, p.id.indexOf('-'));
        String amount = p.id.substring(p.id.indexOf('-') + 1) + ("boost".equals(type) ? " days" : " TOPs");
        return map("id", p.id, "package_id", p.id, "type", type, "category", type, "title", p.title,
                "full_title", p.title, "duration", p.duration, "price", (long) p.price, "selected", selected,
                "main_type", type, "package_sale_title", p.title, "title_text", p.title, "amount_text", amount,
                "payment_url", "https://" + ServerFiles.ROOT_DOMAIN + "/sc/buy/" + p.id + (advertId > 0 ? "?advert_id=" + advertId : ""));
    }

    /**
     * The seller's statistics of the last 30 days, newest first: visitors (the server counts none),
     * phone views (none) and the chats buyers started on the seller's adverts, by day.
     */
    private MockResponse profileStats(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Map<String, Object> chats = new java.util.LinkedHashMap<>();
        for (Store.Advert a : store.search(0, 0, null, 0, 0, e.user.id)) {
            for (Store.Room r : chatRooms(a)) {
                chats.merge(day.format(new Date(r.messages.get(0).date)), 1, (x, y) -> (Integer) x + (Integer) y);
            }
        }
        List<Object> views = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            views.add(Arrays.asList(day.format(new Date(System.currentTimeMillis() - i * DAY_MS)), 0));
        }
        return Exchange.json(200, map("status", "ok", "views", views, "contact_view", Collections.emptyList(),
                "chat_requests", chats, "received_cvs", map()));
    }

    /** Answers the car auction's bid on an own advert: the bid is gone, the advert takes the status. */
    private MockResponse answerBid(Exchange e, String status) {
        Store.Advert a = e.user == null ? null : ownAdvert(e);
        if (a == null || a.auctionBid == 0) {
            return a == null && e.user == null ? Exchange.unauthorized() : Exchange.notFound();
        }
        synchronized (store) {
            a.auctionBid = 0;
        }
        return setOwnStatus(e, status);
    }

    /** Renews an own active advert: it is dated now, so the lists show it first. */
    private MockResponse renew(Exchange e) {
        Store.Advert a = e.user == null ? null : ownAdvert(e);
        if (a == null || !"active".equals(a.status)) {
            return e.user == null ? Exchange.unauthorized() : Exchange.notFound();
        }
        synchronized (store) {
            a.created = System.currentTimeMillis();
        }
        return ok("use_top", false, "packages", map(), "messages", map());
    }

    /**
     * The user's own adverts of a section ("active", "closed", ..., "all"), of a category and
     * matching a text, with the count per section.
     */
    private MockResponse profileAdverts(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        String section = e.query("section") == null ? "active" : e.query("section");
        int categoryId = e.queryInt("category_id", 0);
        Set<Integer> categories = categoryId > 0 ? store.categoryTree(categoryId) : null;
        String query = e.query("query");
        List<String> discount = e.url.queryParameterValues("discount");
        List<Store.Advert> own = new ArrayList<>();
        Map<String, Object> stats = map("all", 0);
        Map<Integer, Integer> inCategory = new java.util.LinkedHashMap<>();
        int withDiscount = 0;
        int inSection = 0;
        synchronized (store) {
            for (Store.Advert a : store.adverts.values()) {
                if (a.userId != e.user.id || "deleted".equals(a.status)) {
                    continue;
                }
                stats.merge(a.status, 1, (x, y) -> (Integer) x + (Integer) y);
                stats.merge("all", 1, (x, y) -> (Integer) x + (Integer) y);
                if (!"all".equals(section) && !section.equals(a.status)) {
                    continue;
                }
                inSection++;
                inCategory.merge(a.categoryId, 1, Integer::sum);
                if (a.discount > 0) withDiscount++;
                if ((categories == null || categories.contains(a.categoryId))
                        && (blank(query) || a.title.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT)))
                        && (discount.isEmpty() || discount.contains(a.discount > 0 ? "with" : "without"))) {
                    own.add(a);
                }
            }
        }
        Collections.reverse(own);
        String sort = e.query("sort");
        if ("price_asc".equals(sort)) own.sort(Comparator.comparingLong(a -> a.price));
        else if ("price_desc".equals(sort)) own.sort(Comparator.comparingLong(a -> -a.price));
        else own.sort(Comparator.comparingLong(a -> "old".equals(sort) ? a.created : -a.created));
        List<Object> categoryFilters = new ArrayList<>();
        categoryFilters.add(map("id", null, "title", "All categories", "count", inSection, "all_categories", true));
        for (Map.Entry<Integer, Integer> c : inCategory.entrySet()) {
            categoryFilters.add(map("id", c.getKey(), "title", store.categories.get(c.getKey()).name, "count", c.getValue()));
        }
        Map<String, Object> discountMeta = discountInfo(e.user);
        Object[] page = page(e, own);
        return ok("results", page[0], "stats", stats, "next_url", page[1],
                "sort", Arrays.asList(map("value", "new", "name", "Newest first"), map("value", "old", "name", "Oldest first"),
                        map("value", "price_asc", "name", "Cheapest first"), map("value", "price_desc", "name", "Most expensive first")),
                "category_filters", categoryFilters,
                "discount_meta", map("active", ((Map<?, ?>) discountMeta.get("meta")).get("active"),
                        "left", ((Map<?, ?>) discountMeta.get("meta")).get("left"), "enabled", "active".equals(section)),
                "discount_filter", Arrays.asList(map("name", "With a discount", "value", "with", "count", withDiscount),
                        map("name", "Without a discount", "value", "without", "count", inSection - withDiscount)));
    }

    /** A blank advert or CV for the posting form, with the user's contacts; its id (photos go to it) is the one it is posted under. */
    private MockResponse advertNew(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.User u = e.user;
        return ok("result", map("id", store.draftId(u), "region_id", u.regionId, "user_id", u.id, "user_name", u.name(),
                "user_phones", Collections.singletonList(map("id", 1, "phone", u.phone, "confirmed", true)),
                "images", Collections.emptyList(), "attributes", map()),
                "allow_change_category", true);
    }

    /**
     * Stores the advert of a posting form; lists show it at once. Without a session the answer asks
     * for a user ("user_id"); missing fields are refused field by field. The answer says whether the
     * user's phone, or else email, still waits for its confirmation.
     */
    private MockResponse postAdvert(Exchange e) {
        if (e.user == null) {
            return Exchange.json(200, map("status", "error",
                    "result", map("user_id", Collections.singletonList("Sign in to post an advert"))));
        }
        Map<String, Object> errors = formErrors(e);
        if (!errors.isEmpty()) {
            return Exchange.json(200, map("status", "error", "result", errors));
        }
        String description = e.param("description");
        boolean usedUp = store.freeLimitReached(e.user, (int) e.paramLong("category_id"));
        Store.Advert a = store.postAdvert(e.user, (int) e.paramLong("category_id"), (int) e.paramLong("region_id"),
                e.param("title").trim(), description == null ? "" : description, e.paramLong("price"));
        store.setAttributes(a, formAttributes(e));
        MockResponse limited = overFreeLimit(e, a, usedUp);
        if (limited != null) {
            return limited;
        }
        Store.Phone phone = e.user.phone == null ? null : store.phone(e.user, e.user.phone);
        return ok("result", map("id", a.id, "advert_id", a.id), "can_post_free_ad", true,
                "can_post_with", Collections.emptyList(), "messages", map(), "use_top", false,
                "request_user_phone", phone != null && !phone.confirmed, "phone_to_confirm", e.user.phone,
                "email_confirmed", e.user.emailConfirmed, "show_delivery_popup", showDeliveryPopup(e.user, a));
    }

    /**
     * A form's advert past its category's free limit waits as a draft (as one to post later does):
     * the answer says free posting is used up, with the packages that can post it (with use_balance,
     * what the balance holds toward them). Null when it goes up (a draft then becomes active).
     */
    private MockResponse overFreeLimit(Exchange e, Store.Advert a, boolean usedUp) {
        boolean later = "true".equals(e.param("post_later"));
        synchronized (store) {
            a.status = usedUp || later ? "draft" : "active";
        }
        if (!usedUp || later) {
            return null;
        }
        Map<String, Object> packages = map();
        for (Store.Package p : store.packages.values()) {
            Map<String, Object> offer = offer(p, a.id, packages.isEmpty());
            if ("true".equals(e.param("use_balance")) && e.user.balance > 0) {
                offer.put("remainings", map("cashback", (long) e.user.balance, "cashback_text", price(e.user.balance)));
            }
            packages.put(p.id, offer);
        }
        return Exchange.json(200, map("status", "error", "result", map(), "can_post_free_ad", false,
                "can_post_with", new ArrayList<>(packages.keySet()), "packages", packages, "messages",
                map("titles_description", "Your free ads in " + store.categories.get(a.categoryId).name + " are used up: a package posts this one")));
    }

    /** The fields of a posting form that are missing or wrong, each with its message. */
    private Map<String, Object> formErrors(Exchange e) {
        Map<String, Object> errors = map();
        if (!store.categories.containsKey((int) e.paramLong("category_id"))) {
            errors.put("category_id", Collections.singletonList("Choose a category"));
        }
        if (!store.regions.containsKey((int) e.paramLong("region_id"))) {
            errors.put("region_id", Collections.singletonList("Choose a region"));
        }
        if (blank(e.param("title"))) {
            errors.put("title", Collections.singletonList("Enter a title"));
        }
        // price type 4: "contact for price", the advert has none
        if (e.paramLong("price") <= 0 && !"4".equals(e.param("price_type"))) {
            errors.put("price", Collections.singletonList("Enter a price"));
        }
        Map<String, Object> attributes = formAttributes(e);
        for (JsonObject f : categoryFields(e)) {
            String error = fieldError(f, attributes.get(f.get("name").getAsString()), attributes);
            if (error == null) error = kindError(e, f, attributes.get(f.get("name").getAsString()));
            if (error != null) errors.put(f.get("name").getAsString(), Collections.singletonList(error));
        }
        return errors;
    }

    /** The posted category's own form fields (the seed's form_fields), none for an unknown category. */
    private List<JsonObject> categoryFields(Exchange e) {
        Store.Category c = store.categories.get((int) e.paramLong("category_id"));
        List<JsonObject> fields = new ArrayList<>();
        if (c != null) for (JsonElement f : c.formFields) fields.add(f.getAsJsonObject());
        return fields;
    }

    /**
     * The posted values of the category's own form fields, by name, as the advert keeps them: a
     * field's text, or its texts when sent several times or a multi-select; blank ones left out.
     */
    private Map<String, Object> formAttributes(Exchange e) {
        Map<String, Object> values = map();
        for (JsonObject f : categoryFields(e)) {
            if (f.has("value") && f.get("value").isJsonArray()) {
                List<Object> rows = groupRows(e, f.get("name").getAsString());
                if (!rows.isEmpty()) values.put(f.get("name").getAsString(), rows);
                continue;
            }
            List<String> posted = new ArrayList<>();
            for (String v : e.params(f.get("name").getAsString())) if (!blank(v)) posted.add(v.trim());
            if (posted.isEmpty()) continue;
            boolean multi = posted.size() > 1 || "multi_select".equals(f.get("input_type").getAsString())
                    || "delivery".equals(f.get("input_type").getAsString());
            values.put(f.get("name").getAsString(), multi ? posted : posted.get(0));
        }
        return values;
    }

    /** "name[row][child]": a value of a group field's row (a bulk price's too), as the form sends it. */
    private static final Pattern GROUP_KEY = Pattern.compile("(.+)\\[(\\d+)]\\[(.+)]");

    /** A group field's posted rows, in order, each its child fields' texts by name (blank ones left out). */
    private static List<Object> groupRows(Exchange e, String name) {
        TreeMap<Integer, Map<String, Object>> rows = new TreeMap<>();
        for (String key : e.paramNames()) {
            Matcher m = GROUP_KEY.matcher(key);
            if (m.matches() && m.group(1).equals(name) && !blank(e.param(key))) {
                rows.computeIfAbsent(Integer.parseInt(m.group(2)), i -> map()).put(m.group(3), e.param(key).trim());
            }
        }
        return new ArrayList<>(rows.values());
    }

    /**
     * Why the posted value of a field of a kind of its own is refused, or null: a group's row (a
     * bulk price) whose child field is refused, or a delivery option that is not the seller's.
     */
    @SuppressWarnings("unchecked")
    private String kindError(Exchange e, JsonObject field, Object value) {
        if (value != null && field.has("value") && field.get("value").isJsonArray()) {
            for (Map<String, Object> row : (List<Map<String, Object>>) value) {
                for (JsonElement child : field.getAsJsonArray("value")) {
                    String error = fieldError(child.getAsJsonObject(), row.get(child.getAsJsonObject().get("name").getAsString()), row);
                    if (error != null) return error;
                }
            }
        }
        if (value != null && "delivery".equals(field.get("input_type").getAsString())) {
            for (String id : (List<String>) value) {
                if (!deliveryOptions(e.user).containsKey(Integer.parseInt(id))) return "Choose your own delivery options";
            }
        }
        return null;
    }

    /** The seller's delivery options (business details) by id. */
    private static Map<Integer, Map<String, Object>> deliveryOptions(Store.User u) {
        return u.business.getOrDefault("delivery", Collections.emptyMap());
    }

    /** Whether to ask after posting the advert with delivery options to put them on the seller's other adverts. */
    private boolean showDeliveryPopup(Store.User u, Store.Advert posted) {
        synchronized (store) {
            for (Store.Advert a : store.adverts.values()) {
                if (a.userId == u.id && a != posted && "active".equals(a.status) && posted.attributes.containsKey("delivery")) return true;
            }
        }
        return false;
    }

    /** Puts the delivery options (the seller's) on the seller's active adverts whose form has a delivery field. */
    private MockResponse applyDeliveries(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<String> ids = e.params("delivery_ids");
        for (String id : ids) {
            if (!deliveryOptions(e.user).containsKey(Integer.parseInt(id))) return Exchange.notFound();
        }
        synchronized (store) {
            for (Store.Advert a : store.adverts.values()) {
                Store.Category c = store.categories.get(a.categoryId);
                boolean offers = false;
                for (JsonElement f : c == null ? new com.google.gson.JsonArray() : c.formFields) {
                    offers |= "delivery".equals(f.getAsJsonObject().get("input_type").getAsString());
                }
                if (a.userId == e.user.id && "active".equals(a.status) && offers && !ids.isEmpty()) a.attributes.put("delivery", new ArrayList<>(ids));
            }
        }
        return ok();
    }

    /**
     * Why a form field's posted value is refused, or null: a required field left empty, or a value
     * that is not one of its possible_values, or an option whose parent_id is not the value of the
     * field's parent (a model of another make than the chosen one).
     */
    private static String fieldError(JsonObject field, Object value, Map<String, Object> values) {
        String label = (field.has("label") ? field.get("label").getAsString() : field.get("name").getAsString()).toLowerCase(Locale.ROOT);
        if (value == null) {
            boolean required = field.has("required") && field.get("required").getAsBoolean();
            return !required ? null : (field.has("possible_values") ? "Choose the " : "Enter the ") + label;
        }
        if (!field.has("possible_values")) {
            return null;
        }
        Object parent = field.has("parent") ? values.get(field.get("parent").getAsString()) : null;
        for (Object v : value instanceof List ? (List<?>) value : Collections.singletonList(value)) {
            JsonObject option = null;
            for (JsonElement o : field.getAsJsonArray("possible_values")) {
                if (o.getAsJsonObject().get("id").getAsString().equals(v)) option = o.getAsJsonObject();
            }
            if (option == null) {
                return "Choose the " + label + " from the list";
            }
            if (option.has("parent_id") && !option.get("parent_id").getAsString().equals(parent)) {
                return "Choose the " + label + " of the chosen " + field.get("parent").getAsString();
            }
        }
        return null;
    }

    /**
     * A category's own form field as the form reads it; with an advert, its stored value as the
     * field's "value" (a list's texts joined by commas: an array there would be a group's child
     * fields), unless the seed gives the field a value of its own.
     */
    private static JsonObject seededField(JsonElement field, Store.Advert a) {
        JsonObject f = field.getAsJsonObject().deepCopy();
        Object value = a == null ? null : a.attributes.get(f.get("name").getAsString());
        if (value != null && !f.has("value")) {
            f.addProperty("value", value instanceof List ? String.join(",", (List<String>) value) : value.toString());
        }
        return f;
    }

    /** The user's own advert or CV, or null (deleted ones too). */
    private Store.Advert ownAdvert(Exchange e) {
        Store.Advert a = store.advertOrCv(e.argLong(0));
        return a == null || a.userId != e.user.id || "deleted".equals(a.status) ? null : a;
    }

    /** An own advert's values for its edit form. */
    private MockResponse advertFormValues(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert a = ownAdvert(e);
        if (a == null) {
            return Exchange.notFound();
        }
        return ok("result", map("id", a.id, "category_id", a.categoryId, "region_id", a.regionId, "title", a.title,
                "description", a.description, "price", a.price, "user_id", a.userId, "user_name", e.user.name(),
                "images", Collections.emptyList(), "attributes", new LinkedHashMap<>(a.attributes),
                "price_type", a.attributes.get("price_type"), "delivery", a.attributes.get("delivery")),
                "allow_change_category", true);
    }

    /** Saves the edit form of an own advert; missing fields are refused as when posting. */
    private MockResponse editAdvert(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert a = ownAdvert(e);
        if (a == null) {
            return Exchange.notFound();
        }
        Map<String, Object> errors = formErrors(e);
        if (!errors.isEmpty()) {
            return Exchange.json(200, map("status", "error", "result", errors));
        }
        String description = e.param("description");
        synchronized (store) {
            a.categoryId = (int) e.paramLong("category_id");
            a.regionId = (int) e.paramLong("region_id");
            a.title = e.param("title").trim();
            a.description = description == null ? "" : description;
            a.price = e.paramLong("price");
            store.setAttributes(a, formAttributes(e));
        }
        MockResponse limited = "draft".equals(a.status) ? overFreeLimit(e, a, store.freeLimitReached(e.user, a.categoryId)) : null;
        if (limited != null) {
            return limited;
        }
        return ok("result", map("id", a.id, "advert_id", a.id), "can_post_free_ad", true,
                "can_post_with", Collections.emptyList(), "messages", map(), "use_top", false);
    }

    /** Whether a TOP the user paid for is left to put on the own advert. */
    private MockResponse checkTop(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        if (ownAdvert(e) == null) {
            return Exchange.notFound();
        }
        int left = store.topsLeft(e.user);
        return ok("can_activate", left > 0, "tops_left", left);
    }

    /** Puts one of the user's paid TOPs on the own advert; with none left nothing is put ("items" empty). */
    private MockResponse top(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert a = ownAdvert(e);
        if (a == null) {
            return Exchange.notFound();
        }
        synchronized (store) {
            if (store.topsLeft(e.user) <= 0) {
                return ok("values", map("items", Collections.emptyList(), "tops_left", 0));
            }
            e.user.topsUsed++;
            a.tops++;
            return ok("message", "Your ad is in TOP now", "advert", advertJson(a, e.user),
                    "values", map("items", Collections.singletonList(a.tops), "tops_left", store.topsLeft(e.user)));
        }
    }

    /** The user's other active adverts the booster (a paid boost) of the own advert may move to. */
    private MockResponse boosterTargets(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert a = ownAdvert(e);
        if (a == null || store.boostOf(e.user, a.id) == null) {
            return Exchange.notFound();
        }
        List<Store.Advert> others = new ArrayList<>(store.search(0, 0, null, 0, 0, e.user.id));
        others.remove(a);
        Object[] page = page(e, others);
        for (Object o : (List<?>) page[0]) {
            // each of them may take the booster (its row's Apply booster)
            @SuppressWarnings("unchecked") List<String> actions = (List<String>) ((Map<?, ?>) o).get("actions");
            actions.add("apply_booster");
        }
        return ok("results", page[0], "found", others.size(), "items_per_page", PAGE_SIZE);
    }

    /** Moves the booster of the own advert to another own active advert ("advert_id"). */
    private MockResponse moveBooster(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert from = ownAdvert(e);
        Store.Advert to = store.advert(e.paramLong("advert_id"));
        Store.Order boost = from == null ? null : store.boostOf(e.user, from.id);
        if (boost == null) {
            return refused("message", "This ad has no booster to move");
        }
        if (to == null || to.userId != e.user.id || !"active".equals(to.status) || to == from) {
            return refused("message", "Choose another active ad of yours");
        }
        synchronized (store) {
            boost.advertId = to.id;
        }
        return ok();
    }

    // ---- favourites and saved searches ----

    private MockResponse toggleFavorite(Exchange e, long advertId) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        if (store.advert(advertId) == null) {
            return Exchange.notFound();
        }
        boolean fav = store.toggleFavorite(e.user, advertId);
        return ok("is_fav", fav, "fav_count", store.favoriteCount(advertId));
    }

    private List<Store.Advert> favoriteAdverts(Store.User user, String type) {
        List<Store.Advert> list = new ArrayList<>();
        synchronized (store) {
            for (Long id : user.favorites) {
                Store.Advert a = store.advert(id);
                if (a != null && (!"inactive".equals(type) || !"active".equals(a.status))) {
                    list.add(a);
                }
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** The favourites, newest first; type "inactive": those no longer active. */
    private MockResponse favorites(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Store.Advert> list = favoriteAdverts(e.user, e.query("type"));
        return ok("adverts", page(e, list)[0], "total_count", list.size());
    }

    /** Removes the inactive ("inactive") or all favourites. */
    private MockResponse deleteFavorites(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Store.Advert> removed = favoriteAdverts(e.user, "inactive".equals(e.query("type")) ? "inactive" : null);
        synchronized (store) {
            for (Store.Advert a : removed) {
                e.user.favorites.remove(a.id);
            }
        }
        return ok();
    }

    /**
     * The saved searches in both answers' shapes: the list ("results", "total_count") and the
     * count ("success", "count").
     */
    private MockResponse savedSearches(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> results = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<Integer, Map<String, Object>> s : e.user.savedSearches.entrySet()) {
                results.add(map("id", s.getKey(), "data", s.getValue()));
            }
        }
        Collections.reverse(results);
        return ok("results", results, "total_count", results.size(), "success", true, "count", results.size());
    }

    private MockResponse saveSearch(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Map<String, Object> search = e.bodyMap();
        search.remove("id");
        int id = store.saveSearch(e.user, search);
        return ok("success", true, "id", id, "count", e.user.savedSearches.size());
    }

    /** One saved search, or all of them (id 0). */
    private MockResponse deleteSavedSearch(Exchange e, int id) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        boolean removed;
        synchronized (store) {
            removed = id == 0 ? !e.user.savedSearches.isEmpty() : e.user.savedSearches.remove(id) != null;
            if (id == 0) e.user.savedSearches.clear();
        }
        if (!removed && id != 0) {
            return Exchange.notFound();
        }
        return ok("success", true, "id", id, "count", e.user.savedSearches.size());
    }

    // ---- chat ----

    /**
     * A message as ChatMessageResponse ("user_id", "date_raw" in ms, the urls of its images and voice note)
     * and the legacy parser ("sender_id", "date" in s) read it.
     */
    private Map<String, Object> messageJson(Store.Message m) {
        return map("id", m.id, "user_id", m.senderId, "sender_id", m.senderId, "text", m.text, "images", imageUrls(m),
                "sticker_id", m.stickerId, "audio_url", m.audio == null ? null : apiUrl(String.format(Paths.CHAT_AUDIO, m.audio)),
                "status", m.seen ? "seen" : "new", "date_raw", m.date, "date", m.date / 1000, "date_created", date(m.date));
    }

    private static List<Object> imageUrls(Store.Message m) {
        List<Object> urls = new ArrayList<>();
        for (long id : m.images) {
            urls.add(apiUrl(String.format(Paths.CHAT_IMAGE, id)));
        }
        return urls;
    }

    /** An image sent in a chat: a plain PNG (png). */
    private MockResponse chatImage(Exchange e) {
        long id = e.argLong(0);
        return sent(m -> m.images.contains(id)) ? png(id) : Exchange.notFound();
    }

    /** A voice note sent in a chat: a second of silence (8 kHz, 8-bit WAV), as the server keeps no sound. */
    private MockResponse chatAudio(Exchange e) {
        if (!sent(m -> e.args.get(0).equals(m.audio))) {
            return Exchange.notFound();
        }
        okio.Buffer wav = new okio.Buffer().writeUtf8("RIFF").writeIntLe(36 + 8000).writeUtf8("WAVEfmt ")
                .writeIntLe(16).writeShortLe(1).writeShortLe(1).writeIntLe(8000).writeIntLe(8000)
                .writeShortLe(1).writeShortLe(8).writeUtf8("data").writeIntLe(8000);
        for (int i = 0; i < 8000; i++) {
            wav.writeByte(128);
        }
        return new MockResponse().setHeader("Content-Type", "audio/wav").setBody(wav);
    }

    /** Whether a message of some room matches. */
    private boolean sent(java.util.function.Predicate<Store.Message> match) {
        synchronized (store) {
            return store.rooms.values().stream().anyMatch(r -> r.messages.stream().anyMatch(match));
        }
    }

    /** The sticker sprites (StickerLoader): one group of plain coloured circles, its SVG served by stickerSprite. */
    private MockResponse stickers(Exchange e) {
        List<Object> ids = new ArrayList<>();
        for (int i = 1; i <= STICKER_COUNT; i++) {
            ids.add(STICKER_GROUP + "-" + i);
        }
        return Exchange.json(200, map("sprites", Collections.singletonList(map("group", STICKER_GROUP,
                "url", apiUrl(String.format(Paths.STICKER_SPRITE, STICKER_GROUP + ".svg")), "ids", ids))));
    }

    /** The group's sprite: a symbol per sticker, a solid circle of its own colour. */
    private MockResponse stickerSprite(Exchange e) {
        if (!e.args.get(0).equals(STICKER_GROUP + ".svg")) {
            return Exchange.notFound();
        }
        StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\">");
        for (int i = 1; i <= STICKER_COUNT; i++) {
            svg.append(String.format(Locale.ROOT, "<symbol id=\"%s-%d\" viewBox=\"0 0 64 64\">"
                            + "<circle cx=\"32\" cy=\"32\" r=\"30\" fill=\"#%06x\"/></symbol>",
                    STICKER_GROUP, i, java.awt.Color.HSBtoRGB(i / (float) STICKER_COUNT, 0.5f, 1f) & 0xffffff));
        }
        return new MockResponse().setHeader("Content-Type", "image/svg+xml").setBody(svg.append("</svg>").toString());
    }

    /** The bundled group's name and size, which the server's group replaces. */
    private static final String STICKER_GROUP = "people";
    private static final int STICKER_COUNT = 20;

    private Map<String, Object> roomAdvert(Store.Advert a) {
        return a == null ? null : map("id", a.id, "title", a.title, "price", price(a.price), "img_url", null,
                "user_id", a.userId, "status", a.status, "is_closed", !"active".equals(a.status),
                "region_id", a.regionId, "suggest_close", false);
    }

    /** The user's conversations, latest first: the active ones, or those of the folder "filter" ("spam"). */
    private MockResponse chats(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> list = new ArrayList<>();
        int unreadRooms = 0;
        int unreadTotal = 0;
        String folder = e.query("filter") == null ? "active" : e.query("filter");
        for (Store.Room r : store.roomsOf(e.user)) {
            if (!folder.equals(r.folders.getOrDefault(e.user.id, "active"))) {
                continue;
            }
            Store.User other = store.users.get(r.other(e.user.id));
            Store.Message last = Store.last(r);
            Store.User sender = store.users.get(last.senderId);
            List<Object> images = imageUrls(last);
            int unread = store.unread(r, e.user);
            unreadRooms += unread > 0 ? 1 : 0;
            unreadTotal += unread;
            list.add(map("room_id", r.id, "advert", roomAdvert(store.advert(r.advertId)),
                    "user_id", other.id, "user_name", other.name(), "avatar_url", null,
                    "date_created", date(r.messages.get(0).date), "is_blocked", false, "is_closed", false,
                    "new", unread > 0, "unread_count", unread,
                    "last_message", map("id", last.id, "sender_id", last.senderId, "sender_name", sender.name(),
                            "status", last.seen ? "seen" : "new", "text", last.text, "audio", last.audio,
                            "sticker_id", last.stickerId, "image_url", images.isEmpty() ? null : images.get(0),
                            "date", last.date / 1000, "date_long", date(last.date))));
        }
        return ok("messages", list, "chats_unread", unreadRooms, "total_unread_count", unreadTotal,
                "has_more", false, "next_url", null);
    }

    /**
     * The conversation about an advert with the other user; reading it marks the received
     * messages seen and tells the sender.
     */
    private MockResponse chatFeed(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert a = store.advert(e.argLong(0));
        Store.User other = store.users.get(Integer.parseInt(e.args.get(1)));
        if (a == null || other == null || (a.userId != e.user.id && a.userId != other.id)) {
            return Exchange.notFound();
        }
        int buyer = a.userId == e.user.id ? other.id : e.user.id;
        Store.Room room = store.room(a.id, buyer, a.userId, false);
        List<Object> messages = new ArrayList<>();
        if (room != null) {
            List<Long> seen = store.markSeen(room, e.user);
            if (!seen.isEmpty()) {
                push.send(other.id, chatEvent(map("type", "room_message_read", "room_id", room.id,
                        "msg_ids", seen, "date_seen", date(System.currentTimeMillis()))));
            }
            synchronized (store) {
                for (Store.Message m : room.messages) {
                    messages.add(messageJson(m));
                }
            }
        }
        return ok("room_id", room == null ? null : room.id, "advert", roomAdvert(a), "messages", messages,
                "has_more", false, "room_status", "active", "other_user_name", other.name(),
                "other_user_phone", other.phone, "other_user_phones", Collections.singletonList(other.phone),
                "category_id", a.categoryId, "quick_msgs", a.userId == e.user.id ? Collections.emptyList() : CHAT_SUGGESTIONS);
    }

    @SafeVarargs
    private static Map<String, Object> chatEvent(Map<String, Object>... data) {
        return map("namespace", "chat", "data", Arrays.asList(data));
    }

    /**
     * A message about the advert: from a buyer to its seller, or from the seller to the buyer
     * named by toUserId (or the body's "user_id"). Both sides' sockets are told.
     */
    private MockResponse sendMessage(Exchange e, long advertId, int toUserId) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert a = store.advert(advertId);
        if (a == null || "deleted".equals(a.status)) {
            return Exchange.notFound();
        }
        String text = e.param("text") != null ? e.param("text") : e.param("message");
        // a text, uploaded images (their ids), a sticker or an uploaded voice note (its name)
        List<Long> images = new ArrayList<>();
        for (String id : e.params("images")) {
            images.add((long) Double.parseDouble(id));
        }
        String sticker = blank(e.param("sticker_id")) ? null : e.param("sticker_id");
        String audio = blank(e.param("audio")) ? null : e.param("audio");
        if (blank(text) && images.isEmpty() && sticker == null && audio == null) {
            return Exchange.error(400, "empty_message", "Write a message");
        }
        int buyer;
        if (a.userId == e.user.id) {
            buyer = toUserId > 0 ? toUserId : (int) e.paramLong("user_id");
            if (buyer <= 0 || buyer == e.user.id || !store.users.containsKey(buyer)) {
                return Exchange.error(400, "no_recipient", "Choose whom to write to");
            }
        } else {
            buyer = e.user.id;
        }
        Store.Room room = store.room(a.id, buyer, a.userId, true);
        Store.Message m = store.addMessage(room, e.user, blank(text) ? null : text.trim(), images, sticker, audio);
        Map<String, Object> event = chatEvent(
                map("type", "room_messages", "room_id", room.id, "msg_ids", Collections.singletonList(m.id)),
                map("type", "room_update", "room_ids", Collections.singletonList(room.id)));
        push.send(room.other(e.user.id), event);
        push.send(e.user.id, event);
        return ok("message_id", m.id, "room_id", room.id, "message", messageJson(m));
    }

    private MockResponse socketToken(Exchange e) {
        return e.user == null ? Exchange.unauthorized() : ok("token", store.newSocketToken(e.user));
    }

    // ---- opinions (feedback) and the notification centre ----

    private static final List<String> RATINGS = Arrays.asList("good", "neutral", "bad");
    /**
     * The feedback form (OpinionTypesResponse): the rating (its first value is the positive one;
     * the form's buttons show the values, the form sends the ids) and the text.
     */
    private static final List<Object> OPINION_FIELDS = Arrays.asList(
            map("name", "rating", "title", "Your rating", "input_type", "user_rating", "required", true, "values", Arrays.asList(
                    map("id", 1, "value", "Positive", "title", "Positive"),
                    map("id", 2, "value", "Neutral", "title", "Neutral"),
                    map("id", 3, "value", "Negative", "title", "Negative"))),
            map("name", "text", "title", "Your feedback", "input_type", "textarea", "required", true));
    /** notification types: new feedback about the user */
    private static final int NOTICE_NEW_FEEDBACK = 69;
    /** A buyer's request to be called back, and the centre's row of them all (it opens their group). */
    private static final int NOTICE_CALLBACK_REQUEST = 58;
    private static final int NOTICE_CALLBACK_REQUESTS = 57;

    /** A feedback (type 1) or a reply (type 2) as OpinionItem and OpinionsResponse read it, for the viewer. */
    private Map<String, Object> opinionJson(Store.Opinion o, Store.Opinion feedback, Store.User viewer) {
        Store.User author = store.users.get(o.authorId);
        int viewerId = viewer == null ? 0 : viewer.id;
        Map<String, Object> m = map("id", o.id, "user_id", o.authorId, "user_name", author.name(), "user_avatar_url", null,
                "status", "active", "comment", o.text, "date", date(o.date), "date_long", o.date / 1000,
                "likes_count", o.likes.size(), "liked", o.likes.contains(viewerId), "edited", o.edited,
                "can_edit", o.authorId == viewerId, "is_user_opinion", o.authorId == viewerId, "images", Collections.emptyList());
        if (feedback == null) {
            List<Object> replies = new ArrayList<>();
            for (Store.Opinion r : o.replies) {
                replies.add(opinionJson(r, o, viewer));
            }
            m.putAll(map("type", 1, "rating", o.rating, "advert_id", o.advertId, "replies", replies,
                    "reply_count", o.replies.size(), "reply_next_url", "", "appeal_status", o.appealStatus,
                    "can_appeal", o.userId == viewerId && !"good".equals(o.rating) && o.appealStatus == null));
        } else {
            m.putAll(map("type", 2, "opinion_id", feedback.id, "opinion_user_id", feedback.authorId,
                    "opinion_user_name", store.users.get(feedback.authorId).name(), "parent_reply_id", 0));
        }
        return m;
    }

    /** A page of feedback (all: the list is short), with the rated user's stats and info when given. */
    private MockResponse opinionList(Exchange e, List<Store.Opinion> list, Store.User about) {
        List<Object> results = new ArrayList<>();
        Map<String, Object> stats = map("good", 0, "neutral", 0, "bad", 0);
        int own = 0;
        synchronized (store) {
            for (Store.Opinion o : list) {
                results.add(opinionJson(o, null, e.user));
                stats.put(o.rating, (Integer) stats.get(o.rating) + 1);
                own = e.user != null && o.authorId == e.user.id ? o.id : own;
            }
        }
        MockResponse response = ok("results", results, "has_more", false, "next_url", null, "opinion_id", own);
        if (about == null) {
            return response;
        }
        return ok("results", results, "has_more", false, "next_url", null, "opinion_id", own, "stats", stats,
                "advert_count", store.search(0, 0, null, 0, 0, about.id).size(),
                "user_info", map("user_id", about.id, "user_name", about.name(), "user_avatar_url", null,
                        "can_leave_opinion", e.user != null && e.user.id != about.id));
    }

    private MockResponse userOpinions(Exchange e) {
        Store.User about = store.users.get((int) e.argLong(0));
        return about == null ? Exchange.notFound() : opinionList(e, store.opinions(about.id, 0), about);
    }

    /** The rating by its value or its id in the form; null if none. */
    private static String rating(String value) {
        if (value != null && value.matches("\\d+")) {
            int i = Integer.parseInt(value) - 1;
            return i >= 0 && i < RATINGS.size() ? RATINGS.get(i) : null;
        }
        return RATINGS.contains(value) ? value : null;
    }

    /** The form's errors by field (the legacy form reads them from "result"), or null. */
    private static MockResponse opinionErrors(String rating, String text) {
        Map<String, Object> errors = map();
        if (rating == null) {
            errors.put("rating", "Choose a rating");
        }
        if (blank(text)) {
            errors.put("text", "Write your feedback");
        }
        return errors.isEmpty() ? null : refused("result", errors);
    }

    /** New feedback about the user; the user is told in the notification centre. */
    private MockResponse leaveOpinion(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.User about = store.users.get((int) e.argLong(0));
        if (about == null) {
            return Exchange.notFound();
        }
        if (about.id == e.user.id) {
            return refused("message", "You can't leave feedback about yourself");
        }
        String rating = rating(e.param("rating"));
        String text = e.param("text");
        MockResponse errors = opinionErrors(rating, text);
        if (errors != null) {
            return errors;
        }
        long advertId = Math.max(0, e.queryLong("advert_id"));
        Store.Opinion o = store.addOpinion(e.user, about.id, advertId, rating, text.trim());
        store.notify(about.id, NOTICE_NEW_FEEDBACK, map("title", e.user.name() + " left feedback about you",
                "text", o.text, "user_id", e.user.id, "advert_id", advertId));
        return ok("opinion_id", o.id);
    }

    /** The own feedback's values, as the edit form reads them. */
    private MockResponse ownOpinion(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Opinion o = store.opinions.get((int) e.argLong(0));
        if (o == null || o.authorId != e.user.id) {
            return Exchange.notFound();
        }
        return ok("rating", o.rating, "text", o.text, "images", Collections.emptyList());
    }

    private MockResponse editOpinion(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Opinion o = store.opinions.get((int) e.argLong(0));
        if (o == null || o.authorId != e.user.id) {
            return Exchange.notFound();
        }
        String rating = rating(e.param("rating"));
        String text = e.param("text");
        MockResponse errors = opinionErrors(rating, text);
        if (errors != null) {
            return errors;
        }
        synchronized (store) {
            o.rating = rating;
            o.text = text.trim();
            o.edited = true;
        }
        return ok("opinion_id", o.id);
    }

    /** value 1 likes the feedback or reply, 0 takes the like back. */
    private MockResponse likeOpinion(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Opinion o = store.opinion((int) e.argLong(0));
        if (o == null) {
            return Exchange.notFound();
        }
        synchronized (store) {
            if (e.paramLong("value") > 0) {
                o.likes.add(e.user.id);
            } else {
                o.likes.remove(e.user.id);
            }
        }
        return ok("likes_count", o.likes.size());
    }

    private MockResponse replies(Exchange e) {
        Store.Opinion o = store.opinions.get((int) e.argLong(0));
        if (o == null) {
            return Exchange.notFound();
        }
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Opinion r : o.replies) {
                list.add(opinionJson(r, o, e.user));
            }
        }
        if ("new".equals(e.query("sort"))) {
            Collections.reverse(list);
        }
        return ok("results", list, "has_more", false, "next_url", null);
    }

    /** A reply to the feedback ("message" or "text"); with "reply_id", the new text of the own reply. */
    private MockResponse reply(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Opinion o = store.opinions.get((int) e.argLong(0));
        if (o == null) {
            return Exchange.notFound();
        }
        String text = e.param("message") != null ? e.param("message") : e.param("text");
        if (blank(text)) {
            return refused("message", "Write your reply");
        }
        if (e.paramLong("reply_id") > 0) {
            Store.Opinion r = store.opinion((int) e.paramLong("reply_id"));
            if (r == null || r.authorId != e.user.id) {
                return Exchange.notFound();
            }
            synchronized (store) {
                r.text = text.trim();
                r.edited = true;
            }
            return ok();
        }
        Store.Opinion r = store.addOpinion(e.user, o.userId, o.advertId, null, text.trim());
        synchronized (store) {
            o.replies.add(r);
        }
        return ok("reply", opinionJson(r, o, e.user));
    }

    /** The rated user hides a feedback about them. */
    private MockResponse hideOpinion(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Opinion o = store.opinions.get((int) e.argLong(0));
        if (o == null || o.userId != e.user.id) {
            return Exchange.notFound();
        }
        synchronized (store) {
            o.hidden = true;
        }
        return ok();
    }

    /** The rated user's appeal against a feedback: kept for staff, the feedback is on review. */
    private MockResponse appeal(Exchange e) {
        Store.Opinion o = store.opinions.get((int) e.argLong(0));
        if (e.user != null && (o == null || o.userId != e.user.id)) {
            return Exchange.notFound();
        }
        MockResponse response = record(e, "feedback_appeal", "doc_ids", "comment");
        if (e.user != null) {
            synchronized (store) {
                o.appealStatus = "on_review";
            }
        }
        return response;
    }

    /**
     * The user's notifications, newest first, older than last_id when given. The requests to call
     * back come as one row (at the newest one) that opens their group.
     */
    private MockResponse notifications(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        long lastId = e.queryLong("last_id");
        List<Object> list = new ArrayList<>();
        List<Store.Notice> callbackRequests = new ArrayList<>();
        synchronized (store) {
            for (Store.Notice n : store.notices) {
                if (n.userId == e.user.id && n.type == NOTICE_CALLBACK_REQUEST) {
                    callbackRequests.add(n);
                    continue;
                }
                if (n.userId == e.user.id && (lastId <= 0 || n.id < lastId)) {
                    list.add(0, map("id", n.id, "type", n.type, "date_created", n.date / 1000, "status", n.status,
                            "params", n.params));
                }
            }
            Store.Notice newest = callbackRequests.isEmpty() ? null : callbackRequests.get(callbackRequests.size() - 1);
            if (newest != null && (lastId <= 0 || newest.id < lastId)) {
                boolean opened = true;
                for (Store.Notice n : callbackRequests) {
                    opened &= n.status == 1;
                }
                int count = callbackRequests.size();
                int at = 0;
                while (at < list.size() && ((Number) ((Map<?, ?>) list.get(at)).get("id")).intValue() > newest.id) {
                    at++;
                }
                list.add(at, map("id", newest.id, "type", NOTICE_CALLBACK_REQUESTS, "date_created", newest.date / 1000,
                        "status", opened ? 1 : 0, "params", map("title", count == 1 ? "A buyer asked you to call back"
                                : count + " buyers asked you to call back", "child_type", NOTICE_CALLBACK_REQUEST)));
            }
        }
        return ok("results", list, "has_more", false);
    }

    /**
     * A group of the user's notifications (its type), newest first, older than last_id when given; its
     * page reads the dates in ms (the centre's list sends seconds).
     */
    private MockResponse groupNotifications(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        int type = (int) e.argLong(0);
        long lastId = e.queryLong("last_id");
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Notice n : store.notices) {
                if (n.userId == e.user.id && n.type == type && (lastId <= 0 || n.id < lastId)) {
                    list.add(0, map("id", n.id, "type", n.type, "date_created", n.date, "status", n.status,
                            "params", n.params));
                }
            }
        }
        return ok("results", list, "has_more", false);
    }

    // scheduled local notifications (the app's hourly planning and alarms): {"title", "text", "link"};
    // an answer without a title shows nothing

    /** Push types of the planned notifications (Notification.PUSH). */
    private static final int PUSH_RECOMMENDATION = 17;
    private static final int PUSH_DISCOUNT = 19;
    private static final int PUSH_FOLLOWERS_UPDATES = 21;
    private static final long DAY_MS = 86_400_000L;

    /** The planned notifications that have something to tell now, an hour apart. */
    private MockResponse plannedNotifications(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> planned = new ArrayList<>();
        for (int type : new int[]{PUSH_DISCOUNT, PUSH_FOLLOWERS_UPDATES, PUSH_RECOMMENDATION}) {
            if (planned(e, type) != null) planned.add(map("push_type", type, "delay_minutes", 60 * planned.size()));
        }
        return ok("notifications", planned);
    }

    /**
     * A planned notification's content: saved adverts now cheaper, adverts that followed sellers
     * posted today, or others' adverts in the categories the user saves (else in the user's region).
     */
    private Map<String, Object> planned(Exchange e, int type) {
        List<Store.Advert> ads = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (store) {
            if (type == PUSH_DISCOUNT) {
                for (Store.Advert a : favoriteAdverts(e.user, null)) {
                    if ("active".equals(a.status) && (a.oldPrice > a.price || a.discount > 0)) ads.add(a);
                }
                return adsNotice("A saved ad is cheaper now", ads, this::advertLink);
            }
            if (type == PUSH_FOLLOWERS_UPDATES) {
                for (Store.Advert a : shown(e, store.search(0, 0, null, 0, 0, 0))) {
                    if (e.user.following.contains(a.userId) && now - a.created < DAY_MS) ads.add(a);
                }
                return adsNotice("New from sellers you follow", ads, this::advertLink);
            }
            if (type != PUSH_RECOMMENDATION) {
                return null;
            }
            Set<Integer> categories = new HashSet<>();
            for (Store.Advert a : favoriteAdverts(e.user, null)) categories.add(a.categoryId);
            for (Store.Advert a : shown(e, store.search(0, categories.isEmpty() ? e.user.regionId : 0, null, 0, 0, 0))) {
                if (a.userId != e.user.id && !e.user.favorites.contains(a.id)
                        && (categories.isEmpty() || categories.contains(a.categoryId))) ads.add(a);
            }
        }
        return adsNotice("Ads you may like", ads, a -> "https://" + ServerFiles.ROOT_DOMAIN + "/recommendations/" + a.categoryId);
    }

    /** The user's active adverts posted a week ago or more (a renewal brings them up again), oldest first. */
    private List<Store.Advert> staleAdverts(Store.User user) {
        List<Store.Advert> stale = store.search(0, 0, null, 0, 0, user.id);
        stale.removeIf(a -> System.currentTimeMillis() - a.created < 7 * DAY_MS);
        Collections.reverse(stale);
        return stale;
    }

    /** The adverts of a search posted since it was made ("new_from", seconds), leading to the search's listing. */
    private MockResponse searchNotice(Exchange e) {
        String query = e.query("query");
        Store.Category category = store.categories.get(e.queryInt("category_id", 0));
        List<Store.Advert> ads = shown(e, store.search(category == null ? 0 : category.id, e.queryInt("region_id", 0), query,
                e.queryLong("price_min"), e.queryLong("price_max"), 0));
        ads.removeIf(a -> a.created < e.queryLong("new_from") * 1000);
        okhttp3.HttpUrl.Builder link = okhttp3.HttpUrl.get("https://" + ServerFiles.ROOT_DOMAIN + "/"
                + (category == null ? "search" : category.slug)).newBuilder();
        if (!blank(query)) link.addQueryParameter("query", query);
        return notice(adsNotice(ads.size() == 1 ? "A new ad for your search" : ads.size() + " new ads for your search", ads,
                a -> link.build().toString()));
    }

    /** Adverts like the ones the user looked at ("advert_ids"), theirs left out. */
    private MockResponse similarNotice(Exchange e) {
        Set<Long> seen = new LinkedHashSet<>();
        for (String id : String.valueOf(e.query("advert_ids")).split(",")) {
            if (id.trim().matches("\\d+")) seen.add(Long.parseLong(id.trim()));
        }
        Set<Store.Advert> ads = new LinkedHashSet<>();
        for (long id : seen) {
            Store.Advert a = store.advert(id);
            if (a != null) ads.addAll(similarAdverts(e, a));
        }
        ads.removeIf(a -> seen.contains(a.id) || (e.user != null && a.userId == e.user.id));
        Store.Advert first = seen.isEmpty() ? null : store.advert(seen.iterator().next());
        return notice(adsNotice("Ads you may be interested in", new ArrayList<>(ads),
                a -> "https://" + ServerFiles.ROOT_DOMAIN + "/similar/ad-" + first.id + ".html"));
    }

    /** Adverts told of in one notification: the first one's title (and how many more); null for none. */
    private static Map<String, Object> adsNotice(String title, List<Store.Advert> ads, java.util.function.Function<Store.Advert, String> link) {
        return ads.isEmpty() ? null : map("title", title,
                "text", ads.get(0).title + (ads.size() > 1 ? " and " + (ads.size() - 1) + " more" : ""), "link", link.apply(ads.get(0)));
    }

    private static MockResponse notice(Map<String, Object> content) {
        Map<String, Object> body = map("status", "ok");
        if (content != null) body.putAll(content);
        return Exchange.json(200, body);
    }

    /** Marks the user's notifications of "ids" opened. */
    private MockResponse notificationsOpened(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        // a JSON list, or the form's repeated (or single) "ids"
        Object ids = e.bodyMap().get("ids");
        Set<Integer> opened = new HashSet<>();
        for (Object id : ids instanceof List ? (List<?>) ids : Collections.singletonList(ids)) {
            if (id != null) {
                opened.add((int) Double.parseDouble(String.valueOf(id)));
            }
        }
        synchronized (store) {
            for (Store.Notice n : store.notices) {
                if (n.userId == e.user.id && opened.contains(n.id)) {
                    n.status = 1;
                }
            }
        }
        return ok();
    }

    // ---- money ----

    /** An order for a package; it stays unpaid (no path marks it paid) unless the part to pay from the balance (use_balance) covers it. */
    private MockResponse invoice(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Package p = store.packages.get(e.param("package_id"));
        if (p == null) {
            return Exchange.error(400, "unknown_package", "Choose a package");
        }
        Store.Order o = store.newOrder(e.user, p, e.paramLong("advert_id"));
        store.payFromBalance(o, e.paramLong("use_balance"));
        return ok("data", map("payment_id", o.id, "total_amount", price(o.amount),
                "instructions", Collections.singletonList("Pay at a bank with the payment id as the reference")),
                "download_url", "https://" + e.url.host() + Paths.API_V1 + String.format(Paths.PAYMENT_INVOICE_PDF, o.id));
    }

    private MockResponse paymentStatus(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Order o = store.order(e.args.get(0));
        if (o == null || o.userId != e.user.id) {
            return Exchange.notFound();
        }
        return Exchange.json(200, map("status", o.paid ? "success" : "waiting"));
    }

    /** The premium services' home: the top categories (no category has packages of its own here). */
    private MockResponse premiumServices(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> categories = new ArrayList<>();
        for (Store.Category c : store.categories.values()) {
            if (c.parentId == 0) {
                categories.add(map("key", c.slug, "title", c.name, "recommended", categories.isEmpty()));
            }
        }
        return ok("top", map("title", "TOP", "data", map()), "boost", map("title", "Boost", "data", map()),
                "chart_data", map("top", Collections.emptyList(), "boost", Collections.emptyList()),
                "categories", categories);
    }

    /** What a friend who joins through the user's link earns the user, and the friend. */
    private static final long REFERRAL_EARN = 1000;
    private static final long REFERRAL_FRIEND_EARN = 500;

    /** The users who joined through the user's link. */
    private List<Store.User> invitedBy(Store.User user) {
        List<Store.User> list = new ArrayList<>();
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (u.invitedBy == user.id) list.add(u);
            }
        }
        return list;
    }

    /** The bonus of the friends who joined, less what the user asked to be paid out. */
    private long referralBonus(Store.User user) {
        return invitedBy(user).size() * REFERRAL_EARN - user.referralPaidOut;
    }

    /** The user's referral link, what inviting earns, the bonus not paid out yet and the friends who joined. */
    private MockResponse invites(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> invited = new ArrayList<>();
        for (Store.User u : invitedBy(e.user)) {
            invited.add(map("user_id", u.id, "is_new_user", true, "first_name", u.name(), "phone", u.phone, "avatar_url", null));
        }
        return ok("referral_url", "https://" + ServerFiles.ROOT_DOMAIN + "/invite/" + e.user.id, "bonus_earned", referralBonus(e.user),
                "earn_amount", REFERRAL_EARN, "other_earn_amount", REFERRAL_FRIEND_EARN, "invited_users", invited);
    }

    /**
     * Asks to pay the referral bonus out to the user's phone (kept for staff, the bonus is taken);
     * refused without a bonus or for more than it.
     */
    private MockResponse invitePayout(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        long amount = e.paramLong("amount");
        synchronized (store) {
            long bonus = referralBonus(e.user);
            if (bonus <= 0) {
                return refused("result", map("amount", "You have no bonus to pay out yet"));
            }
            if (amount <= 0 || amount > bonus) {
                return refused("result", map("amount", "You can get up to " + price(bonus)));
            }
            e.user.referralPaidOut += amount;
        }
        store.record(e.user, "referral_payout", map("amount", amount, "phone", e.user.phone));
        return ok();
    }

    // ---- the screens' requests ----

    private static MockResponse refused(Object... keysAndValues) {
        Map<String, Object> body = map("status", "error");
        body.putAll(map(keysAndValues));
        return Exchange.json(200, body);
    }

    /** The categories with the most active adverts. */
    private MockResponse topSearches(Exchange e) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Category c : store.categories.values()) {
            int count = store.search(c.id, 0, null, 0, 0, 0).size();
            if (c.parentId > 0 && count > 0) {
                list.add(map("category_id", c.id, "items_count", count, "label", c.name,
                        "url", "https://" + ServerFiles.ROOT_DOMAIN + "/" + c.slug));
            }
        }
        list.sort((x, y) -> (Integer) y.get("items_count") - (Integer) x.get("items_count"));
        return ok("results", list.subList(0, Math.min(5, list.size())));
    }

    /** The seed's regions have no coordinates: no place is matched to one. */
    private MockResponse findRegion(Exchange e) {
        return refused("message", "No region found for this place");
    }

    /**
     * A landing page's adverts, paged: "discounts" holds the active adverts whose discount runs now,
     * any other slug the category of that slug.
     */
    private MockResponse landing(Exchange e) {
        String slug = e.args.get(0);
        List<Store.Advert> found = new ArrayList<>();
        if ("discounts".equals(slug)) {
            long now = System.currentTimeMillis() / 1000;
            for (Store.Advert a : store.search(0, 0, null, 0, 0, 0)) {
                if (a.discount > 0 && a.discountStart <= now && now < a.discountStart + a.discountDays * 86400L) {
                    found.add(a);
                }
            }
        } else {
            Store.Category category = store.categoryBySlug(slug);
            if (category == null) {
                return Exchange.notFound();
            }
            found = store.search(category.id, 0, null, 0, 0, 0);
        }
        Object[] page = page(e, found);
        return ok("found", found.size(), "results", page[0], "next_url", page[1]);
    }

    /**
     * The category's filters for the search: its form's selects and multi-selects (a select that
     * depends on another offers the values of the one chosen there) and the price range with ready
     * ranges that hold adverts; the number of adverts the search finds, its sort orders.
     */
    private MockResponse dynamicFilters(Exchange e) {
        int categoryId = e.argLong(0) > 0 ? (int) e.argLong(0) : 0;
        List<Store.Advert> unpriced = withValues(e, categoryId, store.search(categoryId, e.queryInt("region_id", 0),
                e.query("query"), 0, 0, 0));
        int found = withValues(e, categoryId, store.search(categoryId, e.queryInt("region_id", 0), e.query("query"),
                e.queryLong("price_min"), e.queryLong("price_max"), 0)).size();
        List<Object> filters = new ArrayList<>();
        Store.Category c = store.categories.get(categoryId);
        for (JsonElement el : c == null ? new com.google.gson.JsonArray() : c.formFields) {
            JsonObject f = el.getAsJsonObject();
            if (!filterable(f)) continue;
            Set<String> parentIds = f.has("parent") ? chosenIds(e, field(c, f.get("parent").getAsString())) : null;
            List<Object> values = new ArrayList<>();
            for (JsonElement v : f.getAsJsonArray("possible_values")) {
                JsonObject o = v.getAsJsonObject();
                if (parentIds == null || (o.has("parent_id") && parentIds.contains(o.get("parent_id").getAsString()))) {
                    values.add(map("id", o.get("id").getAsInt(), "value", o.get("value").getAsString()));
                }
            }
            filters.add(map("label", f.get("label").getAsString(), "slug", f.get("name").getAsString(),
                    "parent_slug", f.has("parent") ? f.get("parent").getAsString() : null,
                    "visual_type", f.get("input_type").getAsString(), "possible_values", values));
        }
        List<Object> ranges = new ArrayList<>();
        for (long from = 0, to = 100_000; to <= 1_000_000_000L; from = to, to *= 10) {
            int count = 0;
            for (Store.Advert a : unpriced) if (a.price >= from && a.price <= to) count++;
            if (count > 0) ranges.add(map("label", from == 0 ? "Under " + price(to) : price(from) + " - " + price(to),
                    "from", from, "to", to, "item_count", count));
        }
        filters.add(map("label", "Price", "slug", "price", "visual_type", "price_range", "prefill_options", ranges,
                "filter_data", map("min", map("fieldname", "price_min", "default", 0), "max", map("fieldname", "price_max", "default", 0))));
        return ok("found", found, "filters", filters, "top_selection", Collections.emptyList(),
                "sort", map("types", Collections.singletonList(map("value", "new", "name", "Newest first"))));
    }

    private static boolean filterable(JsonObject field) {
        String type = field.get("input_type").getAsString();
        return field.has("possible_values") && ("select".equals(type) || "multi_select".equals(type));
    }

    /** The category's form field of the name, or null. */
    private static JsonObject field(Store.Category c, String name) {
        for (JsonElement f : c.formFields) if (f.getAsJsonObject().get("name").getAsString().equals(name)) return f.getAsJsonObject();
        return null;
    }

    /**
     * The ids of a select's values chosen in the query (by their texts; a multi-select's as a JSON
     * array of texts), or null when none is chosen.
     */
    private static Set<String> chosenIds(Exchange e, JsonObject field) {
        String chosen = field == null ? null : e.query(field.get("name").getAsString());
        if (blank(chosen)) return null;
        List<String> texts = new ArrayList<>(Collections.singletonList(chosen));
        if (chosen.startsWith("[")) {
            try {
                texts.clear();
                for (JsonElement t : com.google.gson.JsonParser.parseString(chosen).getAsJsonArray()) texts.add(t.getAsString());
            } catch (RuntimeException notArray) {
                texts.add(chosen);
            }
        }
        Set<String> ids = new HashSet<>();
        for (JsonElement v : field.getAsJsonArray("possible_values")) {
            if (texts.contains(v.getAsJsonObject().get("value").getAsString())) ids.add(v.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /** The adverts that hold, for each of the category's filters chosen in the query, one of its chosen values. */
    private List<Store.Advert> withValues(Exchange e, int categoryId, List<Store.Advert> adverts) {
        Store.Category c = store.categories.get(categoryId);
        if (c == null) return adverts;
        List<Store.Advert> kept = new ArrayList<>(adverts);
        for (JsonElement el : c.formFields) {
            Set<String> ids = filterable(el.getAsJsonObject()) ? chosenIds(e, el.getAsJsonObject()) : null;
            if (ids == null) continue;
            kept.removeIf(a -> {
                Object value = a.attributes.get(el.getAsJsonObject().get("name").getAsString());
                return Collections.disjoint(ids, value instanceof List ? (List<?>) value
                        : value == null ? Collections.emptyList() : Collections.singletonList(value));
            });
        }
        return kept;
    }

    private static Map<String, Object> formField(String name, String label, String inputType, boolean required, Object value) {
        return map("name", name, "label", label, "input_type", inputType, "required", required,
                "possible_values", Collections.emptyList(), "value", value);
    }

    /** The tips for posting in a category (PostAdGuidesResponse): titled guides of text blocks. */
    private MockResponse postAdGuides(Exchange e) {
        Store.Category c = store.categories.get(e.queryInt("category_id", 0));
        if (c == null) {
            return Exchange.notFound();
        }
        String name = c.name.toLowerCase(Locale.ROOT);
        return ok("result", Arrays.asList(
                map("title", "Photos", "category_id", c.id, "status", "active", "blocks", Arrays.asList(
                        map("text", "Take clear photos of your " + name + " in daylight, from every side."),
                        map("text", "Show any <b>flaws</b>: buyers trust adverts that show them."))),
                map("title", "Title and description", "category_id", c.id, "status", "active", "blocks", Collections.singletonList(
                        map("text", "Name what you sell in the title; give its state and what comes with it in the description."))),
                map("title", "Price", "category_id", c.id, "status", "active", "blocks", Collections.singletonList(
                        map("text", "Look at the prices of similar adverts in " + c.name + " and ask a fair one.")))));
    }

    /** The posting form of a category; with advert_id, filled with that own advert's values. */
    private MockResponse formFields(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Category c = store.categories.get((int) e.argLong(0));
        Store.Advert a = store.advertOrCv(e.queryLong("advert_id"));
        if (c == null || (a != null && a.userId != e.user.id)) {
            return Exchange.notFound();
        }
        List<Object> fields = new ArrayList<>(Arrays.asList(
                formField("title", "Title", "title", true, a == null ? null : a.title),
                formField("region_id", "Region", "region", true, a == null ? e.user.regionId : a.regionId),
                formField("images", "Photos", "images", false, null),
                formField("description", "Description", "description", true, a == null ? null : a.description),
                formField("price", "Price", "price", true, a == null ? null : a.price)));
        // then the category's own fields (seed), with the advert's values
        List<Object> deliveryFields = new ArrayList<>();
        for (JsonElement f : c.formFields) {
            if (!"delivery".equals(f.getAsJsonObject().get("input_type").getAsString())) fields.add(seededField(f, a));
            else if (!deliveryOptions(e.user).isEmpty()) deliveryFields.add(seededField(f, a));
        }
        // a new advert may take a paid package (the seed's), paid after posting
        List<Object> packages = new ArrayList<>();
        if (a == null) {
            for (Store.Package p : store.packages.values()) {
                String type = p.id.substring(0, p.id.indexOf('-'));
                packages.add(map("id", p.id, "type", type, "category", type, "title", p.title, "full_title", p.title,
                        "duration", p.duration, "price", (long) p.price, "selected", false, "title_text", p.title,
                        "payment_url", "https://" + ServerFiles.ROOT_DOMAIN + "/sc/buy/" + p.id + "?advert_id=" + store.draftId(e.user)));
            }
        }
        return ok("form_fields", fields, "delivery_fields", deliveryFields,
                "package_field_name", packages.isEmpty() ? null : "package_id",
                "packages", packages, "title_description", c.name, "title_description_small", null,
                "current_balance", map("title", "Balance", "value", e.user.balance, "value_title", price(e.user.balance)), "need_load_price_recommendation", false);
    }

    /** The users following the user ("followers") or followed by the user ("following"). */
    private MockResponse followers(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        boolean following = "following".equals(e.query("type"));
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                boolean iFollow = e.user.following.contains(u.id);
                boolean followsMe = u.following.contains(e.user.id);
                if (following ? iFollow : followsMe) {
                    list.add(map("user_id", u.id, "first_name", u.firstName, "last_name", u.lastName, "avatar_url", null,
                            "is_following", iFollow, "is_followed", followsMe,
                            "url", "https://" + ServerFiles.ROOT_DOMAIN + "/sellerpage-" + u.id));
                }
            }
        }
        return ok("results", list, "next_url", null);
    }

    private MockResponse follow(Exchange e, boolean on) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        int id = Integer.parseInt(e.args.get(0));
        if (!store.users.containsKey(id) || id == e.user.id) {
            return Exchange.notFound();
        }
        synchronized (store) {
            if (on) e.user.following.add(id); else e.user.following.remove(id);
        }
        return ok();
    }

    /** Keeps what the user sent (the body's named fields and the path's ids) for staff to read. */
    private MockResponse record(Exchange e, String kind, String... fields) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Map<String, Object> data = map("ids", new ArrayList<>(e.args));
        for (String f : fields) {
            data.put(f, e.param(f));
        }
        store.record(e.user, kind, data);
        return ok();
    }

    /** A file in the part; the answer names it under key (inside wrapper when given). */
    private MockResponse upload(Exchange e, String part, String wrapper, String key) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        if (!e.hasPart(part)) {
            return Exchange.error(400, "no_file", "Choose a file");
        }
        long id = store.newId();
        store.record(e.user, "upload", map("part", part, "id", id));
        Object name = "name".equals(key) ? part + "-" + id : id;
        return wrapper == null ? ok(key, name) : ok(wrapper, map(key, name));
    }

    /** The user's leads: who wrote about or saved the user's adverts (LeadsGateway). */
    private MockResponse leadsStats(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        int chats = 0;
        int favs = 0;
        for (Store.Advert a : store.search(0, 0, null, 0, 0, e.user.id)) {
            chats += chatRooms(a).size();
            favs += store.favoriteCount(a.id);
        }
        return ok("stats", Arrays.asList(
                map("type", "start_chat", "total_count", chats, "new_count", 0),
                map("type", "save_ad_to_fav", "total_count", favs, "new_count", 0)));
    }

    private List<Store.Room> chatRooms(Store.Advert a) {
        List<Store.Room> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Room r : store.rooms.values()) {
                if (r.advertId == a.id && !r.messages.isEmpty()) list.add(r);
            }
        }
        return list;
    }

    private MockResponse leadsAdverts(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> list = new ArrayList<>();
        for (Store.Advert a : store.search(0, 0, e.query("query"), 0, 0, e.user.id)) {
            int count = chatRooms(a).size() + store.favoriteCount(a.id);
            list.add(map("advert_id", a.id, "title", a.title, "image_url", null, "leads_count", count, "new_leads_count", 0));
        }
        return ok("adverts", list, "next_url", null);
    }

    /** The users who saved one advert (advertId) or any of the user's adverts (type 67: saved to favourites). */
    private MockResponse leads(Exchange e, long advertId, int type) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert one = store.advert(advertId);
        if (advertId > 0 && (one == null || one.userId != e.user.id)) {
            return Exchange.notFound();
        }
        List<Object> leads = new ArrayList<>();
        if (advertId > 0 || type == 67) {
            synchronized (store) {
                for (Store.User u : store.users.values()) {
                    for (Long id : u.favorites) {
                        Store.Advert a = store.advert(id);
                        if (a != null && a.userId == e.user.id && (advertId == 0 || a.id == advertId)) {
                            leads.add(map("user", map("userId", u.id, "firstName", u.firstName, "lastName", u.lastName,
                                    "avatarUrl", null, "phoneNumber", u.phone), "notificationId", 0, "type", 67));
                        }
                    }
                }
            }
        }
        return ok("leads", leads);
    }

    /** Deletes one of the user's own messages. */
    private MockResponse deleteMessage(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        synchronized (store) {
            for (Store.Room r : store.roomsOf(e.user)) {
                if (r.messages.removeIf(m -> m.id == e.argLong(0) && m.senderId == e.user.id)) {
                    return ok();
                }
            }
        }
        return Exchange.notFound();
    }

    /** Moves the user's rooms to a folder: "spam", "deleted" or back to "active". */
    private MockResponse roomsStatus(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        String status = e.param("status");
        if (!Arrays.asList("spam", "deleted", "active").contains(status) || e.json() == null || !e.json().has("room_ids")) {
            return Exchange.error(400, "bad_status", "Unknown status");
        }
        synchronized (store) {
            for (com.google.gson.JsonElement id : e.json().getAsJsonArray("room_ids")) {
                Store.Room r = store.rooms.get(id.getAsLong());
                if (r != null && (r.buyerId == e.user.id || r.sellerId == e.user.id)) {
                    r.folders.put(e.user.id, status);
                }
            }
        }
        return ok();
    }

    private Store.Category evaluated(Exchange e) {
        Store.Category c = store.categories.get((int) e.argLong(0));
        return c != null && store.categoryTree(6).contains(c.id) && field(c, "condition") != null ? c : null;
    }

    /** The free evaluation's question: the condition of the category's form. */
    private MockResponse evaluationFields(Exchange e) {
        Store.Category c = evaluated(e);
        if (c == null) {
            return Exchange.notFound();
        }
        JsonObject condition = field(c, "condition");
        return ok("scheme", Collections.singletonList(map("filter_name", "condition", "input_type", "single_select",
                "title", condition.get("label").getAsString(), "value", null, "values", condition.get("possible_values"))));
    }

    /**
     * The price range of the category's active adverts in the condition chosen (none: no range);
     * the buy link is the category's listing of that condition.
     */
    private MockResponse evaluation(Exchange e) {
        Store.Category c = evaluated(e);
        if (c == null) {
            return Exchange.notFound();
        }
        String condition = null;
        for (JsonElement v : field(c, "condition").getAsJsonArray("possible_values")) {
            if (v.getAsJsonObject().get("id").getAsString().equals(e.query("condition"))) condition = v.getAsJsonObject().get("value").getAsString();
        }
        if (condition == null) {
            return Exchange.error(400, "no_condition", "Choose the condition");
        }
        List<Store.Advert> found = new ArrayList<>();
        for (Store.Advert a : store.search(c.id, 0, null, 0, 0, 0)) if (e.query("condition").equals(a.attributes.get("condition"))) found.add(a);
        List<Object> results = new ArrayList<>();
        if (!found.isEmpty()) {
            long min = Long.MAX_VALUE, max = 0, sum = 0;
            for (Store.Advert a : found) {
                min = Math.min(min, a.price);
                max = Math.max(max, a.price);
                sum += a.price;
            }
            results.add(map("condition", condition, "price", map("value", price(sum / (double) found.size()),
                    "price_range", Arrays.asList(min, max))));
        }
        return ok("results", results, "buy_url", okhttp3.HttpUrl.get("https://" + ServerFiles.ROOT_DOMAIN + "/" + c.slug)
                .newBuilder().addQueryParameter("condition", condition).build().toString());
    }

    private static final int DELIVERY_FEE = 2000;

    private Store.Advert deliverable(Exchange e) {
        Store.Advert a = store.advert(e.argLong(0));
        return a == null || !"active".equals(a.status) || a.userId == e.user.id ? null : a;
    }

    /** The delivery order form of another user's advert, filled with the user's contacts. */
    private MockResponse deliveryInfo(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert a = deliverable(e);
        if (a == null) {
            return Exchange.notFound();
        }
        return ok("advert_id", a.id, "fee", DELIVERY_FEE, "region_ids", new ArrayList<>(store.regions.keySet()),
                "first_name", e.user.firstName, "last_name", e.user.lastName, "phone", e.user.phone, "region_id", e.user.regionId);
    }

    /** A delivery order: the contacts and address are checked; the order waits for its payment (unpaid). */
    private MockResponse orderDelivery(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert a = deliverable(e);
        if (a == null) {
            return Exchange.notFound();
        }
        Map<String, Object> errors = map();
        for (String field : Arrays.asList("first_name", "phone", "address")) {
            if (blank(e.param(field))) errors.put(field, "Required");
        }
        if (!store.regions.containsKey((int) e.paramLong("region_id"))) {
            errors.put("region_id", "Choose a region");
        }
        if (!errors.isEmpty()) {
            return refused("errors", errors);
        }
        Store.Order o = store.newCharge(e.user, "delivery", DELIVERY_FEE, a.id);
        return ok("payment", map("required", true, "amount", o.amount, "currency", CONFIG.get("currency_abbr"),
                "payment_url", "https://" + ServerFiles.ROOT_DOMAIN + "/sc/pay/" + o.id, "title", "Delivery"));
    }

    // delivery orders: who hands the parcel over where, who gets it where and what it is; the fee
    // goes by the regions the parcel goes between and is paid from the balance when ordering

    /** The order form's fields: name, title, input type; all of them required. */
    private static final String[][] DELIVERY_ORDER_FIELDS = {
            {"pickup_contact_name", "Sender's name", "input"},
            {"pickup_contact_phone", "Sender's phone", "input"},
            {"pickup_region_id", "Pick-up region", "single_select"},
            {"pickup_address", "Pick-up address", "input"},
            {"dropoff_contact_name", "Recipient's name", "input"},
            {"dropoff_contact_phone", "Recipient's phone", "input"},
            {"dropoff_region_id", "Drop-off region", "single_select"},
            {"dropoff_address", "Drop-off address", "input"},
            {"item_description", "What to deliver", "textarea"}};

    private MockResponse deliveryOrderForm(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> regions = new ArrayList<>();
        for (Store.Region r : store.regions.values()) {
            if (r.parentId > 0) regions.add(map("id", r.id, "value", r.name, "title", r.name));
        }
        List<Object> fields = new ArrayList<>();
        for (int i = 0; i < DELIVERY_ORDER_FIELDS.length; i++) {
            String[] f = DELIVERY_ORDER_FIELDS[i];
            boolean select = f[2].equals("single_select");
            fields.add(map("id", i + 1, "name", f[0], "title", f[1], "input_type", f[2], "data_type", select ? "int" : "str",
                    "possible_values", select ? regions : null,
                    "validation", Collections.singletonList(map("type", "DataRequired", "value", "true", "error_message", "Required"))));
        }
        return ok("fields", fields, "groups", Arrays.asList(
                map("title", "Pick-up", "button", "Next", "fields", Arrays.asList("pickup_contact_name", "pickup_contact_phone",
                        "pickup_region_id", "pickup_address")),
                map("title", "Drop-off", "button", "Next", "fields", Arrays.asList("dropoff_contact_name", "dropoff_contact_phone",
                        "dropoff_region_id", "dropoff_address")),
                map("title", "Parcel", "button", "Get the price", "fields", Collections.singletonList("item_description"))));
    }

    /**
     * The fee of the order the form describes (place: false), or the order itself (place: true),
     * paid from the balance; refused when a field is missing or the balance can't pay the fee.
     */
    private MockResponse deliveryOrder(Exchange e, boolean place) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Map<String, Object> errors = map();
        for (String[] f : DELIVERY_ORDER_FIELDS) {
            if (blank(e.param(f[0]))) errors.put(f[0], Collections.singletonList("Required"));
        }
        Store.Region from = store.regions.get((int) e.paramLong("pickup_region_id"));
        Store.Region to = store.regions.get((int) e.paramLong("dropoff_region_id"));
        if (from == null || from.parentId == 0) errors.put("pickup_region_id", Collections.singletonList("Choose a region"));
        if (to == null || to.parentId == 0) errors.put("dropoff_region_id", Collections.singletonList("Choose a region"));
        if (!errors.isEmpty()) {
            return refused("errors", errors, "message", "Check the order's details");
        }
        long fee = from.id == to.id ? 1000 : from.parentId == to.parentId ? 1500 : 3000;
        String note = "A courier takes it from " + from.name + " to " + to.name + " within " + (fee == 3000 ? 3 : 1)
                + (fee == 3000 ? " days" : " day");
        if (!place) {
            return ok("delivery_fee", fee, "message", note);
        }
        Map<String, Object> order;
        synchronized (store) {
            if (e.user.balance < fee) {
                return refused("message", "Your balance can't pay the delivery fee of " + CONFIG.get("currency_symbol") + " " + price(fee));
            }
            e.user.balance -= fee;
            order = map("id", store.newId(), "delivery_status", "Looking for a courier", "delivery_status_slug", "new",
                    "update_time", System.currentTimeMillis() / 1000,
                    "pickup_address", e.param("pickup_address").trim() + ", " + from.name,
                    "dropoff_address", e.param("dropoff_address").trim() + ", " + to.name,
                    "dropoff_contact_name", e.param("dropoff_contact_name").trim(), "delivery_fee", fee);
            e.user.deliveryOrders.add(0, order);
        }
        return ok("order_id", order.get("id"), "delivery_fee", fee, "message", note);
    }

    /** The user's delivery orders, newest first, 20 a page (from 1). */
    private MockResponse deliveryOrders(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        int page = Math.max(1, e.queryInt("page", 1));
        List<Object> results;
        synchronized (store) {
            int from = Math.min((page - 1) * PAGE_SIZE, e.user.deliveryOrders.size());
            int to = Math.min(page * PAGE_SIZE, e.user.deliveryOrders.size());
            results = new ArrayList<>(e.user.deliveryOrders.subList(from, to));
            return ok("results", results, "has_more", to < e.user.deliveryOrders.size());
        }
    }

    /** The user's balance as the subscription page and the delivery order read it (what pays the fees). */
    private MockResponse balanceInfo(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        return ok("boosts", Collections.emptyList(), "tops", Collections.emptyList(), "cashback", price(e.user.balance),
                "remaining", price(e.user.balance), "hide_balance", false, "is_user_paid", !store.paidOrders(e.user).isEmpty());
    }

    // phones

    private Store.Phone ownPhone(Exchange e, String number) {
        return e.user == null || number == null ? null : store.phone(e.user, number.trim());
    }

    private Store.Phone ownPhone(Exchange e, int id) {
        synchronized (store) {
            for (Store.Phone p : e.user.phones) {
                if (p.id == id) return p;
            }
        }
        return null;
    }

    private MockResponse phones(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Phone p : e.user.phones) {
                list.add(map("id", p.id, "phone", p.phone, "confirmed", p.confirmed, "preferred", p.phone.equals(e.user.phone),
                        "status", p.confirmed ? "active" : "draft", "edit_sms_enabled", p.confirmed));
            }
        }
        return ok("user_phones", list, "can_add_more", list.size() < 3, "is_safety_change", false);
    }

    /** A valid number that no account holds yet, or the refusal. */
    private MockResponse checkNewPhone(String number) {
        if (number == null || !number.matches(String.valueOf(CONFIG.get("phone_regex")))) {
            return refused("message", "Enter a valid phone number", "field", "phone");
        }
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (store.phone(u, number) != null) return refused("message", "This number is taken", "field", "phone");
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private String bodyPhone(Exchange e) {
        Object settings = e.bodyMap().get("settings");
        return settings instanceof Map ? (String) ((Map<String, Object>) settings).get("phone") : e.param("phone");
    }

    private MockResponse addPhone(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        String number = bodyPhone(e);
        MockResponse refusal = checkNewPhone(number);
        if (refusal != null) return refusal;
        if (e.user.phones.size() >= 3) return refused("message", "You have the most phones an account may have");
        store.addPhone(e.user, number);
        return ok();
    }

    /** Replaces a number not yet confirmed. */
    private MockResponse editPhone(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Phone p = ownPhone(e, Integer.parseInt(e.args.get(0)));
        if (p == null || p.confirmed) {
            return Exchange.notFound();
        }
        String number = bodyPhone(e);
        MockResponse refusal = checkNewPhone(number);
        if (refusal != null) return refusal;
        synchronized (store) {
            p.phone = number;
        }
        return ok();
    }

    /** Removes a phone; the last one stays. */
    private MockResponse deletePhone(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Phone p = ownPhone(e, Integer.parseInt(e.args.get(0)));
        if (p == null) {
            return Exchange.notFound();
        }
        synchronized (store) {
            if (e.user.phones.size() == 1) return refused("message", "An account keeps at least one phone");
            e.user.phones.remove(p);
            if (p.phone.equals(e.user.phone)) e.user.phone = e.user.phones.get(0).phone;
        }
        return ok();
    }

    /** A confirmed phone becomes the one adverts show. */
    private MockResponse preferPhone(Exchange e) {
        Store.Phone p = ownPhone(e, e.param("phone"));
        if (p == null) {
            return e.user == null ? Exchange.unauthorized() : Exchange.notFound();
        }
        if (!p.confirmed) {
            return refused("message", "Confirm this phone first");
        }
        synchronized (store) {
            e.user.phone = p.phone;
        }
        return ok();
    }

    private MockResponse sendCode(Exchange e, Store.Phone phone) {
        if (phone == null) {
            return e.user == null ? Exchange.unauthorized() : Exchange.notFound();
        }
        store.sendCode(phone.phone);
        return ok("can_resend", 60, "message", "We sent a code to " + phone.phone);
    }

    private MockResponse confirmPhone(Exchange e) {
        Store.Phone p = ownPhone(e, e.param("phone"));
        if (p == null) {
            return e.user == null ? Exchange.unauthorized() : Exchange.notFound();
        }
        if (!store.checkCode(p.phone, e.param("code"))) {
            return refused("message", "Wrong code", "can_resend", true);
        }
        synchronized (store) {
            p.confirmed = true;
        }
        return ok("message", "Your phone is confirmed");
    }

    /** Changing a phone goes by a code sent to the new number. */
    private MockResponse changePhone(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Phone p = ownPhone(e, (int) e.paramLong("phone_id"));
        if (p == null) {
            return Exchange.notFound();
        }
        MockResponse refusal = checkNewPhone(e.param("new_phone"));
        return refusal != null ? refusal : ok("phone_id", p.id, "confirmation_type", "sms");
    }

    private MockResponse changePhoneStatus(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Phone p = ownPhone(e, e.queryInt("phone_id", 0));
        return p == null ? Exchange.notFound() : ok("confirmation_type", "sms", "phone", p.phone);
    }

    private MockResponse changePhoneSms(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Phone p = ownPhone(e, (int) e.paramLong("phone_id"));
        String number = e.param("new_phone");
        MockResponse refusal = checkNewPhone(number);
        if (p == null || refusal != null) {
            return p == null ? Exchange.notFound() : refusal;
        }
        store.sendCode(number);
        return ok("can_resend", 60, "message", "We sent a code to " + number);
    }

    private MockResponse changePhoneVerify(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Phone p = ownPhone(e, (int) e.paramLong("phone_id"));
        String number = e.param("new_phone");
        if (p == null) {
            return Exchange.notFound();
        }
        if (number == null || !store.checkCode(number, e.param("code"))) {
            return refused("message", "Wrong code");
        }
        synchronized (store) {
            if (p.phone.equals(e.user.phone)) e.user.phone = number;
            p.phone = number;
            p.confirmed = true;
        }
        return ok("message", "Your phone is changed");
    }

    // business details: "company" (one), "store" and "delivery" (several, by id), in the form
    // the business details screens read (ProfileBusinessDetailsDeliveryResponse)

    private static final Map<String, Object> BUSINESS_FIELDS = map(
            "company", Arrays.asList("name", "company_description", "slug", "website_link"),
            "store", Arrays.asList("name", "region_id", "address", "tips", "working_time", "working_days"),
            "delivery", Arrays.asList("name", "region_id", "estimation_days", "charge_delivery", "fee"));
    /** How many stores, and how many delivery options, an account may have. */
    private static final int BUSINESS_LIMIT = 5;
    /** charge_delivery: 1 the buyer pays the fee, 0 free */
    private static final List<Object> CHARGE_DELIVERY = Arrays.asList(map("id", 0, "text", "Free"), map("id", 1, "text", "Paid"));
    /** working_days: 0 Monday ... 6 Sunday */
    private static final List<Object> WORKING_DAYS = Arrays.asList(map("id", 0, "value", "Mon"), map("id", 1, "value", "Tue"),
            map("id", 2, "value", "Wed"), map("id", 3, "value", "Thu"), map("id", 4, "value", "Fri"),
            map("id", 5, "value", "Sat"), map("id", 6, "value", "Sun"));
    /** the fields' titles as the forms show them */
    private static final Map<String, Object> BUSINESS_TITLES = map("name", "Name", "company_description", "Description",
            "slug", "Shop address", "website_link", "Website", "region_id", "Region", "address", "Address",
            "tips", "How to find you", "working_time", "Working hours", "working_days", "Working days",
            "estimation_days", "Delivery time, days", "charge_delivery", "Do you charge for delivery?", "fee", "Fee");

    @SuppressWarnings("unchecked")
    private static List<String> fieldsOf(String kind) {
        return (List<String>) BUSINESS_FIELDS.get(kind);
    }

    private MockResponse businessForm(Exchange e, String kind) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        int id = "company".equals(kind) ? 0 : e.queryInt("id", -1);
        Map<String, Object> values = e.user.business.getOrDefault(kind, Collections.emptyMap()).get(id);
        if (id > 0 && values == null) {
            return Exchange.notFound();
        }
        return businessAnswer(kind, id, values == null ? map() : values, map());
    }

    /** The list of a kind ("store" or "delivery") under key, with the limit. */
    private MockResponse businessList(Exchange e, String kind, String key) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> list = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<Integer, Map<String, Object>> item : e.user.business.getOrDefault(kind, Collections.emptyMap()).entrySet()) {
                list.add("store".equals(kind) ? map("id", item.getKey(), "name", item.getValue().get("name"),
                        "address", item.getValue().get("address"), "region_name", regionName(item.getValue().get("region_id")))
                        : deliveryJson(item.getKey(), item.getValue()));
            }
        }
        return ok(key, list, "limit", BUSINESS_LIMIT);
    }

    private String regionName(Object regionId) {
        Store.Region region = regionId instanceof Number ? store.regions.get(((Number) regionId).intValue()) : null;
        return region == null ? null : region.name;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> deliveryJson(int id, Map<String, Object> values) {
        List<Integer> days = (List<Integer>) values.get("estimation_days");
        List<Integer> fee = (List<Integer>) values.get("fee");
        boolean paid = Integer.valueOf(1).equals(values.get("charge_delivery")) && fee != null && fee.size() == 2;
        return map("id", id, "name", values.get("name"), "region_name", regionName(values.get("region_id")),
                "estimation_days", days == null || days.size() != 2 ? null : days.get(0) + "-" + days.get(1) + " days",
                "fee", paid ? CONFIG.get("currency_symbol") + " " + price(fee.get(0)) + " - " + price(fee.get(1)) : "Free");
    }

    /** A field's value in the form's shape. */
    private Object businessValue(String name, Object v) {
        if (v == null) {
            return null;
        }
        switch (name) {
            case "slug":
                return map("slug", map("current", v, "last", v, "last_status", "active",
                        "template", "https://" + ServerFiles.ROOT_DOMAIN + "/"));
            case "region_id":
                return map("id", v, "text", regionName(v));
            case "working_time":
                return map("working_time", v);
            case "working_days":
                return map("working_days", v);
            case "estimation_days":
            case "fee":
                return map("range", v);
            case "charge_delivery":
                return map("id", v, "text", Integer.valueOf(1).equals(v) ? "Paid" : "Free");
            default:
                return map("text", v);
        }
    }

    private MockResponse businessAnswer(String kind, int id, Map<String, Object> values, Map<String, Object> errors) {
        List<Object> fields = new ArrayList<>();
        for (String name : fieldsOf(kind)) {
            boolean range = name.equals("estimation_days") || name.equals("fee");
            fields.add(map("name", name, "title", BUSINESS_TITLES.get(name), "input_type", range ? "int_range" : "text",
                    "data_type", "str", "possible_values", name.equals("charge_delivery") ? CHARGE_DELIVERY
                            : name.equals("working_days") ? WORKING_DAYS : null,
                    "validation", name.equals("name")
                            ? Collections.singletonList(map("type", "DataRequired", "value", "true", "error_message", "Required"))
                            : Collections.emptyList(),
                    "value", businessValue(name, values.get(name))));
        }
        Object delivery = "delivery".equals(kind) && id > 0 ? deliveryJson(id, values) : null;
        return Exchange.json(200, map("status", errors.isEmpty() ? "ok" : "error", "fields", fields, "errors", errors, "delivery", delivery));
    }

    /** A JSON number as an int, a list of numbers as ints; anything else as it came. */
    static Object whole(Object v) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) v) {
                list.add(whole(o));
            }
            return list;
        }
        return v;
    }

    /** Saves the form (a new store or delivery option without id); the required name is checked. */
    private MockResponse saveBusiness(Exchange e, String kind) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Map<String, Object> body = e.bodyMap();
        Map<String, Object> values = map();
        for (String name : fieldsOf(kind)) {
            if (body.get(name) != null) values.put(name, whole(body.get(name)));
        }
        if (!(values.get("name") instanceof String) || blank((String) values.get("name"))) {
            return businessAnswer(kind, 0, values, map("name", "Required"));
        }
        if (values.get("slug") != null && !blank(String.valueOf(values.get("slug")))
                && !String.valueOf(values.get("slug")).matches("^[a-z0-9-]{3,30}$")) {
            return businessAnswer(kind, 0, values, map("slug", "Use 3 to 30 small letters, digits or dashes"));
        }
        int id = "company".equals(kind) ? 0 : e.queryInt("id", 0);
        synchronized (store) {
            Map<Integer, Map<String, Object>> items = e.user.business.computeIfAbsent(kind, k -> new LinkedHashMap<>());
            if (id > 0 && !items.containsKey(id)) return Exchange.notFound();
            if (id == 0 && !"company".equals(kind)) {
                if (items.size() >= BUSINESS_LIMIT) return refused("message", "You have the most an account may have");
                id = (int) store.newId();
            }
            items.put(id, values);
        }
        return businessAnswer(kind, id, values, map());
    }

    /** The company page's settings (kept as business "page", id 0) with the page's address. */
    private Map<String, Object> companyPage(Store.User u) {
        Map<String, Object> page = u.business.getOrDefault("page", Collections.emptyMap()).getOrDefault(0, Collections.emptyMap());
        Map<String, Object> body = new LinkedHashMap<>(page);
        Object slug = page.get("slug");
        body.put("site", "https://" + ServerFiles.ROOT_DOMAIN + "/" + (slug == null ? "sellerpage-" + u.id : slug));
        body.put("company_status", "active");
        return body;
    }

    /** Saves the settings sent; a new shop address (slug) must be free and goes on review. */
    @SuppressWarnings("unchecked")
    private MockResponse saveCompanySettings(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Map<String, Object> body = e.bodyMap();
        Map<String, Object> settings = body.get("settings") instanceof Map ? (Map<String, Object>) body.get("settings") : body;
        Object slug = settings.get("slug");
        synchronized (store) {
            if (slug != null && !String.valueOf(slug).matches("^[a-z0-9-]{3,30}$")) {
                return refused("errors", map("slug", "Use 3 to 30 small letters, digits or dashes"));
            }
            for (Store.User u : store.users.values()) {
                if (slug != null && u != e.user && slug.equals(companyPage(u).get("slug"))) {
                    return refused("errors", map("slug", "This address is taken"));
                }
            }
            Map<String, Object> page = e.user.business.computeIfAbsent("page", k -> new LinkedHashMap<>())
                    .computeIfAbsent(0, k -> new LinkedHashMap<>());
            for (Map.Entry<String, Object> s : settings.entrySet()) {
                page.put(s.getKey(), whole(s.getValue()));
            }
            if (slug != null) {
                page.put("domain_status", "reviewing");
            }
        }
        return ok("result", "Settings saved");
    }

    private MockResponse deleteBusiness(Exchange e, String kind) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        synchronized (store) {
            Map<Integer, Map<String, Object>> items = e.user.business.get(kind);
            if (items == null || items.remove(e.queryInt("id", 0)) == null) return Exchange.notFound();
        }
        return ok();
    }

    /** The help centre's questions. */
    private MockResponse faqList(Exchange e) {
        List<Object> results = new ArrayList<>();
        for (String[] faq : FAQ_ANSWERS) {
            results.add(map("id", Integer.parseInt(faq[0]), "title", faq[1]));
        }
        return Exchange.json(200, map("results", results));
    }

    /** One question of the help centre with its answer. */
    private MockResponse faq(Exchange e) {
        for (String[] faq : FAQ_ANSWERS) {
            if (faq[0].equals(e.args.get(0))) {
                return ok("result", map("id", Integer.parseInt(faq[0]), "title", faq[1], "content", faq[2]));
            }
        }
        return Exchange.notFound();
    }

    // money

    /** Pays the balance out; nothing to pay out is refused. */
    private MockResponse withdraw(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        synchronized (store) {
            if (e.user.balance <= 0) return refused("message", "There is nothing to withdraw");
            store.record(e.user, "withdrawal", map("amount", e.user.balance, "type", e.param("type")));
            e.user.balance = 0;
        }
        return ok("message", "Your withdrawal request is sent");
    }

    /** Sets (save) or removes the discount of the user's own active adverts; at most 10 at a time. */
    private MockResponse discounts(Exchange e, boolean save) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        com.google.gson.JsonObject body = e.json() == null ? new com.google.gson.JsonObject() : e.json();
        com.google.gson.JsonObject discount = body.has("discount") && body.get("discount").isJsonObject() ? body.getAsJsonObject("discount") : null;
        int percent = discount != null && discount.has("percent") ? discount.get("percent").getAsInt() : 0;
        List<Object> errors = new ArrayList<>();
        if (save && (percent < 1 || percent > 90)) {
            errors.add(map("loc", Arrays.asList("discount", "percent"), "msg", "Choose 1 to 90 percent"));
        }
        List<Object> saved = new ArrayList<>();
        synchronized (store) {
            List<Store.Advert> own = store.search(0, 0, null, 0, 0, e.user.id);
            if (errors.isEmpty() && body.has("advert_ids")) {
                for (com.google.gson.JsonElement id : body.getAsJsonArray("advert_ids")) {
                    Store.Advert a = store.advert(id.getAsLong());
                    long active = own.stream().filter(x -> x.discount > 0).count();
                    if (a == null || !own.contains(a)) {
                        errors.add(map("loc", Arrays.asList("advert_ids", String.valueOf(id)), "msg", "Not your active advert"));
                    } else if (save && a.discount == 0 && active >= 10) {
                        errors.add(map("loc", Arrays.asList("advert_ids", String.valueOf(id)), "msg", "No discounts left"));
                    } else {
                        a.discount = save ? percent : 0;
                        a.discountStart = save && discount.has("date_start") ? discount.get("date_start").getAsLong() : System.currentTimeMillis() / 1000;
                        a.discountDays = save && discount.has("duration") ? discount.get("duration").getAsInt() : 7;
                    }
                }
            }
            for (Store.Advert a : own) {
                if (a.discount > 0) {
                    saved.add(map("advert_id", a.id, "percent", a.discount, "old_price", map("value", a.price, "view", price(a.price)),
                            "date_start", a.discountStart, "date_end", a.discountStart + a.discountDays * 86400L));
                }
            }
            return ok("meta", map("active", saved.size(), "left", 10 - saved.size(), "suitable", own.size()),
                    "popup_info", map("title", "Discounts", "body", saved.size() + " of your adverts have a discount"),
                    "discount", saved, "errors", errors);
        }
    }

    private MockResponse rechargeForm(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        return ok("fields", Collections.singletonList(map("name", "amount", "label", "Amount", "input_type", "int",
                        "required", true, "value", e.query("amount"))),
                "page_params", map("title", "Top up your balance", "message", "Pay online or by a bank invoice",
                        "button_text", "Pay", "button_invoice_text", "Get an invoice"),
                "success_params", map("title", "Payment received", "message", "Your balance is topped up"));
    }

    /** A recharge to pay online: an unpaid order. */
    private MockResponse recharge(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        long amount = e.paramLong("amount");
        if (amount <= 0) {
            return refused("message", "Enter an amount", "errors", map("amount", "Enter an amount"));
        }
        Store.Order o = store.newCharge(e.user, "balance", amount, 0);
        return ok("package", map("id", o.id, "price", amount, "title", "Balance top-up",
                "payment_url", "https://" + ServerFiles.ROOT_DOMAIN + "/sc/pay/" + o.id));
    }

    private MockResponse discountSteps(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        boolean hasAdvert = !store.search(0, 0, null, 0, 0, e.user.id).isEmpty();
        boolean confirmed = store.phone(e.user, e.user.phone) != null && store.phone(e.user, e.user.phone).confirmed;
        return ok("title", "Before you set discounts", "steps", Arrays.asList(
                        map("title", "Post an advert", "subtitle", "Discounts apply to active adverts", "emoji", "1", "completed", hasAdvert),
                        map("title", "Confirm your phone", "subtitle", "Buyers call confirmed numbers", "emoji", "2", "completed", confirmed)),
                "main_button", map("label", "Post an advert", "url", "https://" + ServerFiles.ROOT_DOMAIN + "/post-ad"),
                "second_button", null);
    }

    private static final long[] BUDGETS = {500, 1000, 2000};

    private MockResponse dailyBudget(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> options = new ArrayList<>();
        for (long b : BUDGETS) {
            options.add(map("value", b, "recommended_text", b == 1000 ? "Recommended" : null, "title", price(b),
                    "selected", b == e.user.dailyBudget));
        }
        return ok("header", map("note", "Charged only for leads", "title", "Daily budget", "body", "The most you spend a day"),
                "options", options, "current_value", e.user.dailyBudget,
                "custom_option", map("button_name", "Other amount", "note", "At least 100", "tip", "Whole amounts",
                        "label", "Amount", "validation", Collections.singletonList(map("type", "DataRequired", "value", "true", "error_message", "Required"))),
                "expand_options_text", "More", "save_button", map("title", "Save"));
    }

    private MockResponse saveDailyBudget(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        long value = e.paramLong("daily_budget");
        if (value < 100) {
            return refused("message", "At least 100");
        }
        synchronized (store) {
            e.user.dailyBudget = value;
        }
        return ok();
    }

    // Pro Sales

    /**
     * The campaign's state, the period's stats and the blocks (performance, adverts, daily budget,
     * bid, balance, FAQ); while some own adverts are switched off, the adverts block offers to
     * promote them all.
     */
    private MockResponse proSales(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        String period = "30d".equals(e.query("period")) ? "30d" : "7d";
        List<Store.Advert> own = store.search(0, 0, null, 0, 0, e.user.id);
        int adverts = own.size();
        int off = 0;
        for (Store.Advert a : own) {
            off += a.proSalesOff ? 1 : 0;
        }
        boolean active = e.user.proSalesActive;
        return ok("result", map(
                "campaign_status", map("label", active ? "Active" : "Paused", "value", active ? "active" : "inactive"),
                "summary", map("periods", Arrays.asList(
                                map("id", "7d", "title", "Last 7 days", "selected", period.equals("7d")),
                                map("id", "30d", "title", "Last 30 days", "selected", period.equals("30d"))),
                        "stats", Collections.singletonList(map("label", "Leads", "long", 0, "text", "0"))),
                "blocks", Arrays.asList(PERFORMANCE_BLOCK,
                        map("type", "ads", "label", "Adverts", "value_display", String.valueOf(adverts),
                                "second_value_display", off == 0 ? null : off + " not promoted",
                                "action", off == 0 ? null : map("type", "warning", "title", "Promote all", "content", map(
                                        "title", "Promote all your adverts?",
                                        "body", off + " of your adverts are <b>not promoted</b>: buyers see them less often.",
                                        "select_all_button", map("label", "Select all"),
                                        "select_specific_button", map("label", "Select specific")))),
                        map("type", "daily_budget", "label", "Daily budget", "value_display", price(e.user.dailyBudget)),
                        map("type", "bid", "label", "Bid per lead", "value_display", e.user.proSalesBid > 0 ? price(e.user.proSalesBid) : "Not chosen"),
                        map("type", "balance", "label", "Balance", "value_display", price((long) e.user.balance),
                                "alert", e.user.balance > 0 ? null : map("type", "error", "title", "Top up your balance to run the campaign")),
                        FAQ_BLOCK),
                "start_button", active ? null : map("label", "Start the campaign")));
    }

    private static final Map<String, Object> PERFORMANCE_BLOCK = map("type", "performance", "label", "Performance", "value_display", "");
    private static final Map<String, Object> FAQ_BLOCK = map("type", "pro_sales_faq", "label", "Questions and answers",
            "value_display", "How Pro sales works");

    /**
     * Starts the campaign: the user needs a confirmed phone (else the steps), active adverts, a
     * balance and feedback switched on, which "feedback" true switches on.
     */
    private MockResponse startProSales(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        if (!phoneConfirmed(e.user)) {
            return refused("type", "actions_required");
        }
        if (store.search(0, 0, null, 0, 0, e.user.id).isEmpty()) {
            return refused("type", "no_active_adverts", "failure", map("title", "No active adverts", "body", "Post an advert to promote it"));
        }
        if (e.user.balance <= 0) {
            return refused("type", "not_enough_funds", "failure", map("title", "Not enough funds", "body", "Top up your balance to start"));
        }
        boolean activateFeedback = "true".equals(e.param("feedback"));
        if (!feedbackOn(e.user) && !activateFeedback) {
            return refused("type", "activated_feedback_required", "failure", map("title", "Switch your feedback on",
                    "body", "Buyers choose sellers by their feedback, so Pro sales runs with your feedback on."));
        }
        synchronized (store) {
            if (activateFeedback) {
                e.user.settings.put("feedback_enabled", true);
            }
            e.user.proSalesActive = true;
        }
        return ok();
    }

    private boolean phoneConfirmed(Store.User u) {
        Store.Phone phone = store.phone(u, u.phone);
        return phone != null && phone.confirmed;
    }

    /** Whether the user's feedback is on (it is unless the user switched it off). */
    private static boolean feedbackOn(Store.User u) {
        return !"false".equals(String.valueOf(u.settings.get("feedback_enabled")));
    }

    /** The steps the campaign needs, each done or not, and the site's page of the next one. */
    private MockResponse proSalesSteps(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        boolean confirmed = phoneConfirmed(e.user);
        boolean hasAdvert = !store.search(0, 0, null, 0, 0, e.user.id).isEmpty();
        String site = "https://" + ServerFiles.ROOT_DOMAIN;
        return ok("title", "Before your campaign starts", "steps", Arrays.asList(
                        map("title", "Confirm your phone", "subtitle", "Buyers reach you by a confirmed number", "emoji", "1", "completed", confirmed),
                        map("title", "Post an advert", "subtitle", "The campaign promotes your active adverts", "emoji", "2", "completed", hasAdvert),
                        map("title", "Top up your balance", "subtitle", "Leads are paid from the balance", "emoji", "3", "completed", e.user.balance > 0)),
                "main_button", !confirmed ? map("label", "Confirm your phone", "url", site + "/profile/settings")
                        : !hasAdvert ? map("label", "Post an advert", "url", site + "/post-ad")
                        : map("label", "Top up your balance", "url", site + "/profile/balance"),
                "second_button", null);
    }

    private static final double[] BIDS = {50, 100, 200};

    /** The bid per lead: three levels (the share of buyers each reaches) or the user's own amount. */
    private MockResponse proSalesBids(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        String[] titles = {"Low", "Medium", "Turbo"};
        List<Object> options = new ArrayList<>();
        for (int i = 0; i < BIDS.length; i++) {
            options.add(map("title", titles[i], "value", BIDS[i], "coverage", "Reaches about " + (30 * (i + 1)) + "% of buyers",
                    "selected", BIDS[i] == e.user.proSalesBid));
        }
        return ok("header", map("title", "Bid per lead", "body", "The more you bid, the more buyers see your adverts"),
                "bid_options", options,
                "custom_option", map("title", "Other bid", "note", "You pay your bid for each lead", "tip", "From 10 to 1,000",
                        "step", 10, "validation", Arrays.asList(
                                map("type", "MinValue", "value", "10", "error_message", "At least 10"),
                                map("type", "MaxValue", "value", "1000", "error_message", "At most 1,000"))),
                "current_value", e.user.proSalesBid > 0 ? e.user.proSalesBid : null,
                "save_button", map("title", "Save the bid of %@"));
    }

    private MockResponse saveProSalesBid(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        double bid;
        try {
            bid = Double.parseDouble(String.valueOf(e.param("bid")));
        } catch (NumberFormatException x) {
            bid = 0;
        }
        if (bid < 10 || bid > 1000) {
            return refused("message", "A bid is from 10 to 1,000");
        }
        synchronized (store) {
            e.user.proSalesBid = bid;
        }
        return ok();
    }

    /** The campaign's adverts: the user's active adverts, by category and text ("query"). */
    private MockResponse proSalesAdverts(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> adverts = new ArrayList<>();
        for (Store.Advert a : store.search(e.queryInt("category_id", 0), 0, e.query("query"), 0, 0, e.user.id)) {
            Store.Category category = store.categories.get(a.categoryId);
            adverts.add(proSalesAdvertJson(a, category == null ? "" : category.name));
        }
        return ok("adverts", adverts);
    }

    /** Promotes all the user's active adverts ("select all"). */
    private MockResponse enableProSalesAdverts(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        synchronized (store) {
            for (Store.Advert a : store.search(0, 0, null, 0, 0, e.user.id)) {
                a.proSalesOff = false;
            }
        }
        return ok();
    }

    /** A campaign advert as the list and the overview show it: promoted unless the seller switched it off. */
    private Map<String, Object> proSalesAdvertJson(Store.Advert a, String subtitle) {
        List<Object> photos = photos(a);
        return map("id", a.id, "title", a.title, "subtitle", subtitle,
                "price_obj", map("value", a.price, "view", price(a.price)),
                "image", photos.isEmpty() ? "" : ((Map<?, ?>) photos.get(0)).get("url"),
                "is_promoted", !a.proSalesOff, "promotion_available", true);
    }

    /**
     * An own advert's overview: its promotion and what buyers did with it (chats, saves) from the
     * store; its blocks open the advert's statistics, the guides, the leads and the FAQ.
     */
    private MockResponse proSalesAdvert(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert a = ownAdvert(e);
        if (a == null) {
            return Exchange.notFound();
        }
        String period = "30d".equals(e.query("period")) ? "30d" : "7d";
        int chats = chatRooms(a).size();
        int saves = store.favoriteCount(a.id);
        return ok("advert", proSalesAdvertJson(a, a.proSalesOff ? "Not promoted" : "Promoted"),
                "summary", map("periods", Arrays.asList(
                                map("id", "7d", "title", "Last 7 days", "selected", period.equals("7d")),
                                map("id", "30d", "title", "Last 30 days", "selected", period.equals("30d"))),
                        "stats", Arrays.asList(map("label", "Chats", "long", chats, "text", String.valueOf(chats)),
                                map("label", "Saved", "long", saves, "text", String.valueOf(saves)))),
                "edit_button", map("label", "Edit"), "blocks", Arrays.asList(PERFORMANCE_BLOCK,
                        map("type", "tips", "label", "Guides", "value_display", "How to get more leads"),
                        map("type", "my_clients", "label", "My clients", "value_display", "Buyers who contacted you"),
                        FAQ_BLOCK));
    }

    /** Switches an own advert's promotion on ("action" enable) or off (disable). */
    private MockResponse promoteProSalesAdvert(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert a = ownAdvert(e);
        if (a == null) {
            return Exchange.notFound();
        }
        synchronized (store) {
            a.proSalesOff = !"enable".equals(e.param("action"));
        }
        return ok();
    }

    // auctions

    private static String auctionStatus(Store.Auction a) {
        long now = System.currentTimeMillis();
        return now < a.start ? "waiting" : now < a.end ? "active" : "finished";
    }

    private Map<String, Object> auctionJson(Store.Auction a, Store.User viewer) {
        synchronized (store) {
            long max = a.maxBid();
            Long mine = viewer == null ? null : a.bids.get(viewer.id);
            List<Object> photos = lotPhotos(a);
            return map("id", a.id, "guid", a.guid, "title", a.title, "image", photos.isEmpty() ? null : ((Map<?, ?>) photos.get(0)).get("url"),
                    "region", store.regions.get(a.regionId).name,
                    "region_id", a.regionId, "is_owner", false,
                    "notification", viewer != null && a.subscribers.contains(viewer.id),
                    "price", map("title", price(a.price), "type", "desired", "value", a.price, "min_bid_amount", a.minBid),
                    "auction", map("start", a.start, "end", a.end, "status", auctionStatus(a), "timestamp", System.currentTimeMillis()),
                    "bids", map("bids", a.bids.size(), "has_bid", mine != null,
                            "max_bid", max == 0 ? null : map("amount", price(max), "my", mine != null && mine == max, "value", max),
                            "timestamp", System.currentTimeMillis()),
                    "attrs", Collections.emptyList());
        }
    }

    /** The live ("active") or coming ("waiting") lots, matching the query. */
    private MockResponse auctions(Exchange e) {
        String tab = e.query("tab") == null ? "active" : e.query("tab");
        String query = e.query("query");
        List<Object> list = new ArrayList<>();
        Map<String, Integer> found = new HashMap<>();
        for (Store.Auction a : store.auctions.values()) {
            String status = auctionStatus(a);
            if (blank(query) || a.title.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT))) {
                found.merge(status, 1, Integer::sum);
                if (status.equals(tab)) list.add(auctionJson(a, e.user));
            }
        }
        Long search = e.user == null ? null : auctionSearch(e.user, listFilters(e));
        return ok("auctions", list, "tab", tab, "total", list.size(), "next_page", null, "filters", Collections.emptyList(),
                "tabs", Arrays.asList(map("name", "Live", "value", "active", "found", found.getOrDefault("active", 0), "show_empty", true),
                        map("name", "Coming", "value", "waiting", "found", found.getOrDefault("waiting", 0), "show_empty", true)),
                "subscription_id", search, "can_unsubscribe", search != null,
                "notify_subscribed", e.user != null && e.user.auctionNotify != null,
                "notify_filters", e.user == null ? null : e.user.auctionNotify, "how_to_buy_video", HOW_TO_BUY_VIDEO);
    }

    /** The YouTube id of the "how to buy at an auction" video that the list offers. */
    private static final String HOW_TO_BUY_VIDEO = "howToBuyLot";

    /** The lot's photos: plain placeholder images the server draws (lotPhoto). */
    private static List<Object> lotPhotos(Store.Auction a) {
        List<Object> list = new ArrayList<>();
        for (int i = 1; i <= a.photos; i++) {
            list.add(map("id", a.id * 100 + i, "url", apiUrl(String.format(Paths.AUCTION_PHOTO, a.guid, i)), "position", i - 1, "is_main", i == 1));
        }
        return list;
    }

    /** The list's filters: its query without the tab and page. */
    private static Map<String, String> listFilters(Exchange e) {
        Map<String, String> filters = new java.util.TreeMap<>();
        for (String name : e.url.queryParameterNames()) {
            if (!name.equals("tab") && !name.equals("page")) filters.put(name, e.url.queryParameter(name));
        }
        return filters;
    }

    private Long auctionSearch(Store.User user, Map<String, String> filters) {
        synchronized (store) {
            for (Map.Entry<Long, Map<String, String>> s : user.auctionSearches.entrySet()) {
                if (s.getValue().equals(filters)) return s.getKey();
            }
        }
        return null;
    }

    private MockResponse subscribeSearch(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Map<String, String> filters = listFilters(e);
        Long id = auctionSearch(e.user, filters);
        if (id == null) {
            id = store.newId();
            synchronized (store) {
                e.user.auctionSearches.put(id, filters);
            }
        }
        return ok("search_id", id);
    }

    private MockResponse unsubscribeSearch(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        synchronized (store) {
            return e.user.auctionSearches.remove(e.argLong(0)) == null ? Exchange.notFound() : ok();
        }
    }

    private static final List<String> MAKES = Arrays.asList("Honda", "Toyota", "Nissan", "Ford");
    private static final List<String> GRADES = Arrays.asList("A", "B", "C");
    private static final List<String> CONDITIONS = Arrays.asList("Local used", "Foreign used");

    private MockResponse notifyFilterOptions(Exchange e) {
        return ok("options", Arrays.asList(
                map("filter_name", "filter_attr_1_make", "label", "Make", "popular_values", MAKES.subList(0, 2), "possible_values", MAKES),
                map("filter_name", "filter_grades", "label", "Grade", "popular_values", GRADES, "possible_values", GRADES),
                map("filter_name", "filter_attr_2085_selling_condition", "label", "Selling condition",
                        "popular_values", CONDITIONS, "possible_values", CONDITIONS)));
    }

    /** Saves the makes, grades and condition to be told about (known values only); all null cancels. */
    private MockResponse saveNotifyFilters(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Map<String, Object> body = e.bodyMap();
        Object makes = body.get("filter_attr_1_make");
        Object grades = body.get("filter_grades");
        Object condition = body.get("filter_attr_2085_selling_condition");
        if ((makes != null && !MAKES.containsAll((List<?>) makes)) || (grades != null && !GRADES.containsAll((List<?>) grades))
                || (condition != null && !CONDITIONS.contains(condition))) {
            return refused("error", "Choose from the listed values");
        }
        boolean cancel = makes == null && grades == null && condition == null;
        synchronized (store) {
            e.user.auctionNotify = cancel ? null
                    : map("filter_attr_1_make", makes, "filter_grades", grades, "filter_attr_2085_selling_condition", condition);
        }
        return ok("search_id", cancel ? null : (long) e.user.id);
    }

    private MockResponse auctionDetails(Exchange e) {
        Store.Auction a = store.auctions.get(e.args.get(0));
        if (a == null) {
            return Exchange.notFound();
        }
        Map<String, Object> advert = auctionJson(a, e.user);
        advert.putAll(map("lot", a.guid, "grade", "B", "images", lotPhotos(a), "features", Collections.emptyList(),
                "labels", Collections.emptyList(), "min_bid_amount", a.minBid,
                "notification_similar", e.user != null && a.similarSubscribers.contains(e.user.id)));
        return ok("advert", advert);
    }

    /** The bids of the lot, highest first, with the list's state of it. */
    private MockResponse lotState(Exchange e) {
        Store.Auction a = store.auctions.get(e.args.get(0));
        if (a == null) {
            return Exchange.notFound();
        }
        Map<String, Object> lot = auctionJson(a, e.user);
        List<Map<String, Object>> items = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<Integer, Long> b : a.bids.entrySet()) {
                items.add(map("id", b.getKey(), "amount", b.getValue(), "created", a.start,
                        "user_name", "Bidder " + b.getKey(), "is_my", e.user != null && b.getKey() == e.user.id));
            }
        }
        items.sort((x, y) -> Long.compare((Long) y.get("amount"), (Long) x.get("amount")));
        @SuppressWarnings("unchecked")
        Map<String, Object> bids = (Map<String, Object>) lot.get("bids");
        bids.put("items", items);
        return ok("auction", lot.get("auction"), "bids", bids);
    }

    /** The deposit percent and the smallest bid step of the lots. */
    private MockResponse auctionSettings(Exchange e) {
        long step = store.auctions.values().stream().mapToLong(a -> a.minBid).min().orElse(0);
        return ok("bidding", map("bid_percent", BID_DEPOSIT_PERCENT,
                "auction_steps", map("min_step", step, "steps", Collections.singletonList(map("step", step)))));
    }

    /** Percent of a bid the balance must cover. */
    private static final int BID_DEPOSIT_PERCENT = 10;

    /**
     * A bid on a live lot: at least the highest bid plus the step (or the step), and the balance
     * must cover its deposit.
     */
    private MockResponse bid(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Auction a = store.auctions.get(e.args.get(0));
        if (a == null) {
            return Exchange.notFound();
        }
        long amount = e.paramLong("amount");
        synchronized (store) {
            long max = a.maxBid();
            long required = (long) Math.ceil(amount * BID_DEPOSIT_PERCENT / 100.0);
            if (!"active".equals(auctionStatus(a))) {
                return ok("status", "finished", "error", "The auction is not running");
            }
            if (amount < max + a.minBid) {
                return ok("status", "max_bid_changed", "error", "Bid at least " + price(max + a.minBid), "max_bid", max);
            }
            if (e.user.balance < required) {
                return ok("status", "not_enough_balance", "balance_amount", (long) e.user.balance,
                        "bid_required_amount", required, "percent", BID_DEPOSIT_PERCENT, "max_bid", max);
            }
            a.bids.put(e.user.id, amount);
            return ok("max_bid", amount);
        }
    }

    private MockResponse subscribe(Exchange e, boolean similar, boolean on) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Auction a = store.auctions.get(e.param("guid"));
        if (a == null) {
            return Exchange.notFound();
        }
        synchronized (store) {
            Set<Integer> set = similar ? a.similarSubscribers : a.subscribers;
            if (on) set.add(e.user.id); else set.remove(e.user.id);
        }
        return ok();
    }

    // auction business verification

    /** The document kinds by id (the forms' "doc_type"): their names and titles. */
    private static final Map<Integer, String[]> DOCUMENT_TYPES = new java.util.LinkedHashMap<>();

    static {
        DOCUMENT_TYPES.put(1, new String[]{"company_registration", "Company registration certificate"});
        DOCUMENT_TYPES.put(2, new String[]{"id_card", "ID of the director"});
    }

    private static List<Object> required(String message) {
        return Collections.singletonList(map("type", "required", "error_message", message));
    }

    private MockResponse documents(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> docs = new ArrayList<>();
        for (Map.Entry<Integer, String[]> t : DOCUMENT_TYPES.entrySet()) {
            docs.add(map("status", e.user.documents.getOrDefault(t.getValue()[0], "required"), "title", t.getValue()[1],
                    "valid_types", Collections.singletonList(t.getKey())));
        }
        return ok("agreement_signed", e.user.agreementSigned, "documents", docs);
    }

    private MockResponse signAgreement(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        synchronized (store) {
            e.user.agreementSigned = true;
        }
        return ok();
    }

    /** The document kind to choose (main), then the fields of each kind (forms). */
    private MockResponse documentForms(Exchange e) {
        List<Object> forms = new ArrayList<>();
        List<Object> types = new ArrayList<>();
        for (Map.Entry<Integer, String[]> t : DOCUMENT_TYPES.entrySet()) {
            types.add(map("id", t.getKey(), "value", t.getValue()[0], "title", t.getValue()[1]));
            forms.add(map("doc_type", t.getKey(), "fields", Arrays.asList(
                    map("id", 10, "name", "number", "title", "Document number", "input_type", "input", "data_type", "str",
                            "validation", required("Enter the number")),
                    map("id", 11, "name", "file", "title", "Photo of the document", "input_type", "file",
                            "placeholder", "Attach a photo", "validation", required("Attach a photo")))));
        }
        return ok("main", Collections.singletonList(map("id", 1, "name", "doc_type", "title", "Document",
                        "placeholder", "Choose a document", "input_type", "single_select", "data_type", "int", "values", types, "validation", required("Choose a document"))),
                "forms", forms);
    }

    /** A document (its kind, number and an attached file) goes on review. */
    private MockResponse submitDocument(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Map<String, Object> errors = map();
        String[] type = DOCUMENT_TYPES.get((int) e.paramLong("doc_type"));
        if (type == null) errors.put("doc_type", "Choose a document");
        if (blank(e.param("number"))) errors.put("number", "Enter the number");
        if (blank(e.param("file"))) errors.put("file", "Attach a photo");
        if (!errors.isEmpty()) {
            return refused("result", errors);
        }
        synchronized (store) {
            e.user.documents.put(type[0], "on_review");
            store.record(e.user, "document", e.bodyMap());
        }
        return ok();
    }

    // car inspections

    private static final String INSPECTION_TYPE = "pre_auction";

    /** A one-page PDF showing the line. */
    private static MockResponse pdf(String line) {
        String text = "BT /F1 12 Tf 20 100 Td (" + line.replaceAll("[()\\\\]", "") + ") Tj ET";
        String body = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 500 144]/Contents 4 0 R"
                + "/Resources<</Font<</F1 5 0 R>>>>>>endobj\n"
                + "4 0 obj<</Length " + text.length() + ">>stream\n" + text + "\nendstream endobj\n"
                + "5 0 obj<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
        return new MockResponse().setHeader("Content-Type", "application/pdf").setBody(body);
    }

    /** The regions with centers, by their top region: {"<top id>": [region ids]}. */
    private MockResponse inspectionRegions(Exchange e) {
        Map<String, Object> regions = map();
        for (Store.Center c : store.centers.values()) {
            Store.Region r = store.regions.get(c.regionId);
            @SuppressWarnings("unchecked")
            List<Integer> ids = (List<Integer>) regions.computeIfAbsent(String.valueOf(r.parentId == 0 ? r.id : r.parentId), k -> new ArrayList<>());
            if (!ids.contains(r.id)) ids.add(r.id);
        }
        return ok("regions", regions);
    }

    private Map<String, Object> centerJson(Store.Center c) {
        return map("id", c.id, "address", c.address, "coords", map("latitude", c.latitude, "longitude", c.longitude),
                "phones", Collections.singletonList(c.phone));
    }

    private MockResponse inspectionCenters(Exchange e) {
        int regionId = e.queryInt("region_id", 0);
        List<Object> list = new ArrayList<>();
        for (Store.Center c : store.centers.values()) {
            if (regionId == 0 || store.regionTree(regionId).contains(c.regionId)) list.add(centerJson(c));
        }
        return ok("results", list);
    }

    /** The free slots of the next three days: 9:00 to 15:00 every two hours (UTC). */
    private List<Long> freeSlots(int centerId) {
        long today = System.currentTimeMillis() / DAY_MS * DAY_MS;
        List<Long> slots = new ArrayList<>();
        synchronized (store) {
            for (int d = 1; d <= 3; d++) {
                for (int h = 9; h <= 15; h += 2) {
                    long t = today + d * DAY_MS + h * 3_600_000L;
                    boolean taken = store.bookings.values().stream().anyMatch(b -> b.centerId == centerId && b.time == t);
                    if (!taken) slots.add(t);
                }
            }
        }
        return slots;
    }

    private static Map<String, Object> when(long time) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat hour = new SimpleDateFormat("HH:mm", Locale.US);
        day.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        hour.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return map("date", day.format(new Date(time)), "time", hour.format(new Date(time)), "timestamp", time);
    }

    private MockResponse timeSlots(Exchange e) {
        if (!store.centers.containsKey((int) e.argLong(0))) {
            return Exchange.notFound();
        }
        Map<String, Map<String, Object>> days = new java.util.LinkedHashMap<>();
        for (long t : freeSlots((int) e.argLong(0))) {
            Map<String, Object> w = when(t);
            @SuppressWarnings("unchecked")
            List<Object> slots = (List<Object>) days.computeIfAbsent((String) w.get("date"),
                    d -> map("date", d, "timestamp", t, "slots", new ArrayList<>())).get("slots");
            slots.add(w);
        }
        return ok("results", new ArrayList<>(days.values()));
    }

    private Map<String, Object> bookingJson(Store.Booking b) {
        Store.Center c = store.centers.get(b.centerId);
        return map("booking_id", b.id, "center", centerJson(c), "region_id", c.regionId, "type", b.type,
                "type_title", "Car inspection before the auction", "when", when(b.time),
                "can_edit", b.time > System.currentTimeMillis());
    }

    private Store.Booking ownBooking(Exchange e) {
        Store.Booking b = e.user == null ? null : store.bookings.get((int) e.argLong(0));
        return b != null && b.userId == e.user.id ? b : null;
    }

    /** Books a free slot of a center (or moves the user's booking "booking_id" there). */
    private MockResponse book(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Center c = store.centers.get((int) e.paramLong("center_id"));
        long time = e.paramLong("date_time");
        Map<String, Object> errors = map();
        if (c == null) {
            errors.put("center_id", "Choose a center");
        } else if (!freeSlots(c.id).contains(time)) {
            errors.put("date_time", "Choose a free time");
        }
        if (!INSPECTION_TYPE.equals(e.param("type"))) {
            errors.put("type", "Choose the inspection");
        }
        Store.Booking b = null;
        long id = e.paramLong("booking_id");
        if (id > 0) {
            b = store.bookings.get((int) id);
            if (b == null || b.userId != e.user.id || b.time <= System.currentTimeMillis()) return Exchange.notFound();
        }
        if (!errors.isEmpty()) {
            return Exchange.json(200, map("status", "form_errors", "errors", errors));
        }
        synchronized (store) {
            if (b == null) {
                b = new Store.Booking();
                b.id = (int) store.newId();
                b.userId = e.user.id;
                store.bookings.put(b.id, b);
            }
            b.centerId = c.id;
            b.type = INSPECTION_TYPE;
            b.time = time;
        }
        Map<String, Object> body = bookingJson(b);
        body.put("status", "ok");
        return Exchange.json(200, body);
    }

    private MockResponse bookingPdf(Exchange e) {
        Store.Booking b = ownBooking(e);
        return b == null ? Exchange.notFound()
                : pdf("Inspection booking " + b.id + " at " + store.centers.get(b.centerId).address + ", " + date(b.time));
    }

    private MockResponse cancelBooking(Exchange e) {
        Store.Booking b = ownBooking(e);
        if (b == null || b.time <= System.currentTimeMillis()) {
            return e.user == null ? Exchange.unauthorized() : Exchange.notFound();
        }
        synchronized (store) {
            store.bookings.remove(b.id);
        }
        return ok();
    }

    /** The user's coming ("future") or done ("past") inspections. */
    private MockResponse inspections(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        boolean past = "past".equals(e.query("period"));
        long now = System.currentTimeMillis();
        List<Object> results = new ArrayList<>();
        int pastCount = 0;
        int futureCount = 0;
        synchronized (store) {
            for (Store.Booking b : store.bookings.values()) {
                if (b.userId != e.user.id) continue;
                if (b.time <= now) pastCount++; else futureCount++;
                if ((b.time <= now) == past) results.add(bookingJson(b));
            }
        }
        return ok("results", results, "future_count", futureCount, "past_count", pastCount, "next_url", null);
    }

    // documents of blocked users (and of duplicate accounts, phone or email changes, seller checks)

    /**
     * What a user asked for documents (reason; by default why the account is blocked) is told, and
     * whether a document can be sent; a duplicate account also gets its other ways out: buying a
     * Boost to keep the account, or signing in to its main account.
     */
    private MockResponse blockedContent(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        String reason = !blank(e.query("reason")) ? e.query("reason") : e.user.blocked != null ? e.user.blocked : "blocked_user";
        boolean onReview = e.user.documents.containsKey(reason);
        Store.User main = store.users.get(e.user.duplicateOf);
        List<Object> resolutions = !"duplicate_user".equals(reason) ? null : Arrays.asList(
                map("type", "attach_doc", "text", "Send a document", "description", onReview ? "Your document is on review."
                        : "Prove with an ID document that this account is yours.", "can_load_doc", !onReview, "doc_declined", false),
                map("type", "buy_boost", "text", "Buy a Boost", "description", "Keep this account for your business with a paid package."),
                map("type", "login_main_account", "text", "Sign in to your main account",
                        "description", main == null ? "Your other account" : main.name(), "img_url", null));
        return ok("header", "Account check", "title", blockTitle(reason),
                "body", onReview ? "<p>Your document is on review.</p>" : "<p>Send a document that proves who you are.</p>",
                "footer", "<p>Read the <a href=\"https://" + ServerFiles.ROOT_DOMAIN + "/safety-tips.html\">safety tips</a>.</p>",
                "action", "Submit a document", "can_load_doc", !onReview, "doc_declined", false, "decline_reason", null,
                "lanre_nix", false, "resolutions", resolutions);
    }

    private static String blockTitle(String reason) {
        return "duplicate_user".equals(reason) ? "You have another account" : "Your account is blocked";
    }

    /** What a blocked account may still ask: the app's start, its sign-in and profile, and its block's pages and forms. */
    private static final Set<String> OPEN_TO_BLOCKED = new HashSet<>();

    static {
        for (String path : new String[]{Paths.CONFIG, Paths.FLAGS, Paths.DEVICE_INFO, Paths.PUSH_TOKEN, Paths.LOGIN, Paths.LOGOUT,
                Paths.LANGUAGES, Paths.PROFILE_INFO, Paths.PROFILE_SETTINGS_PATH, Paths.BLOCKED, Paths.BLOCKED_FORM, Paths.BLOCKED_DOCS}) {
            OPEN_TO_BLOCKED.add(path.replaceAll("^/+", ""));
        }
    }

    /**
     * The answer to a blocked account's other calls (null for a call it may make): 403 with why,
     * asking the app to open the block's page.
     */
    MockResponse refusedAsBlocked(Exchange e) {
        String path = e.url.encodedPath().replaceFirst("^" + Paths.API_V1 + "/+", "").replaceAll("/+$", "");
        if (e.user == null || e.user.blocked == null || OPEN_TO_BLOCKED.contains(path)) {
            return null;
        }
        String title = blockTitle(e.user.blocked);
        return Exchange.json(403, map("status", "error", "error", "user_blocked", "message", title, "title", title,
                "reason", e.user.blocked, "action", "redirect", "type", "redirect"));
    }

    /** The kinds of document a blocked user may send; their ids are their positions (a zero-based select). */
    private static final List<String> BLOCKED_DOCUMENTS = Arrays.asList("National ID card", "Passport");

    /** The kind of document to send (main) and the fields of each kind (forms). */
    private MockResponse blockedForm(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> types = new ArrayList<>();
        List<Object> forms = new ArrayList<>();
        for (int id = 0; id < BLOCKED_DOCUMENTS.size(); id++) {
            types.add(map("id", id, "value", BLOCKED_DOCUMENTS.get(id)));
            forms.add(map("doc_type", id, "form", Arrays.asList(
                    map("name", "doc_number", "title", "Document number", "input_type", "input", "data_type", "str",
                            "validation", required("Enter the number")),
                    map("name", "doc", "title", "Photo of the document", "input_type", "file"))));
        }
        return ok("main", Collections.singletonList(map("name", "doc_type", "title", "Document", "input_type", "single_select",
                        "data_type", "int", "values", types)),
                "forms", forms, "alert", null, "doc_types_on_moderation", Collections.emptyList());
    }

    /** The document (its kind, number and the uploaded photo) goes on review. */
    private MockResponse submitBlockedForm(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Map<String, Object> errors = map();
        String type = e.param("doc_type");
        if (blank(type) || e.paramLong("doc_type") < 0 || e.paramLong("doc_type") >= BLOCKED_DOCUMENTS.size()) {
            errors.put("doc_type", "Choose a document");
        }
        if (blank(e.param("doc_number"))) errors.put("doc_number", "Enter the number");
        if (blank(e.param("doc"))) errors.put("doc", "Attach a photo");
        if (!errors.isEmpty()) {
            return refused("result", errors);
        }
        String reason = blank(e.query("reason")) ? "blocked_user" : e.query("reason");
        synchronized (store) {
            e.user.documents.put(reason, "on_review");
            store.record(e.user, "blocked_document", e.bodyMap());
        }
        return ok("message", "Your document is on review");
    }

    // identity verification (KYC)

    private static final List<String> KYC_FIELDS = Arrays.asList("doc_number", "first_name", "last_name", "date_birth");
    private static final List<String> KYC_TITLES = Arrays.asList("Document number", "First name", "Last name", "Date of birth (YYYY-MM-DD)");
    private static final Map<Integer, String> KYC_DOCUMENTS = new java.util.LinkedHashMap<>();

    static {
        KYC_DOCUMENTS.put(1, "NATIONAL_ID");
        KYC_DOCUMENTS.put(2, "PASSPORT");
    }

    private MockResponse kycForm(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> forms = new ArrayList<>();
        List<Object> types = new ArrayList<>();
        for (Map.Entry<Integer, String> d : KYC_DOCUMENTS.entrySet()) {
            types.add(map("id", d.getKey(), "value", d.getValue().equals("PASSPORT") ? "Passport" : "National ID card"));
            List<Object> fields = new ArrayList<>();
            for (String name : KYC_FIELDS) {
                // the form knows text inputs only (no date input): the date of birth is typed
                fields.add(map("name", name, "title", KYC_TITLES.get(KYC_FIELDS.indexOf(name)), "input_type", "input",
                        "validation", Collections.singletonList(map("type", "DataRequired", "value", "true", "error_message", "Required"))));
            }
            forms.add(map("doc_type", d.getKey(), "fields", fields));
        }
        return ok("main", Collections.singletonList(map("name", "doc_type", "title", "Document", "input_type", "select", "values", types)),
                "forms", forms, "need_id_card_photo", true);
    }

    /** The document's details; the answer names the verification job the photos go to. */
    private MockResponse submitKyc(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Map<String, Object> errors = map();
        String idType = KYC_DOCUMENTS.get((int) e.paramLong("doc_type"));
        if (idType == null) errors.put("doc_type", "Choose a document");
        for (String name : KYC_FIELDS) {
            if (blank(e.param(name))) errors.put(name, "Required");
        }
        if (!errors.isEmpty()) {
            return refused("result", errors);
        }
        String job = "kyc-" + store.newId();
        synchronized (store) {
            e.user.documents.put(job, "required");
            store.record(e.user, "kyc_form", e.bodyMap());
        }
        return ok("country_code", CONFIG.get("country_code"), "id_type", idType, "job_type", 1, "job_id", job,
                "user_id", String.valueOf(e.user.id), "callback_url", null, "entered", false);
    }

    /**
     * The selfie and ID photo of a verification job: kept for review. No check is made here, so
     * the answer is never a verified identity.
     */
    private MockResponse kycUpload(Exchange e) {
        // the capture library's upload carries no session cookie: its info names the job, and so the user
        java.util.regex.Matcher jobId = java.util.regex.Pattern.compile("\"job_id\":\"(kyc-\\d+)\"").matcher(e.body());
        Store.User user = e.user;
        if (user == null && jobId.find()) {
            synchronized (store) {
                user = store.users.values().stream().filter(u -> u.documents.containsKey(jobId.group(1))).findFirst().orElse(null);
            }
        }
        if (user == null) {
            return Exchange.unauthorized();
        }
        if (!e.hasPart("info") || !e.hasPart("selfie")) {
            return Exchange.json(200, map("success", false, "result_text", "Take a selfie first", "result_code", 0));
        }
        synchronized (store) {
            user.documents.replaceAll((job, status) -> job.startsWith("kyc-") ? "on_review" : status);
            store.record(user, "kyc_photos", map("id_card", e.hasPart("id_card")));
        }
        return Exchange.json(200, map("success", false, "result_text", "Your photos are on review", "result_code", 0));
    }

    // ---- the advert's page and its seller ----

    private static final List<Map<String, Object>> ADVERT_ABUSE_TYPES = Arrays.asList(
            map("db", 1, "title", "Fraud or scam"), map("db", 2, "title", "Wrong category"),
            map("db", 3, "title", "Sold already"), map("db", 4, "title", "Wrong price"));
    private static final List<Map<String, Object>> SELLER_ABUSE_TYPES = Arrays.asList(
            map("db", 11, "title", "Fraud or scam"), map("db", 12, "title", "Rude or abusive"));
    /** A buyer's ready messages; a template's "{name}" is filled from its field (no apostrophes: MessageFormat). */
    private static final List<Map<String, Object>> CHAT_SUGGESTIONS = Arrays.asList(
            map("type", "text", "label", "Is it still available?", "template", "Hello, is it still available?"),
            map("type", "delivery", "label", "Ask about delivery", "template", "Hello, can you deliver it to {address}?",
                    "fields", map("address", map("name", "address", "label", "Delivery address", "input_type", "text", "required", true))),
            map("type", "make_an_offer", "label", "Make an offer", "template", "Hello, I offer {price} for it. Would you sell at this price?",
                    "fields", map("price", map("name", "price", "label", "Your offer", "input_type", "price", "required", true))));

    /** Another user's active advert (the one the path names), or null. */
    private Store.Advert othersAdvert(Exchange e) {
        Store.Advert a = store.advert(e.argLong(0));
        return a == null || !"active".equals(a.status) || a.userId == e.user.id ? null : a;
    }

    /**
     * The advert page's fields for the viewer, from the store: the contact buttons (a job advert's
     * chat and apply; else a loan (vehicles), WhatsApp (a seller who switched it on) or a call-back
     * not yet asked for, then the phone), the price history, the loan, the viewer's reports and
     * whether the viewer may leave feedback. The owner gets no buttons and no report row.
     */
    private Map<String, Object> advertPageFields(Store.Advert a, Store.User viewer, Store.User seller) {
        boolean own = viewer != null && viewer.id == a.userId;
        Store.Category vehicles = store.categoryBySlug("vehicles");
        Store.Category jobs = store.categoryBySlug("jobs");
        Map<String, Object> loan = vehicles == null || !store.categoryTree(vehicles.id).contains(a.categoryId) ? null
                : map("available", true, "sent", viewer != null && store.recorded(viewer, "loan", a.id),
                "monthly_payment", a.price / 24, "title", "Buy with a loan from " + price(a.price / 24) + " a month");
        Object whatsapp = seller != null && Boolean.TRUE.equals(seller.settings.get("whatsapp_enabled"))
                ? seller.settings.get("whatsapp_phone") : null;
        List<Object> buttons = new ArrayList<>();
        if (jobs != null && store.categoryTree(jobs.id).contains(a.categoryId)) {
            buttons.add(map("type", "chat", "text", "Chat"));
            buttons.add(map("type", "apply", "text", "Apply"));
        } else {
            if (loan != null) {
                buttons.add(map("type", "loan", "text", "Buy with a loan"));
            } else if (whatsapp != null) {
                buttons.add(map("type", "whatsapp", "text", "WhatsApp"));
            } else if (viewer == null || !store.recorded(viewer, "callback", a.id)) {
                buttons.add(map("type", "request_callback", "text", "Request a call back"));
            }
            buttons.add(map("type", "show_phone", "text", "Show contact"));
        }
        // the seller's delivery options (business details) as the advert page lists them
        List<Object> delivery = new ArrayList<>();
        if (seller != null) {
            for (Map.Entry<Integer, Map<String, Object>> d : seller.business.getOrDefault("delivery", Collections.emptyMap()).entrySet()) {
                Map<String, Object> option = deliveryJson(d.getKey(), d.getValue());
                delivery.add(map("id", d.getKey(), "region", option.get("region_name"), "fee", option.get("fee"), "days", option.get("estimation_days")));
            }
        }
        return map("contact_buttons", own ? null : buttons, "delivery", delivery, "whatsapp_url", whatsapp == null ? null : "https://wa.me/" + whatsapp,
                "price_history", a.oldPrice > 0 || a.discount > 0, "loan", own ? null : loan,
                "sold_reported", own ? null : viewer != null && store.recorded(viewer, "advert_unavailable", a.id),
                "abuse_reported", own ? null : viewer != null && store.recorded(viewer, "report_advert", a.id),
                "seller_reported", viewer != null && store.recorded(viewer, "report_user", a.userId),
                "can_leave_opinion", viewer != null && !own);
    }

    /** The advert's photos: plain placeholder images the server draws (photo). */
    private List<Object> photos(Store.Advert a) {
        List<Object> list = new ArrayList<>();
        for (int i = 1; i <= a.photos; i++) {
            list.add(map("id", a.id * 100 + i, "url", apiUrl(String.format(Paths.ADVERT_PHOTO, a.id, i))));
        }
        return list;
    }

    /** A photo of the advert: a plain PNG of one light colour per photo. */
    private MockResponse photo(Exchange e) {
        Store.Advert a = store.advert(e.argLong(0));
        int n = (int) e.argLong(1);
        if (a == null || n < 1 || n > a.photos) {
            return Exchange.notFound();
        }
        return png(a.id * 5 + n);
    }

    /** A photo of the lot, drawn as the adverts' are. */
    private MockResponse lotPhoto(Exchange e) {
        Store.Auction a = store.auctions.get(e.args.get(0));
        int n = (int) e.argLong(1);
        return a == null || n < 1 || n > a.photos ? Exchange.notFound() : png(a.id * 5 + n);
    }

    private static String apiUrl(String path) {
        return "https://api." + ServerFiles.ROOT_DOMAIN + Paths.API_V1 + path;
    }

    /** A plain PNG of one light colour, its hue picked by seed. */
    private static MockResponse png(long seed) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((seed % 12) / 12f, 0.3f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        okio.Buffer png = new okio.Buffer();
        try {
            javax.imageio.ImageIO.write(image, "png", png.outputStream());
        } catch (java.io.IOException ex) {
            throw new IllegalStateException(ex);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(png);
    }

    /** Hides the advert from the user's lists (search, trending, similar). */
    private MockResponse hideAdvert(Exchange e) {
        MockResponse response = record(e, "hide_advert");
        if (e.user != null) {
            synchronized (store) {
                e.user.hiddenAdverts.add(e.argLong(0));
            }
        }
        return response;
    }

    /** Hides the user's adverts from the lists ("hide" true: all the user's content, kept for staff). */
    private MockResponse hideUser(Exchange e) {
        MockResponse response = record(e, "hide_user", "hide");
        if (e.user != null) {
            synchronized (store) {
                e.user.hiddenUsers.add(Integer.parseInt(e.args.get(0)));
            }
        }
        return response;
    }

    /** The adverts the signed-in user did not hide, nor their sellers. */
    private List<Store.Advert> shown(Exchange e, List<Store.Advert> adverts) {
        if (e.user == null) {
            return adverts;
        }
        List<Store.Advert> shown = new ArrayList<>();
        synchronized (store) {
            for (Store.Advert a : adverts) {
                if (!e.user.hiddenAdverts.contains(a.id) && !e.user.hiddenUsers.contains(a.userId)) shown.add(a);
            }
        }
        return shown;
    }

    /** The seller of the advert is asked to call the buyer back (name and phone required); the seller is notified. */
    private MockResponse requestCallback(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        if (othersAdvert(e) == null) {
            return Exchange.notFound();
        }
        if (blank(e.param("name")) || blank(e.param("phone"))) {
            return refused("message", "Enter your name and phone");
        }
        store.record(e.user, "callback", map("ids", new ArrayList<>(e.args), "name", e.param("name"), "phone", e.param("phone")));
        Store.Advert a = othersAdvert(e);
        store.notify(a.userId, NOTICE_CALLBACK_REQUEST, map("title", e.param("name") + " asks you to call back about " + a.title,
                "text", e.param("phone"), "advert_id", a.id, "user_id", e.user.id));
        return ok("message", "The seller will call you back");
    }

    private MockResponse reportUnavailable(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        if (othersAdvert(e) == null) {
            return Exchange.notFound();
        }
        store.record(e.user, "advert_unavailable", map("ids", new ArrayList<>(e.args)));
        return ok("message", "Thank you, we will check the advert");
    }

    /** A report of an advert: a known abuse type and a description. */
    private MockResponse reportAdvert(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        if (othersAdvert(e) == null) {
            return Exchange.notFound();
        }
        if (blank(e.param("text"))) {
            return refused("error", map("text", Collections.singletonList("Describe the problem")));
        }
        store.record(e.user, "report_advert", map("ids", new ArrayList<>(e.args),
                "abuse_type", e.param("abuse_type"), "text", e.param("text")));
        return ok();
    }

    /** The advert's prices: the one before its change, the current one and, during a discount, the discounted one. */
    private MockResponse priceHistory(Exchange e) {
        Store.Advert a = store.advert(e.argLong(0));
        if (a == null || !"active".equals(a.status)) {
            return Exchange.notFound();
        }
        List<Object> prices = new ArrayList<>();
        if (a.oldPrice > 0) {
            prices.add(map("date", date(a.created - 30 * DAY_MS), "value", a.oldPrice, "label", price(a.oldPrice)));
        }
        prices.add(map("date", date(a.created), "value", a.price, "label", price(a.price)));
        if (a.discount > 0) {
            long now = a.price * (100 - a.discount) / 100;
            prices.add(map("date", date(a.discountStart * 1000L), "value", now, "label", price(now), "discount", a.discount));
        }
        return ok("data", prices);
    }

    private boolean sentCv(Store.User user, long advertId) {
        synchronized (store) {
            for (Long cv : store.applications.getOrDefault(advertId, Collections.emptySet())) {
                Store.Advert a = store.cvs.get(cv);
                if (a != null && a.userId == user.id) return true;
            }
        }
        return false;
    }

    /** The user's CVs (UserAdsResponse). */
    private MockResponse myCvs(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        List<Object> results = new ArrayList<>();
        synchronized (store) {
            for (Store.Advert cv : store.cvs.values()) {
                if (cv.userId == e.user.id) results.add(advertJson(cv, e.user));
            }
        }
        return ok("results", results, "found", results.size());
    }

    /** One of the user's CVs sent to another user's active job advert (of the Jobs tree). */
    private MockResponse applyCv(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert job = othersAdvert(e);
        Store.Advert cv = store.cvs.get(e.paramLong("cv_id"));
        if (job == null || cv == null || cv.userId != e.user.id) {
            return Exchange.notFound();
        }
        Store.Category jobs = store.categoryBySlug("jobs");
        if (jobs == null || !store.categoryTree(jobs.id).contains(job.categoryId)) {
            return refused("message", "This advert takes no CVs");
        }
        synchronized (store) {
            store.applications.computeIfAbsent(job.id, id -> new LinkedHashSet<>()).add(cv.id);
        }
        return ok();
    }

    /** The CVs sent to the user's own job advert. */
    private MockResponse appliedCvs(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert job = store.advert(e.argLong(0));
        if (job == null || job.userId != e.user.id) {
            return Exchange.notFound();
        }
        List<Store.Advert> sent = new ArrayList<>();
        synchronized (store) {
            for (Long id : store.applications.getOrDefault(job.id, Collections.emptySet())) {
                sent.add(store.cvs.get(id));
            }
        }
        Object[] page = page(e, sent);
        return ok("found", sent.size(), "results", page[0], "next_url", page[1]);
    }

    /** The loan application form for buying another user's advert. */
    private MockResponse loanForm(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert a = othersAdvert(e);
        if (a == null) {
            return Exchange.notFound();
        }
        return ok("title", "Buy with a loan", "text", "Pay " + price(a.price) + " in monthly parts",
                "fields", Arrays.asList(
                        formField("full_name", "Full name", "text", true, null),
                        formField("phone", "Phone", "phone", true, null),
                        formField("monthly_income", "Monthly income", "price", true, null)));
    }

    /** A loan application: the form's required fields, kept for the lender. */
    private MockResponse applyForLoan(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        if (othersAdvert(e) == null) {
            return Exchange.notFound();
        }
        for (String field : Arrays.asList("full_name", "phone", "monthly_income")) {
            if (blank(e.param(field))) {
                return refused("message", "Fill in all the fields");
            }
        }
        store.record(e.user, "loan", map("ids", new ArrayList<>(e.args), "full_name", e.param("full_name"),
                "phone", e.param("phone"), "monthly_income", e.param("monthly_income")));
        return ok("message", "Your application was sent, the lender will call you");
    }

    /** Who saved the user's own advert. */
    private MockResponse advertFollowers(Exchange e) {
        if (e.user == null) {
            return Exchange.unauthorized();
        }
        Store.Advert a = store.advert(e.argLong(0));
        if (a == null || a.userId != e.user.id) {
            return Exchange.notFound();
        }
        List<Object> users = new ArrayList<>();
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                if (u.favorites.contains(a.id)) {
                    users.add(map("user_name", u.name(), "avatar_url", "", "chat_exists", false,
                            "chat_url", "https://api." + ServerFiles.ROOT_DOMAIN + Paths.API_V1 + "/profile/messages/" + a.id + "/" + u.id));
                }
            }
        }
        return ok("users", users);
    }

    /** A seller's page (UserAdsResponse): the seller, then a page of the seller's active adverts. */
    private MockResponse sellerAdverts(Exchange e) {
        Store.User seller;
        try {
            seller = store.users.get(Integer.parseInt(e.args.get(0)));
        } catch (NumberFormatException ex) {
            seller = null;
        }
        if (seller == null) {
            return Exchange.notFound();
        }
        List<Store.Advert> found = store.search(e.queryInt("category_id", 0), 0, null, 0, 0, seller.id);
        Object[] page = page(e, found);
        List<Object> categories = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (Store.Advert a : store.search(0, 0, null, 0, 0, seller.id)) {
            Store.Category c = store.categories.get(a.categoryId);
            if (c != null && seen.add(c.id)) categories.add(map("id", c.id, "name", c.name));
        }
        Map<String, Integer> stats = opinionStats(seller.id);
        return ok("found", found.size(), "results", page[0], "next_url", page[1],
                "user_id", seller.id, "user_guid", "user" + seller.id, "user_name", seller.name(), "avatar_url", "",
                "user_phones", sellerPhones(seller),
                "site_url", seller.business.getOrDefault("company", Collections.emptyMap()).getOrDefault(0, Collections.emptyMap()).get("website_link"),
                "is_following", e.user != null && e.user.following.contains(seller.id),
                "followers", store.followers(seller), "followings", seller.following.size(), "categories", categories,
                "feedback_stats", map("good", stats.get("good"), "neutral", stats.get("neutral"), "bad", stats.get("bad")),
                "can_leave_opinion", false, "seller_reported", false);
    }

    private Map<String, Integer> opinionStats(int sellerId) {
        Map<String, Integer> stats = new java.util.LinkedHashMap<>();
        stats.put("good", 0);
        stats.put("neutral", 0);
        stats.put("bad", 0);
        synchronized (store) {
            for (Store.Opinion o : store.opinions(sellerId, 0)) {
                stats.merge(o.rating, 1, Integer::sum);
            }
        }
        return stats;
    }
}

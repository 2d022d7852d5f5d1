/*
 * Turns incoming links and launch intents into PageRequest objects that tell the main container
 * which screen to open, or into DeeplinkTaskRequest objects for work that needs a live container.
 * requestFromIntent tries several sources in order: the intent action, then the "link" and
 * "content" extras, then the intent data and browsable referrer, and finally https data opened as
 * a web page. String links go through parseDeepLink(String, ...), which turns them into absolute
 * URIs. parseDeepLink(Uri, ...) logs campaign and deeplink events and then tries API paths, the
 * browser and in-app flags, special hosts, a switch on the first path segment, prefix rules,
 * advert-id pages, search parsing and web actions, in that order; it returns null when nothing
 * matches. Task requests produced here are carried out later by performTask.
 */
package ng.jiji.app.deeplinks;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.adjust.sdk.Adjust;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.DeeplinkTaskRequest;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RegexUtils;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.config.Flags;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.service.jobs.FinishPostAdNotificationJob;
import ng.jiji.app.service.jobs.RecommendationsNotificationJob;
import ng.jiji.app.service.jobs.RenewNotificationJob;
import ng.jiji.app.service.jobs.SearchNotificationJob;
import ng.jiji.app.service.jobs.SimilarAdsNotificationJob;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.ui.adverts.filters.SearchRequest;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter;
import ng.jiji.app.ui.auction.AuctionFragment;
import ng.jiji.app.ui.auctions.AuctionsFragment;
import ng.jiji.app.ui.balance.BalanceFragment;
import ng.jiji.app.ui.chat.ChatFragment;
import ng.jiji.app.ui.chats.ChatsFragment;
import ng.jiji.app.ui.faq.FaqFragment;
import ng.jiji.app.ui.followers.FollowersFragment;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment;
import ng.jiji.app.ui.home.HomeFragment;
import ng.jiji.app.ui.info.sell_online.SellOnlineFragment;
import ng.jiji.app.ui.landing.LandingFragment;
import ng.jiji.app.ui.landing_discount.LandingDiscountFragment;
import ng.jiji.app.ui.my_ads.MyAdsFragment;
import ng.jiji.app.ui.post_ad.PostAdFragment;
import ng.jiji.app.ui.saved.SavedFragment;
import ng.jiji.app.ui.seller.SellerFragment;
import ng.jiji.app.ui.settings.SettingsFragment;
import ng.jiji.app.ui.settings.email.EmailFragment;
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsFragment;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment;
import ng.jiji.app.ui.settings.user.delete.UserDeleteFragment;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsFragment;
import ng.jiji.app.ui.similar.SimilarFragment;
import ng.jiji.app.ui.web.WebFragment;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.utils.collections.Maps;
import ng.jiji.utils.json.JSON;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Has only static members and no instance state, so all routing goes through the static entry
 * points; the only global state it touches is the app's session, events and preference managers.
 */
public final class DeepLink {

    /**
     * Presence of this query parameter, with any value, skips the host and path routing in
     * parseDeepLink and opens the link as an in-app web page. requestFromIntent also looks for it
     * as the substring open_in_app= in the raw link text.
     */
    private static final String OPEN_IN_APP = "open_in_app";
    /**
     * Presence of this parameter turns the link into an OPEN_IN_BROWSER task. It is checked before
     * OPEN_IN_APP, so it wins when both parameters are present.
     */
    private static final String OPEN_IN_BROWSER = "open_in_browser";

    /**
     * Computed from URL on every call rather than stored, so callers always get whatever
     * URL.RECOMMENDED() currently returns.
     */
    public static String DEFAULT_DYNAMIC_ADS_LINK() {
        return URL.RECOMMENDED();
    }

    /**
     * Used as the POST target of the dynamic list built for the Notification_similar intent action
     * in requestFromIntent.
     */
    public static String SIMILAR_RECOMMENDED_ADS_LINK() {
        return URL.SIMILAR_RECOMMENDED_ADS();
    }

    /**
     * Parses deeplink and returns page request to open
     *
     * @param deeplink which should be parsed
     * @return page request
     */
    public static PageRequest parseDeepLink(Uri deeplink, DeepLinkSource source) {
        // A missing path is treated as an empty string, so the later startsWith and endsWith
        // checks never see null. An empty path also counts as lacking a leading slash in the error
        // logging at the end.
        String path = deeplink.getPath();
        if (path == null) {
            path = "";
        }

        // check campaign params
        String event = deeplink.getQueryParameter("event");
        // An explicit event parameter stores the whole URI as the session campaign URL and logs a
        // custom user event named by its value. The utm and campaign parameter check below runs
        // only when event is absent, so a link carrying both is recorded once.
        if (event != null) {
            JijiApp.app().getSessionManager()
                    .setCampaignURL(deeplink);
            JijiApp.app().getEventsManager()
                    .log(new Event.DeeplinkCustomUserEvent(event));
        } else if (
                deeplink.getQueryParameter("utm_campaign") != null ||
                        deeplink.getQueryParameter("campaign") != null ||

                        deeplink.getQueryParameter("utm_source") != null ||
                        deeplink.getQueryParameter("source") != null ||

                        deeplink.getQueryParameter("utm_medium") != null ||
                        deeplink.getQueryParameter("medium") != null ||

                        deeplink.getQueryParameter("utm_term") != null ||

                        deeplink.getQueryParameter("utm_content") != null
                ) {

            // Any single campaign-style parameter is enough to store the whole URI as the campaign
            // URL; unlike the event branch, no extra event is logged here.
            JijiApp.app().getSessionManager()
                    .setCampaignURL(deeplink);

        }

        // Runs for every call, including the recursive call for decoded links, which logs a second
        // deeplink event for the inner URI with the same source key.
        JijiApp.app().getEventsManager()
                .log(new Event.Deeplink(deeplink, source.getKey()));

        // api links
        if (path.startsWith("/api/v") && deeplink.getHost() != null) {
            // API paths are handled only when the host equals the configured API domain. A null
            // result from parseApiLink is not final: the link continues through the general
            // routing below.
            if (deeplink.getHost().equals(JijiApp.app().getDomains().getApi())) {
                PageRequest request = parseApiLink(deeplink);
                if (request != null) {
                    return request;
                }
            }
        }

        // process deeplink further
        String host = deeplink.getHost() != null ? deeplink.getHost() : "";
        String jijiweb = JijiApp.app().getDomains().getSite();

        // A link on the blog.<site> host, or one carrying open_in_app, skips all routing below and
        // lands in the final else branch. The browser task stores the full URI string, which
        // performTask parses back into a Uri.
        if (deeplink.getQueryParameter(OPEN_IN_BROWSER) != null) {
            // deeplink should be opened in browser
            return new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.OPEN_IN_BROWSER)
                    .withExtra(deeplink.toString());
        } else if (deeplink.getQueryParameter(OPEN_IN_APP) == null &&
                !host.equals("blog." + jijiweb)) {

            // Links on this configured host ignore their path and query and always open the
            // listing for category 29, filtered by filter_inspection=Inspected.
            if (host.equals(JijiApp.app().getDomains().getCars45())) {
                SearchRequest searchRequest =
                        new SearchRequest(29,
                                Maps.newHashMap("filter_inspection", "Inspected"));

                return new SearchRequestConverter().toPageRequest(searchRequest);

            } else if (host.equals(JijiApp.app().getDomains().getMailFire())) {
                // Links on this host carry their real target Base64-encoded in the o parameter.
                // Any exception in decoding, parsing or tracking falls back to a MAIL_FIRE_LINK
                // task for deeplink as it is at that moment, which is the decoded URI if decoding
                // had already succeeded.
                try {
                    // parse URL
                    String o = deeplink.getQueryParameter("o");
                    PageRequest request = null;
                    if (o != null) {
                        // Maps '.', '_' and '-' onto the standard Base64 alphabet before decoding:
                        // '_' becomes '/', and both '.' and '-' become '+'.
                        String encoded = o.replace('.', '+')
                                .replace('_', '/')
                                .replace('-', '+');
                        byte[] data = Base64.decode(encoded, Base64.DEFAULT);
                        // The decoded bytes are turned into text with the platform default
                        // charset.
                        String content = new String(data);
                        // deeplink is reassigned here, so the web-page fallback, the tracking
                        // request and the error fallback below all use the decoded target rather
                        // than the wrapper link.
                        deeplink = Uri.parse(content);
                        // Recursion reruns the full routing on the decoded link, including
                        // campaign handling and logging. A decoded link that again points at this
                        // host with an o parameter is decoded once more.
                        request = parseDeepLink(deeplink, source);
                    }

                    // With no o parameter, or a decoded link that no rule routes, the current link
                    // opens as a linked web page and a non-fatal is reported.
                    if (request == null) {
                        // open as web page
                        JijiApp.app().getEventsManager()
                                .log(new Event.NonFatal(new RuntimeException("webview: " + deeplink)));

                        request = RequestBuilder
                                .makeLinkedWebPage(deeplink.toString(), null);
                    } else {
                        // track url
                        OkHttpClient client1 =
                                new OkHttpClient.Builder()
                                        .followRedirects(false)
                                        .followSslRedirects(false)
                                        .build();
                        // The call is enqueued through the Firebase Performance wrapper, so it
                        // runs asynchronously on OkHttp's dispatcher and is measured like other
                        // app traffic.
                        FirebasePerfOkHttpClient
                                .enqueue(client1.newCall(
                                        new Request.Builder()
                                                .url(deeplink.toString())
                                                .get()
                                                .build()),
                                        new Callback() {
                                            // Failures are ignored, because the page request has
                                            // already been chosen and does not depend on this
                                            // call.
                                            @Override
                                            public void onFailure(Call call, IOException e) {

                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) {
                                                // Closing the response releases its connection back
                                                // to the client; the body is never read.
                                                try {
                                                    response.close();
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        });
                    }
                    return request;
                } catch (Exception e) {
                    e.printStackTrace();
                    return createOneTimeLoginTaskRequest(deeplink);
                }
            }

            // Copied into a mutable list because the .html suffix of the last segment is rewritten
            // in place below.
            List<String> arr = new ArrayList<>(deeplink.getPathSegments());
            if (arr.isEmpty()) {
                if (!(host.equals(jijiweb) || host.equals("www." + jijiweb))) {
                    JijiApp.app().getEventsManager()
                            .log(new Event.NonFatal(new RuntimeException("webview: " + deeplink)));
                    return WebFragment.Companion.makePageRequest(deeplink.toString());
                } else {
                    return HomeFragment.Companion.makePageRequest();
                }
            }

            // Strips .html from the last segment, so [cat, 5, cars.html] becomes [cat, 5, cars].
            // The raw path variable keeps the suffix, and the later .html checks rely on that.
            String lastSegment = arr.get(arr.size() - 1);
            if (lastSegment.endsWith(".html")) {
                lastSegment = arr.remove(arr.size() - 1);
                lastSegment = lastSegment.replace(".html", "");
                arr.add(lastSegment);
            }

            // arr is non-empty here because of the return above, so the empty default never
            // applies. Cases that break go on to the prefix, advert-id and search rules below;
            // cases that return null end parsing with no further fallback.
            String app = arr.size() > 0 ? arr.get(0) : "";
            switch (app) {
                // Three shapes are tried in order: /sc/after-action/<id>/topad opens the premium
                // picker for that advert and returns to My Ads, /sc/buy_top/<id> opens that
                // advert, and anything else opens the premium services web page. A parse error in
                // one shape only moves on to the next shape.
                case "sc":
                    try {
                        if (arr.size() >= 4) {
                            String section1 = arr.get(1);
                            String section2 = arr.get(3);
                            if ("after-action".equals(section1) && "topad".equals(section2)) {
                                // For example, /sc/after-action/123/topad gives advertId 123. A
                                // non-numeric or int-overflowing id throws, is printed, and the
                                // buy_top check runs next.
                                int advertId = Integer.parseInt(arr.get(2));
                                return RequestBuilder.makePremiumPicker(PickerOrigin.POSTAD, advertId, MyAdsFragment.Companion.makePageRequest(null));
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    try {
                        if (arr.size() >= 3) {
                            String section1 = arr.get(1);
                            if ("buy_top".equals(section1)) {
                                long advertId = Long.parseLong(arr.get(2));
                                return AdvertFragment.Companion.makePageRequest(advertId, "", AdItemReferral.DIRECT.getName(), 0, null, null, null);
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    try {
                        // The full link is attached as the page URL only on the exact site host;
                        // on other hosts the premium services page keeps its default URL.
                        PageRequest pageRequest = RequestBuilder.makeWebPremiumServices(null);
                        if (jijiweb.equals(host)) {
                            pageRequest.setExtraUrl(deeplink.toString());
                        }
                        return pageRequest;
                    } catch (Exception ignored) {
                    }
                    // Reached only if building the premium services page throws; null here ends
                    // routing for sc links without trying the later rules.
                    return null;

                case "profile-followers":
                case "followers":
                    // The second argument selects the tab: 0 for the followers links here and 1
                    // for the following links below.
                    return FollowersFragment.Companion.makePageRequest(null, 0);

                case "profile-following":
                case "following":
                    return FollowersFragment.Companion.makePageRequest(null, 1);

                case "faq":
                    return FaqFragment.Companion.makePageRequest(null);

                case "game":
                    return RequestBuilder.makeGame();

                case "lp":
                    // The slug comes from the raw path after the four characters "/lp/", not from
                    // the segments, so it keeps any deeper slashes. For example, /lp/promo.html
                    // gives promo, and /lp alone gives an empty slug.
                    String slug = path.length() > 4 ? path.substring(4) : "";
                    return LandingFragment.Companion.makePageRequest(slug.endsWith(".html") ? slug.substring(0, slug.length() - 5) : slug);

                case "search":
                    try {
                        // When the link has no region (id <= 0), the region falls back to the
                        // saved preference. A null result or an exception returns null, which ends
                        // routing for search links.
                        SearchRequest searchRequest = new SearchRequestConverter().parseDeepLink(deeplink);
                        if (searchRequest != null) {
                            if (searchRequest.getRegionId() <= 0) {
                                searchRequest.setRegionId(Prefs.getRegion());
                            }
                            return new SearchRequestConverter().toPageRequest(searchRequest);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;

                case "cat":
                    try {
                        // The second segment is the category id and the optional third is a slug
                        // decoded into the listing title. A missing or non-numeric id throws into
                        // the catch, which opens the listing for category 0; an id <= 0 opens its
                        // listing without a title.
                        int categoryId = Integer.parseInt(arr.get(1));
                        if (categoryId > 0) {
                            if (arr.size() >= 3) {
                                String title = arr.get(2);
                                title = RegexUtils.decodeSlug(title);
                                return RequestBuilder.makeAdvertList(
                                        new DeepLinkFactory()
                                                .makeAdsListing(categoryId, null, null, title, 0, deeplink).build());
                            } else {
                                return RequestBuilder.makeAdvertList(
                                        new DeepLinkFactory()
                                                .makeAdsListing(categoryId, null, null, null, 0, deeplink).build());
                            }
                        } else {
                            return RequestBuilder.makeAdvertList(
                                    new DeepLinkFactory()
                                            .makeAdsListing(categoryId, null, null, null, 0, deeplink).build());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return RequestBuilder.makeAdvertList(
                                new DeepLinkFactory()
                                        .makeAdsListing(0, null, null, null, 0, deeplink).build());
                    }

                case "profile":
                    // Sub-pages are resolved by parseProfileLink, which falls back to the profile
                    // home, so profile links never return null.
                    return parseProfileLink(arr, deeplink);

                case "profile-adverts":
                    // The status query parameter, which may be null, is passed as the page extra;
                    // parseProfileLink passes the same parameter as a named argument instead.
                    PageRequest callback = MyAdsFragment.Companion
                            .makePageRequest(
                                    null);
                    callback.setExtra(deeplink.getQueryParameter("status"));
                    return callback;

                case "profile-messages":
                    return ChatsFragment.Companion.makePageRequest();

                case "profile-favorites":
                    return SavedFragment.Companion.makePageRequest();

                case "recommendations":
                    try {
                        // A missing or non-numeric category id falls back to the default advert
                        // list instead of null.
                        int categoryId = Integer.parseInt(arr.get(1));
                        return RequestBuilder.makeRecommendation(categoryId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return RequestBuilder.makeAdvertList();
                    }

                case "shop":
                    // Only exactly /shop/<slug> opens a seller page by slug; shorter or deeper
                    // paths return null and skip the later rules.
                    if (arr.size() == 2) {
                        String companySlug = arr.get(1);
                        return SellerFragment.Companion.makePageRequest(null, companySlug);
                    }
                    return null;

                case "create-opinion":
                    if (arr.size() >= 2) {
                        String string = arr.get(1);
                        // Only a second segment of the form user<digits> opens the opinion form:
                        // user42 gives user id 42. Digits too large for int throw and are printed;
                        // every other shape is handled as a profile link, which normally ends at
                        // the profile home.
                        if (string.matches("user[0-9]+")) {
                            try {
                                int userId = Integer.parseInt(string.substring(4));
                                return RequestBuilder.makeLeaveOpinionCreate(userId, 0);
                            } catch (NumberFormatException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    return parseProfileLink(arr, deeplink);

                case "rules":
                    // The page titles come from app string resources, so they follow the device
                    // locale.
                    return RequestBuilder.makeEULA(JijiApp.app().getString(R.string.terms_and_conditions));

                case "safety-tips":
                    return RequestBuilder.makeSafety(JijiApp.app().getString(R.string.safety_tips));

                case "compare-ad-types":
                    return RequestBuilder.makeComparePremiumServices();

                case "delivery":
                    // Both delivery link families open the delivery home and differ only in the
                    // boolean passed: true here, false for the order links.
                    return RequestBuilder.makeDeliveryHome(true);

                case "delivery-order":
                case "delivery-orders":
                    return RequestBuilder.makeDeliveryHome(false);

                case "postad":
                case "post-ad":
                case "post_ad":
                case "add-free-ad":
                    // All four spellings of the post-ad path open the same post-ad page with no
                    // preset data.
                    return PostAdFragment.Companion.makePageRequest(null);

                case "create-ad-tips":
                    // On the exact site host the link opens as an in-app linked web page with a
                    // non-fatal report; on other hosts the FAQ page opens instead.
                    if (jijiweb.equals(host)) {
                        JijiApp.app().getEventsManager()
                                .log(new Event.NonFatal(new RuntimeException("webview: " + deeplink)));
                        return RequestBuilder.makeLinkedWebPage(
                                deeplink.toString(),
                                null);
                    }
                    return FaqFragment.Companion.makePageRequest(null);

                case "invitefriends":
                case "invite-friends":
                case "invite_friends":
                    return RequestBuilder.makeInviteFriends();

                case "install":
                    // Requires exactly three segments. A positive numeric second segment opens
                    // that category in the saved region; a non-numeric, zero or negative id, or
                    // any other segment count, breaks out to the later rules.
                    if (arr.size() == 3) {
                        int category_id;
                        try {
                            category_id = Integer.parseInt(arr.get(1));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            break;
                        }
                        if (category_id > 0) {
                            return RequestBuilder.makeAdvertList(category_id, Prefs.getRegion());
                        }
                    }
                    break;

                case "install_ga": {
                    if (arr.size() >= 3) {
                        try {
                            // While the remote flag app_21243 is active, the third segment is read
                            // as an advert id and opened with the INSTALL referral, and the
                            // category in the second segment is never consulted. A non-numeric
                            // advert id throws before the category branch is reached, so that link
                            // falls through to the later rules.
                            if (Flags.isActive("app_21243")) {
                                long deep = Long.parseLong(arr.get(2));
                                return AdvertFragment
                                        .Companion
                                        .makePageRequest(
                                                deep, "",
                                                AdItemReferral.INSTALL.getName(), -1, null, null, null);
                            }
                            int categoryId = Integer.parseInt(arr.get(1));
                            if (categoryId > 0) {
                                return RequestBuilder.makeAdvertList(categoryId, Prefs.getRegion());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                }

                case "install_ad":
                    if (arr.size() >= 2) {
                        try {
                            // The advert id is parsed as int here, so ids beyond int range fail
                            // and fall through to the later rules, unlike install_ga, which parses
                            // a long.
                            int deep = Integer.parseInt(arr.get(1));
                            return AdvertFragment
                                    .Companion
                                    .makePageRequest(deep, "",
                                            AdItemReferral.INSTALL.getName(), 0, null, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case "seller": {
                    // Only /seller/start is routed. Every other seller path returns null and skips
                    // the later rules.
                    if (arr.size() >= 2 && arr.get(1).equalsIgnoreCase("start")) {
                        return SellOnlineFragment.Companion.makePageRequest();
                    }
                }
                return null;

                case "my-subscription": {
                    return BalanceFragment.Companion.makePageRequest();
                }

                case "create_cv": {
                    return PostAdFragment.Companion.makeCVPageRequest(null, null, null, null);
                }

                case "cv_to_my_ads": {
                    // The notifications page is chosen by whether a profile exists when the link
                    // is parsed, not when the page opens.
                    if (ProfileManager.instance.hasProfile()) {
                        return RequestBuilder.makeUserJijiNotifications();
                    } else {
                        return RequestBuilder.makeGuestNotifications();
                    }
                }

                case "auctions": {
                    // A non-empty search text opens a single auction page for that text. Otherwise
                    // the tab filter picks the tab of the auctions list, with the region defaulted
                    // as in search. A null parse result or an exception breaks to the later rules.
                    try {
                        SearchRequestConverter converter = new SearchRequestConverter();
                        SearchRequest searchRequest = converter.parseDeepLink(deeplink);
                        if (searchRequest != null) {
                            if (searchRequest.getText() != null && !searchRequest
                                    .getText()
                                    .isEmpty()) {
                                return AuctionFragment
                                        .Companion
                                        .makePageRequest(
                                                searchRequest.getText(),
                                                null);
                            } else {
                                if (searchRequest.getRegionId() <= 0) {
                                    searchRequest.setRegionId(Prefs.getRegion());
                                }
                                String type = searchRequest.getFilters().get("tab");
                                PageRequest pageRequest =
                                        AuctionsFragment
                                                .Companion
                                                .makePageRequest(
                                                        type, null, null);
                                // Must run after the auctions page request exists, because it
                                // copies the parsed search state onto that request.
                                converter
                                        .updatePageRequest(searchRequest, pageRequest);
                                return pageRequest;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

                case "hotdeals": {
                    try {
                        // Uses the same listing builder as cat, but never sets a title. A missing
                        // or non-numeric id opens the default advert list.
                        int hotDealsCategoryId = Integer.parseInt(arr.get(1));
                        return RequestBuilder.makeAdvertList(
                                new DeepLinkFactory()
                                        .makeAdsListing(hotDealsCategoryId, null, null, null, 0, deeplink).build());
                    } catch (Exception e) {
                        e.printStackTrace();

                        return RequestBuilder.makeAdvertList();
                    }
                }

                // Returns null at once, so these links never reach the prefix, advert-id or search
                // fallbacks.
                case "dynamic_list":
                    return null;

                case "resend-confirmation-email":
                    // The task carries no extra and is handed to the resend-email task class by
                    // performTask.
                    return new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.RESEND_EMAIL);

                case "agent":
                    try {
                        // Only /agent/company/<id> is routed. Missing segments or a non-numeric id
                        // are printed and return null.
                        if (arr.get(1)
                                .equals("company")) {
                            return RequestBuilder.makeAgentCarCompany(Long.parseLong(arr.get(2)), null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;

                case "account-deactivate":
                case "otl":
                case "change-phone":
                case "change-password":
                    // Each of these account links becomes a MAIL_FIRE_LINK task carrying the whole
                    // URI, which performTask hands to the one-time-login task class.
                    return createOneTimeLoginTaskRequest(deeplink);

                case "price-valuation": {
                    // Reads categoryId first, then category_id. A missing or unparsable value
                    // gives 29, for example ?category_id=abc gives 29, while ?categoryId=5 gives
                    // 5.
                    String cIdStr = deeplink.getQueryParameter("categoryId");
                    if (cIdStr == null) {
                        cIdStr = deeplink.getQueryParameter("category_id");
                    }

                    int categoryId = 29;
                    if (cIdStr != null) {
                        try {
                            categoryId = Integer.parseInt(cIdStr);
                        } catch (Exception e) {
                            categoryId = 29;
                        }
                    }

                    return FreeEvaluationFragment.Companion.makePageRequest(categoryId);
                }

                case "similar": {
                    // The advert id is the text between the last '-' and .html in the raw path:
                    // /similar/red-car-812.html gives 812. Ids that are zero, negative or
                    // unparsable break to the later rules.
                    if (path.endsWith(".html") && path.contains("-")) {
                        try {
                            String adIdStr = path.substring(path.lastIndexOf("-") + 1,
                                    path.lastIndexOf(".html"));
                            int adId = Integer.parseInt(adIdStr);
                            if (adId > 0) {
                                return SimilarFragment.Companion.makePageRequest("", adId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

                case "profile-settings":
                    return RequestBuilder.makeSettingsList();

                default:
                    break;
            }

            // Prefix rules run only when the switch did not return. sellerpage-<n> opens a seller
            // by numeric id; a non-numeric remainder is used as a slug instead, so sellerpage-acme
            // gives slug acme.
            if (app.startsWith("sellerpage-")) {
                // convert deeplink
                String part = app.substring(app.indexOf("-") + 1);
                try {
                    int user_id = Integer.parseInt(part);
                    return SellerFragment.Companion
                            .makePageRequest(user_id, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    return SellerFragment.Companion
                            .makePageRequest(part, null);
                }
            } else if (app.startsWith("profile-adverts-")) {
                // convert deeplink
                String part = app.substring("profile-adverts-".length());
                if (part.indexOf('.') > 0) {
                    // remove file extension
                    part = part.substring(0, part.indexOf('.'));
                }

                String new_ads_from_date = deeplink.getQueryParameter("new_ads_from_date");

                try {
                    int user_id = Integer.parseInt(part);
                    return SellerFragment.Companion
                            .makePageRequest(user_id, new_ads_from_date);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (app.startsWith("profile-messages-")) {
                // convert deeplink
                String part = app;
                if (app.indexOf(".") > 0) {
                    // remove file extension
                    part = app.substring(0, app.indexOf("."));
                }

                // Splitting on '-' gives [profile, messages, <user>, <advert>]:
                // profile-messages-7-900 opens the chat for advert 900 with user 7. Fewer than
                // four parts, or non-numeric ids, fall through to the later rules.
                String[] params = part.split("-");
                if (params.length >= 4) {
                    try {
                        int user_id = Integer.parseInt(params[2]);
                        long advert_id = Long.parseLong(params[3]);
                        return ChatFragment.Companion.makePageRequest(advert_id, user_id);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if (path.startsWith("/pwd")) {
                // Everything after /pwd becomes the AUTO_LOGIN_BY_CODE extra: /pwd123 gives 123,
                // /pwd/abc gives /abc, and /pwd alone gives an empty extra.
                String time = path.substring("/pwd".length());
                return new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.AUTO_LOGIN_BY_CODE)
                        .withExtra(time);
            }

            // Uses the raw path, which still ends in .html, and needs at least two segments. The
            // part after the last '-' is either all digits, giving an advert id
            // (/cars/red-car-55.html opens advert 55), or any other alphanumerics, giving a GUID
            // that an ADVERT_GUID task resolves later.
            if (path.endsWith(".html") && arr.size() >= 2) {

                Pattern pat = Pattern.compile("-([a-zA-Z0-9]+).html$");
                Matcher match = pat.matcher(path);
                if (match.find()) {
                    // advert id or guid
                    String av_id = match.group(1);

                    if (!av_id.matches("[0-9]+")) {
                        return new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.ADVERT_GUID)
                                .withExtra(av_id);
                    }

                    try {
                        long advert_id = Long.parseLong(av_id);
                        // An id of zero, or one too long for long (which throws), moves on to
                        // search parsing.
                        if (advert_id > 0) {
                            return AdvertFragment.Companion
                                    .makePageRequest(
                                            advert_id,
                                            "",
                                            AdItemReferral.DIRECT.getName(), 0, null, null, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Any link still unrouted that the search converter understands opens as a search,
            // with the region defaulted as in the search case. Converter failures are only
            // printed.
            try {
                SearchRequestConverter converter = new SearchRequestConverter();
                SearchRequest searchRequest = converter.parseDeepLink(deeplink);
                if (searchRequest != null) {
                    if (searchRequest.getRegionId() <= 0) {
                        searchRequest.setRegionId(Prefs.getRegion());
                    }
                    return new SearchRequestConverter().toPageRequest(searchRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Matches the site host and any host ending with it. getLastPathSegment reads the
            // original URI, which is why autologin.html still carries its suffix here. A query
            // containing email or account-deactivation becomes a MAIL_FIRE_LINK task; any other
            // matching link opens through makeWebAction and is reported as a non-fatal.
            if (host.endsWith(jijiweb)) {
                String lastPathSegment = deeplink.getLastPathSegment();
                if (lastPathSegment != null) {
                    switch (lastPathSegment) {
                        case "click":
                        case "autologin.html":
                        case "link":
                            String query = deeplink.getQuery();
                            String link = deeplink.toString();
                            if (query != null) {
                                if (query.contains("email") ||
                                        query.contains("account-deactivation")) {
                                    return createOneTimeLoginTaskRequest(deeplink);
                                }
                            }

                            JijiApp.app().getEventsManager()
                                    .log(new Event.NonFatal(new RuntimeException("webview: " + link)));
                            return RequestBuilder.makeWebAction(link, null);
                    }
                }
            }

            // Unrouted links whose path lacks a leading slash, including empty paths, are logged
            // as a deeplink_error event and a non-fatal. Unrouted links with a normal path return
            // null without any report.
            if (!path.startsWith("/")) {
                JijiApp.app().getEventsManager()
                        .log(new Event.SimpleTagEvent("deeplink_error", deeplink.toString(),
                                source.getKey()));
                JijiApp.app().getEventsManager()
                        .log(new Event.NonFatal(new RuntimeException("Unrecognized deeplink: " + deeplink)));
            }
        } else {
            // Reached only for links carrying open_in_app or on the blog.<site> host. Each is
            // reported as a non-fatal and opened in a WebFragment page built from the full URI
            // string.
            JijiApp.app().getEventsManager()
                    .log(new Event.NonFatal(new RuntimeException("webview: " + deeplink)));
            return WebFragment.Companion
                    .makePageRequest(
                            "", null,
                            deeplink.toString(),
                            true);
        }
        // null means no rule matched; requestFromIntent treats this as a cue to try its remaining
        // fallbacks.
        return null;
    }

    // profile sub-pages, e.g. /profile/settings/email
    private static PageRequest parseProfileLink(List<String> arr, Uri deeplink) {
        // The second segment picks the sub-page. Fewer than two segments, or an unknown second
        // segment, open the profile home; unknown docs sub-pages fall back to blocked_user
        // documents, and unknown settings sub-pages fall back to the settings list.
        if (arr.size() >= 2) {
            switch (arr.get(1)) {
                case "inspections":
                    // Only /profile/inspections/new opens the booking form; any other inspections
                    // path opens the inspections list.
                    if (arr.size() >= 3 && arr.get(2).equals("new")) {
                        return RequestBuilder.makeInspectionBooking(null);
                    }
                    return RequestBuilder.makeCarInspections();

                case "adverts": {
                    PageRequest pageRequest = MyAdsFragment.Companion.makePageRequest(null);
                    String status = deeplink.getQueryParameter("status");
                    // A missing or empty status keeps the default tab; any other value is passed
                    // unchanged as ARG_SELECTED_TAB.
                    if (status != null && !status.isEmpty()) {
                        pageRequest.addArgument("ARG_SELECTED_TAB", status);
                    }
                    return pageRequest;
                }

                case "opinions":
                    return RequestBuilder.makeSentOpinions();

                case "feedback":
                    return RequestBuilder.makeReceivedOpinions();

                case "docs": {
                    if (arr.size() >= 3) {
                        // Several aliases share a document type: duplication maps to
                        // duplicate_user, and unblock to blocked_user. business_verification uses
                        // a separate auction builder.
                        switch (arr.get(2)) {
                            case "phone_change":
                                return RequestBuilder.makeSubmitDocuments("phone_change");
                            case "email_change":
                                return RequestBuilder.makeSubmitDocuments("email_change");
                            case "duplicate_user":
                            case "duplication":
                                return RequestBuilder.makeSubmitDocuments("duplicate_user");
                            case "seller_verify":
                                return RequestBuilder.makeSubmitDocuments("seller_verify");
                            case "business_verification":
                                return RequestBuilder.makeAuctionVerifyDocuments();
                            case "unblock":
                            case "blocked_user":
                                return RequestBuilder.makeSubmitDocuments("blocked_user");
                        }
                    }
                    return RequestBuilder.makeSubmitDocuments("blocked_user");
                }

                case "settings":
                    if (arr.size() >= 3) {
                        // Each known settings segment opens its own page. verified-id opens the
                        // general settings page with true, and phone opens the phone numbers page
                        // with false.
                        switch (arr.get(2)) {
                            case "contact-details":
                                return PersonalDetailsFragment.Companion.makePageRequest();
                            case "verified-id":
                                return SettingsFragment.Companion.makePageRequest(true);
                            case "phone":
                                return PhoneNumbersFragment.Companion.makePageRequest(false);
                            case "email":
                                return EmailFragment.Companion.makePageRequest();
                            case "delete":
                                return UserDeleteFragment.Companion.makePageRequest();
                            case "whatsapp":
                                return WhatsAppSettingsFragment.Companion.makePageRequest();
                        }
                    }
                    return RequestBuilder.makeSettingsList();
            }
        }
        return RequestBuilder.makeProfileHome();
    }

    private static PageRequest parseApiLink(Uri deeplink) {
        // parseDeepLink calls this only for paths that start with /api/v, so at least two segments
        // exist and the subList cannot fail. For example, /api/v1/profile/messages/55/7.json
        // leaves [profile, messages, 55, 7.json].
        List<String> path = deeplink.getPathSegments();
        path = path.subList(2, path.size());

        if (path.size() == 4 &&
                path.get(0).equals("profile") &&
                path.get(1).equals("messages")) {

            // The advert id comes before the user id here, the reverse of the profile-messages-
            // prefix form. A file extension on the user id is dropped, so 7.json gives 7.
            String advert_s = path.get(2);
            String user_s = path.get(3);
            if (user_s.indexOf('.') > 0) {
                // remove file extension
                user_s = user_s.substring(0, user_s.indexOf('.'));
            }

            try {
                long advert_id = Long.parseLong(advert_s);
                int user_id = Integer.parseInt(user_s);
                return ChatFragment.Companion.makePageRequest(advert_id, user_id);
            } catch (Exception e) {
                // Unparsable ids open the chat list rather than returning null, so matching API
                // message links always give a page.
                e.printStackTrace();
                return ChatsFragment.Companion.makePageRequest();
            }
        }

        // Any other API path returns null, and parseDeepLink continues with its general routing.
        return null;
    }

    public static PageRequest parseDeepLink(String link, DeepLinkSource source) {
        // build correct uri
        if (link.startsWith("http://")
                || link.startsWith("jiji://")
                || link.startsWith("https://")) {
            // already correct url
        } else if (link.startsWith("/api")) {
            link = JijiApp.app().getDomains().getApiPrefix() + link;
        } else if (link.startsWith("api/")) {
            link = JijiApp.app().getDomains().getApiPrefix() + "/" + link;
        } else if (link.startsWith("/?")) {
            link = "jiji://content" + link;
        } else if (link.startsWith("?")) {
            link = "jiji://content/" + link;
        } else if (link.startsWith("/")) {
            // This general slash rule comes after the /api and /? checks, because those paths also
            // start with a slash and would otherwise end up here.
            link = URL.apiV1(link);
        }

        Uri uri;
        try {
            // A parse failure is reported as a non-fatal and gives null, which requestFromIntent
            // treats as no route.
            uri = Uri.parse(link);
        } catch (Exception e) {
            JijiApp.app().getEventsManager()
                    .log(new Event.NonFatal(e));
            return null;
        }

        return parseDeepLink(uri, source);
    }

    /**
     * The first non-null request wins, so action-specific handling takes priority over any link or
     * data the intent also carries. A null intent returns null.
     */
    public static PageRequest requestFromIntent(Intent intent) {
        if (intent == null) return null;

        // try process as intent
        PageRequest request = null;
        String action = intent.getAction();
        if (action != null) {
            // Actions starting with REPLY_MESSAGE record an optional link as the campaign URL,
            // track open_app, and open the notifications page whatever else the intent carries.
            if (action.startsWith("REPLY_MESSAGE")) {
                if (intent.hasExtra("link")) {
                    String link = intent.getStringExtra("link");
                    JijiApp.app().getSessionManager()
                            .setCampaignURL(Uri.parse(link));
                }

                UserEvents.trackEvent("open_app", 0);

                return RequestBuilder.makeUserJijiNotifications();
            }
            if (action.startsWith("CREATE_CV")) {
                return PostAdFragment.Companion.makeCVPageRequest(null, null, null, null);
            }
            if (action.startsWith("AGENT_")) {
                return RequestBuilder.makeAgent();
            }
            // chat message
            if ("CHAT_MESSAGE".equalsIgnoreCase(action)) {
                // Chat notifications open a specific chat only when both advert_id and user_id are
                // positive; otherwise they open the chat list.
                if (intent.hasExtra("link")) {
                    String link = intent.getStringExtra("link");
                    JijiApp.app().getSessionManager()
                            .setCampaignURL(Uri.parse(link));
                }

                long advert_id = intent.getLongExtra("advert_id", 0);
                int user_id = intent.getIntExtra("user_id", 0);

                UserEvents.trackEvent("open_app", 0);

                if (advert_id > 0 && user_id > 0) {
                    return ChatFragment.Companion.makePageRequest(advert_id, user_id);
                }
                return ChatsFragment.Companion.makePageRequest();
            } else if (action.equals("Notification_finish_ad")) {
                // track event
                FinishPostAdNotificationJob.trackEvent("open_app");
                // return new request
                return PostAdFragment.Companion.makePageRequest(null);
            } else if (action.equals("Renew_notification")) {
                // track event
                RenewNotificationJob.trackEvent("open_app");
                // return new request
                return MyAdsFragment.Companion.makePageRequest(null);
            } else if (action.equals("CV_to_my_ads")) {
                // The link is routed as a push deeplink. A null result falls through to the
                // generic link handling below, which may parse the same link again.
                if (intent.hasExtra("link")) {
                    String link = intent.getStringExtra("link");
                    request = parseDeepLink(link, DeepLinkSource.PUSH);
                    if (request != null) return request;
                }
            } else if (action.equals("Fav_advert_removed")) {
                // A tracking failure, for example a missing link, is only printed, and opening the
                // advert is still tried afterwards.
                try {
                    String link = intent.getStringExtra("link");
                    Uri uri = Uri.parse(link);
                    UserEvents.trackEventWithStrictUTMs("open_app", uri, 0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // advert_id is read as an int here, unlike CHAT_MESSAGE, which reads a long.
                    // Without a positive id, handling continues with the link extra.
                    int advert_id = intent.getIntExtra("advert_id", 0);
                    if (advert_id > 0) {
                        return AdvertFragment.Companion.makePageRequest(advert_id,
                                "",
                                AdItemReferral.NOTIFICATIONS.getName(), 0, null, null, null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (action.equals("Notification_recommended")) {
                // track event
                RecommendationsNotificationJob.trackEvent("open_app");
                // return new request
                return RequestBuilder.makeRecommendation(intent.getIntExtra("key", -1));
            } else if (action.equals("Notification_similar")) {
                // track event
                SimilarAdsNotificationJob.trackEvent("open_app");
                // return new request
                try {
                    // The post_data extra is wrapped as the POST body for the similar-ads
                    // endpoint. Missing or malformed post_data falls back to the default advert
                    // list.
                    return RequestBuilder
                            .makeDynamicAdvertList(
                                    new JSONObject()
                                            .put("data", new JSONObject(intent.getStringExtra("post_data")))
                                            .put("method", "POST")
                                            .put("link", SIMILAR_RECOMMENDED_ADS_LINK())
                                            .put("title", "Ads you may be interested in"),
                                    null);
                } catch (Exception e) {
                    return RequestBuilder.makeAdvertList();
                }
            } else if (action.equals("Notification_search")) {
                try {
                    // track event
                    SearchNotificationJob.trackEvent("open_app");
                    // return new request
                    SearchRequestConverter converter = new SearchRequestConverter();
                    // The saved search is rebuilt from the JSON in the search extra. Any failure
                    // is printed, and handling continues with the link extra.
                    SearchRequest searchRequest = converter.fromJSON(new JSONObject(intent.getStringExtra("search")));
                    return converter.toPageRequest(searchRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals("new_ad_follower")) {
                return RequestBuilder.makeUserJijiNotifications();
            } else if (action.equals("new_feedback")) {
                // The link is tried first, then a positive user_id opens that seller's opinions,
                // and finally the received opinions page. This branch returns directly and never
                // reaches the generic link handling.
                request = null;
                String link = intent.getStringExtra("link");
                if (link != null) request = parseDeepLink(link, DeepLinkSource.PUSH);
                if (request == null) {
                    int user_id = intent.getIntExtra("user_id", 0);
                    if (user_id > 0) {
                        request =
                                RequestBuilder.makeSellerOpinions(
                                        user_id,
                                        0,
                                        0,
                                        "",
                                        new JSONObject());
                    }
                }
                if (request == null) request = RequestBuilder.makeReceivedOpinions();
                return request;
            } else if (action.equals("open_link")) {
                String link = intent.getStringExtra("link");
                if (link != null) {
                    // Only links containing lp-discount open the discount landing here. Other
                    // open_link intents continue below, where the open_link action forces the web
                    // or content path.
                    if (link.contains("lp-discount")) {
                        return LandingDiscountFragment.Companion.makePageRequest();
                    }
                }
            }
        }

        // try process as deeplink
        String link = intent.getStringExtra("link");
        if (link != null) {
            Uri deeplink = Uri.parse(link);

            // This utm_content value is passed to any dynamic list built from the content extra.
            String u_content = deeplink.getQueryParameter("utm_content");
            // save referrer
            JijiApp.app().getSessionManager()
                    .setCampaignURL(deeplink);

            // track event
            UserEvents.trackEvent("open_app", 0);

            JSONObject content = null;
            // content stays null when the extra is missing or is not valid JSON; both cases are
            // ignored on purpose.
            try {
                String s = intent.getStringExtra("content");
                content = new JSONObject(s);
            } catch (Exception ignored) {
            }

            // Covers links flagged open_in_app, links on the fixed blog host, and open_link
            // actions. When both open_content and content extras exist, the content opens as a
            // dynamic list or a specific advert; if that is not possible, or fails, the link opens
            // as an in-app web page instead of being routed.
            if (link.contains(OPEN_IN_APP + "=") || link.contains("blog.marketplace.example")
                    || "open_link".equals(action)) {
                if (intent.hasExtra("open_content") && intent.hasExtra("content")) {
                    try {
                        String style = JSON.optString(content, "style", "");
                        switch (style) {
                            case "price_drop_ad": {
                                // A price_drop_ad style with an advert_id opens that advert.
                                // Without one, it builds the dynamic list like every other style.
                                if (!content.isNull("advert_id")) {
                                    return AdvertFragment
                                            .Companion
                                            .makePageRequest(
                                                    content.getInt("advert_id"),
                                                    "",
                                                    AdItemReferral.DIRECT.getName(), 0, null, null, null);
                                }
                            }
                            break;

                            default:
                                break;
                        }
                        // build request
                        return RequestBuilder.makeDynamicAdvertList(content, u_content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // open as web page
                request = WebFragment.Companion.makePageRequest(link);
            } else {
                // open as content
                if (content != null) {
                    // parse deeplink content
                    // build request
                    request = RequestBuilder.makeDynamicAdvertList(content, u_content);
                } else {
                    // parse as deeplink link
                    request = parseDeepLink(link, DeepLinkSource.PUSH);
                }
            }
        }

        // open content in application
        if (request == null && intent.hasExtra("content")) {
            // A content extra with no usable link becomes a dynamic list with no utm_content.
            // Invalid JSON leaves request null for the next fallback.
            try {
                String content = intent.getStringExtra("content");
                JSONObject object = new JSONObject(content);
                request = RequestBuilder.makeDynamicAdvertList(object, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // try open any other deeplinked links
        if (request == null) {
            try {
                // Intent data, such as a tapped web link, is parsed with its source picked by
                // getAdSource; a non-null result returns at once.
                Uri deeplink = intent.getData();

                if (deeplink != null) {
                    request = parseDeepLink(deeplink, getAdSource(deeplink));
                    if (request != null) {
                        return request;
                    }
                }

                // For browsable intents whose data gave nothing, the EXTRA_REFERRER URI is parsed
                // as a last deeplink attempt. Any exception leaves request null.
                if (intent.getCategories() != null) {
                    if (intent.getCategories().contains(Intent.CATEGORY_BROWSABLE)) {
                        // get referrer from extra
                        deeplink = (Uri) intent.getParcelableExtra(Intent.EXTRA_REFERRER);
                        if (deeplink != null) {
                            request = parseDeepLink(deeplink, getAdSource(deeplink));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // open as web-page
        if (request == null) {
            // Only https data opens as a web page here; other schemes leave request null, so the
            // caller gets null.
            Uri deeplink = intent.getData();
            if (deeplink != null) {
                // check https
                if ("https".equalsIgnoreCase(deeplink.getScheme())) {
                    request = WebFragment.Companion.makePageRequest(deeplink.toString());
                }
            }
        }

        return request;
    }

    /**
     * Without an adj_t parameter the link counts as external. With it, a null attribution from the
     * Adjust SDK gives ONELINK, and an existing attribution gives INSTALL.
     */
    private static DeepLinkSource getAdSource(Uri uri) {
        if (uri.getQueryParameter("adj_t") == null) return DeepLinkSource.EXTERNAL;
        if (Adjust.getAttribution() == null) {
            return DeepLinkSource.ONELINK;
        } else {
            return DeepLinkSource.INSTALL;
        }
    }

    public static void performTask(IMainContainerView container,
                                   DeeplinkTaskRequest taskRequest) {
        // Returns without doing anything when the container is missing or finishing, because every
        // task below needs it to start activities or other work.
        if (container == null || container.isFinishing()) return;
        switch (taskRequest.getType()) {
            case ADVERT_GUID: {
                DeeplinkFindAdvertByGUIDTask.openAdvertByGUID(container, taskRequest.getExtra());
                break;
            }

            case AUTO_LOGIN_BY_CODE: {
                DeeplinkAutoLoginTask.processAutoLogin(container, taskRequest.getExtra());
                break;
            }

            case RESEND_EMAIL: {
                DeeplinkResendEmailTask.resendEmail(container, taskRequest);
                break;
            }

            case OPEN_IN_BROWSER: {
                // Builds a selector intent for the browser app category, so the link opens outside
                // the app; the extra is the URI string stored by parseDeepLink.
                Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                intent.setData(Uri.parse(taskRequest.getExtra()));
                container.startActivity(intent);
                break;
            }

            case MAIL_FIRE_LINK: {
                // The URI stored by createOneTimeLoginTaskRequest is read back from extra data, so
                // any other extra type would fail this cast.
                DeeplinkProcessOneTimeLoginLinkTask.processOneTimeLoginLink(container,
                        (Uri) taskRequest.getExtraData());
                break;
            }
        }
    }

    /**
     * Stores the URI as extra data rather than as a string extra, which matches the cast
     * performTask applies to MAIL_FIRE_LINK tasks.
     */
    public static PageRequest createOneTimeLoginTaskRequest(Uri deeplink) {
        PageRequest extra = new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.MAIL_FIRE_LINK);
        extra.setExtraData(deeplink);
        return extra;
    }
}

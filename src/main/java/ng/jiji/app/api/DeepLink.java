/*
 * Turns incoming links and notification intents into PageRequest screens, and runs the account
 * actions that some links need. requestFromIntent checks the intent action first, then the link
 * and content extras, then the intent data Uri, and passes links to parseDeepLink. The String
 * overload of parseDeepLink completes partial links; the Uri overload then records campaign data
 * and tries host, path segment and query rules in order, returning null when none fits. Work that
 * needs a live screen runs through performTask with an IMainContainerView: auto-login by code,
 * one-time links, company subdomain lookup, opening an ad by GUID and resending the confirmation
 * email. Most of these callbacks hold the screen weakly and skip one that is gone or finishing.
 */
package ng.jiji.app.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.common.entities.search.SearchRequestConverter;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.service.jobs.FinishPostAdNotificationJob;
import ng.jiji.app.service.jobs.RecommendationsNotificationJob;
import ng.jiji.app.service.jobs.RenewNotificationJob;
import ng.jiji.app.service.jobs.SearchNotificationJob;
import ng.jiji.app.service.jobs.SimilarAdsNotificationJob;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.app.model.Profile;
import ng.jiji.bl_entities.search.SearchRequest;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static members and constants; all state it reads or changes lives in JijiApp's managers
 * and Prefs.
 */
public final class DeepLink {

    /**
     * Public alias of URL.RECOMMENDED.
     */
    public static final String DEFAULT_DYNAMIC_ADS_LINK = URL.RECOMMENDED;
    /**
     * Endpoint that the Notification_similar intent branch posts to, with the notification's
     * post_data as the body.
     */
    public static final String SIMILAR_RECOMMENDED_ADS_LINK = URL.SIMILAR_RECOMMENDED_ADS;

    /**
     * Builds the similar-ads endpoint for one ad; the similar deep link uses it as the GET link of
     * a dynamic ad list.
     */
    public static String SIMILAR_ADS_LINK(long adId) {
        return URL.SIMILAR_ADS(adId);
    }

    /**
     * Matches a parsed link to a screen. Campaign data and analytics events are recorded before
     * any matching, so they are kept even for links that end up unrecognized. Rules run in a fixed
     * order: API host links, open_in_app and blog links, the first path segment, segment prefixes,
     * /pwd, ad pages ending in .html, search parsing, then mailFire, one-time and subdomain hosts.
     * The first match wins, so moving a rule changes which screen a link opens. Returns null when
     * nothing matches.
     */
    public static PageRequest parseDeepLink(
            Context context,
            Uri uri,
            DeepLinkSource source
    ) {
        // A Uri without a path gives null here; the empty string keeps every later startsWith and
        // endsWith call working.
        String path = uri.getPath();
        if (path == null) {
            path = "";
        }

        // An event parameter stores the link as the campaign URL and logs a custom user event
        // named by its value. Without it, any one of the listed utm or campaign keys is enough to
        // store the campaign URL, but no custom event is logged.
        String event = uri.getQueryParameter("event");
        if (event != null) {
            JijiApp.app().getSessionManager().setCampaignURL(uri);
            JijiApp.app().getEventsManager().log(
                    new Event.DeeplinkCustomUserEvent(event));
        } else if (uri.getQueryParameter("utm_campaign") != null
                || uri.getQueryParameter("campaign") != null
                || uri.getQueryParameter("utm_source") != null
                || uri.getQueryParameter("source") != null
                || uri.getQueryParameter("utm_medium") != null
                || uri.getQueryParameter("medium") != null
                || uri.getQueryParameter("utm_term") != null
                || uri.getQueryParameter("utm_content") != null) {
            JijiApp.app().getSessionManager().setCampaignURL(uri);
        }
        // Logged on each call, with the source enum name in lower case; for example, PUSH becomes
        // push.
        JijiApp.app().getEventsManager().log(
                new Event.Deeplink(uri, source.name().toLowerCase()));

        // handle /api/v* links on the API host
        if (path.startsWith("/api/v") && uri.getHost() != null && uri.getHost().equals("api." + ApiPrefs.ROOT_DOMAIN)) {
            // Only the exact api. host of the root domain reaches here. If parseApiLink knows no
            // screen for the link, matching carries on with the general rules below.
            PageRequest request = parseApiLink(uri);
            if (request != null) {
                return request;
            }
        }

        //MARK:- Check for open_in_app in URL
        try {
            // A link carrying open_in_app, with any value, or any link on the fixed blog host,
            // opens as an in-app web page before any path rule is tried.
            if (uri.getQueryParameter("open_in_app") != null
            || uri.getHost().equals("blog.marketplace.example")) {
                return RequestBuilder.makeLinkedWebPage(uri.toString(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copied because the last segment is replaced below. A trailing .html is removed from that
        // segment, so /install_ad/42.html gives the segments install_ad and 42. replace removes
        // every .html in the segment, not only the suffix.
        List<String> paths = new ArrayList<>(uri.getPathSegments());
        if (!paths.isEmpty() && paths.get(paths.size() - 1).endsWith(".html")) {
            paths.add(paths.remove(paths.size() - 1).replace(".html", ""));
        }

        // A link with no path segments gets an empty first segment, which matches no case and goes
        // on to the prefix checks.
        String firstSegment = paths.size() > 0 ? paths.get(0) : "";

        switch (firstSegment) {
            case "game":
                return RequestBuilder.makeGame();

            case "install":
                // Needs exactly three segments, such as /install/15/x, and reads only the second.
                // The category must be positive and known to the categories provider; otherwise
                // matching continues after the switch.
                if (paths.size() == 3) {
                    try {
                        int catId = Integer.parseInt(paths.get(1));
                        if (catId > 0 && JijiApp.app().getCategoriesProvider().getCategory(catId) != null) {
                            return RequestBuilder.makeAdvertList(catId, Prefs.getRegion(context));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case "install_ad":
                // The second segment is the ad id: /install_ad/42 opens ad 42 with the INSTALL
                // referral. A non-numeric id is logged and matching continues.
                if (paths.size() >= 2) {
                    try {
                        return RequestBuilder.makeAdvert(Integer.parseInt(paths.get(1)),
                                new AdItemListInfo(AdItemReferral.INSTALL, 0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case "similar":
                // Uses the raw path rather than the segments, because the .html suffix is still
                // present there. For /similar/red-shoes-1234.html, the text between the last '-'
                // and .html is 1234. path is overwritten with that id, so after a break the later
                // checks see 1234 instead of the original path.
                if (path.endsWith(".html") && path.contains("-")) {
                    try {
                        path = path.substring(path.lastIndexOf("-") + 1, path.lastIndexOf(".html"));
                        int id = Integer.parseInt(path);
                        if (id > 0) {
                            String hint = context.getString(R.string.reboost_ad_redirect);
                            // Describes a GET list of ads similar to the given id, with a
                            // localized hint and a fixed title, for the dynamic ad list screen.
                            JSONObject data = new JSONObject()
                                    .put("method", "GET")
                                    .put("link", SIMILAR_ADS_LINK(id))
                                    .put("hint", hint)
                                    .put("title", "Similar ads")
                                    ;
                            return RequestBuilder.makeDynamicAdvertList(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case "cat":
                try {
                    // A missing or non-numeric second segment throws and lands in the catch, which
                    // opens recommendations for the saved region. /cat/12/sedan opens the tag ads
                    // for sedan in category 12, and /cat/12 opens category 12. A zero or negative
                    // id opens the list with the raw query string passed along. Every branch, the
                    // fallback included, gets price_min and price_max applied.
                    int catId = Integer.parseInt(paths.get(1));
                    String params = uri.getQuery();
                    if (catId > 0) {
                        if (paths.size() >= 3) {
                            return applyDeepLinkParams(
                                    RequestBuilder.makeTagAds(
                                            paths.get(2),
                                            Prefs.getRegion(context),
                                            catId
                                    ), uri);
                        }
                        return applyDeepLinkParams(
                                RequestBuilder.makeAdvertList(catId, Prefs.getRegion(context))
                                , uri);
                    }
                    return applyDeepLinkParams(
                            RequestBuilder.makeAdvertList(
                                    catId,
                                    Prefs.getRegion(context),
                                    params
                            ), uri);
                } catch (Exception e) {
                    e.printStackTrace();
                    return applyDeepLinkParams(
                            RequestBuilder.makeInfiniteRecommendations(
                                    Prefs.getRegion(context)
                            ), uri);
                }

            case "hotdeals":
                try {
                    // The id from /hotdeals/<id> is passed as the category id of a plain ad list,
                    // together with the raw query string. On failure it falls back to
                    // recommendations; price limits are applied either way.
                    int hotdealId = Integer.parseInt(paths.get(1));
                    String params = uri.getQuery();
                    return applyDeepLinkParams(
                            RequestBuilder.makeAdvertList(hotdealId, Prefs.getRegion(context), params),
                            uri
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    return applyDeepLinkParams(
                            RequestBuilder.makeInfiniteRecommendations(Prefs.getRegion(context)),
                            uri);
                }

            // Returns null at once, so no later rule, search parsing or host handling is tried for
            // this segment.
            case "dynamic_list":
                return null;

            case "recommendations":
                // /recommendations/<id> opens recommendations for that category. A missing or
                // non-numeric id opens the region's infinite recommendations instead.
                try {
                    int catId = Integer.parseInt(paths.get(1));
                    return RequestBuilder.makeRecommendation(catId);
                } catch (Exception e) {
                    e.printStackTrace();
                    return RequestBuilder.makeInfiniteRecommendations(Prefs.getRegion(context));
                }

            case "faq":
                return RequestBuilder.makeFaq();

            case "safety-tips":
                return RequestBuilder.makeSafety();

            case "hiring":
                // Passes the whole raw query string, which may be null, to the hiring page.
                return RequestBuilder.makeJijiHiring(uri.getQuery());

            case "postad":
            case "post_ad":
            case "post-ad":
            case "add-free-ad":
                return RequestBuilder.makePostAd(null);

            case "create_cv":
                return RequestBuilder.makeCreateCV(null);

            case "cv_to_my_ads":
                // The same link opens the user's notifications when a profile exists and the guest
                // notifications otherwise.
                if (JijiApp.app().getProfileManager().hasProfile()) {
                    return RequestBuilder.makeUserJijiNotifications();
                } else {
                    return RequestBuilder.makeGuestNotifications();
                }

            case "my-subscription":
                return RequestBuilder.makePremiumSubscriptions();

            case "delivery":
                return RequestBuilder.makeDeliveryHome(true);

            case "delivery-orders":
            case "delivery-order":
                return RequestBuilder.makeDeliveryHome(false);

            case "profile-favorites":
                return RequestBuilder.makeFavorites();

            case "profile-settings":
                return RequestBuilder.makeSettingsList();

            case "compare-ad-types":
                return RequestBuilder.makeComparePremiumServices();

            case "followers":
            case "profile-followers":
                return RequestBuilder.makeFollowers();

            case "following":
            case "profile-following":
                return RequestBuilder.makeFollowing();

            case "profile-adverts":
                // The status query parameter, or null when it is absent, is stored as the page
                // extra.
                PageRequest userAdsPage = RequestBuilder.makeUserAds();
                userAdsPage.setExtra(uri.getQueryParameter("status"));
                return userAdsPage;

            case "profile":
                return RequestBuilder.makeProfileHome();

            case "profile-messages":
                return RequestBuilder.makeUserMessages();

            case "otl":
            case "account-deactivate":
            case "change-password":
            case "change-phone":
                // All four segments give the same one-time login request, built from the full Uri
                // so that its query is kept.
                return RequestBuilder.makeOneTimeLogin(uri);

            case "lp":
                // Takes everything after the four characters of /lp/ and drops a final .html, so
                // /lp/summer-sale.html gives summer-sale. A path of four characters or fewer gives
                // an empty slug.
                String slug = path.length() > 4 ? path.substring(4) : "";
                return RequestBuilder.makeLandingPage(slug.endsWith(".html") ? slug.substring(0, slug.length() - 5) : slug);

            case "sc":
                try {
                    // A missing second segment throws, and the outer catch returns null without
                    // logging, which ends the matching.
                    String target = paths.get(1);
                    switch (target) {
                        case "premium-services":
                            PageRequest aboutBoost = RequestBuilder.makeAboutBoost(null);
                            // An optional third segment, as in /sc/premium-services/abc, is kept
                            // as the user extra.
                            if (paths.size() > 2) {
                                aboutBoost.setUserExtra(paths.get(2));
                            }
                            return aboutBoost;

                        case "top-services":
                            return RequestBuilder.makeAboutTop(null);

                        case "buy_top":
                            try {
                                // /sc/buy_top/<adId> opens that ad with the direct referral. A
                                // missing or non-numeric id opens the profile home instead.
                                return RequestBuilder.makeAdvert(Integer.parseInt(paths.get(2)),
                                        new AdItemListInfo(AdItemReferral.DIRECT, 0));
                            } catch (Exception e) {
                                e.printStackTrace();
                                return RequestBuilder.makeProfileHome();
                            }

                        default:
                            // unknown targets are opened as landing pages
                            return RequestBuilder.makeLandingPage(path.substring(4));
                    }
                } catch (Exception e) {
                    return null;
                }

            case "agent":
                try {
                    // Only /agent/company/<id> yields a screen; any other section, a missing
                    // segment or a bad id returns null.
                    String section = paths.get(1);
                    if (section.equals("company")) {
                        long companyId = Long.parseLong(paths.get(2));
                        return RequestBuilder.makeAgentCarCompany(companyId, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;

            case "search":
                try {
                    // Unlike the general search attempt further down, a search link that cannot be
                    // parsed returns null here rather than falling through. A region id of zero or
                    // less is replaced by the region saved in Prefs.
                    SearchRequest searchRequest = new SearchRequestConverter().parseDeepLink(uri);
                    if (searchRequest != null) {
                        if (searchRequest.getRegionId() <= 0) {
                            searchRequest.setRegionId(Prefs.getRegion(context));
                        }
                        return new SearchRequestConverter().toPageRequest(searchRequest);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
        }

        // The prefix checks run only when the switch did not return. The id follows the first '-',
        // so sellerpage-42 opens the ads of seller 42; a bad id is logged and matching goes on.
        if (firstSegment.startsWith("sellerpage-")) {
            try {
                int adsId = Integer.parseInt(firstSegment.substring(firstSegment.indexOf("-") + 1));
                return RequestBuilder.makeProfileAds(adsId, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (firstSegment.startsWith("profile-adverts-")) {
            // Skips the sixteen characters of profile-adverts-, so profile-adverts-77 gives 77.
            // Anything from the first dot onward is also dropped.
            String idPart = firstSegment.substring(16);
            if (idPart.indexOf('.') > 0) {
                idPart = idPart.substring(0, idPart.indexOf('.'));
            }
            try {
                int adsId = Integer.parseInt(idPart);
                PageRequest pageRequest = RequestBuilder.makeProfileAds(adsId, null);

                // When new_ads_from_date is present, it becomes both a request parameter and the
                // page extra.
                String fromDate = uri.getQueryParameter("new_ads_from_date");
                if (fromDate != null) {
                    pageRequest.setParams(new JSONObject().put("new_ads_from_date", fromDate));
                    pageRequest.setExtra(fromDate);
                }
                return pageRequest;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (firstSegment.startsWith("profile-messages-")) {
            String idPart = firstSegment;
            if (idPart.indexOf('.') > 0) {
                idPart = idPart.substring(0, idPart.indexOf('.'));
            }
            // Splitting profile-messages-5-9 on '-' gives profile, messages, 5 and 9, so the third
            // chunk is read as the message id and the fourth as the ad id. With fewer than four
            // chunks, or chunks that are not numbers, matching continues.
            String[] chunks = idPart.split("-");
            if (chunks.length >= 4) {
                try {
                    int messageID = Integer.parseInt(chunks[2]);
                    int adID = Integer.parseInt(chunks[3]);
                    return RequestBuilder.makeAdvertChat(adID, messageID);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        } else if (path.startsWith("/pwd")) {
            // Everything after the four characters of /pwd is passed on as the auto-login code.
            return RequestBuilder.makeAutoLoginTask(path.substring(4));

        } else if (!path.startsWith("/")) {
            // Paths without a leading slash stop here with null, including the empty path of a Uri
            // that had none.
            return null;
        }

        // the rest of cases assume that path starts with '/'
        // verify links of the format /some-title-12344556.html
        if (path.endsWith(".html") && paths.size() >= 2) {
            // Needs at least two segments, so a single-segment .html page is not read as an ad.
            // The pattern takes the letters and digits after the last '-' before .html:
            // /cars/camry-123456.html gives 123456, and /x/item-ab12c.html gives ab12c. A value
            // with any letter becomes a GUID request. An all-digit value opens as an ad id when
            // positive; a number too large for int is logged and skipped.
            Matcher m = Pattern.compile("-([a-zA-Z0-9]+).html$").matcher(path);
            if (m.find()) {
                String adGUID = m.group(1);
                if (!adGUID.matches("[0-9]+")) { // force ad by guid if there are letter symbols
                    return RequestBuilder.makeAdvertByGUIDTask(adGUID);
                }
                try {
                    int adId = Integer.parseInt(adGUID);
                    if (adId > 0) {
                        return RequestBuilder.makeAdvert(adId,
                                new AdItemListInfo(AdItemReferral.DIRECT, 0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // Any link still unmatched is offered to the search converter, with the saved region
            // filling in a missing one. A null result or an exception lets the host checks run
            // next.
            SearchRequest searchRequest = new SearchRequestConverter().parseDeepLink(uri);
            if (searchRequest != null) {
                if (searchRequest.getRegionId() <= 0) {
                    searchRequest.setRegionId(Prefs.getRegion(context));
                }
                return new SearchRequestConverter().toPageRequest(searchRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String host = uri.getHost();
        if (host != null) {

            // mailFire link processing: the "o" parameter holds the base64-encoded target link
            if (host.equals(ApiPrefs.MAIL_FIRE_DOMAIN)) {
                // mailFire links carry their target in the o parameter; a mailFire link without it
                // goes on to the root-domain checks.
                String mfLink = uri.getQueryParameter("o");
                if (mfLink != null) {
                    // Starts as the original link, so if decoding throws, the one-time login in
                    // the catch receives the original link rather than a decoded one.
                    Uri mfUri = uri;
                    try {
                        // Maps '.' and '-' to '+' and '_' to '/' before a standard Base64 decode.
                        // The decoded bytes are turned into text with the platform default
                        // charset.
                        mfLink = mfLink.replace('.', '+').
                                replace('_', '/').
                                replace('-', '+');
                        byte[] data = Base64.decode(mfLink, Base64.DEFAULT);
                        String decoded = new String(data);

                        // request the decoded url without following redirects; the response is discarded
                        mfUri = Uri.parse(decoded);
                        // Redirects are not followed, so only the decoded address itself is
                        // requested. enqueue runs the call on OkHttp's own threads, so the parsing
                        // below does not wait for it. Failures are ignored, and a response is only
                        // closed to release its connection.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .followRedirects(false)
                                .followSslRedirects(false)
                                .build();
                        Request request = new Request.Builder()
                                .url(mfUri.toString())
                                .get()
                                .build();
                        client.newCall(request)
                                .enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) {
                                        try {
                                            response.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        // open the decoded link natively if possible, otherwise as a web page
                        PageRequest mfPageRequest = parseDeepLink(context, mfUri, source);
                        // The decoded link goes through the whole of parseDeepLink again with the
                        // same source, so its own campaign data and events are logged too. A
                        // decoded link with no native screen opens as a web page.
                        if (mfPageRequest == null) {
                            return RequestBuilder.makeLinkedWebPage(mfUri.toString(), null);
                        } else {
                            return mfPageRequest;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return RequestBuilder.makeOneTimeLogin(mfUri);
                    }
                }
            }

            // open one-time-links in One time login screen
            if (host.endsWith(ApiPrefs.ROOT_DOMAIN)) {
                // For hosts ending in the root domain, a last segment of autologin.html, click or
                // link marks a one-time link. A query containing email or account-deactivation
                // anywhere in its text goes to the one-time login screen. Any other query, or no
                // query, becomes a web action on the full URL.
                String lastSegment = uri.getLastPathSegment();
                if (lastSegment != null) {
                    switch (lastSegment) {
                        case "autologin.html":
                        case "click":
                        case "link":
                            String query = uri.getQuery();
                            String url = uri.toString();
                            if (query != null && (query.contains("email") || query.contains("account-deactivation"))) {
                                return RequestBuilder.makeOneTimeLogin(uri);
                            }
                            return RequestBuilder.makeWebAction(url, null);
                    }
                }
                // Any other host of the form <label>.<root domain> may be a company subdomain,
                // which is checked later by lookup.
                if (isProbableUserDomain(uri)) {
                    return RequestBuilder.makeCheckCompanySubdomainTask(uri);
                }
            }
        }


        if (!path.startsWith("/")) {
            JijiApp.app().getEventsManager().log(
                    new Event.SimpleTagEvent(
                            "deeplink_error",
                            uri.toString(),
                            source.name().toLowerCase()
                    ));
            JijiApp.app().getEventsManager().log(
                    new Event.NonFatal(
                            new RuntimeException("Unrecognized deeplink: " + uri.toString())
                    ));
        }

        // Nothing matched, so the caller gets null.
        return null;
    }

    /**
     * Reads API links after the api and version segments. Only
     * /api/<version>/profile/messages/<messageId>/<advertId> maps to a chat:
     * /api/v1/profile/messages/5/9.json gives 5 and 9 once the dot suffix is cut. Ids that are not
     * numbers open the message list instead. Any other shape returns null, so the caller keeps
     * matching.
     */
    private static PageRequest parseApiLink(Uri uri) {
        List<String> all = uri.getPathSegments();
        // Drops the api and version segments; the caller's /api/v prefix check means at least two
        // segments exist.
        List<String> parts = all.subList(2, all.size());
        if (parts.size() == 4 && parts.get(0).equals("profile") && parts.get(1).equals("messages")) {
            String messageID = parts.get(2);
            String advertID = parts.get(3);

            int dotIndex = advertID.indexOf('.');
            if (dotIndex > 0) {
                advertID = advertID.substring(0, dotIndex);
            }

            try {
                return RequestBuilder.makeAdvertChat(Integer.parseInt(messageID),
                        Integer.parseInt(advertID));

            } catch (Exception e) {
                e.printStackTrace();
                return RequestBuilder.makeUserMessages();
            }
        }

        return null;
    }

    /**
     * Performs AutoLogin by a code
     * @param view Should implement {@link IMainContainerView} interface
     * @param code auto-login code
     */
    private static void processAutoLogin(
            IMainContainerView view,
            String code
    ) {
        // The callback hides progress before anything else, even when the screen is finishing;
        // errors from hiding it are only logged.
        view.progressShow(R.string.checking_autologin_code);
        JijiApp.app().getApi().autoLoginByCode(
                code,
                JijiApp.app().getDeviceIDProvider().getPushToken(),
                (result, status) -> {
                    try {
                        view.progressHide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (view.isFinishing()) {
                        return;
                    }
                    // A transport failure shows a connection error. A status field other than ok
                    // means the server rejected the code, while a reply with no status field
                    // counts as success.
                    if (status != Status.S_OK) {
                        view.getInstantMessageManager().showInstantMessage(
                                1000,
                                R.string.connection_error
                        );
                        return;
                    }
                    try {
                        if (result.has("status") && !result.getString("status").equals("ok")) {
                            view.getInstantMessageManager().showInstantMessage(
                                    2000,
                                    R.string.invalid_autologin_code
                            );

                        } else {
                            // On success the session is checked again to load the signed-in
                            // profile, then the user is greeted and sent to change the password.
                            // The greeting uses first_name, or last_name when first_name is
                            // missing or null. It stays guest if settings are absent or reading
                            // them fails. A failed session check shows nothing.
                            JijiApp.app().getProfileManager().checkSession(view, (result1, status1) -> {
                                if (status1 == Status.S_OK) {
                                    String name = "guest";
                                    if (result1.has("settings")) {
                                        try {
                                            JSONObject settings = result1.getJSONObject("settings");
                                            name = settings.has("first_name") && !settings.isNull("first_name") ? settings.getString("first_name") : settings.getString("last_name");
                                        } catch(Exception ex) {}
                                    }
                                    view.getInstantMessageManager().showInstantMessage(2000,
                                            R.string.change_password_invitation_tmpl, name);
                                    PageRequest request = RequestBuilder.makeSettingsChangePassword();
                                    view.getRouter().open(request);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Tries to check link in API for one-time login link, and if it is correct one - then authorize automatically.
     */
    private static void performOneTimeLogin(
            final IMainContainerView view,
            final Uri uri,
            final IBaseRequestCallback<String> callback
    ) {
        // Progress is shown only on a live screen; dismissProgress repeats this check on the way
        // out.
        if (!view.isFinishing()) {
            view.progressShow(R.string.loading);
        }

        // The request callback holds only a weak reference, so a screen closed in the meantime is
        // not kept alive, and viewRef.get() may then return null.
        final WeakReference<IMainContainerView> viewRef = new WeakReference<>(view);
        JijiApp.app().getApi().getSiteUrl(uri.toString(), response -> {
            try {
                // A response counts as success when it is flagged so or when its status code is
                // below 400, which includes redirects. Then the session is checked, and the
                // callback gets ok if that worked or null data if not. An exception here is logged
                // as non-fatal, and the raw response goes to the callback instead.
                if (response.isSuccess() || response.getStatusCode() < 400) {
                    JijiApp.app().getProfileManager().checkSession(viewRef.get(), (result, status) -> {
                        dismissProgress(viewRef.get());
                        callback.onResult(new NetworkResponse<>(status == Status.S_OK ? "ok" : null));
                    });
                    return;
                }
            } catch (Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            }

            dismissProgress(viewRef.get());
            callback.onResult(response);
        });
    }

    /**
     * Performs processing of the one-time link
     * @param view MainView to display message and notify about success
     * @param uri Uri link
     */
    private static void processOneTimeLoginLink(
            IMainContainerView view,
            Uri uri
    ) {
        // With no path segments, the first and last segments are both empty, which takes the else
        // branch and its default web page.
        List<String> segments = uri.getPathSegments();
        String firstSeg = segments.size() > 0 ? segments.get(0) : "";
        String lastSeg = segments.size() > 0 ? segments.get(segments.size() - 1) : "";

        final WeakReference<IMainContainerView> viewRef = new WeakReference<>(view);

        if ("otl".equals(firstSeg)) {
            // Captured before the login call, so that the outcome can be judged by comparing the
            // profiles before and after.
            final Profile oldProfile = JijiApp.app().getProfileManager().getProfile();

            // just perform special login processing by this url
            String url = uri.getQueryParameter("url");
            // An url parameter pointing at change-password.html opens the change-password page
            // with the whole otl link. account-deactivate.html sends only the inner url to
            // deactivation. Either case skips the one-time login.
            if (url != null) {
                if (url.contains("change-password.html")) {
                    processChangePassword(view, uri.toString());
                    return;
                } else if (url.contains("account-deactivate.html")) {
                    processDeactivateAccount(view, url);
                    return;
                }
            }

            // Outcomes by profile before and after. No profile before shows verification
            // completed, and logs out if there is still none. A profile that was lost shows a
            // signed-out message, logs out and clears history to home. Otherwise, an email that
            // was FALSE before and is now true or null shows email confirmed; anything else shows
            // verification completed.
            performOneTimeLogin(view, uri, response -> {
                IMainContainerView view1 = viewRef.get();
                if (view1 == null || view1.isFinishing()) {
                    return;
                }
                if (!response.isSuccess()) {
                    BaseDialogFragment.alert((Context) view1, "Connection error! Please try again later.", R.drawable.email);
                    return;
                }
                Profile newProfile = JijiApp.app().getProfileManager().getProfile();
                if (oldProfile == null) {
                    BaseDialogFragment.alert((Context) view1, "Verification has been completed successfully!", R.drawable.email);
                    if (newProfile == null) {
                        JijiApp.app().getProfileManager().logout(view1, result -> {});
                    }
                } else if (newProfile == null) {
                    BaseDialogFragment.alert((Context) view1, "You have signed out of account!", R.drawable.email);
                    JijiApp.app().getProfileManager().logout(view1, result -> {});
                    view1.getRouter().openWithAnim(RequestBuilder.makeHome(), NavigationParams.CLEAR_HISTORY());
                } else {
                    if (!Boolean.FALSE.equals(newProfile.getEmailConfirmed()) && Boolean.FALSE.equals(oldProfile.getEmailConfirmed())) {
                        BaseDialogFragment.alert((Context) view1, "Email has been confirmed successfully!", R.drawable.email);
                        // After an email confirmation, the account screens (my ads, user settings,
                        // settings list, profile home) are replaced by a fresh profile home; other
                        // screens are left alone.
                        int requestView = view1.getRouter().currentRequest().layout;
                        if (requestView == R.layout.fragment_my_ads
                                || requestView == R.layout.fragment_user_settings
                                || requestView == R.layout.fragment_user_settings_list
                                || requestView == R.layout.fragment_profile_home) {
                            view1.getRouter().openWithAnim(RequestBuilder.makeProfileHome(), NavigationParams.REPLACE());
                        }
                    } else {
                        BaseDialogFragment.alert((Context) view1, "Verification has been completed successfully!", R.drawable.email);
                    }
                }
            });


        } else {
            // Links that are not otl are routed by their last segment; unknown ones open as a web
            // page titled Action is required.
            switch (lastSeg) {
                case "account-deactivate.html":
                    processDeactivateAccount(view, uri.toString());
                    break;

                case "change-password.html":
                    processChangePassword(view, uri.toString());
                    break;

                default:
                    view.getRouter().open(RequestBuilder.makeLinkedWebPage(uri.toString(), "Action is required"));
                    break;
            }
        }
    }

    /**
     * Runs deactivateAccount, then, on a screen that is still open, shows either success or a
     * connection error. On success it clears history and opens home.
     */
    private static void processDeactivateAccount(
            IMainContainerView view,
            String url
    ) {
        WeakReference<IMainContainerView> viewRef = new WeakReference<>(view);
        deactivateAccount(view, url, result -> {
            IMainContainerView view1 = viewRef.get();
            if (view1 == null || view1.isFinishing()) {
                return;
            }
            BaseDialogFragment.alert((Context) view1, result.isSuccess() ? "Your account has been deactivated!" : "Connection error! Please try again later.", R.drawable.delete_account);
            if (result.isSuccess()) {
                view1.getRouter().openWithAnim(RequestBuilder.makeHome(), NavigationParams.CLEAR_HISTORY());
            }
        });
    }

    /**
     * Opens the given link as an in-app web page titled with the localized change-password string;
     * no request is made here.
     */
    private static void processChangePassword(
            IMainContainerView view,
            String url
    ) {
        view.getRouter().open(RequestBuilder.makeLinkedWebPage(url, view.getApplicationContext().getString(R.string.change_password)));
    }

    /**
     * Hides progress only on a screen that exists and is not finishing. Exceptions from hiding are
     * logged, so any callback can call this with a possibly null view.
     */
    private static void dismissProgress(IMainContainerView view) {
        try {
            if (view != null && !view.isFinishing()) {
                view.progressHide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the account deactivation link in API and logs out if the request did not fail.
     */
    private static void deactivateAccount(
            final IMainContainerView view,
            final String uri,
            final IBaseRequestCallback<String> callback
    ) {
        if (!view.isFinishing()) {
            view.progressShow(R.string.account_deactivation);
        }

        WeakReference<IMainContainerView> viewRef = new WeakReference<>(view);
        JijiApp.app().getApi().getSiteUrl(uri, response -> {
            // Failure needs both a non-success flag and a status code of 400 or more. Anything
            // else, such as a 302, counts as done: the user is logged out and the callback then
            // gets ok.
            if (!response.isSuccess() && response.getStatusCode() >= 400) {
                dismissProgress(viewRef.get());
                callback.onResult(response);

            } else {
                JijiApp.app().getProfileManager().logout(view, result -> {
                    dismissProgress(viewRef.get());
                    callback.onResult(new NetworkResponse<>("ok"));
                });
            }
        });
    }

    public static PageRequest parseDeepLink(
            Context context,
            String url,
            DeepLinkSource source
    ) {
        if (!url.startsWith("http://") && !url.startsWith("jiji://") && !url.startsWith("https://")) {
            if (url.startsWith("/api")) {
                url = ApiPrefs.API_HOST + url;

            } else if (url.startsWith("api/")) {
                url = ApiPrefs.API_HOST + "/" + url;

            } else if (url.startsWith("/?")) {
                url = "jiji://content" + url;

            } else if (url.startsWith("?")) {
                url = "jiji://content/" + url;

            } else if (url.startsWith("/")) {
                url = URL.apiV1(url);
            }
        }
        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception ex) {
            JijiApp.app().getEventsManager().log(
                    new Event.NonFatal(ex));
            return null;
        }

        return parseDeepLink(context, uri, source);
    }

    /**
     * Picks a screen for an Activity intent. Action checks come first, and most return at once
     * after tracking their notification event. CV_to_my_ads, Fav_advert_removed,
     * Notification_search and unlisted actions can fall through. After that, the link extra, the
     * content extra and finally the intent data Uri are tried. A null intent gives null.
     */
    public static PageRequest requestFromIntent(Context context, Intent intent) {
        if (intent == null) {
            return null;
        }

        PageRequest request = null;

        final String action = intent.getAction();
        if (action != null) {
            // Prefix matches, so any action that begins with REPLY_MESSAGE, CREATE_CV or AGENT_ is
            // caught here.
            if (action.startsWith("REPLY_MESSAGE")) {
                UserEvents.trackOfflineNotification("301", "open_app");
                return RequestBuilder.makeUserJijiNotifications();
            }
            if (action.startsWith("CREATE_CV")) {
                return RequestBuilder.makeCreateCV(null);
            }
            if (action.startsWith("AGENT_")) {
                return RequestBuilder.makeAgent();
            }

            // accepts an Intent from a chat message Notification
            if ("CHAT_MESSAGE".equalsIgnoreCase(action)) {
                UserEvents.trackOfflineNotification("300", "open_app");
                return RequestBuilder.makeUserMessages();
            }

            if (action.equals("Notification_finish_ad")) {
                FinishPostAdNotificationJob.trackEvent("open_app");
                return RequestBuilder.makePostAd(null);
            }
            if (action.equals("Renew_notification")) {
                RenewNotificationJob.trackEvent("open_app");
                return RequestBuilder.makeUserAds();
            }
            if (action.equals("CV_to_my_ads")) {
                // The link is parsed as a push deep link. Without a link, or when the link maps to
                // nothing, the intent continues to the generic handling below, which reads the
                // same link extra again.
                if (intent.hasExtra("link")) {
                    request = parseDeepLink(context, intent.getStringExtra("link"), DeepLinkSource.PUSH);
                    if (request != null) {
                        return request;
                    }
                }
            }
            if (action.equals("Fav_advert_removed")) {
                try {
                    // A tracking failure is only logged. An advert_id of zero or less, which is
                    // the default when it is absent, lets the intent fall through.
                    String link = intent.getStringExtra("link");
                    UserEvents.trackEventWithStrictUTMs("open_app", Uri.parse(link), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    int advId = intent.getIntExtra("advert_id", 0);
                    if (advId > 0) {
                        return RequestBuilder.makeAdvert(advId, new AdItemListInfo(AdItemReferral.NOTIFICATIONS, 0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (action.equals("Notification_recommended")) {
                RecommendationsNotificationJob.trackEvent("open_app");
                // A missing key extra gives -1, which is passed on as the category unchanged.
                int catId = intent.getIntExtra("key", -1);
                return RequestBuilder.makeRecommendation(catId);
            }

            if (action.equals("Notification_similar")) {
                SimilarAdsNotificationJob.trackEvent("open_app");
                try {
                    // post_data must be a JSON object string. A missing or invalid one throws, and
                    // recommendations for the saved region open instead.
                    return RequestBuilder
                            .makeDynamicAdvertList(new JSONObject()
                                    .put("data", new JSONObject(intent.getStringExtra("post_data")))
                                    .put("method", "POST")
                                    .put("link", SIMILAR_RECOMMENDED_ADS_LINK)
                                    .put("title", "Ads you may be interested in")
                            );
                } catch (Exception e) {
                    return RequestBuilder.makeInfiniteRecommendations(Prefs.getRegion(context));
                }
            }

            if (action.equals("Notification_search")) {
                try {
                    // The search extra holds a search request as JSON; on any error the intent
                    // falls through to the generic handling.
                    SearchNotificationJob.trackEvent("open_app");
                    SearchRequestConverter converter = new SearchRequestConverter();
                    SearchRequest searchRequest = converter.fromJSON(new JSONObject(intent.getStringExtra("search")));
                    return converter.toPageRequest(searchRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (action.equals("new_ad_follower")) {
                return RequestBuilder.makeUserJijiNotifications();
            }
        }

        if (intent.hasExtra("link")) {
            // Every link extra starts a UTM campaign session and tracks open_app before it is
            // routed. An open_in_app marker, the blog host or an open_link action sends the link
            // to a web page, unless the intent also has open_content and content. In that case a
            // price_drop_ad style with an advert_id opens that ad, while any other content opens a
            // dynamic ad list. Other links are parsed as push deep links.
            String link = intent.getStringExtra("link");
            UserEvents.startUtmCampaignSession(link);
            UserEvents.trackEvent("open_app", 0);
            if (link.contains("open_in_app=") || link.contains("blog.marketplace.example") || action != null && action.equals("open_link")) {
                if (intent.hasExtra("open_content") && intent.hasExtra("content")) {
                    try {
                        JSONObject content = new JSONObject(intent.getStringExtra("content"));
                        String style = JSON.optString(content, "style", "");
                        switch (style) {
                            case "price_drop_ad":
                                if (!content.isNull("advert_id")) {
                                    // A price_drop_ad with a null advert_id breaks out of the
                                    // switch and gets the dynamic list as well.
                                    int advertID = content.getInt("advert_id");
                                    return RequestBuilder.makeAdvert(advertID, new AdItemListInfo(AdItemReferral.DIRECT, 0));
                                }
                                break;
                        }
                        return RequestBuilder.makeDynamicAdvertList(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                request = RequestBuilder.makeLinkedWebPage(link, null);
            } else {
                request = parseDeepLink(context, link, DeepLinkSource.PUSH);
            }
        }
        // The content extra wins over a request built from the link unless the action is
        // open_link. A push with both a link and content and no action opens the dynamic list,
        // while open_link keeps the web page. Invalid JSON keeps the earlier request.
        if (intent.hasExtra("content") && (request == null || !"open_link".equals(action))) {
            try {
                JSONObject data = new JSONObject(intent.getStringExtra("content"));
                return RequestBuilder.makeDynamicAdvertList(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (request == null) {
            try {
                // Last resort: the intent's data Uri, parsed as an external link. When it maps to
                // nothing and the intent has the BROWSABLE category, the referrer extra is parsed
                // in the same way. Exceptions are logged, and the request stays as it was.
                Uri data = intent.getData();
                if (data != null) {
                    request = parseDeepLink(context, data, DeepLinkSource.EXTERNAL);

                    if (request == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if ((intent.getCategories() != null) & intent.getCategories().contains(Intent.CATEGORY_BROWSABLE)) {
                            request = parseDeepLink(context, (Uri) intent.getParcelableExtra(Intent.EXTRA_REFERRER), DeepLinkSource.EXTERNAL);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return request;
    }

    /**
     * Escapes the dots of the root domain and requires exactly one label of letters, digits or
     * hyphens before it. With a root of a.b, shop.a.b matches, while a.b itself, x.shop.a.b and a
     * label containing an underscore do not. A null host gives false.
     */
    private static boolean verifyUserDomain(String host) {
        String replace = ApiPrefs.ROOT_DOMAIN.replace(".", "\\.");
        String pattern = "^[a-zA-Z0-9-]+\\." // domain name
                + replace + "$"; // root domain
        return host != null && host.matches(pattern);
    }

    private static boolean isProbableUserDomain(Uri uri) {
        return verifyUserDomain(uri.getHost());
    }

    /**
     * Looks the host up as a user domain and opens the ads of the user_id in the first result when
     * that id is positive. Empty results or a null result open nothing, and JSON errors are only
     * logged. Progress is hidden before the result is read, and the callback holds the view
     * strongly.
     */
    private static void processPossibleCompanySubdomain(final IMainContainerView view, final String host) {
        view.progressShow(R.string.loading);
        JijiApp.app().getApi().findUserDomain(host, (result, status) -> {
            try {
                view.progressHide();
                if (result != null) {
                    JSONArray list = result.getJSONArray("results");
                    if (list != null && list.length() > 0) {
                        JSONObject obj = list.getJSONObject(0);
                        if (obj != null) {
                            int userId = obj.getInt("user_id");
                            if (userId > 0) {
                                PageRequest request = RequestBuilder.makeProfileAds(userId, null);
                                if (request != null) {
                                    view.getRouter().open(request);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Copies price_min and price_max from the query into the request's params as integers,
     * creating the params object if needed. Each is handled on its own:
     * ?price_min=1000&price_max=abc sets only price_min to 1000, and the value that does not parse
     * is dropped silently. Returns the same request it was given.
     */
    private static PageRequest applyDeepLinkParams(
            PageRequest input,
            Uri uri
    ) {
        try {
            String priceMin = uri.getQueryParameter("price_min");
            if (priceMin != null) {
                if (input.getParams() == null) {
                    input.setParams(new JSONObject());
                }
                input.getParams()
                        .put("price_min", Integer.parseInt(priceMin));
            }
        } catch (Exception ignored) {}

        try {
            String priceMax = uri.getQueryParameter("price_max");
            if (priceMax != null) {
                if (input.getParams() == null) {
                    input.setParams(new JSONObject());
                }
                input.getParams()
                        .put("price_max", Integer.parseInt(priceMax));
            }
        } catch (Exception ignored) {}

        return input;
    }

    //MARK:- Tasks
      private static void openAdvertByGUID(final IMainContainerView view, final String guid) {
        // Shows progress, then fetches the ad by GUID with the direct referral, the session UTMs
        // and the viewed-ads count.
        view.progressShow(R.string.loading);
        final WeakReference<IMainContainerView> view1 = new WeakReference<>(view);
        JijiApp.app().getApi().advert(
                guid,
                "direct",
                "0",
                null,
                JijiApp.app().getSessionManager().getUTMs(),
                JijiApp.app().getGlobalViewsTracker().getViewedAdvertsCount(),
                (result, status) -> {
                    // The screen may be gone by now. Progress is dismissed first, and nothing else
                    // runs for a null view; when handleError returns true, the error has already
                    // been handled.
                    IMainContainerView v = view1.get();
                    dismissProgress(v);
                    if (v != null) {
                        if (v.handleError(status, result)) {
                            return;
                        }
                        if (result != null) {
                            // A positive id opens the ad with the fetched JSON attached and
                            // flagged ready. A missing id is read as -1 and opens nothing.
                            int advertID = result.optInt("id", -1);
                            if (advertID > 0) {
                                PageRequest request = RequestBuilder.makeAdvert(advertID, new AdItemListInfo(AdItemReferral.DIRECT, 0));
                                request.setData(result);
                                request.setDataReady(true);
                                v.getRouter().open(request);
                            }
                        }
                    }
                });

    }


    /**
     * Runs the screen-bound work named by the task type. MAIL_FIRE_LINK reads a Uri from the extra
     * data, the next three types read the string extra, and RESEND_EMAIL reads neither. Types not
     * listed do nothing.
     */
    public static void performTask(
            IMainContainerView view,
            DeeplinkTaskRequest task
    ) {
        switch (task.getType()) {
            case RESEND_EMAIL:
                JijiApp.app().getApi().resendEmail((result, status) -> {
                    if (view == null || view.isFinishing()) {
                        return;
                    }
                    // Success needs an OK transport status and status ok in the reply. A message
                    // field is then shown as an alert, otherwise a short confirmation appears.
                    // Anything else shows the failure message, and a null or finishing view is
                    // skipped.
                    if (status == Status.S_OK && result != null && "ok".equals(JSON.optString(result, "status"))) {
                        if (!result.isNull("message")) {
                            view.showAlert(JSON.optString(result, "message", "OK"));
                        } else {
                            view.showInstantMessage(1000, R.string.confirmation_email_was_resent);
                        }
                    } else {
                        view.showInstantMessage(1000, R.string.failed_to_resend_confirmation_email);
                    }
                });
                break;

            case MAIL_FIRE_LINK:
                // The task's extra data must hold a Uri, because it is cast before use.
                processOneTimeLoginLink(view, (Uri) task.getExtraData());
                break;

            case AUTO_LOGIN_BY_CODE:
                processAutoLogin(view, task.getExtra());
                break;

            case POSSIBLE_COMPANY_SUBDOMAIN:
                processPossibleCompanySubdomain(view, task.getExtra());
                break;

            case ADVERT_GUID:
                openAdvertByGUID(view, task.getExtra());
                break;
        }
    }
}

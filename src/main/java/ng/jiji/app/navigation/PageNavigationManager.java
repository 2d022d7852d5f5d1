/*
 * Keeps the in-app page history as a list of PageRequest objects and turns navigation actions into
 * shown pages. Forward moves go through openWithAnim, back moves through goBack and resets through
 * goHome, and each of them ends in downloadOrOpen. That step either fetches the data for the
 * request's layout from an API and fills the request before opening it, or opens it at once.
 * openPage builds a BasePage through the page factory, hands it to the callbacks'
 * setCurrentFragment and reports a screen view, while the last history entry is treated as the
 * current request and a failed download pops it again.
 */
package ng.jiji.app.navigation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.CustomPageRequest;
import ng.jiji.app.api.DeepLink;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.pages.IPageFactory;
import ng.jiji.app.pages.PageFactory;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.trackers.IScreenViewsTracker;
import ng.jiji.app.windows.RocketGameActivity;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class PageNavigationManager implements IPageFactoryDelegate, INavigationHistory {

    /**
     * The factory gets this manager as its delegate, so pages it builds can ask for referralInfo
     * and findPage against this same history.
     */
    private final IPageFactory pageFactory = new PageFactory(this);

    private PageHistoryManagerCallbacks callbacks;
    /**
     * Ordered oldest to newest; the last element is the page being shown or loaded, and the one
     * before it is the back target.
     */
    private List<PageRequest> navigationHistory;

    private IScreenViewsTracker screenViewsTracker;

    /**
     * Host side of navigation: supplies contexts and preferences, shows and hides the loading
     * dialog, reports errors and installs the page or activity that openPage produces.
     */
    public interface PageHistoryManagerCallbacks {

        Context getApplicationContext();
        Context getActivityContext();
        SharedPreferences getSharedPreferences();

        void resolveAuthErrorForRequest(UserAction action, PageRequest request);

        Dialog progressShow(int captionResId);
        void progressHide();

        boolean handleError(Status netStatus, JSONObject data);

        void setCurrentFragment(final BasePage fragment, final NavigationParams navParams);

        void startActivity(final Intent intent);
    }

    /**
     * History starts empty; startRequest and goHome then fall back to the home request.
     */
    public PageNavigationManager(final IScreenViewsTracker screenViewsTracker, final PageHistoryManagerCallbacks callbacks) {
        this.screenViewsTracker = screenViewsTracker;
        this.callbacks = callbacks;
        this.navigationHistory = new ArrayList<>();
    }

    /**
     * Pushes without opening anything. An empty history first gets a home entry, so a page pushed
     * onto a fresh stack still has home to go back to.
     */
    public void addToStack(final PageRequest request) {
        if (navigationHistory == null)
            navigationHistory = new ArrayList<>();

        if (navigationHistory.size() == 0)
            navigationHistory.add(RequestBuilder.makeHome());

        navigationHistory.add(request);
    }

    /**
     * Returns the last entry, or a new home request when the history is empty; this empty case
     * gives goHome and CLEAR_HISTORY their home root.
     */
    public PageRequest startRequest() {
        if (navigationHistory == null)
            navigationHistory = new ArrayList<>();

        if (navigationHistory.isEmpty())
            return RequestBuilder.makeHome();

        return navigationHistory.get(navigationHistory.size() - 1);
    }

    private void showProgress() {
        if (callbacks != null)
            callbacks.progressShow(R.string.requesting_data);
    }

    void goHome(final NavigationParams navParams) {
        // Clearing first makes startRequest return a fresh home request, so history ends as
        // exactly [home].
        navigationHistory.clear();
        PageRequest request = startRequest();
        navigationHistory.add(request);

        downloadOrOpen(request, navParams);
    }

    /**
     * Whether a request needs server data is decided by the request itself; downloadRequest then
     * picks the endpoint by layout.
     */
    private void downloadOrOpen(final PageRequest request, final NavigationParams navParams) {
        if (request.shouldDownload()) {
            downloadRequest(request, navParams);
        }
        else {
            openPage(request, navParams);
        }
    }

    /**
     * Null when fewer than two entries exist, e.g. only the home root.
     */
    public PageRequest backRequest() {
        if (navigationHistory.size() < 2)
            return null;

        return navigationHistory.get(navigationHistory.size() - 2);
    }

    public PageRequest currentRequest() {
        if (navigationHistory.size() == 0)
            return null;

        return navigationHistory.get(navigationHistory.size() - 1);
    }

    /**
     * Returns false only when the caller should handle back itself. With history [home, A, B] it
     * drops B and reopens A with POP params, and A's data is fetched again if A needs a download.
     */
    public boolean goBack() {
        // An empty history is rebuilt as [home] and home is shown.
        if (navigationHistory.isEmpty()) {
            goHome(NavigationParams.POP());
            return true;
        }

        // A single non-home root, including the authorization list, is replaced by home rather
        // than leaving the screen.
        if (navigationHistory.size() == 1) {
            // Home alone in history is the root, so false leaves the back press to the
            // caller.
            if (navigationHistory.get(0).layout == R.layout.fragment_home)
                return false;

            else if (navigationHistory.get(0).layout == R.layout.fragment_authorization_list) {
                goHome(NavigationParams.POP());
                return true;
            }

            goHome(NavigationParams.POP());
            return true;
        }

        navigationHistory.remove(navigationHistory.size() - 1);
        downloadOrOpen(navigationHistory.get(navigationHistory.size() - 1), NavigationParams.POP());
        return true;
    }

    /**
     * Adjusts history according to the navigation action, pushes the request, then loads or opens
     * it.
     */
    public void openWithAnim(final PageRequest request, final NavigationParams navParams) {
        switch (navParams.getAction()) {
            case CLEAR_HISTORY:
                // A new list is used, so startRequest sees it empty and returns home; the result
                // is [home, request].
                navigationHistory = new ArrayList<>();
                navigationHistory.add(startRequest());
                break;

            // Drops the current page even when it is the only entry, so the new request takes its
            // place.
            case REPLACE:
                if (navigationHistory.size() > 0)
                    navigationHistory.remove(navigationHistory.size() - 1);
                break;

            case SWAP:
                // Unlike REPLACE this keeps a lone root entry, so SWAP on [home] gives [home,
                // request].
                if (navigationHistory.size() > 1)
                    navigationHistory.remove(navigationHistory.size() - 1);
                break;

            case ROLLBACK:
                // check if we're rolling back to existing entry
                int indexRollback = navigationHistory.indexOf(request);
                if (indexRollback >= 0)
                    navigationHistory.subList(indexRollback, navigationHistory.size()).clear();
                break;
        }

        navigationHistory.add(request);

        downloadOrOpen(request, navParams);
    }

    /**
     * Richer referral used when the previous page is an adverts list: returns four values, namely
     * "adslist", the selected item index, a category slug (or the user extra, or an empty string)
     * and "list". Otherwise it falls back to the two-value referralInfo.
     */
    String[] extendedReferralInfo() {
        try {
            if (navigationHistory != null && navigationHistory.size() >= 2) {
                PageRequest previous = navigationHistory.get(navigationHistory.size() - 2);
                if (previous.layout == R.layout.fragment_adverts || previous.layout == R.layout.fragment_adverts_top_category) {
                    String slug = null;
                    try {
                        // Only positive ids are looked up as categories; a failed lookup is logged
                        // as non-fatal and the user extra is used instead.
                        if (previous.getId() > 0)
                            slug = JijiApp.app().getCategoriesProvider().getCategorySlug(previous.getId());
                    }
                    catch (Exception e) {
                        JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
                    }

                    return new String[]{"adslist", previous.getSelectedItemIndex() + "", slug != null ? slug : (previous.getUserExtra() != null ? previous.getUserExtra() : ""), "list"};
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return referralInfo();
    }

    /**
     * Walks back from the entry below the current one to the first page whose layout maps to a
     * known source label, and skips unmapped pages such as settings.
     */
    @Override
    public String[] referralInfo() {
        try {
            // Starting at size - 2 excludes the current page. On [home] the loop does not run and
            // "direct" is returned.
            for (int i = navigationHistory.size() - 2; i >= 0; i--) {
                PageRequest previous = navigationHistory.get(i);
                String from = previous.layout == R.layout.fragment_adverts || previous.layout == R.layout.fragment_adverts_top_category?
                        "adslist"
                        : (previous.layout == R.layout.fragment_ad?
                        "similar"
                        : (previous.layout == R.layout.fragment_home || previous.layout == R.layout.fragment_push_recommendations?
                        "trending"
                        : (previous.layout == R.layout.fragment_seller_ads?
                        "seller"
                        : (previous.layout == R.layout.fragment_my_ads || previous.layout == R.layout.fragment_post_ad_new || previous.layout == R.layout.fragment_post_cv_new?
                        "myads"
                        : (previous.layout == R.layout.fragment_user_advert_chat || previous.layout == R.layout.fragment_user_dialogs || previous.layout == R.layout.fragment_user_jiji_notifications  ?
                        "chat"
                        : (previous.layout == R.layout.fragment_favorites || previous.layout == R.layout.fragment_subscriptions ?
                        "fav"
                        : "") )))));

                if (from.isEmpty())
                    continue;

                // The position is the selected item index, else the page adapter position, else
                // "0". With [home, adverts(selected 3), ad] this returns {"adslist", "3"}; with
                // selected -1 and adapter position 2 it returns "2".
                return new String[] {from, previous.getSelectedItemIndex() >= 0? String.valueOf(previous.getSelectedItemIndex()) : (previous.getPageAdapterPosition() >= 0? String.valueOf(previous.getPageAdapterPosition()) : "0")};
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no earlier page matches or reading history throws.
        return new String[] {"direct", "0"};
    }

    /**
     * Shows the loading dialog, then calls the endpoint matching the request's layout; most
     * branches finish in defaultDownloadHandler, which fills the request and opens the page.
     */
    private void downloadRequest(final PageRequest request, final NavigationParams navParams) {
        showProgress();

        if (request.layout == R.layout.fragment_cat_premium_home || request.layout == R.layout.fragment_cat_premium_services) {
            JijiApp.app().getApi().catPremiumServices(defaultDownloadHandler(request, navParams));
        }
        else if (request.layout == R.layout.fragment_blocked) {
            // A "reason" param selects the V2 blocked-content call; without it the older call is
            // used, with a handler that opens the page even when the download fails.
            final String blockedPageId = request.getParams() != null ? JSON.optString(request.getParams(), "reason") : null;

            if (blockedPageId != null) {
                JijiApp.app().getApi().userBlockedContentV2(blockedPageId,
                        defaultDownloadHandler(request, navParams)
                );
            }
            else {
                JijiApp.app().getApi().userBlockedContent(openAnywayDownloadHandler(request, navParams));
            }
        }
        else if (request.layout == R.layout.fragment_premium_picker) {
            String origin = null;
            try {
                // If the extra cannot be read or lowercased, for example when it is null, the
                // origin falls back to the premium packages picker.
                origin = request.getExtra().toLowerCase();
            }
            catch (Exception e) {
                origin = PickerOrigin.PREMIUM_PACKAGES.toString().toLowerCase();
            }

            JijiApp.app().getApi().recommendedPaidServices(request.getId(), origin, (data, status) -> {

                // A response with status "error" and a non-empty result shows that result as an
                // instant message instead of the page. The pushed picker request is popped and no
                // page is opened.
                if (status == Status.S_OK && data != null) {
                    String resultStatus = JSON.optString(data, "status", "ok");
                    if (resultStatus.equals("error")) {
                        String result = JSON.optString(data, "result", "");
                        if (result != null && !result.isEmpty()) {

                            try {
                                callbacks.progressHide();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // This path needs callbacks to also implement NavigateCallbacks;
                                // if the cast or the message fails, the exception is printed and
                                // the response still goes to the default handler below.
                                NavigateCallbacks navCallbacks = (NavigateCallbacks) callbacks;
                                navCallbacks.getInstantMessageManager().showInstantMessage(1000, result);

                                navigationHistory.remove(navigationHistory.size() - 1);
                                return;
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                defaultDownloadHandler(request, navParams).onFinish(data, status);
            });
        }
        else if (request.layout == R.layout.fragment_user_settings_delivery) {
            JijiApp.app().getProfileManager().downloadAndCacheDeliverySettings(defaultDownloadHandler(request, navParams));
        }
        else if (request.layout == R.layout.fragment_advert_delivery) {
            JijiApp.app().getApi().advertOrderDeliveryInfo(request.getId(), defaultDownloadHandler(request, navParams));
        }
        else if (request.layout == R.layout.fragment_post_cv_new) {
            // A positive id means editing an existing CV; otherwise a draft id is read from the
            // extra data.
            if (request.getId() > 0)
                JijiApp.app().getApi().userAdvertEditGet(request.getId(), defaultDownloadHandler(request, navParams));
            else {
                final int draftId;
                try {
                    // If the extra data is missing or is not a JSONObject, the cast or call throws
                    // and the draft is requested with id -1, the same value used when the "id" key
                    // is absent.
                    draftId = ((JSONObject)request.getExtraData()).optInt("id", -1);
                }
                catch (Exception e) {
                    JijiApp.app().getApi().userQuickCVGet(-1, defaultDownloadHandler(request, navParams));
                    return;
                }

                JijiApp.app().getApi().userQuickCVGet(draftId, defaultDownloadHandler(request, navParams));
            }
        }
        else if (request.layout == R.layout.fragment_ad) {
            // The referral comes from history first, but a CustomPageRequest's args can override
            // the source and the position and add a listing id.
            final String[] referral = referralInfo();
            String from = referral[0];
            String fromParam = referral[1];
            String order = null;
            if (request instanceof CustomPageRequest) {
                JSONObject args = ((CustomPageRequest)request).getArgs();
                if (args != null) {
                    order = JSON.optString(args, "X-Listing-ID");
                    from = JSON.optString(args, "referral", from);
                    // Position is taken only when the key exists, so a missing key keeps the
                    // history-derived value instead of forcing 0.
                    if (args.has("position"))
                        fromParam = String.valueOf(args.optInt("position", 0));
                }
            }

            final String adOrderId = order;
            JijiApp.app().getApi().advert(
                    request.getId(),
                    from,
                    fromParam,
                    adOrderId,
                    JijiApp.app().getSessionManager().getUTMs(),
                    JijiApp.app().getGlobalViewsTracker().getViewedAdvertsCount(),
                    (json, status) -> {
                        boolean handleException = false;
                        String deactivationTitle = null,
                                deactivationMessage = null;

                        if (status == Status.S_OK && json != null) {
                            try {
                                // Copies the listing id into the response so the filled page can
                                // read it; putOpt skips a null value.
                                json.putOpt("X-Listing-ID", adOrderId);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Only other users' ads are redirected: either the server asks for
                            // similar ads or the ad is closed. A missing "is_open" counts as open.
                            boolean userAd = json.optBoolean("is_user_ad", false);
                            if (!userAd) {
                                boolean redirectToSimilar = json.optBoolean("redirect_to_similars", false);
                                if (redirectToSimilar) {
                                    handleException = true;
                                    deactivationTitle = "Similar ads";
                                    deactivationMessage = JijiApp.app().getString(R.string.reboost_ad_redirect);
                                } else {
                                    boolean isOpen = json.optBoolean("is_open", true);
                                    if (!isOpen) {
                                        handleException = true;
                                        deactivationTitle = JSON.optString(json, "title", "The ad is unavailable");
                                        deactivationMessage = JijiApp.app().getString(R.string.sold_ad_redirect);
                                    }
                                }
                            }
                        }

                        if (handleException) {
                            try {
                                // Describes a dynamic list of similar ads, loaded with GET from
                                // the similar-ads deep link for this ad id, with the reason as
                                // hint and title.
                                JSONObject advertActionDetails = new JSONObject()
                                        .put("method", "GET")
                                        .put("link", DeepLink.SIMILAR_ADS_LINK(request.getId()))
                                        .put("hint", deactivationMessage)
                                        .put("title", deactivationTitle)
                                        ;

                                try {
                                    callbacks.progressHide();
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }

                                PageRequest dynRequest = RequestBuilder.makeDynamicAdvertList(advertActionDetails);
                                // The ad request is replaced in history by the similar-ads list,
                                // so going back skips the unavailable ad. The list is opened
                                // directly without a download step.
                                navigationHistory.remove(request);
                                navigationHistory.add(dynRequest);

                                openPage(dynRequest, navParams);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            defaultDownloadHandler(request, navParams).onFinish(json, status);
                        }
                    }
            );
        }
        else if (request.layout == R.layout.fragment_agent_kpi_summary) {
            JijiApp.app().getApiCrm().agentKPI(defaultDownloadHandler(request, navParams));
        }
        else if (request.layout == R.layout.fragment_agent_kpi_report) {
            JijiApp.app().getApiCrm().agentKPIReport(defaultDownloadHandler(request, navParams));
        }
        else if (request.layout == R.layout.fragment_agent_kpi_team) {
            JijiApp.app().getApiCrm().agentTeamleadReport(null, defaultDownloadHandler(request, navParams));
        }
        else if (request.layout == R.layout.fragment_user_settings_company) {
            JijiApp.app().getApi().userCompanySettings(defaultDownloadHandler(request, navParams));
        }
        else if (request.layout == R.layout.fragment_user_settings_list) {
            JijiApp.app().getProfileManager().checkSessionSettings(defaultDownloadHandler(request, navParams));
        }
        else if (request.layout == R.layout.fragment_cat_premium_subscription) {
            JijiApp.app().getApi().catPremiumSubscriptions(defaultDownloadHandler(request, navParams));
        }
        else if (request.layout == R.layout.fragment_post_ad_new) {
            if (request.getId() > 0)
                JijiApp.app().getApi().userAdvertEditGet(request.getId(), defaultDownloadHandler(request, navParams));
            else
                JijiApp.app().getApi().userAdvertPostGet(defaultDownloadHandler(request, navParams));
        }
        else if (request.layout == R.layout.fragment_user_notifications_specific_type) {
            // The notification group id is carried in the request's region id field; 0 is passed
            // as the second argument.
            JijiApp.app().getApi().groupNotificationsDetail(request.getRegionId(), 0, defaultDownloadHandler(request, navParams));
        }
        else if (request.layout == R.layout.fragment_agent_company_create_invoice) {
            // A positive region id selects the company-specific invoice packages call; otherwise
            // the call without an id is used.
            if (request.getRegionId() > 0)
                JijiApp.app().getApiCrm().agentCompanyInvoicePackages(request.getRegionId(), defaultDownloadHandler(request, navParams));
            else
                JijiApp.app().getApiCrm().agentCompanyInvoicePackages(defaultDownloadHandler(request, navParams));
        }
        else if (request.layout == R.layout.fragment_agent_companies) {
            // The agent companies list is requested starting from page 1.
            JijiApp.app().getApiCrm().agentCompanies(1, defaultDownloadHandler(request, navParams));
        }
        else if (request.layout == R.layout.fragment_agent_car_company) {
            JijiApp.app().getApiCrm().agentCarCompany(request.getId(), defaultDownloadHandler(request, navParams));
        }
        else if (request.layout == R.layout.fragment_abuse) {
            JijiApp.app().getApi().getAbuseTypes(defaultDownloadHandler(request, navParams));
        }
        else if (request.layout == R.layout.fragment_leave_opinion) {
            final JSONObject requestParams = request.getParams();
            // An edit needs a positive "opinion_id"; without one only a non-fatal event is logged
            // and no page is opened.
            if (requestParams != null) {
                final long opinionId = requestParams.optLong("opinion_id");
                if (opinionId > 0)
                    JijiApp.app().getApi().getEditOpinion(opinionId, defaultDownloadHandler(request, navParams));
                else
                    JijiApp.app().getEventsManager().log(new Event.NonFatal(new RuntimeException("No opinionId to edit " + request.asJSON().toString())));
            }
        }
        else {
            // Layouts with no endpoint here are opened directly, provided a host is attached.
            if (callbacks == null)
                return;
            try {
                openPage(request, navParams);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared completion path: hides progress, and on failure pops the pushed request and lets the
     * host handle the error. On success it fills the request from the response and opens it.
     */
    private OnFinish defaultDownloadHandler(final PageRequest request, final NavigationParams navParams) {
        return new OnFinish() {

            private void onRequestFailed(final Status netStatus, final JSONObject data) {
                try {
                    // Pops the top entry, which is expected to be this request; an empty history
                    // throws and is ignored.
                    navigationHistory.remove(navigationHistory.size() - 1);
                }
                catch (Exception ignored) {

                }
                callbacks.handleError(netStatus, data);
            }

            @Override
            public void onFinish(JSONObject data, Status netStatus) {
                try {
                    callbacks.progressHide();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                if (netStatus != Status.S_OK) {
                    onRequestFailed(netStatus, data);
                    return;
                }
                else {
                    if (data != null) {
                        boolean fill = true;
                        // The post-ad page is filled even when the body reports "error", so it can
                        // show the server's form state; other pages skip filling on "error" but
                        // are still opened.
                        if (request.layout != R.layout.fragment_post_ad_new)
                            try {
                                String status = JSON.optString(data, "status", "ok");
                                fill = !status.equals("error");
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                        if (fill)
                            PageDataManager.fillData(request, data);
                    }

                    openPage(request, navParams);
                }
            }
        };
    }

    /**
     * Used for blocked content: the page is opened whatever the network result, so it can render
     * without server data.
     */
    private OnFinish openAnywayDownloadHandler(final PageRequest request, final NavigationParams navParams) {
        return (data, netStatus) -> {
            try {
                callbacks.progressHide();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Marked ready before opening so the page does not trigger another download, even
            // after a failure.
            request.setDataReady(true);

            if (netStatus == Status.S_OK && data != null) {
                boolean fill = true;
                try {
                    String status = JSON.optString(data, "status", "ok");
                    // Stricter than the default handler: only a body status of exactly "ok" (or a
                    // missing status) fills the request.
                    fill = status.equals("ok");
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                if (fill)
                    PageDataManager.fillData(request, data);
            }

            openPage(request, navParams);
        };
    }

    /**
     * Ad and FAQ home pages compare by id only; other pages count as duplicates when their layouts
     * match. A null argument counts as a duplicate.
     */
    private boolean isDuplicatePage(final PageRequest first, final PageRequest second) {
        boolean duplicatePage = true;

        if (first != null && second != null)
            if (first.layout == R.layout.fragment_ad || first.layout == R.layout.fragment_faq_home)
                duplicatePage = first.getId() == second.getId();
            else
                duplicatePage = second.layout == first.layout;

        return duplicatePage;
    }

    private void trackScreenView(final BasePage fragment) {
        // Pages without a name are not tracked. A page whose transaction has not run yet
        // (setCurrentFragment commits asynchronously) has no view model for its parameters; it is
        // tracked by BasePage.onResume with the same tracker.
        if (callbacks != null && fragment.isAdded() && fragment.getPageName() != null)
            screenViewsTracker.trackScreenView(fragment.getPageName(), fragment.getPageParameters());
    }

    /**
     * Shows the page for the request, after dropping a duplicate just below it in history.
     */
    private void openPage(PageRequest request, final NavigationParams navParams) {
        try {
            final int historySize = navigationHistory.size();
            if (historySize >= 2) {
                // Compares the request with the entry below the current top. With [home, search,
                // search] the middle entry is removed, giving [home, search].
                if (isDuplicatePage(request, navigationHistory.get(historySize - 2)))
                    navigationHistory.remove(historySize - 2);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // With premium services turned off in config, premium layouts are logged as non-fatal and
        // profile home is shown instead. Only the local request changes; the history entry keeps
        // the premium request.
        if (!JijiApp.app().getConfigProvider().getPrefs().isPremiumServicesEnabled() && (
                request.layout == R.layout.fragment_premium_picker ||
                request.layout == R.layout.fragment_cat_premium_subscription ||
                request.layout == R.layout.fragment_cat_premium_about ||
                request.layout == R.layout.fragment_cat_premium_home ||
                request.layout == R.layout.fragment_cat_premium_services
        )) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(new RuntimeException(request.asJSON().toString())));
            request = RequestBuilder.makeProfileHome();
        }

        // The game runs as its own activity. The home page is put underneath first unless
        // home is already below the game's request, so leaving the game lands on home.
        if (request.layout == R.layout.activity_game) {
            // The home fragment is installed through setCurrentFragment with CLEAR_HISTORY params;
            // the history list itself is not changed here.
            if (backRequest() == null || backRequest().layout != R.layout.fragment_home) {
                BasePage fragment = pageFactory.createPageForRequest(RequestBuilder.makeHome());
                callbacks.setCurrentFragment(fragment, NavigationParams.CLEAR_HISTORY());
                trackScreenView(fragment);
            }

            Intent intent = new Intent(callbacks.getActivityContext(), RocketGameActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The game is tracked under a fixed name with no parameters, since it has no BasePage
            // to supply them.
            screenViewsTracker.trackScreenView("game", null);
            callbacks.startActivity(intent);

            return;
        }

        BasePage fragment = pageFactory.createPageForRequest(request);
        callbacks.setCurrentFragment(fragment, navParams);
        trackScreenView(fragment);
    }

    /**
     * Removes every entry whose layout is in layoutRes, leaving the newest fromEnd entries
     * untouched. With five entries and fromEnd 1, indexes 3 down to 0 are checked.
     */
    public void removeRequestsFromHistory(final Set<Integer> layoutRes, final int fromEnd) {
        try {
            // Iterating from the end means a removal only shifts indexes that were already
            // visited.
            for (int i = navigationHistory.size() - 1 - fromEnd; i >= 0; --i) {
                PageRequest request = navigationHistory.get(i);
                if (layoutRes.contains(request.layout))
                    navigationHistory.remove(i);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, startRequest yields home until something is pushed.
     */
    void clearHistory() {
        navigationHistory.clear();
    }

    /**
     * Returns the most recent matching entry, or null when none match.
     */
    @Override
    public PageRequest findPage(final Predicate<PageRequest> filter) {
        return Stream.of(navigationHistory).filter(filter).findLast().orElse(null);
    }

    void removeDemoPages() {
        // The iterator's remove is used so that deleting while walking the list does not break the
        // iteration.
        Iterator<PageRequest> it = navigationHistory.iterator();
        while (it.hasNext()) {
            if (it.next().isDemo()) {
                it.remove();
            }
        }
    }
}

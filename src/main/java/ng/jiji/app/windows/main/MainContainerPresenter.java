/*
 * Presenter behind the main container screen that decides which page opens on start, restore, deep
 * link or tab tap, and which one-time prompts appear. It drives an IMainContainerView through an
 * IRouter and a PageNavigationManager, both built once in the constructor. Launch-time prompts are
 * gated by keys in the default SharedPreferences, so each runs once per install. The first-launch,
 * region-suggestion and feature-demo steps also share "last_presented_demo_time", which keeps
 * feature demos at least 12 hours apart from them.
 */
package ng.jiji.app.windows.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.facebook.applinks.AppLinkData;

import java.util.concurrent.TimeUnit;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.DeepLink;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.DeeplinkTaskRequest;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.config.Flags;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.fcm.UtilGCM;
import ng.jiji.app.managers.UpdateAppManager;
import ng.jiji.app.navigation.IRouter;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.navigation.PageNavigationManager;
import ng.jiji.app.navigation.RouterImpl;
import ng.jiji.app.presentation.RegionSuggestionPresenter;
import ng.jiji.app.storage.managers.IDBUpdateManager;
import ng.jiji.bl_entities.profile.BlockedInfo;
import ng.jiji.presentations.AppFeature;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.threads.Threads;

import org.json.JSONObject;

public class MainContainerPresenter implements IMainContainerPresenter {
    private Context appContext;
    private IRouter router;
    private PageNavigationManager pageManager;
    private IMainContainerView view;

    /**
     * The application context is taken once so preference and deep-link work does not depend on
     * the view's own context.
     */
    private MainContainerPresenter(IMainContainerView view, IRouter router, PageNavigationManager pageManager) {
        this.appContext = view.getApplicationContext();
        this.view = view;
        this.router = router;
        this.pageManager = pageManager;
    }

    /**
     * Builds the router and page manager around the same view, so navigation calls from this
     * presenter land on that screen.
     */
    public MainContainerPresenter(IMainContainerView view) {
        this(view,
                new RouterImpl(view),
                new PageNavigationManager(JijiApp.app().getGlobalScreenViewsTracker(), view)
        );
    }

    @Override
    public void presentRestoredState(Bundle savedInstanceState, PageRequest currentRequest) {
        if (currentRequest != null) {
            PageRequest trueReq = navigationManager().backRequest();
            // Skips adding the restored request when the stack top already has the same layout, so
            // a restore does not leave two copies of the page.
            if (trueReq == null || trueReq.layout != currentRequest.layout) {
                navigationManager().addToStack(currentRequest);
            }
            view.restorePageBars();
        } else {
            getRouter().openWithAnim(navigationManager().startRequest(), NavigationParams.REPLACE());
        }
        view.setupAppUIForProfile(JijiApp.app().getProfileManager().getProfile());
    }

    @Override
    public void presentInitialState(Intent startIntent) {
        // Runs update checks and expired-data refreshes for each registered DB update manager
        // before any page is opened.
        UpdateAppManager.checkIfNewVersionAvailable(appContext, view);

        for (IDBUpdateManager updateManager : JijiApp.app().getDBUpdateManagers()) {
            if (updateManager.isDataExpired()) {
                updateManager.updateData();
            }
        }

        UserEvents.trackInstall(view.getSharedPreferences());

        // The intent's target is opened before the start request, which is then opened with
        // REPLACE.
        if (startIntent != null) {
            handleIntent(startIntent);
        }

        getRouter().openWithAnim(navigationManager().startRequest(), NavigationParams.REPLACE());
        view.setupAppUIForProfile(JijiApp.app().getProfileManager().getProfile());
    }

    @Override
    public void handleAppStarted() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Short-circuit order matters: if the first-launch flow starts, region suggestion is
        // deferred to firstLaunchFinished.
        if (!performFirstAppLaunchOnce(pref) && !performUserRegionSuggestionOnce(pref)) {
            SharedPreferences.Editor editor = pref.edit();
            // Covers the case where the location flag is off and a region was picked by hand, so a
            // later suggestion is not offered.
            if (pref.getInt("user_region", 0) > 0 && !pref.getBoolean("suggest_region", false)) {
                editor.putBoolean("suggest_region", true);
            }
            // The Play Services check is marked done before resolving, so it is attempted once per
            // install even if resolution fails.
            if (!pref.getBoolean("play_services_checked", false)) {
                editor.putBoolean("play_services_checked", true);
                if (UtilGCM.shouldResolvePlayServicesErrors(appContext)) {
                    view.resolvePlayServicesErrors();
                }
            }

            // show one feature demo once a half a day
            long lastTime = pref.getLong("last_presented_demo_time", 0);
            // Example: a demo last shown 13 hours ago passes, since 13 h exceeds 12 h; one shown 5
            // hours ago does not. A stored 0 means never shown.
            if (lastTime == 0 || System.currentTimeMillis() - lastTime > TimeUnit.HOURS.toMillis(12)) {
                // Picks the first feature, in enum order, whose own preference key is still false;
                // marking it true means each feature is shown once, one per start.
                for (AppFeature feature : AppFeature.values()) {
                    if (!pref.getBoolean(feature.getName(), false)) {
                        editor.putBoolean(feature.getName(), true)
                                .putLong("last_presented_demo_time", System.currentTimeMillis());
                        view.showFeaturePresentation(feature);
                        break;
                    }
                }
            }

            // Every edit in this branch is committed together here.
            editor.apply();
        }

        UtilGCM.ensureFCMRegisteredAndSentToBackend(appContext);
    }

    /**
     * Returns true only when it actually launched the region suggestion, which tells
     * handleAppStarted to skip the rest.
     */
    private boolean performUserRegionSuggestionOnce(SharedPreferences pref) {
        if (!pref.getBoolean("suggest_region", false) && Flags.isActive("app_find_region_by_location")) {
            // A user who already has a region is just marked done, with no prompt.
            if (pref.getInt("user_region", 0) > 0) {
                pref.edit().putBoolean("suggest_region", true).apply();
            } else {
                // Hints are turned off while the suggestion is on screen, and the demo timestamp
                // is reset so no feature demo follows at once.
                JijiApp.app().getHintsPrefs().enableHints(false);
                pref.edit().putBoolean("suggest_region", true)
                        .putLong("last_presented_demo_time", System.currentTimeMillis())
                        .apply();
                new RegionSuggestionPresenter(appContext, view).suggestUserRegion();
                return true;
            }
        }
        return false;
    }

    private boolean performFirstAppLaunchOnce(SharedPreferences pref) {
        // The flag is written before the asynchronous fetch, so a second call returns false even
        // if the callback has not run yet.
        if (!pref.getBoolean("user_made_region_choose", false)) {
            pref.edit().putBoolean("user_made_region_choose", true)
                    .putLong("last_presented_demo_time", System.currentTimeMillis())
                    .apply();
            JijiApp.app().getHintsPrefs().enableHints(false);

            // The callback posts all view work through Threads.runOnUI and checks that the view is
            // still alive, because the screen may be finishing by the time the deferred link
            // arrives.
            AppLinkData.fetchDeferredAppLinkData(appContext, data -> {
                if (Flags.isActive("app_open_deeplink_on_install")) {
                    try {
                        // A null result or missing target URI falls through to the home
                        // presentation below.
                        Uri uri = data != null ? data.getTargetUri() : null;
                        if (uri != null) {
                            PageRequest deepLinkRequest = DeepLink.parseDeepLink(appContext, uri, DeepLinkSource.INSTALL);
                            if (deepLinkRequest != null) {
                                JijiApp.app().getHintsPrefs().enableHints(false);
                                Threads.runOnUI(() -> {
                                    if (view != null && !view.isFinishing()) {
                                        view.showFirstLaunchPresentation(deepLinkRequest);
                                    }
                                });
                                // Returning here skips the home fallback, so exactly one
                                // first-launch presentation is shown.
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Threads.runOnUI(() -> {
                    JijiApp.app().getHintsPrefs().enableHints(false);
                    if (view != null && !view.isFinishing()) {
                        view.showFirstLaunchPresentation(RequestBuilder.makeHome());
                    }
                });
            });
            return true;
        }
        return false;
    }

    @Override
    public void firstLaunchFinished() {
        JijiApp.app().getHintsPrefs().enableHints(true);
        performUserRegionSuggestionOnce(Prefs.settings(appContext));
    }

    @Override
    public PageRequest handleDeepLink(String url, DeepLinkSource source) {
        PageRequest req = DeepLink.parseDeepLink(appContext, url, source);
        if (req instanceof DeeplinkTaskRequest) {
            DeepLink.performTask(view, (DeeplinkTaskRequest) req);
            return null;
        }
        return req;
    }

    @Override
    public void handleIntent(Intent intent) {
        PageRequest req = DeepLink.requestFromIntent(appContext, intent);
        if (req != null) {
            if (req instanceof DeeplinkTaskRequest) {
                DeepLink.performTask(view, (DeeplinkTaskRequest) req);
            } else {
                getRouter().open(req);
            }
        }
    }

    @Override
    public void handleTabClick(int resId) {
        if (resId == R.id.tab_msg) {

            if (!JijiApp.app().getProfileManager().hasProfile()) {
                getRouter().open(RequestBuilder.makeGuestNotifications());
                JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                        "tab_bar_action", "messages", "guest"));
            } else {
                JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                        "tab_bar_action", "messages", "user"));
                PageRequest r = RequestBuilder.makeUserMessages();
                // Each signed-in branch calls removeSamePagesFromHistory with 1 before opening the
                // tab's page.
                getRouter().removeSamePagesFromHistory(r, 1);
                getRouter().openWithAnim(r, NavigationParams.INSTANT());
            }

        } else if (resId == R.id.tab_user) {
            PageRequest r = RequestBuilder.makeProfileHome();
            if (!JijiApp.app().getProfileManager().hasProfile()) {
                view.loginRequest(UserAction.TAB_PROFILE, r);
                JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                        "tab_bar_action", "profile", "guest"));
            } else {
                JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                        "tab_bar_action", "profile", "user"));
                getRouter().removeSamePagesFromHistory(r, 1);
                getRouter().openWithAnim(r, NavigationParams.INSTANT());
            }

        } else if (resId == R.id.tab_home) {
            // Agent home taps are not logged; everyone else logs "user" or "guest" by profile
            // presence.
            if (JijiApp.app().getProfileManager().isAgent()) {
                getRouter().open(RequestBuilder.makeAgent());
            } else {
                JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                        "tab_bar_action", "home",
                        JijiApp.app().getProfileManager().hasProfile() ? "user" : "guest"));
                PageRequest r = RequestBuilder.makeHome();
                getRouter().removeSamePagesFromHistory(r, 1);
                getRouter().openWithAnim(r, NavigationParams.INSTANT());
            }

        } else if (resId == R.id.tab_fav) {
            if (JijiApp.app().getProfileManager().isAgent()) {
                if (JijiApp.app().getProfileManager().isAgentOfCarOrPropertyDepartment()) {
                    getRouter().open(RequestBuilder.makeAgentKPISummary());
                } else {
                    getRouter().open(RequestBuilder.makeAgentKPIReport());
                }
            } else {
                PageRequest r = RequestBuilder.makeFavorites();
                // Favorites is gated by the non-login action limit rather than by having a
                // profile, so guests may open it while the limit is off.
                if (Prefs.isNonLoginActionsLimited(appContext)) {
                    view.loginRequest(UserAction.TAB_FAV, r);
                    JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                            "tab_bar_action", "favorites", "guest"));
                } else {
                    getRouter().removeSamePagesFromHistory(r, 1);
                    getRouter().openWithAnim(r, NavigationParams.INSTANT());
                    JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                            "tab_bar_action", "favorites", "user"));
                }
            }

        } else if (resId == R.id.tab_postad) {
            if (JijiApp.app().getProfileManager().isAgent()) {
                getRouter().open(RequestBuilder.makeAgentCarCompanies());
            } else {
                PageRequest r = RequestBuilder.makePostAd(null);
                if (!JijiApp.app().getProfileManager().hasProfile()) {
                    view.loginRequest(UserAction.TAB_POSTAD, r);
                    JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                            "tab_bar_action", "postad", "guest"));
                } else {
                    getRouter().removeSamePagesFromHistory(r, 1);
                    // Post-ad is the only tab opened with PUSH; the other tabs use INSTANT.
                    getRouter().openWithAnim(r, NavigationParams.PUSH());
                    JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                            "tab_bar_action", "postad", "user"));
                }
            }
        }
    }

    @Override
    public PageNavigationManager navigationManager() {
        return pageManager;
    }

    @Override
    public IRouter getRouter() {
        return router;
    }

    @Override
    public boolean handleHttpError(Status status, JSONObject errors) {
        switch (status) {
            case S_USER_BLOCKED:
                try {
                    // Agents get a short message instead of the blocked flow; if the agent check
                    // throws, the error is printed and the blocked flow runs.
                    if (JijiApp.app().getProfileManager().isAgent()) {
                        view.getInstantMessageManager().showInstantMessage(1000, R.string.agent_action_not_allowed);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handleBlockedUser(errors);
                return true;
            case S_UNAUTHORIZED:
                view.resolveAuthErrorForRequest(UserAction.HTTP_401, getRouter().currentRequest());
                return true;
            case S_ERROR:
                view.getInstantMessageManager().showInstantMessage(1000, R.string.connection_error);
                return true;
            case S_USER_SUSPECTED:
                view.getInstantMessageManager().showInstantMessage(1000, R.string.suspected_user_default_error);
                return true;
            default:
                return false;
        }
    }

    /**
     * A null body opens the blocked page with no data, a body that requires a redirect opens it
     * with the data, and any other body shows an alert; both page opens clear history.
     */
    private void handleBlockedUser(JSONObject resp) {
        if (resp == null) {
            getRouter().openWithAnim(RequestBuilder.makeBlocked(null), NavigationParams.CLEAR_HISTORY());
            return;
        }
        BlockedInfo binfo = new BlockedInfo(resp);
        if (binfo.isRedirectRequired()) {
            getRouter().openWithAnim(RequestBuilder.makeBlocked(resp), NavigationParams.CLEAR_HISTORY());
            return;
        }
        String msg = binfo.getTitle();
        // Falls back to a generic text when the blocked info carries no title.
        if (msg == null) {
            msg = "This action is not allowed.";
        }
        // When the server asks for an action this app version does not know, the alert also tells
        // the user to update.
        if (binfo.isUnknownActionRequired()) {
            msg += "\nTo get more details please update Jiji app.";
        }
        view.showAlert(msg);
    }
}

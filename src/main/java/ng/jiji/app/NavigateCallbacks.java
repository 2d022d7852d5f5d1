package ng.jiji.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.StringRes;

import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.managers.AgentSudoSuManager;
import ng.jiji.app.model.Profile;
import ng.jiji.app.navigation.IRouter;
import ng.jiji.app.presentation.HintsPresenter;
import ng.jiji.app.views.bars.BottomTabBar;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.fluentsnackbar.InstantMessageManager;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

/**
 * What pages ask of the activity that hosts them: navigation, the bars, progress, messages and
 * error handling.
 */
public interface NavigateCallbacks {

    IRouter getRouter();

    Context getApplicationContext();

    void startActivity(Intent intent);

    boolean isFinishing();

    BottomTabBar tabbar();

    TopBar topbar();

    HintsPresenter hintsPresenter();

    AgentSudoSuManager getAgentSudoSuManager();

    Dialog progressShow(@StringRes int captionResId);

    void progressHide();

    void hideSoftKeyboard();

    void setupHideKeyboardOnTouchOutside(View rootView);

    void setAdjustWindowMode(int adjustWindowMode);

    InstantMessageManager getInstantMessageManager();

    void showInstantMessage(int durationMs, String message, Object... args);

    void showInstantMessage(int durationMs, @StringRes int messageResId, Object... args);

    /**
     * True when the error was fully handled and the caller should show nothing more.
     */
    boolean handleError(Status status, JSONObject result);

    void resolveAuthErrorForRequest(UserAction action, PageRequest request);

    /**
     * Asks the user to sign in; the request is opened once that succeeds.
     */
    void showSignInDialog(PageRequest request, UserAction action);

    /**
     * The same as showSignInDialog, for callers that name the action first.
     */
    default void loginRequest(UserAction action, PageRequest request) {
        showSignInDialog(request, action);
    }

    /**
     * Null for links that are handled at once (tasks) or that the app does not open.
     */
    PageRequest parseDeepLink(String url, DeepLinkSource source);

    /**
     * Opens a page that came from a link, checking sign-in and access first.
     */
    void openDeeplinkRequest(PageRequest request);

    void setupAppUIForProfile(Profile profile);

    void restartApp();

    /**
     * The app's default preferences (the host activity's getSharedPreferences()).
     */
    android.content.SharedPreferences getSharedPreferences();

    /**
     * Hides the keyboard on touches outside the focused input; pages may switch that off.
     */
    ng.jiji.views.keyboard.HideTouchOutsideManager getKeyboardHelper();

    ng.jiji.app.managers.LiveChatManager getSupportChatPresenter();

    ng.jiji.app.managers.SocialNetworksManager getSocialNetworks();

    /**
     * Offers to rate the app, unless the user was asked less than minDaysBetweenAsks days ago.
     */
    void rateApp(int minDaysBetweenAsks);
}

/*
 * Contract between the main container screen and its presenter, covering launch and restore, deep
 * links and intents, tab taps, routing access and HTTP error handling.
 */
package ng.jiji.app.windows.main;

import android.content.Intent;
import android.os.Bundle;

import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.navigation.IRouter;
import ng.jiji.app.navigation.PageNavigationManager;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public interface IMainContainerPresenter
{
    void presentRestoredState(Bundle savedInstanceState, PageRequest currentRequest);

    void presentInitialState(Intent startIntent);

    void handleAppStarted();

    void firstLaunchFinished();

    /**
     * MainContainerPresenter returns null here when the link resolves to a task it runs itself
     * instead of a page to open.
     */
    PageRequest handleDeepLink(String url, DeepLinkSource source);

    void handleIntent(Intent intent);

    void handleTabClick(int tabId);

    PageNavigationManager navigationManager();

    IRouter getRouter();

    boolean handleHttpError(Status status, JSONObject errors);
}

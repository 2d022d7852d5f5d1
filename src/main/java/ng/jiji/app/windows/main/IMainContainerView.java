/*
 * Declares what the main container screen must offer: page-navigation callbacks, navigation
 * callbacks and router behaviour, plus alerts, install-referrer requests, push notifications,
 * sign-in and auth-error handling, page-bar restoration and Play Services error resolution.
 */
package ng.jiji.app.windows.main;

import android.app.Notification;

import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.navigation.IPageNavigationManagerCallbacks;
import ng.jiji.app.navigation.IRouterView;

public interface IMainContainerView extends IPageNavigationManagerCallbacks, NavigateCallbacks, IRouterView {

    void showAlert(String message);
    void requestInstallReferrer();
    void showPushNotification(Notification notification, int id);

    /**
     * Both auth-related methods are redeclared from the inherited interfaces; their argument
     * orders differ, with the action first here and the request first in showSignInDialog.
     */
    @Override
    void resolveAuthErrorForRequest(UserAction action, PageRequest params);
    @Override
    void showSignInDialog(PageRequest params, UserAction action);
    void restorePageBars();

    void resolvePlayServicesErrors();
}

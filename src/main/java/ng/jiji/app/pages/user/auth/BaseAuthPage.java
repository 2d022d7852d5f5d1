/*
 * Shared base for sign-in pages. When the view is created it records the preferred auth type and
 * the action that led here, and logEvent tags every analytics event with both. It shows a more
 * button in the top bar and the user tab in a visible bottom bar. The more button opens a popup
 * menu leading to notifications, app sharing, network diagnostics and the about page. Subclasses
 * supply the preferred auth type and may pass a redirect request through the page request's extra
 * data.
 */
package ng.jiji.app.pages.user.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.managers.SocialShareManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.info.NetworkDiagnosticsPage;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.utils.collections.Sets;
import ng.jiji.views.popups.PopupMenuBuilder;

public abstract class BaseAuthPage extends BasePage implements PopupMenu.OnMenuItemClickListener {

    /**
     * Slug of the user action taken from the request extra, or LOGOUT's slug when the extra is
     * null.
     */
    protected String action;
    private   String preferredAuthType;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both values are read once here, so logEvent called before onViewCreated would tag events
        // with nulls.
        preferredAuthType = getPreferredAuthType();
        action = request.getExtra() != null ? request.getExtra() : UserAction.LOGOUT.getSlug();
    }

    protected void logEvent(String event) {
        JijiApp.app().getEventsManager().log(
                new Event.SimpleTagEvent(event, action, preferredAuthType)
        );
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_more;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.more);
    }

    protected abstract String getPreferredAuthType();

    /**
     * Returns the extra data only when it is a PageRequest; null or any other object gives null.
     */
    protected PageRequest getRedirectRequest() {
        return !(request.getExtraData() instanceof PageRequest)
                ? null
                : (PageRequest) request.getExtraData();
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.VISIBLE;
    }

    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.USER;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more) {
            showToolbar(v);
        } else {
            super.onClick(v);
        }
    }

    private PopupMenu popupMenu;
    private void showToolbar(View sender) {
        // An open menu is dismissed before a new one is built, so repeated taps leave a single
        // popup; a failing dismiss is printed and ignored.
        if(popupMenu != null) {
            try {
                popupMenu.dismiss();
            } catch(Exception ignored) {
                ignored.printStackTrace();
            }
            popupMenu = null;
        }

        // Builds and shows the menu with this page as its item listener, so clicks arrive in
        // onMenuItemClick.
        popupMenu = new PopupMenuBuilder(getContext(), sender, this)
                .first(R.id.but_notify, "Notifications")
                .second(R.id.but_invite, "Invite friends")
                .second(R.id.but_diagnostics, "Check connection")
                .second(R.id.about, "About Jiji")
                .show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.but_diagnostics) {
            Intent intent = new Intent(getContext(), NetworkDiagnosticsPage.class);
            // Diagnostics opens as a separate activity, started for a result with
            // NetworkDiagnosticsPage's request code.
            startActivityForResult(intent, NetworkDiagnosticsPage.REQUEST_CODE);

            return true;
        } else if (itemId == R.id.about) {
            callbacks.getRouter().open(RequestBuilder.makeAbout());
            return true;
        } else if (itemId == R.id.terms) {
            callbacks.getRouter().open(RequestBuilder.makeEULA());
            return true;
        } else if (itemId == R.id.safety_tips) {
            callbacks.getRouter().open(RequestBuilder.makeSafety());
            return true;
        }
        else if(itemId == R.id.but_notify) {
            // Guests get the guest notifications page. A user with a profile gets the messages
            // page instead: earlier copies are removed from history first, passing 1 as given, and
            // it opens with instant navigation params.
            if (!JijiApp.app().getProfileManager().hasProfile()) {
                getRouter().open(RequestBuilder.makeGuestNotifications());
            } else {
                PageRequest pr = RequestBuilder.makeUserMessages();
                getRouter().removeSamePagesFromHistory(pr, 1);
                getRouter().openWithAnim(pr, NavigationParams.INSTANT());
            }
            return true;
        }
        else if(itemId == R.id.but_invite) {
            SocialShareManager.shareApp(this);
            return true;
        }
        // Unmatched ids return false, marking the click as not consumed.
        return false;
    }
}

/*
 * Shows the push notification list for a guest, using a ListView with a fixed header that cannot
 * be selected, backed by PushNotificationsAdapter and refreshed by pull-to-refresh. Taps on a row,
 * or on a view tagged with a Notification, pass the same filter and then go to
 * NotificationUtils.openNotification. The follow button goes to a FollowManager built on first
 * use. The manage button opens the page from RequestBuilder.makeManageNotifications. The adapter
 * is created in onViewCreated, so onRefresh and the follow helper's image loader both need the
 * view to have been created first.
 */
package ng.jiji.app.pages.user.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.adapters.PushNotificationsAdapter;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.managers.FollowManager;
import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;

public class GuestNotificationsPage extends BasePage
        implements SwipeRefreshLayout.OnRefreshListener {
	
	private PushNotificationsAdapter adapter;
	private SwipeRefreshLayout swipe;
    private FollowManager followHelper;
	
	public GuestNotificationsPage() {
		layout = R.layout.fragment_notifications;
	}

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(
                R.id.title,
                R.id.menu_manage
        );
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_notifications;
    }

    /**
     * Built once and then reused. The delegate passes unauthorized follow attempts to
     * callbacks.handleError and borrows the adapter's image loader, which needs the adapter set in
     * onViewCreated.
     */
    private FollowManager getFollowHelper() {
        if (followHelper == null)
            followHelper = new FollowManager(callbacks, new FollowManager.FollowPageDelegate() {
                @Override
                public void handleUnauthorized() {
                    try {
                        callbacks.handleError(Status.S_UNAUTHORIZED, null);
                    } catch (Exception e) { e.printStackTrace(); }
                }

                @Override
                public void followingCountChanged(View view, int resId) {
                }

                @Override
                public ImageLoader getImageLoader() {
                    return adapter.getImageLoader();
                }
            });
        return followHelper;
    }

	@Override
	public void onClick(View v) {
		final int id = v.getId();
	    if (id == R.id.menu_manage) {
	        callbacks.getRouter().open(RequestBuilder.makeManageNotifications());
        } else if (id == R.id.follow) {
            getFollowHelper().onClick(v);
        } else if (id == R.id.item_profile) {
            try {
                Notification n = (Notification) v.getTag();
                // Nothing opens for a row with no tag, a non-positive database id, a DATE
                // separator type or no type; BANNER rows are skipped on the next line.
                if (n == null || n.dbId <= 0 || n.type == Notification.Type.DATE || n.type == null)
                    return;
                if (n.type == Notification.Type.BANNER) return;
                NotificationUtils.openNotification(callbacks, n);
            } catch (Exception e) { e.printStackTrace(); }
	    } else {
	        super.onClick(v);
        }
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        // Calls NotificationCenter.cancelAll with the page context each time the view is created,
        // before any row is shown.
        NotificationCenter.cancelAll(getContext());
	    swipe = view.findViewById(R.id.swipe);
	    if (swipe != null) {
            swipe.setOnRefreshListener(this);
            swipe.setColorSchemeColors(getResources().getColor(R.color.green));
        }

        final ListView list = view.findViewById(R.id.list);

        // Added before setAdapter, which older ListView versions require. Passing false as
        // selectable keeps taps on the header from reaching the item click listener.
        list.addHeaderView(LayoutInflater.from(getContext())
                .inflate(R.layout.notifications_header, list, false), null, false);

        adapter = new PushNotificationsAdapter(getApplicationContext(), this);
		list.setAdapter(adapter);
        // The id argument comes from the adapter's getItemId after the ListView's header wrapper
        // has taken the header row off, so it is not the raw position. If the lookup fails, n
        // stays null and the tap is ignored.
        list.setOnItemClickListener((parent, v, position, id) -> {
            if (adapter == null)
                return;
            Notification n = null;
            try {
                n = adapter.notification((int) id);
            } catch (Exception e) { e.printStackTrace(); }
            if (n == null || n.dbId <= 0 || n.type == Notification.Type.DATE || n.type == null)
                return;
            if (n.type == Notification.Type.BANNER) return;
            NotificationUtils.openNotification(callbacks, n);
        });

        // A negative saved position means there is nothing to restore; otherwise the list jumps to
        // that row.
        if (request.getPageAdapterPosition() >= 0)
            list.setSelection(request.getPageAdapterPosition());
	}

	@Override
	public void onRefresh() {
	    // The spinner is turned off right after the reload is requested, not when the data
	    // arrives.
	    adapter.resetAndLoadInitialData();
		if (swipe != null)
			swipe.setRefreshing(false);
	}

	@Override
	public PageRequest getRequest() {
		return request;
	}

	@Override
	public String getPageName() {
		return "Notifications";
	}
	
	@Override
	protected AppTab getBottomBarTab() {
		return AppTab.MESSAGES;
	}

    @Override
    protected CharSequence getTitle() {
        return "Notifications";
    }
	
}

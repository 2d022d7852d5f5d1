/*
 * Shows the user's notification feed as a swipe-to-refresh, endlessly scrolling list and routes
 * taps on its rows to chats, adverts or group pages. onViewCreated builds a presenter from the
 * page's PageRequest, binds the views, sets up the adapter with a loading footer, then asks the
 * presenter to present. The first page of items arrives through displayNotificationsInit and later
 * pages through displayNotificationsAdd. Pull-to-refresh clears the request's paging fields and
 * presents again; scrolling near the end or tapping the footer loads the next page. Before a row
 * is opened the scroll position is written into the request so restorePosition can return to it,
 * and onPause has the presenter save its state into the same request.
 */
package ng.jiji.app.pages.user.notifications.jiji_notifications;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.managers.FollowManager;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.bl_entities.notification.RemoteNotification;
import ng.jiji.bl_entities.notification.RemoteNotificationParams;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener;
import ng.jiji.app.views.recyclerview.ForwardPrecachedLayoutManager;

public class JijiNotificationsPage extends BasePage implements  JijiNotificationsView,
                                                                SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in onViewCreated, so onRefresh, fetchMore, onPause and the adapter callbacks all
     * depend on the view having been created first.
     */
    private JijiNotificationsPresenter presenter;

    private View emptyBlock;
    private SwipeRefreshLayout swipe;
    private RecyclerView list;

    private LinearLayoutManager layoutManager;

    private NotificationsRecyclerAdapter adapter;
    private NotificationsLoadingCircleFooterHolder loadingFooter;
    /**
     * Built lazily by getFollowHelper on the first follow click.
     */
    private FollowManager followHelper;

    public JijiNotificationsPage() {
        layout = R.layout.fragment_user_jiji_notifications;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // setInitialData must run before present. bindSubviews must run before setupList, which
        // uses the list. present comes last because the display callbacks write into the adapter.
        presenter = new JijiNotificationsPresenter(this);
        presenter.setInitialData(request);

        bindSubviews(view);
        setupList();

        presenter.present();
    }

    private void bindSubviews(View view) {
        // content
        emptyBlock = view.findViewById(R.id.no_block);
        TextView emptyText = emptyBlock.findViewById(R.id.no_text);
        emptyText.setText(getString(R.string.no_jiji_notifications));

        list = view.findViewById(R.id.list);

        swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(), R.color.green));
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        // Only these two top bar buttons are shown; their clicks reach onClick, which switches
        // between the two tabs.
        return Sets.newHashSet(R.id.messages, R.id.notifications);
    }

    @Override
    public void setupTopBar(TopBar topBar) {
        super.setupTopBar(topBar);
        View messages = topBar.findViewById(R.id.messages);
        View notifications = topBar.findViewById(R.id.notifications);
        // Marks notifications as the current tab of the pair.
        notifications.setActivated(true);
        messages.setActivated(false);
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_messages;
    }

    @Override
    public void displayNotificationsInit(List<NotificationViewModel> items) {
        // A first page replaces the adapter contents and ends any pull-to-refresh spinner. Only
        // this path toggles the empty block; appended pages never hide or show it.
        stopRefreshing();
        adapter.setValues(items);
        showNoConversationsBlock(items.isEmpty());
    }

    @Override
    public void displayNotificationsAdd(List<NotificationViewModel> items) {
        adapter.addValues(items);
    }

    private void stopRefreshing() {
        // Failures while stopping the spinner are printed and swallowed so loading results still
        // get displayed.
        try {
            if(swipe != null && swipe.isRefreshing())
                swipe.setRefreshing(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        if(isFinishing())
            return;
        resetAndLoadInitialData();
    }

    public void resetAndLoadInitialData() {
        // Clears params, id and page and re-enables fetching, then hands the request back to the
        // presenter. That makes a refresh start from page 0 as if the page were new.
        request.setParams(null);
        request.setId(0);
        request.setPage(0);
        request.setCanFetchMore(true);
        presenter.setInitialData(request);
        presenter.present();
    }

    public void fetchMore() {
        presenter.loadNextPage();
    }

    public PageRequest request() {
        return request;
    }

    protected void setupList() {
        // Vertical and not reversed, so the newest loaded items appear at the top and later pages
        // are appended below.
        layoutManager = new ForwardPrecachedLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(layoutManager);

        // onShow marks the remote notification for the advert as opened and tracks the sender id.
        // The phone argument is not used here.
        adapter = new NotificationsRecyclerAdapter(getApplicationContext(), this, new NotificationsRecyclerAdapter.OnCallPhoneListener() {
            @Override
            public void onCall(String number) {
                JijiNotificationsPage.this.call(number);
            }

            @Override
            public void onShow(int advertId, int senderId, String phone) {
                presenter.setRemoteNotificationOpened(advertId);
                presenter.trackShowRequestedCallbackContact(senderId);
            }
        });
        list.setAdapter(adapter);

        // Inflated with the list as parent but not attached, so it gets RecyclerView layout params
        // while the adapter owns its placement. Its show-more clicks come back to onClick through
        // the footer ids.
        loadingFooter = new NotificationsLoadingCircleFooterHolder(LayoutInflater.from(getContext()).inflate(NotificationsLoadingCircleFooterHolder.LAYOUT, list, false));
        adapter.addFooter(loadingFooter);
        loadingFooter.setOnShowMoreClickListener(this);

        // Lazy loading is skipped once the page is finishing, so no request starts for a page that
        // is going away.
        list.addOnScrollListener(new EndlessLinearOnScrollListener(layoutManager).withLazyLoadListener(() -> {
            if (!isFinishing()) {
                fetchMore();
            }
        }));

    }

    @Override
    public PageRequest getRequest() {
        return request;
    }

    public FollowManager getFollowHelper() {
        if (null == followHelper) {
            // The delegate ignores following-count changes and forwards an unauthorized result as
            // an S_UNAUTHORIZED error. It borrows the adapter's image loader, so setupList must
            // have run first.
            followHelper = new FollowManager(callbacks, new FollowManager.FollowPageDelegate() {
                @Override
                public void followingCountChanged(View followButton, int newFollowingCount) {
                }

                @Override
                public void handleUnauthorized() {
                    try {
                        callbacks.handleError(Status.S_UNAUTHORIZED, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public ImageLoader getImageLoader() {
                    return adapter.getImageLoader();
                }
            });
        }
        return followHelper;
    }

    @Override
    public void onClick(View v) {
        // Specific view ids are checked first. Any other view carrying a NotificationViewModel tag
        // is treated as a row, and everything else goes to the base page.
        int viewId = v.getId();
        if (viewId == R.id.item_profile) {
            try {
                Notification notification = (Notification) v.getTag();
                // Skips missing notifications, ones with a non-positive dbId, date separators,
                // banners and untyped ones. None of these has a target to open.
                if(notification == null || notification.dbId <= 0 || notification.type == Notification.Type.DATE || notification.type == null || notification.type == Notification.Type.BANNER)
                    return;
                NotificationUtils.openNotification(callbacks, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewId == R.id.follow) {
            getFollowHelper().onClick(v);
        } else if(viewId == R.id.messages) {
            // REPLACE swaps this page for the messages page instead of stacking it, and the
            // notifications branch below does the same.
            callbacks.getRouter().openWithAnim(RequestBuilder.makeUserMessages(), NavigationParams.REPLACE());
        } else if(viewId == R.id.notifications) {
            callbacks.getRouter().openWithAnim(RequestBuilder.makeUserJijiNotifications(), NavigationParams.REPLACE());
        } else if (viewId == R.id.footer_button || viewId == R.id.footer_text) {
            try {
                fetchMore();
            } catch (Exception e) {
                // ignore
            }
        } else if(v.getTag() instanceof NotificationViewModel) {
            try {
                // If the model is not found in the adapter, handleNotificationClick treats the
                // index as -1 and refreshes the list instead of opening anything.
                handleNotificationClick(v.getTag() instanceof NotificationViewModel ? adapter.indexOf((NotificationViewModel) v.getTag()) : -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }  else {
            super.onClick(v);
        }
    }

    @Override
    public void displayLoading(boolean enabled) {
        // When loading starts, the footer spinner is shown. When it stops, both the swipe spinner
        // and the footer spinner are hidden. The show-more button stays hidden in both cases.
        if (isFinishing())
            return;
        if (!enabled) {
            if (swipe != null && swipe.isRefreshing())
                swipe.setRefreshing(false);
        }
        if (enabled) {
            if (null != loadingFooter) {
                loadingFooter.setLoading(true);
                loadingFooter.setShowMore(false);
            }
        } else {
            if (null != loadingFooter) {
                loadingFooter.setLoading(false);
                loadingFooter.setShowMore(false);
            }
        }
    }

    /**
     * The list and the empty block are always shown one at a time.
     */
    private void showNoConversationsBlock(boolean isShow) {
        if (isShow) {
            list.setVisibility(View.GONE);
            emptyBlock.setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.VISIBLE);
            emptyBlock.setVisibility(View.GONE);
        }
    }

    /**
     * An index of -1 refreshes the list. Otherwise the scroll position is saved first, so
     * returning from the opened page can restore it, even if saving fails.
     */
    private void handleNotificationClick(int index) {
        if(index == -1) {
            onRefresh();
            return;
        }
        try {
            saveScrollPosition(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NotificationViewModel notification = adapter.notification(index);
        // redirect; special actions
        if (notification.isLocal()) {
            NotificationUtils.openNotification(callbacks, notification.getAsNotificationLocal());
        } else if (notification.isRemote()) {
            RemoteNotification remoteNotification = notification.getAsNotificationRemote();
            int notificationId = remoteNotification.getId();
            int remNotificationType = remoteNotification.getType();
            RemoteNotificationParams params = remoteNotification.getParams();
            // Remote notifications without params open nothing and are not tracked.
            if (null != params) {
                int advertId = params.getAdvertId();
                switch (remNotificationType) {
                    // Needs positive user and advert ids. For example, type 56 with userId 0
                    // returns before any tracking. Otherwise it logs an analytics event with the
                    // type as a string, tracks the open and opens the advert chat with that user.
                    case 56:
                        int userId = params.getUserId();
                        if (userId <= 0 || advertId <= 0) {
                            // ignore
                            return;
                        }
                        UserEvents.trackEventByOnlineNotification(String.valueOf(remNotificationType));
                        presenter.trackNotificationOpen(notificationId);
                        getRouter().open(RequestBuilder.makeAdvertChat(advertId, userId));
                        break;
                    // Same checks as type 56, but without the analytics event.
                    case 67: {
                        int senderId = params.getUserId();
                        if (senderId <= 0 || advertId <= 0) {
                            // ignore
                            return;
                        }
                        presenter.trackNotificationOpen(notificationId);
                        getRouter().open(RequestBuilder.makeAdvertChat(advertId, senderId));
                        break;
                    }
                    // A positive child type wins and opens that group's notifications. Otherwise a
                    // positive advert id opens the advert with the NOTIFICATIONS referral at
                    // position 0. With neither, nothing is opened or tracked.
                    default: {
                        int groupId = params.getChildType();
                        if (groupId > 0) {
                            presenter.trackNotificationOpen(notificationId);
                            getRouter().open(RequestBuilder.makeGroupNotifications(groupId));
                        } else if (advertId > 0) {
                            presenter.trackNotificationOpen(notificationId);
                            getRouter()
                                    .open(RequestBuilder.makeAdvert(advertId,
                                            new AdItemListInfo(AdItemReferral.NOTIFICATIONS, 0)));
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the first visible adapter position, the selected item index and the pixel offset of
     * that first row. A negative selectedIndex falls back to the item under the first fully
     * visible position. For example, a first visible row at position 3 with top -40 and padding 8
     * saves offset -48, and restoring scrolls position 3 to -48.
     */
    public final void saveScrollPosition(final int selectedIndex) {
        if (layoutManager == null || adapter == null || request == null)
            return;

        request.setPageAdapterPosition(layoutManager.findFirstVisibleItemPosition());
        // find item index
        request.setSelectedItemIndex(selectedIndex < 0
                ? adapter.getItemIndex(layoutManager.findFirstCompletelyVisibleItemPosition())
                : selectedIndex);
        // find item offset
        View view = layoutManager.findViewByPosition(request.getPageAdapterPosition());
        if (view != null) {
            request.setPageAdapterExtraOffset(view.getTop() - list.getPaddingTop());
        } else {
            // advert view is outside of currently visible area, can't get its offset
            request.setSelectedItemIndex(selectedIndex);
            request.setPageAdapterPosition(adapter.getAdapterPosition(selectedIndex));
            request.setPageAdapterExtraOffset(0);
        }
    }

    /**
     * Nothing is restored while the saved adapter position is negative. The 100 ms delay gives the
     * list time to finish layout first. The saved item goes back to its offset from the top.
     */
    @Override
    public final void restorePosition() {
        if (request.getPageAdapterPosition() < 0)
            return;
        // postpone to be sure that layout has been completed
        new Handler().postDelayed(() -> {
            // restore position
            layoutManager.scrollToPositionWithOffset(
                    request.getPageAdapterPosition(),
                    request.getPageAdapterExtraOffset());
        }, 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Presenter state is written into the request so it is kept when the page is left and
        // later shown again.
        presenter.saveToRequest(request);
    }

    public void call(String phoneNumber) {
        // Keeps digits only. For example, "(12) 3-4" becomes "1234", so the dial URI is
        // "tel:1234". A leading plus sign is dropped as well.
        final String number = TextUtils.leaveOnlyDigits(phoneNumber);

        final Intent intent = new Intent(Intent.ACTION_DIAL);

        try {
            intent.setData(Uri.parse("tel:" + number));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            final PackageManager manager = getApplicationContext().getPackageManager();
            final List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
            // Checks that some activity can handle the dial intent before starting it. Otherwise
            // it shows a short message saying no calling app is available.
            if (infos.size() > 0) {
                startActivity(intent);
            } else {
                showInstantMessage(2000, R.string.no_app_for_calls);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected AppTab getBottomBarTab() {
        // The page sits under the messages tab of the bottom bar, matching the "Messages" title,
        // while getPageName reports "Notifications".
        return AppTab.MESSAGES;
    }

    @Override
    public String getPageName() {
        return "Notifications";
    }

    @Override
    protected CharSequence getTitle() {
        return "Messages";
    }
}

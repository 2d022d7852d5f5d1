/*
 * Hosts a RecyclerView of notifications with pull-to-refresh, a loading and show-more footer, and
 * endless scrolling. Loading goes to a presenter, which calls back through
 * displayNotificationsInit, displayNotificationsAdd, displayLoading and restorePosition. The
 * PageRequest is the shared state: onViewCreated and resetAndLoadInitialData pass it to
 * presenter.setInitialData, onPause has the presenter write into it, and saveScrollPosition stores
 * the scroll offset in it before the page leaves for another. Row taps are resolved by adapter
 * index and open an advert or an advert chat, depending on the remote notification type. Phone
 * numbers from rows open the system dialer.
 */
package ng.jiji.app.pages.user.notifications.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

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
import ng.jiji.app.pages.profile.notifications.NotificationItem;
import ng.jiji.app.pages.profile.notifications.NotificationsLoadingCircleFooterHolder;
import ng.jiji.app.pages.profile.notifications.group.GroupNotificationsItemsAdapter;
import ng.jiji.app.pages.profile.notifications.group.GroupNotificationsPresenter;
import ng.jiji.app.pages.profile.notifications.group.GroupNotificationsView;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.bl_entities.notification.RemoteNotification;
import ng.jiji.bl_entities.notification.RemoteNotificationParams;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener;
import ng.jiji.app.views.recyclerview.ForwardPrecachedLayoutManager;

/**
 * Shows notifications of one type. The presenter (of the current notification pages) loads and
 * pages them. The page keeps the scroll state in the PageRequest so it can be rebuilt later.
 */
public class GroupNotificationsPage extends BasePage
        implements GroupNotificationsView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in onViewCreated; every load, paging and tracking call goes through it.
     */
    private GroupNotificationsPresenter presenter;
    private RecyclerView list;
    private View emptyBlock;
    /**
     * Footer row added to the adapter in setupList. displayLoading switches its spinner, and its
     * show-more clicks arrive in onClick.
     */
    private NotificationsLoadingCircleFooterHolder loadingFooter;
    private SwipeRefreshLayout swipe;
    private GroupNotificationsItemsAdapter adapter;
    private FollowManager followHelper;
    /**
     * Kept so that saveScrollPosition and restorePosition can read and set the scroll position.
     */
    private LinearLayoutManager layoutManager;

    public GroupNotificationsPage() {
        layout = R.layout.fragment_user_notifications_specific_type;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // The presenter gets the request before any views are bound. setupList must run before
        // present() because the presenter's callbacks use adapter and layoutManager.
        presenter = new GroupNotificationsPresenter(this);
        presenter.setInitialData(request);
        bindSubviews(v);
        setupList();
        presenter.present();
    }

    private void bindSubviews(View v) {
        // emptyBlock and the swipe layout must exist in the layout, since both are used here
        // without null checks.
        emptyBlock = v.findViewById(R.id.no_block);
        TextView messageNotFound = emptyBlock.findViewById(R.id.no_text);
        messageNotFound.setText("No notifications yet...");
        list = v.findViewById(R.id.list);
        swipe = v.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(), R.color.green));
    }

    @Override
    public void displayNotificationsInit(List<NotificationItem> data) {
        stopRefreshing();
        adapter.setValues(data);
        if (data.isEmpty()) {
            showNoConversationsBlock(true);
        } else {
            showNoConversationsBlock(false);
        }
    }

    @Override
    public void displayNotificationsAdd(List<NotificationItem> data) {
        adapter.addValues(data);
    }

    private void stopRefreshing() {
        try {
            // Clears the spinner only while it is showing; any exception from the swipe layout is
            // printed and ignored.
            if (this.swipe != null && this.swipe.isRefreshing())
                this.swipe.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Ignored once the page is finishing, so no load starts for a page that is going away.
        if (isFinishing()) return;

        resetAndLoadInitialData();
    }

    /**
     * Clearing params drops the cached list, and id 0 restarts the cursor at the first item. A
     * negative page restores nothing, so present() fetches from the server.
     */
    public void resetAndLoadInitialData() {
        request.setParams(null);
        request.setId(0);
        request.setPage(-1);
        // Marks the request as able to fetch more, clearing any end-of-list state saved in it.
        request.setCanFetchMore(true);
        presenter.setInitialData(request);
        presenter.present();
    }

    public void fetchMore() {
        // Called by the endless-scroll listener and by the footer's show-more button.
        presenter.loadNextPage();
    }

    public PageRequest request() {
        return request;
    }

    protected void setupList() {
        // Vertical, top-to-bottom layout. The same instance is used later to save and restore the
        // scroll position.
        layoutManager = new ForwardPrecachedLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        list.setLayoutManager(layoutManager);
        adapter = new GroupNotificationsItemsAdapter(
                this, new GroupNotificationsItemsAdapter.OnCallPhoneListener() {
            @Override
            public void onCall(String phoneNumber) {
                GroupNotificationsPage.this.call(phoneNumber);
            }

            @Override
            public void onShow(int notificationId, int advertId, String phoneNumber) {
                // Revealing a callback number logs the event.
                presenter.onShowShowContacts(notificationId, advertId);
            }
        });
        list.setAdapter(adapter);
        loadingFooter = new NotificationsLoadingCircleFooterHolder(
                LayoutInflater.from(getContext())
                        .inflate(NotificationsLoadingCircleFooterHolder.LAYOUT, list, false));
        adapter.addFooter(loadingFooter);
        // The footer's show-more click is routed to this page's onClick, which handles
        // footer_button and footer_text by fetching more.
        loadingFooter.setOnShowMoreClickListener(this);

        // When the listener triggers its lazy load, the next page is requested unless the page is
        // finishing.
        list.addOnScrollListener(new EndlessLinearOnScrollListener(layoutManager)
                .withLazyLoadListener(() -> {
                    if (!isFinishing()) {
                        fetchMore();
                    }
                }));
    }

    @Override
    public PageRequest getRequest() {
        return request;
    }

    /**
     * Built once on first use. Unauthorized follow attempts go to callbacks.handleError with
     * S_UNAUTHORIZED, and changes to the following count are ignored.
     */
    public FollowManager getFollowHelper() {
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
            });
        return followHelper;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

            // The checks run in this order: profile row, follow button, the messages and
            // notifications buttons, the footer, any view tagged with a NotificationItem, and
            // finally the base page.
            if (id == R.id.item_profile) {
                try {
                    Notification n = (Notification) v.getTag();
                    // Nothing opens for a row with no tag, a non-positive database id, a DATE type
                    // or no type; BANNER rows are skipped next.
                    if (n == null || n.dbId <= 0 || n.type == Notification.Type.DATE || n.type == null)
                        return;
                    if (n.type == Notification.Type.BANNER) return;
                    NotificationUtils.openNotification(callbacks, n);
                } catch (Exception e) { e.printStackTrace(); }
            } else if (id == R.id.follow) {
                getFollowHelper().onClick(v);
            } else if (id == R.id.messages) {
                callbacks.getRouter().openWithAnim(RequestBuilder.makeUserMessages(), NavigationParams.REPLACE());
            } else if (id == R.id.notifications) {
                callbacks.getRouter().openWithAnim(RequestBuilder.makeUserJijiNotifications(), NavigationParams.REPLACE());
            } else if (id == R.id.footer_button || id == R.id.footer_text) {
                try {
                    // Errors from paging are swallowed, so a footer tap does not throw.
                    fetchMore();
                } catch (Exception ignored) {
                }
            } else {
                if (v.getTag() instanceof NotificationItem) {
                    try {
                        // If the tapped item is no longer in the adapter, indexOf gives -1 and
                        // handleNotificationClick reloads the list.
                        handleNotificationClick(adapter.indexOf((NotificationItem) v.getTag()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    super.onClick(v);
                }
            }
    }

    @Override
    public void displayLoading(boolean isLoading) {
        // A finishing page ignores loading updates.
        if (isFinishing()) return;

        // This method only clears the pull-to-refresh spinner when loading ends; it never starts
        // it.
        if (!isLoading) {
            if (this.swipe != null && this.swipe.isRefreshing()) {
                this.swipe.setRefreshing(false);
            }
        }

        if (isLoading) {
            if (loadingFooter != null) {
                loadingFooter.setLoading(true);
                // Show-more stays hidden in both states; only the footer's spinner changes.
                loadingFooter.setShowMore(false);
            }
        } else {
            if (loadingFooter != null) {
                loadingFooter.setLoading(false);
                loadingFooter.setShowMore(false);
            }
        }
    }

    private void showNoConversationsBlock(boolean show) {
        if (show) {
            list.setVisibility(View.GONE);
            emptyBlock.setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.VISIBLE);
            emptyBlock.setVisibility(View.GONE);
        }
    }

    private void handleNotificationClick(int index) {
        // -1 means the tapped item is no longer in the adapter, so the whole list is reloaded
        // instead of opening anything.
        if (index == -1) {
            onRefresh();
            return;
        }

        try {
            // The scroll state is saved before navigating. If saving fails, the tap still goes
            // ahead.
            saveScrollPosition(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NotificationItem viewModel = adapter.notification(index);
        // Only remote items that have params and a positive advert id lead anywhere; all other
        // taps do nothing.
        if (viewModel != null && viewModel.isRemote()) {
            RemoteNotification remoteNotification = viewModel.getAsNotificationRemote();
            int notificationType = remoteNotification.getType();
            RemoteNotificationParams notificationParams = remoteNotification.getParams();
            if (notificationParams != null) {
                int itemId = notificationParams.getAdvertId();
                if (itemId > 0) {
                    switch (notificationType) {
                        // Type 56 needs a positive user id. It logs an online-notification event
                        // with "56", records the open, and opens the advert chat with that user.
                        case 56:
                            int sellerId = notificationParams.getUserId();
                            if (sellerId > 0) {
                                UserEvents.trackEventByOnlineNotification(String.valueOf(56));
                                presenter.trackNotificationOpen(remoteNotification.getId());
                                getRouter()
                                        .open(RequestBuilder.makeAdvertChat(itemId, sellerId));
                            }
                            break;
                        // Type 67 also needs a positive user id and opens the advert chat, but
                        // logs no user event.
                        case 67:
                            int notificationSenderId = notificationParams.getUserId();
                            if (notificationSenderId > 0) {
                                presenter.trackNotificationOpen(remoteNotification.getId());
                                getRouter()
                                        .open(RequestBuilder.makeAdvertChat(itemId, notificationSenderId));
                            }
                            break;
                        // Any other type records the open and opens the advert, tagged with the
                        // NOTIFICATIONS referral and list position 0.
                        default:
                            presenter.trackNotificationOpen(remoteNotification.getId());
                            AdItemListInfo listInfo = new AdItemListInfo(AdItemReferral.NOTIFICATIONS, 0);
                            getRouter().open(RequestBuilder.makeAdvert(itemId, listInfo));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Stores in the request the first visible adapter position, the selected item index and the
     * pixel offset of that first row, for restorePosition to use.
     */
    public final void saveScrollPosition(int selected) {
        if (layoutManager == null) return;
        if (adapter == null) return;
        if (request == null) return;

        request.setPageAdapterPosition(layoutManager.findFirstVisibleItemPosition());
        // With a negative selection, the item index of the first fully visible row is saved
        // instead.
        request.setSelectedItemIndex(selected < 0 ?
                adapter.getItemIndex(layoutManager.findFirstCompletelyVisibleItemPosition()) : selected);
        final View firstVisible = layoutManager.findViewByPosition(request.getPageAdapterPosition());
        if (firstVisible != null) {
            // The offset is measured from the list's top padding. A row whose top is at 10 px in a
            // list with 16 px padding gives -6, so the restore leaves that row 6 px above the
            // padded edge.
            request.setPageAdapterExtraOffset(firstVisible.getTop() - list.getPaddingTop());
        } else {
            // When the first visible position has no view, the position is rebuilt from the
            // selection with zero offset.
            request.setSelectedItemIndex(selected);
            request.setPageAdapterPosition(adapter.getAdapterPosition(selected));
            request.setPageAdapterExtraOffset(0);
        }
    }

    @Override
    public final void restorePosition() {
        // A negative position means nothing was saved.
        if (request.getPageAdapterPosition() < 0)
            return;

        (new Handler()).postDelayed(() -> {
            // Runs 100 ms later on a Handler bound to the calling thread's looper, then places the
            // saved row at the saved offset.
            layoutManager.scrollToPositionWithOffset(
                    request.getPageAdapterPosition(),
                    request.getPageAdapterExtraOffset());
        }, 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        // After the base pause handling, the presenter writes its state into the request, so a
        // rebuilt page can start from it.
        presenter.saveToRequest(getRequest());
    }

    public void call(String phone) {
        // The number passes through TextUtils.leaveOnlyDigits and goes into a tel: URI.
        // ACTION_DIAL opens the dialer without placing the call.
        phone = TextUtils.leaveOnlyDigits(phone);
        final Intent intent = new Intent(Intent.ACTION_DIAL);
        try {
            intent.setData(Uri.parse("tel:" + phone));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Starts the dialer only if some activity can handle the intent; otherwise a message
            // is shown for 2000 ms.
            if (getApplicationContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0)
                startActivity(intent);
            else
                showInstantMessage(2000, R.string.no_app_for_calls);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.MESSAGES;
    }

    @Override
    public String getPageName() {
        return "JijiNotificationsSpecificType";
    }

    @Override
    protected CharSequence getTitle() {
        return "Notifications";
    }
}

/*
 * Shows the user's chat rooms as a list, with a header for the current section and sync state and
 * a footer with a retry panel. The page only renders: MessagesPresenter owns loading, paging,
 * filtering and room actions, and calls back through the IMessagesView methods. The presenter must
 * exist before the adapter is built, because the adapter factory and its click lambdas read it.
 * The tapped room's position is saved, and it is restored once, on the first showChatRooms after
 * the page is recreated with a positive adapter position. The room-actions popup and the filter
 * popup share one popupMenu field, so opening either one dismisses the other.
 */
package ng.jiji.app.pages.user.messages.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.cells.RetryFooterHolder;
import ng.jiji.app.common.page.item_list.BaseItemListPage;
import ng.jiji.app.fcm.NotificationUtils;
import ng.jiji.app.managers.FollowManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.info.NetworkDiagnosticsPage;
import ng.jiji.app.pages.user.chat.view.INewChatMessagesObserver;
import ng.jiji.app.pages.user.messages.MessagesPresenter;
import ng.jiji.app.pages.user.messages.model.ChatRoom;
import ng.jiji.app.utils.DateFormatter;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.BottomTabBar;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.bl_entities.chat.ChatRoomStatus;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.app.views.cells.StaticViewHolder;
import ng.jiji.views.popups.PopupMenuBuilder;
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener;
import ng.jiji.views.recyclerview.PausableScrollListener;

public class MessagesPage extends BaseItemListPage implements IMessagesView,
        SwipeRefreshLayout.OnRefreshListener, INewChatMessagesObserver {

    /**
     * Request code for the network diagnostics screen; onModalActivityResult matches it to hide
     * the retry panel and resume paging when that screen returns.
     */
    private static final int REQUEST_NETWORK_DIAGNOSTICS = 3561;

    private MessagesPresenter presenter;
    private BottomTabBar tabBar;

    private RetryFooterHolder retryFooter;
    private MessagesHeaderHolder header;
    private SwipeRefreshLayout swipe;

    private EndlessLinearOnScrollListener scrollListener;

    private FollowManager followHelper;

    /**
     * Holds whichever popup is open; each show method dismisses and clears it before building a
     * new one, so at most one is open at a time.
     */
    private PopupMenu popupMenu;

    /**
     * True only when the request carries an adapter position above zero; showChatRooms clears it
     * after one restore so later list updates do not jump the scroll.
     */
    private boolean shouldRestoreScrollState;

    public MessagesPage() {
        super();
        layout = R.layout.fragment_user_dialogs;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Created before bindSubviews because createAdapter calls presenter.getMyUserId() and the
        // adapter's lambdas call the presenter.
        presenter = new MessagesPresenter(this);
        presenter.setInitialData(request);
        shouldRestoreScrollState = request().getPageAdapterPosition() > 0;
        bindSubviews(v);
        // Called after binding so the view callbacks it triggers find header, retryFooter and
        // swipe already set.
        presenter.present();
    }

    @Override @CallSuper
    public void bindSubviews(View v) {
        super.bindSubviews(v);

        swipe = v.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(), R.color.green));

        initList();
    }

    @NonNull
    @Override
    protected ChatsAdapter createAdapter() {
        // Dates are formatted in the country time zone taken from the app prefs.
        ChatsAdapter a = new ChatsAdapter(getContext(), new DateFormatter(
                JijiApp.app().getConfigProvider().getPrefs().getCountryTimeZone()
        ), presenter.getMyUserId(), this, v -> {
            // Long-click handler: returning false leaves the event unconsumed, so only
            // conversation rows are handled.
            if(v.getId() != R.id.item_conversation)
                return false;

            ChatRoom chatRoom = (ChatRoom) v.getTag();
            // The position is saved before the blocked/archive check, so it is recorded even when
            // no popup opens.
            saveScrollPosition(getAdapter().indexOf(chatRoom));

            // A blocked room's only action is Archive (see showChatRoomActionsPopup), so in the
            // archive view nothing is offered and the long click is not consumed.
            if(chatRoom.isUserBlocked()
                    && presenter.getFilterStatus() == ChatRoomStatus.ARCHIVE)
                return false;

            showChatRoomActionsPopup(v, chatRoom);
            return true;
        });
        // Paging runs through the adapter's items-shown callback, which calls
        // loadMoreRemoteChatRooms, rather than through the scroll listener.
        a.setItemsShownListener(presenter::loadMoreRemoteChatRooms, 5);
        return a;
    }

    @Override @NonNull
    protected PausableScrollListener createScrollListener() {
        // Shows the tab bar when scrolling leftward or when the vertical step is smaller than the
        // adapter's best image size; with a best size of 200, dy 50 shows it and dy 300 hides it.
        scrollListener = new EndlessLinearOnScrollListener(layoutManager)
                .withSignificantMotionListener((dx, dy) -> {
                    if(isFinishing())
                        return;

                    if(tabBar != null && adapter != null)
                        tabBar.show(dx < 0 || dy < getAdapter().getImageBestSize());
                });
        // Stays disabled until showChatRooms enables it, so movement before any rooms are shown
        // never toggles the tab bar.
        scrollListener.setScrollListenerEnabled(false);
        return scrollListener;
    }

    @Override
    protected void setupFooters() {
        super.setupFooters();
        retryFooter = new RetryFooterHolder(RetryFooterHolder.createView(getLayoutInflater(), list, false), this);
        // Starts hidden; showErrorRetry reveals it, and refresh, retry, diagnostics and the start
        // of loading hide it again.
        retryFooter.showRetryPanel(false);
        adapter.addFooter(retryFooter);
    }

    @Override
    protected void setupHeaders() {
        super.setupHeaders();
        header = new MessagesHeaderHolder(getLayoutInflater().inflate(MessagesHeaderHolder.LAYOUT, list, false), this);
        adapter.addHeader(header);
    }

    @Override
    public void showCurrentSection(ChatRoomStatus status, String lastSyncTime, boolean isSync) {
        // The default label falls through to ACTIVE, so any other status shows the "my messages"
        // title.
        switch (status) {
            default:
            case ACTIVE:
                header.setSectionTitle(R.string.my_messages);
                break;
            case ARCHIVE:
                header.setSectionTitle(R.string.archive_messages);
                break;
            case SPAM:
                header.setSectionTitle(R.string.spam_messages);
                break;
        }

        header.setSectionDetails(lastSyncTime, isSync);
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.messages, R.id.notifications);
    }

    @Override
    public void setupTopBar(TopBar topBar) {
        super.setupTopBar(topBar);
        // Marks Messages as the active one of the two top-bar buttons.
        topBar.findViewById(R.id.messages).setActivated(true);
        topBar.findViewById(R.id.notifications).setActivated(false);
    }

    @Override
    public void setupBottomBar(BottomTabBar bottomBar) {
        super.setupBottomBar(bottomBar);
        // Kept for the scroll listener, which checks for null because motion can arrive before
        // this is set.
        this.tabBar = bottomBar;
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_messages;
    }

    @Override
    public void onRefresh() {
        if(isFinishing())
            return;

        // The swipe spinner stops at once; the header's loading view, driven by showLoading, shows
        // progress instead.
        swipe.setRefreshing(false);
        retryFooter.showRetryPanel(false);
        presenter.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; the presenter decides whether its data needs reloading.
        presenter.refreshIfInvalidOrExpired();
    }

    public PageRequest request() {
        return request;
    }

    public FollowManager getFollowHelper() {
        if(followHelper == null) {
            // Built lazily on first use. Errors in the unauthorized handler are printed and
            // swallowed, and follow-count changes are ignored.
            followHelper = new FollowManager(callbacks, new FollowManager.FollowPageDelegate() {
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
                    return getAdapter().getImageLoader();
                }

                @Override
                public void followingCountChanged(View v, int count) {
                }
            });
        }
        return followHelper;
    }

    private ChatsAdapter getAdapter() {
        return (ChatsAdapter) adapter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Retry and diagnostics both hide the panel first; retry resumes paging straight away,
        // diagnostics only after its screen returns.
        if(id == R.id.but_retry) {
            retryFooter.showRetryPanel(false);
            presenter.loadMoreRemoteChatRooms();
        } else if(id == R.id.but_diagnostics) {
            retryFooter.showRetryPanel(false);
            Intent intent = new Intent(getContext(), NetworkDiagnosticsPage.class);
            startActivityForResult(intent, REQUEST_NETWORK_DIAGNOSTICS);
        } else if(id == R.id.item_conversation) {
            ChatRoom chatRoom = (ChatRoom) v.getTag();
            saveScrollPosition(getAdapter().indexOf(chatRoom));

            // Tapping a blocked room never opens the conversation: outside the archive it shows
            // the actions menu, and in the archive the tap does nothing.
            if(chatRoom.isUserBlocked()) {
                if(presenter.getFilterStatus() != ChatRoomStatus.ARCHIVE)
                    showChatRoomActionsPopup(v, chatRoom);
                return;
            }

            presenter.openConversation(chatRoom);
        } else if(id == R.id.chats_filter) {
            openChatsFilterPopup(v);
        } else if(id == R.id.item_profile) {
            try {
                Notification notification = (Notification) v.getTag();
                // Only notifications with a tag, a positive dbId and a type other than null, DATE
                // or BANNER are opened; all others are ignored.
                if(notification == null ||
                        notification.dbId <= 0 ||
                        notification.type == Notification.Type.DATE ||
                        notification.type == null ||
                        notification.type == Notification.Type.BANNER)
                    return;
                NotificationUtils.openNotification(callbacks, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(id == R.id.follow) {
            getFollowHelper().onClick(v);
        } else if(id == R.id.messages) {
            // Both top-bar buttons replace the current page, so pressing Messages here loads a
            // fresh messages page.
            callbacks.getRouter().openWithAnim(
                    RequestBuilder.makeUserMessages(),
                    NavigationParams.REPLACE()
            );
        } else if(id == R.id.notifications) {
            callbacks.getRouter().openWithAnim(
                    RequestBuilder.makeUserJijiNotifications(),
                    NavigationParams.REPLACE()
            );
        } else if(id == R.id.footer_button
                || id == R.id.footer_text) {
            // A click on the footer button or footer text loads the next page of rooms.
            presenter.loadMoreRemoteChatRooms();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public String getPageName() {
        return "ChatsList";
    }

    @Override
    protected CharSequence getTitle() {
        return "Messages";
    }

    private void showChatRoomActionsPopup(View v, ChatRoom chatRoom) {
        if(popupMenu != null) {
            try {
                popupMenu.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupMenu = null;
        }

        // Maps the menu choice to a presenter action; spam and not-spam call the same method with
        // the flag set to true or false.
        PopupMenuBuilder menuBuilder = new PopupMenuBuilder(getContext(), v, item -> {
            int id = item.getItemId();
            if(id == R.id.menu_archive) {
                presenter.markChatRoomAsArchive(chatRoom);
                return true;
            }

            if(id == R.id.menu_spam) {
                presenter.markChatRoomAsSpam(chatRoom, true);
                return true;
            }

            if(id == R.id.menu_not_spam) {
                presenter.markChatRoomAsSpam(chatRoom, false);
                return true;
            }

            return false;
        });

        // Menu contents: a blocked room gets Archive only; otherwise ACTIVE offers Archive and
        // Spam, ARCHIVE offers Spam, and SPAM offers Archive and Not a spam.
        if(chatRoom.isUserBlocked()) {
            menuBuilder.first(R.id.menu_archive, "Archive");

        } else switch (presenter.getFilterStatus()) {
            case ARCHIVE:
                menuBuilder.first(R.id.menu_spam, "Spam");
                break;
            case SPAM:
                menuBuilder.first(R.id.menu_archive, "Archive");
                menuBuilder.first(R.id.menu_not_spam, "Not a spam");
                break;
            case ACTIVE:
                menuBuilder.first(R.id.menu_archive, "Archive");
                menuBuilder.first(R.id.menu_spam, "Spam");
                break;
            default:
                break;
        }

        // The shown menu is stored so the next popup can dismiss it.
        popupMenu = menuBuilder.show();
    }

    @Override
    protected void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the diagnostics result is handled here; every other request code returns through
        // the base page.
        switch (requestCode) {
            case REQUEST_NETWORK_DIAGNOSTICS:
                if(retryFooter != null) {
                    retryFooter.showRetryPanel(false);
                }
                if(presenter != null) {
                    presenter.loadMoreRemoteChatRooms();
                }
                break;

            default:
                super.onModalActivityResult(requestCode, resultCode, data);
                return;
        }
    }

    private void openChatsFilterPopup(View view) {
        if(popupMenu != null) {
            try {
                popupMenu.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupMenu = null;
        }

        ChatRoomStatus filterStatus = presenter.getStatusFilter();
        popupMenu = new PopupMenuBuilder(getContext(), view, item -> {
            int id = item.getItemId();
            if(id == R.id.menu_archive)
                return true;

            // The three section ids map to statuses; loadChatRooms(true) then reloads the list for
            // the chosen section.
            ChatRoomStatus status = null;
            if(id == R.id.archive_messages) status = ChatRoomStatus.ARCHIVE;
            else if(id == R.id.spam_messages) status = ChatRoomStatus.SPAM;
            else if(id == R.id.my_messages) status = ChatRoomStatus.ACTIVE;

            presenter.setFilterStatus(status);
            presenter.loadChatRooms(true);

            // The item for the current section is shown checked.
            return true;
        }).check(R.id.my_messages, R.string.my_messages, filterStatus == ChatRoomStatus.ACTIVE)
        .check(R.id.archive_messages, R.string.archive_messages, filterStatus == ChatRoomStatus.ARCHIVE)
        .check(R.id.spam_messages, R.string.spam_messages, filterStatus == ChatRoomStatus.SPAM)
        .showWithIcons();
    }

    @Override
    public void showErrorRetry() {
        // Null-checked because the presenter may report an error before setupFooters has created
        // the footer.
        if(retryFooter != null)
            retryFooter.showRetryPanel(true);
    }

    @Override
    public void showLoading(boolean loading) {
        header.showLoadingState(loading);
        // Starting a load hides the retry panel, so the spinner and retry never show together.
        if(loading)
            retryFooter.showRetryPanel(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Presenter state goes into the same request that setInitialData reads when the view is
        // created again.
        presenter.saveToRequest(request);
    }

    @Override
    public void showEmptyState() {
        // Empties the list, then shows the header's empty block; showChatRooms hides it again.
        getAdapter().setItems(new ArrayList<>());
        header.showEmptyBlock(true);
    }

    @Override
    public void showChatRooms(List<ChatRoom> chatRooms) {
        header.showEmptyBlock(false);
        // First arrival of rooms turns on the scroll listener that was disabled when it was
        // created.
        scrollListener.setScrollListenerEnabled(true);
        getAdapter().setItems(chatRooms);

        if(shouldRestoreScrollState) {
            shouldRestoreScrollState = false;
            // Restores once, after the rooms are in the adapter, so the saved index points at a
            // real row.
            restoreScrollPosition();
        }
    }

    @Override
    public void showChatRoomsRemoved(List<ChatRoom> chatRooms) {
        getAdapter().removeItems(chatRooms);
    }

    @Override
    public void onNewChatMessageReceived(List<ChatRoom> chatRooms) {
        // The rooms passed in are not used; any new message triggers a full refresh, skipped if
        // the page is finishing or has no presenter yet.
        if(isFinishing() || presenter == null) return;
        onRefresh();
    }

    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.MESSAGES;
    }

    @Override
    public void showEnableChatDialog() {
        SmallDialogs.simpleConfirm(getActivity(), R.string.receiving_disabled, R.string.enable_option_to_get_messages, new SmallDialogs.IQuestionDialogDelegate() {
            @Override
            public int yesButtonTitle() {
                return R.string.enable;
            }

            @Override
            public int noButtonTitle() {
                return R.string.ignore;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button enables receiving; Ignore just closes the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    presenter.enableChatReceiving();
                }
            }
        });
    }

    /**
     * Header row of the list. It starts with the loading view and empty block hidden and the sync
     * text cleared. Its section title forwards clicks to the page, where the chats_filter id opens
     * the filter popup.
     */
    private static class MessagesHeaderHolder extends StaticViewHolder {

        static final int LAYOUT = R.layout.item_chats_header;

        private final View loadingView;
        private final TextView chatsFilterTitle;
        private final TextView syncTimeView;

        private final View emptyBlock;

        MessagesHeaderHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView, LAYOUT);
            loadingView = itemView.findViewById(R.id.loading);
            loadingView.setVisibility(View.GONE);
            chatsFilterTitle = itemView.findViewById(R.id.chats_filter);
            chatsFilterTitle.setOnClickListener(clickListener);
            chatsFilterTitle.setVisibility(View.VISIBLE);

            emptyBlock = itemView.findViewById(R.id.empty_block);
            emptyBlock.setVisibility(View.GONE);

            syncTimeView = itemView.findViewById(R.id.last_sync_time);
            syncTimeView.setText(null);
        }

        void showEmptyBlock(boolean isShown) {
            emptyBlock.setVisibility(isShown ? View.VISIBLE : View.GONE);
        }

        void showLoadingState(boolean isShown) {
            loadingView.setVisibility(isShown ? View.VISIBLE : View.GONE);
        }

        void setSectionTitle(@StringRes int stringRes) {
            chatsFilterTitle.setText(stringRes);
        }

        void setSectionDetails(String details, boolean isSync) {
            // Prefixes the time only when not syncing and the text is non-empty: "10:15" while
            // idle becomes "Last update: 10:15", while syncing the details show as given, and null
            // or empty text is set unchanged.
            String text = !isSync && details != null && !details.isEmpty() ?
                    String.format("Last update: %s", details) :
                    details;

            syncTimeView.setText(text);

            // The sync line is red while syncing and silver otherwise.
            @ColorInt int color = ContextCompat.getColor(syncTimeView.getContext(), isSync ? R.color.red_button : R.color.silver_l);
            syncTimeView.setTextColor(color);
        }
    }
}

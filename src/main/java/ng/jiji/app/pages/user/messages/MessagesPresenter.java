/*
 * Shows a status-filtered list of chat rooms (active, spam or archived), loading cached rooms
 * first and then pulling pages from the server. synchronizeChatRooms re-fetches the first page and
 * merges it into the list, while loadMoreRemoteChatRooms appends pages by following nextPageUrl.
 * The chatRooms list, the isLoading guard and nextPageUrl are shared by all load paths. Each
 * callback captures the filter it started with and drops responses once the filter has changed.
 * present relies on filterStatus, which setInitialData sets, and saveToRequest writes the paging
 * state back into a PageRequest.
 */
package ng.jiji.app.pages.user.messages;

import android.content.Context;
import android.content.SharedPreferences;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.config.ChatPrefs;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.user.messages.model.ChatRoom;
import ng.jiji.app.pages.user.messages.model.ConversationListResponse;
import ng.jiji.app.pages.user.messages.model.IMessagesModel;
import ng.jiji.app.pages.user.messages.model.MessagesModel;
import ng.jiji.app.pages.user.messages.view.IMessagesView;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.bl_entities.chat.ChatRoomStatus;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagesPresenter extends BasePresenter<IMessagesView> {

	/**
	 * Cached data counts as stale once more than 5 minutes (300000 ms) have passed since the
	 * stored refresh time for the current filter.
	 */
	private static final long FORCE_RELOAD_TIMEOUT = TimeUnit.MINUTES.toMillis(5);

	/**
	 * The one list handed to the view; every load path mutates it in place rather than replacing
	 * it.
	 */
	private final List<ChatRoom> chatRooms = new ArrayList<>();
	private boolean hasMoreRemoteConversations;
	private boolean isLoading;
	/**
	 * Remote load still in flight; a new loadChatRooms call cancels it.
	 */
	private ICancellable lastRequest;
	private ProfileManager profileManager;
	private ChatRoomStatus filterStatus;
	private int myUserId;
	/**
	 * Next page to fetch; null makes the next loadMoreRemoteChatRooms call a first-page load.
	 */
	private String nextPageUrl;

	private final Context appContext;
	private final IMessagesModel model;

	public MessagesPresenter(IMessagesView view) {
		super(view);

		appContext = view.getApplicationContext();
		model = new MessagesModel(appContext, JijiApp.app().getProfileManager().getJijiUserId());

		profileManager = JijiApp.app().getProfileManager();
	}

	public void setInitialData(PageRequest request) {
		try {
			// The request's region id carries the filter's ordinal. A negative or out-of-range
			// value throws here, so the filter falls back to ACTIVE.
			filterStatus = ChatRoomStatus.values()[request.getRegionId()];
		} catch (Exception e) {
			filterStatus = ChatRoomStatus.ACTIVE;
		}
		this.myUserId = profileManager.getJijiUserId();
		this.hasMoreRemoteConversations = true;
		// Restores the paging position that saveToRequest stored.
		this.nextPageUrl = request.getExtraUrl();
		this.isLoading = false;
	}

	public void present() {
		setFilterStatus(filterStatus);
		loadChatRooms(true);

		if (!profileManager.isChatEnabled()) {
			if (isActiveView())
				view.showEnableChatDialog();
		}
	}

	public void setFilterStatus(ChatRoomStatus newStatus) {
		this.filterStatus = newStatus;
		long refreshTime = ChatPrefs.getChatsRefreshTime(appContext, this.filterStatus);
		// A stored refresh time of 0 means this filter was never refreshed, so no date label is
		// shown.
		view.showCurrentSection(newStatus, refreshTime == 0 ? null : DateUtils.niceDayOrTime(refreshTime), false);
	}

	// useCache: show cached rooms first; otherwise drop the list and reload from the server
	public void loadChatRooms(boolean useCache) {
		view.showLoading(isLoading = true);

		if (lastRequest != null) {
			try {
				lastRequest.cancel();
				lastRequest = null;
			} catch (Exception ignored) {}
		}

		// Without cache, the list is emptied and paging reset to a first load. isLoading is
		// cleared again because loadMoreRemoteChatRooms returns early while it is true.
		if (!useCache) {
			chatRooms.clear();
			showChatRooms();

			nextPageUrl = null;
			hasMoreRemoteConversations = true;
			isLoading = false;

			loadMoreRemoteChatRooms();
		} else {
			final ChatRoomStatus filterStatus = this.filterStatus;
			final long refreshTime = ChatPrefs.getChatsRefreshTime(appContext, filterStatus);
			model.loadChatRoomsFromCache(this.filterStatus, chatRooms -> {
				// Drops the cached result if the user switched filters while the cache was being
				// read.
				if (filterStatus != this.filterStatus)
					return;

				this.chatRooms.clear();
				if (chatRooms != null)
					this.chatRooms.addAll(chatRooms);
				if (isActiveView())
					showChatRooms();

				nextPageUrl = null;
				// Scans from the end for the last room with a positive last-message id and
				// continues paging after it. For example, ids [900, 812, 0] give a URL after 812;
				// with no positive id, nextPageUrl stays null.
				for (int i = this.chatRooms.size() - 1; i >= 0; i--) {
					long afterId = this.chatRooms.get(i).getLastMessageId();
					if (afterId > 0) {
						nextPageUrl = chatRoomsUrl(filterStatus, String.valueOf(afterId));
						break;
					}
				}
				hasMoreRemoteConversations = true;
				isLoading = false;

				// Syncs when the cache is empty or stale. A never-set refresh time of 0 always
				// counts as stale, because the current time exceeds 0 + 300000.
				if (this.chatRooms.isEmpty() ||
						System.currentTimeMillis() > refreshTime + FORCE_RELOAD_TIMEOUT) {
					synchronizeChatRooms();
				} else {
					view.showLoading(false);
				}
			});
		}
	}

	private void showChatRooms() {
		view.showChatRooms(chatRooms);
	}

	/**
	 * Does nothing while any load is running, so it cannot overlap a page request.
	 */
	public void refreshIfInvalidOrExpired() {
		if (isLoading)
			return;

		long refreshTime = ChatPrefs.getChatsRefreshTime(appContext, filterStatus);
		if (System.currentTimeMillis() > refreshTime + FORCE_RELOAD_TIMEOUT) {
			synchronizeChatRooms();
		}
	}

	public void refresh() {
		synchronizeChatRooms();
	}

	public void saveToRequest(PageRequest request) {
		// Inverse of setInitialData: the filter ordinal goes back into the region id.
		request.setRegionId(filterStatus.ordinal());
		request.setCanFetchMore(hasMoreRemoteConversations);
		request.setExtraUrl(nextPageUrl);
	}

	/**
	 * SPAM maps to "spam" and ARCHIVE to "archived"; any other status, such as ACTIVE, leaves the
	 * filter null. A null message id asks for the first page.
	 */
	private String chatRoomsUrl(ChatRoomStatus status, String fromMessageId) {
		String filter = null;
		switch (status) {
			case SPAM:
				filter = "spam";
				break;
			case ARCHIVE:
				filter = "archived";
				break;
		}
		return URL.CHATS(filter, fromMessageId);
	}

	/**
	 * Unlike loadChatRooms(false), this keeps the current list and merges the fresh first page
	 * into it.
	 */
	private void synchronizeChatRooms() {
		if (isLoading)
			return;
		view.showLoading(isLoading = true);

		final ChatRoomStatus status = this.filterStatus;
		final String url = chatRoomsUrl(status, null);
		lastRequest = model.loadConversationsRemote(url, response -> {
			if (status != filterStatus)
				return;
			lastRequest = null;
			isLoading = false;

			long now = System.currentTimeMillis();

			if (response.isSuccess() && response.getResult() != null) {
				ChatPrefs.setChatsRefreshTime(appContext, filterStatus, now);
				ConversationListResponse data = response.getResult();

				model.saveChatRoomsToCache(data.getItems(), status, false);

				if (status == ChatRoomStatus.ACTIVE)
					setUnreadCount(data.getTotalUnreadCount(), false);

				// If the first page differs, later pages already loaded may be stale, so the list
				// is cut to the page length and paging restarts from the response. For example, 45
				// rooms with a changed 20-item page leave 20. If nothing changed, later pages and
				// nextPageUrl are kept.
				if (updateOrReplaceItems(data.getItems(), true)) {
					if (chatRooms.size() > data.getItems().size())
						chatRooms.subList(data.getItems().size(), chatRooms.size()).clear();

					hasMoreRemoteConversations = data.hasMore();
					String dataNextUrl = nextPageUrl = data.getNextUrl();

					// Only when the server reports neither more pages nor a next URL is the whole
					// current list passed to the model's truncation.
					if (!hasMoreRemoteConversations && dataNextUrl == null) {
						model.truncateChatRooms(chatRooms, status);
					}
				}
			}
			if (isActiveView()) {
				view.showLoading(isLoading);
				if (response.isSuccess()) {
					view.showCurrentSection(filterStatus, DateUtils.niceDayOrTime(now), false);
					if (chatRooms.isEmpty()) {
						view.showEmptyState();
					} else {
						showChatRooms();
					}
				} else if (response.getStatus() == Status.S_ERROR) {
					// S_ERROR marks the section header as failed and offers a retry; any other
					// failure status goes to the view's own error handling.
					view.showCurrentSection(filterStatus, "Failed to load data", true);
					view.showErrorRetry();
				} else {
					view.handleError(response.getStatus(), response.getErrorBody());
				}
			}
		});
	}

	public void loadMoreRemoteChatRooms() {
		if (isLoading || !hasMoreRemoteConversations)
			return;

		// No stored next URL means a first-page load, which starts from the filter's base URL.
		final boolean firstLoad = nextPageUrl == null;
		view.showLoading(isLoading = true);

		final ChatRoomStatus status = this.filterStatus;
		if (firstLoad)
			nextPageUrl = chatRoomsUrl(status, null);

		lastRequest = model.loadConversationsRemote(nextPageUrl, response -> {
			if (status != filterStatus)
				return;
			lastRequest = null;
			isLoading = false;

			long now = System.currentTimeMillis();

			if (response.isSuccess() && response.getResult() != null) {
				// Only a first-page load stamps the refresh time that staleness checks read.
				if (firstLoad)
					ChatPrefs.setChatsRefreshTime(appContext, filterStatus, now);

				ConversationListResponse data = response.getResult();

				updateOrReplaceItems(data.getItems(), firstLoad);

				// A first page is cached even when empty, with the first-load flag set; later
				// pages are cached only when they carry items.
				if (firstLoad || !data.getItems().isEmpty())
					model.saveChatRoomsToCache(data.getItems(), status, firstLoad);

				if (status == ChatRoomStatus.ACTIVE && firstLoad)
					setUnreadCount(data.getTotalUnreadCount(), false);

				hasMoreRemoteConversations = data.hasMore();
				String dataNextUrl = nextPageUrl = data.getNextUrl();

				if (!hasMoreRemoteConversations && dataNextUrl == null) {
					model.truncateChatRooms(chatRooms, status);
				}
			}
			if (isActiveView()) {
				view.showLoading(isLoading);
				if (response.isSuccess()) {
					view.showCurrentSection(filterStatus, DateUtils.niceDayOrTime(now), false);
					// The empty state is shown only after a first page; an empty later page just
					// re-renders the list.
					if (firstLoad && chatRooms.isEmpty() ) {
						view.showEmptyState();
					} else {
						showChatRooms();
					}
				} else if (response.getStatus() == Status.S_ERROR) {
					view.showCurrentSection(filterStatus, "Failed to load data", true);
					view.showErrorRetry();
				} else {
					view.handleError(response.getStatus(), response.getErrorBody());
				}
			}
		});
	}

	/**
	 * Later pages are appended and always count as a change. A first page longer than the list
	 * replaces it outright. Otherwise the first n slots are overwritten, and a change is reported
	 * only if some new item is missing from the old first n, judged by equals and hashCode. For
	 * example, old [A,B,C] and new [B,A] give [B,A,C] with no change, because reordering alone
	 * does not count.
	 */
	private boolean updateOrReplaceItems(List<ChatRoom> newItems, boolean isFirstLoad) {
		boolean isSomethingChanged = true;
		if (!isFirstLoad) {
			chatRooms.addAll(newItems);

		} else if (newItems.size() > chatRooms.size()) {
			chatRooms.clear();
			chatRooms.addAll(newItems);
		} else {
			isSomethingChanged = false;
			final int newLength = newItems.size();
			final Set<ChatRoom> oldItems = new HashSet<>(chatRooms.subList(0, newLength));
			for (int i = 0; i < newLength; i++) {
				ChatRoom newItem = newItems.get(i);
				chatRooms.set(i, newItem);
				if (!isSomethingChanged && !oldItems.contains(newItem))
					isSomethingChanged = true;
			}
		}
		return isSomethingChanged;
	}

	public ChatRoomStatus getStatusFilter() {
		return filterStatus;
	}

	/**
	 * With modify false the count is stored as an absolute value, written only when it differs.
	 * With modify true it is a delta added to the stored value and clamped at 0; for example, old
	 * 3 and delta -5 store 0, and a zero delta writes nothing.
	 */
	private void setUnreadCount(int count, boolean modify) {
		SharedPreferences sp = Prefs.settings(appContext);
		int old = sp.getInt("unread_messages_count", 0);
		if (!modify) {
			if (old != count)
				sp.edit().putInt("unread_messages_count", count).apply();
		} else if (count != 0) {
			count += old;
			count = count >= 0 ? count : 0;
			sp.edit().putInt("unread_messages_count", count).apply();
		}
	}

	public int getMyUserId() {
		return myUserId;
	}

	public void openConversation(ChatRoom chatRoom) {
		// Rooms with a blocked user are not opened.
		if (chatRoom.isUserBlocked())
			return;

		PageRequest request = RequestBuilder.makeAdvertChat(chatRoom, filterStatus);
		// Opening a new room marks it read in the cache and subtracts its unread count from the
		// global counter.
		if (chatRoom.isNew()) {
			chatRoom.setIsNew(false);
			int unreadCount = chatRoom.getUnreadCount();
			chatRoom.setUnreadCount(0);
			model.saveChatRoom(chatRoom, filterStatus);

			if (unreadCount > 0) {
				setUnreadCount(-unreadCount, true);
			}
		}
		view.callbacks().getRouter().open(request);
	}

	private boolean isActiveView() {
		return view != null && !view.isFinishing();
	}

	/**
	 * Sends {"settings":{"chat_enabled":true}}; success needs S_OK and a response status of "ok".
	 * The profile flag is updated even if the screen has closed.
	 */
	public void enableChatReceiving() {
		if (!isActiveView())
			return;

		JSONObject settings = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("chat_enabled", true);
			settings.put("settings", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		view.showLoading(true);
		JijiApp.app().getApi().profileEdit(settings, (response, status) -> {
			final boolean updatedSuccessfully = status == Status.S_OK
					&& response != null
					&& JSON.optString(response, "status", "error").equals("ok");

			if (updatedSuccessfully) {
				profileManager.setChatEnabled(true);
			}

			if (!isActiveView())
				return;

			try {
				view.showLoading(false);

				if (view.handleError(status, response) || response == null)
					return;

				if (!updatedSuccessfully) {
					try {
						JSONObject resultObj = response.getJSONObject("result");
						// Shows the first key of the result object, capitalized, with the first
						// message of its array. Any parsing failure falls back to the generic
						// save-error text.
						String firstKey = resultObj.keys().next();
						String message = String.format("%s: %s",
								TextUtils.capitalizeString(firstKey),
								resultObj.getJSONArray(firstKey).getString(0));
						view.showInstantMessage(1000, message);
					} catch (Exception e) {
						view.showInstantMessage(1000, R.string.settings_save_error);
					}
				} else {
					view.showInstantMessage(1000, R.string.settings_saved);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	public ChatRoomStatus getFilterStatus() {
		return filterStatus;
	}

	public void markChatRoomAsArchive(ChatRoom chatRoom) {
		// The cache is updated before the view check, so cached status stays current even when the
		// screen is gone.
		model.archiveConversation(chatRoom.getAdvertId(), chatRoom.getUserId(), (response, status) -> {
			if (status == Status.S_OK) {
				model.saveConversationStatus(chatRoom.getAdvertId(), chatRoom.getUserId(), ChatRoomStatus.ARCHIVE);
				model.invalidateConversationsCache();
			}

			if (view == null || view.handleError(status, response))
				return;

			view.showInstantMessage(1000, R.string.conversation_archived);
			removeChatRoomsFromCurrentList(Collections.singletonList(chatRoom));
		});
	}

	public void markChatRoomAsSpam(ChatRoom chatRoom, boolean isSpam) {
		OnFinish callback = (response, status) -> {
			if (status == Status.S_OK) {
				model.markCachedUserChatRoomsAsSpam(chatRoom.getUserId(), isSpam);
				model.invalidateConversationsCache();
			}

			if (view == null || view.handleError(status, response))
				return;

			view.showInstantMessage(1000,
					isSpam ? R.string.conversation_marked_spam : R.string.conversation_marked_not_spam);
			// Spam is marked per user, so every room in the current list from that user is
			// removed, not just the tapped one.
			removeChatRoomsFromCurrentList(Stream.of(chatRooms).filter(cr -> cr.getUserId() == chatRoom.getUserId()).toList());
		};
		if (isSpam) {
			model.addUserToSpam(chatRoom.getUserId(), callback);
		} else {
			model.removeUserFromSpam(chatRoom.getUserId(), callback);
		}
	}

	/**
	 * The parameter shadows the field; rooms are removed from the field by equals.
	 */
	private void removeChatRoomsFromCurrentList(List<ChatRoom> chatRooms) {
		this.chatRooms.removeAll(chatRooms);
		view.showChatRoomsRemoved(chatRooms);
	}
}

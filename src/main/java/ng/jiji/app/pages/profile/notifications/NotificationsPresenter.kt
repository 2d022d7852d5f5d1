/*
 * Keeps a notification list for a profile page by merging local notifications from
 * NotificationCenter with pages of remote ones fetched from the API, and pushes the sorted result
 * to the view. Remote pages are requested one at a time: the id of the last loaded item is the
 * cursor, and an isDataLoading flag blocks overlapping calls. reload bumps a generation counter so
 * that late responses from earlier requests are dropped. Only the remote list and the hasMore flag
 * go into a PageRequest; local items are reread from NotificationCenter when the page is restored.
 * Clicks log analytics events and mark items as read.
 */
package ng.jiji.app.pages.profile.notifications

import com.google.gson.reflect.TypeToken

import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.JijiApp
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.response.ProfileNotificationsResponse
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.storage.NotificationCenter
import ng.jiji.bl_entities.notification.Notification
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse

class NotificationsPresenter constructor(view: NotificationsView) : BasePresenter<NotificationsView>(view) {

    private val api = JijiApp.app().api
    private val gson = JijiApp.app().gson
    private val eventsManager: IEventsManager = JijiApp.app().eventsManager

    /**
     * Holds the loaded remote items in arrival order, with unsupported ones dropped. Its last
     * element supplies both the paging cursor and the date cutoff for local items.
     */
    private val remoteNotifications: ArrayList<ProfileNotificationsResponse.RemoteNotification> =
        ArrayList()
    private val notifications: ArrayList<Notification> = ArrayList()

    /**
     * Starts true and is only changed by a response, a restored request or setInitialData;
     * onLoadMore does nothing once it is false.
     */
    private var hasMore: Boolean = true
    private var isDataLoading: Boolean = false
    /**
     * Each request captures this value, so any response whose captured value no longer matches is
     * ignored.
     */
    private var requestGeneration: Int = 0

    /**
     * Call this before present: if it restores remote items, present shows them without a network
     * call.
     */
    fun setInitialData(request: PageRequest) {
        hasMore = request.canFetchMore()
        restoreItems(request)
    }

    fun present() {
        // Tells the view whether a request is still pending, for example after the page is
        // recreated during a load.
        view()?.showLoading(isDataLoading)
        if (remoteNotifications.isEmpty()) {
            loadData()
        } else {
            showItems()
        }
    }

    private fun loadData() {
        // A second call while a request is pending is ignored, so the same cursor is never fetched
        // twice.
        if (isDataLoading) return
        isDataLoading = true
        val generation = requestGeneration
        view()?.showLoading(true)

        // The cursor is the id of the last remote item, or 0 when none are loaded yet, which asks
        // for the first page.
        api.sellerNotifications(
            remoteNotifications.lastOrNull()?.id ?: 0,
            ProfileNotificationsResponse::class.java,
            object : INetworkRequestCallback<ProfileNotificationsResponse> {
                override fun onResult(response: NetworkResponse<ProfileNotificationsResponse>) {
                    // A response to a request made before the last reload is ignored.
                    if (generation != requestGeneration) return
                    // Only a response from the current generation clears the flag. After a reload,
                    // the flag stays as reload left it.
                    isDataLoading = false
                    view()?.showLoading(false)

                    if (response.isSuccess) {
                        hasMore = response.result.hasMore
                        // New items are added after the existing ones, so the cursor moves to the
                        // end of this page.
                        remoteNotifications.addAll(
                            response.result.notifications?.filter { it.isSupported } ?: listOf()
                        )
                        showItems()
                    } else {
                        // On failure the items already loaded stay on screen before the error is
                        // handled.
                        showItems()
                        handleError(response.status, response.errorBody)
                    }
                }

            })
    }

    private fun showItems() {
        val items: MutableList<NotificationItem> = ArrayList()
        // A local notification is shown only if it is no older than the last loaded remote one.
        // For example, if the last remote item's date is 1000 ms, a local one notified at 999 is
        // hidden. With no remote items the limit is 0, so every local one shows.
        val filtered =
            notifications.filter { it.notified >= (remoteNotifications.lastOrNull()?.let { NotificationItem(it).date }
                ?: 0) }.map { NotificationItem(it) }

        items.addAll(filtered)
        items.addAll(remoteNotifications.map { NotificationItem(it) })
        // The final order comes from NotificationItem's own comparison, not from the order in
        // which items were added.
        items.sort()
        view()?.showItems(items)
    }

    fun onLoadMore() {
        if (hasMore)
            loadData()
    }

    /**
     * Resets the flag and bumps the generation so the new first-page request is not blocked by a
     * request still in flight.
     */
    fun reload() {
        notifications.clear()
        notifications.addAll(NotificationCenter.notifications())
        remoteNotifications.clear()
        requestGeneration++
        isDataLoading = false
        loadData()
    }

    fun saveToRequest(request: PageRequest) {
        request.setCanFetchMore(hasMore)
        // Only remote items are serialized; local ones are reloaded from NotificationCenter in
        // restoreItems.
        request.extra = gson.toJson(remoteNotifications)
    }

    private fun restoreItems(request: PageRequest) {
        notifications.clear()
        notifications.addAll(NotificationCenter.notifications())

        // A null extra is treated as nothing stored, so only the local list is filled and present
        // will load the first page.
        val stored: String = request.extra ?: ""
        if (stored.isNotEmpty()) {
            // The TypeToken keeps the generic element type, so Gson builds RemoteNotification
            // objects for the list.
            val type = object : TypeToken<List<ProfileNotificationsResponse.RemoteNotification>>() {}.type
            val restored = gson.fromJson<List<ProfileNotificationsResponse.RemoteNotification>>(
                stored,
                type
            )

            remoteNotifications.addAll(restored)
        }
    }

    fun onShowShowContacts(
        notificationId: Int,
        advertID: Int,
    ) {
        // Sends a tracking call for the notification and logs a contact event for the advert,
        // whatever the call returns.
        api.userTrackNotifications2(notificationId, BaseResponse::class.java, object : INetworkRequestCallback<BaseResponse>{
            override fun onResult(response: NetworkResponse<BaseResponse>) {

            }

        })
        eventsManager.log(Event.ShowRequestedCallbackContact(advertID))
    }

    /**
     * Status 0 counts as unread and logs a read event; any other status logs an open event
     * instead.
     */
    fun onNotificationItemClick(notificationItem: NotificationItem) {
        if (notificationItem.isLocal) {
            val notificationLocal = notificationItem.asNotificationLocal
            if (notificationLocal != null) {
                if (notificationLocal.status == 0) {
                    eventsManager.log(
                        Event.SimpleTagEvent(
                            "read_local_notification",
                            notificationLocal.dbId.toString(),
                            notificationLocal.type.toString()
                        )
                    )
                } else {
                    eventsManager.log(
                        Event.SimpleTagEvent(
                            "open_local_notification",
                            notificationLocal.dbId.toString(),
                            notificationLocal.type.toString()
                        )
                    )
                }
                // A local item is set to status 1 and saved through NotificationCenter, so it
                // reloads as read.
                notificationLocal.status = 1
                NotificationCenter.updateNotification(notificationLocal)
            }
        } else if (notificationItem.isRemote) {
            val notificationRemote = notificationItem.asNotificationRemote
            if (notificationRemote != null) {
                if (notificationRemote.status == 0) {
                    eventsManager.log(
                        Event.SimpleTagEvent(
                            "read_remote_notification",
                            notificationRemote.id.toString(),
                            notificationRemote.type.toString()
                        )
                    )
                    // The matching entry in remoteNotifications is also marked, so later views and
                    // saveToRequest see it as read.
                    val notification = remoteNotifications.firstOrNull { it.id == notificationRemote.id }
                    notification?.status = 1
                    api.userTrackNotifications2(notificationRemote.id, BaseResponse::class.java, object : INetworkRequestCallback<BaseResponse> {
                        override fun onResult(response: NetworkResponse<BaseResponse>?) {

                        }
                    })
                } else {
                    eventsManager.log(
                        Event.SimpleTagEvent(
                            "open_remote_notification",
                            notificationRemote.id.toString(),
                            notificationRemote.type.toString()
                        )
                    )
                }

            }
        }
    }
}

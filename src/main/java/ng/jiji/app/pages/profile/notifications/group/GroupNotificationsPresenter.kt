/*
 * Drives a paged list of notifications of one group type, where each batch is fetched with the id
 * of the last notification already received. Call setInitialData first, then present, which either
 * reloads from page 0 or redisplays a restored list; loadNextPage appends later batches. Two flags
 * gate paging: hasMore, from the server, stops API calls, and canFetchMore, true only after a
 * non-empty batch or a restore, gates loadNextPage. saveToRequest writes the cursor, page, flags
 * and cached items into a PageRequest so that setInitialData can restore them. Opened
 * notifications are reported to the API, and contact views are logged as events.
 */
package ng.jiji.app.pages.profile.notifications.group

import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.JijiApp
import ng.jiji.app.api.Api
import ng.jiji.app.api.PageRequest
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.profile.notifications.NotificationItem
import ng.jiji.bl_entities.notification.RemoteNotification

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GroupNotificationsPresenter(view: GroupNotificationsView) :
    BasePresenter<GroupNotificationsView>(view) {

    private val api: Api = JijiApp.app().api
    private val eventsManager: IEventsManager = JijiApp.app().eventsManager

    /**
     * Taken from request.regionId and sent to the API as the group type.
     */
    private var notificationType: Int = 0
    /**
     * Cursor: the id of the last notification received, so that the next response continues after
     * it.
     */
    private var lastIdApi = 0//all fields is for pagination
    private var canFetchMore = false//all fields is for pagination
    private var hasMore = true
    private var page: Int = 0//all fields is for pagination
    private var displayedItems: MutableList<NotificationItem>? = null

    fun setInitialData(request: PageRequest) {
        notificationType = request.regionId
        lastIdApi = request.id
        hasMore = request.canFetchMore()
        page = request.page

        // A negative id is clamped to 0 before it is used as the cursor.
        if (lastIdApi < 0) {
            lastIdApi = 0
        }

        // A page of 0 or more means state saved by saveToRequest, so the cached list is restored;
        // for example, -1 becomes 0 and present() reloads.
        if (page >= 0) {
            restoreItems(request)
        } else {
            page = 0
        }
    }

    fun present() {
        if (displayedItems == null) {
            reloadData()
        } else {
            view()?.displayNotificationsInit(displayedItems!!)
            view()?.restorePosition()
        }
    }

    private fun reloadData() {
        page = 0
        loadData(page)
    }

    /**
     * Does nothing until a batch has arrived non-empty or a list was restored.
     */
    fun loadNextPage() {
        if (!canFetchMore) {
            return
        }
        page++
        loadData(page)
    }

    /**
     * The batch is chosen by the lastIdApi cursor in loadApi; the page field only decides in
     * showData whether items replace or extend the list.
     */
    private fun loadData(page: Int) {
        view()?.displayLoading(true)
        loadApi(notificationType)
    }

    private fun loadApi(notificationType: Int) {
        // When the server has said there is no more, an empty list still goes through showData, so
        // the spinner hides and canFetchMore turns false.
        if (!hasMore) {
            showData(mutableListOf())
            return
        }


        // The error is ignored: a null response yields an empty batch and leaves hasMore
        // unchanged.
        api.groupNotificationsDetail(notificationType, lastIdApi) { response, _ ->

            val remoteNotifications = mutableListOf<RemoteNotification>()
            if (response != null) {

                // optBoolean gives false for a missing key, which stops further calls.
                hasMore = response.optBoolean("has_more")

                val jsonArray = response.optJSONArray("results")
                if (jsonArray?.length() ?: 0 > 0) {
                    for (i in 0 until jsonArray!!.length()) {
                        remoteNotifications.add(RemoteNotification(jsonArray.optJSONObject(i)))
                    }

                    // The cursor moves to the id of the last item; results with ids 50, 48, 45
                    // leave lastIdApi at 45.
                    lastIdApi = remoteNotifications[remoteNotifications.size - 1].id
                }
            }

            showData(remoteNotifications.map { NotificationItem(it) }.toMutableList())
        }
    }

    private fun showData(items: MutableList<NotificationItem>) {
        // An empty batch blocks loadNextPage until another non-empty one arrives.
        canFetchMore = items.isNotEmpty()
        view()?.displayLoading(false)
        if (page == 0) {
            // A copy is stored so that later appends change the cached list, not the list handed
            // to the view.
            displayedItems = items.toMutableList()
            view()?.displayNotificationsInit(items)
        } else {
            displayedItems?.addAll(items)
            view()?.displayNotificationsAdd(items)
        }
    }

    fun trackNotificationOpen(notificationId: Int) {
        // Ids of 0 or below are not reported.
        if (notificationId > 0) {
            val jsonObject = JSONObject()

            val jsonArray = JSONArray()
            jsonArray.put(notificationId)
            try {
                jsonObject.put("notification_ids", jsonArray)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Fire and forget: neither the response nor the error is read.
            api.userTrackNotifications(jsonObject) { response, error -> }
        }
    }

    //pagination
    fun saveToRequest(request: PageRequest) {
        request.id = lastIdApi
        request.page = page
        request.setCanFetchMore(hasMore)
        cacheDisplayedItems(request)
    }

    /**
     * An empty list writes nothing, and any params already present are kept as they are.
     */
    private fun cacheDisplayedItems(request: PageRequest?) {
        if (request == null) {
            return
        }
        if (displayedItems.isNullOrEmpty()) {
            return
        }

        val jsonArray = viewModelListToJsonArray(displayedItems)
        var jsonObject = request.params
        if (jsonObject == null) {
            jsonObject = JSONObject()
        }
        try {
            jsonObject.put(Params.CACHED_LIST, jsonArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        request.params = jsonObject
    }

    private fun viewModelListToJsonArray(list: List<NotificationItem>?): JSONArray {
        val array = JSONArray()
        if (list.isNullOrEmpty()) {
            return array
        }

        for (item in list) {
            // Only remote items are cached; others are dropped, and an item whose serialization
            // throws is skipped.
            if (item.isRemote) {
                try {
                    val json = item.asNotificationRemote!!.toJSON()
                    array.put(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        return array
    }

    private fun restoreItems(request: PageRequest?) {
        // Restored items are shown by present() without reloading, and paging may continue. A
        // broken cache keeps the items parsed before the failure; nothing restored means a reload.
        displayedItems = ArrayList()
        if (request?.params != null) {
            try {
                val array = request.params!!.getJSONArray(Params.CACHED_LIST)
                var i = 0
                val length = array.length()
                while (i < length) {
                    val remoteNotification = RemoteNotification(array.getJSONObject(i))
                    displayedItems?.add(NotificationItem(remoteNotification))
                    i++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        if (displayedItems.isNullOrEmpty()) {
            displayedItems = null
        } else {
            canFetchMore = true
        }
    }

    /**
     * Only advertId goes into the logged event.
     */
    fun onShowShowContacts(notificationId: Int, advertId: Int) {
        val event = Event.ShowRequestedCallbackContact(advertId)
        eventsManager.log(event)
    }

    private object Params {

        const val CACHED_LIST = "cached_list"
    }
}

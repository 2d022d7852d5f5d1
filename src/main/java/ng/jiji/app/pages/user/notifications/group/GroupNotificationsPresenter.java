/*
 * Loads one type of group notification from the API in pages, turns each result into a
 * NotificationViewModel and hands the lists to its view, keeping a copy of everything shown. The
 * next request's cursor is the id of the last notification received. hasMore mirrors the server's
 * has_more flag and gates network calls; canFetchMore records whether the last load returned
 * anything and gates loadNextPage. setInitialData must run before present(), which shows the list
 * restored from the PageRequest if there is one and otherwise loads page 0. saveToRequest writes
 * the cursor, page, flag and shown items back into the request.
 */
package ng.jiji.app.pages.user.notifications.group;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.pages.user.notifications.jiji_notifications.NotificationViewModel;
import ng.jiji.app.service.jobs.SetRemoteNotificationOpenedJob;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.notification.RemoteNotification;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupNotificationsPresenter extends BasePresenter<GroupNotificationsView> {

    /**
     * Everything shown so far. present() displays it and saveToRequest serializes it; restoreItems
     * replaces it with a new list.
     */
    private List<NotificationViewModel> viewModels;
    private boolean hasMore;
    /**
     * 0 for the first load and raised by loadNextPage; loadData treats 0 as a full replace and any
     * other value as an append.
     */
    private int page;
    /**
     * Id of the last notification received, sent as the cursor for the next request;
     * setInitialData clamps negative values to 0.
     */
    private int lastIdApi;
    private int notificationType;
    /**
     * False until a load returns, so loadNextPage does nothing before the first result arrives; an
     * empty result turns it off again.
     */
    private boolean canFetchMore;
    private Context appContext;

    GroupNotificationsPresenter(GroupNotificationsView view) {
        super(view);
        // hasMore starts true; setInitialData replaces it with the request's flag.
        appContext = view.getApplicationContext();
        viewModels = new ArrayList<>();
        hasMore = true;
    }

    public void setInitialData(PageRequest request) {
        // The notification type is read from the request's region id field.
        notificationType = request.getRegionId();
        lastIdApi = request.getId();
        hasMore = request.canFetchMore();
        page = request.getPage();

        if (lastIdApi < 0)
            lastIdApi = 0;

        // A non-negative page means there is saved state to restore; a negative page starts at 0
        // with an empty cache.
        if (page >= 0) {
            restoreItems(request);
        } else {
            page = 0;
        }
    }

    public void present() {
        if (isCacheNotEmpty()) {
            if (isViewActive()) {
                view.displayNotificationsInit(viewModels);
                view.restorePosition();
            }
        } else {
            reloadData();
        }
    }

    private boolean isCacheNotEmpty() {
        return viewModels != null &&
                !viewModels.isEmpty();
    }

    private void reloadData() {
        // Only the page counter is reset; the cursor keeps whatever setInitialData or earlier
        // loads left in lastIdApi.
        page = 0;
        loadData(page);
    }

    void loadNextPage() {
        if (!canFetchMore)
            return;

        page++;
        loadData(page);
    }

    private void loadData(int page) {
        if (isViewActive())
            view.displayLoading(true);

        loadApi(notificationType, list -> {
            // Set before the view check, so paging stops after an empty result even when the view
            // is gone.
            canFetchMore = list.size() > 0;
            // The cache is only updated while the view is active, so results that arrive after the
            // view finishes are dropped.
            if (isViewActive()) {
                view.displayLoading(false);
                // Page 0 replaces both the shown rows and the cache; for example, a reload
                // returning 20 items leaves exactly those 20 cached.
                if (page == 0) {
                    view.displayNotificationsInit(list);
                    viewModels.clear();
                    viewModels.addAll(list);
                } else {
                    view.displayNotificationsAdd(list);
                    viewModels.addAll(list);
                }
            }
        });
    }

    private boolean isViewActive() {
        return view != null && !view.isFinishing();
    }

    private void loadApi(int type, OnNotificationDataReadyListener listener) {
        // When the server has no more data, no request is made and the listener gets an empty
        // list, which then sets canFetchMore to false.
        if (hasMore) {
            JijiApp.app().getApi().groupNotificationsDetail(type, lastIdApi, (result, status) -> {
                List<RemoteNotification> list = new ArrayList<>();

                if (result != null) {
                    // optBoolean gives false when has_more is missing, which stops further
                    // requests.
                    hasMore = result.optBoolean("has_more");
                    JSONArray data = result.optJSONArray("results");
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); ++i) {
                            RemoteNotification n = new RemoteNotification(data.optJSONObject(i));
                            list.add(n);
                        }
                        // The last item's id becomes the next cursor; for example, results with
                        // ids 90, 85, 80 make lastIdApi 80. An empty or missing results array
                        // leaves the cursor unchanged.
                        lastIdApi = list.get(list.size() - 1).getId();
                    }
                }

                collectDataForDisplay(list, listener);
            });
        } else {
            collectDataForDisplay(null, listener);
        }
    }

    void trackNotificationOpen(int id) {
        // Ids of 0 or less are not sent. The body is {"notification_ids": [id]} and the response
        // is ignored.
        if (id > 0) {
            JSONObject params = new JSONObject();
            JSONArray array = new JSONArray();
            array.put(id);
            try {
                params.put("notification_ids", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JijiApp.app().getApi().userTrackNotifications(params, (d, s) -> {});
        }
    }

    private void collectDataForDisplay(List<RemoteNotification> list, OnNotificationDataReadyListener listener) {
        // A null or empty list still reaches the listener as an empty list, so the caller's load
        // still completes.
        if (listener != null) {
            List<NotificationViewModel> viewModels = new ArrayList<>();
            if (list != null && !list.isEmpty())
                for (RemoteNotification n : list)
                    viewModels.add(new NotificationViewModel(n));
            listener.onDataReady(viewModels);
        }
    }

    interface OnNotificationDataReadyListener {
        void onDataReady(List<NotificationViewModel> list);
    }

    void saveToRequest(PageRequest request) {
        // Writes back the fields setInitialData reads: the cursor as id, the page, and hasMore as
        // the can-fetch-more flag.
        request.setId(lastIdApi);
        request.setPage(page);
        request.setCanFetchMore(hasMore);
        cacheDisplayedItems(request);
    }

    private void cacheDisplayedItems(PageRequest request) {
        // With nothing cached, the request's params are left as they are.
        if (request != null && viewModels != null && !viewModels.isEmpty()) {
            JSONArray items = viewModelListToJsonArray(viewModels);
            JSONObject params = request.getParams();
            if (params == null)
                params = new JSONObject();
            try {
                // Other keys already in the params are kept; only the cached list is overwritten.
                params.put(Params.CACHED_LIST, items);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            request.setParams(params);
        }
    }

    private JSONArray viewModelListToJsonArray(List<NotificationViewModel> list) {
        JSONArray array = new JSONArray();
        if (list != null && !list.isEmpty())
            for (NotificationViewModel viewModel : list)
                if (viewModel.isRemote())
                    try {
                        array.put(viewModel.getAsNotificationRemote().toJSON());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
        return array;
    }

    private void restoreItems(PageRequest request) {
        viewModels = new ArrayList<>();
        if (request != null && request.getParams() != null) {
            JSONObject params = request.getParams();
            try {
                // getJSONArray throws when the key is missing. The exception is caught and the
                // cache stays empty, so present() falls back to loading. A bad entry stops the
                // loop at that point and keeps the items already read.
                JSONArray listJson = params.getJSONArray(Params.CACHED_LIST);
                if (listJson != null) {
                    for (int i = 0; i < listJson.length(); i++) {
                        JSONObject notificationJson = listJson.getJSONObject(i);
                        RemoteNotification notification = new RemoteNotification(notificationJson);
                        viewModels.add(new NotificationViewModel(notification));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void setRemoteNotificationOpened(int notificationId) {
        // SERIAL_EXECUTOR runs submitted jobs one at a time, in the order they were queued.
        AsyncTask.SERIAL_EXECUTOR.execute(new SetRemoteNotificationOpenedJob(appContext, notificationId));
    }

    void trackShowRequestedCallbackContact(int advertId) {
        // The event is built from an AdItem that holds only the advert id.
        AdItem item = new AdItem(advertId);
        Event.ShowRequestedCallbackContact event = new Event.ShowRequestedCallbackContact(item);
        JijiApp.app().getEventsManager().log(event);
    }

    private static class Params {
        /**
         * Key under which the shown items are stored in the request's params.
         */
        static final String CACHED_LIST = "cached_list";
    }
}

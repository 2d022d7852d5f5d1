/*
 * Builds the notification feed by paging through the seller notifications API, merging each page
 * with remote and local notifications stored in the local database, sorting the result newest
 * first and handing the view at most 24 items per page. loadData calls loadApi, whose network
 * callback (or an immediate path when no fetch is needed) feeds collectDataForDisplay. That method
 * removes duplicates between stored remote items and the API page, mixes all sources into the
 * shared viewModelQueue, and slices off the batch to display. Displayed and queued items survive
 * through a PageRequest via saveToRequest and setInitialData; a restore only takes effect if
 * setInitialData runs before present.
 */
package ng.jiji.app.pages.user.notifications.jiji_notifications;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.config.RemoteNotificationPrefs;
import ng.jiji.app.service.jobs.SaveRemoteNotificationsJob;
import ng.jiji.app.service.jobs.SetRemoteNotificationOpenedJob;
import ng.jiji.app.storage.NotificationCenter;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.bl_entities.notification.RemoteNotification;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JijiNotificationsPresenter extends BasePresenter<JijiNotificationsView> {

    /**
     * Application context taken from the view, used for the prefs, the database reads and the
     * background jobs.
     */
    private Context appContext;

    /**
     * Cursor passed to sellerNotifications; 0 asks for the newest page, and it only advances when
     * a page returns at least one item.
     */
    private int lastIdApi; //last id received from api
    /**
     * Shared page index: it selects the database page and drives loadNextPage, and it is saved to
     * the request.
     */
    private int page;
    /**
     * Mirrors the API "has_more" flag; a response without the flag counts as true.
     */
    private boolean hasMore; //API has more data available
    /**
     * Starts false, so loadNextPage does nothing until the first load callback has run.
     */
    private boolean canFetchMore; //there's something to display on the current page

    /**
     * Everything already handed to the view; it is replaced on page 0, appended on later pages and
     * saved to the request.
     */
    private List<NotificationViewModel> displayedViewModelList;
    /**
     * Merged, date-sorted items not yet shown; each batch takes the first 24 and keeps the rest
     * for the next page.
     */
    private List<NotificationViewModel> viewModelQueue;

    /**
     * Persisted through RemoteNotificationPrefs and set to true once an API response reports
     * has_more as false.
     */
    private boolean dbCacheStateSynchronized; //see Remote Prefs cache
    /**
     * Set once an API item's id matches a stored or queued remote item; it is never cleared
     * afterwards.
     */
    private boolean reachedPreviouslyCachedRemoteNotification; //API dated earlier than DB

    JijiNotificationsPresenter(JijiNotificationsView view) {
        super(view);
        appContext = view.getApplicationContext();

        hasMore = true;
        viewModelQueue = new ArrayList<>();
        displayedViewModelList = new ArrayList<>();

        dbCacheStateSynchronized = RemoteNotificationPrefs.getCacheState(appContext);
    }

    /**
     * Copies cursor, page and flag from the request, clamping a negative id to 0. A page of 0 or
     * more restores the saved lists; a negative page starts at 0 with empty lists. saveToRequest
     * always writes a page of 0 or more.
     */
    public void setInitialData(PageRequest request) {
        lastIdApi = request.getId();
        hasMore = request.canFetchMore();
        page = request.getPage();

        if (lastIdApi < 0) lastIdApi = 0;
        if (page >= 0) {
            restoreItems(request);
        } else {
            page = 0;
        }
    }

    /**
     * With restored items it redraws them and the scroll position without any network call;
     * otherwise it loads from page 0.
     */
    public void present() {
        if (isCacheNotEmpty()) {
            if (isViewActive()) {
                view.displayNotificationsInit(displayedViewModelList);
                view.restorePosition();
            }
            return;
        }

        reloadData();
    }

    private boolean isCacheNotEmpty() {
        return displayedViewModelList != null && !displayedViewModelList.isEmpty();
    }

    private void reloadData() {
        page = 0;
        lastIdApi = 0;
        loadData(page);
    }

    void loadNextPage() {
        if (!canFetchMore) return;
        loadData(++page);
    }

    /**
     * Page 0 replaces both the view contents and displayedViewModelList, while later pages append.
     * Both branches run only while the view is active.
     */
    private void loadData(int page) {
        if (isViewActive()) view.displayLoading(true);

        loadApi(page, (list) -> {
            // An empty page disables loadNextPage only once the API has no more data.
            canFetchMore = list.size() > 0 || hasMore;

            if (isViewActive()) {
                view.displayLoading(false);

                if (page == 0) {
                    view.displayNotificationsInit(list);

                    displayedViewModelList.clear();
                    displayedViewModelList.addAll(list);

                } else {
                    view.displayNotificationsAdd(list);

                    displayedViewModelList.addAll(list);
                }
            }
        });
    }

    private boolean isViewActive() {
        return view != null && !view.isFinishing();
    }

    /**
     * Writes the cursor, page, flag and both lists so that setInitialData can rebuild the same
     * state.
     */
    void saveToRequest(PageRequest request) {
        request.setId(lastIdApi);
        request.setPage(page);
        request.setCanFetchMore(hasMore);

        cacheDisplayedItems(request);
    }

    /**
     * Receives the batch of at most 24 view models built for one page.
     */
    interface OnNotificationDataReadyListener{
        public void onDataReady(List<NotificationViewModel> list);
    }

    private void loadApi(int page, OnNotificationDataReadyListener listener) {
        //If we know for sure the last API page fetch returned empty
        //OR DB cache is considered complete and we reached point of DB cache storage, then handle it immediately
        this.page = page;
        // Page 0 never takes this shortcut, so a reload always asks the API again.
        if (page != 0 && (!hasMore || (dbCacheStateSynchronized && reachedPreviouslyCachedRemoteNotification))) {
            collectDataForDisplay(page, null, listener);
            return;
        }


        JijiApp.app().getApi().sellerNotifications(lastIdApi,
                (object, status) -> {
                    List<RemoteNotification> notifications = new ArrayList<>();
                    if (object != null) {
                        // When the API reports no more data, the stored cache is marked complete
                        // both in memory and in the prefs.
                        hasMore = object.optBoolean("has_more", true);
                        if (!hasMore) {
                            //means cache is considered complete now
                            RemoteNotificationPrefs.setCacheState(appContext, true);
                            dbCacheStateSynchronized = true;
                        }

                        JSONArray jsonList = object.optJSONArray("results");
                        if (jsonList != null && jsonList.length() > 0) {
                            for (int i = 0; i < jsonList.length(); i++) {
                                notifications.add(new RemoteNotification(jsonList.optJSONObject(i)));
                            }

                            // The cursor becomes the id of the last item in the page, so the next
                            // request continues after it.
                            lastIdApi = notifications.get(notifications.size() - 1)
                                    .getId();
                        }
                    }

                    // A null response still reaches this call with an empty list, so stored and
                    // queued items still get displayed.
                    collectDataForDisplay(page, notifications, listener);
                });
    }

    /**
     * Ids of 0 or below are ignored. Otherwise it posts {"notification_ids":[id]} and ignores the
     * response.
     */
    void trackNotificationOpen(int id) {
        if (id > 0) {
            JSONObject body = new JSONObject();
            JSONArray notificationIds = new JSONArray();
            notificationIds.put(id);
            try {
                body.put("notification_ids", notificationIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JijiApp.app().getApi().userTrackNotifications(body,
                    (jsonObject, status) -> {
                        //do nothing
                    });
        }
    }

    //mix notifications data from 2 data sources and keep it in the queue
    private void collectDataForDisplay(int page, List<RemoteNotification> listFromApi, OnNotificationDataReadyListener listener) {
        // The merge has to run before the mix: it removes queued duplicates of API items before
        // the new items enter the queue. listFromApi is null on the shortcut path. The API items
        // are saved to the database on the serial executor only after the batch is built.
        List<Notification> listFromDb = getLocalFromDb(page);
        List<RemoteNotification> listFromApiAndDb = mergeRemoteNotificationsFromApiAndDb(page, listFromApi);

        List<NotificationViewModel> resultList = formNotificationsForDisplay(
                mixNotifications(listFromApi, listFromApiAndDb, listFromDb));

        if (listFromApi != null && !listFromApi.isEmpty())
            AsyncTask.SERIAL_EXECUTOR.execute(new SaveRemoteNotificationsJob(appContext, listFromApi));

        if (listener != null) listener.onDataReady(resultList);
    }

    //return List<RemoteNotification> from database to trim API data and exclude doubles saved before
    private List<RemoteNotification> mergeRemoteNotificationsFromApiAndDb(int page, List<RemoteNotification> listFromApi) {
        // For each API item it drops stored and queued remote items with the same id, so the API
        // copy wins. Example: API ids [9,8] and stored ids [8,7] return [7] and set
        // reachedPreviouslyCachedRemoteNotification.
        List<RemoteNotification> listFromDb = getRemoteFromDb(page);

        boolean reachedPreviouslyCachedRemoteNotificationCandidate = false;


        if (listFromApi != null && !listFromApi.isEmpty() && listFromDb != null && !listFromDb.isEmpty()) {
            for (RemoteNotification notificationFromApi : listFromApi) {
                //удаляет повторяющиеся id из списка бд
                Iterator<RemoteNotification> dbIterator = listFromDb.iterator();
                while (dbIterator.hasNext()) {
                    if (notificationFromApi.getId() == dbIterator.next().getId()) {
                        dbIterator.remove();
                        reachedPreviouslyCachedRemoteNotificationCandidate = true;
                    }
                }

                Iterator<NotificationViewModel> queueIterator = viewModelQueue.iterator();
                while (queueIterator.hasNext()) {
                    NotificationViewModel vm = queueIterator.next();
                    if (vm.isRemote()) {
                        RemoteNotification notificationFromDb = vm.getAsNotificationRemote();

                        if (notificationFromApi.getId() == notificationFromDb.getId()) {
                            queueIterator.remove();
                            reachedPreviouslyCachedRemoteNotificationCandidate = true;
                        }
                    }
                }
            }
        }

        if (reachedPreviouslyCachedRemoteNotificationCandidate)
            reachedPreviouslyCachedRemoteNotification = true;

        return listFromDb;
    }

    private List<Notification> getLocalFromDb(int page) {
        // The database is paged with the same page index as the presenter.
        return NotificationCenter.notifications(appContext, page);
    }

    private List<RemoteNotification> getRemoteFromDb(int page) {
        return NotificationCenter.remoteNotifications(appContext, page);
    }

    /**
     * Remote items from both lists are kept only if their type is in
     * NOTIFICATIONS_SUPPORTED_TYPES; local items are all kept. The order here only matters for
     * ties, because the caller sorts.
     */
    private List<NotificationViewModel> mixNotifications(List<RemoteNotification> listRemoteApi, List<RemoteNotification> listRemoteApiAndDb, List<Notification> listLocal) {
        List<NotificationViewModel> resultList = new ArrayList<>();

        //THERE'S NO DUPLICATION BETWEEN LISTS!
        //listFromDb is trimmed before
        if (listRemoteApi != null && !listRemoteApi.isEmpty()) {
            for (RemoteNotification notification : listRemoteApi) {
                //if we have such type of remote notifications, we can display them
                if (NotificationConstants.NOTIFICATIONS_SUPPORTED_TYPES.contains(notification.getType()))
                    resultList.add(new NotificationViewModel(notification));
            }
        }

        if (listRemoteApiAndDb != null && !listRemoteApiAndDb.isEmpty()) {
            for (RemoteNotification notification : listRemoteApiAndDb) {
                if (NotificationConstants.NOTIFICATIONS_SUPPORTED_TYPES.contains(notification.getType()))
                    resultList.add(new NotificationViewModel(notification));
            }
        }

        if (listLocal != null && !listLocal.isEmpty()) {
            for (Notification notification : listLocal) {
                resultList.add(new NotificationViewModel(notification));
            }
        }

        return resultList;
    }

    /**
     * Example: 10 queued items plus 30 new ones give 40 sorted items, so 24 are returned and 16
     * stay queued. Collections.sort is stable, so items with equal dates keep the order API,
     * stored remote, local.
     */
    private List<NotificationViewModel> formNotificationsForDisplay(List<NotificationViewModel> mixed) {
        viewModelQueue.addAll(mixed);
        //COMPARATOR BY DATE
        Collections.sort(viewModelQueue);

        //DISPLAY QUEUE -> pick 24 elements
        List<NotificationViewModel> resultList = new ArrayList<>();

        if (viewModelQueue.size() > 24) {
            resultList.addAll(viewModelQueue.subList(0, 24));
            viewModelQueue = viewModelQueue.subList(24, viewModelQueue.size());

        } else {
            resultList.addAll(viewModelQueue);
            viewModelQueue.clear();

        }
        return resultList;
    }

    /*
     * SAVE TO / RESTORE FROM REQUEST STATE
     */
    private static class Params {
        static final String API_LIST = "api_list"; //remote items displayed
        static final String DB_LIST = "db_list"; //local items displayed
        static final String API_QUEUE = "api_queue"; //remote items in the queue to be displayed
        static final String DB_QUEUE = "db_queue"; //local items in the queue to be displayed
    }

    /**
     * save current display state of the lists completely
     */
    private void cacheDisplayedItems(PageRequest request) {
        // Nothing is written when nothing is displayed, so the request keeps whatever params it
        // had.
        if (request == null) return;
        if (displayedViewModelList == null || displayedViewModelList.isEmpty()) return;

        Pair<JSONArray, JSONArray> queueData = viewModelListToApiDbJsonArrays(viewModelQueue);
        Pair<JSONArray, JSONArray> dataData = viewModelListToApiDbJsonArrays(displayedViewModelList);

        JSONObject params = request.getParams();
        if (params == null) params = new JSONObject();
        try {
            params.put(Params.API_LIST, dataData.first);
            params.put(Params.DB_LIST, dataData.second);
            params.put(Params.API_QUEUE, queueData.first);
            params.put(Params.DB_QUEUE, queueData.second);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setParams(params);
    }

    /**
     * return Pair<JSONArray(RemoteNotifications), JSONArray(LocalNotifications)>
     */
    @NonNull
    private Pair<JSONArray, JSONArray> viewModelListToApiDbJsonArrays(List<NotificationViewModel> modelList) {
        JSONArray apiArray = new JSONArray();
        JSONArray dbArray = new JSONArray();

        if (modelList != null && !modelList.isEmpty()) {
            for (NotificationViewModel model : modelList) {
                if (model.isRemote()) {
                    try {
                        apiArray.put(model.getAsNotificationRemote()
                                .toJSON());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                if (model.isLocal()) {
                    dbArray.put(model.getAsNotificationLocal()
                            .toJSON());
                    continue;
                }
            }
        }

        return new Pair<>(apiArray, dbArray);
    }

    private void restoreItems(PageRequest request) {
        displayedViewModelList = restoreListItems(request, Params.API_LIST, Params.DB_LIST);
        viewModelQueue = restoreListItems(request, Params.API_QUEUE, Params.DB_QUEUE);
    }

    /**
     * getJSONArray throws on a missing key and the exception is caught. Because the API array is
     * read first, a missing API key also skips the local array, while items parsed before a
     * failure are kept. The sort restores the by-date order that the split lost.
     */
    private List<NotificationViewModel> restoreListItems(PageRequest request, String apiListNode, String dbListNode) {
        List<NotificationViewModel> returnList = new ArrayList<>();

        if (request != null) {
            JSONObject params = request.getParams();

            if (params != null) {
                try {
                    JSONArray apiList = params.getJSONArray(apiListNode);
                    if (apiList != null) {
                        for (int i = 0; i < apiList.length(); i++) {
                            JSONObject object = apiList.getJSONObject(i);
                            RemoteNotification notification = new RemoteNotification(object);
                            returnList.add(new NotificationViewModel(notification));
                        }
                    }

                    JSONArray dbList = params.getJSONArray(dbListNode);
                    if (dbList != null) {
                        for (int i = 0; i < dbList.length(); i++) {
                            JSONObject object = dbList.getJSONObject(i);
                            Notification notification = new Notification(object, null);
                            returnList.add(new NotificationViewModel(notification));
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Collections.sort(returnList);

        return returnList;
    }

    /*
     * Locally store the state of REMOTE notification, typically - Opened
     */
    void setRemoteNotificationOpened(int id) {
        // It runs on the same serial executor as SaveRemoteNotificationsJob, so it executes after
        // any save queued earlier.
        AsyncTask.SERIAL_EXECUTOR.execute(new SetRemoteNotificationOpenedJob(appContext, id));
    }

    void trackShowRequestedCallbackContact(int advertId) {
        // Wraps the advert id in an AdItem only to log the event.
        JijiApp.app().getEventsManager().log(new Event.ShowRequestedCallbackContact(new AdItem(advertId)));
    }
}

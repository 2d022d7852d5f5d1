/*
 * Pages through a remote list of JSON items. Subclasses supply the download and the parsing, while
 * this class keeps the page counter, the has-more flag and the request in flight. getNextItems
 * reports LOADING_DATA first, then ERROR or SUCCESS once downloadMoreItems calls back, and it
 * advances the page only on success. reset() cancels any request in flight and returns to page 1.
 */
package ng.jiji.app.storage.repository.base;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.interfaces.IJSONSerializableItem;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRemoteProvider<T extends IJSONSerializableItem> implements IAsyncProvider<T> {

    protected Context appContext;
    /**
     * Holds 0 until reset() first runs and sets it to 1, which is the value isInitialState()
     * checks for.
     */
    private int nextPage;
    private boolean hasMore = true;
    private boolean isLoading = false;
    private ICancellable currentRequest;

    public BaseRemoteProvider(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Clearing isLoading lets getNextItems accept a new request even if the cancelled one never
     * called back.
     */
    public void reset() {
        nextPage = 1;
        hasMore = true;

        try {
            if (currentRequest != null) {
                currentRequest.cancel();
                currentRequest = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        isLoading = false;
    }

    /**
     * Requests the next page of items. The loading state and the result are reported through the callback;
     * while a page is loading or there are no more pages, the request is rejected.
     */
    @Override
    public void getNextItems(final ResultCallback<T> callback) {

        if (isLoading || !hasMore) {
            // The same status covers both "already loading" and "no more pages"; the response
            // carries hasMore so callers can tell them apart.
            callback.onResult(null, new ProviderResponse(ProviderResponse.Status.CANCELED_ALREADY_LOADING, nextPage, hasMore));
            return;
        }

        isLoading = true;

        // This one response object is reused for the final result, so the callback receives the
        // same instance changed from LOADING_DATA to its final status.
        final ProviderResponse response = new ProviderResponse(ProviderResponse.Status.LOADING_DATA, nextPage, true);
        callback.onResult(null, response);

        currentRequest = downloadMoreItems((data, status) -> {

            // Flags are cleared before any dispatch so that the callback can ask for the next page
            // from inside onResult.
            isLoading = false;
            currentRequest = null;

            // Status values not listed here get no second callback, though loading is still
            // cleared.
            switch (status) {
                case S_ERROR:
                case S_UNAUTHORIZED:
                case S_USER_BLOCKED:
                case S_NOT_FOUND:
                case S_USER_SUSPECTED: {
                    response.setStatus(ProviderResponse.Status.ERROR);
                    callback.onResult(null, response);
                    return;
                }
                case S_OK: {

                    if (data == null) {
                        response.setStatus(ProviderResponse.Status.ERROR);
                        callback.onResult(null, response);
                        return;
                    }

                    JSONArray arr = null;
                    try {
                        arr = parseItemsJSONArray(data);
                    }
                    catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    // A parse failure counts as an error and the page is not advanced.
                    if (arr == null) {
                        response.setStatus(ProviderResponse.Status.ERROR);
                        callback.onResult(null, response);
                        return;
                    }

                    List<T> items = new ArrayList<>();
                    for (int i = 0; i < arr.length(); i++) {
                        try {
                            // Items that throw or parse to null are dropped one at a time.
                            // Example: 20 entries with 2 failing yield 18 items, and the page
                            // still advances.
                            T item = parseJSONItem(arr.optJSONObject(i));
                            if (item != null)
                                items.add(item);
                        }
                        catch (Exception e) { e.printStackTrace(); }
                    }

                    nextPage++;

                    try {
                        // By default an empty page means the end; parseHasMore gets that value and
                        // may override it. If parseHasMore throws, the array-length value stands.
                        hasMore = arr.length() > 0;
                        hasMore = parseHasMore(data, hasMore);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    response.setHasMore(hasMore);
                    response.setStatus(ProviderResponse.Status.SUCCESS);
                    callback.onResult(items, response);
                } break;
            }
        });
    }

    boolean isInitialState() {
        return nextPage == 1 && !isLoading;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * The page the next download should fetch, for use inside downloadMoreItems.
     */
    protected int getNextPage() { return nextPage; }

    protected abstract JSONArray parseItemsJSONArray(JSONObject json) throws JSONException;

    protected abstract boolean parseHasMore(JSONObject json, boolean def) throws JSONException;

    protected abstract T parseJSONItem(JSONObject json) throws JSONException;

    /**
     * The returned handle is kept so that reset() can cancel the request.
     */
    protected abstract ICancellable downloadMoreItems(OnFinish onFinish);
}

/*
 * Serves category filters and attribute values, first from a local JSON cache entry within its
 * expiration period, otherwise from the app API. A usable network result is saved back under the
 * same cache key and passed on. On a failed request the code reads the cache again with an
 * expiration period of 0 and returns that copy if one is found, or else the failed response. On a
 * fresh cache hit the callback runs at once, before any request is made.
 */
package ng.jiji.app.storage.attributes;

import android.content.Context;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class AttributesProvider extends AttributesStorage {

    /**
     * Freshness windows for cache hits: seven days for attribute values and three hours for
     * category filters.
     */
    private static final long VALUES_CACHE_EXPIRATION_PERIOD = TimeUnit.DAYS.toMillis(7);
    private static final long FILTERS_CACHE_EXPIRATION_PERIOD = TimeUnit.HOURS.toMillis(3);

    public AttributesProvider(Context context) {
        super(context);
    }

    public void getAttributeValues(int id,
                                   INetworkRequestCallback<List<? extends IFieldValue>> callback) {
        // Untiered lookup: the parent field id is sent as 0 and the cache key is just
        // "values_<id>".
        getAttributeValuesImpl(id, 0, false, callback);
    }
    public void getAttributeValues(int catId, int parentFieldId,
                                   INetworkRequestCallback<List<? extends IFieldValue>> callback) {
        // Tiered lookup keyed by both ids, so category 5 with parent field 12 uses the key
        // "values_5_12".
        getAttributeValuesImpl(catId, parentFieldId, true, callback);
    }

    public void getCategoryFilters(int catId, IBaseRequestCallback<FiltersResponse> callback) {
        final String cacheLabel = "filters_" + catId;
        final FiltersResponse.Parser parser = new FiltersResponse.Parser();

        JSONObject json = loadJSONFromCache(cacheLabel, FILTERS_CACHE_EXPIRATION_PERIOD);
        if (json != null) {
            callback.onResult(new BaseResponse<>(parser.parse(json), Status.S_OK));
            return;
        }

        JijiApp.app().getApi()
                .categoryFilters(catId, parser, (r) -> {
                    // A reply is usable only if it succeeded, has a result and that result reports
                    // valid data.
                    boolean success = r.isSuccess() && r.getResult() != null && r.getResult().isDataValid();
                    if (success) {
                        saveJSONToCache(cacheLabel, r.getResult().getRawData());
                        callback.onResult(r);
                    } else {
                        JSONObject obj = loadJSONFromCache(cacheLabel, 0);
                        if (obj != null) {
                            callback.onResult(new BaseResponse<>(parser.parse(obj), Status.S_OK));
                        } else {
                            // A 200 reply whose data was unusable is turned into 500, so callers
                            // checking the status code see a failure.
                            if (r.getStatusCode() == 200)
                                r.setStatusCode(500);
                            callback.onResult(r); //in any case
                        }
                    }
                });
    }

    /* PRIVATE */

    private boolean getAttributeValuesImpl(int id, int parentFieldId, boolean useTier,
                                           INetworkRequestCallback<List<? extends IFieldValue>> callback) {
        String cacheLabel;
        if (useTier) {
            cacheLabel = String.format("values_%s_%s", String.valueOf(id), String.valueOf(parentFieldId));
        } else {
            cacheLabel = String.format("values_%s", String.valueOf(id));
        }

        List<? extends IFieldValue> values = loadAttrValuesFromCache(cacheLabel, VALUES_CACHE_EXPIRATION_PERIOD);
        if (values != null) {
            callback.onResult(new NetworkResponse<>(values));
            // Returns false when answered from cache and true when a network request was started.
            return false;
        }

        JijiApp.app().getApi()
                .attributeValues(id, parentFieldId, useTier, attrValuesConverter, (r) -> {
                    if (r.isSuccess() && r.getResult() != null) {
                        saveAttrValuesToCache(cacheLabel, r.getResult());
                        callback.onResult(new NetworkResponse<>(r.getResult()));
                    } else {
                        List<? extends IFieldValue> vals = loadAttrValuesFromCache(cacheLabel, 0);
                        if (vals != null) {
                            callback.onResult(new NetworkResponse<>(vals));
                        } else {
                            // With no cached copy either, the server's error body is passed on
                            // with an error status.
                            callback.onResult(new NetworkResponse<>(Status.S_ERROR, r.getErrorBody()));
                        }
                    }
                });
        return true;
    }
}

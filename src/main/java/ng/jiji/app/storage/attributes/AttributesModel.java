/*
 * Serves attribute value lists through a file cache in front of a network gateway. Each request
 * maps to a cache name, and a cached copy within one day is answered straight away on the caller's
 * thread. Otherwise the gateway is called: a successful non-null result is saved and returned, and
 * on failure a cached copy of any age is preferred over an error response.
 */
package ng.jiji.app.storage.attributes;

import android.content.Context;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.interfaces.Status;

public class AttributesModel extends AttributesStorage implements IAttributesModel {

    private static final long VALUES_CACHE_EXPIRATION_PERIOD = TimeUnit.DAYS.toMillis(1);
    private static final long FILTERS_CACHE_EXPIRATION_PERIOD = TimeUnit.HOURS.toMillis(3);
    /**
     * Passed as the age limit where any cached copy should be accepted.
     */
    private static final long NEVER_EXPIRES = 0;

    private final IAttributesGateway gateway;

    @Inject
    public AttributesModel(Context appContext, IAttributesGateway gateway) {
        super(appContext);
        this.gateway = gateway;
    }

    @Override
    public void getAttributeValues(int attributeId, INetworkRequestCallback<List<? extends IFieldValue>> callback) {
        // Parent id 0 with hasParentId false, so neither the cache name nor the request uses a
        // parent.
        getAttributeValuesImpl(attributeId, 0, false, callback);
    }

    @Override
    public void getAttributeValues(final int attributeId, final int valuesOfParentId, INetworkRequestCallback<List<? extends IFieldValue>> callback) {
        getAttributeValuesImpl(attributeId, valuesOfParentId, true, callback);
    }

    private void getAttributeValuesImpl(final int attributeId, final int valuesOfParentId, final boolean hasParentId,
                                        INetworkRequestCallback<List<? extends IFieldValue>> callback)
    {
        final String valuesFileName;
        if (hasParentId) {
            // Example: attribute 12 under parent 5 gives "values_12_5", and without a parent
            // "values_12". The parent overload with parent 0 gives "values_12_0", a separate
            // entry. Locale.US keeps the digits ASCII whatever the device locale is.
            valuesFileName = String.format(Locale.US, "values_%d_%d", attributeId, valuesOfParentId);
        }
        else {
            valuesFileName = String.format(Locale.US, "values_%d", attributeId);
        }

        List<? extends IFieldValue> valuesList = loadAttrValuesFromCache(valuesFileName, VALUES_CACHE_EXPIRATION_PERIOD);
        if (valuesList != null) {
            callback.onResult(new NetworkResponse<List<? extends IFieldValue>>(valuesList));
            return;
        }

        gateway.attributeValues(attributeId, valuesOfParentId, hasParentId, response -> {
            if (response.isSuccess() && response.getResult() != null) {
                saveAttrValuesToCache(valuesFileName, response.getResult());
                callback.onResult(new NetworkResponse<List<? extends IFieldValue>>(response.getResult()));
            }
            else {
                // fall back to cached values regardless of their age
                List<? extends IFieldValue> oldValues = loadAttrValuesFromCache(valuesFileName, NEVER_EXPIRES);
                if (oldValues != null) {
                    callback.onResult(new NetworkResponse<List<? extends IFieldValue>>(oldValues));
                }
                else {
                    // Reached only when the request failed and no cached copy exists; the
                    // gateway's error body is passed on with S_ERROR.
                    callback.onResult(new NetworkResponse<List<? extends IFieldValue>>(Status.S_ERROR, response.getErrorBody()));
                }
            }
        });
    }
}

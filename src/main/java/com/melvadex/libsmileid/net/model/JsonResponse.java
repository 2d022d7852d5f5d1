package com.melvadex.libsmileid.net.model;

import com.melvadex.libsmileid.core.SIDResponse;

import org.json.JSONException;

/**
 * A model read from the JSON payload of a service response.
 */
public interface JsonResponse<T> {

    /** Fills this model from the payload; null when there is no payload. */
    T fromSIDResponse(SIDResponse sidResponse) throws JSONException;

    String getTag();

    String getRawJsonString();
}

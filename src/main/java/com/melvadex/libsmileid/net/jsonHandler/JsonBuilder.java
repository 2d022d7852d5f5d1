package com.melvadex.libsmileid.net.jsonHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON body of a request.
 */
public interface JsonBuilder {

    void createJsonObject() throws JSONException;

    /** Sets one more key of the body (a null value removes it). */
    void add(String key, Object value) throws JSONException;

    JSONObject getJsonObject();
}

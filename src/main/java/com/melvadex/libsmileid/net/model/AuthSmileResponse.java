package com.melvadex.libsmileid.net.model;

import android.text.TextUtils;

import com.melvadex.libsmileid.core.SIDResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The authorization of a job: the signature and timestamp the upload request must carry, and the
 * callback url the results go to.
 */
public class AuthSmileResponse implements JsonResponse<AuthSmileResponse> {

    private String rawJsonString;
    private String signature;
    private String timestamp;
    private String callbackUrl;

    @Override
    public AuthSmileResponse fromSIDResponse(SIDResponse sidResponse) throws JSONException {
        if (sidResponse == null || TextUtils.isEmpty(sidResponse.getPayload())) {
            return null;
        }
        rawJsonString = sidResponse.getPayload();
        final JSONObject json = new JSONObject(rawJsonString);
        signature = json.optString("signature", null);
        timestamp = json.optString("timestamp", null);
        callbackUrl = json.optString("callback_url", null);
        return this;
    }

    @Override
    public String getTag() {
        return getClass().getName();
    }

    @Override
    public String getRawJsonString() {
        return rawJsonString;
    }

    public String getSignature() {
        return signature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }
}

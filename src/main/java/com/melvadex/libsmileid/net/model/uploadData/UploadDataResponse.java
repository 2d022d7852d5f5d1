/*
 * Turns the JSON payload of an SIDResponse into upload details: an upload URL, job id, reference
 * id, numeric code and error text. fromSIDResponse stores the raw payload, parses it and fills
 * this same instance, then returns it. After that, callers read the result through the getters.
 * Missing keys read as empty strings or 0 through optString and optInt and do not throw.
 */
package com.melvadex.libsmileid.net.model.uploadData;

import android.text.TextUtils;

import com.melvadex.libsmileid.core.SIDResponse;
import com.melvadex.libsmileid.net.model.JsonResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadDataResponse implements JsonResponse<UploadDataResponse> {

    private String uploadUrl;
    private String smileJobId;
    private String refId;
    private CameraConfig cameraConfig;
    private String rawJsonString = "";
    private int code;
    private String error;
    private Map<String, String> additionalProperties = new HashMap<>();

    @Override
    public UploadDataResponse fromSIDResponse(SIDResponse sidResponse) throws JSONException {
        // A null response or an empty payload returns null instead of this object, so callers must
        // check the result before using any getter.
        if (sidResponse == null || TextUtils.isEmpty(sidResponse.getPayload())) {
            return null;
        } else {
            rawJsonString = sidResponse.getPayload();
            // Malformed JSON throws JSONException here, after rawJsonString has already been
            // replaced with the new payload.
            JSONObject jsonObject = new JSONObject(rawJsonString);
            setUploadDataResponse(jsonObject);
        }
        return this;
    }

    @Override
    public String getTag() {
        return getClass().getName();
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getSmileJobId() {
        return smileJobId;
    }

    public String getRefId() {
        return refId;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public CameraConfig getCameraConfig() {
        return cameraConfig;
    }

    public Map<String, String> getAdditionalProperties() {
        return additionalProperties;
    }

    @Override
    public String getRawJsonString() {
        return rawJsonString;
    }

    private void setUploadDataResponse(JSONObject response) {
        this.uploadUrl = response.optString("upload_url");
        this.smileJobId = response.optString("smile_job_id");
        this.refId = response.optString("ref_id");
        this.code = response.optInt("code");
        this.error = response.optString("error");
    }
}

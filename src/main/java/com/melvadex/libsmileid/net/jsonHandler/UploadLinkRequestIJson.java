/*
 * Builds the JSON body of an upload-link request from values gathered in the nested Builder.
 * Builder.build passes every setting to the private constructor, which copies them into fields and
 * immediately calls createJsonObject to fill one JSONObject. That object is then read through
 * getJsonObject and can be extended with add. The partner parameters are taken from the raw JSON
 * of the auth response and merged with any extra values from the caller's PartnerParams. The
 * signature, timestamp and fallback callback URL also come from that response.
 */
package com.melvadex.libsmileid.net.jsonHandler;

import android.os.Build;
import android.text.TextUtils;

import com.melvadex.libsmileid.model.PartnerParams;
import com.melvadex.libsmileid.net.model.AuthSmileResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadLinkRequestIJson implements JsonBuilder  {

    public static final String SMART_SELFIE_GRAY_SCALE = "SmartSelfieImagesGrayscale";
    public static final String PHONE_MAKE = "phoneMake";
    public static final String PHONE_MODEL = "phoneModel";
    public static final String PHONE_OS_VERSION = "phoneOSVersion";
    public static final String IMEI = "imei";
    public static final String PHONE_NUM = "phoneNum";

    public static final String CAMERA_NAME = "camera_name";
    public static final String MODEL_PARAMETERS = "model_parameters";
    public static final String FILE_NAME = "file_name";

    public static final String CONSENTED_KEY = "consented";
    public static final String CONSENTED_KEY_DOCUMENT_INFO = "document_information";
    public static final String CONSENTED_KEY_PERSONAL_DETAILS = "personal_details";
    public static final String CONSENTED_KEY_CONTACT_INFO = "contact_information";
    public static final String CONSENT_INFORMATION_KEY = "consent_information";

    public static final String CALLBACK_URL = "callback_url";

    public static final String PARTNER_PARAMS = "partner_params";
    public static final String TIMESTAMP = "timestamp";
    public static final String RETRY = "retry";

    public static final String KEY_JSON_ALLOW_REENROLL = "allow_new_enroll";
    public static final String KEY_JSON_SIGNATURE = "signature";
    public static final String KEY_JSON_USE_ENROLLED_IMAGE = "use_enrolled_image";
    public static final String KEY_JSON_SMILE_CLIENT_ID = "smile_client_id";
    public static final String KEY_JSON_SOURCE = "source_sdk";
    public static final String KEY_JSON_SOURCE_VERSION = "source_sdk_version";

    /**
     * Filled once by createJsonObject during construction; add writes into the same instance, so
     * later keys can overwrite those set there, and getJsonObject hands out this same object.
     */
    private JSONObject jsonObject = new JSONObject();

    private String phoneNumber;
    private String deviceId;
    private String referenceID;
    private String version;
    private boolean retry;
    private boolean allowNewEnroll;
    private boolean useEnrolledImage;
    private String callBackUrl;
    private String smileClientId;
    private String sourceSDK;
    private AuthSmileResponse authResponse;
    private PartnerParams partnerParams;
    private boolean consented;

    private UploadLinkRequestIJson(String phoneNumber, String referenceID, String deviceId, AuthSmileResponse
            authResponse, PartnerParams partnerParams, boolean isRetry, boolean allowNewEnroll, boolean
                                           useEnrolledImage, String smileClientId, String callBackUrl, String
                                           sourceSDK, String version, boolean consented) throws JSONException {
        this.phoneNumber = phoneNumber;
        this.referenceID = referenceID;
        this.deviceId = deviceId;
        this.authResponse = authResponse;
        this.partnerParams = partnerParams;
        this.retry = isRetry;
        this.allowNewEnroll = allowNewEnroll;
        this.useEnrolledImage = useEnrolledImage;
        this.smileClientId = smileClientId;
        this.callBackUrl = callBackUrl;
        this.sourceSDK = sourceSDK;
        this.version = version;
        this.consented = consented;
        // Must run after every field above is assigned, because createJsonObject reads them; if it
        // throws, the constructor fails and build returns null.
        createJsonObject();
    }

    @Override
    public void createJsonObject() throws JSONException {

        // The auth response must be set before build. A null authResponse throws
        // NullPointerException here, which build does not catch. Raw text that is not valid JSON
        // throws JSONException, which build turns into a null result.
        JSONObject jsonResponse = new JSONObject(authResponse.getRawJsonString());
        // optJSONObject yields null when partner_params is missing or is not an object. The merge
        // below then does nothing, and the later put of null leaves the key out of the request.
        JSONObject jsonPartnerParams = jsonResponse.optJSONObject(PARTNER_PARAMS);
        appendAdditionalValues(jsonPartnerParams, partnerParams);

        JSONObject modelParameters = new JSONObject();
        // Build.MODEL is the device model string reported by Android, sent here as the camera
        // name.
        modelParameters.put(CAMERA_NAME, Build.MODEL);

        jsonObject.put(KEY_JSON_SIGNATURE, authResponse.getSignature());
        // retry and allow_new_enroll are written as the strings "true" or "false", whereas
        // use_enrolled_image below stays a JSON boolean.
        jsonObject.put(RETRY, String.valueOf(retry));
        jsonObject.put(KEY_JSON_ALLOW_REENROLL, String.valueOf(allowNewEnroll));
        jsonObject.put(KEY_JSON_USE_ENROLLED_IMAGE, useEnrolledImage);
        jsonObject.put(PARTNER_PARAMS, jsonPartnerParams);
        jsonObject.put(TIMESTAMP, authResponse.getTimestamp());
        jsonObject.put(MODEL_PARAMETERS, modelParameters);
        // The file name is the reference ID with .zip appended, e.g. "job-7" gives "job-7.zip".
        jsonObject.put(FILE_NAME, referenceID + ".zip");
        // With org.json, putting a null client ID, source or version removes that key rather than
        // writing JSON null.
        jsonObject.put(KEY_JSON_SMILE_CLIENT_ID, smileClientId);
        jsonObject.put(KEY_JSON_SOURCE, sourceSDK);
        jsonObject.put(KEY_JSON_SOURCE_VERSION, version);

        JSONObject consent_information = new JSONObject();
        JSONObject consented = new JSONObject();
        // The single consented flag is copied to all three categories, nested as
        // consent_information.consented.personal_details, contact_information and
        // document_information.
        consented.put(CONSENTED_KEY_PERSONAL_DETAILS, this.consented);
        consented.put(CONSENTED_KEY_CONTACT_INFO, this.consented);
        consented.put(CONSENTED_KEY_DOCUMENT_INFO, this.consented);
        consent_information.put(CONSENTED_KEY, consented);
        jsonObject.put(CONSENT_INFORMATION_KEY, consent_information);

        // An explicitly set callback URL takes precedence over the one from the auth response
        if (TextUtils.isEmpty(callBackUrl)) {
            jsonObject.put(CALLBACK_URL, authResponse.getCallbackUrl());
        } else {
            jsonObject.put(CALLBACK_URL, callBackUrl);
        }
    }

    @Override
    public void add(String key, Object value) throws JSONException {
       // Adds or replaces a key after construction; passing null as the value removes the key.
       jsonObject.put(key, value);
    }

    /**
     * Copies each additional value of the caller's PartnerParams into the partner params object
     * taken from the auth response, so a key present in both ends with the caller's value. Skipped
     * when either side is null.
     */
    private void appendAdditionalValues(JSONObject jsonPartnerParams, PartnerParams partnerParams) throws
            JSONException {

        if (partnerParams != null && jsonPartnerParams != null) {
            for (Map.Entry<String, String> additionalValue : partnerParams.getAdditionalValues().entrySet()) {
                jsonPartnerParams.put(additionalValue.getKey(), additionalValue.getValue());
            }
        }
    }

    /**
     * Device ID, phone number and reference ID are kept for callers; of these, only the reference
     * ID reaches the JSON, as the file name.
     */
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getReferenceID() {
        return referenceID;
    }

    /**
     * Collects settings through chained setters. Any left unset stay null or false, except
     * allowNewEnroll, which defaults to true.
     */
    public static class Builder {

        private String phoneNumber;
        private String deviceId;
        private String referenceID;
        private String version;
        private boolean retry;
        private boolean allowNewEnroll = true;
        private boolean useEnrolledImage;
        private String smileClientId;
        private String callBackUrl;
        private String sourceSDK;
        private AuthSmileResponse authResponse;
        private PartnerParams partnerParams;
        private boolean consented;

        public Builder setReferenceID(String referenceID) {
            this.referenceID = referenceID;
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setAuthResponse(AuthSmileResponse authResponse) {
            this.authResponse = authResponse;
            return this;
        }

        public Builder setPartnerParams(PartnerParams partnerParams) {
            this.partnerParams = partnerParams;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setRetry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public Builder setAllowNewEnroll(boolean allowNewEnroll) {
            this.allowNewEnroll = allowNewEnroll;
            return this;
        }

        public Builder setUseEnrolledImage(boolean useEnrolledImage) {
            this.useEnrolledImage = useEnrolledImage;
            return this;
        }

        public Builder setSmileClientId(String smileClientId) {
            this.smileClientId = smileClientId;
            return this;
        }

        public Builder setSourceSDK(String sourceSDK) {
            this.sourceSDK = sourceSDK;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setCallBackUrl(String callBackUrl) {
            this.callBackUrl = callBackUrl;
            return this;
        }

        public Builder setConsented(boolean consented) {
            this.consented = consented;
            return this;
        }

        public UploadLinkRequestIJson build() {
            UploadLinkRequestIJson uploadLinkRequestIJSON = null;
            try {
                uploadLinkRequestIJSON = new UploadLinkRequestIJson(phoneNumber, referenceID, deviceId,
                        authResponse, partnerParams, retry, allowNewEnroll, useEnrolledImage, smileClientId,
                        callBackUrl, sourceSDK, version, consented);
            } catch (JSONException e) {
                // A JSONException is only printed, so build returns null and the caller has to
                // check for it.
                e.printStackTrace();
            }
            return uploadLinkRequestIJSON;
        }
    }
}

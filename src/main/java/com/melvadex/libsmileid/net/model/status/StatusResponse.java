/*
 * Turns a job status payload into typed fields, and the result can be parcelled between Android
 * components. fromSIDResponse parses the JSON once and fills state in a fixed order. Top-level
 * flags, errors and signature come first, then the Result from "result", then one History per
 * "history" entry, and last the result's PartnerParams. PartnerParams keys other than user_id,
 * job_id and job_type go into the owning PartnerParams and into this object's shared
 * additionalProperties map. jobStatusUrl and jobStatusRequest never come from the payload; callers
 * set them through setUrl and setJobStatusRequest.
 */
package com.melvadex.libsmileid.net.model.status;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvadex.libsmileid.core.SIDResponse;
import com.melvadex.libsmileid.model.PartnerParams;
import com.melvadex.libsmileid.net.model.JsonResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse implements JsonResponse<StatusResponse>, Parcelable {
    private boolean success;
    private List<String> errors;
    private List<String> userErrors;
    private long timestamp;
    private String signature;
    private String jobComplete;
    private String jobSuccess;
    private Result result;
    private String rawJsonString;
    private String error;
    private Map<String, String> additionalProperties;
    private List<History> histories;
    private String jobStatusUrl;
    private String jobStatusRequest;

    public static final Parcelable.Creator<StatusResponse> CREATOR = new Parcelable.Creator<StatusResponse>() {
        public StatusResponse createFromParcel(Parcel in) {
            return new StatusResponse(in);
        }

        public StatusResponse[] newArray(int size) {
            return new StatusResponse[size];
        }
    };


    /**
     * Lists, result and map start empty so parsing can append into them. signature, jobComplete,
     * jobSuccess and the two request fields stay null until set.
     */
    public StatusResponse() {
        this.errors = new ArrayList<>();
        this.userErrors = new ArrayList<>();
        this.result = new Result();
        this.rawJsonString = "";
        this.error = "";
        this.additionalProperties = new HashMap<>();
        this.histories = new ArrayList<>();
    }

    protected StatusResponse(Parcel in) {
        // success is parcelled as a byte, 1 for true and 0 for false. Each read below must stay in
        // the same order as the writes in writeToParcel.
        success = in.readByte() != 0;
        errors = in.createStringArrayList();
        userErrors = in.createStringArrayList();
        timestamp = in.readLong();
        signature = in.readString();
        jobComplete = in.readString();
        jobSuccess = in.readString();
        result = in.readParcelable(Result.class.getClassLoader());
        rawJsonString = in.readString();
        error = in.readString();
        // History.CREATOR rebuilds each entry of the list that writeTypedList wrote.
        histories = in.createTypedArrayList(History.CREATOR);
        jobStatusUrl = in.readString();
        jobStatusRequest = in.readString();
        // additional properties are not parcelled
        additionalProperties = new HashMap<>();
    }

    public boolean isJobComplete() {
        // job_complete is read with optString, so a JSON boolean true arrives as "true" and passes
        // here. Any other text, or null before parsing, gives false.
        return "true".equals(jobComplete);
    }

    public boolean isJobSuccess() {
        return "true".equals(jobSuccess);
    }


    @Override
    public StatusResponse fromSIDResponse(SIDResponse sidResponse) throws JSONException {
        if (sidResponse == null || TextUtils.isEmpty(sidResponse.getPayload())) {
            return null;
        }

        this.rawJsonString = sidResponse.getPayload();
        JSONObject jsonObject = new JSONObject(this.rawJsonString);
        jsonObject = setStatusDataResponse(jsonObject);
        JSONObject resultJsonObject = setResultData(jsonObject.optJSONObject("result"));
        JSONArray historyJsonArray = jsonObject.optJSONArray("history");
        // History is processed before the result's PartnerParams. When a history entry and the
        // result carry the same extra key, the result's value is the one left in
        // additionalProperties.
        setHistoryData(historyJsonArray);
        if (resultJsonObject != null) {
            setPartnerParamsData(resultJsonObject.optJSONObject("PartnerParams"), result.getPartnerParams());
        }

        return this;
    }

    @Override
    public String getTag() {
        return this.getClass().getName();
    }

    /**
     * Returns null and changes nothing if either argument is null. A missing user_id or job_id
     * becomes "" and a missing job_type becomes 0, following optString and optInt.
     */
    private PartnerParams setPartnerParamsData(JSONObject partnerParamsJsonObject, PartnerParams partnerParams) {
        if (partnerParams == null || partnerParamsJsonObject == null)
            return null;

        partnerParams.setUserId(partnerParamsJsonObject.optString("user_id"));
        partnerParams.setEnrolledJobId(partnerParamsJsonObject.optString("job_id"));
        partnerParams.setJobType(partnerParamsJsonObject.optInt("job_type"));

        Iterator<String> additionalIterator = partnerParamsJsonObject.keys();
        while (additionalIterator.hasNext()) {
            String key = additionalIterator.next();
            // Keys already stored above are skipped so only other keys count as additional; for
            // example {"user_id":"u1","tier":2} adds tier="2".
            if (
                    key.equals("user_id")
                            || key.equals("job_id")
                            || key.equals("job_type")
            )
                continue;

            String value = partnerParamsJsonObject.optString(key);

            // The map is shared by the result and every history entry, so a later entry with the
            // same key overwrites an earlier value.
            additionalProperties.put(key, value);
            partnerParams.additionalValue(key, value);
        }

        return partnerParams;
    }

    private JSONObject setResultData(JSONObject resultJsonObject) {
        if (resultJsonObject == null)
            return null;

        result.setResultText(resultJsonObject.optString("ResultText"));
        // optInt accepts a number or a numeric string, so "42" gives 42. It yields 0 when the key
        // is absent or not numeric.
        result.setResultCode(resultJsonObject.optInt("ResultCode"));
        result.setResultType(resultJsonObject.optString("ResultType"));
        result.setSmileJobID(resultJsonObject.optString("SmileJobID"));
        result.setJSONVersion(resultJsonObject.optString("JSONVersion"));
        result.setIsFinalResult(resultJsonObject.optString("IsFinalResult"));
        result.setConfidenceValue(resultJsonObject.optString("ConfidenceValue"));
        result.setIsMachineResult(resultJsonObject.optString("IsMachineResult"));

        return resultJsonObject;
    }

    private void setHistoryData(JSONArray historyJsonArray) {
        if (historyJsonArray == null) {
            return;
        }
        if (historyJsonArray.length() == 0) {
            return;
        }

        // Each element is cast to JSONObject. A JSONException on one element is printed and that
        // element is skipped, so the rest still load.
        for (int i = 0; i < historyJsonArray.length(); i++) {
            try {
                histories.add(getHistory(new History(), (JSONObject) historyJsonArray.get(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private History getHistory(History history, JSONObject historyJsonObject) {
        history.setResultCode(historyJsonObject.optString("ResultCode"));
        history.setResultText(historyJsonObject.optString("ResultText"));
        history.setResultType(historyJsonObject.optString("ResultType"));
        history.setSmileJobID(historyJsonObject.optString("SmileJobID"));
        history.setJSONVersion(historyJsonObject.optString("JSONVersion"));
        history.setIsFinalResult(historyJsonObject.optString("IsFinalResult"));
        history.setConfidenceValue(historyJsonObject.optString("ConfidenceValue"));
        history.setIsMachineResult(historyJsonObject.optString("IsMachineResult"));
        history.setIDType(historyJsonObject.optString("IDType"));
        history.setCountry(historyJsonObject.optString("Country"));
        history.setIDNumber(historyJsonObject.optString("IDNumber"));

        JSONObject partnerParamsJsonObject = historyJsonObject.optJSONObject("PartnerParams");
        // Without a PartnerParams object, the history keeps the fresh PartnerParams from the
        // History constructor.
        if (partnerParamsJsonObject != null)
            setPartnerParamsData(partnerParamsJsonObject, history.getPartnerParams());

        return history;
    }
    private JSONObject setStatusDataResponse(JSONObject resultJsonObject) {
        if (resultJsonObject == null)
            return null;

        // optString and optBoolean fall back to "" and false for missing keys, so absent fields
        // never throw here.
        error = resultJsonObject.optString("error");
        success = resultJsonObject.optBoolean("success");
        timestamp = resultJsonObject.optLong("timestamp");
        signature = resultJsonObject.optString("signature");
        jobComplete = resultJsonObject.optString("job_complete");
        jobSuccess = resultJsonObject.optString("job_success");

        jsonArrayToList(errors, resultJsonObject.optJSONArray("errors"));
        jsonArrayToList(userErrors, resultJsonObject.optJSONArray("user_errors"));

        return resultJsonObject;
    }

    private void jsonArrayToList(List<String> list, JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // String.valueOf turns each element into text, so a number 7 becomes "7" and a
                // nested object becomes its JSON text.
                list.add(String.valueOf(jsonArray.get(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getJobStatusRequest() {
        return jobStatusRequest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Map<String, String> getAdditionalProperties() {
        return additionalProperties;
    }

    public String getError() {
        return error;
    }

    public List<String> getErrors() {
        return errors;
    }

    public List<History> getHistories() {
        return histories;
    }

    public String getJobStatusUrl() {
        return jobStatusUrl;
    }

    @Override
    public String getRawJsonString() {
        return rawJsonString;
    }

    public Result getResult() {
        return result;
    }

    public String getSignature() {
        return signature;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<String> getUserErrors() {
        return userErrors;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setJobStatusRequest(String jobStatusRequest) {
        this.jobStatusRequest = jobStatusRequest;
    }

    public void setUrl(String jobStatusUrl) {
        this.jobStatusUrl = jobStatusUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor field for field.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeStringList(errors);
        dest.writeStringList(userErrors);
        dest.writeLong(timestamp);
        dest.writeString(signature);
        dest.writeString(jobComplete);
        dest.writeString(jobSuccess);
        dest.writeParcelable(result, flags);
        dest.writeString(rawJsonString);
        dest.writeString(error);
        dest.writeTypedList(histories);
        dest.writeString(jobStatusUrl);
        dest.writeString(jobStatusRequest);
    }
}

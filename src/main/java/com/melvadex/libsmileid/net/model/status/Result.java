/*
 * Holds the "result" object of a job status payload, filled by StatusResponse through the
 * package-private setters. Two getters convert stored strings: getIsFinalResult compares the text
 * with "true", and getConfidenceValue parses a float. The other getters return values as stored.
 * As a Parcelable it travels inside a parcelled StatusResponse, but additionalProperties is not
 * written to the parcel.
 */
package com.melvadex.libsmileid.net.model.status;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvadex.libsmileid.model.PartnerParams;

import java.util.HashMap;
import java.util.Map;

public class Result implements Parcelable {
    private String resultText;
    private int resultCode;
    private String resultType;
    private String smileJobID;
    private String jSONVersion;
    private String isFinalResult;
    private PartnerParams partnerParams;
    private String confidenceValue;
    private String isMachineResult;

    /**
     * Initialised at declaration, so every instance starts with an empty map, including one
     * rebuilt from a Parcel.
     */
    private Map<String, String> additionalProperties = new HashMap<>();

    public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    /**
     * resultCode stays -1 only when no result object is parsed; a parsed object without ResultCode
     * sets it to 0 through optInt. confidenceValue starts at "0", so getConfidenceValue returns 0
     * before any data arrives.
     */
    public Result() {
        this.resultText = "";
        this.resultCode = -1;
        this.resultType = "";
        this.smileJobID = "";
        this.jSONVersion = "";
        this.isFinalResult = "";
        this.partnerParams = new PartnerParams();
        this.confidenceValue = "0";
        this.isMachineResult = "";
    }

    /**
     * Must read in the order writeToParcel writes: the text, then the int code, then the strings,
     * with partnerParams between isFinalResult and confidenceValue.
     */
    protected Result(Parcel in) {
        resultText = in.readString();
        resultCode = in.readInt();
        resultType = in.readString();
        smileJobID = in.readString();
        jSONVersion = in.readString();
        isFinalResult = in.readString();
        partnerParams = in.readParcelable(PartnerParams.class.getClassLoader());
        confidenceValue = in.readString();
        isMachineResult = in.readString();
    }

    public boolean getIsFinalResult() {
        // Only the exact lowercase "true" counts; "True", "1", "" or null all give false.
        return "true".equals(isFinalResult);
    }

    public float getConfidenceValue() {
        // Empty or null gives 0, and "87.5" gives 87.5f. Other non-numeric text makes
        // Float.parseFloat throw NumberFormatException.
        return TextUtils.isEmpty(confidenceValue) ? 0 : Float.parseFloat(confidenceValue);
    }

    void setAdditionalProperty(String key, String value) {
        // A repeated key replaces the value stored earlier.
        this.additionalProperties.put(key, value);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resultText);
        dest.writeInt(resultCode);
        dest.writeString(resultType);
        dest.writeString(smileJobID);
        dest.writeString(jSONVersion);
        dest.writeString(isFinalResult);
        dest.writeParcelable(partnerParams, flags);
        dest.writeString(confidenceValue);
        dest.writeString(isMachineResult);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Map<String, String> getAdditionalProperties() {
        return additionalProperties;
    }

    public String getIsMachineResult() {
        return isMachineResult;
    }

    public String getJSONVersion() {
        return jSONVersion;
    }

    public PartnerParams getPartnerParams() {
        return partnerParams;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultText() {
        return resultText;
    }

    public String getResultType() {
        return resultType;
    }

    public String getSmileJobID() {
        return smileJobID;
    }

    void setConfidenceValue(String confidenceValue) {
        this.confidenceValue = confidenceValue;
    }

    void setIsFinalResult(String isFinalResult) {
        this.isFinalResult = isFinalResult;
    }

    void setIsMachineResult(String isMachineResult) {
        this.isMachineResult = isMachineResult;
    }

    void setJSONVersion(String jSONVersion) {
        this.jSONVersion = jSONVersion;
    }

    void setPartnerParams(PartnerParams partnerParams) {
        this.partnerParams = partnerParams;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    void setResultText(String resultText) {
        this.resultText = resultText;
    }

    void setResultType(String resultType) {
        this.resultType = resultType;
    }

    void setSmileJobID(String smileJobID) {
        this.smileJobID = smileJobID;
    }
}

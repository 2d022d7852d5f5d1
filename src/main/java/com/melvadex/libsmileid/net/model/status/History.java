/*
 * Carries one entry from the "history" array of a job status payload. StatusResponse fills it
 * through the package-private setters, and callers read it through the getters. Values that look
 * boolean or numeric, such as isFinalResult or confidenceValue, are kept as the strings received.
 * As a Parcelable, writeToParcel and the Parcel constructor handle the same twelve fields in the
 * same order. Parcel.createTypedArrayList uses CREATOR to rebuild lists of these entries.
 */
package com.melvadex.libsmileid.net.model.status;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvadex.libsmileid.model.PartnerParams;

public class History implements Parcelable {
    private String resultCode;
    private String resultText;
    private String resultType;
    private String smileJobID;
    private String jSONVersion;
    private String isFinalResult;
    private PartnerParams partnerParams;
    private String confidenceValue;
    private String isMachineResult;
    private String iDType;
    private String country;
    private String iDNumber;

    public static final Parcelable.Creator<History> CREATOR = new Parcelable.Creator<History>() {
        public History createFromParcel(Parcel in) {
            return new History(in);
        }

        public History[] newArray(int size) {
            return new History[size];
        }
    };

    /**
     * Every string starts at "" and partnerParams at a fresh PartnerParams. Getters on an unfilled
     * instance therefore return empty values rather than null, and StatusResponse can fill
     * getPartnerParams() in place.
     */
    public History() {
        this.resultCode = "";
        this.resultText = "";
        this.resultType = "";
        this.smileJobID = "";
        this.jSONVersion = "";
        this.isFinalResult = "";
        this.partnerParams = new PartnerParams();
        this.confidenceValue = "";
        this.isMachineResult = "";
        this.iDType = "";
        this.country = "";
        this.iDNumber = "";
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order on one
     * side shifts every later value. A field that was null when written reads back as null, not as
     * the empty-string default.
     */
    protected History(Parcel in) {
        resultCode = in.readString();
        resultText = in.readString();
        resultType = in.readString();
        smileJobID = in.readString();
        jSONVersion = in.readString();
        isFinalResult = in.readString();
        // Uses the PartnerParams class loader so the nested Parcelable class can be resolved while
        // unparcelling.
        partnerParams = in.readParcelable(PartnerParams.class.getClassLoader());
        confidenceValue = in.readString();
        isMachineResult = in.readString();
        iDType = in.readString();
        country = in.readString();
        iDNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resultCode);
        dest.writeString(resultText);
        dest.writeString(resultType);
        dest.writeString(smileJobID);
        dest.writeString(jSONVersion);
        dest.writeString(isFinalResult);
        // The nested object is written by its own Parcelable code, and the flags are passed on
        // unchanged.
        dest.writeParcelable(partnerParams, flags);
        dest.writeString(confidenceValue);
        dest.writeString(isMachineResult);
        dest.writeString(iDType);
        dest.writeString(country);
        dest.writeString(iDNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Quotes each string field and appends partnerParams through its own toString.
        return "History{" +
                "resultCode='" + resultCode + '\'' +
                ", resultText='" + resultText + '\'' +
                ", resultType='" + resultType + '\'' +
                ", smileJobID='" + smileJobID + '\'' +
                ", jSONVersion='" + jSONVersion + '\'' +
                ", isFinalResult='" + isFinalResult + '\'' +
                ", partnerParams=" + partnerParams +
                ", confidenceValue='" + confidenceValue + '\'' +
                ", isMachineResult='" + isMachineResult + '\'' +
                ", iDType='" + iDType + '\'' +
                ", country='" + country + '\'' +
                ", iDNumber='" + iDNumber + '\'' +
                '}';
    }

    public String getConfidenceValue() {
        return confidenceValue;
    }

    public String getCountry() {
        return country;
    }

    public String getIDNumber() {
        return iDNumber;
    }

    public String getIDType() {
        return iDType;
    }

    public String getIsFinalResult() {
        return isFinalResult;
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

    public String getResultCode() {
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

    /**
     * Setters without public can only be called from this package, which is how StatusResponse
     * fills parsed values. setCountry and setPartnerParams are public and open to any caller.
     */
    void setConfidenceValue(String confidenceValue) {
        this.confidenceValue = confidenceValue;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    void setIDNumber(String iDNumber) {
        this.iDNumber = iDNumber;
    }

    void setIDType(String iDType) {
        this.iDType = iDType;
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

    public void setPartnerParams(PartnerParams partnerParams) {
        this.partnerParams = partnerParams;
    }

    void setResultCode(String resultCode) {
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

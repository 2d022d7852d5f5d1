package com.melvadex.libsmileid.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Values of the partner (the app) sent with a job and returned with its results: the user, the
 * enrolled job and its type, and any further values by name.
 */
public class PartnerParams implements Parcelable {

    private String userId;
    private String enrolledJobId;
    private int jobType;
    private final HashMap<String, String> additionalValues = new HashMap<>();

    public PartnerParams() {
    }

    protected PartnerParams(Parcel in) {
        userId = in.readString();
        enrolledJobId = in.readString();
        jobType = in.readInt();
        final int size = in.readInt();
        for (int i = 0; i < size; i++) {
            additionalValues.put(in.readString(), in.readString());
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEnrolledJobId(String enrolledJobId) {
        this.enrolledJobId = enrolledJobId;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    /** Adds (or replaces) one further value. */
    public void additionalValue(String key, String value) {
        additionalValues.put(key, value);
    }

    public Map<String, String> getAdditionalValues() {
        return additionalValues;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(enrolledJobId);
        dest.writeInt(jobType);
        dest.writeInt(additionalValues.size());
        for (Map.Entry<String, String> e : additionalValues.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PartnerParams> CREATOR = new Creator<PartnerParams>() {
        @Override
        public PartnerParams createFromParcel(Parcel in) {
            return new PartnerParams(in);
        }

        @Override
        public PartnerParams[] newArray(int size) {
            return new PartnerParams[size];
        }
    };
}

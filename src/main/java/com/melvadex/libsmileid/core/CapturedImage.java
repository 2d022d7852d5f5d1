/*
 * Holds one captured image's file name, nonce step and optional full-frame info, and can be passed
 * as an Android Parcel or by Java serialization. Equality and hashing both use those three fields.
 */
package com.melvadex.libsmileid.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

class CapturedImage implements Serializable, Parcelable {
    private String filename;

    private int nonceStep; // nonce step corresponding to the captured image

    // frame info for a full frame capture image
    private FullFrameInfo fullFrameInfo;

    private static final long serialVersionUID = 1L;

    /**
     * nonceStep stays 0 until setNonceStep is called.
     */
    CapturedImage(String filename, FullFrameInfo fullFrameInfo) {
        this.filename = filename;
        this.fullFrameInfo = fullFrameInfo;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: nonceStep, filename, then
     * fullFrameInfo. Changing either order without the other scrambles the unparcelled values.
     */
    protected CapturedImage(Parcel in) {
        nonceStep = in.readInt();
        filename = in.readString();
        fullFrameInfo = in.readParcelable(FullFrameInfo.class.getClassLoader());
    }

    public static final Creator<CapturedImage> CREATOR = new Creator<CapturedImage>() {
        @Override
        public CapturedImage createFromParcel(Parcel in) {
            return new CapturedImage(in);
        }

        @Override
        public CapturedImage[] newArray(int size) {
            return new CapturedImage[size];
        }
    };

    /**
     * Two images are equal only when nonce step, file name and frame info all match, and a null
     * field equals only null.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof CapturedImage)) return false;

        CapturedImage that = (CapturedImage) other;

        if (nonceStep != that.nonceStep) return false;
        if (filename != null ? !filename.equals(that.filename) : that.filename != null) return false;
        return fullFrameInfo != null ? fullFrameInfo.equals(that.fullFrameInfo) : that.fullFrameInfo == null;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal images get equal hashes, and each null
        // field adds 0.
        int result = nonceStep;
        result = 31 * result + (filename != null ? filename.hashCode() : 0);
        result = 31 * result + (fullFrameInfo != null ? fullFrameInfo.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nonceStep);
        dest.writeString(filename);
        dest.writeParcelable(fullFrameInfo, flags);
    }

    String getFilename() {
        return filename;
    }

    FullFrameInfo getFrameInfo() {
        return fullFrameInfo;
    }

    int getNonceStep() {
        return nonceStep;
    }

    void setFilename(String filename) {
        this.filename = filename;
    }

    void setFrameInfo(FullFrameInfo frameInfo) {
        this.fullFrameInfo = frameInfo;
    }

    void setNonceStep(int nonceStep) {
        this.nonceStep = nonceStep;
    }
}

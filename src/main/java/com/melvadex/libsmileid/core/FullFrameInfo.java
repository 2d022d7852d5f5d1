/*
 * Describes one saved full frame (smile value, file name, timestamp, orientation, and EXIF image
 * width and length) in a form Gson can map through the @SerializedName keys and Android can pass
 * as a Parcel. The constructor fills in the smile value, file name and timestamp, and setExifData
 * adds orientation and dimensions afterwards. writeToParcel and the Parcel constructor must handle
 * the same six fields in the same order, and equals and hashCode both cover all six so they stay
 * consistent.
 */
package com.melvadex.libsmileid.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.exifinterface.media.ExifInterface;

import com.google.gson.annotations.SerializedName;

/**
 * Simple DTO
 */

class FullFrameInfo implements Parcelable {

    /**
     * Dimensions are strings defaulting to 0, so a frame without EXIF data still reports a value.
     */
    @SerializedName("imageWidth")
    private String imageWidth = "0";
    @SerializedName("imageLength")
    private String imageLength = "0";
    @SerializedName("orientation")
    private int orientation;
    @SerializedName("dateTime")
    private String dateTime;
    @SerializedName("smileValue")
    private double smileValue;
    @SerializedName("fileName")
    private String fileName;


    /***
     * creates full frame info for a frame
     * @param smileValue rating for frame
     * @param fileName saved filename
     * @param dateTime current date
     */
    FullFrameInfo(double smileValue, String fileName, String dateTime) {
        // Orientation stays 0 and both dimensions stay at their default of 0 until setExifData
        // runs.
        this.smileValue = smileValue;
        this.dateTime = dateTime;
        this.fileName = fileName;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int orientation, then the length, width and
     * date strings, the smile double, then the file name; swapping any read shifts every later
     * field.
     */
    protected FullFrameInfo(Parcel in) {
        orientation = in.readInt();
        imageLength = in.readString();
        imageWidth = in.readString();
        dateTime = in.readString();
        smileValue = in.readDouble();
        fileName = in.readString();
    }

    /**
     * Android unmarshals Parcelable types through this public static CREATOR field.
     */
    public static final Creator<FullFrameInfo> CREATOR = new Creator<FullFrameInfo>() {
        @Override
        public FullFrameInfo createFromParcel(Parcel in) {
            return new FullFrameInfo(in);
        }

        @Override
        public FullFrameInfo[] newArray(int size) {
            return new FullFrameInfo[size];
        }
    };

    /***
     * adds exif info to existing frame
     * @param orientation orientation
     * @param exifInterface exif info
     */
    void setExifData(int orientation, ExifInterface exifInterface) {
        this.orientation = orientation;
        // With a null ExifInterface, only orientation changes and the earlier dimensions are kept;
        // with one, getAttribute returns null for an absent tag, and that null replaces the 0
        // default.
        if (exifInterface != null) {
            imageLength = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            imageWidth = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
        }
    }

    int getOrientation() {
        return orientation;
    }

    String getImageWidth() {
        return imageWidth;
    }

    String getDateTime() {
        return dateTime;
    }

    void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    String getImageLength() {
        return imageLength;
    }

    void setSmileValue(double smileValue) {
        this.smileValue = smileValue;
    }

    double getSmileValue() {
        return smileValue;
    }

    public String getFileName() {
        return fileName;
    }

    void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    void setImageLength(String imageLength) {
        this.imageLength = imageLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FullFrameInfo)) return false;

        FullFrameInfo that = (FullFrameInfo) o;

        if (orientation != that.orientation) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // doubleToLongBits in hashCode.
        if (Double.compare(that.smileValue, smileValue) != 0) return false;
        if (imageLength != null ? !imageLength.equals(that.imageLength) : that.imageLength != null)
            return false;
        if (imageWidth != null ? !imageWidth.equals(that.imageWidth) : that.imageWidth != null)
            return false;
        if (dateTime != null ? !dateTime.equals(that.dateTime) : that.dateTime != null)
            return false;
        return fileName != null ? fileName.equals(that.fileName) : that.fileName == null;

    }

    @Override
    public int hashCode() {
        int result = orientation;
        result = 31 * result + (imageLength != null ? imageLength.hashCode() : 0);
        result = 31 * result + (imageWidth != null ? imageWidth.hashCode() : 0);
        result = 31 * result + (dateTime != null ? dateTime.hashCode() : 0);
        long temp;
        temp = Double.doubleToLongBits(smileValue);
        // Folds the 64-bit pattern into 32 bits by xoring its halves; for -0.0 the bits
        // 0x8000000000000000 give 0x80000000, while 0.0 contributes 0.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (fileName != null ? fileName.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orientation);
        dest.writeString(imageLength);
        dest.writeString(imageWidth);
        dest.writeString(dateTime);
        dest.writeDouble(smileValue);
        dest.writeString(fileName);
    }
}

/*
 * Collects the images of one capture session: a list of selfies, optional front and back ID card
 * images and an image taken from a document. It also holds a response code, a reference ID and a
 * captured-image count. getAllCapturedImages flattens the images into one list, and the whole
 * state can be passed as a Parcel or serialized.
 */
package com.melvadex.libsmileid.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

class CapturedImagesManager implements Serializable, Parcelable {

    //The collection of selfie capture images
    private ArrayList<CapturedImage> selfieCapturedImages = new ArrayList<>();
    //The ID card image metadata
    private CapturedImage idCardCapturedImage = null;
    //The ID card back image metadata
    private CapturedImage idCardBackCapturedImage = null;

    //The image extracted from the document
    private CapturedImage extractedImageFromIdCapData;

    //The response code of the selfie capture.
    private int captureSelfieResponseCode;
    //The reference ID.
    private byte[] referenceID;
    //A count for the number of images captured.
    private int numImagesCaptured;

    private static final long serialVersionUID = 1L;

    static final Creator<CapturedImagesManager> CREATOR = new Creator<CapturedImagesManager>() {
        @Override
        public CapturedImagesManager createFromParcel(Parcel in) {
            return new CapturedImagesManager(in);
        }

        @Override
        public CapturedImagesManager[] newArray(int size) {
            return new CapturedImagesManager[size];
        }
    };

    CapturedImagesManager(){}

    /**
     * Reads in the order writeToParcel writes: response code, reference ID, image count, selfie
     * list, then front ID, back ID and extracted image. A reference ID or image written as null
     * comes back as null.
     */
    private CapturedImagesManager(Parcel in) {
        captureSelfieResponseCode = in.readInt();
        referenceID = in.createByteArray();
        numImagesCaptured = in.readInt();
        // Replaces the list from the field initializer with the unparcelled list.
        selfieCapturedImages = in.createTypedArrayList(CapturedImage.CREATOR);
        idCardCapturedImage = in.readParcelable(CapturedImage.class.getClassLoader());
        idCardBackCapturedImage = in.readParcelable(CapturedImage.class.getClassLoader());
        extractedImageFromIdCapData = in.readParcelable(CapturedImage.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(captureSelfieResponseCode);
        dest.writeByteArray(referenceID);
        dest.writeInt(numImagesCaptured);
        dest.writeTypedList(selfieCapturedImages);
        dest.writeParcelable(idCardCapturedImage, flags);
        dest.writeParcelable(idCardBackCapturedImage, flags);
        dest.writeParcelable(extractedImageFromIdCapData, flags);
    }

    int getCaptureSelfieResponseCode() {
        return captureSelfieResponseCode;
    }

    public CapturedImage getExtractedImageFromIdCapData() {
        return extractedImageFromIdCapData;
    }

    /**
     * This count is stored on its own and is not derived from the selfie list; addSelfieCapData
     * and clearSelfiesEntry do not change it.
     */
    int getNumImagesCaptured() {
        return numImagesCaptured;
    }

    byte[] getReferenceID() {
        return referenceID;
    }

    /**
     * The ID images are optional, and their presence is shown only by a non-null reference.
     */
    public boolean hasIdCardBackImage() {
        return idCardBackCapturedImage != null;
    }

    public boolean hasIdCardImage() {
        return idCardCapturedImage != null;
    }

    void setCaptureSelfieResponseCode(int captureSelfieResponseCode) {
        this.captureSelfieResponseCode = captureSelfieResponseCode;
    }

    public void setExtractedImageFromIdCapData(CapturedImage capturedImage) {
        this.extractedImageFromIdCapData = capturedImage;
    }

    public void setIdCardBackCapdata(CapturedImage idCardBackCardCaptureMetaData) {
        this.idCardBackCapturedImage = idCardBackCardCaptureMetaData;
    }

    public void setIdCardCapdata(CapturedImage idCardCaptureMetaData) {
        this.idCardCapturedImage = idCardCaptureMetaData;
    }

    void setNumImagesCaptured(int numImagesCaptured) {
        this.numImagesCaptured = numImagesCaptured;
    }

    void setReferenceID(byte[] referenceID) {
        this.referenceID = referenceID;
    }

    ArrayList<CapturedImage> getAllCapturedImages() {
        // Copies the selfie references into a new list, so adding to or clearing the result leaves
        // the stored selfies unchanged. Three selfies plus a front ID image give four entries:
        // selfies first, then front, back and extracted image, with absent ones skipped.
        ArrayList<CapturedImage> allImages = new ArrayList<>(this.selfieCapturedImages);
        if (this.idCardCapturedImage != null) {
            allImages.add(this.idCardCapturedImage);
        }

        if (this.idCardBackCapturedImage != null) allImages.add(idCardBackCapturedImage);

        if (this.extractedImageFromIdCapData != null) allImages.add(this.extractedImageFromIdCapData);

        return allImages;
    }

    public boolean hasSelfies() {
        return !selfieCapturedImages.isEmpty();
    }

    /**
     * Empties only the selfie list; the ID images, count and reference ID are kept.
     */
    void clearSelfiesEntry() {
        selfieCapturedImages.clear();
    }

    void addSelfieCapData(CapturedImage selfieCaptureMetaData) {
        selfieCapturedImages.add(selfieCaptureMetaData);
    }
}

/*
 * Keeps one process-wide store of capture state: selfie, front and back ID card images, a user
 * image, a face taken from the card, captured frames, per-lens characteristics and preview size
 * lists. Code obtains the shared object through getInstance, writes values through setters, and
 * later reads them back either as raw bytes or decoded into a Bitmap. Decoding starts at an offset
 * that a new CaptureConfig supplies on each call. Two public static fields hold a bitmap and a
 * byte array outside the instance, and the constants fix file names, a key name and selfie result
 * codes.
 */
package com.melvadex.libsmileid.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public final class LanreNixSingleton {
    /**
     * Static and mutable, so these are shared by all callers apart from the instance and are not
     * cleared by anything in this class.
     */
    public static Bitmap fbBitmap;
    public static byte[] bytesFBUserImage;
    public static final String EXTRACTED_ID_CARD_FRAME_NAME = "SID_Cropped_ID.jpg";
    public static final String JSON_NAME = "info";
    static final String ID_CARD_FRAME_NAME = "SID_IDCard.jpg";
    static final String ID_CARD_BACK_FRAME_NAME = "SID_IDCard_Back.jpg";
    static final String PREVIEW_FRAME_NAME = "SID_Preview_Full.jpg";
    static final String FB_USER_FRAME_NAME = "SID_FBUser.jpg";
    static final int SELFIE_RESPONSE_CODE_SUCCESS = 0;
    static final int SELFIE_RESPONSE_CODE_MAX_FRAME_TIMEOUT = 1;
    /**
     * Created on the first getInstance call and never replaced here, so stored images stay alive
     * until a setter overwrites them or the process ends.
     */
    private static LanreNixSingleton instance = null;
    private CapturedImagesManager capturedImagesManager = null;
    private LensCharacteristics lensCharacteristicsFront;
    private LensCharacteristics lensCharacteristicsBack;
    private FrameData previewFrame;
    private ArrayList<Camera.Size> previewSizeListFront;
    private ArrayList<Camera.Size> previewSizeListBack;
    /**
     * Starts as an empty ArrayList from the constructor; setFramesList can swap in any list,
     * including null, and getFramesList hands out that same list for callers to mutate.
     */
    private List<FrameData> framesList;
    private byte[] selfieImageUI;
    private byte[] IDCardImageUI;
    private byte[] IDCardBackImageUI;
    private byte[] fbUserImage;
    private FrameData extractedFaceFromIdFrameData;
    private byte[] extractedFaceFromCard;


    /**
     * Private so getInstance is the only way in; every image array starts null, so the getters and
     * Bitmap helpers return null until something is stored.
     */
    private LanreNixSingleton() {
        selfieImageUI = null;
        IDCardImageUI = null;
        IDCardBackImageUI = null;
        fbUserImage = null;
        framesList = new ArrayList<>();
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two instances; the setters
     * below are not synchronized.
     */
    public static synchronized LanreNixSingleton getInstance() {
        if (instance == null) {
            instance = new LanreNixSingleton();
        }
        return instance;
    }

    /**
     * Returns null when no selfie bytes are stored; otherwise decodes from the offset read from
     * CaptureConfig, and BitmapFactory also yields null if the bytes are not a decodable image.
     */
    public Bitmap getSelfieImageUIAsBmp(final Context context) {
        if (selfieImageUI != null) {
            final CaptureConfig captureConfig = new CaptureConfig(context);
            return BitmapFactory.decodeByteArray(selfieImageUI, captureConfig.getScalingOffset(), selfieImageUI.length);
        } else {
            return null;
        }
    }

    /**
     * Two-argument form always writes the front side by passing true as isFront.
     */
    public void setIDCardImageUI(byte[] idCardImageUI, final String imageExtension) {
        setIDCardImageUI(idCardImageUI, imageExtension, true);
    }

    /**
     * Decodes only the front card image; the back image is reachable only as bytes through
     * getIDCardImageUI with isFront false.
     */
    public Bitmap getIDCardImageUIAsBmp(final Context context, final String imageExtension) {
        if (IDCardImageUI != null) {
            final byte[] bytes = IDCardImageUI;
            final CaptureConfig captureConfig = new CaptureConfig(context);
            return BitmapFactory.decodeByteArray(bytes, captureConfig.getScalingOffset(), bytes.length);
        } else {
            return null;
        }
    }

    CapturedImagesManager getCapturedImagesManager() {
        return capturedImagesManager;
    }

    void setCapturedImagesManager(CapturedImagesManager capturedImagesManager) {
        this.capturedImagesManager = capturedImagesManager;
    }

    public byte[] getExtractedFaceFromCard() {
        return extractedFaceFromCard;
    }

    public void setExtractedFaceFromCard(byte[] extractedFaceFromCard) {
        this.extractedFaceFromCard = extractedFaceFromCard;
    }

    public FrameData getExtractedFaceFromIdFrameData() {
        return extractedFaceFromIdFrameData;
    }

    public void setExtractedFaceFromIdFrameData(FrameData extractedFaceFromIdFrameData) {
        this.extractedFaceFromIdFrameData = extractedFaceFromIdFrameData;
    }

    public byte[] getFBUserImage() {
        return fbUserImage;
    }

    public void setFBUserImage(byte[] fbUserImage) {
        this.fbUserImage = fbUserImage;
    }

    List<FrameData> getFramesList() {
        return this.framesList;
    }

    void setFramesList(List<FrameData> framesList) {
        this.framesList = framesList;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to it show up for
     * every later reader.
     */
    public byte[] getIDCardImageUI(final boolean isFront, final String imageExtension) {
        if (isFront) {
            return IDCardImageUI;
        } else {
            return IDCardBackImageUI;
        }
    }

    /**
     * The imageExtension argument plays no part in storage; only isFront chooses whether the front
     * or the back field is overwritten.
     */
    public void setIDCardImageUI(byte[] image, final String imageExtension, final boolean isFront) {
        if (isFront) {
            this.IDCardImageUI = image;
        } else {
            this.IDCardBackImageUI = image;
        }
    }

    LensCharacteristics getLensCharacteristicsBack() {
        return lensCharacteristicsBack;
    }

    void setLensCharacteristicsBack(LensCharacteristics lensCharacteristicsBack) {
        this.lensCharacteristicsBack = lensCharacteristicsBack;
    }

    LensCharacteristics getLensCharacteristicsFront() {
        return lensCharacteristicsFront;
    }

    void setLensCharacteristicsFront(LensCharacteristics lensCharacteristicsFront) {
        this.lensCharacteristicsFront = lensCharacteristicsFront;
    }

    FrameData getPreviewFrame() {
        return previewFrame;
    }

    void setPreviewFrame(FrameData previewFrame) {
        this.previewFrame = previewFrame;
    }

    ArrayList<Camera.Size> getPreviewSizeListBack() {
        return previewSizeListBack;
    }

    public void setPreviewSizeListBack(ArrayList<Camera.Size> previewSizeListBack) {
        this.previewSizeListBack = previewSizeListBack;
    }

    ArrayList<Camera.Size> getPreviewSizeListFront() {
        return previewSizeListFront;
    }

    void setPreviewSizeListFront(ArrayList<Camera.Size> previewSizeListFront) {
        this.previewSizeListFront = previewSizeListFront;
    }

    public byte[] getSelfieImageUI() {
        return selfieImageUI;
    }

    public void setSelfieImageUI(byte[] image) {
        this.selfieImageUI = image;
    }
}

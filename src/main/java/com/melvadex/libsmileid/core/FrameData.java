/*
 * Holds one camera frame and the results computed for it: the raw bytes, a frame number, a smile
 * value, a timestamp string, a left/top/right/bottom box, width and height, the aExif value, a
 * flag for a thrown vision exception and a ProcessResult. Most accessors are package-private, so
 * only code in this package can read the bounds or bytes, while width, height, the exception flag
 * and the ProcessResult also have public setters.
 */
package com.melvadex.libsmileid.core;

import com.melvadex.libsmileid.coreNative.ProcessResult;

import java.io.Serializable;

/**
 * Stores data that relates to capturing and processing of a frame retrieved from the camera.
 */

public class FrameData implements Serializable {

    /**
     * Java serialization checks this value on read and throws InvalidClassException on a mismatch;
     * a non-null processResult can only be serialized if ProcessResult itself is serializable.
     */
    private static final long serialVersionUID = 1L;
    private int frameNum;
    private byte[] frameBytes;
    private double smileValue = 0.0;
    private String dateTime;
    private int left;
    private int top;
    private int right;
    private int bottom;
    /**
     * Width and height start at 0 and are set only through their setters; neither constructor
     * touches them.
     */
    private int width = 0;
    private int height = 0;
    private boolean visionExceptionThrown;
    private ProcessResult processResult;
    private int aExif;

    /**
     * @param frameNum integer of this frame
     * @param frameBytes byte array
     * @param smileValue smile value of the frame
     * @param dateTime current date
     */
    public FrameData(int frameNum, byte[] frameBytes, double smileValue, String dateTime) {
        // The array reference is stored as given, not copied, so later changes by the caller show
        // through getFrameBytes.
        this.frameNum = frameNum;
        this.frameBytes = frameBytes;
        this.smileValue = smileValue;
        this.dateTime = dateTime;
    }

    /**
     * Leaves every field at its default: null bytes and timestamp, zero bounds and a zero smile
     * value.
     */
    public FrameData() {
    }

    @Override
    public String toString() {
        // frameBytes is left out, so logging a frame does not print the image data.
        return "FrameData{" +
                "frameNum=" + frameNum +
                ", smileValue=" + smileValue +
                ", dateTime='" + dateTime + '\'' +
                ", left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", width=" + width +
                ", height=" + height +
                ", aExif=" + aExif +
                ",exceptionThrown" + visionExceptionThrown +
                ", processResult=" + processResult +
                '}';
    }

    int getBottom() {
        return bottom;
    }

    int getLeft() {
        return left;
    }

    String getDateTime() {
        return dateTime;
    }

    void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    byte[] getFrameBytes() {
        return frameBytes;
    }

    void setFrameBytes(byte[] frameBytes) {
        this.frameBytes = frameBytes;
    }

    int getTop() {
        return top;
    }

    void setFrameNum(int frameNum) {
        this.frameNum = frameNum;
    }

    int getRight() {
        return right;
    }

    void setTop(int top) {
        this.top = top;
    }

    int getFrameNum() {
        return frameNum;
    }

    void setRight(int right) {
        this.right = right;
    }

    double getSmileValue() {
        return smileValue;
    }

    void setLeft(int left) {
        this.left = left;
    }

    void setSmileValue(double smileValue) {
        this.smileValue = smileValue;
    }

    void setBottom(int bottom) {
        this.bottom = bottom;
    }

    void setAExif(int aExif) {
        this.aExif = aExif;
    }

    int getAExif() {
        return aExif;
    }

    int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setVisionExceptionThrown(boolean visionExceptionThrown) {
        this.visionExceptionThrown = visionExceptionThrown;
    }

    /**
     * Returns the stored ProcessResult field; the accessor name differs from the field name.
     */
    public ProcessResult getBrightnessValues() {
        return processResult;
    }

    public void setBrightnessValues(ProcessResult processResult) {
        this.processResult = processResult;
    }
}

/*
 * Holds the settings for a selfie capture flow: prompt, tip, title and button texts, color and
 * style strings, overlay size and thickness, and a few on/off flags. The fields are private and
 * have no setters on this class, so only the nested Builder and the Parcel constructor assign
 * them, while public getters read them back. The object crosses component boundaries as a
 * Parcelable: writeToParcel flattens every field in one fixed order, and CREATOR calls the Parcel
 * constructor, which reads them back in that same order. build() hands out the builder's own
 * instance, so the builder and the config it returned share state.
 */
package com.lanrenix.smileidui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Configuration for selfie capture
 *
 * Use {@link Builder} to build a {@link SIDSelfieCaptureConfig}
 *
 * @see Builder
 * @see SIDSelfieCaptureConfig.Builder#build()
 * @see SIDSelfieCaptureConfig.CameraFace
 */
public class SIDSelfieCaptureConfig implements Parcelable {
    /**
     * Each initializer is the value a config keeps unless a Builder setter replaces it, so a
     * Builder with no setter calls still yields a fully populated config; the Parcel constructor
     * overwrites every one of these fields.
     */
    private CameraFace cameraFace = CameraFace.FRONT;
    private boolean manualCapture = false;
    private boolean flashScreen = true;
    /**
     * The text fields hold user-facing strings exactly as given; a setter may store null, and
     * writeString/readString carry null through a parcel round trip as null.
     */
    private String promptDefault = "Smile for the camera";
    private String promptFaceNotFound = "Please move your face inside the oval";
    private String promptMoveCloser = "Please move closer";
    private String promptDoSmile = "Please smile";
    private String promptCapturing = "Capturing selfie, please stay still";
    private String promptFaceTooClose = "Please move back";
    private String promptTooDark = "Insufficient light";
    private String promptBlurry = "Please keep your camera still";
    private String promptIdle = "Camera has been idle for too long";
    private String promptCompatibilityMode = "This device does not support selfie capture";
    private String captureTip = "Put your face inside the oval frame and wait until it turns blue";
    private String captureTitle = "Take a Selfie";
    private String reviewTitle = "Review Selfie";
    private String reviewPrompt = "Is this clear enough?";
    private String reviewTip = "Make sure your face is clear enough & the photo is not blurry";
    private String reviewConfirmButton = "Yes, use this one";
    private String reviewRetakeButton = "Retake Selfie";
    /**
     * Color defaults are hex strings, some with eight digits and some with six; this class only
     * stores and parcels them, so a malformed color is not detected here.
     */
    private String capturingProgressColor = "#FFFF0000";
    private String capturedProgressColor = "#CC0EA5DE";
    private String reviewConfirmButtonColorStateList = "#17A3DC";
    private String reviewRetakeButtonColorStateList = "#242F40";
    private String reviewConfirmButtonStyle = "#FFFFFF";
    private String reviewRetakeButtonStyle = "#FFFFFF";
    private String overlayColor = "#FFFFFF";
    /**
     * overlayAlpha and the other int settings are stored without range checks, so a
     * caller-supplied value outside the default's range passes through unchanged.
     */
    private int overlayAlpha = 255;
    private int overlayThickness = 16;
    private boolean isOverlayDotted = false;
    private boolean isCaptureFullScreen = false;
    /**
     * The style fields default to the empty string rather than null, and an empty string survives
     * the parcel round trip as empty.
     */
    private String promptStyle = "";
    private String tipStyle = "";
    private String reviewPromptStyle = "";
    private String reviewTipStyle = "";
    private String titleStyle = "";
    private int overlayWidth = 250;
    private int overlayHeight = 300;
    /**
     * No initializer here, so Java's default of false applies to any config whose builder never
     * called setIsWhiteLabeled.
     */
    private boolean isWhiteLabeled;

    /**
     * Package-private, so code outside this package obtains instances only through Builder or by
     * unparceling via CREATOR.
     */
    SIDSelfieCaptureConfig() {}

    /**
     * Parcel carries no field names or tags, so this constructor must read each value in exactly
     * the order writeToParcel wrote it; a mismatch either assigns values to the wrong fields or
     * throws when types disagree.
     */
    protected SIDSelfieCaptureConfig(Parcel in) {
        // valueOf throws IllegalArgumentException when the stored name matches no CameraFace
        // constant.
        cameraFace = CameraFace.valueOf(in.readString());
        // Booleans arrive as single bytes, and any nonzero byte reads as true; writeToParcel only
        // ever writes 1 or 0.
        manualCapture = in.readByte() != 0;
        flashScreen = in.readByte() != 0;
        promptDefault = in.readString();
        promptFaceNotFound = in.readString();
        promptMoveCloser = in.readString();
        promptDoSmile = in.readString();
        promptCapturing = in.readString();
        promptFaceTooClose = in.readString();
        promptTooDark = in.readString();
        promptBlurry = in.readString();
        promptIdle = in.readString();
        promptCompatibilityMode = in.readString();
        captureTip = in.readString();
        captureTitle = in.readString();
        reviewTitle = in.readString();
        reviewPrompt = in.readString();
        reviewTip = in.readString();
        reviewConfirmButton = in.readString();
        reviewRetakeButton = in.readString();
        capturingProgressColor = in.readString();
        capturedProgressColor = in.readString();
        reviewConfirmButtonColorStateList = in.readString();
        reviewRetakeButtonColorStateList = in.readString();
        reviewConfirmButtonStyle = in.readString();
        reviewRetakeButtonStyle = in.readString();
        overlayColor = in.readString();
        // The int fields are interleaved between the strings here in the same positions as the
        // writeInt calls, so moving one side without the other shifts every later read.
        overlayAlpha = in.readInt();
        overlayThickness = in.readInt();
        isOverlayDotted = in.readByte() != 0;
        isCaptureFullScreen = in.readByte() != 0;
        promptStyle = in.readString();
        tipStyle = in.readString();
        reviewPromptStyle = in.readString();
        reviewTipStyle = in.readString();
        titleStyle = in.readString();
        // Overlay width then height, matching the writeInt order.
        overlayWidth = in.readInt();
        overlayHeight = in.readInt();
        // Last value read; a new field must be appended both here and at the end of writeToParcel
        // to keep the two sequences aligned.
        isWhiteLabeled = in.readByte() != 0;
    }

    /**
     * Writes all thirty-nine fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum goes in by name rather than ordinal, so reordering CameraFace constants does
        // not change which value is restored; a null cameraFace makes this call throw
        // NullPointerException.
        dest.writeString(cameraFace.name());
        // Booleans become one byte each, 1 for true and 0 for false, read back with a nonzero
        // test.
        dest.writeByte((byte) (manualCapture ? 1 : 0));
        dest.writeByte((byte) (flashScreen ? 1 : 0));
        dest.writeString(promptDefault);
        dest.writeString(promptFaceNotFound);
        dest.writeString(promptMoveCloser);
        dest.writeString(promptDoSmile);
        dest.writeString(promptCapturing);
        dest.writeString(promptFaceTooClose);
        dest.writeString(promptTooDark);
        dest.writeString(promptBlurry);
        dest.writeString(promptIdle);
        dest.writeString(promptCompatibilityMode);
        dest.writeString(captureTip);
        dest.writeString(captureTitle);
        dest.writeString(reviewTitle);
        dest.writeString(reviewPrompt);
        dest.writeString(reviewTip);
        dest.writeString(reviewConfirmButton);
        dest.writeString(reviewRetakeButton);
        dest.writeString(capturingProgressColor);
        dest.writeString(capturedProgressColor);
        dest.writeString(reviewConfirmButtonColorStateList);
        dest.writeString(reviewRetakeButtonColorStateList);
        dest.writeString(reviewConfirmButtonStyle);
        dest.writeString(reviewRetakeButtonStyle);
        dest.writeString(overlayColor);
        // Alpha and thickness are written as ints right after overlayColor, mirroring the reads in
        // the constructor.
        dest.writeInt(overlayAlpha);
        dest.writeInt(overlayThickness);
        // Dotted then full-screen, in the same order the constructor decodes them.
        dest.writeByte((byte) (isOverlayDotted ? 1 : 0));
        dest.writeByte((byte) (isCaptureFullScreen ? 1 : 0));
        dest.writeString(promptStyle);
        dest.writeString(tipStyle);
        dest.writeString(reviewPromptStyle);
        dest.writeString(reviewTipStyle);
        dest.writeString(titleStyle);
        dest.writeInt(overlayWidth);
        dest.writeInt(overlayHeight);
        // Final write; anything added after this line must also be read last in the constructor.
        dest.writeByte((byte) (isWhiteLabeled ? 1 : 0));
    }

    /**
     * Zero tells the framework that the flattened contents include no special objects such as file
     * descriptors, which holds since every field is a string, int, byte or enum name.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel, so its name and modifiers must stay as they are.
     */
    public static final Creator<SIDSelfieCaptureConfig> CREATOR = new Creator<SIDSelfieCaptureConfig>() {
        @Override
        public SIDSelfieCaptureConfig createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes values from the parcel's
            // current position onward.
            return new SIDSelfieCaptureConfig(in);
        }

        @Override
        public SIDSelfieCaptureConfig[] newArray(int size) {
            // Returns an array of nulls, which the framework fills when unparceling arrays of
            // configs.
            return new SIDSelfieCaptureConfig[size];
        }
    };

    /**
     * The getters return stored references and values directly; strings are immutable, so callers
     * cannot alter a config through what they receive, but a value set to null comes back as null.
     */
    public CameraFace getCameraFace() {
        return cameraFace;
    }

    public String getCaptureTip() {
        return captureTip;
    }

    public String getCaptureTitle() {
        return captureTitle;
    }

    public String getCapturedProgressColor() {
        return capturedProgressColor;
    }

    public String getCapturingProgressColor() {
        return capturingProgressColor;
    }

    /**
     * Returned as stored, with no clamping to any alpha range.
     */
    public int getOverlayAlpha() {
        return overlayAlpha;
    }

    public String getOverlayColor() {
        return overlayColor;
    }

    /**
     * Height and width are returned as set, with defaults 300 and 250 when untouched.
     */
    public int getOverlayHeight() {
        return overlayHeight;
    }

    public int getOverlayThickness() {
        return overlayThickness;
    }

    public int getOverlayWidth() {
        return overlayWidth;
    }

    public String getPromptBlurry() {
        return promptBlurry;
    }

    public String getPromptCapturing() {
        return promptCapturing;
    }

    public String getPromptCompatibilityMode() {
        return promptCompatibilityMode;
    }

    public String getPromptDefault() {
        return promptDefault;
    }

    public String getPromptDoSmile() {
        return promptDoSmile;
    }

    public String getPromptFaceNotFound() {
        return promptFaceNotFound;
    }

    public String getPromptFaceTooClose() {
        return promptFaceTooClose;
    }

    public String getPromptIdle() {
        return promptIdle;
    }

    public String getPromptMoveCloser() {
        return promptMoveCloser;
    }

    /**
     * Style getters return the empty string by default, which callers see whenever no style was
     * supplied.
     */
    public String getPromptStyle() {
        return promptStyle;
    }

    public String getPromptTooDark() {
        return promptTooDark;
    }

    public String getReviewConfirmButton() {
        return reviewConfirmButton;
    }

    /**
     * Returns the color string set through setReviewConfirmButtonColor, whose name differs from
     * this field's.
     */
    public String getReviewConfirmButtonColorStateList() {
        return reviewConfirmButtonColorStateList;
    }

    public String getReviewConfirmButtonStyle() {
        return reviewConfirmButtonStyle;
    }

    public String getReviewPrompt() {
        return reviewPrompt;
    }

    public String getReviewPromptStyle() {
        return reviewPromptStyle;
    }

    public String getReviewRetakeButton() {
        return reviewRetakeButton;
    }

    /**
     * Paired with setReviewRetakeButtonColor, which writes this field.
     */
    public String getReviewRetakeButtonColorStateList() {
        return reviewRetakeButtonColorStateList;
    }

    public String getReviewRetakeButtonStyle() {
        return reviewRetakeButtonStyle;
    }

    public String getReviewTip() {
        return reviewTip;
    }

    public String getReviewTipStyle() {
        return reviewTipStyle;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public String getTipStyle() {
        return tipStyle;
    }

    public String getTitleStyle() {
        return titleStyle;
    }

    /**
     * The boolean getters report flags that only the Builder or unparceling can change.
     */
    public boolean isCaptureFullScreen() {
        return isCaptureFullScreen;
    }

    public boolean isFlashScreen() {
        return flashScreen;
    }

    public boolean isManualCapture() {
        return manualCapture;
    }

    public boolean isOverlayDotted() {
        return isOverlayDotted;
    }

    /**
     * False unless setIsWhiteLabeled(true) was called before the config was used or parceled.
     */
    public boolean isWhiteLabeled() {
        return isWhiteLabeled;
    }

    /**
     * Camera lens to be used for capture
     */
    public enum CameraFace {
        /**
         * writeToParcel stores these constants by name, so renaming one stops previously parceled
         * values from restoring.
         */
        FRONT,
        BACK
    }

    /**
     * Fluent builder: every setter writes directly into one held config and returns this, so calls
     * chain in any order and a later call for the same field overwrites an earlier one.
     */
    public static final class Builder {
        /**
         * The single config this builder mutates; it is created once and never replaced.
         */
        private final SIDSelfieCaptureConfig sidSelfieCaptureConfig;

        public Builder() {
            // Created with all field defaults at builder construction, so each Builder owns
            // exactly one config for its whole life.
            sidSelfieCaptureConfig = new SIDSelfieCaptureConfig();
        }

        /**
         * See {@link SIDSelfieCaptureConfig#cameraFace}
         */
        public Builder setCameraFace(CameraFace cameraFace) {
            // Accepts null without checking, but a null camera face makes writeToParcel throw when
            // the config is parceled.
            sidSelfieCaptureConfig.cameraFace = cameraFace;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#manualCapture}
         */
        public Builder setManualCapture(boolean manualCapture) {
            // Stored as given; the flag travels through a parcel as a single byte.
            sidSelfieCaptureConfig.manualCapture = manualCapture;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#flashScreen}
         */
        public Builder setFlashScreen(boolean flashScreen) {
            sidSelfieCaptureConfig.flashScreen = flashScreen;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#promptFaceNotFound}
         */
        public Builder setPromptFaceNotFound(String promptFaceNotFound) {
            sidSelfieCaptureConfig.promptFaceNotFound = promptFaceNotFound;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#promptMoveCloser}
         */
        public Builder setPromptMoveCloser(String promptMoveCloser) {
            sidSelfieCaptureConfig.promptMoveCloser = promptMoveCloser;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#promptDoSmile}
         */
        public Builder setPromptDoSmile(String promptDoSmile) {
            sidSelfieCaptureConfig.promptDoSmile = promptDoSmile;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#promptCapturing}
         */
        public Builder setPromptCapturing(String promptCapturing) {
            sidSelfieCaptureConfig.promptCapturing = promptCapturing;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#promptFaceTooClose}
         */
        public Builder setPromptFaceTooClose(String promptFaceTooClose) {
            sidSelfieCaptureConfig.promptFaceTooClose = promptFaceTooClose;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#promptTooDark}
         */
        public Builder setPromptTooDark(String promptTooDark) {
            sidSelfieCaptureConfig.promptTooDark = promptTooDark;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#promptBlurry}
         */
        public Builder setPromptBlurry(String promptBlurry) {
            sidSelfieCaptureConfig.promptBlurry = promptBlurry;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#promptIdle}
         */
        public Builder setPromptIdle(String promptIdle) {
            sidSelfieCaptureConfig.promptIdle = promptIdle;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#promptCompatibilityMode}
         */
        public Builder setPromptCompatibilityMode(String promptCompatibilityMode) {
            sidSelfieCaptureConfig.promptCompatibilityMode = promptCompatibilityMode;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#capturingProgressColor}
         */
        public Builder setCapturingProgressColor(String capturingProgressColor) {
            // Stored as raw text with no color parsing, so format errors surface only where the
            // string is later interpreted.
            sidSelfieCaptureConfig.capturingProgressColor = capturingProgressColor;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#capturedProgressColor}
         */
        public Builder setCapturedProgressColor(String capturedProgressColor) {
            sidSelfieCaptureConfig.capturedProgressColor = capturedProgressColor;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#captureTip}
         */
        public Builder setCaptureTip(String captureTip) {
            sidSelfieCaptureConfig.captureTip = captureTip;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#promptDefault}
         */
        public Builder setPromptDefault(String promptDefault) {
            sidSelfieCaptureConfig.promptDefault = promptDefault;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#captureTitle}
         */
        public Builder setCaptureTitle(String captureTitle) {
            sidSelfieCaptureConfig.captureTitle = captureTitle;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#reviewTitle}
         */
        public Builder setReviewTitle(String reviewTitle) {
            sidSelfieCaptureConfig.reviewTitle = reviewTitle;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#reviewPrompt}
         */
        public Builder setReviewPrompt(String reviewPrompt) {
            sidSelfieCaptureConfig.reviewPrompt = reviewPrompt;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#reviewTip}
         */
        public Builder setReviewTip(String reviewTip) {
            sidSelfieCaptureConfig.reviewTip = reviewTip;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#reviewConfirmButton}
         */
        public Builder setReviewConfirmButton(String reviewConfirmButton) {
            sidSelfieCaptureConfig.reviewConfirmButton = reviewConfirmButton;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#reviewRetakeButton}
         */
        public Builder setReviewRetakeButton(String reviewRetakeButton) {
            sidSelfieCaptureConfig.reviewRetakeButton = reviewRetakeButton;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#reviewConfirmButtonColorStateList}
         */
        public Builder setReviewConfirmButtonColor(String reviewConfirmButtonColorStateList) {
            // Writes reviewConfirmButtonColorStateList even though the setter's name drops the
            // ColorStateList suffix.
            sidSelfieCaptureConfig.reviewConfirmButtonColorStateList = reviewConfirmButtonColorStateList;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#reviewRetakeButtonColorStateList}
         */
        public Builder setReviewRetakeButtonColor(String reviewRetakeButtonColorStateList) {
            // Writes reviewRetakeButtonColorStateList, read back via
            // getReviewRetakeButtonColorStateList.
            sidSelfieCaptureConfig.reviewRetakeButtonColorStateList = reviewRetakeButtonColorStateList;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#reviewConfirmButtonStyle}
         */
        public Builder setReviewConfirmButtonStyle(String reviewConfirmButtonStyle) {
            sidSelfieCaptureConfig.reviewConfirmButtonStyle = reviewConfirmButtonStyle;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#reviewRetakeButtonStyle}
         */
        public Builder setReviewRetakeButtonStyle(String reviewRetakeButtonStyle) {
            sidSelfieCaptureConfig.reviewRetakeButtonStyle = reviewRetakeButtonStyle;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#overlayColor}
         */
        public Builder setOverlayColor(String overlayColor) {
            sidSelfieCaptureConfig.overlayColor = overlayColor;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#overlayAlpha}
         */
        public Builder setOverlayAlpha(int overlayAlpha) {
            // No range check: whatever int is passed is stored and parceled as is.
            sidSelfieCaptureConfig.overlayAlpha = overlayAlpha;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#overlayThickness}
         */
        public Builder setOverlayThickness(int overlayThickness) {
            // Also stored unchecked; zero or negative values pass through to the getter.
            sidSelfieCaptureConfig.overlayThickness = overlayThickness;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#isOverlayDotted}
         */
        public Builder setOverlayDotted(boolean overlayDotted) {
            sidSelfieCaptureConfig.isOverlayDotted = overlayDotted;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#isCaptureFullScreen}
         */
        public Builder setCaptureFullScreen(boolean captureFullScreen) {
            sidSelfieCaptureConfig.isCaptureFullScreen = captureFullScreen;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#promptStyle}
         */
        public Builder setPromptStyle(String promptStyle) {
            sidSelfieCaptureConfig.promptStyle = promptStyle;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#tipStyle}
         */
        public Builder setTipStyle(String tipStyle) {
            sidSelfieCaptureConfig.tipStyle = tipStyle;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#reviewPromptStyle}
         */
        public Builder setReviewPromptStyle(String reviewPromptStyle) {
            sidSelfieCaptureConfig.reviewPromptStyle = reviewPromptStyle;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#reviewTipStyle}
         */
        public Builder setReviewTipStyle(String reviewTipStyle) {
            sidSelfieCaptureConfig.reviewTipStyle = reviewTipStyle;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#titleStyle}
         */
        public Builder setTitleStyle(String titleStyle) {
            sidSelfieCaptureConfig.titleStyle = titleStyle;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#overlayWidth}
         */
        public Builder setOverlayWidth(int overlayWidth) {
            // Width and height are set independently with no validation and no check that they fit
            // the screen.
            sidSelfieCaptureConfig.overlayWidth = overlayWidth;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#overlayHeight}
         */
        public Builder setOverlayHeight(int overlayHeight) {
            sidSelfieCaptureConfig.overlayHeight = overlayHeight;
            return this;
        }

        /**
         * See {@link SIDSelfieCaptureConfig#isWhiteLabeled}
         */
        public Builder setIsWhiteLabeled(boolean isWhiteLabeled) {
            // Stores the flag that otherwise defaults to false.
            sidSelfieCaptureConfig.isWhiteLabeled = isWhiteLabeled;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy, so calling a setter after build()
         * changes the config already handed out, and repeated build() calls return the same
         * object.
         */
        public SIDSelfieCaptureConfig build() {
            return sidSelfieCaptureConfig;
        }
    }
}

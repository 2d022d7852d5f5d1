package com.melvadex.libsmileid.core;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.melvadex.libsmileid.R;

class CaptureConfig {
    // Default values that specify the minimum width for which a left and rights arc should be drawn
    // when the user's face is identified.
    private static final int DEFAULT_MIN_ARC_WIDTH = 10;
    // Default values that specify the maximum width for which a left and rights arc should be drawn
    // when the user's face is identified.
    private static final int DEFAULT_MAX_ARC_WIDTH = 10;
    // Default FPS used for both the suggested and the maximum FPS
    private static int DEFAULT_MAX_FPS = 5;
    // The minimum x value of any rectangle in which the user's face is bounded
    private static int DEFAULT_MIN_X = 128;
    // The minimum y value of any rectangle in which the user's face is bounded
    private static int DEFAULT_MIN_Y = 128;
    // Default number of images to capture
    private static int DEFAULT_NUM_IMAGES = 8;
    /**
     * The image formats are distinct bit flags (RAW = 1, PNG = 2, JPG = 4), so they can be tested
     * with a bit mask. The constructor stores JPG (4) as the single default.
     */
    static final int IMAGE_FORMAT_RAW = 1;
    static final int IMAGE_FORMAT_PNG = 1<<1;
    static final int IMAGE_FORMAT_JPG = 1<<2;
    /**
     * Default for maxFrameTimeout. It is a frame count (120), not a time.
     */
    private static final int DEFAULT_MAX_FRAMES = 120;
    /**
     * Default for toastDelay.
     */
    private static final int DEFAULT_TOAST_DELAY = 1000;
    /**
     * Default for toastDelayForSamePrompt. It is shorter than DEFAULT_TOAST_DELAY, so a repeated
     * prompt is shown again sooner.
     */
    private static final int DEFAULT_TOAST_DELAY_FOR_SAME_PROMPT = 100;
    /**
     * Default for IDCardDelay. It is not used for face toasts.
     */
    private static final int DEFAULT_TOAST_IDCARD_DELAY = 5;
    private static final boolean DEFAULT_IS_USE_ARC = true;
    private static final boolean DEFAULT_IS_USE_EMOTICON = false;
    private static float DEFAULT_MIN_SMILE_CONFIDENCE = 0.8f;
    private static final int DEFAULT_SCALING_ID_CAPTURE = 2;
    private static final int DEFAULT_SCALING_FULL_FRAME = 2;
    private static final int DEFAULT_SCALING_MIN_DIMEN = 640;
    /**
     * This is the only public default; the constructor copies it into scalingOffset.
     */
    public static final int DEFAULT_SCALING_OFFSET = 0;
    private static final int DEFAULT_SCALING_QUALITY = 100;
    private static final String DEFAULT_ID_CARD_TYPE = "";
    private static final boolean DEFAULT_IS_CAPTURE_FULL_IMAGE = false;
    private static final boolean DEFAULT_IS_SHOW_PROGRESS = true;
    private static final boolean DEFAULT_IS_FRONT_FACING_CAMERA = true;


    // Specifies that the user wants to auto-generate the arc
    @SerializedName("useArc")
    private boolean useArc;

    // Specifies that images are to be captured after the user makes an emotion.
    @SerializedName("useEmoticon")
    private boolean useEmoticon;

    // It indicates the number of images to capture
    @SerializedName("numImagesToCapture")
    private int numImagesToCapture;

    // Specifies the minimum width for which a left and rights arc should be drawn when the user's face is identified.
    @SerializedName("minArcWidth")
    private int minArcWidth;

    // Specifies the maximum width for which a left and rights arc should be drawn when the user's face is identified.
    @SerializedName("maxArcWidth")
    private int maxArcWidth;

    // Indicates the minimum x value of any rectangle in which the user's face is bounded
    @SerializedName("minX")
    private int minX;

    // Indicates the minimum y value of any rectangle in which the user's face is bounded
    @SerializedName("minY")
    private int minY;

    /**
     * There is no getter for this field. Its value leaves this class only through Gson
     * serialization of the field, and the same holds for partnerPort, sidAddress and sidPort.
     */
    @SerializedName("partnerAddress")
    private String partnerAddress;

    @SerializedName("partnerPort")
    private String partnerPort;

    @SerializedName("sidAddress")
    private String sidAddress;

    @SerializedName("sidPort")
    private String sidPort;

    /**
     * The constructor never sets this, so it stays null until setLambdaAddress is called or the
     * JSON supplies it.
     */
    @SerializedName("lambdaAddress")
    private String lambdaAddress;

    /**
     * Counted in frames; defaults to DEFAULT_MAX_FRAMES (120).
     */
    @SerializedName("maxFrameTimeout")
    private int maxFrameTimeout;

    // The maximum FPS used when processing frames to identify the user's face
    @SerializedName("maxFPS")
    private int maxFPS;

    // The suggested FPS to identify the user's  face
    @SerializedName("suggestedFPS")
    private int suggestedFPS;

    // Some text for the  consent message
    @SerializedName("consentMessage")
    private String consentMessage;

    // The image formate to be used. It could be RAW, JPG or PNG
    @SerializedName("imageFormat")
    private int imageFormat;

    // It gives the desired height of the image to be used.
    @SerializedName("desiredHeight")
    private int desiredHeight;

    // It gives the desired width of the image to be used.
    @SerializedName("desiredWidth")
    private int desiredWidth;

    // Image processing capabilities.
    @SerializedName("imageProcessingCaps")
    private ImageProcessingCaps imageProcessingCaps;

    // Text for the consent checkbox
    @SerializedName("acceptBox")
    private String acceptBox;

    // It gives the delay for the toast message. Its default value is 1000.
    @SerializedName("toastDelay")
    private int toastDelay;

    // It gives the delay for the toast message if the content of the next toast message is the same as previous one. Its default value is 100.
    @SerializedName("toastDelayForSamePrompt")
    private int toastDelayForSamePrompt;

    // Delay used during ID card capture
    @SerializedName("IDCardDelay")
    private int IDCardDelay;

    // Message shown during ID card capture
    @SerializedName("idCardMessage1")
    private String idCardMessage1;

    // Message shown during ID card capture
    @SerializedName("idCardMessage2")
    private String idCardMessage2;

    // Message shown during ID card capture
    @SerializedName("idCardMessage3")
    private String idCardMessage3;

    // Toast tect to display text message to move face into the frame
    @SerializedName("toastFaceInOval")
    private String toastFaceInOval;

    // Toast tect to display text message to smile
    @SerializedName("toastSmile")
    private String toastSmile;

    // Toast tect to display text message to smile more
    @SerializedName("toastSmileMore")
    private String toastSmileMore;

    // Toast tect to display text message to move closer
    @SerializedName("toastMoveCloser")
    private String toastMoveCloser;

    // It gives the minimum smile confidence that is compared against the presence of a smile and decides whether or not to let the user capture his or her image.
    @SerializedName("minSmileConfidence")
    private float minSmileConfidence;

    // It indicates whether the user should capture the image after making an emotion on the image preview.
    @SerializedName("onPreview")
    private boolean onPreview;

    // It indicates whether the user should do the manual capture or not.
    @SerializedName("manualCapture")
    private boolean manualCapture;

    // It indicates whether restarting the capture is disabled.
    @SerializedName("disableRestart")
    private boolean disableRestart;

    // It indicates whether captured images are sent automatically.
    @SerializedName("bAutoSend")
    private boolean bAutoSend;

    // Indicates whether the progress of job submission is shown
    @SerializedName("bShowXmitProgress")
    private boolean bShowXmitProgress;

    // Determine whether we are uploading with the first camera (front) as opposed to the back camera
    @SerializedName("isFrontFacingCamera")
    private boolean isFrontFacingCamera;

    // Offset used when scaling images
    @SerializedName("scalingOffset")
    private int scalingOffset;

    // Quality used when scaling images
    @SerializedName("scalingQuality")
    private int scalingQuality;

    // Scaling used for the ID card capture
    @SerializedName("scalingIDCard")
    private int scalingIDCard;

    // Scaling used for the full frame capture
    @SerializedName("scalingFullCapture")
    private int scalingFullCapture;

    // Minimum dimension used when scaling images
    @SerializedName("scalingMinDimen")
    private int scalingMinDimen;

    // It gives the type of ID card to be capture
    @SerializedName("idCardType")
    private String idCardType;

    // Determine whether we should capture the full image for documents
    @SerializedName("isCaptureFullImage")
    private boolean isCaptureFullImage;

    /**
     * The context must be non-null, because every user-visible text default is read from its
     * string resources.
     */
    CaptureConfig(Context context) {
        idCardType = DEFAULT_ID_CARD_TYPE;
        isCaptureFullImage = DEFAULT_IS_CAPTURE_FULL_IMAGE;

        numImagesToCapture = DEFAULT_NUM_IMAGES;
        // Restarting the capture is disabled by default. No DEFAULT_ constant backs this value.
        disableRestart = true;
        scalingQuality=DEFAULT_SCALING_QUALITY;
        useArc = DEFAULT_IS_USE_ARC;
        useEmoticon = DEFAULT_IS_USE_EMOTICON;
        scalingIDCard =  DEFAULT_SCALING_ID_CAPTURE;
        scalingFullCapture = DEFAULT_SCALING_FULL_FRAME;
        scalingOffset = DEFAULT_SCALING_OFFSET;
        scalingMinDimen = DEFAULT_SCALING_MIN_DIMEN;
        minSmileConfidence = DEFAULT_MIN_SMILE_CONFIDENCE;
        onPreview = false;
        manualCapture = false;
        minX = DEFAULT_MIN_X;
        minY = DEFAULT_MIN_Y;
        maxFrameTimeout = DEFAULT_MAX_FRAMES;
        // suggestedFPS is set first so that maxFPS can copy it. Both start at 5, so by default the
        // suggested rate equals the cap.
        suggestedFPS = DEFAULT_MAX_FPS;
        maxFPS = suggestedFPS;
        maxArcWidth = DEFAULT_MAX_ARC_WIDTH;
        minArcWidth = DEFAULT_MIN_ARC_WIDTH;
        acceptBox = context.getResources().getString(R.string.default_consent_checkbox);
        consentMessage = context.getResources().getString(R.string.default_consent);
        // The default format is JPG (value 4). imageProcessingCaps is not set here and stays null.
        imageFormat = IMAGE_FORMAT_JPG;
        bAutoSend = false;
        bShowXmitProgress = DEFAULT_IS_SHOW_PROGRESS;
        isFrontFacingCamera = DEFAULT_IS_FRONT_FACING_CAMERA;

        // Desired height and width are set as per the generalized required ones.
        desiredHeight = 240;
        // The default is 320 wide by 240 high, a 4:3 landscape size.
        desiredWidth = 320;
        toastDelay = DEFAULT_TOAST_DELAY;
        toastDelayForSamePrompt = DEFAULT_TOAST_DELAY_FOR_SAME_PROMPT;
        // Despite its constant's name, this value fills IDCardDelay (default 5).
        IDCardDelay = DEFAULT_TOAST_IDCARD_DELAY;
        idCardMessage1 = context.getResources().getString(R.string.default_text_inside_rectangle);
        idCardMessage2 = context.getResources().getString(R.string.default_text_inside_bound_message);
        idCardMessage3 = context.getResources().getString(R.string.default_text_read_id_message);
        toastFaceInOval = context.getResources().getString(R.string.move_face_into_frame);
        toastSmile = context.getResources().getString(R.string.default_toast_smile);
        toastSmileMore = context.getResources().getString(R.string.default_toast_smile_more);
        toastMoveCloser = context.getResources().getString(R.string.default_toast_text_move_closer);
    }

    String getAcceptBox() {
        return acceptBox;
    }

    String getConsentMessage() {
        return consentMessage;
    }

    int getDesiredHeight() {
        return desiredHeight;
    }

    int getDesiredWidth() {
        return desiredWidth;
    }

    int getIDCardDelay() {
        return IDCardDelay;
    }

    String getIdCardMessage1() {
        return idCardMessage1;
    }

    String getIdCardMessage2() {
        return idCardMessage2;
    }

    String getIdCardMessage3() {
        return idCardMessage3;
    }

    public String getIdCardType() {
        return idCardType;
    }

    int getImageFormat() {
        return imageFormat;
    }

    /**
     * This may be null, because the constructor never sets it; it is only set by
     * setImageProcessingCaps or from JSON.
     */
    ImageProcessingCaps getImageProcessingCaps() {
        return imageProcessingCaps;
    }

    public String getLambdaAddress() {
        return lambdaAddress;
    }

    int getMaxArcWidth() {
        return maxArcWidth;
    }

    int getMaxFPS() {
        return maxFPS;
    }

    int getMaxFrameTimeout() {
        return maxFrameTimeout;
    }

    int getMinArcWidth() {
        return minArcWidth;
    }

    float getMinSmileConfidence() {
        return minSmileConfidence;
    }

    int getMinX() {
        return minX;
    }

    int getMinY() {
        return minY;
    }

    int getNumImagesToCapture() {
        return numImagesToCapture;
    }

    int getScalingFullCapture() {
        return scalingFullCapture;
    }

    int getScalingIDCard() {
        return scalingIDCard;
    }

    int getScalingMinDimen() {
        return scalingMinDimen;
    }

    int getScalingOffset() {
        return scalingOffset;
    }

    int getScalingQuality() {
        return scalingQuality;
    }

    int getSuggestedFPS() {
        return suggestedFPS;
    }

    int getToastDelay() {
        return toastDelay;
    }

    int getToastDelayForSamePrompt() {
        return toastDelayForSamePrompt;
    }

    public boolean isCaptureFullImage() {
        return isCaptureFullImage;
    }

    boolean isDisableRestart() {
        return disableRestart;
    }

    boolean isFrontFacingCamera() {
        return isFrontFacingCamera;
    }

    boolean isManualCapture() {
        return manualCapture;
    }

    boolean isOnPreview() {
        return onPreview;
    }

    boolean isUseArc() {
        return useArc;
    }

    boolean isUseEmoticon() {
        return useEmoticon;
    }

    void setAcceptBox(String acceptBox) {
        this.acceptBox = acceptBox;
    }

    public void setCaptureFullImage(boolean captureFullImage) {
        this.isCaptureFullImage = captureFullImage;
    }

    void setConsentMessage(String consentMessage) {
        this.consentMessage = consentMessage;
    }

    void setDesiredHeight(int desiredHeight) {
        this.desiredHeight = desiredHeight;
    }

    void setFronFacingCamera(boolean frontFacingCamera) {
        this.isFrontFacingCamera = frontFacingCamera;
    }

    void setIdCardMessage1(String idCardMessage1) {
        this.idCardMessage1 = idCardMessage1;
    }

    void setIdCardMessage2(String idCardMessage2) {
        this.idCardMessage2 = idCardMessage2;
    }

    void setIdCardMessage3(String idCardMessage3) {
        this.idCardMessage3 = idCardMessage3;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    /**
     * Any int is accepted; nothing checks it against the IMAGE_FORMAT_ flags.
     */
    void setImageFormat(int imageFormat) {
        this.imageFormat = imageFormat;
    }

    void setImageProcessingCaps(ImageProcessingCaps imageProcessingCaps) {
        this.imageProcessingCaps = imageProcessingCaps;
    }
    public void setLambdaAddress(String lambdaAddress) {
        this.lambdaAddress = lambdaAddress;
    }

    public void setPartnerAddress(String partnerAddress) {
        this.partnerAddress = partnerAddress;
    }
    public void setPartnerPort(String partnerPort) {
        this.partnerPort = partnerPort;
    }

    public void setSidAddress(String sidAddress) {
        this.sidAddress = sidAddress;
    }
    public void setSidPort(String sidPort) {
        this.sidPort = sidPort;
    }
}

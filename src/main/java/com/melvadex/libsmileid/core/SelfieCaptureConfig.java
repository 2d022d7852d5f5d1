package com.melvadex.libsmileid.core;

import android.content.Context;

/**
 * How a selfie is taken: which camera, the preview to show it in, and whether the user takes the
 * picture by hand, the screen flashes on the shutter and a smile is required.
 */
public class SelfieCaptureConfig {

    public static final int BACK_CAMERA = 0;
    public static final int FRONT_CAMERA = 1;

    private final Context context;
    private final int cameraType;
    private final SelfieCaptureView preview;
    private final boolean manualSelfieCapture;
    private final boolean flashScreenOnShutter;
    private final boolean smileRequired;

    private SelfieCaptureConfig(Builder builder) {
        context = builder.context;
        cameraType = builder.cameraType;
        preview = builder.preview;
        manualSelfieCapture = builder.manualSelfieCapture;
        flashScreenOnShutter = builder.flashScreenOnShutter;
        smileRequired = builder.smileRequired;
    }

    Context getContext() {
        return context;
    }

    int getCameraType() {
        return cameraType;
    }

    SelfieCaptureView getPreview() {
        return preview;
    }

    boolean isManualSelfieCapture() {
        return manualSelfieCapture;
    }

    boolean isFlashScreenOnShutter() {
        return flashScreenOnShutter;
    }

    boolean isSmileRequired() {
        return smileRequired;
    }

    public static class Builder {
        private final Context context;
        private int cameraType = FRONT_CAMERA;
        private SelfieCaptureView preview;
        private boolean manualSelfieCapture;
        private boolean flashScreenOnShutter;
        private boolean smileRequired = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCameraType(int cameraType) {
            this.cameraType = cameraType;
            return this;
        }

        public Builder setPreview(SelfieCaptureView preview) {
            this.preview = preview;
            return this;
        }

        public Builder setManualSelfieCapture(boolean manualSelfieCapture) {
            this.manualSelfieCapture = manualSelfieCapture;
            return this;
        }

        public Builder setFlashScreenOnShutter(boolean flashScreenOnShutter) {
            this.flashScreenOnShutter = flashScreenOnShutter;
            return this;
        }

        public Builder setSetSmileRequired(boolean smileRequired) {
            this.smileRequired = smileRequired;
            return this;
        }

        public SelfieCaptureConfig build() {
            return new SelfieCaptureConfig(this);
        }
    }
}

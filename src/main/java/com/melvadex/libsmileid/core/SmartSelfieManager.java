package com.melvadex.libsmileid.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.melvadex.libsmileid.core.captureCallback.FaceState;
import com.melvadex.libsmileid.core.captureCallback.OnFaceStateChangeListener;
import com.melvadex.libsmileid.exception.SIDException;

import java.io.ByteArrayOutputStream;

/**
 * Runs a selfie capture in its preview.
 *
 * Stand-in for the camera and face detection, which are a device this build does not drive: no
 * camera frames arrive and no face is detected. A manual capture waits in COMPATIBILITY_MODE
 * (picture taken by hand); taking the picture reports a plain picture of one colour as the
 * capture and keeps it in LanreNixSingleton for the upload. An automatic capture, which needs
 * face detection, fails with ERROR_NO_CAMERA.
 */
public class SmartSelfieManager {

    /** No camera frame could be had. */
    public static final int ERROR_NO_CAMERA = 1;

    public interface OnCompleteListener {
        void onComplete(Bitmap fullPreview);

        void onError(Throwable throwable);
    }

    private final SelfieCaptureConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCompleteListener onCompleteListener;
    private OnFaceStateChangeListener onFaceStateChangeListener;
    private String tag;
    private boolean capturing;
    private boolean paused;
    private FaceState faceState = FaceState.IDLE;

    public SmartSelfieManager(SelfieCaptureConfig config) {
        this.config = config;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    public void setOnFaceStateChangeListener(OnFaceStateChangeListener listener) {
        this.onFaceStateChangeListener = listener;
    }

    /**
     * Starts a capture whose files are tagged with the tag.
     */
    public void captureSelfie(String tag) {
        this.tag = tag;
        capturing = true;
        if (config.getPreview() != null) {
            config.getPreview().showCaptured(false);
        }
        if (config.isManualSelfieCapture()) {
            setFaceState(FaceState.COMPATIBILITY_MODE);
        } else {
            fail("Face detection is not available");
        }
    }

    /** The user's shutter press of a manual capture. */
    public void takePicture() {
        if (!capturing || paused) {
            return;
        }
        setFaceState(FaceState.CAPTURING);
        capturing = false;
        final Bitmap picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        LanreNixSingleton.getInstance().setSelfieImageUI(jpeg.toByteArray());
        if (onCompleteListener != null) {
            handler.post(() -> onCompleteListener.onComplete(picture));
        }
    }

    public void pause() {
        paused = true;
    }

    /** Continues after pause(), telling the listener the current state again. */
    public void resume() {
        paused = false;
        if (capturing) {
            setFaceState(faceState);
        }
    }

    String getTag() {
        return tag;
    }

    private void setFaceState(FaceState state) {
        faceState = state;
        if (onFaceStateChangeListener != null) {
            handler.post(() -> onFaceStateChangeListener.onFaceStateChange(state));
        }
    }

    private void fail(String message) {
        capturing = false;
        if (onCompleteListener != null) {
            final SIDException error = new SIDException(message, ERROR_NO_CAMERA);
            handler.post(() -> onCompleteListener.onError(error));
        }
    }
}

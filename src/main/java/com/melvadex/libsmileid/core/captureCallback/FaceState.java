package com.melvadex.libsmileid.core.captureCallback;

/**
 * What the selfie capture asks of the user. COMPATIBILITY_MODE: no face detection is available,
 * the picture is taken by hand.
 */
public enum FaceState {
    IDLE,
    NO_FACE_FOUND,
    DO_MOVE_CLOSER,
    FACE_TOO_CLOSE,
    DO_SMILE,
    DO_SMILE_MORE,
    BLURRY,
    TOO_DARK,
    CAPTURING,
    COMPATIBILITY_MODE
}

package com.melvadex.libsmileid.core.captureCallback;

public interface OnFaceStateChangeListener {

    void onFaceStateChange(FaceState status);
}

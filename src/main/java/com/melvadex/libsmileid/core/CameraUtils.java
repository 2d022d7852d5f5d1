package com.melvadex.libsmileid.core;

import android.hardware.Camera;

final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * Id of the first camera facing that way (Camera.CameraInfo.CAMERA_FACING_*), or -1.
     */
    @SuppressWarnings("deprecation")
    static int getIdForRequestedCamera(int facing) {
        final Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }
}

/*
 * Gathers a snapshot of device capabilities into a Gson-serializable object whose JSON keys are
 * the field names. The full constructor fills the fields one after another: model from
 * Build.MODEL, front-camera presence and maximum FPS through camera2 CameraCharacteristics, screen
 * size from the default display metrics, color depth by parsing the image at imagePath with
 * ImageInfo, free space under the app files directory, a fixed ".jpg" format, plus the lens
 * characteristics and preview sizes passed in. Camera and file failures are logged and leave false
 * or 0 in place of a value. Further helpers work out density-independent screen sizes and
 * navigation bar height, and camera presence through the older Camera API.
 */
package com.melvadex.libsmileid.core;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Range;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.annotations.SerializedName;
import com.melvadex.libsmileid.utils.SIDLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

class VideoCaps {
    private static final String TAG = "VideoCaps";
    static final int FPS_VALUE = 1000;
    @SerializedName("selfieCameraExists")
    private boolean selfieCameraExists = false;
    @SerializedName("devicePortraitHorizontalResolution")
    private int devicePortraitHorizontalResolution = 0;
    @SerializedName("devicePortraitVerticalResolution")
    private int devicePortraitVerticalResolution = 0;
    @SerializedName("colorDepth")
    private int colorDepth = 0;
    @SerializedName("maxFPS")
    private float maxFPS = 0;
    @SerializedName("maxImageMemory")
    private long maxImageMemory = 0;
    @SerializedName("cameraModel")
    private String cameraModel;
    @SerializedName("availableImageFormat")
    private String availableImageFormat;
    @SerializedName("lensCharacteristics")
    private LensCharacteristics lensCharacteristics;
    /**
     * Stored as given by the caller; Gson serializes each Camera.Size through its fields.
     */
    @SerializedName("previewSizeList")
    private ArrayList<Camera.Size> previewSizeList;

    /**
     * Leaves every field at its declared default, for example so Gson can build an instance when
     * reading JSON.
     */
    VideoCaps() {
    }

    VideoCaps(Context context, String imagePath, LensCharacteristics characteristics, final boolean isFacingFront, ArrayList<Camera.Size> previewSizeList) {
        setCameraModel(Build.MODEL);
        setSelfieCameraExists(isSelfieCameraExists(context));
        setDevicePortraitHorizontalResolution(maxHorizontalResolution(context));
        setDevicePortraitVerticalResolution(maxVerticalResolution(context));
        // setMaxFPS assigns the field directly, so its return value is not needed here; no setter
        // is called for maxFPS.
        setMaxFPS(context, isFacingFront);
        setColorDepth(getColorDepth(imagePath));
        setMaxImageMemory(numBytesAvailable(context));
        // Passes flag 4, so availableImageFormat is always ".jpg" for this constructor.
        setAvailableImageFormat(availableImageFormats(4));
        setLensCharacteristics(characteristics);
        setPreviewSizeList(previewSizeList);
    }

    /**
     * Uses the older Camera API through CameraUtils, where -1 means no camera for that facing,
     * unlike isSelfieCameraExists which asks camera2.
     */
    boolean deviceHasCamera() {
        return isBackCameraExists() || isFrontCameraExists();
    }

    private boolean isFrontCameraExists() {
        int id = CameraUtils.getIdForRequestedCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        return id != -1;
    }

    /**
     * Re-checks LENS_FACING because getCameraCharacteristicsFront can return a non-front camera
     * when no front one is found; a null camera or null facing throws on unboxing, is caught here
     * and yields false.
     */
    boolean isSelfieCameraExists(Context context) {
        try {
            Integer lensFacing = this.getCameraCharacteristicsFront(context).get(CameraCharacteristics.LENS_FACING);
            if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                return true;
            }
        } catch (Exception e) {
            SIDLog.e(TAG, "VideoCaps : isSelfieCameraExists() : An error occurred.  " + e.getMessage());
        }
        return false;
    }

    boolean isBackCameraExists() {
        int id = CameraUtils.getIdForRequestedCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        return id != -1;
    }

    /**
     * Width in dp is pixel width divided by density, e.g. 1080 px at density 2.625 gives about
     * 411.4.
     */
    float getDensityWidth(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        final int deviceHeight = maxHorizontalResolution(context);
        return deviceHeight / scale;
    }

    /**
     * Adds the navigation bar height back because display metrics exclude it, so the result covers
     * the full screen height in dp; context must be an Activity or the cast throws
     * ClassCastException.
     */
    float getDensityHeight(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        final int deviceHeight = maxVerticalResolution(context) + getNavigationBarHeight((Activity) context);
        return deviceHeight / scale;
    }

    /**
     * Compares the usable height from getMetrics with the full height from getRealMetrics; e.g.
     * real 2340 and usable 2214 give 126, and when they are equal the result is 0.
     */
    int getNavigationBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;
    }

    int maxHorizontalResolution(Context context) {
        DisplayMetrics metrics = getMetrics(context);
        return metrics.widthPixels;
    }

    int maxVerticalResolution(Context context) {
        DisplayMetrics metrics = getMetrics(context);
        return metrics.heightPixels;
    }

    /**
     * Returns 0 when ImageInfo does not recognise the format or throws. A missing file is only
     * logged, and the stream, still null, is handed to ImageInfo anyway.
     */
    private int getColorDepth(String imagePath) {
        BufferedInputStream bis = null;
        try {
            ImageInfo imageInfo = new ImageInfo();
            try {
                bis = new BufferedInputStream(new FileInputStream(imagePath));
            } catch (FileNotFoundException e) {
                SIDLog.e(TAG, "VideoCaps : getColorDepth() : An error occurred.  " + e.getMessage());
            }
            imageInfo.setInput(bis); // the source
            if (imageInfo.check()) {
                return imageInfo.getBitsPerPixel();
            } else {
                SIDLog.e(TAG, "Not a supported image file format.");
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    SIDLog.e(TAG, "VideoCaps : getColorDepth() : An error occurred.  " + e.getMessage());
                }
            }
        }
    }

    /**
     * Picks front or back characteristics and takes the upper bound of the last range in the
     * array, e.g. ranges [15,15], [15,30], [30,30] give 30. A null result or empty array throws,
     * the error is logged and maxFPS keeps its prior value.
     */
    private float setMaxFPS(Context context, final boolean isFacingFront) {
        try {
            CameraCharacteristics cameraCharacteristics = this.getCameraCharacteristicsFront(context);
            if (!isFacingFront) {
                cameraCharacteristics = this.getCameraCharacteristicsBack(context);
            }
            Range<Integer>[] integers = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            maxFPS = integers[integers.length - 1].getUpper();
        } catch (Exception e) {
            SIDLog.e(TAG, "VideoCaps : setMaxFPS() : An error occurred.  " + e.getMessage());
        }
        return maxFPS;
    }

    /**
     * Reports free bytes on the partition that holds the app's private files directory, not free
     * memory.
     */
    private long numBytesAvailable(Context context) {
        File file = new File(context.getFilesDir().getAbsoluteFile().toString());
        return file.getFreeSpace();
    }

    /**
     * getMetrics on the default display reports the area apps can use, which can be smaller than
     * the physical screen.
     */
    private DisplayMetrics getMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics;
    }

    /**
     * Scans the cameras in id order and returns the first front-facing one. If none matches, the
     * variable still holds the last camera examined, so a back camera or null can come back;
     * callers must check LENS_FACING themselves.
     */
    private CameraCharacteristics getCameraCharacteristicsFront(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics cameraCharacteristics = null;
        try {
            String[] cameraIdList = manager.getCameraIdList();
            for (String id : cameraIdList) {
                cameraCharacteristics = manager.getCameraCharacteristics(id);
                Integer lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null) {
                    if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                        return cameraCharacteristics;
                    }
                }
            }
        } catch (Exception e) {
            SIDLog.e(TAG, "VideoCaps : getCameraCharacteristicsFront() : An error occurred.  " + e.getMessage());
        }
        return cameraCharacteristics;
    }

    /**
     * Same scan as the front lookup but matches LENS_FACING_BACK; with no match it returns the
     * last camera examined, or null when the list is empty or an error happens before any lookup.
     */
    private CameraCharacteristics getCameraCharacteristicsBack(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics cameraCharacteristics = null;
        try {
            String[] cameraIdList = manager.getCameraIdList();
            for (String id : cameraIdList) {
                cameraCharacteristics = manager.getCameraCharacteristics(id);
                Integer lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null) {
                    if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                        return cameraCharacteristics;
                    }
                }
            }
        } catch (Exception e) {
            SIDLog.e(TAG, "VideoCaps : getCameraCharacteristicsFront() : An error occurred.  " + e.getMessage());
        }
        return cameraCharacteristics;
    }

    // Maps a picture format flag (1 raw, 2 png, 4 jpg) to its file extension
    private String availableImageFormats(final int maskFlagPreferredFormat) {
        switch (maskFlagPreferredFormat) {
            case 4:
                return ".jpg";
            case 2:
                return ".png";
            case 1:
                return ".raw";
            default:
                // Any flag other than 4, 2 or 1 yields null, so the stored format can be null only
                // if a caller passes such a value.
                return null;
        }
    }

    String getAvailableImageFormat() {
        return availableImageFormat;
    }

    void setAvailableImageFormat(String availableImageFormat) {
        this.availableImageFormat = availableImageFormat;
    }

    String getCameraModel() {
        return cameraModel;
    }

    void setCameraModel(String cameraModel) {
        this.cameraModel = cameraModel;
    }

    int getColorDepth() {
        return colorDepth;
    }

    void setColorDepth(int colorDepth) {
        this.colorDepth = colorDepth;
    }

    int getDevicePortraitHorizontalResolution() {
        return devicePortraitHorizontalResolution;
    }

    void setDevicePortraitHorizontalResolution(int devicePortraitHorizontalResolution) {
        this.devicePortraitHorizontalResolution = devicePortraitHorizontalResolution;
    }

    int getDevicePortraitVerticalResolution() {
        return devicePortraitVerticalResolution;
    }

    void setDevicePortraitVerticalResolution(int devicePortraitVerticalResolution) {
        this.devicePortraitVerticalResolution = devicePortraitVerticalResolution;
    }

    LensCharacteristics getLensCharacteristics() {
        return lensCharacteristics;
    }

    void setLensCharacteristics(LensCharacteristics lensCharacteristics) {
        this.lensCharacteristics = lensCharacteristics;
    }

    /**
     * No setter exists; the value is set only inside setMaxFPS during construction or by Gson when
     * reading JSON.
     */
    float getMaxFPS() {
        return maxFPS;
    }

    long getMaxImageMemory() {
        return maxImageMemory;
    }

    void setMaxImageMemory(long maxImageMemory) {
        this.maxImageMemory = maxImageMemory;
    }

    ArrayList<Camera.Size> getPreviewSizeList() {
        return previewSizeList;
    }

    void setPreviewSizeList(ArrayList<Camera.Size> previewSizeList) {
        this.previewSizeList = previewSizeList;
    }

    boolean isSelfieCameraExists() {
        return selfieCameraExists;
    }

    void setSelfieCameraExists(boolean selfieCameraExists) {
        this.selfieCameraExists = selfieCameraExists;
    }
}

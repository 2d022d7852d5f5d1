package ng.jiji.app.windows.image;

import android.content.Context;
import android.content.Intent;

/**
 * A page that takes photos picked from the library or the camera (local file paths).
 */
public interface IImageUploadPage {

    Context getContext();

    void startActivityForResult(Intent intent, int requestCode);

    void onPhotoReadyToUpload(String path);

    /**
     * Several photos picked at once; false when the page takes them one by one through
     * onPhotoReadyToUpload.
     */
    default boolean onMultiplePhotosReadyToUpload(String[] paths) {
        return false;
    }
}

package ng.jiji.app.pages.gallery;

import android.graphics.Bitmap;

/**
 * Reads the thumbnail of a gallery image by its MediaStore id; null when there is none.
 */
interface IGalleryImageProvider {

    Bitmap readImageFromGallery(int imageGalleryId);
}

package ng.jiji.app.utils

import android.content.Context
import android.provider.MediaStore

/**
 * What the device's photo library holds: the number of images and when the newest was added.
 */
class ImageGalleryInfoProvider(private val context: Context) {

    data class GalleryImagesInfo(
        val imagesCount: Int,
        /** Seconds since the epoch; 0 when there are none (or they can't be read). */
        val lastImageAddedAt: Long,
    )

    fun fetchImagesInfo(): GalleryImagesInfo = runCatching {
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATE_ADDED),
            null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC",
        )?.use { cursor ->
            GalleryImagesInfo(cursor.count, if (cursor.moveToFirst()) cursor.getLong(0) else 0)
        }
    }.getOrNull() ?: GalleryImagesInfo(0, 0)
}

package ng.jiji.app.ui.post_ad.photos

import android.graphics.Bitmap
import java.io.File
import ng.jiji.app.helper.FileHelper
import timber.log.Timber

/**
 * The longest side a photo is scaled to before upload.
 */
const val MAX_UPLOAD_PHOTO_SIDE = 1600

/**
 * The photo at path scaled for upload (turned upright by its EXIF orientation), or null when it
 * can't be read.
 */
fun FileHelper.scaledUploadBitmap(path: String): Bitmap? = try {
    getScaledBitmap(path, MAX_UPLOAD_PHOTO_SIDE)
} catch (e: Exception) {
    Timber.e(e)
    null
}

fun File.scaledBitmap(viewModel: PostAdImagesViewModel): Bitmap? = viewModel.fileHelper.scaledUploadBitmap(path)

/**
 * Writes the bitmap into file as WebP of the given quality.
 */
fun Bitmap.saveBitmap(viewModel: PostAdImagesViewModel, file: File, quality: Int) {
    viewModel.fileHelper.compressBitmapToFile(this, file, quality, ".webp")
}

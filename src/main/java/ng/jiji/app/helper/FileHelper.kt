/*
 * Prepares local image files for upload: it creates temp files in the app's external cache, fills
 * them from a content Uri or an HTTP response body, exposes them as FileProvider Uris, and makes
 * scaled, upright and recompressed copies of images. The methods form a pipeline: getTempFile
 * gives a file that transformUriToFile or transformResponseBodyToFile fills, getScaledBitmap
 * decodes it by path, compressBitmapToFile writes the result, and copyExif carries tags from the
 * source into that output. copyExif has to run after compression, because compression truncates
 * and rewrites the file. The only shared state is the application context.
 */
package ng.jiji.app.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import ng.jiji.utils.di.AppContext
import okhttp3.ResponseBody
import timber.log.Timber

class FileHelper @Inject constructor(
        @AppContext private val context: Context
) {

    /**
     * Returns a new empty file in a "pictures" folder of the first external cache dir, or null
     * when there is none, when it is missing or read-only, or when creation throws IOException.
     * createTempFile needs a name of at least three characters, and its IllegalArgumentException
     * is not caught here.
     */
    fun getTempFile(name: String, suffix: String) = try {
        var imageFile: File? = null
        val externalCacheDirs = ContextCompat.getExternalCacheDirs(context)
        val mediaStorage = externalCacheDirs.firstOrNull()
        // The first entry of getExternalCacheDirs can be null when that storage is unavailable, so
        // it is checked before use.
        if (mediaStorage != null && mediaStorage.exists() && mediaStorage.canWrite()) {
            val imageFilesDir = File(mediaStorage, "pictures")
            // mkdirs returns false when the folder already exists, so repeat calls are fine and
            // the result is not checked.
            imageFilesDir.mkdirs()
            imageFilesDir.deleteOnExit()
            imageFile = File.createTempFile(name, suffix, imageFilesDir)
        }
        imageFile
    } catch (e: IOException) {
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }

    /**
     * The authority is the package name plus ".provider". FileProvider throws
     * IllegalArgumentException if the file lies outside the provider's configured paths.
     */
    fun getProviderUriForFile(file: File): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.provider", file)

    /**
     * Copies the Uri's bytes into tempFile and returns that same file. With a null tempFile
     * nothing is written and null is returned. A null stream copies nothing but still returns the
     * file, so it can be empty. Both streams are closed by use.
     */
    fun transformUriToFile(uri: Uri, tempFile: File?): File? {
        context.contentResolver.openInputStream(uri).use {
            tempFile?.outputStream()?.use { out ->
                it?.copyTo(out)
            }
        }
        return tempFile
    }
    /**
     * Overwrites tempFile with the whole body stream, closing it afterwards so the response is
     * consumed.
     */
    fun transformResponseBodyToFile(body: ResponseBody, tempFile: File) {
        body.byteStream().use {
            tempFile.outputStream().use { out ->
                it.copyTo(out)
            }
        }
    }

    /**
     * Scales to fit a maxWidthHeight square while keeping the aspect ratio, then rotates by the
     * EXIF orientation. Images smaller than the limit are scaled up.
     */
    fun getScaledBitmap(path: String, maxWidthHeight: Int): Bitmap {
        val bitmap = BitmapFactory.decodeFile(path)
        val dx = maxWidthHeight.toFloat() / bitmap.width
        val dy = maxWidthHeight.toFloat() / bitmap.height
        // The smaller ratio wins so both sides fit: a 4000x3000 image with limit 1000 gives dx
        // 0.25, dy 0.333 and s 0.25, so the result is 1000x750. A 500x400 image gives s 2.0 and
        // 1000x800.
        val s = Math.min(dx, dy)
        Timber.e("scale width: $dx")
        Timber.e("scale height: $dy")
        Timber.e("min scale: $s")

        val trMatrix = Matrix()
        trMatrix.postScale(s, s)
        val exif = ExifInterface(path)
        val orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION)
        // Only these three orientation values are handled. Any other value, or no tag, leaves the
        // image unrotated. Rotation is applied after scaling, so a 1000x750 result with value "6"
        // becomes 750x1000.
        when (orientString) {
            "3" -> trMatrix.postRotate(180f)
            "6" -> trMatrix.postRotate(90f)
            "8" -> trMatrix.postRotate(270f)
        }
        // Filtering is on, so scaled pixels are smoothed. The source bitmap is not recycled here.
        val resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, trMatrix, true)
        Timber.e("SCALE from ${bitmap.width}x${bitmap.height} to ${resultBitmap.width}x${resultBitmap.height}")
        return resultBitmap
    }

    /**
     * A suffix of exactly ".webp" selects WebP and anything else selects JPEG. uploadQuality is
     * passed straight to Bitmap.compress, which takes 0 to 100.
     */
    fun compressBitmapToFile(bitmap: Bitmap, file: File, uploadQuality: Int,  suffix: String) {
        FileOutputStream(file).use { fos ->
            BufferedOutputStream(fos, 8192).use { out ->
                bitmap.compress(when (suffix) {
                    ".webp" -> {
                        // From API 30 the lossy WebP constant is used, and older levels fall back
                        // to the deprecated WEBP format.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Bitmap.CompressFormat.WEBP_LOSSY
                        } else {
                            @Suppress("DEPRECATION")
                            Bitmap.CompressFormat.WEBP
                        }
                    }
                    else ->Bitmap.CompressFormat.JPEG
                }, uploadQuality, out)
            }
        }
        // The length is read after both streams close, so it counts the flushed bytes.
        Timber.e("COMPRESS $suffix$uploadQuality: name ${file.name}, size ${file.length()}")
    }

    /**
     * Copies date, exposure, camera, author and GPS tags from originalFile into uploadFile and
     * rewrites uploadFile. A tag missing from the original is read as null.
     */
    fun copyExif(originalFile: File, uploadFile: File) {
        val oldExif = ExifInterface(originalFile.absoluteFile)
        val value1 = oldExif.getAttribute(ExifInterface.TAG_ORIENTATION)
        val value2 = oldExif.getAttribute(ExifInterface.TAG_DATETIME)
        val value3 = oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME)
        val value4 = oldExif.getAttribute(ExifInterface.TAG_FLASH)
        val value5 = oldExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH)
        val value6 = oldExif.getAttribute(ExifInterface.TAG_MAKE)
        val value7 = oldExif.getAttribute(ExifInterface.TAG_MODEL)
        val value8 = oldExif.getAttribute(ExifInterface.TAG_FILE_SOURCE)
        val value9 = oldExif.getAttribute(ExifInterface.TAG_COPYRIGHT)
        val value10 = oldExif.getAttribute(ExifInterface.TAG_ARTIST)
        val value11 = oldExif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
        val value12 = oldExif.getAttribute(ExifInterface.TAG_SOFTWARE)
        val value13 = oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE)
        val value14 = oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF)
        val value15 = oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
        val value16 = oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
        val value17 = oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
        val value18 = oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)
        val value19 = oldExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD)
        val value20 = oldExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP)
        val value21 = oldExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP)

        // uploadFile must be in a format ExifInterface can save, or saveAttributes throws
        // IOException.
        val newExif = ExifInterface(uploadFile.absoluteFile)
        newExif.setAttribute(ExifInterface.TAG_DATETIME, value2)
        newExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, value3)
        newExif.setAttribute(ExifInterface.TAG_FLASH, value4)
        newExif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, value5)
        newExif.setAttribute(ExifInterface.TAG_MAKE, value6)
        newExif.setAttribute(ExifInterface.TAG_MODEL, value7)
        newExif.setAttribute(ExifInterface.TAG_FILE_SOURCE, value8)
        newExif.setAttribute(ExifInterface.TAG_COPYRIGHT, value9)
        newExif.setAttribute(ExifInterface.TAG_ARTIST, value10)
        newExif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, value11)
        newExif.setAttribute(ExifInterface.TAG_SOFTWARE, value12)
        newExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, value13)
        newExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, value14)
        newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, value15)
        newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, value16)
        newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, value17)
        newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, value18)
        newExif.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, value19)
        newExif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, value20)
        newExif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, value21)
        newExif.saveAttributes()
    }
}

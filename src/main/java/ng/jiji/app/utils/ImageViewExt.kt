package ng.jiji.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.io.File
import java.util.concurrent.Executors
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.imageloader.ImageLoader
import ng.jiji.networking.tasks.FileDownloadTask
import ng.jiji.utils.images.FileCache

/**
 * The app's image loaders (memory and disk caches shared by every screen): one fading images in,
 * one showing them at once, and each of those with or without the placeholder while loading.
 */
private object Loaders {
    private val loaders = HashMap<Int, ImageLoader>()

    @Synchronized
    fun get(context: Context, crossFade: Boolean, placeholderWhileLoading: Boolean): ImageLoader {
        val key = (if (crossFade) 1 else 0) + (if (placeholderWhileLoading) 2 else 0)
        return loaders.getOrPut(key) {
            ImageLoader(context.applicationContext).apply {
                setFadeAfterDownload(false, crossFade)
                setShowStubImageWhileDownloading(placeholderWhileLoading)
            }
        }
    }

    val fileExecutor = Executors.newFixedThreadPool(2)
}

/**
 * Shows the image of the url (null or "" shows the placeholder) as the config says. The config's
 * result listener is not called.
 */
fun ImageView.loadImage(url: String?, config: ImageLoadConfig = ImageLoadConfig.defaultConfig()) {
    Loaders.get(context, config.crossFade, config.showPlaceholderWhileLoading)
        .load(url)
        .placeHolder(config.placeholder, config.placeholderScaleType)
        .scale(config.imageScaleType)
        .intoView(this)
}

fun ImageView.loadImage(url: String?, scaleType: ImageView.ScaleType) {
    loadImage(url, ImageLoadConfig.defaultConfig().scale(scaleType))
}

@JvmOverloads
fun ImageView.loadImage(
    url: String?,
    scaleType: ImageView.ScaleType,
    @DrawableRes placeholder: Int,
    placeholderScaleType: ImageView.ScaleType,
    crossFade: Boolean = true,
) {
    loadImage(url, ImageLoadConfig().scale(scaleType).placeholder(placeholder, placeholderScaleType).crossFade(crossFade))
}

private fun cacheFile(context: Context, url: String): File =
    File(FileCache.imageDir(context.applicationContext), "img_" + Integer.toHexString(url.hashCode()) + "_" + url.length)

/**
 * Downloads the image of the url to the image cache (unless it is there) in the background;
 * the callback gets whether it worked and the file, on the background thread.
 */
fun preloadFile(context: Context, url: String?, onResult: (Boolean, File?) -> Unit) {
    if (url.isNullOrEmpty()) {
        onResult(false, null)
        return
    }
    Loaders.fileExecutor.execute {
        val file = if (url.startsWith("/") || url.startsWith("file:")) File(url.removePrefix("file://")) else cacheFile(context, url)
        val ok = try {
            if (!file.exists() || file.length() == 0L) FileDownloadTask.downloadFile(file, url, 1)
            file.exists() && file.length() > 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        onResult(ok, if (ok) file else null)
    }
}

/**
 * As preloadFile, then decodes the image; the callback gets whether it worked and the bitmap.
 */
fun preloadBitmap(context: Context, url: String?, onResult: (Boolean, Bitmap?) -> Unit) {
    preloadFile(context, url) { ok, file ->
        val bitmap = if (ok && file != null) runCatching { BitmapFactory.decodeFile(file.absolutePath) }.getOrNull() else null
        onResult(bitmap != null, bitmap)
    }
}

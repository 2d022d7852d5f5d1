package ng.jiji.app.provider

import android.app.NotificationManager
import android.content.Context
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.view.WindowManager

import androidx.core.app.NotificationManagerCompat

import com.facebook.applinks.AppLinkData

import java.io.File

import javax.inject.Inject

import ng.jiji.app.config.identity.DeviceInfoPrefs
import ng.jiji.app.fcm.NotificationChannels
import ng.jiji.app.utils.ImageGalleryInfoProvider
import ng.jiji.app.windows.image.ImagePickerDelegate
import ng.jiji.utils.di.AppContext
import ng.jiji.utils.files.FileUtils
import ng.jiji.utils.files.SystemMediaUtils

class ContextUtilsProvider @Inject constructor(
  @AppContext private val context: Context,
) {


  /**
   * Check if there is any connectivity
   */
  fun isNetworkAvailable(): Boolean {
    return DeviceInfoPrefs.isNetworkAvailable(context)
  }


  fun getPhotoLibraryInfo(): ImageGalleryInfoProvider.GalleryImagesInfo {
    return ImageGalleryInfoProvider(context).fetchImagesInfo()
  }

  /**
   * Get file path to the image uri
   * To be remove later
   */
  @Deprecated("FLAG_ADD_IMAGE_CHOOSER")
  fun getImageFilePath(data: Uri?, defaultFileName: String?): String? {
    return SystemMediaUtils.imageFromLibraryWithUri(context, data, defaultFileName)
  }


  /**
   * Get file path by copying the bitmap content in the given location.
   */
  fun copyImageFromGallery(cameraImageUri: Uri, defaultFileName: String?): String? {
    return ImagePickerDelegate.getFilePathByCopyingUriContents(
      context,
      cameraImageUri,
      defaultFileName
    )
  }

  /**
   * Get screen shot size.
   * @return current screen dimension in px
   */
  fun getScreenShotSize(): Point {
    // getRealSize includes the system bars. If the service is missing or the size is zero, this
    // falls back to displayMetrics, which can be smaller.
    return (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
      ?.let {
        val size = Point()
        it.defaultDisplay.getRealSize(size)
        // Make sure we don't get zero pixel size screenshot
        size.takeIf { s -> s.x > 0 && s.y > 0 }
      }
      ?: Point(
        context.resources.displayMetrics.widthPixels,
        context.resources.displayMetrics.heightPixels
      )
  }

  /**
   * Create user-visible File object to output the image.
   */
  @Deprecated("use getTempFile")
  fun createFileForDownload(fileName: String): File =
    FileUtils.createFileForDownload(context, fileName)

  /**
   * Check and return if at least one of network adapter is available
   * @return {@code true} if network adapter is available, {@code false} otherwise
   */
  fun areNetworkAdapterAvailable(): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Only the active network is inspected on API 23+. Null capabilities, or any other transport,
    // yields false.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
      // Elvis binds tighter than || and &&, so each null result counts as false rather than
      // short-circuiting the whole check.
      capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false ||
      capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false ||
      capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ?: false
    } else {
      // Before API 23 there is no activeNetwork, so any available Wi-Fi, mobile or Ethernet
      // network is enough.
      connectivityManager.allNetworks.any {
        val info = connectivityManager.getNetworkInfo(it)
        info?.isAvailable ?: false &&
        (info?.type == ConnectivityManager.TYPE_WIFI ||
          info?.type == ConnectivityManager.TYPE_MOBILE ||
          info?.type == ConnectivityManager.TYPE_ETHERNET)
      }
    }
  }

  /**
   * определение доступности пушей на конкретном канале
   * @param channel канал нотификаций
   * @return если канал создан и уведомления приложения показываются
   */
  fun areNotificationsEnabled(channel: NotificationChannels.Channel): Boolean {
    // Channels only exist from API 26, so older versions check only the app-wide setting and
    // ignore the channel.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
    else {
      val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      // The channel is created first so the lookup below can find it.
      NotificationChannels.ensureChannelCreated(context, channel)
      val enabled = notificationManager.areNotificationsEnabled()
      // With app notifications off, no channel setting can turn them back on.
      if (!enabled) return false
      val foundChannel = notificationManager.getNotificationChannel(channel.id)
      // если не удалось создать канал то считать что все ок...
      foundChannel?.importance != NotificationManager.IMPORTANCE_NONE
    }
  }

  /**
   * The callback runs only when deferred link data with a target URI exists, otherwise it is never
   * called.
   */
  fun fetchDeferredAppLinkData(callback: (Uri) -> Unit) {
    AppLinkData.fetchDeferredAppLinkData(
      context
    ) { appLinkData: AppLinkData? ->
        appLinkData?.targetUri
          ?.also { uri -> callback.invoke(uri) }
      }
  }

  @Deprecated("")
  fun getString(stringRes: Int, vararg args: Any?): String {
    return context.getString(stringRes, *args)
  }

}

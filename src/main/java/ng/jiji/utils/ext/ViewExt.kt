package ng.jiji.utils.ext

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.provider.Settings
import androidx.viewbinding.ViewBinding
import kotlin.math.roundToInt

/** Density-independent pixels of this value in screen pixels. */
@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

@JvmName("floatDpToPx")
fun Float.dpToPx(): Float = dpToPx(this)

fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

fun ViewBinding.getRes(): Resources = root.resources

/** The text as a String; null gives "". */
val CharSequence?.textValue: String
    get() = this?.toString().orEmpty()

@JvmName("readTextValue")
fun CharSequence?.getTextValue(): String = textValue

/**
 * Opens the system screen of this app's notification settings (the app details screen before
 * Android 8).
 */
fun Activity.showNotificationsSettings() {
    val intent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
    } else {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
    }
    startActivity(intent)
}

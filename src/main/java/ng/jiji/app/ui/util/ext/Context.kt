package ng.jiji.app.ui.util.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import ng.jiji.app.model.Text

@ColorInt
fun Context.getColorCompat(@ColorRes resId: Int): Int = ContextCompat.getColor(this, resId)

fun Context.getColorStateListCompat(@ColorRes resId: Int): ColorStateList? =
    ContextCompat.getColorStateList(this, resId)

/**
 * The text itself, or its resource with its arguments; null when neither is set.
 */
@JvmName("getStringOf")
fun Context.getString(text: Text?): String? = getString(this, text)

fun getString(context: Context, text: Text?): String? {
    text ?: return null
    text.text?.let { return it }
    val res = text.textRes ?: return null
    val args = text.args
    return if (args.isNullOrEmpty()) context.getString(res) else context.getString(res, *args.toTypedArray())
}

fun Context.isDarkModeActive(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

@get:JvmName("isDarkModeActiveValue")
val Context.isDarkModeActive: Boolean
    get() = isDarkModeActive()

/**
 * Tablets are screens at least 600dp wide whichever way they are held.
 */
fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

val Context.isCameraAvailable: Boolean
    get() = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

fun Context.hasPermissions(vararg permissions: String): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

/**
 * The system settings screen of this app, e.g. to grant a permission denied for good.
 */
fun Context.applicationDetailsIntent(): Intent =
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))

/**
 * A receiver of this app's own broadcasts: not exported where the platform asks.
 */
@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter) {
    if (Build.VERSION.SDK_INT >= 33) {
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
        registerReceiver(receiver, filter)
    }
}

/**
 * Copies the text; onCopied runs once it is on the clipboard. Without a text nothing is copied.
 */
fun Context.copyTextToClip(label: String, text: String?, onCopied: ((Any?) -> Unit)? = null) {
    text ?: return
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    onCopied?.invoke(null)
}

fun Context.copyPhoneToClip(phone: String, onCopied: ((Any?) -> Unit)? = null) =
    copyTextToClip("CLIP_PHONE", phone, onCopied)

fun Context.sendEmail(email: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
    startActivitySafely(Intent.createChooser(intent, null))
}

fun Context.shareLink(link: String) {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, link)
    startActivitySafely(Intent.createChooser(intent, null))
}

fun Context.openUrlInBrowser(url: String) {
    startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * This app's page in the store app, or on the store's site when there is no store app.
 */
fun openPlayMarketApp(context: Context) {
    val id = context.packageName
    if (!context.startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))) {
        context.startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
    }
}

@JvmName("openPlayMarketAppFrom")
fun Context.openPlayMarketApp() = openPlayMarketApp(this)

/**
 * Opens the dialer with the number; false when no app can.
 */
fun call(context: Context, phone: String): Boolean =
    context.startActivitySafely(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

fun Activity.call(phone: String): Boolean = call(this, phone)

@Suppress("DEPRECATION")
fun Context.vibrate() {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    if (Build.VERSION.SDK_INT >= 26) {
        vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MS, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(VIBRATE_MS)
    }
}

private const val VIBRATE_MS = 50L

private fun Context.startActivitySafely(intent: Intent): Boolean {
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return try {
        startActivity(intent)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

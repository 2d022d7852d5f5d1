/*
 * Builds the device description as JSON and compares its text with the last text the server
 * accepted, which is kept in private preferences. When the two are equal and force is false,
 * nothing is sent. The new text is stored only after an S_OK reply, so a failed send is tried
 * again on the next call.
 */
package ng.jiji.app.analytics

import android.app.Application
import android.content.Context
import android.os.Build
import ng.jiji.analytics.IAnalyticsManager
import ng.jiji.app.JijiApp
import ng.jiji.app.config.identity.IDeviceDataProvider
import ng.jiji.utils.interfaces.Status
import org.json.JSONObject

/**
 * Sends the device description to the analytics backend: again only when it changed since the
 * last successful send, unless forced.
 */
class AnalyticsManager(
    private val app: Application,
    private val deviceData: IDeviceDataProvider,
) : IAnalyticsManager {

    override fun trackDeviceData(force: Boolean) {
        // putOpt leaves out any id that is null. A null app version given to put also removes that
        // key, so absent values never reach the body.
        val data = JSONObject()
            .put("model", "${Build.MANUFACTURER} ${Build.MODEL}")
            .put("os_version", Build.VERSION.RELEASE)
            .put("app_version", appVersion())
            .putOpt("advertising_id", deviceData.deviceAdvertisingId)
            .putOpt("android_id", deviceData.deviceAndroidId)
            .putOpt("device_id", deviceData.deviceID)
        val text = data.toString()
        val prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (!force && text == prefs.getString(KEY_LAST_SENT, null)) return
        JijiApp.app().api.sendDeviceData(data) { _, status ->
            if (status == Status.S_OK) {
                prefs.edit().putString(KEY_LAST_SENT, text).apply()
            }
        }
    }

    private fun appVersion(): String? = try {
        app.packageManager.getPackageInfo(app.packageName, 0).versionName
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val PREFS = "analytics_manager"
        const val KEY_LAST_SENT = "last_sent_device_data"
    }
}

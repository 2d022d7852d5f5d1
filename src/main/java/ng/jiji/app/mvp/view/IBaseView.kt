package ng.jiji.app.mvp.view

import android.content.Context
import androidx.annotation.StringRes
import ng.jiji.app.NavigateCallbacks
import ng.jiji.utils.interfaces.Status
import org.json.JSONObject

/**
 * What a presenter may ask of the page it drives.
 */
interface IBaseView {

    /**
     * True while the page cannot be updated (closing, gone, or its state already saved).
     */
    val isFinishing: Boolean

    fun getApplicationContext(): Context

    fun getString(@StringRes resId: Int): String

    /**
     * The hosting activity's services; null while the page is not attached.
     */
    fun callbacks(): NavigateCallbacks?

    /**
     * True when the error was fully handled and nothing more should be shown.
     */
    fun handleError(status: Status, result: JSONObject?): Boolean

    /**
     * A duration of -1 shows the message as an alert.
     */
    fun showInstantMessage(durationMs: Int, msg: String, vararg args: Any?)

    fun showInstantMessage(durationMs: Int, @StringRes msgResId: Int, vararg args: Any?)
}

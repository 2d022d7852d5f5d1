package ng.jiji.app

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import ng.jiji.app.api.model.response.ChatsResponse
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.fluentsnackbar.InstantMessageManager

/**
 * The services an activity hosting pages gives them: the progress dialog, the keyboard, short
 * messages over the content (in its snackbar_container when it has one) and alerts.
 */
abstract class BaseServiceActivity : BaseActivity() {

    /**
     * The progress dialog on screen, if any.
     */
    protected var dlg: Dialog? = null

    /**
     * Back presses nothing handled since the last page change.
     */
    protected var backCounter = 0

    private var instantMessageManager: InstantMessageManager? = null

    /**
     * New chat messages pushed to the device while this activity runs.
     */
    abstract fun onNewChatMessageReceived(chats: List<ChatsResponse.Chat>)

    /**
     * Shows the progress dialog with this caption; a dialog already shown only changes its caption.
     */
    @Suppress("DEPRECATION")
    open fun progressShow(@StringRes captionResId: Int): Dialog {
        val caption = getString(captionResId)
        (dlg as? ProgressDialog)?.takeIf { it.isShowing }?.let {
            it.setMessage(caption)
            return it
        }
        val progress = ProgressDialog(this)
        progress.setMessage(caption)
        progress.setCancelable(false)
        progress.show()
        dlg = progress
        return progress
    }

    open fun progressHide() {
        dlg?.dismiss()
        dlg = null
    }

    fun hideSoftKeyboard() {
        val focused = currentFocus ?: window?.decorView ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(focused.windowToken, 0)
    }

    fun getActivityContext(): Context = this

    fun getSharedPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

    /**
     * The messages are laid out in the content's snackbar_container, placed again (see
     * setupInstantMessageContainer) each time the manager is asked for.
     */
    fun getInstantMessageManager(): InstantMessageManager {
        val manager = instantMessageManager
            ?: InstantMessageManager(findViewById(android.R.id.content)).also { instantMessageManager = it }
        setupInstantMessageContainer(
            findViewById<View>(R.id.snackbar_container)?.findViewById(android.R.id.content)
        )
        return manager
    }

    /**
     * Places the container of the messages, e.g. above a bottom bar.
     */
    open fun setupInstantMessageContainer(snackbarContainer: View?) {}

    /**
     * A duration of -1 shows the message as an alert.
     */
    fun showInstantMessage(durationMs: Int, message: String, vararg args: Any?) {
        if (durationMs == -1) {
            SmallDialogs.alert(this, String.format(message, *args), 0)
        } else {
            getInstantMessageManager().showInstantMessage(durationMs, message, *args)
        }
    }

    fun showInstantMessage(durationMs: Int, @StringRes messageResId: Int, vararg args: Any?) {
        if (durationMs == -1) {
            SmallDialogs.alert(this, getString(messageResId, *args), 0)
        } else {
            getInstantMessageManager().showInstantMessage(durationMs, messageResId, *args)
        }
    }

    override fun showAlert(message: String) {
        if (!isFinishing) {
            SmallDialogs.alert(this, message, 0)
        }
    }
}

package ng.jiji.app.pages.settings.confirm_phone_activity

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.views.fields.inputs.TextInputView

/**
 * The views of the phone confirmation screen (activity_confirm_phone, and fragment_confirm_phone
 * of the older page). A state is drawn between updateStart(), which hides every optional part,
 * and updateFinish(); the calls in between show the parts the state needs. Clicks on the action
 * and retry buttons go to onClick.
 */
class ConfirmPhoneViewBinder(view: View, onClick: (View) -> Unit) {

    constructor(view: View, listener: View.OnClickListener) : this(view, listener::onClick)

    /**
     * The whole screen; touches outside the code field hide the keyboard.
     */
    val header: View = view

    private val adPostedBlock: View = view.findViewById(R.id.ad_posted_block)
    private val tvDetails: TextView = view.findViewById(R.id.details)
    val smsCodeView: TextInputView = view.findViewById(R.id.sms_code)
    private val retryButton: TextView = view.findViewById(R.id.retry_button)
    private val tvRetryTime: TextView = view.findViewById(R.id.retry_time)
    private val actionButton: TextView = view.findViewById(R.id.action_button)

    init {
        retryButton.setOnClickListener(onClick)
        actionButton.setOnClickListener(onClick)
    }

    fun updateStart() {
        adPostedBlock.visibility = View.GONE
        smsCodeView.visibility = View.GONE
        smsCodeView.showError(null)
        retryButton.visibility = View.GONE
        tvRetryTime.visibility = View.GONE
        actionButton.visibility = View.GONE
    }

    fun updateFinish() {
        // The countdown is shown only under a retry button that is not yet enabled.
        tvRetryTime.visibility =
            if (retryButton.visibility == View.VISIBLE && !retryButton.isEnabled) View.VISIBLE else View.GONE
    }

    fun adPostedBlock() {
        adPostedBlock.visibility = View.VISIBLE
    }

    fun button(@StringRes textRes: Int) {
        actionButton.setText(textRes)
        actionButton.visibility = View.VISIBLE
    }

    fun details(@StringRes templateRes: Int, phone: String) {
        details(tvDetails.context.getString(templateRes, phone))
    }

    fun details(@StringRes textRes: Int) {
        details(tvDetails.context.getString(textRes))
    }

    fun details(text: CharSequence) {
        tvDetails.text = text
    }

    fun retry(@StringRes textRes: Int) {
        retry(true, retryButton.context.getString(textRes))
    }

    fun retry(enabled: Boolean, text: String) {
        retryButton.text = text
        retryButton.isEnabled = enabled
        retryButton.visibility = View.VISIBLE
    }

    fun smsField() {
        smsCodeView.visibility = View.VISIBLE
    }

    fun smsCodeError(error: String) {
        smsCodeView.showError(error)
    }

    fun showSmsCodeError(error: CharSequence) {
        smsCodeView.showError(error)
    }

    fun showRetryTime(text: String) {
        tvRetryTime.text = text
    }
}

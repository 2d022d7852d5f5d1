/*
 * Hosts the phone-number confirmation screen as a passive view: the injected presenter decides
 * which PhoneConfirmState to show and calls back into showState, showTimer, setLoadingState and
 * the error hooks, while this activity only renders through ConfirmPhoneViewBinder and forwards
 * button taps. onCreate must inject first, then build the UI, then give the presenter the phone
 * and after-post-ad flag from the intent before calling present. The screen ends either through
 * leavePage with RESULT_OK and the continue flag, or through cancelConfirmPhone with
 * RESULT_CANCELED. The presenter's temporary state is written in onSaveInstanceState and comes
 * back through setInitialData when the activity is recreated.
 */
package ng.jiji.app.pages.settings.confirm_phone_activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.app.pages.profile.profile.dialogs.RequestManagersHelpDialog
import ng.jiji.app.trackers.IScreenViewsTracker
import ng.jiji.fluentsnackbar.InstantMessageManager
import ng.jiji.app.views.loaders.LoadingDialog
import ng.jiji.utils.interfaces.Status
import org.json.JSONObject

class ConfirmPhoneNumberActivity : AppCompatActivity(), IConfirmPhoneNumberView {

    @Inject lateinit var presenter: ConfirmPhoneNumberPresenter
    @Inject lateinit var screenViewsTracker: IScreenViewsTracker

    private var loadingDialog: LoadingDialog? = null

    private lateinit var ui: ConfirmPhoneViewBinder
    private var titleView: TextView? = null

    private lateinit var instantMessageManager: InstantMessageManager

    /**
     * Read from the launching intent and echoed unchanged in the OK result, so the caller gets
     * back the flag it passed in; it is false when the extra is absent.
     */
    private var continueOnConfirm = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before presenter or screenViewsTracker is read, since both are
        // lateinit and would throw UninitializedPropertyAccessException if touched earlier.
        AndroidInjection.inject(this)
        setupUI()
        screenViewsTracker.trackScreenView("ConfirmPhone", null)
        continueOnConfirm = intent.getBooleanExtra(EXTRA_CONTINUE_ON_CONFIRM, false)

        // The bundle is passed as-is, null on a first launch, so the presenter can restore
        // whatever it wrote in saveTempState.
        presenter.setInitialData(
            intent.getStringExtra(EXTRA_PHONE),
            intent.getBooleanExtra(EXTRA_AFTER_POST_AD, false),
            savedInstanceState)
        presenter.present()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate, so the presenter
        // always sees onViewResumed after present.
        presenter.onViewResumed()
    }

    private fun setupUI() {
        val view = layoutInflater.inflate(R.layout.activity_confirm_phone, null, false)
        setContentView(view)
        // One lambda handles clicks for the binder, keyed by view id; any id other than the action
        // and retry buttons is ignored.
        ui = ConfirmPhoneViewBinder(view) { view ->
            when (view.id) {
                R.id.action_button -> presenter.actionButtonClicked()
                R.id.retry_button -> presenter.retryButtonClicked()
            }
        }
        instantMessageManager = InstantMessageManager(view)
        // The back arrow and the title both cancel, finishing with RESULT_CANCELED, until
        // CONFIRM_SUCCESS rebinds the back arrow.
        view.findViewById<View>(R.id.back).setOnClickListener { cancelConfirmPhone() }
        titleView = view.findViewById<TextView>(R.id.title)?.apply {
            setOnClickListener { cancelConfirmPhone() }
        }
        titleView?.setText(R.string.settings_confirm_phone)
    }

    override fun attachFields(smsCode: InputStringField<*>) {
        smsCode.attachView(ui.smsCodeView)
    }

    override fun showState(viewState: PhoneConfirmState, phone: String) {
        // Each branch sets only the elements its state uses, framed by the binder's updateStart
        // and updateFinish calls.
        ui.updateStart()
        when (viewState) {

            PhoneConfirmState.CONFIRM_BY_SMS_AFTER_POST_AD -> {
                ui.adPostedBlock()
                ui.button(R.string.confirm_by_sms)
                ui.details(R.string.phone_not_confirmed_details_tmpl, phone)
            }

            PhoneConfirmState.CONFIRM_BY_SMS_START -> {
                ui.button(R.string.confirm_by_sms)
                ui.details(R.string.phone_not_confirmed_details_tmpl, phone)
            }

            PhoneConfirmState.CONFIRM_BY_CALL_START -> {
                ui.button(R.string.confirm_by_call)
                ui.details(R.string.phone_not_confirmed_details_tmpl, phone)
            }

            PhoneConfirmState.ENTER_SMS_CODE -> {
                // The plain and _OR_RETRY variants differ only in which retry overload they call:
                // here false with a formatted label, there the label resource alone.
                ui.retry(false, getString(R.string.retry))
                ui.button(R.string.verify_code)
                ui.smsField()
                ui.details(R.string.sms_code_sent_tmpl, phone)
            }

            PhoneConfirmState.ENTER_SMS_CODE_OR_RETRY -> {
                ui.retry(R.string.retry)
                ui.button(R.string.verify_code)
                ui.smsField()
                ui.details(R.string.sms_code_sent_tmpl, phone)
            }

            PhoneConfirmState.INVALID_SMS_CODE_AGAIN -> {
                ui.retry(false, getString(R.string.retry))
                ui.button(R.string.verify_code)
                ui.smsField()
                ui.smsCodeError(getString(R.string.sms_code_invalid))
                ui.details(R.string.sms_code_sent_tmpl, phone)
            }

            PhoneConfirmState.INVALID_SMS_CODE_AGAIN_OR_RETRY -> {
                ui.retry(R.string.retry)
                ui.button(R.string.verify_code)
                ui.smsField()
                ui.smsCodeError(getString(R.string.sms_code_invalid))
                ui.details(R.string.sms_code_sent_tmpl, phone)
            }

            PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_SMS -> {
                ui.button(R.string.action_continue)
                ui.details(R.string.sms_confirm_failed_try_sms_again)
            }

            PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_CALL -> {
                ui.button(R.string.action_continue)
                ui.details(R.string.sms_code_failed_try_phone_call)
            }

            PhoneConfirmState.CALLING -> {
                ui.retry(false, getString(R.string.failed_to_call_retry))
                ui.details(R.string.we_are_calling_you_tmpl, phone)
            }

            PhoneConfirmState.CALL_FAILED_RETRY -> {
                ui.retry(R.string.failed_to_call_retry)
                ui.details(R.string.phone_confirm_failed)
            }

            PhoneConfirmState.CALL_LIMIT_REACHED -> {
                ui.details(R.string.confirmation_calls_limit_reached)
            }

            PhoneConfirmState.CONFIRM_SUCCESS -> {
                // Replaces the cancel listener on the back arrow only, so leaving after success
                // reports RESULT_OK, while tapping the title still cancels.
                findViewById<View>(R.id.back).setOnClickListener { leavePage() }
                ui.button(R.string.close)
                ui.details(R.string.confirmed_phone)
            }
        }
        ui.updateFinish()
    }

    /**
     * A single dialog is reused while loading and has its text reset each time. Nothing is shown
     * once the activity is finishing, so no dialog is attached to an activity that is going away.
     */
    override fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            if (isFinishing) return
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this, getString(R.string.loading))
            } else {
                loadingDialog?.setText(getString(R.string.loading))
            }
            if (loadingDialog?.isShowing == false) {
                loadingDialog?.show()
            }
        } else {
            // Hiding dismisses the dialog and drops the reference, so the next loading call builds
            // a fresh one.
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * The time string from the presenter is inserted into the retry_time_tmpl resource before it
     * is handed to the binder.
     */
    override fun showTimer(state: PhoneConfirmState, time: String) {
        when (state) {
            PhoneConfirmState.ENTER_SMS_CODE,
            PhoneConfirmState.INVALID_SMS_CODE_AGAIN,
            PhoneConfirmState.CALLING -> {
                ui.showRetryTime(getString(R.string.retry_time_tmpl, time))
            }
            else -> {
                ui.showRetryTime(getString(R.string.retry_time_tmpl, time))
            }
        }
    }

    override fun requestManagersHelp(phone: String) {
        // The listener forwards the phone the user submits in the dialog to the presenter. That
        // value shadows the phone argument and may differ from it.
        RequestManagersHelpDialog(this, object : RequestManagersHelpDialog.IListener {
            override fun onRequestSubmit(phone: String) {
                presenter.sendManagersHelpRequest(phone)
            }
        }).show()
    }

    override fun showSuccessMessage(message: String) {
        ui.details(message)
    }

    /**
     * Echoes continueOnConfirm back in the result intent so the launching screen can read it
     * alongside RESULT_OK.
     */
    override fun leavePage() {
        val intent = Intent()
        intent.putExtra(EXTRA_CONTINUE_ON_CONFIRM, continueOnConfirm)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * All error text the presenter reports through this hook is shown as the SMS code field's
     * error.
     */
    override fun showError(error: CharSequence) {
        ui.showSmsCodeError(error)
    }

    override fun cancelConfirmPhone() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveTempState(outState)
    }

    override fun showInstantMessage(message: String) {
        instantMessageManager.showInstantMessage(1000, message)
    }

    companion object {
        /**
         * EXTRA_PHONE and EXTRA_AFTER_POST_AD are only read in onCreate; EXTRA_CONTINUE_ON_CONFIRM
         * is read from the launching intent and also written to the result.
         */
        const val EXTRA_PHONE = "phone"
        const val EXTRA_CONTINUE_ON_CONFIRM = "continue_on_confirm"
        const val EXTRA_AFTER_POST_AD = "after_post_ad"
    }

    /**
     * Returns true when the status was handled with a short message (unauthorized, generic error,
     * blocked or suspected user), and false for any other status so the caller deals with it
     * itself.
     */
    override fun handleError(status: Status, result: JSONObject?): Boolean {
        return when(status) {
            Status.S_UNAUTHORIZED -> {
                showInstantMessage(getString(R.string.session_no_user)); true
            }

            Status.S_ERROR -> {
                showInstantMessage(getString(R.string.connection_error)); true
            }

            Status.S_USER_BLOCKED, Status.S_USER_SUSPECTED -> {
                showInstantMessage(getString(R.string.agent_action_not_allowed)); true
            }

            else -> false
        }
    }

}

/*
 * Runs the phone-number confirmation screen as a state machine over PhoneConfirmState, choosing
 * between SMS code, phone call and manager help. setInitialData must run first because it builds
 * the SMS code field and picks the starting state from a saved Bundle, the after-post-ad flag or
 * the confirmation type stored in PhonePrefs. The main button dispatches on the current state to
 * an API request, and each callback moves to a new state through setState. setState also starts or
 * stops a one-second countdown and pushes the state to the view. While a call is in progress, its
 * status is polled once a second until it finishes, fails or hits the limit.
 */
package ng.jiji.app.pages.settings.confirm_phone_activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.config.PhonePrefs
import ng.jiji.app.fields.CustomAttributesProvider
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.app.fields.fields.MapSnapshotStream
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.views.fields.inputs.IInputFieldView
import ng.jiji.utils.di.AppContext
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.JSON
import ng.jiji.utils.numbers.Numbers
import org.json.JSONObject

class ConfirmPhoneNumberPresenter @Inject
constructor(
        @param:AppContext private val appContext: Context,
        private val view: IConfirmPhoneNumberView,
        private val profileManager: ProfileManager
) {

    // Keeps the allowed confirmation type for each phone and the resend-SMS flag across openings
    // of the screen, so a later visit can resume with call or code entry.
    private val prefs: PhonePrefs = PhonePrefs(appContext)
    // Decides what the main button does and which countdown applies; it is saved by ordinal in
    // saveTempState.
    private var viewState = PhoneConfirmState.CONFIRM_BY_SMS_START
    // Decides whether the retry button asks for another SMS or falls back to a phone call.
    private var canResendSMS = true

    private var smsCode: InputStringField<*>? = null
    private var phone: String? = null
    private var phoneDigits: String? = null
    private var callingTimer: Timer? = null
    // Length in seconds of the countdown; an SMS request sets it from can_resend, and a call
    // request sets it to CALL_RETRY_TIMEOUT_SECONDS.
    private var currentTimerTimeout = SMS_RETRY_TIMEOUT_SECONDS
    private var callingStartTime: Long = 0
    // A Handler built without a Looper binds to the looper of the constructing thread, so timer
    // ticks and poll retries are posted back to the thread that created the presenter.
    private val handler = Handler()
    // True while a status request or its delayed retry is pending, so onViewResumed does not start
    // a second polling chain.
    private var callStatusPolling = false

    private val isFinishing: Boolean
        get() = view.isFinishing

    fun setInitialData(confirmPhone: String?, afterPostAd: Boolean, tempState: Bundle?) {
        smsCode = InputStringField<IInputFieldView>(
                CustomAttributesProvider
                        .strField(
                                "code",
                                appContext.getString(R.string.enter_sms_code),
                                appContext.getString(R.string.enter_sms_code),
                                CustomAttributesProvider.createRequiredValidator(
                                        "This field is mandatory"))
        )

        // A restored state wins over afterPostAd; it is rebuilt by ordinal, so the enum order has
        // to stay stable for saved bundles to map back correctly.
        viewState = if (null != tempState
                && tempState.containsKey(Param.PHONE_CONFIRMATION_STATE))
            PhoneConfirmState.values()[tempState.getInt(Param.PHONE_CONFIRMATION_STATE, PhoneConfirmState.CONFIRM_BY_SMS_START.ordinal)]
        else
            if (afterPostAd)
                PhoneConfirmState.CONFIRM_BY_SMS_AFTER_POST_AD
            else
                PhoneConfirmState.CONFIRM_BY_SMS_START

        // A blank confirmPhone falls back to the profile phone; if both are null, present cancels
        // the screen.
        phone = if (!confirmPhone.isNullOrBlank()) confirmPhone else profileManager.profile?.phone
        phoneDigits = Numbers.extractDigits(phone)

        // Only the plain SMS start state consults the profile and prefs; restored and
        // after-post-ad states are kept as they are.
        if (viewState == PhoneConfirmState.CONFIRM_BY_SMS_START) {
            val profile = profileManager.profile
            // Copies the server-given type and resend flag into prefs before reading them back, so
            // fresh profile data overrides older stored values.
            if (null != profile && null != profile.phoneConfirmType) {
                val type = profile.phoneConfirmType
                prefs.setPhoneAllowedConfirmTypes(phone, type)
                prefs.setCanResendSMS(profile.phoneCanSendSms == true)
            }

            // pick the starting state from the confirmation type allowed for this phone
            when (prefs.getPhoneAllowedConfirmTypes(phone, "sms")) {
                "call" -> viewState = PhoneConfirmState.CONFIRM_BY_CALL_START
                "none" -> viewState = PhoneConfirmState.CALL_LIMIT_REACHED
                "sms" -> {
                    // With no stored flag, resend defaults to allowed, so a first visit starts
                    // with an SMS request.
                    canResendSMS = prefs.canResendSMS(true)
                    viewState = if (canResendSMS) {
                        PhoneConfirmState.CONFIRM_BY_SMS_START
                    } else {
                        PhoneConfirmState.ENTER_SMS_CODE_OR_RETRY
                    }
                }
                else -> {
                    // Any unknown stored type is handled exactly like "sms".
                    canResendSMS = prefs.canResendSMS(true)
                    viewState = if (!canResendSMS) {
                        PhoneConfirmState.ENTER_SMS_CODE_OR_RETRY
                    } else {
                        PhoneConfirmState.CONFIRM_BY_SMS_START
                    }
                }
            }
        }
    }

    fun saveTempState(tempState: Bundle) {
        tempState.putInt(Param.PHONE_CONFIRMATION_STATE, viewState.ordinal)
    }

    fun present() {
        if (null == phone) {
            view.cancelConfirmPhone()
            return
        }

        // Throws if setInitialData has not been called first.
        view.attachFields(smsCode!!)
    }

    fun onViewResumed() {
        // Re-applying the state redraws the view and restarts the countdown for timed states;
        // polling resumes only when the state is CALLING and no poll is pending.
        setState(viewState)
        if (!callStatusPolling) {
            checkCallStatus()
        }
    }

    private fun setState(newState: PhoneConfirmState) {
        viewState = newState

        // viewState is still updated while finishing, so saveTempState records the latest state
        // even though the view is left alone.
        if (isFinishing) {
            return
        }

        when (newState) {
            // startTimer does nothing while a timer exists, so the countdown keeps its original
            // start; it restarts only after another state has stopped it.
            PhoneConfirmState.ENTER_SMS_CODE, PhoneConfirmState.CALLING -> startTimer()
            // Clears the need-confirm flags on the in-memory profile only; phoneConfirmed is set
            // and the profile saved when the user presses the button in this state.
            PhoneConfirmState.CONFIRM_SUCCESS -> {
                val profile = profileManager.profile
                if (null != profile) {
                    profile.phoneCanSendSms = true
                    profile.phoneConfirmType = null
                    profile.phoneNeedConfirm = null
                }

                stopTimer()
            }
            // Leaves the running countdown alone, so a wrong code does not reset the time until
            // retry.
            PhoneConfirmState.INVALID_SMS_CODE_AGAIN -> { }
            else -> stopTimer()
        }

        // Relies on present having cancelled the screen when phone is null.
        view.showState(viewState, phone!!)
    }

    fun actionButtonClicked() {
        when (viewState) {
            PhoneConfirmState.CONFIRM_BY_SMS_START, PhoneConfirmState.CONFIRM_BY_SMS_AFTER_POST_AD, PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_SMS -> requestSMSWithCode()
            PhoneConfirmState.CONFIRM_BY_CALL_START, PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_CALL, PhoneConfirmState.CALL_FAILED_RETRY -> requestPhoneCall()
            // Once the call limit is reached, the button asks the view to collect a help request,
            // which comes back through sendManagersHelpRequest.
            PhoneConfirmState.CALL_LIMIT_REACHED -> requestManagersHelp()
            PhoneConfirmState.ENTER_SMS_CODE, PhoneConfirmState.INVALID_SMS_CODE_AGAIN, PhoneConfirmState.INVALID_SMS_CODE_AGAIN_OR_RETRY, PhoneConfirmState.ENTER_SMS_CODE_OR_RETRY -> sendSMSCode()
            PhoneConfirmState.CONFIRM_SUCCESS -> {
                val profile = profileManager.profile
                if (null != profile) {
                    profile.phoneConfirmed = true
                }
                profileManager.saveProfile()
                view.leavePage()
            }
            else -> { }
        }
    }

    private fun requestManagersHelp() {
        view.requestManagersHelp(phone!!)
    }

    // Only changes state; the SMS or call request is sent when the main button is pressed in the
    // new state.
    fun retryButtonClicked() {
        if (canResendSMS) {
            JijiApp.app().eventsManager.log(Event.SendAgainPhoneNumberConfirmationCodeClick)
            setState(PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_SMS)
        } else {
            setState(PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_CALL)
        }
    }

    private fun requestSMSWithCode() {
        view.setLoadingState(true)

        JijiApp.app().eventsManager.log(Event.ConfirmPhoneNumberBySmsClick)
        JijiApp.app().api.requestSMStoConfirmPhone(phoneDigits) { response, status ->
            if (!isFinishing) {
                view.setLoadingState(false)
            }
            // A null response leaves the state unchanged, with only the loading indicator cleared.
            if (null != response) {
                val jsonStatus = JSON.optString(response, "status")
                if (response.has("can_resend")) {
                    // can_resend carries seconds until a resend is allowed: a negative value
                    // disables resend with a 180-second countdown, while for example 60 enables
                    // resend with a 60-second countdown. A missing key disables resend without
                    // touching prefs.
                    val canResendInt = response.optLong("can_resend", -1)
                    if (canResendInt < 0) {
                        canResendSMS = false
                        currentTimerTimeout = SMS_RETRY_TIMEOUT_SECONDS
                    } else {
                        canResendSMS = true
                        currentTimerTimeout = canResendInt
                    }

                    prefs.setCanResendSMS(canResendSMS)
                } else {
                    canResendSMS = false
                    currentTimerTimeout = SMS_RETRY_TIMEOUT_SECONDS
                }
                if ("ok" == jsonStatus) {
                    setState(PhoneConfirmState.ENTER_SMS_CODE)
                    prefs.setPhoneAllowedConfirmTypes(phone, "sms")
                } else {
                    // When the view does not take over the error, prefs are downgraded to call
                    // with no resend, while the in-memory flag still picks between showing code
                    // entry and offering a call.
                    if (handleError(status, response)) {
                        return@requestSMStoConfirmPhone
                    }

                    if (canResendSMS) {
                        setState(PhoneConfirmState.ENTER_SMS_CODE)
                    } else {
                        JijiApp.app().eventsManager.log(Event.SmsConfirmationPhoneNumberNoAttemptsLeft)
                        setState(PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_CALL)
                    }

                    prefs.setPhoneAllowedConfirmTypes(phone, "call")
                    prefs.setCanResendSMS(false)

                    if (!response.isNull("message") && !isFinishing) {
                        val instMessage = JSON.optString(response, "message")
                        view.showInstantMessage(instMessage)
                    }
                }
            }
        }
    }

    private fun sendSMSCode() {
        // Stops when the required validator fails, so an empty code is never sent.
        if (!smsCode!!.validateValue()) {
            return
        }

        val codeParams = JSONObject()
        // The field's value is written into codeParams through the wrapping stream, so codeParams
        // carries the entered code when it is passed to the API.
        val stream = MapSnapshotStream(JSON.wrap(codeParams))
        stream.write(smsCode!!)

        view.setLoadingState(true)

        JijiApp.app().eventsManager.log(Event.VerifyPhoneNumberConfirmationCodeClick)
        JijiApp.app().api.verifySMSCodeToConfirmPhone(phoneDigits, codeParams) { response, status ->
            if (!isFinishing) {
                view.setLoadingState(false)
            }
            if (handleError(status, response)) {
                return@verifySMSCodeToConfirmPhone
            }

            // Here can_resend is read as a boolean, unlike the numeric seconds in the SMS request.
            if (!response.isNull("can_resend")) {
                canResendSMS = response.optBoolean("can_resend")
                prefs.setCanResendSMS(canResendSMS)
            }

            if ("ok" == JSON.optString(response, "status")) {
                JijiApp.app().eventsManager.log(Event.ConfirmPhoneNumberBySmsSuccess)

                setState(PhoneConfirmState.CONFIRM_SUCCESS)

                if (!response.isNull("message")) {
                    val instMessage = JSON.optString(response, "message")
                    view.showSuccessMessage(instMessage)
                }
            } else {
                val message = JSON.optString(response, "message")

                // A missing rest_of_attempts counts as one attempt left; for example, 0 skips to
                // the resend-or-call branch.
                val errorsLeft = response.optInt("rest_of_attempts", 1)
                if (errorsLeft > 0) {
                    // The "or retry" variants are kept once the countdown has expired, so the
                    // retry option stays offered after a wrong code.
                    when (viewState) {
                        PhoneConfirmState.ENTER_SMS_CODE ->
                            setState(PhoneConfirmState.INVALID_SMS_CODE_AGAIN)
                        PhoneConfirmState.ENTER_SMS_CODE_OR_RETRY, PhoneConfirmState.INVALID_SMS_CODE_AGAIN_OR_RETRY ->
                            setState(PhoneConfirmState.INVALID_SMS_CODE_AGAIN_OR_RETRY)
                        else ->
                            setState(PhoneConfirmState.INVALID_SMS_CODE_AGAIN)
                    }

                    var errStr = message
                    if (errStr == null) {
                        errStr = appContext.getString(R.string.sms_code_invalid)
                    }
                    view.showError(errStr)
                } else {
                    if (null != message) {
                        view.showInstantMessage(message)
                    }

                    if (canResendSMS) {
                        setState(PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_SMS)
                    } else {
                        JijiApp.app().eventsManager.log(Event.SmsConfirmationPhoneNumberNoAttemptsLeft)
                        setState(PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_CALL)
                    }
                }
            }
        }
    }

    private fun requestPhoneCall() {
        view.setLoadingState(true)

        JijiApp.app().eventsManager.log(Event.ConfirmPhoneNumberByCallClick)
        JijiApp.app().api.requestCallToConfirmPhone(phoneDigits) { response, status ->
            if (!isFinishing) {
                view.setLoadingState(false)
            }
            if (handleError(status, response)) {
                return@requestCallToConfirmPhone
            }
            if ("ok" == JSON.optString(response, "status")) {
                // A call gets a five-minute countdown, after which updateTimerTime turns CALLING
                // into CALL_FAILED_RETRY if polling has not settled the outcome.
                currentTimerTimeout = CALL_RETRY_TIMEOUT_SECONDS
                setState(PhoneConfirmState.CALLING)
                checkCallStatus()
            } else if (response.optBoolean("limit_reached", false)) {
                JijiApp.app().eventsManager.log(Event.CallConfirmationPhoneNumberNoAttemptsLeft)
                setState(PhoneConfirmState.CALL_LIMIT_REACHED)
            } else if (!response.isNull("message")) {
                val message = JSON.optString(response, "message")
                view.showInstantMessage(message)
            }
        }
    }

    // Returns true when the caller must stop. While finishing it returns true, and S_OK and
    // S_NOT_FOUND return false so the body is read; any other status is handed to the view, whose
    // result decides.
    private fun handleError(status: Status?, response: JSONObject?): Boolean {
        if (isFinishing) {
            return true
        } else if (status != Status.S_OK && status != Status.S_NOT_FOUND) {
            return view.handleError(status, response)
        }
        return false
    }

    private fun checkCallStatus() {
        // Polling runs only in CALLING, so a delayed retry that fires after the state changed ends
        // here.
        if (viewState != PhoneConfirmState.CALLING) {
            return
        }

        callStatusPolling = true
        JijiApp.app().api.checkCallStatusToConfirmPhone(phoneDigits) { response, status ->
            callStatusPolling = false
            if (handleError(status, response)) {
                return@checkCallStatusToConfirmPhone
            }

            if (null == response) {
                return@checkCallStatusToConfirmPhone
            }

            val action = JSON.optString(response, "action")

            if ("ok" == JSON.optString(response, "status") && CallStatus.FINISHED == action) {
                JijiApp.app().eventsManager.log(Event.ConfirmPhoneNumberByCallSuccess)
                setState(PhoneConfirmState.CONFIRM_SUCCESS)
            } else if (response.optBoolean("limit_reached", false)) {
                JijiApp.app().eventsManager.log(Event.CallConfirmationPhoneNumberNoAttemptsLeft)
                setState(PhoneConfirmState.CALL_LIMIT_REACHED)
                if (!response.isNull("message")) {
                    val instMessage = JSON.optString(response, "message")
                    view.showInstantMessage(instMessage)
                }
            } else if (CallStatus.IN_PROGRESS == action) {
                // poll again until the call is finished or failed
                callStatusPolling = true
                // The flag stays true during the delay, so a resume in that second does not start
                // a parallel poll.
                handler.postDelayed({
                    callStatusPolling = false
                    checkCallStatus()
                }, 1000)
            } else if (CallStatus.FAILED == action) {
                JijiApp.app().eventsManager.log(Event.ConfirmPhoneNumberByCallFailed)
                if (!response.isNull("message")) {
                    val instMessage = JSON.optString(response, "message")
                    view.showInstantMessage(instMessage)
                }
                setState(PhoneConfirmState.CALL_FAILED_RETRY)
            }
        }
    }

    // Cancelling the Timer ends its thread; clearing the field lets the next startTimer create a
    // fresh one.
    private fun stopTimer() {
        if (null != callingTimer) {
            callingTimer!!.cancel()
            callingTimer = null
        }
    }

    private fun startTimer() {
        if (null != callingTimer) {
            return
        }
        callingStartTime = System.nanoTime()

        // The non-daemon Timer thread first fires after one second and then every second; work is
        // posted to the handler because run executes off that thread.
        callingTimer = Timer(false).apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // Only cancels the timer and leaves callingTimer set, so a later startTimer
                    // returns without creating a new timer.
                    if (isFinishing) {
                        callingTimer?.cancel()
                        return
                    }

                    // Elapsed time is truncated to whole seconds, for example 2.7e9 nanoseconds
                    // gives 2.
                    val timePast = (System.nanoTime() - callingStartTime) / 1000000000
                    handler.post { updateTimerTime(timePast) }
                }
            }, 1000L, 1000L)
        }
    }

    private fun updateTimerTime(timePast: Long) {
        // On expiry, code entry moves to its retry variant and a call becomes failed; those states
        // stop the timer through setState, and other states keep ticking without a change.
        if (timePast >= currentTimerTimeout) {
            when (viewState) {
                PhoneConfirmState.ENTER_SMS_CODE, PhoneConfirmState.INVALID_SMS_CODE_AGAIN -> setState(PhoneConfirmState.ENTER_SMS_CODE_OR_RETRY)
                PhoneConfirmState.CALLING -> setState(PhoneConfirmState.CALL_FAILED_RETRY)
                else -> { }
            }
            return
        }

        // For example, a timeout of 180 and timePast of 65 give 115 seconds left, which shows as
        // 01:55.
        val timeLeft = currentTimerTimeout - timePast

        val secsLeft = timeLeft % 60
        val minsLeft = (timeLeft - secsLeft) / 60

        view.showTimer(viewState,
                "${if (minsLeft < 10) "0" else ""}$minsLeft:${if (secsLeft < 10) "0" else ""}$secsLeft"
        )
    }

    // The request is sent for the phone passed in, which need not be the screen's stored phone.
    fun sendManagersHelpRequest(phone: String) {
        view.setLoadingState(true)

        JijiApp.app().api.requestHelp(phone) { response, status ->
            if (!isFinishing) {
                view.setLoadingState(false)
            }
            if (handleError(status, response)) {
                return@requestHelp
            }
            try {
                // A missing status counts as "ok" and shows the localized confirmation.
                if (JSON.optString(response, "status", "ok").equals("ok", ignoreCase = true)) {
                    view.showInstantMessage(appContext.getString(R.string.manager_request_sent))
                } else {
                    // Throws when "result" is missing; the catch prints the stack trace, and no
                    // message is shown.
                    val message = response.getString("result")
                    view.showInstantMessage(message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Bundle key under which saveTempState stores the state ordinal and setInitialData reads it
    // back.
    private object Param {
        internal const val PHONE_CONFIRMATION_STATE = "phone_confirmation_state"
    }

    // Values of the "action" field in call-status responses that checkCallStatus reacts to.
    private object CallStatus {
        internal const val IN_PROGRESS = "in_progress"
        internal const val FAILED = "failed"
        internal const val FINISHED = "finished"
    }

    companion object {
        /**
         * 180 seconds for SMS and 300 seconds for a call.
         */
        private val SMS_RETRY_TIMEOUT_SECONDS = TimeUnit.MINUTES.toSeconds(3)
        private val CALL_RETRY_TIMEOUT_SECONDS = TimeUnit.MINUTES.toSeconds(5)
    }
}

/*
 * Drives one screen through three stages: entering a new phone number, sending an SMS code, and
 * entering that code, with exactly one panel shown for each `uiState.status` value. Taps and typed
 * text go to an activity-scoped view model. The view model answers through `uiState` and one-shot
 * events, and a `Success` event posts a fragment result with `RESULT_SUCCESS` true. An SMS
 * Retriever session starts in `onCreate`. A broadcast receiver and the resend countdown are
 * attached in `onResume` and detached in `onPause`, so both run only while the page is resumed.
 */
package ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.util.concurrent.TimeUnit
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentPhoneChangeConfirmSmsBinding
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.registerReceiverCompat
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard

class PhoneChangeConfirmSmsFragment :
    BaseViewModelFragment<PhoneChangeConfirmSmsViewModel>(R.layout.fragment_phone_change_confirm_sms),
    ILeavePageHandler {

    override fun getTitle(): CharSequence = getText(R.string.change_phone_number)

    // view model is shared through the activity store, keyed by the request's tag
    override val viewModel: PhoneChangeConfirmSmsViewModel by lazy {
        val provider = ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)
        // When the request has no tag, the class name is the key, so every untagged page in the
        // same activity shares one instance.
        val viewModelTag = request?.viewModelTag
            ?: PhoneChangeConfirmSmsViewModel::class.java.canonicalName
        provider.get(viewModelTag!!, PhoneChangeConfirmSmsViewModel::class.java)
    }
    val binding: FragmentPhoneChangeConfirmSmsBinding by FragmentViewBindingProperty(
        FragmentPhoneChangeConfirmSmsBinding::bind
    )

    private var countDownTimer: CountDownTimer? = null
    private var smsCodeReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Posts an empty bundle under the result key at creation; only the `Success` event posts
        // under the same key with `RESULT_SUCCESS` set to true.
        setFragmentResult(PHONE_CHANGE_CONFIRM_SMS_FRAGMENT, bundleOf())

        // start sms retriever
        SmsRetriever.getClient(requireContext()).startSmsRetriever()
        // Created once here but registered and unregistered with the resume/pause cycle, so the
        // same instance is reused on each resume.
        smsCodeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast without the code extra is ignored; otherwise the code fills the
                // field with the cursor at its end.
                val code = intent.getStringExtra("EXTRA_SMS_CODE") ?: return
                binding.etCode.setText(code)
                binding.etCode.setSelection(binding.etCode.length())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // `cancel()` does not call `onFinish`, so a paused countdown leaves the countdown label as
        // it was until the page resumes.
        countDownTimer?.cancel()
        smsCodeReceiver?.let { requireContext().unregisterReceiver(it) }
    }

    override fun onResume() {
        super.onResume()
        // `start()` runs the timer again for its full original length, but the label is computed
        // from `state.resendNextTime`, so it stays correct and the tick guard ends the timer once
        // that time has passed.
        countDownTimer?.start()
        smsCodeReceiver?.let { requireContext().registerReceiverCompat(it, IntentFilter("ACTION_SMS_CODE")) }
    }

    override fun onInitView(view: View) {
        binding.etNewPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Every keystroke clears the shown error and passes the trimmed number to the view
            // model, which can then update `enableCall` for the validate button.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tilNewPhone.error = null
                viewModel.onPhoneChanged(text?.toString().orEmpty().trim())
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        binding.bNewPhoneValidate.setOnClick {
            viewModel.onPhoneValidateClick(binding.etNewPhone.text?.toString().orEmpty().trim())
        }

        binding.bSendSms.setOnClick {
            viewModel.onSendSmsClick()
        }

        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Any change to the code field clears its error, including changes made by `setText`
            // in the event handlers below.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tilCode.error = null
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        binding.bVerifyCode.setOnClick {
            viewModel.onVerifyCodeClick(binding.etCode.text?.toString().orEmpty().trim())
        }

        binding.bResendCode.setOnClick {
            viewModel.onRetrySendSmsClick()
        }

        binding.bTryAnotherWay.setOnClick {
            back()
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.llNewPhone.isVisible = state.status == "STATUS_ENTER_NEW_PHONE"
            binding.llSendCode.isVisible = state.status == "STATUS_SEND_CODE"
            binding.llCode.isVisible = state.status == "STATUS_ENTER_CODE"

            when (state.status) {
                "STATUS_ENTER_NEW_PHONE" -> {
                    // The keyboard is raised only when the field is empty, so later emissions of
                    // this status leave focus alone once a number is typed.
                    if (binding.etNewPhone.length() == 0) {
                        binding.etNewPhone.requestFocus()
                        binding.etNewPhone.showKeyboard()
                    }
                    binding.bNewPhoneValidate.setEnable(state.enableCall)
                }
                "STATUS_SEND_CODE" -> {
                    binding.tvMessageSend.text =
                        getString(R.string.phone_add_confirm_sms_message, state.phone)
                    binding.tilNewPhone.hideKeyboard()
                    binding.tvMessageSendError.isVisible = false
                }
                "STATUS_ENTER_CODE" -> {
                    binding.tvMessageSent.text = state.messageSent

                    binding.bVerifyCode.isVisible = state.showVerifyCode
                    binding.bTryAnotherWay.isVisible = state.showTryAnotherWay

                    // Any earlier countdown is cancelled before a new one may be created, so at
                    // most one timer updates the label.
                    this.countDownTimer?.cancel()
                    val now = System.currentTimeMillis()
                    if (state.resendNextTime > now) {
                        binding.bResendCode.isGone = true
                        binding.tvResendIn.isGone = false

                        // For example, a deadline 60000 ms away gives a 60000 ms timer that ticks
                        // once per second.
                        val duration = state.resendNextTime - now
                        val interval = TimeUnit.SECONDS.toMillis(1)
                        this.countDownTimer = object : CountDownTimer(duration, interval) {
                            override fun onTick(millisUntilFinished: Long) {
                                val nowTime = System.currentTimeMillis()
                                // Stops the countdown if the fragment is detached, if `uiState`
                                // now holds a different state object (identity, not equality), or
                                // if the deadline has passed. `onFinish` is called by hand because
                                // `cancel()` does not call it.
                                if (millisUntilFinished < 0
                                    || !isAdded
                                    || viewModel.uiState.value !== state
                                    || state.resendNextTime < nowTime
                                ) {
                                    cancel()
                                    onFinish()
                                    return
                                }
                                // Rounds up to whole seconds so the label never reads 0 while time
                                // remains, e.g. 90001 ms gives (90001 + 999) / 1000 = 91 s, shown
                                // as min 1 and sec 31.
                                val seconds: Long = ((state.resendNextTime - nowTime + 999) / 1000L)
                                val min = seconds / 60L
                                val sec = seconds % 60L
                                binding.tvResendIn.text =
                                    getString(R.string.resend_code_in, "${min}:${sec}")
                            }

                            override fun onFinish() {
                                binding.tvResendIn.isGone = true
                                // The resend button is shown only when `enableRetry` is true;
                                // otherwise it stays gone.
                                binding.bResendCode.isGone = false == state.enableRetry
                            }
                        }.start()
                    } else {
                        binding.tvResendIn.isGone = true
                        // The deadline has already passed, so no timer is created and the resend
                        // button follows `enableRetry` at once.
                        binding.bResendCode.isGone = false == state.enableRetry
                    }
                }
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is PhoneChangeConfirmSmsViewModel.ShowNewPhoneError -> {
                binding.tilNewPhone.error = event.message
            }
            is PhoneChangeConfirmSmsViewModel.FocusNewPhone -> {
                binding.etNewPhone.requestFocus()
                binding.etNewPhone.setSelection(binding.etNewPhone.length())
                binding.etNewPhone.showKeyboard()
            }
            is PhoneChangeConfirmSmsViewModel.ShowSmsSendError -> {
                // An empty message hides the error line; any other text shows it.
                binding.tvMessageSendError.isGone = 0 >= event.message.length
                binding.tvMessageSendError.text = event.message
            }

            is PhoneAddConfirmSmsViewModel.FocusCode -> {
                binding.etCode.requestFocus()
                // Clearing the text also clears the code error through the text watcher.
                binding.etCode.setText("")
                binding.etCode.setSelection(0)
            }
            is PhoneAddConfirmSmsViewModel.RequiredCode -> {
                binding.tilCode.error = getString(R.string.required_field)
                binding.etCode.showKeyboard()
            }
            is PhoneChangeConfirmSmsViewModel.ShowCodeMessageError -> {
                // The text is cleared before the error is set, because `setText` fires the
                // watcher, which sets `tilCode.error` to null. In the other order the error would
                // be wiped at once.
                binding.etCode.setText("")
                binding.tilCode.error = event.message
            }
            is PhoneChangeConfirmSmsViewModel.ShowCodeAttemptsError -> {
                // Same order as above: clearing first keeps the attempts-left error visible.
                binding.etCode.setText("")
                binding.tilCode.error =
                    getString(R.string.wrong_code_n_attempts_left, event.restOfAttempts)
            }

            is PhoneAddConfirmSmsViewModel.Success -> {
                binding.bVerifyCode.hideKeyboard()
                // Replaces the empty result posted in `onCreate` under the same key.
                setFragmentResult(
                    PHONE_CHANGE_CONFIRM_SMS_FRAGMENT,
                    bundleOf(RESULT_SUCCESS to true)
                )
            }
        }
    }

    /**
     * Whether leaving is allowed is decided entirely by the view model's `onBackClick`.
     */
    override fun requestLeavePage(): Boolean = viewModel.onBackClick()

    override fun getPageName(): String? = "ChangePhoneConfirmSms"

    companion object {
        const val PHONE_CHANGE_CONFIRM_SMS_FRAGMENT = "PHONE_CHANGE_CONFIRM_SMS_FRAGMENT"
        const val RESULT_SUCCESS = "RESULT_SUCCESS"
        const val RESULT_PHONE = "RESULT_PHONE"

        /**
         * Both values are stored as string arguments, so an id of 42 is passed as "42".
         */
        fun makePageRequest(id: Int, phone: String): PageRequest {
            val request = PageRequest(R.layout.fragment_phone_change_confirm_sms)
            request.addArgument("ARG_PHONE_ID", id.toString())
            request.addArgument("ARG_PHONE", phone)
            return request
        }
    }
}

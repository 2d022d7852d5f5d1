/*
 * Walks the user through confirming a phone number, either by an SMS code or by an incoming call,
 * and shows the layout block that matches the view model's status string. The view model is scoped
 * to the activity under a tag, so its state outlives this fragment's view. A broadcast receiver is
 * registered only between onResume and onPause, and it puts an SMS code into the input field.
 * Results go out under PHONE_CONFIRM_FRAGMENT: an empty bundle on creation, then the phone on
 * success. One timer field holds either the resend countdown or the call-status timer, and
 * starting one cancels the other.
 */
package ng.jiji.app.ui.settings.phone_numbers.confirm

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
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.util.concurrent.TimeUnit
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentPhoneConfirmBinding
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel
import ng.jiji.app.ui.util.SupportButtonsHelper
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.registerReceiverCompat
import ng.jiji.app.ui.util.ext.sendEmail
import ng.jiji.app.ui.util.ext.setOnClick

class PhoneConfirmFragment : BaseViewModelFragment<PhoneConfirmViewModel>(R.layout.fragment_phone_confirm) {


    /**
     * The key is the request's viewModelTag if there is one, else the class's canonical name, so
     * fragments with the same tag in one activity share one instance.
     */
    override val viewModel: PhoneConfirmViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().viewModelFactory
        ).get(
            request?.viewModelTag ?: PhoneConfirmViewModel::class.java.canonicalName!!,
            PhoneConfirmViewModel::class.java
        )
    }
    val binding: FragmentPhoneConfirmBinding by FragmentViewBindingProperty(FragmentPhoneConfirmBinding::bind)

    override fun getPageName(): String {
        return "ConfirmPhone"
    }

    override fun getTitle(): CharSequence {
        return getText(R.string.confirm_your_phone_number)
    }

    /**
     * Holds either the resend countdown built in onInitData or a CallStatusTimer from startTimer;
     * each assignment first cancels the previous one.
     */
    private var countDownTimer: CountDownTimer? = null

    private lateinit var smsCodeReceiver: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Until a Success event replaces it, a result listener gets a bundle without RESULT_PHONE.
        setFragmentResult(PHONE_CONFIRM_FRAGMENT, bundleOf())
        // The receiver below listens for ACTION_SMS_CODE and reads the code from EXTRA_SMS_CODE.
        SmsRetriever.getClient(requireContext()).startSmsRetriever()

        smsCodeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val code = intent.getStringExtra("EXTRA_SMS_CODE")
                // A broadcast without the extra is ignored; the caret is moved to the end of the
                // inserted code.
                if (code != null) {
                    binding.etCode.setText(code)
                    binding.etCode.setSelection(binding.etCode.length())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration here and unregistration in onPause always come in pairs, so the receiver is
        // active only while the fragment is resumed.
        requireContext().registerReceiverCompat(smsCodeReceiver, IntentFilter("ACTION_SMS_CODE"))
    }

    override fun onPause() {
        requireContext().unregisterReceiver(smsCodeReceiver)
        super.onPause()
    }

    override fun onInitView(view: View) {
        binding.bSendSms.setOnClick {
            viewModel.onSendSmsClick()
        }

        binding.bConfirm.setOnClick {
            // Null text becomes an empty string after trimming; the view model decides whether
            // that is missing and answers with RequiredCode.
            val code = binding.etCode.text?.toString()?.trim() ?: ""
            viewModel.onVerifyCodeClick(code)
            binding.bConfirm.hideKeyboard()
        }

        binding.bResend.setOnClick {
            viewModel.onRetrySendSmsClick()
        }

        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears the error set by RequiredCode or ShowCodeError.
                binding.tilCode.error = null
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.bCallMe.setOnClick {
            viewModel.onCallMeClick()
        }

        // The support email is read from the config prefs, shown as text and opened in a mail
        // composer when tapped.
        val email = JijiApp.app().configProvider.prefs.supportEmail
        binding.tvEmail.text = email
        binding.tvEmail.setOnClick {
            requireContext().sendEmail(email)
        }

        // Picking a request-call option is passed to the view model; this fab layout is shown only
        // in LIMIT_REACHED.
        SupportButtonsHelper.configFabButtons(this, binding.fabLayout) {
            viewModel.onRequestCallClick(it)
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.llSendSms.isVisible = state.status == "CONFIRM_BY_SMS"
            binding.llCode.isVisible = state.status == "ENTER_SMS_CODE"
            // The call block is shared by the first call offer and the retry after a failed call
            binding.llCall.isVisible =
                state.status == "CONFIRM_BY_CALL" ||
                        state.status == "CALL_FAILED_RETRY"
            binding.llCalling.isVisible = state.status == "CALLING"
            binding.llLimitReached.isVisible = state.status == "LIMIT_REACHED"
            binding.fabLayout.clRoot.isVisible = state.status == "LIMIT_REACHED"

            when (state.status) {
                "CONFIRM_BY_CALL" -> {
                    binding.tvCallMeMessage.text = getString(R.string.phone_confirm_call_message, state.phone)
                    binding.bCallMe.text = getString(R.string.phone_number_call_me, state.phone)
                }
                "CALL_FAILED_RETRY" -> {
                    binding.tvCallMeMessage.text = getString(R.string.phone_confirm_failed)
                    binding.bCallMe.text = getString(R.string.phone_number_call_me, state.phone)
                }
                "CONFIRM_BY_SMS" -> {
                    binding.tvSendSmsMessage.text = getString(R.string.phone_confirm_sms_message, state.phone)
                }
                "ENTER_SMS_CODE" -> {
                    // A non-empty message from the view model takes priority; otherwise the
                    // default text with the phone is used.
                    binding.tvCodeMessage.text = state.verifyCodeMessage.ifEmpty { getString(R.string.phone_sms_code_sent, state.phone) }
                    val now = System.currentTimeMillis()
                    // A resend time in the future hides the resend button and counts down once per
                    // second. For example, 95,000 ms left gives "01:35" on the first tick. When
                    // the countdown ends, the button shows again only if showVerifyCodeRetry is
                    // set.
                    if (state.resendNextTime > now) {
                        binding.bResend.isVisible = false

                        // Every ENTER_SMS_CODE emission replaces the timer, and this also cancels
                        // a running call-status timer.
                        countDownTimer?.cancel()
                        countDownTimer = object : CountDownTimer(state.resendNextTime - now, TimeUnit.SECONDS.toMillis(1)) {
                            override fun onTick(millisUntilFinished: Long) {
                                // Integer division truncates, so 95,900 ms shows as 95 seconds,
                                // i.e. "01:35".
                                val seconds = millisUntilFinished / 1000
                                val min = seconds / 60
                                val sec = seconds % 60
                                val timeText = String.format("%02d:%02d", min, sec)
                                binding.tvResendIn.isVisible = true
                                binding.tvResendIn.text = getString(R.string.resend_the_code_in, timeText)
                            }

                            override fun onFinish() {
                                binding.tvResendIn.isVisible = false
                                binding.bResend.isVisible = state.showVerifyCodeRetry
                            }
                        }.start()
                    } else {
                        binding.tvResendIn.isVisible = false
                        binding.bResend.isVisible = state.showVerifyCodeRetry
                    }

                    // Focus and caret placement run again on every emission in this status.
                    binding.etCode.requestFocus()
                    binding.etCode.setSelection(binding.etCode.length())
                }
                "CALLING" -> {
                    binding.tvCalling.text = getString(R.string.phone_change_calling, state.phone)
                    binding.tvCalling.hideKeyboard()
                }
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is PhoneAddConfirmSmsViewModel.RequiredCode -> {
                binding.tilCode.error = getString(R.string.required_field)
            }
            is PhoneAddConfirmSmsViewModel.ShowCodeError -> {
                // The wrong code is cleared before the error shows the number of remaining
                // attempts.
                binding.etCode.setText("")
                binding.tilCode.error = getString(R.string.wrong_code_n_attempts_left, event.restOfAttempts)
            }
            is PhoneConfirmViewModel.StartCallTimer -> {
                // The call-status timer runs until endCheckStatusTime, an absolute time in
                // milliseconds.
                startTimer(event.endCheckStatusTime)
            }
            is PhoneConfirmViewModel.Success -> {
                // This replaces the empty result set in onCreate with the confirmed phone.
                setFragmentResult(PHONE_CONFIRM_FRAGMENT, bundleOf(
                    RESULT_PHONE to event.phone
                ))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the resend countdown, which writes to the view; the call-status timer only asks
        // the view model and runs on until onDestroy.
        if (countDownTimer !is CallStatusTimer) countDownTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels whichever timer is left, including the call-status timer kept alive past
        // onDestroyView.
        countDownTimer?.cancel()
    }

    private fun startTimer(endCheckStatusTime: Long) {
        countDownTimer?.cancel()
        // The duration is the deadline minus the current time, so a deadline already past gives a
        // non-positive duration. The timer gets this fragment and a one-second tick interval.
        countDownTimer = CallStatusTimer(endCheckStatusTime - System.currentTimeMillis(), this, TimeUnit.SECONDS.toMillis(1)).start()
    }

    companion object {
        const val PHONE_CONFIRM_FRAGMENT = "PHONE_CONFIRM_FRAGMENT"
        const val RESULT_PHONE = "RESULT_PHONE"

        /**
         * Builds the request for this layout and passes the phone as the ARG_PHONE argument.
         */
        fun makePageRequest(phone: String): PageRequest = PageRequest(
            R.layout.fragment_phone_confirm
        ).apply {
            addArgument("ARG_PHONE", phone)
        }
    }
}

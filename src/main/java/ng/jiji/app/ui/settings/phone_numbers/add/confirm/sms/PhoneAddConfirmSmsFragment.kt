/*
 * Drives a screen that confirms a phone number by SMS code. It mirrors the view model's uiState
 * into the layout and forwards button clicks and the typed code to the view model. On creation it
 * starts the SMS retriever and builds a receiver that fills the code field from "ACTION_SMS_CODE"
 * broadcasts. That receiver is registered only between onResume and onPause. View model events
 * focus or clear the field, show errors, or post a success result and go back.
 */
package ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms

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
import kotlin.text.trim
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentPhoneAddConfirmSmsBinding
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.registerReceiverCompat
import ng.jiji.app.ui.util.ext.setOnClick

class PhoneAddConfirmSmsFragment : BaseViewModelFragment<PhoneAddConfirmSmsViewModel>(R.layout.fragment_phone_add_confirm_sms), ILeavePageHandler {

    companion object {
        const val PHONE_ADD_CONFIRM_SMS_FRAGMENT = "PHONE_ADD_CONFIRM_SMS_FRAGMENT"
        const val RESULT_SUCCESS = "RESULT_SUCCESS"

        /**
         * The phone is passed as the "ARG_PHONE" argument of a page request tied to this
         * fragment's layout.
         */
        fun makePageRequest(phone: String): PageRequest {
            return PageRequest(R.layout.fragment_phone_add_confirm_sms).apply {
                addArgument("ARG_PHONE", phone)
            }
        }
    }

    /**
     * The view model is scoped to the activity and keyed by the request's viewModelTag, or by the
     * class name when there is no tag. Fragments using the same key in one activity therefore get
     * the same instance.
     */
    private val viewModelDelegate = lazy {
        val viewModelStoreOwner = requireActivity()
        ViewModelProvider(
            viewModelStoreOwner,
            JijiApp.app().viewModelFactory
        )[(request?.viewModelTag ?: PhoneAddConfirmSmsViewModel::class.java.canonicalName), PhoneAddConfirmSmsViewModel::class.java]
    }

    override val viewModel: PhoneAddConfirmSmsViewModel by viewModelDelegate

    override fun getTitle(): CharSequence {
        return getText(R.string.add_phone_number)
    }

    private var countDownTimer: CountDownTimer? = null
    val binding by FragmentViewBindingProperty(FragmentPhoneAddConfirmSmsBinding::bind)

    private lateinit var smsCodeReceiver: BroadcastReceiver
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty bundle is posted under this key first, so leaving without success gives a
        // result that lacks RESULT_SUCCESS. The Success event later posts under the same key.
        setFragmentResult(PHONE_ADD_CONFIRM_SMS_FRAGMENT, bundleOf())
        SmsRetriever.getClient(requireContext()).startSmsRetriever()
        smsCodeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val smsCode = intent.getStringExtra("EXTRA_SMS_CODE")
                smsCode?.let {
                    // Moving the cursor to the end of the inserted code lets the user keep typing
                    // or correct it from there.
                    binding.etCode.setText(smsCode)
                    binding.etCode.setSelection(binding.etCode.length())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration here must stay paired with the unregister in onPause. Unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        requireContext().registerReceiverCompat(
            smsCodeReceiver,
            IntentFilter("ACTION_SMS_CODE"),
        )
    }

    override fun onPause() {
        requireContext().unregisterReceiver(smsCodeReceiver)
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from writing to the views after the fragment is
        // destroyed.
        countDownTimer?.cancel()
    }

    override fun onInitView(view: View) {
        with(binding) {
            bSend.setOnClick {
                viewModel.onSendClick()
            }
            bConfirm.setOnClick {
                // A null text becomes an empty string, and surrounding spaces are dropped before
                // verification.
                viewModel.onVerifyCodeClick(etCode.text?.toString().orEmpty().trim())
            }
            bResend.setOnClick {
                viewModel.onSendClick()
            }
            etCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit clears a required-field or wrong-code error shown earlier.
                    tilCode.error = null
                }
                override fun afterTextChanged(s: Editable?) = Unit
            })
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            with(binding) {
                llSendMe.isVisible = uiState.showSendMe
                tvMessageSend.text = getString(R.string.phone_add_confirm_sms_message, uiState.phone)

                llCode.isVisible = !uiState.showSendMe
                tvMessageSent.text = uiState.messageSent

                val currentTime = System.currentTimeMillis()
                // A countdown is shown only while the resend time is still in the future.
                // Otherwise the resend button follows enableRetry at once.
                if (uiState.resendNextTime > currentTime) {
                    bResend.isVisible = false
                    tvResendIn.isVisible = true
                    // Every new state replaces the previous timer, so only one timer updates
                    // tvResendIn.
                    countDownTimer?.cancel()
                    val totalMillis = uiState.resendNextTime - currentTime
                    // The timer ticks once per second over the remaining time. With 30 000 ms
                    // left, a tick at 29 500 ms shows 29, because the division truncates.
                    countDownTimer = object : CountDownTimer(totalMillis, TimeUnit.SECONDS.toMillis(1)) {
                        override fun onTick(millisUntilFinished: Long) {
                            val secondsLeft = (millisUntilFinished / 1000).toInt()
                            tvResendIn.text = getString(R.string.phone_add_confirm_sms_resend_in, secondsLeft)
                        }
                        override fun onFinish() {
                            tvResendIn.isVisible = false
                            // This uses enableRetry from the state captured when the timer was
                            // created, not from any newer state.
                            bResend.isVisible = uiState.enableRetry
                        }
                    }.start()
                } else {
                    tvResendIn.isVisible = false
                    bResend.isVisible = uiState.enableRetry
                }
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is PhoneAddConfirmSmsViewModel.FocusCode -> {
                with(binding) {
                    etCode.requestFocus()
                    // The old code is cleared and the cursor is placed at the start so a fresh
                    // code can be typed.
                    etCode.setText("")
                    etCode.setSelection(0)
                }
            }
            is PhoneAddConfirmSmsViewModel.RequiredCode -> {
                binding.tilCode.error = getString(R.string.required_field)
            }
            is PhoneAddConfirmSmsViewModel.ShowCodeError -> {
                with(binding) {
                    etCode.setText("")
                    // The remaining attempt count from the event is inserted into the error text.
                    tilCode.error = getString(R.string.wrong_code_n_attempts_left, event.restOfAttempts)
                }
            }
            is PhoneAddConfirmSmsViewModel.Success -> {
                // This replaces the empty result set in onCreate, so the listener sees
                // RESULT_SUCCESS as true.
                setFragmentResult(PHONE_ADD_CONFIRM_SMS_FRAGMENT, bundleOf(RESULT_SUCCESS to true))
                back()
            }
        }
    }

    override fun requestLeavePage(): Boolean {
        // Whether the page may be left is decided entirely by the boolean that onBackClick
        // returns.
        return viewModel.onBackClick()
    }

    override fun getPageName(): String {
        return "AddPhoneConfirmSms"
    }
}

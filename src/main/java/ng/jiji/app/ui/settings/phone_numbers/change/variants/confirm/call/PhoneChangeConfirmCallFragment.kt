/*
 * Runs the phone-change confirmation screen, where the user types a new number and asks to be
 * called on it. Text edits and button taps go to an activity-scoped view model, which publishes a
 * status string and phone through uiState and sends one-off events back. The state observer shows
 * one section per status, and the events set a field error, return the phone to the caller or
 * start a countdown. The countdown reports each tick and its end back to the view model, and
 * onPause stops it.
 */
package ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call

import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.SupportButtonsHelper
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.sendEmail
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard
import ng.jiji.app.databinding.FragmentPhoneChangeConfirmCallBinding
import java.util.concurrent.TimeUnit

class PhoneChangeConfirmCallFragment : BaseViewModelFragment<PhoneChangeConfirmCallViewModel>(
    R.layout.fragment_phone_change_confirm_call
) {

    companion object {
        const val PHONE_CHANGE_CONFIRM_CALL_FRAGMENT = "PHONE_CHANGE_CONFIRM_CALL_FRAGMENT"
        const val RESULT_PHONE = "RESULT_PHONE"

        /**
         * Builds the request for this layout, carrying the phone id converted to a string and the
         * phone itself as arguments.
         */
        fun makePageRequest(
            id: Int,
            phone: String
        ): PageRequest {
            return PageRequest(R.layout.fragment_phone_change_confirm_call).apply {
                addArgument("ARG_PHONE_ID", id.toString())
                addArgument("ARG_PHONE", phone)
            }
        }
    }

    /**
     * Reads through the lazy vm, so the first access creates the view model or reuses the one
     * already stored in the activity.
     */
    override val viewModel: PhoneChangeConfirmCallViewModel get() = vm

    override fun getTitle(): CharSequence = getText(R.string.change_phone_number)

    override fun getPageName(): String = "ChangePhoneConfirmCall"

    // Shared with the activity; keyed by the request's tag when one is set
    private val vm: PhoneChangeConfirmCallViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            JijiApp.app().getViewModelFactory()
        ).get(
            request?.viewModelTag ?: PhoneChangeConfirmCallViewModel::class.java.canonicalName!!,
            PhoneChangeConfirmCallViewModel::class.java
        )
    }

    val binding: FragmentPhoneChangeConfirmCallBinding by FragmentViewBindingProperty(
        FragmentPhoneChangeConfirmCallBinding::bind
    )
    /**
     * Holds at most one running countdown: startTimer cancels the old one before replacing it, and
     * onPause cancels it too.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset any result left from a previous run
        setFragmentResult(PHONE_CHANGE_CONFIRM_CALL_FRAGMENT, bundleOf())
    }

    override fun onInitView(view: View) {
        binding.etNewPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each keystroke clears any shown error and sends the trimmed text, so " 0803 "
            // arrives as "0803".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tilNewPhone.error = null
                viewModel.onNewPhoneChanged(s?.toString().orEmpty().trim())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Uses the same call as bCallMe with the same trimmed field text; this button sits in the
        // section shown for STATUS_BLOCKED.
        binding.bRetryCall.setOnClick {
            viewModel.onCallMeClick(
                binding.etNewPhone.text?.toString().orEmpty().trim()
            )
        }

        binding.bCallMe.setOnClick {
            viewModel.onCallMeClick(
                binding.etNewPhone.text?.toString().orEmpty().trim()
            )
        }

        // Highlight the support e-mail inside the failure message
        val email = JijiApp.app().getConfigProvider().prefs.supportEmail
        // Splitting the formatted message on the address leaves the text around it, so "Mail X for
        // help" gives "Mail " and " for help".
        val parts = getString(R.string.phone_change_call_failed_message, email).split(email)
        binding.tvFailMessage.apply {
            // Both spans are pushed before the address and popped after it, so only the address is
            // bold and coloured and the trailing text is plain.
            text = Truss()
                .append(parts[0])
                .pushSpan(StyleSpan(Typeface.BOLD))
                .pushSpan(ForegroundColorSpan(requireContext().getColorCompat(R.color.primary50)))
                .append(email)
                .popSpan()
                .popSpan()
                .append(parts[1])
                .build()
            // A tap anywhere on the message opens an e-mail to the support address.
            setOnClick {
                requireContext().sendEmail(email)
            }
        }

        with(SupportButtonsHelper) {
            // Calls configFabButtons with this fragment as receiver and passes the value each
            // button reports on to onRequestCallClick.
            this@PhoneChangeConfirmCallFragment.configFabButtons(binding.fabLayout) {
                viewModel.onRequestCallClick(it)
            }
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.llCallMe.isVisible = state.status == "STATUS_ENTER_NEW_PHONE"
            binding.llCalling.isVisible = state.status == "STATUS_CALLING"
            binding.llRetry.isVisible = state.status == "STATUS_BLOCKED"
            binding.llFailed.isVisible = state.status == "STATUS_FAILED"
            binding.fabLayout.clRoot.isVisible = state.status == "STATUS_FAILED"
            when (state.status) {
                "STATUS_ENTER_NEW_PHONE" -> {
                    binding.tvCallMeMessage.text = getString(
                        R.string.phone_change_call_message,
                        state.phone
                    )
                    binding.bCallMe.text = getString(
                        R.string.phone_number_call_me,
                        state.phone
                    )
                    binding.bCallMe.setEnable(state.enableCall)
                    // Focuses the field and opens the keyboard only while it is empty, so state
                    // updates that arrive during typing leave focus alone.
                    if (binding.etNewPhone.length() == 0) {
                        binding.etNewPhone.requestFocus()
                        binding.etNewPhone.showKeyboard()
                    }
                }
                "STATUS_CALLING" -> {
                    binding.tvCalling.text = getString(
                        R.string.phone_change_calling,
                        state.phone
                    )
                    // Closes the keyboard once the call starts, because the input section is
                    // hidden then.
                    binding.tvCalling.hideKeyboard()
                }
                "STATUS_BLOCKED" -> {
                    binding.tvRetryCallMessage.text = getString(
                        R.string.phone_change_call_retry_message,
                        state.phone
                    )
                    binding.bRetryCall.text = getString(
                        R.string.phone_number_call_me,
                        state.phone
                    )
                }
                "STATUS_FAILED" -> {
                }
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is PhoneChangeConfirmCallViewModel.ShowError -> {
                binding.tilNewPhone.error = event.message
            }
            is PhoneChangeConfirmCallViewModel.CloseWithResult -> {
                // Replaces the empty result set in onCreate with the confirmed phone before going
                // back, so the listener receives it under RESULT_PHONE.
                setFragmentResult(
                    PHONE_CHANGE_CONFIRM_CALL_FRAGMENT,
                    bundleOf(RESULT_PHONE to event.phone)
                )
                back()
            }
            is PhoneChangeConfirmCallViewModel.StartTimer -> {
                startTimer(event.endCheckStatusTime)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Tells the view model first, then stops the countdown so no ticks reach it while the
        // screen is paused.
        viewModel.onHide()
        countDownTimer?.cancel()
    }

    private fun startTimer(endCheckStatusTime: Long) {
        countDownTimer?.cancel()
        // The duration is the time left until the deadline, so a deadline 30000 ms ahead ticks
        // about once a second for 30 seconds; a deadline already past makes start() call onFinish
        // at once.
        countDownTimer = object : CountDownTimer(
            endCheckStatusTime - System.currentTimeMillis(),
            TimeUnit.SECONDS.toMillis(1)
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // Passes the remaining milliseconds, for example 29000 after the first tick of a
                // 30-second countdown.
                viewModel.onTimerTick(millisUntilFinished)
            }

            override fun onFinish() {
                // Runs when the deadline is reached, unless the countdown was cancelled first in
                // startTimer or onPause.
                viewModel.onTimerFinish()
            }
        }.start()
    }
}

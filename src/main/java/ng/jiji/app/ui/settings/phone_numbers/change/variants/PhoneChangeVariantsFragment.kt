/*
 * Shows the screen for choosing how to confirm a phone number change: by call, by SMS, or by
 * attaching a document. Card clicks go to the view model, which emits events that this fragment
 * turns into opened pages. The view model's UI state sets the card texts, the SMS card's state and
 * the attach card's decline styling. Results from the confirm pages come back through fragment
 * result listeners. A confirmed call is passed up to the caller under
 * PHONE_CHANGE_VARIANTS_FRAGMENT, and then the screen closes.
 */
package ng.jiji.app.ui.settings.phone_numbers.change.variants

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentPhoneChangeVariantsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallFragment
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.sms.PhoneChangeConfirmSmsFragment
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * Фрагмент выбора варианта смены номера телефона
 *
 * - Позвонить
 * - Принимать СМС
 * - Привязать документ
 */
class PhoneChangeVariantsFragment :
    BaseViewModelFragment<PhoneChangeVariantsViewModel>(R.layout.fragment_phone_change_variants) {

    /**
     * The view model is scoped to the activity and keyed by the request's view model tag, or by
     * the class's canonical name when there is none. Any fragment that asks with the same key in
     * this activity gets the same instance.
     */
    private val viewModelLazy: PhoneChangeVariantsViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory).get(
            request?.viewModelTag ?: PhoneChangeVariantsViewModel::class.java.canonicalName!!,
            PhoneChangeVariantsViewModel::class.java
        )
    }

    override val viewModel: PhoneChangeVariantsViewModel get() = viewModelLazy
    override fun getTitle(): CharSequence = getText(R.string.change_phone_number)
    override fun getPageName(): String = "ChangePhoneVariants"

    val binding: FragmentPhoneChangeVariantsBinding by FragmentViewBindingProperty(
        FragmentPhoneChangeVariantsBinding::bind
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initResults()
    }

    private fun initResults() {
        // A missing phone string in the call result is passed on as an empty string, not null.
        setFragmentResultListener("PHONE_CHANGE_CONFIRM_CALL_FRAGMENT") { _: String, bundle: Bundle ->
            viewModel.onConfirmCallResult(bundle.getString(RESULT_PHONE).orEmpty())
        }
        // A change confirmed by SMS is already saved: back to the phone list, which reloads.
        setFragmentResultListener("PHONE_CHANGE_CONFIRM_SMS_FRAGMENT") { _: String, bundle: Bundle ->
            if (bundle.getBoolean(PhoneChangeConfirmSmsFragment.RESULT_SUCCESS)) back()
        }
    }

    override fun onInitView(view: View) {
        binding.cvCall.setOnClick { viewModel.onCallClick() }
        binding.cvSms.setOnClick { viewModel.onSmsClick() }
        binding.cvAttach.setOnClick { viewModel.onAttachClick() }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { uiState: PhoneChangeVariantsViewModel.UiState ->
            // CALL
            binding.tvCallMessage.text = getString(R.string.on_s, uiState.phone)

            // SMS
            when (uiState.editSmsEnabled) {
                // A true value enables the SMS card and shows the target phone.
                true -> {
                    binding.cvSms.visibility = View.VISIBLE
                    binding.cvSms.alpha = 1f
                    binding.cvSms.isClickable = true
                    binding.tvSmsMessage.text = getString(R.string.on_s, uiState.phone)
                    binding.ivSmsArrow.visibility = View.VISIBLE
                }
                // A false value keeps the card visible but dims it to half opacity and stops
                // clicks. It shows the exhausted message and hides the arrow, so the user sees why
                // SMS is unavailable.
                false -> {
                    binding.cvSms.visibility = View.VISIBLE
                    binding.cvSms.alpha = 0.5f
                    binding.cvSms.isClickable = false
                    binding.tvSmsMessage.text = getString(R.string.phone_change_receive_sms_exhausted)
                    binding.ivSmsArrow.visibility = View.GONE
                }
                // A null value hides the SMS card entirely.
                null -> binding.cvSms.visibility = View.GONE
            }

            // ATTACH
            binding.llAttachDecline.visibility =
                if (uiState.phoneStatus == "declined") View.VISIBLE else View.GONE
            // The reason text is set on every state update, but its container is shown only when
            // the status is exactly "declined".
            binding.tvAttachDeclineReason.text = uiState.phoneMessage

            // The attach card's stroke switches to the error color only when the status is
            // "declined", and otherwise falls back to the background color.
            binding.cvAttach.setStrokeColor(
                if (uiState.phoneStatus == "declined")
                    requireContext().getColorCompat(R.color.error10)
                else
                    requireContext().getColorCompat(R.color.background)
            )
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is PhoneChangeVariantsViewModel.ShowConfirmCallFragment -> {
                open(
                    PhoneChangeConfirmCallFragment.makePageRequest(event.phoneId, event.phone)
                )
            }
            is PhoneChangeVariantsViewModel.ShowChangeConfirmSmsFragment -> {
                open(
                    PhoneChangeConfirmSmsFragment.makePageRequest(event.phoneId, event.phone)
                )
            }
            is PhoneChangeVariantsViewModel.ShowAttachPage -> {
                // The document page is opened with the "phone_change" type, and the phone id is
                // added as a string under the same key that makePageRequest uses.
                val pageRequest = RequestBuilder.makeSubmitDocuments("phone_change")
                pageRequest.addArgument("ARG_PHONE_ID", event.phoneId.toString())
                open(pageRequest)
            }
            is PhoneChangeConfirmCallViewModel.CloseWithResult -> {
                // Sends the confirmed phone back to whatever screen listens under
                // PHONE_CHANGE_VARIANTS_FRAGMENT, then leaves this screen.
                setFragmentResult(
                    PHONE_CHANGE_VARIANTS_FRAGMENT,
                    bundleOf(RESULT_PHONE to event.phone)
                )
                back()
            }
        }
    }

    companion object {
        const val PHONE_CHANGE_VARIANTS_FRAGMENT = "PHONE_CHANGE_VARIANTS_FRAGMENT"
        const val RESULT_PHONE = "RESULT_PHONE"

        /**
         * Builds the request that opens this screen, with every argument stored as a string; for
         * example, phoneId 42 becomes "42".
         */
        fun makePageRequest(phoneId: Int, phone: String): PageRequest {
            return PageRequest(R.layout.fragment_phone_change_variants).apply {
                addArgument("ARG_PHONE_ID", phoneId.toString())
                addArgument("ARG_PHONE", phone)
            }
        }
    }
}

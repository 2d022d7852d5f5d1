/*
 * Wires a phone field and a save button to PhoneAddViewModel. Each edit clears the field error and
 * asks the view model to re-validate, and save sends the trimmed text. Events set the button's
 * enabled state or the field error, using a generic wrong-number text when the event carries none.
 * On success the number is posted under PHONE_ADD_FRAGMENT with key RESULT_PHONE before the page
 * closes.
 */
package ng.jiji.app.ui.settings.phone_numbers.add

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentPhoneAddBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard

/**
 * Screen for adding a phone number; the added number goes back to the phone list as a fragment
 * result.
 */
class PhoneAddFragment : BaseViewModelFragment<PhoneAddViewModel>(R.layout.fragment_phone_add) {

    companion object {
        /**
         * This is the request key the caller must listen on; RESULT_PHONE is the bundle key that
         * holds the number.
         */
        const val PHONE_ADD_FRAGMENT = "PHONE_ADD_FRAGMENT"
        const val RESULT_PHONE = "RESULT_PHONE"

        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_phone_add)
    }

    override val viewModel: PhoneAddViewModel by lazy {
        ViewModelProvider(this, JijiApp.app().viewModelFactory)[PhoneAddViewModel::class.java]
    }

    val binding by FragmentViewBindingProperty(FragmentPhoneAddBinding::bind)

    override fun getTitle(): CharSequence = getText(R.string.phone_add_title)

    override fun getPageName(): String = "AddPhone"

    override fun onInitView(view: View) {
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clears an error from the last save as soon as the text changes.
                binding.tilPhone.error = null
                viewModel.onPhoneChanged(s?.toString().orEmpty().trim())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // Starts disabled until a ShowEnableSave event reports a valid number.
        binding.bSave.setEnable(false)
        binding.bSave.setOnClick {
            // Trimmed the same way as in the watcher, so validation and saving see the same text.
            viewModel.onSaveClick(binding.etPhone.text?.toString().orEmpty().trim())
        }
        binding.etPhone.requestFocus()
        binding.etPhone.showKeyboard()
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is BusinessCompanyViewModel.ShowEnableSave -> binding.bSave.setEnable(event.enable)
            is PhoneAddViewModel.ShowPhoneError ->
                binding.tilPhone.error = event.error ?: getString(R.string.wrong_phone_number)
            is PhoneAddViewModel.Success -> {
                // Set before back(), while the fragment is still attached.
                setFragmentResult(PHONE_ADD_FRAGMENT, bundleOf(RESULT_PHONE to event.phone))
                back()
            }
        }
    }
}

/*
 * Uses the same field and button wiring as the add screen, fed by PhoneChangeViewModel, which
 * reports through PhoneAddViewModel's event types. The phone id goes in as a page argument. Unlike
 * the add screen, success only closes the page and sets no fragment result.
 */
package ng.jiji.app.ui.settings.phone_numbers.change

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentPhoneChangeBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddViewModel
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard

/**
 * Screen for replacing a phone that is not confirmed yet; the phone list reloads when it is back.
 */
class PhoneChangeFragment : BaseViewModelFragment<PhoneChangeViewModel>(R.layout.fragment_phone_change) {

    companion object {
        /**
         * The id travels as a string; PhoneChangeViewModel parses it back and falls back to 0 when
         * it is missing or not a number.
         */
        fun makePageRequest(phoneId: Int): PageRequest = PageRequest(R.layout.fragment_phone_change).apply {
            addArgument(PhoneChangeViewModel.ARG_PHONE_ID, phoneId.toString())
        }
    }

    /**
     * Built lazily through the app-wide factory and scoped to this fragment.
     */
    override val viewModel: PhoneChangeViewModel by lazy {
        ViewModelProvider(this, JijiApp.app().viewModelFactory)[PhoneChangeViewModel::class.java]
    }

    val binding by FragmentViewBindingProperty(FragmentPhoneChangeBinding::bind)

    override fun getTitle(): CharSequence = getText(R.string.phone_change_title)

    override fun getPageName(): String = "ChangePhone"

    override fun onInitView(view: View) {
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit removes an error left from the last save.
                binding.tilPhone.error = null
                viewModel.onPhoneChanged(s?.toString().orEmpty().trim())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // Disabled until a ShowEnableSave event reports a valid number.
        binding.bSave.setEnable(false)
        binding.bSave.setOnClick {
            // Trimmed as in the watcher, so the saved text is the validated text.
            viewModel.onSaveClick(binding.etPhone.text?.toString().orEmpty().trim())
        }
        binding.etPhone.requestFocus()
        binding.etPhone.showKeyboard()
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // A ShowPhoneError without a message means the format check failed, so the generic
        // wrong-number text is shown.
        when (event) {
            is BusinessCompanyViewModel.ShowEnableSave -> binding.bSave.setEnable(event.enable)
            is PhoneAddViewModel.ShowPhoneError ->
                binding.tilPhone.error = event.error ?: getString(R.string.wrong_phone_number)
            is PhoneAddViewModel.Success -> back()
        }
    }
}

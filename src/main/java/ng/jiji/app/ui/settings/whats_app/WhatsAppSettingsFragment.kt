/*
 * Shows the WhatsApp settings screen and redraws it from the view model's UI state. The screen
 * shows either a request-a-call panel or a phone-number panel, and the phone-number panel is
 * either read-only or editable. Clicks on the request, edit and save buttons, and changes to the
 * switch, are passed to the view model. Its uiState LiveData then decides which panel is visible
 * and which controls are enabled. Phone errors arrive as one-off events and stay on the input
 * layout until the user types again.
 */
package ng.jiji.app.ui.settings.whats_app

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentWhatsAppSettingsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.setEnable

class WhatsAppSettingsFragment :
    BaseViewModelFragment<WhatsAppSettingsViewModel>(R.layout.fragment_whats_app_settings) {

    companion object {
        fun makePageRequest(): PageRequest = PageRequest(R.layout.fragment_whats_app_settings)
    }

    /**
     * Created lazily from the application-wide factory and scoped to this fragment through
     * ViewModelProvider, so the same instance is kept across configuration changes.
     */
    override val viewModel: WhatsAppSettingsViewModel
        by lazy {
            JijiApp.app().viewModelFactory.let { factory ->
                ViewModelProvider(this@WhatsAppSettingsFragment, factory)
                    .get(WhatsAppSettingsViewModel::class.java)
            }
        }

    val binding by FragmentViewBindingProperty(FragmentWhatsAppSettingsBinding::bind)

    override fun onInitView(view: View) {
        binding.bRequestCall.setOnClickListener { viewModel.onRequestCallClick() }
        binding.cvEdit.setOnClickListener { viewModel.onEditPhoneClick() }
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Any keystroke clears the error set by onEvent, so an old validation message
            // disappears once the user starts correcting the number.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tilPhone.error = null
            }
        })
        binding.bSaveNumber.setOnClickListener {
            // Null text becomes an empty string, so the view model always gets a non-null value to
            // check.
            val s = binding.etPhone.text?.toString() ?: ""
            viewModel.onSavePhoneClick(s)
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and the
        // binding is not touched afterwards.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is WhatsAppSettingsViewModel.UiState.RequestCall -> {
                    setTitle(getString(R.string.settings_whats_app_button_get))
                    binding.llRequestCall.isVisible = true
                    binding.llPhoneNumber.isVisible = false
                    binding.bRequestCall.setText(
                        if (uiState.sent) R.string.request_sent else R.string.request_a_call
                    )
                    // After a request is sent, the button shows the sent label and is disabled, so
                    // it cannot be pressed again while this state holds.
                    binding.bRequestCall.setEnable(!uiState.sent)
                }
                is WhatsAppSettingsViewModel.UiState.ShowPhone -> {
                    setTitle(getString(R.string.settings_whats_app_button))
                    binding.llRequestCall.isVisible = false
                    binding.llPhoneNumber.isVisible = true
                    binding.sEnable.isVisible = true
                    // The listener is detached before isChecked is set, so the change made by the
                    // code does not call onEnableChecked and echo the state back to the view
                    // model; it is reattached right after.
                    binding.sEnable.setOnCheckedChangeListener(null)
                    binding.sEnable.isChecked = uiState.enable
                    binding.sEnable.setOnCheckedChangeListener { _, isChecked -> viewModel.onEnableChecked(isChecked) }
                    binding.sEnable.isEnabled = true
                    binding.etPhone.setText(uiState.phone)
                    binding.etPhone.isEnabled = false
                    binding.cvEdit.isVisible = true
                    binding.bSaveNumber.isVisible = false
                }
                is WhatsAppSettingsViewModel.UiState.EditPhone -> {
                    setTitle(getString(
                        if (uiState.phone.isEmpty()) R.string.settings_whats_app_number_add
                        else R.string.settings_whats_app_button
                    ))
                    binding.llRequestCall.isVisible = false
                    binding.llPhoneNumber.isVisible = true
                    binding.sEnable.isVisible = true
                    // In edit mode the listener is left detached and the switch is disabled, so
                    // the switch can only be toggled in ShowPhone.
                    binding.sEnable.setOnCheckedChangeListener(null)
                    binding.sEnable.isChecked = uiState.enable
                    binding.sEnable.isEnabled = false
                    binding.etPhone.setText(uiState.phone)
                    binding.etPhone.isEnabled = true
                    binding.etPhone.requestFocus()
                    // Puts the cursor after the prefilled number; for an 11-character phone the
                    // selection index is 11.
                    binding.etPhone.setSelection(uiState.phone.length)
                    binding.cvEdit.isVisible = false
                    binding.bSaveNumber.isVisible = true
                }
                is WhatsAppSettingsViewModel.UiState.None -> {
                    // None hides both panels; the title and the other controls keep whatever an
                    // earlier state set.
                    binding.llRequestCall.isVisible = false
                    binding.llPhoneNumber.isVisible = false
                }
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        if (event is WhatsAppSettingsViewModel.ShowPhoneError) {
            // A null error falls back to the generic required-field message.
            binding.tilPhone.error = event.error ?: getString(R.string.required_field)
        }
    }

    override fun getPageName(): String = "WhatsAppSettings"
}

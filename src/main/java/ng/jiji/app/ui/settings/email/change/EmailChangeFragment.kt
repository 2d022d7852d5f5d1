/*
 * Lets the user add or edit the account email and hands the save flow to EmailChangeViewModel.
 * Typed text is trimmed and sent to onEmailChanged, and the save button sends it to onSaveClick.
 * The view model answers through uiState (title, starting text, keyboard) and through events (save
 * button enablement, field error, success). A successful save is published as a fragment result,
 * so the screen that opened this one can read the new email.
 */
package ng.jiji.app.ui.settings.email.change

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentEmailChangeBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard

class EmailChangeFragment : BaseViewModelFragment<EmailChangeViewModel>(R.layout.fragment_email_change) {

	companion object {

		const val RESULT_EMAIL = "RESULT_EMAIL"
		/**
		 * Result key for a successful change; the new email travels in the bundle under
		 * RESULT_EMAIL.
		 */
		const val EMAIL_CHANGE_FRAGMENT = "EMAIL_CHANGE_FRAGMENT"

		fun makePageRequest(): PageRequest {
			return PageRequest(R.layout.fragment_email_change)
		}
	}

	override val viewModel: EmailChangeViewModel by lazy {
		// Scoped to the activity and keyed by the request's viewModelTag, or by the class name
		// when there is no request, so screens using the same tag share one instance.
		ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[request?.viewModelTag
			?: EmailChangeViewModel::class.java.canonicalName!!,
			EmailChangeViewModel::class.java] }

	override fun getTitle(): CharSequence = ""
	override fun getPageName(): String = "ChangeEmail"

	val binding by FragmentViewBindingProperty(FragmentEmailChangeBinding::bind)

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		setFragmentResult(RESULT_EMAIL, bundleOf())
	}

	override fun onInitView(view : View) {
		with(binding) {
			etEmail.addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(s : CharSequence?, start : Int, count : Int, after : Int) {
				}

				override fun onTextChanged(s : CharSequence?, start : Int, before : Int, count : Int) {
					tilEmail.error = null
					val email = s?.toString().orEmpty().trim()
					viewModel.onEmailChanged(email)
				}

				override fun afterTextChanged(s : Editable?) {
				}
			})
			bSave.setOnClick {
				val email = etEmail.text?.toString().orEmpty().trim()
				viewModel.onSaveClick(email)
			}
		}
	}

	override fun onInitData(savedInstanceState : Bundle?) {
		viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
			if (uiState.titleResId > 0) {
				setTitle(getString(uiState.titleResId))
			}
			// Writing the text fires onTextChanged, but the trimmed text then matches the state
			// email, so onEmailChanged emits no event.
			binding.etEmail.setText(uiState.email)
			if (uiState.email.isEmpty()) {
				binding.etEmail.requestFocus()
				binding.etEmail.showKeyboard()
			}
			// Sets only the starting enablement; later changes come from ShowEnableSave events.
			binding.bSave.setEnable(uiState.email.isNotEmpty())
		}
	}

	override fun onEvent(event : BaseViewModel.Event) {
		when (event) {
			is BusinessCompanyViewModel.ShowEnableSave -> {
				binding.bSave.setEnable(event.enable)
			}
			is EmailChangeViewModel.ShowEmailError -> {
				// A null error, as sent for an empty submit, falls back to the generic
				// required-field message.
				binding.tilEmail.error = event.error ?: getString(R.string.required_field)
			}
			is EmailChangeViewModel.Success -> {
				setFragmentResult(EMAIL_CHANGE_FRAGMENT, bundleOf(RESULT_EMAIL to event.email))
			}
		}
	}

}

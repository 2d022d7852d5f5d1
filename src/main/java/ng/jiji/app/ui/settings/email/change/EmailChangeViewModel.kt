/*
 * Holds the email edit state and saves it through the profile API. onCreateViewModel takes the
 * title and email from ProfileManager, and onEmailChanged decides whether saving is allowed.
 * onSaveClick reports an empty field, closes when nothing changed, or starts saveEmail. saveEmail
 * stores the returned profile and emits toast, success and error events.
 */
package ng.jiji.app.ui.settings.email.change

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ProfileSettingsRequest
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel

class EmailChangeViewModel @Inject constructor(private val jijiApi : JijiApi, private val profileManager : ProfileManager, private val configProvider : ConfigProvider)
	: BaseViewModel() {

	data class Success(val email : String) : Event
	class ShowEmailError(val error : String? = null) : Event

	private val _uiState = MutableStateFlow(UiState())
	val uiState : LiveData<UiState> = _uiState.asLiveData()

	override fun onCreateViewModel(arguments : HashMap<String, String>?) {
		super.onCreateViewModel(arguments)
		val profile = profileManager.getProfile()
		val email = profile?.email.orEmpty()
		val titleResId = if (email.isEmpty()) R.string.settings_add_email
			else R.string.settings_change_email_short
		_uiState.update { it.copy(titleResId = titleResId, email = email) }
	}

	override fun onShow() {
		if (!profileManager.hasProfile()) {
			close()
		}
	}

	fun onEmailChanged(newEmail : String) {
		if (_uiState.value.email != newEmail) {
			// Changes the current UiState in place, so the flow emits nothing and the fragment
			// observer does not rewrite the field while the user types.
			_uiState.value.email = newEmail
			val enableSave = newEmail.isNotEmpty() && newEmail != profileManager.getProfile()?.email
			event(BusinessCompanyViewModel.ShowEnableSave(enableSave))
		}
	}

	fun onSaveClick(email : String) {
		if (email.isEmpty()) {
			event(ShowEmailError())
		} else if (email == profileManager.getProfile()?.email) {
			close()
		} else {
			saveEmail(email)
		}
	}

	private fun saveEmail(email : String) {
		// Ignores a click while any loading is shown, so only one request runs at a time.
		if (loading != Loading.NONE) return
		launch {
			showLoading(Loading.BLOCKING)
			val response = jijiApi.saveProfile(ProfileSettingsRequest(email = email))
			showLoading(Loading.NONE)
			val result = response.handleErrors()
			if (result is NetworkResult.Success) {
				val response = result.result
				// The stored profile is replaced with the returned settings whenever the call
				// succeeds at the network level, even if the response reports field errors.
				profileManager.setProfile(response.settings)
				val profileEmail = response.settings?.email.orEmpty()
				if (response.isSuccess) {
					event(ShowToastMessage(messageRes = R.string.email_change_success))
					event(Success(profileEmail))
					close()
				} else {
					// An email-specific message is shown on the field; any other failure shows a
					// generic bad-request message.
					val error = response.getErrors()?.get("email").orEmpty()
					if (error.isEmpty()) {
						showMessage(R.string.bad_request)
					} else {
						event(ShowEmailError(error))
					}
				}
			}
		}
	}

	data class UiState(
		@StringRes
		var titleResId : Int = 0,
		var email : String = ""
	)

}

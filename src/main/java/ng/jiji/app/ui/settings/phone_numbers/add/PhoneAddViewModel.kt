package ng.jiji.app.ui.settings.phone_numbers.add

import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ProfilePhoneRequest
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel

/**
 * Adds a phone to the profile. The number must match the site's phone format; once added it
 * still has to be confirmed, which the phone list starts with the returned number.
 */
class PhoneAddViewModel @Inject constructor(
    private val api: JijiApi,
    private val profileManager: ProfileManager,
    private val configProvider: ConfigProvider,
) : BaseViewModel() {

    /**
     * error null means the number does not match the phone format.
     */
    data class ShowPhoneError(val error: String?) : Event
    data class Success(val phone: String) : Event

    fun onPhoneChanged(phone: String) {
        event(BusinessCompanyViewModel.ShowEnableSave(isValidPhone(phone)))
    }

    fun onSaveClick(phone: String) {
        if (!profileManager.hasProfile()) return
        if (!isValidPhone(phone)) {
            event(ShowPhoneError(null))
            return
        }
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val result = api.settingsPhoneAdd(ProfilePhoneRequest(phone))
            showLoading(Loading.NONE)
            (result.handleErrors() as? NetworkResult.Success)?.let { success ->
                if (success.result.isSuccess) {
                    event(Success(phone))
                } else {
                    success.result.message?.let { event(ShowPhoneError(it)) } ?: showMessage(R.string.bad_request)
                }
            }
        }
    }

    private fun isValidPhone(phone: String): Boolean {
        if (phone.isEmpty()) return false
        val regex = configProvider.prefs.phoneRegex
        return regex.isNullOrEmpty() || phone.matches(Regex(regex))
    }
}

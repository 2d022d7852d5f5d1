/*
 * Validates the number against the configured phone regex on each edit and again on save, then
 * sends an edit request for the phone id taken from the arguments. Results go out as
 * PhoneAddViewModel events, so the change screen reacts to them as the add screen does.
 */
package ng.jiji.app.ui.settings.phone_numbers.change

import java.util.HashMap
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
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddViewModel

/**
 * Replaces a phone that is not confirmed yet with another number (a confirmed one is changed
 * through the variants screen instead).
 */
class PhoneChangeViewModel @Inject constructor(
    private val api: JijiApi,
    private val profileManager: ProfileManager,
    private val configProvider: ConfigProvider,
) : BaseViewModel() {

    /**
     * Stays 0 when ARG_PHONE_ID is missing or not an integer, and the edit request is still sent
     * with it.
     */
    private var phoneId = 0

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        phoneId = arguments?.get(ARG_PHONE_ID)?.toIntOrNull() ?: 0
    }

    fun onPhoneChanged(phone: String) {
        event(BusinessCompanyViewModel.ShowEnableSave(isValidPhone(phone)))
    }

    fun onSaveClick(phone: String) {
        // Without a profile the click is ignored with no message.
        if (!profileManager.hasProfile()) return
        if (!isValidPhone(phone)) {
            event(PhoneAddViewModel.ShowPhoneError(null))
            return
        }
        // Repeat clicks while a request is running are dropped.
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            val result = api.settingsPhoneEdit(phoneId, ProfilePhoneRequest(phone))
            // Cleared before the result is read, so loading ends on success and error alike.
            showLoading(Loading.NONE)
            (result.handleErrors() as? NetworkResult.Success)?.let { success ->
                if (success.result.isSuccess) {
                    event(PhoneAddViewModel.Success(phone))
                } else {
                    // A refusal with a message shows that message under the field; a refusal
                    // without one shows a generic bad-request message.
                    success.result.message?.let { event(PhoneAddViewModel.ShowPhoneError(it)) }
                        ?: showMessage(R.string.bad_request)
                }
            }
        }
    }

    private fun isValidPhone(phone: String): Boolean {
        if (phone.isEmpty()) return false
        // A null or empty regex accepts any non-empty number. Otherwise the whole text must match,
        // so \d{11} rejects 10 digits.
        val regex = configProvider.prefs.phoneRegex
        return regex.isNullOrEmpty() || phone.matches(Regex(regex))
    }

    companion object {
        const val ARG_PHONE_ID = "ARG_PHONE_ID"
    }
}

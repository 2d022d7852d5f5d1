package ng.jiji.app.ui.adultconfirmation

import javax.inject.Inject
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.request.ProfileSettingsRequest
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch

/**
 * Asks whether the user is 18 or older before adult listings are shown. A yes is kept on the
 * device ("is_adult", read by ProfileManager.isAdult) and, for a signed-in user, on the account.
 */
class AdultConfirmationViewModel @Inject constructor(
    private val profileManager: ProfileManager,
    private val userPreferences: UserPreferences,
    private val jijiApi: JijiApi,
) : BaseViewModel() {

    class Confirmed(val confirmed: Boolean) : Event

    fun onConfirmClick() {
        userPreferences.storeBoolean("is_adult", true)
        val profile = profileManager.profile
        if (profile == null) {
            event(Confirmed(true))
            return
        }
        showLoading(Loading.BLOCKING)
        launch {
            val result = jijiApi.saveProfile(ProfileSettingsRequest(adultConfirmed = true))
            showLoading(Loading.NONE)
            if (result.handleErrors() is NetworkResult.Success) profile.adultConfirmed = true
            event(Confirmed(true))
        }
    }

    fun onDeclineClick() {
        event(Confirmed(false))
    }
}

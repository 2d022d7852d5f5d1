package ng.jiji.app.ui.info.sell_online

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.post_ad.PostAdFragment

/**
 * "Sell online" onboarding: the steps to a first sale, then posting an ad (a guest signs in first).
 */
class SellOnlineViewModel @Inject constructor(
    private val profileManager: ProfileManager,
    appPreferences: AppPreferences,
) : BaseViewModel() {

    class StepItem(
        val number: Int,
        @StringRes val titleRes: Int,
        @StringRes val textRes: Int,
    )

    data class UiState(
        val items: List<StepItem> = emptyList(),
        val showLogIn: Boolean = false,
    )

    object ShowSignInDialog : Event

    private val _uiState = MutableStateFlow(UiState(items = steps()))
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private fun steps(): List<StepItem> = listOf(
        StepItem(1, R.string.sell_online_step_account, R.string.sell_online_step_account_text),
        StepItem(2, R.string.sell_online_step_photos, R.string.buyers_tend_to_buy),
        StepItem(3, R.string.sell_online_step_post, R.string.sell_online_step_post_text),
        StepItem(4, R.string.sell_online_step_answer, R.string.sell_online_step_answer_text),
    )

    /**
     * A guest is offered to log in; the check is repeated on every show, so the page follows a
     * sign-in made from it.
     */
    override fun onShow() {
        _uiState.update { it.copy(showLogIn = !profileManager.hasProfile()) }
    }

    fun onLogInClick() {
        event(ShowSignInDialog)
    }

    fun onPostAdClick() {
        if (profileManager.hasProfile()) {
            event(OpenPageWithAnim(PostAdFragment.makePageRequest(), NavigationParams.PUSH()))
        } else {
            event(ShowSignInDialog)
        }
    }
}

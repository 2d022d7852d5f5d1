/*
 * A view model for a screen offering ways to change one saved phone number: confirm by call,
 * confirm by SMS, or open an attach page. The arguments supply the phone id and number, then each
 * onShow fetches the phone settings list, picks the entry with that id and publishes its fields
 * through a state flow exposed as LiveData. The click handlers act only after that entry has
 * loaded, emitting navigation events that carry its id. A non-empty result from the call
 * confirmation is passed on as a close-with-result event.
 */
package ng.jiji.app.ui.settings.phone_numbers.change.variants

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.SettingsPhonesResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel

class PhoneChangeVariantsViewModel @Inject constructor(
    private val jijiApi: JijiApi
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * -1 marks a missing or unparsable id, which makes onCreateViewModel request close().
     */
    private var phoneId: Int = -1

    /**
     * Stays null until a load finds phoneId in the list; the click handlers return early while it
     * is null.
     */
    private var userPhone: SettingsPhonesResponse.UserPhone? = null

    /**
     * editSmsEnabled stays null until server data has been applied.
     */
    data class UiState(
        val phone: String = "",
        val phoneStatus: String = "",
        val phoneMessage: String = "",
        val editSmsEnabled: Boolean? = null
    )


    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        /**
         * For example, "12" gives 12, while "abc" or a missing key gives -1.
         */
        phoneId = arguments?.get("ARG_PHONE_ID")?.toIntOrNull() ?: -1
        val phone = arguments?.get("ARG_PHONE") ?: ""

        if (phoneId == -1) {
            close()
        }

        /**
         * The number from the arguments is shown until showData replaces it with the server's
         * value.
         */
        _uiState.update {
            it.copy(phone = phone)
        }
    }

    override fun onShow() {
        loadData()
    }

    private fun loadData() {
        // Skips the load while one is already running, so repeated onShow calls do not start
        // parallel requests.
        if (loading != Loading.NONE) {
            return
        }

        launch {
            // The first load blocks the screen; a reload with a phone already known uses the
            // non-blocking indicator.
            showLoading(if (userPhone != null) Loading.NON_BLOCKING else Loading.BLOCKING)
            val response = jijiApi.settingsPhones()
            showLoading(Loading.NONE)

            when (val result = handleErrors(response)) {
                is NetworkResult.Success -> {
                    if (result.result.isSuccess) {
                        // The phone is looked up again on every load, and the screen closes if it
                        // is no longer listed.
                        userPhone = result.result.userPhones.firstOrNull { it.id == phoneId }
                        if (userPhone == null) {
                            close()
                        } else {
                            showData()
                        }
                    } else {
                        showMessage(R.string.bad_request)
                    }
                }
                else -> {}
            }
        }
    }

    private fun showData() {
        val phone = userPhone ?: return
        _uiState.update {
            it.copy(
                phone = phone.phone,
                phoneStatus = phone.status,
                phoneMessage = phone.message ?: "",
                editSmsEnabled = phone.editSmsEnabled
            )
        }
    }

    fun onCallClick() {
        val phone = userPhone ?: return
        event(ShowConfirmCallFragment(phone.id, phone.phone))
    }

    fun onSmsClick() {
        val phone = userPhone ?: return
        event(ShowChangeConfirmSmsFragment(phone.id, phone.phone))
    }

    fun onAttachClick() {
        val phone = userPhone ?: return
        event(ShowAttachPage(phone.id))
    }

    fun onConfirmCallResult(phone: String) {
        // An empty string means the confirmation returned no number, so no event is sent.
        if (phone.isNotEmpty()) {
            event(PhoneChangeConfirmCallViewModel.CloseWithResult(phone))
        }
    }


    data class ShowConfirmCallFragment(val phoneId: Int, val phone: String) : Event

    data class ShowChangeConfirmSmsFragment(val phoneId: Int, val phone: String) : Event

    data class ShowAttachPage(val phoneId: Int) : Event
}

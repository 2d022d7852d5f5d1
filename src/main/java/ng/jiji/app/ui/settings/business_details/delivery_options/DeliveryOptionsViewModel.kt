/*
 * Loads delivery options from Api each time the page is shown and publishes them as UiState.
 * showAdd hides adding once the server's limit is reached. Taps on an option or on add emit
 * OpenPage events for DeliveryOptionFragment, with or without the option id.
 */
package ng.jiji.app.ui.settings.business_details.delivery_options

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment
import ng.jiji.networking.base.INetworkRequestCallback

class DeliveryOptionsViewModel @Inject constructor(
    private val api: Api
) : BaseViewModel() {

    override fun onShow() {

        loadData()
    }

    data class UiState(
        val deliveriesItems: List<DeliveryOptionItem> = mutableListOf(),
        var showAdd: Boolean = true
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private fun loadData() {

        /**
         * Skips the call while loading is anything but NONE, so repeated onShow calls don't stack
         * requests.
         */
        if (loading != Loading.NONE) return

        /**
         * The first load blocks the screen because there is nothing to show yet; later reloads
         * keep the current list visible.
         */
        showLoading(
            if (_uiState.value.deliveriesItems.isEmpty())
                Loading.BLOCKING
            else
                Loading.NON_BLOCKING
        )

        api.profileBusinessDetailsDeliveries(INetworkRequestCallback<ProfileBusinessDetailsDeliveriesResponse> {

            // Loading is cleared before any check, so a failed or rejected response never leaves
            // the indicator stuck.
            showLoading(Loading.NONE)

            if (!checkResponseSuccess(it)) return@INetworkRequestCallback

            if (it.result.isSuccess) {

                val deliveries = it.result.deliveries
                val limit = it.result.limit

                // Adding is allowed only while the limit is not reached
                _uiState.update { state ->
                    state.copy(
                        deliveriesItems = deliveries.map { d -> DeliveryOptionItem(d) },
                        showAdd = deliveries.size < limit
                    )
                }
            } else {

                // Reached when the call succeeded but the result reports failure; the current list
                // is left unchanged.
                showMessage(R.string.bad_request)
            }
        })
    }

    fun onDeliveryOptionClick(id: Int) {

        val request = DeliveryOptionFragment.makePageRequest(id)

        event(OpenPage(request))
    }

    fun onAddClick() {

        val request = DeliveryOptionFragment.makePageRequest()

        event(OpenPage(request))
    }
}

/*
 * Loads the business's stores from the API each time the screen is shown and publishes them as a
 * UiState through a StateFlow exposed as LiveData. loadData relies on the shared loading state
 * from BaseViewModel, so a request is skipped while another is running. Store and add clicks
 * become ShowStoreFragment events for the screen to handle.
 */
package ng.jiji.app.ui.settings.business_details.stores

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.pages.base.BaseViewModel

class StoresViewModel @Inject constructor(private val api: Api) : BaseViewModel() {

    data class UiState(
        var storesItems: List<StoresItem> = ArrayList(),
        var showAdd: Boolean = true,
    )

    /**
     * A null id asks for a new store to be created; otherwise it names the store to open.
     */
    class ShowStoreFragment(val id: Int? = null) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onShow() {
        loadData()
    }

    private fun loadData() {
        // Any load in progress blocks a new one, so repeated onShow calls never start parallel
        // requests.
        if (loading != BaseViewModel.Loading.NONE) return

        val listEmpty = _uiState.value.storesItems.isEmpty()
        // On first open the list is empty, so a BLOCKING loader is shown; on a later return with
        // stores listed, NON_BLOCKING keeps the old list visible while it refreshes.
        showLoading(if (listEmpty) BaseViewModel.Loading.BLOCKING else BaseViewModel.Loading.NON_BLOCKING)
        api.profileBusinessDetailsStores { response ->
            showLoading(BaseViewModel.Loading.NONE)
            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    val data = response.result
                    val stores = data.stores
                    val limit = data.limit
                    // The add button is shown only while the store limit is not reached
                    val show = stores.size < limit
                    val storeItems: List<StoresItem> = stores.map { StoresItem(it) }
                    // The list and the add flag change in one copy, so observers never see one
                    // updated without the other.
                    _uiState.update {
                        it.copy(
                            storesItems = storeItems,
                            showAdd = show,
                        )
                    }
                } else {
                    // The call itself got through, but the result reported failure.
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    fun onStoreClick(id: Int) = event(ShowStoreFragment(id))
    fun onAddClick() = event(ShowStoreFragment())
}

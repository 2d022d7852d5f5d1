/*
 * Loads the user's delivery options from the server, lets the user tick some of them, and returns
 * the ticked options under the caller's name. onCreateViewModel reads string arguments, including
 * a JSON list of preselected ids. onShow starts loadData, which stores the response, trims the
 * preselection and builds UiState in showItems. Taps change the shared selectedIds set, the Clear
 * flag and the button title, and onSelectClick checks the count before it sends FinishWithResult.
 * Add, edit and delete are handled on DeliveryOptionFragment pages, and their outcomes come back
 * through onDeliveryAdded, onDeliveryDeleted and onDeliveryCancelled, which bring response,
 * selectedIds and the list back in line.
 */
package ng.jiji.app.ui.post_ad_delivery

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment
import timber.log.Timber

class SelectDeliveryOptionsViewModel @Inject constructor(
    private val api: Api,
    private val gson: GsonProvider,
) : BaseViewModel() {

    /**
     * All arguments arrive as strings. ARG_MAX_OPTIONS is parsed as an Int, and ARG_SELECTED_IDS
     * holds a JSON array of ints such as "[3,7]".
     */
    companion object {
        const val ARG_NAME = "ARG_NAME"
        const val ARG_NEW_OPTION_DEFAULT_TITLE = "ARG_NEW_OPTION_DEFAULT_TITLE"
        const val ARG_MAX_OPTIONS = "ARG_MAX_OPTIONS"
        const val ARG_MAX_OPTIONS_ERROR = "ARG_MAX_OPTIONS_ERROR"
        const val ARG_SELECTED_IDS = "ARG_SELECTED_IDS"

        const val RESULT_NAME = "RESULT_NAME"
        const val RESULT_SELECTED_DELIVERIES = "RESULT_SELECTED_DELIVERIES"
    }

    /**
     * showAdd turns false once the server's count reaches its limit, and showClear follows whether
     * any id is selected.
     */
    data class UiState(
        val deliveriesItems: List<SelectDeliveryOptionItem> = arrayListOf(),
        val showAdd: Boolean = true,
        val showClear: Boolean = false,
    )
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    data class ButtonState(
        val title: Text,
    )
    private val _buttonState = MutableStateFlow(
        ButtonState(
            title = Text(
                textRes = R.string.select_button
            )
        )
    )
    val buttonState: LiveData<ButtonState> = _buttonState.asLiveData()

    /**
     * These fields are set once from the arguments. response stays null until the first successful
     * load, and onShow and onDeliveryOptionDeleted check that null to decide whether to reload.
     */
    private var name: String? = null
    private var defaultTitle: String? = null
    private var maxOptions: Int? = null
    private var maxOptionsExceededError: String? = null
    private var response: ProfileBusinessDetailsDeliveriesResponse? = null
    /**
     * This set is always swapped for a new set and never changed in place.
     */
    private var selectedIds: Set<Int> = emptySet()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        this.name = arguments?.get(ARG_NAME)
        this.defaultTitle = arguments?.get(ARG_NEW_OPTION_DEFAULT_TITLE)
        // A non-numeric value becomes null, and a null maxOptions turns off the limit check in
        // onSelectClick.
        this.maxOptions = arguments?.get(ARG_MAX_OPTIONS)?.toIntOrNull()
        this.maxOptionsExceededError = arguments?.get(ARG_MAX_OPTIONS_ERROR)

        // Malformed JSON is logged and read as no preselection. Duplicates collapse, so "[3,3,7]"
        // gives {3, 7}.
        this.selectedIds = arguments
            ?.get(ARG_SELECTED_IDS)
            ?.let { json ->
                try {
                    val type: Type = object : TypeToken<List<Int>>() {}.type
                    gson.gson.fromJson<List<Int>>(json, type)
                } catch (e: JsonParseException) {
                    Timber.e(e)
                    null
                }
            }
            ?.toSet()
            ?: emptySet()

        // The title counts the preselected ids before any load, and that count can drop once
        // loadData intersects them with the server's ids.
        updateButtonTitle()
    }

    override fun onShow() {
        // A fetch happens only while no response is held, so returning from a child page does not
        // reload on its own.
        if (response == null) {
            loadData()
        }
    }

    private fun loadData() {
        // A call made while a load is running returns without fetching.
        if (loading != Loading.NONE) {
            return
        }

        // The first load blocks the screen. Later refreshes keep the current list visible.
        val isFirstLoad = _uiState.value.deliveriesItems.isEmpty()
        showLoading(if (isFirstLoad) Loading.BLOCKING else Loading.NON_BLOCKING)
        api.profileBusinessDetailsDeliveries { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    this.response = response.result
                    // Drops preset ids that the server no longer lists, e.g. preset {1, 5} and
                    // server ids {1, 2} give {1}. It uses the ids held when the response arrives.
                    this.selectedIds = selectedIds.intersect(response.result.deliveries.map { it.id }.toSet())
                    updateButtonTitle()
                    // When the server lists nothing, the user is sent straight to create an
                    // option. onDeliveryAdded or onDeliveryCancelled handles what happens on
                    // return.
                    if (response.result.deliveries.isEmpty()) {
                        event(
                            OpenPage(
                                DeliveryOptionFragment.makePageRequest(defaultTitle = defaultTitle)
                            )
                        )
                    } else {
                        showItems()
                    }
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    private fun showItems() {
        val deliveries = this.response?.deliveries ?: return
        // With no limit, Add stays visible. For example, a limit of 5 with 5 deliveries gives
        // showAdd = false.
        val limit = this.response?.limit ?: Int.MAX_VALUE
        // selectedIds is read when the coroutine runs on Dispatchers.Default, not when showItems
        // is called.
        launch(Dispatchers.Default) {
            _uiState.update {
                it.copy(
                    deliveriesItems = deliveries
                        .map { delivery ->
                            SelectDeliveryOptionItem(
                                delivery = delivery,
                                checked = delivery.id in selectedIds,
                            )
                        },
                    showAdd = deliveries.size < limit,
                    showClear = selectedIds.isNotEmpty(),
                )
            }
        }
    }

    /**
     * For example, 3 selected ids give the select_options text with the argument "3".
     */
    private fun updateButtonTitle() {
        _buttonState.update {
            it.copy(
                title = if (selectedIds.isEmpty()) {
                    Text(textRes = R.string.select_button)
                } else {
                    Text(textRes = R.string.select_options, args = listOf(selectedIds.size.toString()))
                }
            )
        }
    }

    /**
     * Tapping a row opens that option for editing and does not change the selection.
     */
    fun onDeliveryOptionClick(deliveryOptionId: Int) {
        event(
            OpenPage(
                DeliveryOptionFragment.makePageRequest(deliveryId = deliveryOptionId)
            )
        )
    }

    fun onClearClick() {
        selectedIds = emptySet()

        _uiState.update {
            val items = it.deliveriesItems.map { item ->
                item.copy(checked = false)
            }
            it.copy(
                deliveriesItems = items,
                showClear = false,
            )
        }
        updateButtonTitle()
    }

    /**
     * Only showClear and the title change here. The checked flags stored in uiState items keep
     * their old values.
     */
    fun onDeliveryOptionSelect(deliveryOptionId: Int, selected: Boolean) {
        val ids = selectedIds.toMutableSet()
        if (selected) {
            ids.add(deliveryOptionId)
        } else {
            ids.remove(deliveryOptionId)
        }
        selectedIds = ids

        _uiState.update {
            it.copy(showClear = selectedIds.isNotEmpty())
        }
        updateButtonTitle()
    }

    fun onAddClick() {
        event(
            OpenPage(
                DeliveryOptionFragment.makePageRequest(
                    defaultTitle = defaultTitle,
                )
            )
        )
    }

    fun onSelectClick() {
        val selectedIds = this.selectedIds
        // The result comes from listed items in list order, so a selected id that is not in the
        // list is left out.
        val selectedDeliveries = _uiState.value.deliveriesItems
            .filter {
                it.delivery.id in selectedIds
            }

        // For example, maxOptions 2 with 3 selected sends the error event and no result.
        maxOptions?.let { maxOptions ->
            if (selectedDeliveries.size > maxOptions) {
                event(ShowMaximumOptionsExceededError(maxOptions, maxOptionsExceededError))
                return
            }
        }
        // Selected ids are not shown in the list yet
        if (selectedDeliveries.isEmpty() && selectedIds.isNotEmpty()) {
            return
        }

        event(
            FinishWithResult(
                name = name,
                selectedDeliveries = selectedDeliveries.map { it.delivery },
            )
        )
    }

    /**
     * When a selected option is deleted, it is removed from the selection and a SetResult with the
     * remaining listed choices is sent, so the caller's result matches without closing the screen.
     */
    fun onDeliveryOptionDeleted(deliveryOptionId: Int) {
        if (deliveryOptionId in selectedIds) {
            selectedIds = selectedIds.toMutableSet().also { it.remove(deliveryOptionId) }
            updateButtonTitle()
            _uiState.update { it.copy(showClear = selectedIds.isNotEmpty()) }

            val selectedDeliveries = _uiState.value.deliveriesItems
                .filter {
                    it.delivery.id in selectedIds
                }

            event(
                SetResult(
                    name = name,
                    selectedDeliveries = selectedDeliveries.map { it.delivery }
                )
            )
        }

        // With no response yet, the list is fetched again. Otherwise the held response and the
        // list are pruned locally. For example, a limit of 3 with 3 deliveries, after one is
        // deleted, gives 2 < 3, so Add shows again.
        if (response == null) {
            loadData()
        } else {
            response = response?.let { r -> ProfileBusinessDetailsDeliveriesResponse(r.deliveries.filter { it.id != deliveryOptionId }, r.limit) }
            _uiState.update {
                it.copy(
                    deliveriesItems = _uiState.value.deliveriesItems.filter { delivery -> delivery.delivery.id != deliveryOptionId },
                    showAdd = (response?.deliveries?.size ?: 0) < (response?.limit ?: Int.MAX_VALUE),
                )
            }
        }
    }

    fun onDeliveryCancelled() {
        // Leaving the create page with nothing listed closes the screen, because there is nothing
        // to choose from.
        if (response?.deliveries.isNullOrEmpty()) {
            event(Close())
        }
    }

    fun onDeliveryAdded(delivery: ProfileBusinessDetailsDeliveriesResponse.DeliveryOption) {
        // The first option created from an empty list, with no preselection, ends the screen at
        // once with just that option.
        if (response?.deliveries?.isEmpty() == true && selectedIds.isEmpty()) {
            event(
                FinishWithResult(
                    name = name,
                    selectedDeliveries = listOf(delivery),
                )
            )
            return
        }

        // The new id is preselected before reloading, so the intersect in loadData keeps it once
        // the server lists it.
        selectedIds = selectedIds + delivery.id
        loadData()
    }

    /**
     * FinishWithResult ends the screen with the choice, while SetResult records it and keeps the
     * screen open.
     */
    data class FinishWithResult(
        val name: String?,
        val selectedDeliveries: List<ProfileBusinessDetailsDeliveriesResponse.DeliveryOption>
    ) : Event

    data class  SetResult(
        val name: String?,
        val selectedDeliveries: List<ProfileBusinessDetailsDeliveriesResponse.DeliveryOption>
    ) : Event

    data class ShowMaximumOptionsExceededError(
        val maxOptions: Int,
        val maxOptionsExceededError: String?,
    ) : Event
}

/*
 * Loads one store, or a blank one when no id is passed, lets the seller edit it and saves or
 * deletes it, closing the screen on success. onCreateViewModel reads the id and loads. showForm
 * keeps the server fields and the loaded baseline that edit compares against for the save button.
 * Saving runs each field's checks on string forms of the values, adds a rule that opening hours
 * need both ends, and posts a JSON body only when no error is found. The region and time pickers
 * are requested through events and answer through onRegionResult and onWorkingTime.
 */
package ng.jiji.app.ui.settings.business_details.store

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse.Field
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.regions.entities.Region
import org.json.JSONArray
import org.json.JSONObject

/**
 * One store of the seller: name, region, address (moderated), tips, opening hours and working
 * days. The form and its checks come from the server; a new store starts empty.
 */
class StoreViewModel @Inject constructor(
    private val api: Api,
) : BaseViewModel() {

    /**
     * Times stay as strings, empty when unset; workingDays is a set of day numbers, so order and
     * duplicates do not matter.
     */
    data class UiState(
        val name: String = "",
        val regionId: Int = 0,
        val regionName: String = "",
        val address: String = "",
        val addressStatus: String = "",
        val tips: String = "",
        val workingTimeFrom: String = "",
        val workingTimeTo: String = "",
        val workingDays: Set<Int> = emptySet(),
        val showDelete: Boolean = false,
    )

    /**
     * Carries the server fields so the view can set its labels; the company and delivery option
     * view models send it too.
     */
    data class ShowFields(val fields: List<Field>) : Event
    /**
     * Asks the view to open the region picker at the current region, which is 0 when none is set.
     */
    data class ShowChooseRegion(val regionId: Int) : Event

    /**
     * index 0 is the opening time, 1 the closing time; from is the time shown now.
     */
    data class ShowsTimePicker(val index: Int, val from: String?) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Null while adding a store; it is passed to the load and save requests and decides
     * showDelete.
     */
    private var storeId: Int? = null
    private var fields: List<Field> = emptyList()
    /**
     * Baseline for the save button and for the name shown in the delete dialog.
     */
    private var loaded = UiState()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // A missing or non-numeric id gives null, so the form opens as a new store.
        storeId = arguments?.get(ARG_STORE_ID)?.toIntOrNull()
        loadData()
    }

    /** The form's labels again for a view made anew (as after the region picker). */
    override fun onShow() {
        if (fields.isNotEmpty()) event(ShowFields(fields))
    }

    private fun loadData() {
        // Returns while a request is running, so a second load cannot start.
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        api.profileBusinessDetailsStore(storeId, INetworkRequestCallback<ProfileBusinessDetailsDeliveryResponse> { response ->
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(response)) return@INetworkRequestCallback
            if (response.result.isSuccess) {
                showForm(response.result.fields)
            } else {
                showMessage(R.string.bad_request)
            }
        })
    }

    private fun showForm(formFields: List<Field>) {
        fields = formFields
        // Looks up a field's value by name; a missing field yields null and therefore the empty
        // defaults below.
        fun value(name: String) = formFields.find { it.name == name }?.value
        val region = value(Field.FIELD_NAME_REGION_ID)
        // Index 0 is the opening time and index 1 the closing time; a shorter list leaves the
        // missing end empty.
        val workingTime = value(Field.FIELD_NAME_WORKING_TIME)?.workingTime.orEmpty()
        val address = value(Field.FIELD_NAME_ADDRESS)
        // The working days list becomes a set, so [1, 3, 3] gives {1, 3}.
        loaded = UiState(
            name = value(Field.FIELD_NAME_NAME)?.text.orEmpty(),
            regionId = region?.id ?: 0,
            regionName = region?.text.orEmpty(),
            address = address?.text.orEmpty(),
            addressStatus = address?.status.orEmpty(),
            tips = value(Field.FIELD_NAME_TIPS)?.text.orEmpty(),
            workingTimeFrom = workingTime.getOrNull(0).orEmpty(),
            workingTimeTo = workingTime.getOrNull(1).orEmpty(),
            workingDays = value(Field.FIELD_NAME_WORKING_DAYS)?.workingDays.orEmpty().toSet(),
            showDelete = storeId != null,
        )
        _uiState.value = loaded
        event(ShowFields(formFields))
        // Right after a load nothing differs from the baseline, so save starts disabled.
        event(BusinessCompanyViewModel.ShowEnableSave(false))
    }

    fun onNameChanged(name: String) = edit(_uiState.value.copy(name = name))

    fun onAddressChanged(address: String) = edit(_uiState.value.copy(address = address))

    fun onTipsChanged(tips: String) = edit(_uiState.value.copy(tips = tips))

    fun onRegionClick() = event(ShowChooseRegion(_uiState.value.regionId))

    fun onRegionResult(region: Region) = edit(_uiState.value.copy(regionId = region.id, regionName = region.name))

    /**
     * An empty time is passed as null rather than as an empty string.
     */
    fun onWorkingTimeFromClick() = event(ShowsTimePicker(0, _uiState.value.workingTimeFrom.ifEmpty { null }))

    fun onWorkingTimeToClick() = event(ShowsTimePicker(1, _uiState.value.workingTimeTo.ifEmpty { null }))

    /**
     * An empty time clears it.
     */
    fun onWorkingTime(index: Int, time: String) = edit(
        if (index == 0) _uiState.value.copy(workingTimeFrom = time) else _uiState.value.copy(workingTimeTo = time)
    )

    /**
     * Toggles a day: with {1, 2}, tapping 2 gives {1} and tapping 4 gives {1, 2, 4}.
     */
    fun onWorkingDayClick(day: Int) {
        val days = _uiState.value.workingDays
        edit(_uiState.value.copy(workingDays = if (day in days) days - day else days + day))
    }

    /**
     * States equal to the current one are ignored; otherwise save is enabled only while the state
     * differs from loaded.
     */
    private fun edit(state: UiState) {
        if (state == _uiState.value) return
        _uiState.value = state
        event(BusinessCompanyViewModel.ShowEnableSave(state != loaded))
    }

    fun onSaveClick() {
        if (loading != Loading.NONE) return
        val state = _uiState.value
        val errors = mutableMapOf<String, String>()
        // Days are checked as a sorted comma list, so {5, 1, 3} becomes "1,3,5"; working time is
        // not in this map and is checked separately below.
        val values = mapOf(
            Field.FIELD_NAME_NAME to state.name,
            Field.FIELD_NAME_REGION_ID to if (state.regionId > 0) state.regionId.toString() else "",
            Field.FIELD_NAME_ADDRESS to state.address,
            Field.FIELD_NAME_TIPS to state.tips,
            Field.FIELD_NAME_WORKING_DAYS to state.workingDays.sorted().joinToString(","),
        )
        for (field in fields) {
            val name = field.name ?: continue
            // Fields with no name or no value here are skipped, and only each field's first
            // message is kept.
            val value = values[name] ?: continue
            field.getErrors(value).firstOrNull()?.let { errors[name] = it }
        }
        // Opening hours need both ends once either is set (or when the form requires them).
        val timeRequired = fields.find { it.name == Field.FIELD_NAME_WORKING_TIME }?.isRequired() == true
        if (timeRequired || state.workingTimeFrom.isNotEmpty() || state.workingTimeTo.isNotEmpty()) {
            // These keys are not field names and carry an empty message; an opening time with an
            // empty closing time adds only the closing key.
            if (state.workingTimeFrom.isEmpty()) errors[ERROR_WORKING_TIME_FROM] = ""
            if (state.workingTimeTo.isEmpty()) errors[ERROR_WORKING_TIME_TO] = ""
        }
        if (errors.isNotEmpty()) {
            event(DeliveryOptionViewModel.ShowErrors(errors))
            return
        }
        // Working days go out as a sorted number array, and the two times as a two-item array even
        // when they are empty.
        val params = JSONObject()
            .put(Field.FIELD_NAME_NAME, state.name)
            .put(Field.FIELD_NAME_REGION_ID, state.regionId)
            .put(Field.FIELD_NAME_ADDRESS, state.address)
            .put(Field.FIELD_NAME_TIPS, state.tips)
            .put(Field.FIELD_NAME_WORKING_TIME, JSONArray().put(state.workingTimeFrom).put(state.workingTimeTo))
            .put(Field.FIELD_NAME_WORKING_DAYS, JSONArray(state.workingDays.sorted()))
        showLoading(Loading.BLOCKING)
        api.profileBusinessDetailsStoreSave(storeId, params, INetworkRequestCallback<ProfileBusinessDetailsDeliveryResponse> { response ->
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(response)) return@INetworkRequestCallback
            val result = response.result
            val serverErrors = result.errors.orEmpty()
            when {
                // Server errors take precedence over isSuccess.
                serverErrors.isNotEmpty() -> event(DeliveryOptionViewModel.ShowErrors(serverErrors))
                result.isSuccess -> {
                    showMessage(R.string.settings_saved)
                    // A saved store closes the screen rather than reloading the form.
                    close()
                }
                else -> result.message?.let { showMessage(it) } ?: showMessage(R.string.bad_request)
            }
        })
    }

    fun onDeleteClick() {
        // The dialog names the store as it was loaded, not as it has been edited.
        event(DeliveryOptionViewModel.ShowConfirmDeleteDialog(loaded.name))
    }

    fun onConfirmDeleteClick() {
        // A new store has no id, so confirming a delete does nothing.
        val id = storeId ?: return
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        api.profileBusinessDetailsStoreDelete(id, INetworkRequestCallback<BaseResponse> { response ->
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(response)) return@INetworkRequestCallback
            // A successful delete also just closes; nothing is handed back to the opener.
            if (response.result.isSuccess) close()
            else response.result.message?.let { showMessage(it) } ?: showMessage(R.string.bad_request)
        })
    }

    /**
     * ARG_STORE_ID is read from the string arguments; the two error keys mark the missing time
     * ends in ShowErrors.
     */
    companion object {
        const val ARG_STORE_ID = "ARG_STORE_ID"
        private const val ERROR_WORKING_TIME_FROM = "WORKING_TIME_FROM"
        private const val ERROR_WORKING_TIME_TO = "WORKING_TIME_TO"
    }
}

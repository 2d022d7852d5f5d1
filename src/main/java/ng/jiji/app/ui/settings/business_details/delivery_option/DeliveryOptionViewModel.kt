/*
 * Loads one delivery option, or a blank one when no id is given, lets the seller edit it and sends
 * it back; the outcome returns to the opener through FinishWithResult. onCreateViewModel reads the
 * id and default title and then loads. showForm stores the fields and the loaded baseline that
 * edit compares against to toggle save. Saving checks string forms of the values with each field's
 * rules, then builds a JSON body with numbers and arrays. Deleting needs an id and goes through
 * the confirmation dialog that onDeleteClick asks for.
 */
package ng.jiji.app.ui.settings.business_details.delivery_option

import android.os.Bundle
import androidx.core.os.bundleOf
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
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.regions.entities.Region
import org.json.JSONArray
import org.json.JSONObject

/**
 * One delivery option of the seller: name, region, delivery time in days (from-to), whether the
 * delivery is charged and, if so, the fee range. Saving or deleting hands the option back to the
 * screen that opened the form (posting an advert picks delivery options this way).
 */
class DeliveryOptionViewModel @Inject constructor(
    private val api: Api,
) : BaseViewModel() {

    /**
     * Each range is held as two nullable ends, where null means not entered or not a number;
     * chargeDelivery holds the chosen id and chargeDeliveryValue its shown text.
     */
    data class UiState(
        val name: String = "",
        val regionId: Int = 0,
        val regionName: String = "",
        val estimationDaysFrom: Int? = null,
        val estimationDaysTo: Int? = null,
        val chargeDelivery: Int? = null,
        val chargeDeliveryValue: String? = null,
        val feeFrom: Int? = null,
        val feeTo: Int? = null,
        val showFee: Boolean = false,
        val showDelete: Boolean = false,
    )

    /**
     * Maps a field name to its message; the company and store view models send it too.
     */
    data class ShowErrors(val errors: Map<String, String>) : Event
    data class ShowConfirmDeleteDialog(val title: String) : Event
    data class ShowChargeDeliveryDialog(val title: String) : Event
    /**
     * Its bundle carries RESULT_DELIVERY after a save or RESULT_DELETED_ID after a delete.
     */
    class FinishWithResult(val bundle: Bundle) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Null while adding a new option; it is passed to the load and save requests and decides
     * showDelete.
     */
    private var deliveryId: Int? = null
    /**
     * Used only when the server sends no name text.
     */
    private var defaultTitle: String? = null
    private var fields: List<Field> = emptyList()
    private var loaded = UiState()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // A missing or non-numeric id gives null, so the form opens as a new option.
        deliveryId = arguments?.get(ARG_DELIVERY_ID)?.toIntOrNull()
        defaultTitle = arguments?.get(ARG_DEFAULT_TITLE)
        loadData()
    }

    /** The form's labels again for a view made anew (as after the region picker). */
    override fun onShow() {
        if (fields.isNotEmpty()) event(StoreViewModel.ShowFields(fields))
    }

    private fun loadData() {
        // Returns while a request is running, so a second load cannot start.
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        api.profileBusinessDetailsDelivery(deliveryId, INetworkRequestCallback<ProfileBusinessDetailsDeliveryResponse> { response ->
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
        fun field(name: String) = formFields.find { it.name == name }
        val region = field(Field.FIELD_NAME_REGION_ID)?.value
        // A range with one element sets only the from end; an absent field leaves both ends null.
        val days = field(Field.FIELD_NAME_ESTIMATION_DAYS)?.value?.range.orEmpty()
        val fee = field(Field.FIELD_NAME_FEE)?.value?.range.orEmpty()
        val chargeField = field(Field.FIELD_NAME_CHARGE_DELIVERY)
        val charge = chargeField?.value?.id
        // The charge text comes from the possible value whose id matches, e.g. value id 1 with
        // possible values (0, A) and (1, B) gives chargeDelivery 1, text B and showFee true.
        loaded = UiState(
            // A new option may start with the title the caller suggests.
            name = field(Field.FIELD_NAME_NAME)?.value?.text ?: defaultTitle.orEmpty(),
            regionId = region?.id ?: 0,
            regionName = region?.text.orEmpty(),
            estimationDaysFrom = days.getOrNull(0),
            estimationDaysTo = days.getOrNull(1),
            chargeDelivery = charge,
            chargeDeliveryValue = chargeField?.possibleValues?.find { it.id == charge }?.text ?: chargeField?.value?.text,
            feeFrom = fee.getOrNull(0),
            feeTo = fee.getOrNull(1),
            showFee = charge == CHARGE_YES,
            showDelete = deliveryId != null,
        )
        _uiState.value = loaded
        event(StoreViewModel.ShowFields(formFields))
        // A new option that already has a name, from the server or the default title, can be saved
        // at once; an existing option starts with save disabled.
        event(BusinessCompanyViewModel.ShowEnableSave(loaded.name.isNotEmpty() && deliveryId == null))
    }

    /**
     * Each handler copies the current state with one change and passes it to edit.
     */
    fun onNameChanged(name: String) = edit(_uiState.value.copy(name = name))

    fun onRegionClick() = event(StoreViewModel.ShowChooseRegion(_uiState.value.regionId))

    fun onRegionResult(region: Region) = edit(_uiState.value.copy(regionId = region.id, regionName = region.name))

    /**
     * Non-numeric input becomes null: "3" gives 3, while "" or "3a" gives null.
     */
    fun onEstimationDaysFromChanged(days: String) = edit(_uiState.value.copy(estimationDaysFrom = days.toIntOrNull()))

    fun onEstimationDaysToChanged(days: String) = edit(_uiState.value.copy(estimationDaysTo = days.toIntOrNull()))

    fun onFeeFromChanged(fee: String) = edit(_uiState.value.copy(feeFrom = fee.toIntOrNull()))

    fun onFeeToChanged(fee: String) = edit(_uiState.value.copy(feeTo = fee.toIntOrNull()))

    /**
     * Asks the view for a choice dialog titled with the charge field's title, or an empty title if
     * the form has no such field.
     */
    fun onChargeDeliveryClick() {
        val title = fields.find { it.name == Field.FIELD_NAME_CHARGE_DELIVERY }?.title.orEmpty()
        event(ShowChargeDeliveryDialog(title))
    }

    /**
     * value 1 charges for the delivery (the fee range is asked then), 0 delivers free.
     */
    fun onChargeDeliverySelected(value: Int, text: String) {
        // Choosing a free option clears both fee ends, so switching back to charged starts with an
        // empty range; choosing charged keeps whatever was typed.
        val state = _uiState.value
        edit(
            state.copy(
                chargeDelivery = value,
                chargeDeliveryValue = text,
                showFee = value == CHARGE_YES,
                feeFrom = if (value == CHARGE_YES) state.feeFrom else null,
                feeTo = if (value == CHARGE_YES) state.feeTo else null,
            )
        )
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
        // Region 0 reaches the checks as an empty string, so a required region fails; a range is
        // empty while either end is missing.
        val values = mutableMapOf(
            Field.FIELD_NAME_NAME to state.name,
            Field.FIELD_NAME_REGION_ID to if (state.regionId > 0) state.regionId.toString() else "",
            Field.FIELD_NAME_ESTIMATION_DAYS to range(state.estimationDaysFrom, state.estimationDaysTo),
            Field.FIELD_NAME_CHARGE_DELIVERY to (state.chargeDelivery?.toString() ?: ""),
        )
        // The fee is checked only while delivery is charged.
        if (state.showFee) values[Field.FIELD_NAME_FEE] = range(state.feeFrom, state.feeTo)
        val errors = mutableMapOf<String, String>()
        for (field in fields) {
            val name = field.name ?: continue
            // Fields missing from this map, such as the fee on a free option, are not checked.
            val value = values[name] ?: continue
            field.getErrors(value).firstOrNull()?.let { errors[name] = it }
        }
        if (errors.isNotEmpty()) {
            event(ShowErrors(errors))
            return
        }
        // Unlike the check strings, the body puts the region id and the charge id as numbers and
        // each range as a two-item array.
        val params = JSONObject()
            .put(Field.FIELD_NAME_NAME, state.name)
            .put(Field.FIELD_NAME_REGION_ID, state.regionId)
            .put(Field.FIELD_NAME_ESTIMATION_DAYS, JSONArray().put(state.estimationDaysFrom).put(state.estimationDaysTo))
            .put(Field.FIELD_NAME_CHARGE_DELIVERY, state.chargeDelivery)
        // The fee goes into the body only when delivery is charged, matching the check above.
        if (state.showFee) params.put(Field.FIELD_NAME_FEE, JSONArray().put(state.feeFrom).put(state.feeTo))
        showLoading(Loading.BLOCKING)
        api.profileBusinessDetailsDeliverySave(deliveryId, params, INetworkRequestCallback<ProfileBusinessDetailsDeliveryResponse> { response ->
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(response)) return@INetworkRequestCallback
            val result = response.result
            val serverErrors = result.errors.orEmpty()
            when {
                // Server errors take precedence over isSuccess.
                serverErrors.isNotEmpty() -> event(ShowErrors(serverErrors))
                // The saved option from the response goes back to the opener in the bundle.
                result.isSuccess -> event(FinishWithResult(bundleOf(RESULT_DELIVERY to result.delivery)))
                else -> result.message?.let { showMessage(it) } ?: showMessage(R.string.bad_request)
            }
        })
    }

    fun onDeleteClick() {
        // The dialog names the option as it was loaded, not as it has been edited.
        event(ShowConfirmDeleteDialog(loaded.name))
    }

    fun onConfirmDeleteClick() {
        // A new option has no id, so confirming a delete does nothing.
        val id = deliveryId ?: return
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        api.profileBusinessDetailsDeliveryDelete(id, INetworkRequestCallback<BaseResponse> { response ->
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(response)) return@INetworkRequestCallback
            // On success the opener receives the deleted id.
            if (response.result.isSuccess) event(FinishWithResult(bundleOf(RESULT_DELETED_ID to id)))
            else response.result.message?.let { showMessage(it) } ?: showMessage(R.string.bad_request)
        })
    }

    /**
     * A range as the field checks read it: "from|to", empty while either end is missing.
     */
    private fun range(from: Int?, to: Int?): String =
        if (from == null || to == null) "" else "$from${Field.RANGE_DELIMITER}$to"

    /**
     * The argument keys are read from the string map in onCreateViewModel; the result keys name
     * the FinishWithResult bundle entries.
     */
    companion object {
        const val ARG_DELIVERY_ID = "ARG_DELIVERY_ID"
        const val ARG_DEFAULT_TITLE = "ARG_DEFAULT_TITLE"
        const val RESULT_DELIVERY = "RESULT_DELIVERY"
        const val RESULT_DELETED_ID = "RESULT_DELETED_ID"
        /**
         * The charge id that stands for paid delivery; any other id hides the fee and clears it.
         */
        private const val CHARGE_YES = 1
    }
}

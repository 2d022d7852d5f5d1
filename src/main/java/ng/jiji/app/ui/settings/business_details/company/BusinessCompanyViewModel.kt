/*
 * Loads the company form from the server, shows its values, compares each edit with what was
 * loaded and saves the result back. showForm sets both the field list and the loaded baseline, and
 * edit compares every new state with that baseline to send ShowEnableSave. The first onShow loads
 * because no fields are held yet; later shows only resend ShowFields. Saving first checks each
 * value with the server field's own rules and posts only when none fails.
 */
package ng.jiji.app.ui.settings.business_details.company

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveryResponse.Field
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel
import ng.jiji.networking.base.INetworkRequestCallback
import org.json.JSONObject

/**
 * The company part of the business details: name, description, shop address (slug, moderated)
 * and website. The form, its checks and the current values come from the server; save is
 * enabled once something differs from what was loaded.
 */
class BusinessCompanyViewModel @Inject constructor(
    private val api: Api,
) : BaseViewModel() {

    /**
     * The slug keeps the typed value plus the last submitted one and its status; the website is
     * shown only when the server sends that field.
     */
    data class UiState(
        val name: String = "",
        val description: String = "",
        val slugCurrent: String = "",
        val slugLast: String = "",
        val slugLastStatus: String = "",
        val showWebsite: Boolean = false,
        val website: String = "",
        val websiteStatus: String = "",
    )

    /**
     * The delivery option and store view models send it too: false right after a load, otherwise
     * whether the state differs from the loaded one.
     */
    data class ShowEnableSave(val enable: Boolean) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Server fields of the last shown form; while empty, onShow requests the form again.
     */
    private var fields: List<Field> = emptyList()
    /**
     * Baseline for the save button, so an edit that brings every value back to this state disables
     * save again.
     */
    private var loaded = UiState()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // Clearing the fields makes the next onShow load afresh; the old state stays on screen
        // until the answer comes.
        fields = emptyList()
    }

    override fun onShow() {
        if (fields.isEmpty()) loadData() else event(StoreViewModel.ShowFields(fields))
    }

    private fun loadData() {
        // Returns while a request is running, so repeated shows cannot start a second load.
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        api.profileBusinessDetailsCompany(INetworkRequestCallback<ProfileBusinessDetailsDeliveryResponse> { response ->
            showLoading(Loading.NONE)
            // When checkResponseSuccess fails nothing more happens; the loader has already been
            // hidden.
            if (!checkResponseSuccess(response)) return@INetworkRequestCallback
            if (response.result.isSuccess) {
                showForm(response.result.fields)
            } else {
                showMessage(R.string.bad_request)
            }
        })
    }

    /**
     * A missing field gives empty strings, e.g. no slug field leaves all three slug values empty,
     * while a website field with no text is still shown.
     */
    private fun showForm(formFields: List<Field>) {
        fields = formFields
        fun field(name: String) = formFields.find { it.name == name }
        val slug = field(Field.FIELD_NAME_SLUG)?.value?.slug
        val website = field(Field.FIELD_NAME_WEBSITE_LINK)
        loaded = UiState(
            name = field(Field.FIELD_NAME_NAME)?.value?.text.orEmpty(),
            description = field(Field.FIELD_NAME_COMPANY_DESCRIPTION)?.value?.text.orEmpty(),
            slugCurrent = slug?.current.orEmpty(),
            slugLast = slug?.last.orEmpty(),
            slugLastStatus = slug?.lastStatus.orEmpty(),
            showWebsite = website != null,
            website = website?.value?.text.orEmpty(),
            websiteStatus = website?.value?.status.orEmpty(),
        )
        _uiState.value = loaded
        event(StoreViewModel.ShowFields(formFields))
        // Right after a load nothing differs from the baseline, so save starts disabled.
        event(ShowEnableSave(false))
    }

    fun onNameChanged(name: String) = edit { it.copy(name = name) }

    fun onDescriptionChanged(description: String) = edit { it.copy(description = description) }

    fun onSlugChanged(slug: String) = edit { it.copy(slugCurrent = slug) }

    fun onWebsiteLinkChanged(website: String) = edit { it.copy(website = website) }

    /**
     * An edit that changes nothing sends no event; typing a letter into the name and deleting it
     * again sends ShowEnableSave(true) and then (false).
     */
    private fun edit(change: (UiState) -> UiState) {
        val state = change(_uiState.value)
        if (state == _uiState.value) return
        _uiState.value = state
        event(ShowEnableSave(state != loaded))
    }

    fun onSaveClick() {
        if (loading != Loading.NONE) return
        val state = _uiState.value
        // The values are checked as strings under the server's field names.
        val values = mutableMapOf(
            Field.FIELD_NAME_NAME to state.name,
            Field.FIELD_NAME_COMPANY_DESCRIPTION to state.description,
            Field.FIELD_NAME_SLUG to state.slugCurrent,
        )
        // The website is checked and sent only when the form contains that field.
        if (state.showWebsite) values[Field.FIELD_NAME_WEBSITE_LINK] = state.website
        // Fields with no name or no value in the map are skipped, and only the first message of
        // each field is kept, so a name that fails two rules reports one.
        val errors = fields.mapNotNull { field ->
            val name = field.name ?: return@mapNotNull null
            val value = values[name] ?: return@mapNotNull null
            field.getErrors(value).firstOrNull()?.let { name to it }
        }.toMap()
        if (errors.isNotEmpty()) {
            event(DeliveryOptionViewModel.ShowErrors(errors))
            return
        }
        showLoading(Loading.BLOCKING)
        // Every value is a string, so the JSON body holds strings only.
        api.profileBusinessDetailsCompanySave(JSONObject(values as Map<*, *>), INetworkRequestCallback<ProfileBusinessDetailsDeliveryResponse> { response ->
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(response)) return@INetworkRequestCallback
            val result = response.result
            val serverErrors = result.errors.orEmpty()
            when {
                // Server errors take precedence even when isSuccess is set.
                serverErrors.isNotEmpty() -> event(DeliveryOptionViewModel.ShowErrors(serverErrors))
                result.isSuccess -> {
                    showMessage(R.string.settings_saved)
                    // Returned fields become the new baseline and disable save; with none, the
                    // screen closes.
                    if (result.fields.isNotEmpty()) showForm(result.fields) else close()
                }
                else -> result.message?.let { showMessage(it) } ?: showMessage(R.string.bad_request)
            }
        })
    }
}

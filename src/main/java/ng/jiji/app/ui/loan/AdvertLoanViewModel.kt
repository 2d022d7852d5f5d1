/*
 * Loads the loan form for an advert and keeps its fields and values in FieldsManager. showFields
 * rebuilds UiState.fields from that manager's fields, values and errors, which setFields,
 * setRawValue and setErrors change. The form loads on the first show or on retry. onApplyClick
 * validates every field and shows the errors. Only when there are none does it post the values and
 * report the outcome as ShowApplied or a message.
 */
package ng.jiji.app.ui.loan

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.analytics.events.EventTracker
import ng.jiji.app.api.Api
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.post_ad.FieldsManager
import org.json.JSONObject

/**
 * The loan application for buying an advert: the server's form, prefilled with the user's phone
 * where it asks for one, checked field by field and sent.
 */
class AdvertLoanViewModel @Inject constructor(
    private val fieldsManager: FieldsManager,
    private val api: Api,
    val eventTracker: EventTracker,
    private val profileManager: ProfileManager,
) : BaseViewModel() {

    companion object {
        const val ARG_ADVERT_ID = "ARG_ADVERT_ID"
    }

    data class UiState(
        val title: String? = null,
        val text: String? = null,
        val fields: List<Item> = emptyList(),
    )

    class ShowApplied(val message: String?) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var advertId = 0L
    /**
     * Set only after a response that carries a form, so a failed load is tried again on the next
     * show.
     */
    private var loaded = false

    init {
        // Only changes that alter the UI rebuild the items; other value changes stay in the fields
        // manager until the next rebuild.
        fieldsManager.onFieldValueChanged = { _, uiChanged -> if (uiChanged) showFields() }
        // Events raised by the fields manager go out through this view model's event stream.
        fieldsManager.onEvent = { event(it) }
    }

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        advertId = arguments?.get(ARG_ADVERT_ID)?.toLongOrNull() ?: 0L
    }

    override fun onShow() {
        if (!loaded) loadForm()
    }

    override fun onRetry() {
        loadForm()
    }

    private fun loadForm() {
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        api.advertLoanForm(advertId) { response ->
            showLoading(Loading.NONE)
            // An unsuccessful response is handled by checkResponseSuccess, and the form stays
            // unloaded.
            if (!checkResponseSuccess(response)) return@advertLoanForm
            val form = response.result ?: return@advertLoanForm showMessage(R.string.bad_request)
            loaded = true
            fieldsManager.setFields(form.fields.orEmpty())
            // The profile phone is copied into a field named phone when both exist. An empty phone
            // is skipped.
            profileManager.profile?.phone?.takeIf { it.isNotEmpty() }?.let { phone ->
                fieldsManager.findField("phone")?.let { fieldsManager.setRawValue(it, phone) }
            }
            _uiState.update { it.copy(title = form.title, text = form.text) }
            // setFields and the phone prefill run before this, so the first rendering already
            // shows them.
            showFields()
        }
    }

    private fun showFields() {
        val values = fieldsManager.formValues
        val errors = fieldsManager.errors
        _uiState.update {
            // createFieldItem can return null, and such fields get no row.
            it.copy(fields = fieldsManager.fields.mapNotNull { f -> fieldsManager.createFieldItem(f, values, errors) })
        }
    }

    fun onAction(action: Action) {
        fieldsManager.onAction(action)
    }

    fun onApplyClick() {
        val values = fieldsManager.formValues
        // Every field is checked against the current values. The map holds one message for each
        // failing field name, so two failing fields give two entries.
        val errors = fieldsManager.fields
            .mapNotNull { f -> fieldsManager.validateField(f, values)?.let { f.name to it } }.toMap()
        // Errors are stored and shown even when the map is empty, which clears the errors from an
        // earlier attempt.
        fieldsManager.setErrors(errors)
        showFields()
        if (errors.isNotEmpty()) return
        val params = JSONObject()
        // The values are sent as a flat JSON object mapping each name to its value.
        values.params().forEach { (name, value) -> params.put(name, value) }
        showLoading(Loading.BLOCKING)
        api.applyForAdvertLoan(advertId, params) { response ->
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(response)) return@applyForAdvertLoan
            val answer = response.result ?: return@applyForAdvertLoan showMessage(R.string.bad_request)
            // A refused application shows the server's message, or the bad-request text when the
            // server sends none.
            if (answer.isSuccess) event(ShowApplied(answer.message))
            else showMessage(answer.message ?: return@applyForAdvertLoan showMessage(R.string.bad_request))
        }
    }
}

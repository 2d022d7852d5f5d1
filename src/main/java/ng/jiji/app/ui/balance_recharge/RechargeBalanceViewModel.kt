/*
 * onCreateViewModel reads the screen arguments and calls loadForm, and onRetry calls loadForm
 * again. FieldsManager holds the fields, values and errors, and each change it flags as touching
 * the UI rebuilds the row items in uiState through showFields. Both pay buttons first go through
 * validParams, which shows errors and stops on any invalid field. The online path posts the values
 * with the balance type and emits an event to open the payment page, while the invoice path writes
 * a downloaded PDF to a file. Values saved in a Bundle are kept in restoredValues until the form
 * arrives, so a reload after a restore keeps them.
 */
package ng.jiji.app.ui.balance_recharge

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ng.jiji.app.R
import ng.jiji.app.analytics.events.EventTracker
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.URL
import ng.jiji.app.api.model.Package
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.provider.ContextUtilsProvider
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.auctions.AuctionPrefs
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.post_ad.FieldsManager

/**
 * Recharges the Jiji or the Car Auction balance: the server's form (the amount) is paid online as
 * a package on the payment page, or by bank transfer with a PDF invoice. The balance grows only
 * when the payment page reports the order paid.
 */
class RechargeBalanceViewModel @Inject constructor(
    private val api: JijiApi,
    private val fieldsManager: FieldsManager,
    private val contextUtils: ContextUtilsProvider,
    eventTracker: EventTracker,
    private val auctionPrefs: AuctionPrefs,
) : BaseViewModel() {

    companion object {
        /**
         * Bundle key that onSaveState writes the form values under and onRestoreState reads them
         * back from.
         */
        private const val STATE_VALUES = "recharge_values"
    }

    /**
     * fields stays null until a form has loaded, and cars45Balance is null only in the state that
     * exists before onCreateViewModel runs.
     */
    data class UiState(
        val fields: List<Item>? = null,
        val pageParams: RechargeBalanceFormResponse.PageParams? = null,
        val cars45Balance: Boolean? = null,
    )

    /**
     * Sent only when the server returns a package with a non-empty payment URL; cars45 tells the
     * payment screen which balance is being recharged.
     */
    class OpenWebPaymentFragment(val pkg: Package, val cars45: Boolean) : Event
    class FinishWithRechargeSuccessResult(
        val successParams: RechargeBalanceFormResponse.SuccessParams?,
        val origin: PickerOrigin,
        val rechargeAmount: Long?,
    ) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var origin = PickerOrigin.RECHARGE_BALANCE
    private var cars45Balance = false
    private var rechargeAmount: Long? = null
    private var successParams: RechargeBalanceFormResponse.SuccessParams? = null
    /**
     * Set by onRestoreState and used once by loadForm, then cleared, so a later retry starts again
     * from empty values plus the requested amount.
     */
    private var restoredValues: FormValues? = null

    init {
        // Value changes that FieldsManager reports as not changing the UI are kept in its values
        // without rebuilding the rows.
        fieldsManager.onFieldValueChanged = { _, uiChanged -> if (uiChanged) showFields() }
        fieldsManager.onEvent = { event(it) }
    }

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // A missing or unknown origin name falls back to RECHARGE_BALANCE; for example "FOO"
        // matches no enum name and becomes RECHARGE_BALANCE.
        origin = arguments?.get("ARG_ORIGIN")?.let { name -> PickerOrigin.values().firstOrNull { it.name == name } }
            ?: PickerOrigin.RECHARGE_BALANCE
        // Only the exact string "true" selects the car auction balance; "TRUE", "1" or no argument
        // mean the Jiji balance.
        cars45Balance = arguments?.get("ARG_CARS45_BALANCE") == "true"
        // A non-numeric amount such as "12a" becomes null, so nothing is prefilled and the success
        // result may carry no amount.
        rechargeAmount = arguments?.get("ARG_RECHARGE_AMOUNT")?.toLongOrNull()
        // Replaces the whole state, which drops the rows and page texts of any earlier load until
        // the new form arrives.
        _uiState.update { UiState(cars45Balance = cars45Balance) }
        loadForm()
    }

    override fun onRetry() {
        loadForm()
    }

    /**
     * The auction a car auction recharge is for: the one being bid on, else the lot.
     */
    private fun auctionId(): Long? = auctionPrefs.auction?.id ?: auctionPrefs.lotBid?.id

    private fun loadForm() {
        launch {
            showLoading(Loading.BLOCKING)
            // takeIf sends the auction id only for the car auction balance and null for the Jiji
            // balance.
            val result = api.rechargeBalanceForm(cars45Balance, rechargeAmount, auctionId().takeIf { cars45Balance }).handleErrors()
            showLoading(Loading.NONE)
            // On failure the form is left as it was; onRetry runs this again.
            if (result !is NetworkResult.Success) return@launch
            val form = result.result
            successParams = form.successParams
            // The new fields must be set first: setFormValues and findField below work on them,
            // and "amount" is looked up among these fields.
            fieldsManager.setFields(form.fields.orEmpty())
            val restored = restoredValues
            if (restored != null) {
                fieldsManager.setFormValues(restored)
                restoredValues = null
            } else {
                // Without saved values the form starts empty; a requested amount of 5000 is then
                // written as the raw text "5000".
                fieldsManager.setFormValues(FormValues())
                // The amount asked for (a bid short of balance) fills the amount field.
                rechargeAmount?.let { amount ->
                    fieldsManager.findField("amount")?.let { fieldsManager.setRawValue(it, amount.toString()) }
                }
            }
            _uiState.update { it.copy(pageParams = form.pageParams) }
            showFields()
        }
    }

    private fun showFields() {
        val values = fieldsManager.formValues
        val errors = fieldsManager.errors
        // Fields for which createFieldItem returns null get no row.
        val items = fieldsManager.fields.mapNotNull { fieldsManager.createFieldItem(it, values, errors) }
        _uiState.update { it.copy(fields = items) }
    }

    fun onAction(action: Action) {
        fieldsManager.onAction(action)
    }

    /**
     * @return the form's values as request parameters, or null (errors shown) when a field is invalid
     */
    private fun validParams(): List<Pair<String, String>>? {
        val values = fieldsManager.formValues
        // Maps the name of each field that validateField rejects to its error; valid fields are
        // absent from the map.
        val errors = fieldsManager.fields.mapNotNull { f -> fieldsManager.validateField(f, values)?.let { f.name to it } }.toMap()
        // Set even when empty, which clears errors from an earlier try before showFields redraws
        // the rows.
        fieldsManager.setErrors(errors)
        showFields()
        // Parameters are returned only when no field has an error.
        return if (errors.isEmpty()) values.params() else null
    }

    fun onRechargeBalanceClick() {
        // An invalid form shows its errors and sends no request.
        val params = validParams() ?: return
        launch {
            showLoading(Loading.BLOCKING)
            // Map.plus replaces any form value under "type" with the balance type.
            val result = api.rechargeBalance(params.toMap() + ("type" to balanceType())).handleErrors()
            showLoading(Loading.NONE)
            if (result !is NetworkResult.Success) return@launch
            val pkg = result.result.pkg
            when {
                // The payment page opens only when the response is successful, has a package and
                // that package has a non-empty payment URL; otherwise the server's message is
                // shown, or bad_request when it has none.
                result.result.isSuccess && pkg != null && !pkg.paymentUrl.isNullOrEmpty() ->
                    event(OpenWebPaymentFragment(pkg, cars45Balance))
                result.result.message.isNullOrEmpty() -> showMessage(R.string.bad_request)
                else -> showMessage(result.result.message!!)
            }
        }
    }

    /**
     * A PDF invoice for the amount, to pay by bank transfer.
     */
    fun onRechargeByInvoiceClick(cars45: Boolean) {
        val params = validParams() ?: return
        // The invoice type comes from the argument, not from cars45Balance as in balanceType.
        val url = URL.BALANCE_INVOICE(params + ("type" to if (cars45) "balance_cars45" else "balance"))
        launch {
            showLoading(Loading.BLOCKING)
            val result = api.downloadByUrl(url).handleErrors()
            if (result is NetworkResult.Success) {
                // The file is written on the IO dispatcher; the millisecond timestamp gives each
                // download its own name.
                val file = withContext(Dispatchers.IO) {
                    contextUtils.createFileForDownload("invoice_${System.currentTimeMillis()}.pdf").also { file ->
                        result.result.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                    }
                }
                // Loading is hidden only after the file is fully written, and on failure in the
                // else branch.
                showLoading(Loading.NONE)
                event(AdvertViewModel.OpenPdf(file))
            } else {
                showLoading(Loading.NONE)
            }
        }
    }

    private fun balanceType() = if (cars45Balance) "balance_cars45" else "balance"

    /**
     * The payment page reported the order paid.
     */
    fun onBalanceRechargeSuccess(pkg: Package?) {
        // The amount reported is the package price when the payment page returns a package, else
        // the requested amount from the arguments, which may be null.
        event(FinishWithRechargeSuccessResult(successParams, origin, pkg?.price ?: rechargeAmount))
    }

    fun onSaveState(outState: Bundle) {
        outState.putParcelable(STATE_VALUES, fieldsManager.formValues)
    }

    fun onRestoreState(savedState: Bundle) {
        @Suppress("DEPRECATION")
        restoredValues = savedState.getParcelable(STATE_VALUES)
        // Applied at once, and again by loadForm after setFields when the form arrives.
        restoredValues?.let { fieldsManager.setFormValues(it) }
    }
}

package ng.jiji.app.ui.payment

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.analytics.events.EventTracker
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.Package
import ng.jiji.app.api.model.response.PaymentStatusResponse
import ng.jiji.app.config.identity.DeviceInfoPrefs
import ng.jiji.app.net.cookies.PrefsCookieStore
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.DomainsProvider
import ng.jiji.app.provider.GsonProvider

/**
 * Pays for a package on the payment provider's web page. The page ends on the site's success
 * page (".../sc/success/...?order_id=..."); the purchase counts only when the server then reports
 * the order paid. Anything else (a failed or unconfirmed order, or no order id) is an error.
 */
class PaymentViewModel @Inject constructor(
    deviceInfoPrefs: DeviceInfoPrefs,
    cookieStore: PrefsCookieStore,
    eventTracker: EventTracker,
    private val api: JijiApi,
    private val gsonProvider: GsonProvider,
    private val domainsProvider: DomainsProvider,
) : BaseViewModel() {

    data class UiState(
        val title: String = "",
    )

    class LoadUrl(val url: String) : Event

    /**
     * The result for the page that opened the payment: success with the package, or an error.
     */
    class FinishWithResult(val success: Boolean, val pkg: Package?, val paymentUrl: String?) : Event

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var pkg: Package? = null
    private var paymentUrl: String? = null
    private var pageLoaded = false
    private var finished = false

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        pkg = arguments?.get(PaymentFragment.ARG_PACKAGE)?.takeIf { it.isNotEmpty() }
            ?.let { gsonProvider.gson.fromJson(it, Package::class.java) }
        paymentUrl = arguments?.get(PaymentFragment.ARG_PAYMENT_URL)
        pageLoaded = false
        finished = false
        _uiState.update { UiState(arguments?.get(PaymentFragment.ARG_TITLE).orEmpty()) }
    }

    override fun onShow() {
        if (pageLoaded) return
        val url = paymentUrl?.takeIf { it.isNotEmpty() }
        if (url == null) {
            finish(false)
            return
        }
        pageLoaded = true
        event(LoadUrl(url))
    }

    /**
     * @return true when the page must not load the url itself (the success page is handled here)
     */
    fun onUrlLoading(url: String): Boolean {
        if (!isSuccessPage(url)) return false
        checkPayment(Uri.parse(url).getQueryParameter("order_id"))
        return true
    }

    private fun isSuccessPage(url: String): Boolean =
        url.contains("/sc/success/") && url.startsWith(domainsProvider.getSitePrefix())

    private fun checkPayment(orderId: String?) {
        if (orderId.isNullOrEmpty()) {
            finish(false)
            return
        }
        launch {
            showLoading(Loading.BLOCKING)
            val result = api.paymentStatus(orderId).handleErrors(onError = {}, onNoConnection = {})
            showLoading(Loading.NONE)
            val paid = result is NetworkResult.Success && result.result.status == PaymentStatusResponse.STATUS_SUCCESS
            finish(paid)
        }
    }

    private fun finish(success: Boolean) {
        if (finished) return
        finished = true
        event(FinishWithResult(success, pkg, paymentUrl))
    }
}

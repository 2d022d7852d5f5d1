/*
 * Takes a premium service and its payment url from the page request, then loads that url or, with
 * none, shows a failure at once. Each url the payment page is about to load passes through
 * interceptUrlLoading. The service's close url ends in failure. The first hit of a success page
 * starts a status check of the order named in its query, run on a background thread and posted
 * back through the handler. All state lives in the model, so setInitialData must run before
 * present and before any url is intercepted.
 */
package ng.jiji.app.pages.premium.webpayment

import android.net.Uri
import kotlin.concurrent.thread
import ng.jiji.analytics.events.Event
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.PaymentStatusResponse
import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.provider.DomainsProvider
import ng.jiji.bl_entities.premium_services.PremiumParser
import ng.jiji.bl_entities.premium_services.PremiumServiceItem
import ng.jiji.bl_entities.premium_services.PremiumServiceType
import ng.jiji.utils.interfaces.Status

/**
 * Pays for a premium service on the payment site. When the site reaches its success page, the
 * order's status is asked from the server: only a confirmed ("success") order opens the success
 * flow of the service's type; any other answer, or leaving through the close page, is a failure.
 */
class WebPaymentPresenter(
    view: IView,
    private val model: WebPaymentModel,
    private val domains: DomainsProvider,
) : BasePresenter<WebPaymentPresenter.IView>(view) {

    interface IView : IBasePageView {
        fun loadPaymentPage(url: String)
        fun showPaymentFailure(orderId: String?)
        fun openRechargeBalanceSuccessPage(premiumService: PremiumServiceItem?, origin: PickerOrigin, orderId: String?)
        fun openTopPaymentSuccessful(premiumService: PremiumServiceItem?, origin: PickerOrigin, targetAdvertId: Int)
        fun openBoostPaymentSuccessful(premiumService: PremiumServiceItem?)
    }

    val premiumService: PremiumServiceItem?
        get() = model.premiumService

    /**
     * The request holds the service (params, with "origin_id"), the advert (id) and optionally the
     * payment url (extraUrl) that replaces the service's own.
     */
    fun setInitialData(request: PageRequest) {
        val service = PremiumParser.parsePremiumServiceItem(request.params)
        model.premiumService = service
        // origin_id indexes PickerOrigin.values(): a missing key gives -1 and an index past the
        // end gives null from getOrNull, so both, like absent params, fall back to
        // PREMIUM_PACKAGES; 0 picks the first constant.
        model.origin = request.params?.optInt("origin_id", -1)
            ?.let { PickerOrigin.values().getOrNull(it) } ?: PickerOrigin.PREMIUM_PACKAGES
        model.targetAdvertId = request.id
        model.url = request.extraUrl?.takeIf { it.isNotEmpty() } ?: service.paymentUrl
        // Cleared so the success page of this payment is checked again.
        model.isSuccessPageHandled = false
    }

    fun present() {
        val url = model.url
        if (url.isNullOrEmpty()) {
            view()?.showPaymentFailure(null)
        } else {
            view()?.loadPaymentPage(url)
        }
    }

    /**
     * The service's payment url when set, else its id; null without a service.
     */
    private fun packageId(): String? = premiumService?.let { it.paymentUrl ?: it.id }

    fun trackPremiumServiceCheckout() {
        model.logEvent(Event.InitiatedPremiumServices(packageId(), model.origin.name.lowercase()))
    }

    /**
     * @return true when the page must not load the url itself
     */
    fun interceptUrlLoading(url: String): Boolean {
        val service = premiumService
        val closeUrl = service?.closeUrl
        // Checked before the success page, so a close url never starts a status check.
        if (!closeUrl.isNullOrEmpty() && url.startsWith(closeUrl)) {
            view()?.showPaymentFailure(null)
            return true
        }
        if (!isSuccessPage(url)) return false
        // Later loads of the success page, e.g. a redirect or reload, are still blocked but check
        // nothing; the flag is set before the check, so a failed check is not repeated.
        if (!model.isSuccessPageHandled) {
            model.isSuccessPageHandled = true
            checkPayment(Uri.parse(url).getQueryParameter("order_id"))
        }
        return true
    }

    private fun isSuccessPage(url: String): Boolean {
        val successUrl = premiumService?.successUrl
        if (!successUrl.isNullOrEmpty() && url.startsWith(successUrl)) return true
        // With no matching success url, any url on the site prefix with a /sc/success/ path part
        // counts as success.
        return url.contains("/sc/success/") && url.startsWith(domains.getSitePrefix())
    }

    private fun checkPayment(orderId: String?) {
        if (orderId.isNullOrEmpty()) {
            view()?.showPaymentFailure(null)
            return
        }
        thread {
            val response = model.getPaymentStatus(orderId)
            // Paid needs both a successful request and an order status of STATUS_SUCCESS; a failed
            // request counts as unpaid.
            val paid = response.status == Status.S_OK &&
                response.result?.status == PaymentStatusResponse.STATUS_SUCCESS
            handler.post { onPaymentChecked(paid, orderId) }
        }
    }

    private fun onPaymentChecked(paid: Boolean, orderId: String) {
        // Without a view the result is dropped and no purchase event is logged.
        val view = view() ?: return
        if (!paid) {
            view.showPaymentFailure(orderId)
            return
        }
        val service = premiumService
        model.logEvent(Event.PurchasedPremiumServices(packageId(), service?.type == PremiumServiceType.TOP, model.origin.name.lowercase()))
        // A null type, and any type but RECHARGE_BALANCE and BOOST, opens the top success page.
        when (service?.type) {
            PremiumServiceType.RECHARGE_BALANCE -> view.openRechargeBalanceSuccessPage(service, model.origin, orderId)
            PremiumServiceType.BOOST -> view.openBoostPaymentSuccessful(service)
            else -> view.openTopPaymentSuccessful(service, model.origin, model.targetAdvertId)
        }
    }
}

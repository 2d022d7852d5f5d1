/*
 * Shows a payment page in a web view and turns its outcomes into dialogs and navigation. On view
 * creation it binds subviews, hands the page request to the injected presenter, sets the top bar
 * title and calls present. The presenter then drives the page through the view interface:
 * loadPaymentPage stores the url and loads it, and the failure and success methods show messages
 * and move elsewhere. Each URL the web view is about to load is handed to the presenter, whose
 * answer decides whether it is intercepted.
 */
package ng.jiji.app.pages.premium.webpayment

import android.os.Bundle
import android.view.View

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.managers.DialogManager
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.info.BaseWebPage
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.balance.BalanceFragment
import ng.jiji.app.ui.my_ads.MyAdsFragment
import ng.jiji.bl_entities.premium_services.PremiumServiceItem
import ng.jiji.bl_entities.premium_services.PremiumServiceType
import ng.jiji.utils.json.stringOrNull

/**
 * Web Payment page: generic web payments.
 * R.layout.fragment_user_buy_web
 */
class WebPaymentPage:
    BaseWebPage(R.layout.fragment_user_buy_web),
    WebPaymentPresenter.IView
{

    @Inject
    lateinit var presenter: WebPaymentPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindSubviews(view)

        // Throws if the page was opened without a request.
        presenter.setInitialData(request!!)

        callbacks?.topbar()?.setTitle(getTitle())

        presenter.present()
    }

    override fun loadPaymentPage(url: String) {
        this.url = url
        loadPage()
    }

    // the navigation asks for it (screen tracking) before the page is attached and injected
    override fun presenter(): WebPaymentPresenter? = runCatching { presenter }.getOrNull()

    //region Presentation

    override fun getPageName(): String = "BuyWebview"

    // A recharge-balance service gets its own fixed title, any other service fills the template
    // with its full title, and no service gives the plain payment title.
    override fun getTitle(): CharSequence? {
        val service = presenter.premiumService
        when(service?.type) {
            PremiumServiceType.RECHARGE_BALANCE ->
                return getString(R.string.recharge_balance_title)
            else -> {}
        }
        return if (service != null)
            getString(R.string.web_payment_page_title_tmpl, service.fullTitle)
        else
            getString(R.string.web_payment_page_title)
    }

    override fun loadPage() {
        // A checkout is tracked on every load, before the base class loads the page.
        presenter.trackPremiumServiceCheckout()
        super.loadPage()
    }

    override fun onPageLoaded() {
        super.onPageLoaded()
        if (!isFinishing) {
            // The script sets the modal widget's border radius to zero; errors inside it are
            // swallowed by the script, and Kotlin-side failures only print a stack trace.
            try {
                webView.evaluateJavascript(
                    "try{$.find(\"#solid__modal .solid-widget\")[0].style.setProperty(\"border-radius\", \"0px\");}catch(e){}",
                    null
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun interceptUrlLoading(url: String): Boolean =
        presenter.interceptUrlLoading(url)

    override fun showPaymentFailure(orderId: String?) {
        showInstantMessage(
            1000,
            R.string.payment_error
        )
        back()
    }

    override fun openRechargeBalanceSuccessPage(
        premiumService: PremiumServiceItem?,
        origin: PickerOrigin,
        orderId: String?
    ) {
        // The success title and message come from the request params and are null when absent.
        DialogManager(callbacks).showBalanceRecharged(
            origin,
            request?.params?.stringOrNull("success_title"),
            request?.params?.stringOrNull("success_message")
        )
    }

    override fun openTopPaymentSuccessful(
        premiumService: PremiumServiceItem?,
        origin: PickerOrigin,
        targetAdvertId: Int
    ) {
        DialogManager(callbacks)
            .showTopPaymentSuccessful(premiumService, origin, targetAdvertId)

        // A positive advert id opens that advert; zero or less opens the user's ads list, so
        // targetAdvertId 0 leads to MyAdsFragment.
        val pr =
            if (targetAdvertId > 0)
                AdvertFragment.makePageRequest(targetAdvertId.toLong(), "", "DIRECT", 0, null)
            else
                MyAdsFragment.makePageRequest()

        router?.openWithAnim(pr, NavigationParams.CLEAR_HISTORY())
    }

    override fun openBoostPaymentSuccessful(premiumService: PremiumServiceItem?) {
        DialogManager(callbacks)
            .showBoostPaymentSuccessful(premiumService)

        router?.openWithAnim(BalanceFragment.makePageRequest(), NavigationParams.CLEAR_HISTORY())
    }

    //endregion
}

/*
 * Implements the view side of a presenter pair that offers recommended packages after an ad is
 * posted. The presenter is created lazily and receives the page request in onViewCreated. It is
 * asked to present on every resume, and calls back into the show and open methods to fill widgets
 * and navigate. User input from the list, balance switch, buy and later buttons and payment-method
 * dialog is forwarded straight to the presenter. Navigation uses three modes: user ads with
 * history cleared, the payment page pushed as a replacement, and the cash-payment page as a plain
 * replacement.
 */
package ng.jiji.app.pages.premium.packages

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.Package
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.premium.PremiumServiceInteraction
import ng.jiji.app.ui.payment.PaymentFragment
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.loaders.LoadingCircle
import ng.jiji.app.windows.SmallDialogs

class PostAdPackagesPage : BasePage(R.layout.fragment_post_ad_packages),
    PostAdPackagesView {

    //region View fields

    private lateinit var vProgress: LoadingCircle
    private lateinit var vTitle: TextView
    private lateinit var vSubtitle: TextView
    private lateinit var vList: RecyclerView
    private lateinit var vUseBalance: SwitchMaterial
    private lateinit var vBuy: Button
    private lateinit var vLater: Button

    /**
     * The cast holds only after bindSubviews has installed the adapter; reading it earlier fails
     * on the uninitialized list.
     */
    private val adapter: RecommendedPackageItemsAdapter
        get() = vList.adapter as RecommendedPackageItemsAdapter

    //endregion

    //region Model fields

    private var presenter: PostAdPackagesPresenter? = null

    /**
     * The presenter is created on first use and cached, so every call here and from listeners
     * reaches the same instance.
     */
    override fun presenter(): PostAdPackagesPresenter {
        return presenter ?: PostAdPackagesPresenter(this).also {
            presenter = it
        }
    }

    //endregion

    //region Overridable

    override fun getTopBarLayout(): Int = 0
    override fun isStatusBarLightTheme(): Boolean = false
    override fun getStatusBarColorRes(): Int = R.color.neutral80
    override fun getTitle(): CharSequence = getString(R.string.post_new_ad)
    override fun getBottomBarAppearance(): BarAppearance = BarAppearance.HIDDEN
    override fun getPageName(): String = "RecommendedPremiumServices"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The request is handed over before any views are bound, so the presenter has its data
        // before a click listener can fire. The !! throws if the page was opened without a
        // request.
        presenter().setInitialData(request!!)
        bindSubviews(view)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the view is rebuilt from presenter state when returning from
        // payment or other pages.
        presenter().present()
    }

    override fun onBackClick() {
        // The interaction is tracked before the base class handles the back navigation.
        presenter().trackInteraction(PremiumServiceInteraction.BACK)
        super.onBackClick()
    }

    //endregion

    //region Subviews

    private fun bindSubviews(view: View) {
        vProgress = view.findViewById(R.id.loading)
        vTitle = view.findViewById(R.id.fragment_post_ad_packages_tv_title)
        vSubtitle = view.findViewById(R.id.fragment_post_ad_packages_tv_subtitle)
        vList = view.findViewById(R.id.fragment_post_ad_packages_rv_packages)
        vUseBalance = view.findViewById(R.id.fragment_post_ad_packages_s_use_balance)
        vBuy = view.findViewById(R.id.fragment_post_ad_packages_b_buy)
        vLater = view.findViewById(R.id.fragment_post_ad_packages_b_later)

        // The list size does not depend on item contents; item selection is reported by id to the
        // presenter.
        vList.setHasFixedSize(true)
        vList.layoutManager = LinearLayoutManager(vList.context, LinearLayoutManager.VERTICAL, false)
        vList.adapter = RecommendedPackageItemsAdapter(object : RecommendedPackageItemsAdapter.Listener {
            override fun onPackageSelected(id: String) {
                presenter().onPackageSelected(id)
            }
        })

        vBuy.setOnClickListener {
            presenter().onBuyClick()
        }
        vLater.setOnClickListener {
            presenter().onLaterClick()
        }
    }

    //endregion

    //region Actions

    //region PostAdPackagesView

    override fun showSubtitle(subtitle: String?) {
        // A null subtitle keeps whatever text the view already shows.
        subtitle?.let {
            vSubtitle.text = it
        }
    }

    override fun showSelectedPackage(selectedPackage: Package?, useBonusBalance: Boolean, cashbackText: String?) {
        // The switch appears only when cashback text is given and is usable only once a package is
        // selected. The label formats that text into the use_balance string.
        vUseBalance.visibility = if (cashbackText != null) View.VISIBLE else View.GONE
        vUseBalance.isEnabled = selectedPackage != null
        vUseBalance.text = getString(R.string.use_balance, cashbackText)
        // The listener is removed before isChecked is set, so restoring state does not echo back
        // to the presenter as a user tap; it is reattached afterwards.
        vUseBalance.setOnCheckedChangeListener(null)
        vUseBalance.isChecked = useBonusBalance
        vUseBalance.setOnCheckedChangeListener { _, isChecked ->
            presenter().onUseBalanceClick(isChecked)
        }

        // With no package selected, Buy is disabled and dimmed to 0.3 alpha; with a selection it
        // is enabled at full opacity.
        vBuy.isEnabled = selectedPackage != null
        vBuy.alpha = if (selectedPackage != null) {
            1.0f
        } else {
            0.3f
        }
    }

    override fun showLoadingState(loading: Boolean) {
        vProgress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showPackagesItems(items: List<RecommendedPackageItem>) {
        adapter.setItems(items)
    }

    override fun showMakeUserAds(pageRequest: PageRequest) {
        // History is cleared, so back from the user's ads does not return to this picker.
        router?.openWithAnim(pageRequest, NavigationParams.CLEAR_HISTORY())
    }

    override fun showChoosePaymentMethodDialog() {
        // Only the pay-online and pay-with-cash buttons reach the presenter; ivClose is registered
        // without a branch here. The pay-online label is taken from config prefs, with the local
        // string passed in as the argument.
        SmallDialogs.Builder(context, R.layout.dialog_pay_with_cash, true)
            .withButtons(intArrayOf(R.id.payOnlineButton, R.id.payWithCashButton, R.id.ivClose)) { button ->
                if (button.id == R.id.payOnlineButton) {
                    presenter().onPayOnlineClick()
                } else if (button.id == R.id.payWithCashButton) {
                    presenter().onPayWithCashClick()
                }
            }
            .withLabel(R.id.payOnlineButton,
                JijiApp.app().configProvider.prefs.getPayOnlineButtonTitle(
                    getString(R.string.dialog_pay_with_cash_button_pay_online)))
            .show()
    }

    override fun openMakeBuyPackageOnAdvert(pkg: Package, paymentUrl: String?) {
        val title = getString(R.string.web_payment_page_title_tmpl, pkg.fullTitle)
        // The package is serialized with Gson so the payment page request can carry it as a
        // string, along with the payment URL and a title built from its fullTitle.
        val packageJson = JijiApp.app().gsonProvider.gson.toJson(pkg, Package::class.java)
        val paymentFragmentRequest = PaymentFragment.makePageRequest(packageJson, paymentUrl, title)
        // PUSH_REPLACE is used here, while cash payment below uses REPLACE.
        router?.openWithAnim(paymentFragmentRequest, NavigationParams.PUSH_REPLACE())
    }

    override fun openMakePayCash(pageRequest: PageRequest) {
        router?.openWithAnim(pageRequest, NavigationParams.REPLACE())
    }

    //endregion

    //endregion
}

/*
 * A page where the user picks a recommended premium package for an ad, sees its price, discount
 * and bonus-balance switch, can download an invoice, and then pays. Each user action goes to one
 * PremiumRecommendationsPresenter, which is created on first use and then reused. The presenter
 * answers through the RecommendedPackagesView callbacks below, such as showViews,
 * showPackagesItems, showSelectedPackage and showLoadingState. Those callbacks write to lateinit
 * view fields that bindSubviews fills, so it must run before them. The page leaves through the
 * router after a successful purchase, to pay on the advert, or to pay in cash.
 */
package ng.jiji.app.pages.premium.packages

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.switchmaterial.SwitchMaterial
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.Package
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.databinding.FragmentPremiumPackagesBinding
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.premium.PremiumServiceInteraction
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.util.SupportButtonsHelper
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.views.dialogs.CustomFullScreenDialog
import ng.jiji.app.views.loaders.LoadingCircle
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.formatPrice
import ng.jiji.utils.files.MimeType
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.permissions.PermissionManager
import ng.jiji.utils.texts.TextUtils
import org.json.JSONObject

class RecommendedPackagesPage : BasePage(R.layout.fragment_premium_packages), RecommendedPackagesView {
    /**
     * View binding for this fragment's layout. Here it is read only to reach the floating support
     * buttons.
     */
    val binding by FragmentViewBindingProperty(FragmentPremiumPackagesBinding::bind)

    private lateinit var vProgress: LoadingCircle
    private lateinit var vTitle: TextView
    private lateinit var vSubtitle: TextView
    private lateinit var vSeeExample: MaterialCardView
    private lateinit var vList: RecyclerView

    private lateinit var vUseBalance: SwitchMaterial

    private lateinit var vBuy: MaterialCardView
    private lateinit var vBuyText: TextView
    private lateinit var vBuyPriceOld: TextView
    private lateinit var vBuyPrice: TextView
    private lateinit var vBuyPriceDiscount: TextView

    private lateinit var vLayoutDownloadInvoice: LinearLayout
    private lateinit var vFootnotes: TextView
    private lateinit var vInvoicePackage: TextView
    private lateinit var vDownloadInvoice: Button

    /**
     * Casts whatever vList holds, so it works only after bindSubviews has installed the
     * RecommendedPackageItemsAdapter.
     */
    private val adapter: RecommendedPackageItemsAdapter
        get() = vList.adapter as RecommendedPackageItemsAdapter

    /**
     * Stays null until presenter() is first called, and from then on holds that one instance.
     */
    private var presenter: PremiumRecommendationsPresenter? = null

    /**
     * Creates the presenter on first call and caches it, so every later call and every listener
     * shares the same presenter state.
     */
    override fun presenter(): PremiumRecommendationsPresenter {
        val presenter = presenter ?: PremiumRecommendationsPresenter(this)

        this.presenter = presenter
        return presenter
    }

    override fun getBottomBarAppearance(): BarAppearance {
        return BarAppearance.HIDDEN
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The page needs an opening request, and `!!` throws if there is none. The presenter gets
        // its initial data before any view is bound.
        presenter().setInitialData(request!!)
        bindSubviews(view)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back to the page fills the views
        // again from the presenter.
        presenter().present()
    }

    override fun onBackClick() {
        presenter().trackInteraction(PremiumServiceInteraction.BACK)
        super.onBackClick()
    }

    override fun getPageName(): String {
        return "RecommendedPremiumServices"
    }

    /**
     * Shows the posted-ad popup and then navigates at once with cleared history. The navigation
     * does not wait for the popup to close.
     */
    override fun showSuccessPopupAndLeave(pageRequest: PageRequest) {
        SmallDialogs.Builder(context, R.layout.dialog_bottom_ad_posted, true)
            .withButtons(intArrayOf(R.id.bPostAnotherAd)){
                // Only this button runs an action. The close and OK buttons below pass an empty
                // handler.
                callbacks?.router?.open(PostAdFragment.makePageRequest())
            }
            .withButtons(intArrayOf(R.id.ivClose, R.id.bOk)){

            }.show()
        callbacks?.router?.openWithAnim(pageRequest, NavigationParams.CLEAR_HISTORY())
    }

    private fun bindSubviews(view: View) {
        vProgress = view.findViewById(R.id.loading)
        vTitle = view.findViewById(R.id.fragment_premium_picker_tv_title)
        vSubtitle = view.findViewById(R.id.fragment_premium_picker_tv_subtitle)
        vSeeExample = view.findViewById(R.id.fragment_premium_picker_cv_promo_example)
        vList = view.findViewById(R.id.fragment_premium_picker_rv_packages)

        vUseBalance = view.findViewById(R.id.fragment_premium_picker_s_use_balance)

        vBuy = view.findViewById(R.id.fragment_premium_picker_b_buy)
        vBuyText = view.findViewById(R.id.fragment_premium_picker_tv_buy_text)
        vBuyPriceOld = view.findViewById(R.id.fragment_premium_picker_tv_buy_old_price)
        vBuyPrice = view.findViewById(R.id.fragment_premium_picker_tv_buy_price)
        vBuyPriceDiscount = view.findViewById(R.id.fragment_premium_picker_tv_buy_price_discount)

        vLayoutDownloadInvoice = view.findViewById(R.id.fragment_premium_picker_ll_download_invoice)
        vFootnotes = view.findViewById(R.id.fragment_premium_picker_tv_footnotes)
        vInvoicePackage = view.findViewById(R.id.fragment_premium_picker_tv_invoice_package)
        vDownloadInvoice = view.findViewById(R.id.fragment_premium_picker_b_invoice_download)

        // Changes to the adapter's content do not resize the RecyclerView itself.
        vList.setHasFixedSize(true)
        vList.layoutManager = LinearLayoutManager(vList.context, RecyclerView.VERTICAL, false)
        // Item taps arrive as package ids and go straight to the presenter, which then calls
        // showSelectedPackage.
        vList.adapter = RecommendedPackageItemsAdapter(
            object : RecommendedPackageItemsAdapter.Listener {
                override fun onPackageSelected(id: String) {
                    presenter().onPackageSelected(id)
                }
            }
        )

        vBuy.setOnClickListener { presenter().onBuyClick() }
        vInvoicePackage.setOnClickListener { presenter().onChoosePackageForInvoiceClick() }
        vDownloadInvoice.setOnClickListener { presenter().onDownloadInvoiceForPackageClick() }

        // Uses the cached presenter with a safe call. It was already created in onViewCreated
        // before this runs.
        SupportButtonsHelper.configFabButtons(this, binding.fabLayout) {
            presenter?.sendManagersHelpRequest(it)
        }
    }

    override fun showViews(origin: PickerOrigin, title: String?, subtitle: String?, button: String?) {
        // Picks the toolbar title from the origin. Both renew origins share one title, and any
        // origin not listed falls back to the base page title.
        val managementTitle: CharSequence? = when (origin) {
            PickerOrigin.RENEWAD, PickerOrigin.PAID_RENEW -> getString(R.string.premium_packages_rene_ad)
            PickerOrigin.POSTAD -> getString(R.string.post_ad)
            PickerOrigin.PUBLISH_DRAFT -> getString(R.string.premium_packages_publish_ad)
            PickerOrigin.TOPAD -> getString(R.string.premium_packages_top_ad)
            PickerOrigin.PREMIUM_PACKAGES -> getString(R.string.premium_packages_upgrade_ad)
            else -> super.getTitle()
        }

        callbacks()?.topbar()?.setTitle(managementTitle)

        // Server texts (title, subtitle, button) replace the defaults only when they are non-null.
        // RENEWAD ignores all three and hides the title. TOPAD ignores the given title and
        // subtitle but keeps the given button text. Origins not listed keep the layout's texts.
        when (origin) {
            PickerOrigin.RENEWAD -> {
                vTitle.visibility = View.GONE
                vSubtitle.setText(R.string.top_promo_after_renew_hint)
                vBuyText.setText(R.string.renew_and_buy)
            }

            PickerOrigin.PAID_RENEW -> {
                vTitle.text = title ?: getString(R.string.top_promo_after_renew_ad_title)
                vSubtitle.text = subtitle ?: getString(R.string.top_promo_after_renew_ad_subtitle)
                vBuyText.text = button ?: getString(R.string.buy_and_renew)
            }

            PickerOrigin.POSTAD -> {
                vTitle.text = title ?: getString(R.string.top_promo_after_post_ad_title)
                vSubtitle.text = subtitle ?: getString(R.string.top_promo_after_post_ad_subtitle)
                vBuyText.text = button ?: getString(R.string.buy_and_publish)
            }

            PickerOrigin.PUBLISH_DRAFT -> {
                vTitle.text = title ?: getString(R.string.top_promo_after_publish_ad_title)
                vSubtitle.text = subtitle ?: getString(R.string.top_promo_after_publish_ad_subtitle)
                vBuyText.text = button ?: getString(R.string.buy_and_publish)
            }

            PickerOrigin.TOPAD -> {
                vTitle.setText(R.string.top_recommendation_title)
                // Swaps the "TOP" marker in the subtitle for the badge drawable.
                vSubtitle.text = TextUtils.replaceStringWithImage(
                    requireContext(),
                    getString(R.string.top_recommendation_subtitle),
                    "TOP",
                    R.drawable.ic_top_badge_promo
                )
                // Only TOPAD reveals the example card and its dialog.
                vSeeExample.visibility = View.VISIBLE
                vSeeExample.setOnClickListener { showTopPromoExampleDialog() }
                vBuyText.text = button ?: getString(R.string.buy)
            }

            else -> {}
        }

    }

    override fun showPackagesItems(items: List<RecommendedPackageItem>) {
        adapter.setItems(items)
        // With no items, the buy button is hidden, so nothing can be bought.
        vBuy.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun showSelectedPackage(
        selectedPackage: Package,
        useBonusBalance: Boolean, price: Long, showPriceOld: Boolean, showDiscountPercent: Boolean
    ) {
        // The balance switch shows only when the package has cashback text. A null remainings or
        // an empty text hides it.
        vUseBalance.visibility =
            if (selectedPackage.remainings?.cashbackText.isNullOrEmpty()) View.GONE else View.VISIBLE
        vUseBalance.text =
            getString(R.string.use_balance, selectedPackage.remainings?.cashbackText)
        // The listener is removed before setting isChecked, so this sync from the presenter does
        // not call onUseBalanceClick back and loop.
        vUseBalance.setOnCheckedChangeListener(null)
        vUseBalance.isChecked = useBonusBalance
        vUseBalance.setOnCheckedChangeListener { _, isChecked ->
            presenter().onUseBalanceClick(isChecked)
        }

        // The price comes already computed from the presenter (for example after applying the
        // balance) and is only formatted here with the currency symbol.
        vBuyPrice.text = price.formatPrice(getString(R.string.currency_symbol))
        vBuyPrice.visibility = View.VISIBLE
        vBuyPriceOld.text = selectedPackage.priceOldText
        vBuyPriceOld.visibility = if (showPriceOld) View.VISIBLE else View.GONE

        if (showDiscountPercent) {
            vBuyPriceDiscount.visibility = View.VISIBLE

            // Builds the discount badge background on each call: bottom corners rounded 4dp, top
            // corners square, filled with error50.
            val shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
                .setBottomLeftCorner(CornerFamily.ROUNDED, 4.dpToPx().toFloat())
                .setBottomRightCorner(CornerFamily.ROUNDED, 4.dpToPx().toFloat())
                .build()
            val materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
            materialShapeDrawable.fillColor =
                requireContext().getColorStateListCompat(R.color.error50)
            vBuyPriceDiscount.background = materialShapeDrawable
            vBuyPriceDiscount.text = selectedPackage.personalDiscountPercentText
        } else {
            vBuyPriceDiscount.visibility = View.GONE
        }

        // Joins the footnotes with ", ", so ["A", "B"] becomes "A, B". A null list gives null and
        // an empty list gives "", and both hide the view.
        val footnotes = selectedPackage.footnotes?.joinToString(separator = ", ")
        vFootnotes.text = footnotes
        vFootnotes.visibility = if (footnotes.isNullOrEmpty()) View.GONE else View.VISIBLE
        vInvoicePackage.text = selectedPackage.title
        // The invoice row appears only when the price is positive. A price of 0 hides it.
        vLayoutDownloadInvoice.visibility = if (price > 0) View.VISIBLE else View.GONE
    }

    /**
     * Downloads the invoice at once if file permissions are already held. Otherwise it asks for
     * them and downloads only if all are granted. A refusal does nothing.
     */
    override fun checkFileReadWritePermissions() {
        if (PermissionManager.hasFileReadWritePermissions(requireContext())) {
            presenter().downloadInvoice()
        } else {
            PermissionManager.requestFileReadWritePermissions(requireActivity()) { _, isAllGranted ->
                if (isAllGranted) {
                    presenter().downloadInvoice()
                }
            }
        }
    }

    private fun showTopPromoExampleDialog() {
        // Both buttons have empty handlers and run no page logic.
        CustomFullScreenDialog.Builder(context, R.layout.dialog_top_promo_example)
            .button(R.id.close) { }
            .button(R.id.dismiss_dialog) { }
            .dialogBackground(R.drawable.app_presentation_dialog_dim)
            .show()
    }

    override fun showPackagePicker(packages: List<Package>) {
        // The dialog shows fullTitle. The tapped index maps back to the same position in packages,
        // so both lists must stay in the same order.
        val packagesNames = packages.map { it.fullTitle }.toTypedArray<CharSequence>()

        AlertDialog.Builder(context)
            .setTitle(getString(R.string.choose_premium_service))
            .setItems(packagesNames) { _, answer ->
                val selected = packages[answer]
                presenter().onInvoicePackageSelected(selected)
                // The invoice label shows the shorter title, not the fullTitle listed in the
                // picker.
                vInvoicePackage.text = selected.title
            }
            .show()
    }

    override fun openDownloadedPdfFile(path: String?) {
        try {
            // Any exception here, such as having no app that opens PDFs, is logged and turned into
            // a short message instead of a crash.
            SystemActivityLauncher().viewFile(this, MimeType.PDF, path)
        } catch (e: Exception) {
            e.printStackTrace()
            showInstantMessage(1000, R.string.no_app_for_pdf)
        }
    }

    override fun showChoosePaymentMethodDialog() {
        // All three buttons share one handler. ivClose matches neither branch, so it triggers no
        // presenter call.
        SmallDialogs.Builder(context, R.layout.dialog_pay_with_cash, true)
            .withButtons(intArrayOf(R.id.payOnlineButton, R.id.payWithCashButton, R.id.ivClose)) { button -> if (button.id == R.id.payOnlineButton){
                presenter().onPayOnlineClick()
            }else if (button.id == R.id.payWithCashButton){
                presenter().onPayWithCashClick()
            } }
            .withLabel(R.id.payOnlineButton, JijiApp.app().configProvider.prefs.getPayOnlineButtonTitle(getString(R.string.dialog_pay_with_cash_button_pay_online)))
            .show()
    }

    override fun openMakeBuyPackageOnAdvert(pageRequest: PageRequest) {
        // Opens the advert payment page on top of this one.
        open(pageRequest)
    }

    override fun openMakePayCash(pageRequest: PageRequest) {
        // The cash payment page replaces this one in the navigation stack instead of being pushed
        // on top.
        router?.openWithAnim(pageRequest, NavigationParams.REPLACE())
    }

    override fun handleError(status: Status, response: JSONObject?): Boolean {
        // Only S_ERROR adds a message with a retry action that reloads packages. Every status is
        // still passed to the base handler, whose result is returned.
        if (status == Status.S_ERROR) {
            showInstantMessageWithAction(null, 0) { presenter().loadPackages() }
        }
        return super.handleError(status, response)
    }

    override fun showLoadingState(loading: Boolean) {
        // Shows the loading circle while the presenter reports that loading is in progress.
        vProgress.visibility = if (loading) View.VISIBLE else View.GONE
    }
}

/*
 * Presenter for the package picker shown for an advert: it parses packages, their order and
 * message texts from page arguments, then drives the view's list, selected-package summary and
 * payment actions. setInitialData must run before present, since it fills the packages and
 * messages that rendering reads. Click handlers update the shared selection state
 * (selectedPackage, useBonusBalance, lastCheckedPackageTypeToId) and re-render through the view.
 * Buying branches on the payment URL, the cashback balance and a feature flag into a method
 * dialog, online payment or a cash-payment request.
 */
package ng.jiji.app.pages.premium.packages

import com.google.gson.reflect.TypeToken
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.Package
import ng.jiji.app.config.Flags
import ng.jiji.app.pages.premium.PremiumServiceInteraction
import ng.jiji.app.pages.premium.services.BasePackagesPresenter
import ng.jiji.app.ui.my_ads.MyAdsFragment

class PostAdPackagesPresenter(view: PostAdPackagesView) : BasePackagesPresenter<PostAdPackagesView>(view) {

    private val gson = JijiApp.app().gson
    private var advertId = 0
    private var isPaymentRequired = false
    private var packages: List<Package>? = null

    private var selectedPackage: Package? = null
    private var useBonusBalance = false

    private var messages: HashMap<String, String> = HashMap()
    /**
     * Remembers, per package type, the id last picked in that type, so each group keeps its choice
     * across re-renders even after another group is selected.
     */
    private val lastCheckedPackageTypeToId: HashMap<String, String> = HashMap()

    fun setInitialData(request: PageRequest) {
        // A missing argument gives 0; this conversion sits outside the try below.
        advertId = request.getArgument("ARG_ADVERT_ID")?.toInt() ?: 0
        val origin = request.getArgument("ARG_ORIGIN")?.let { PickerOrigin.valueOf(it) }
            ?: PickerOrigin.POSTAD

        setOrigin(origin)

        // Only presence matters: any non-empty value marks payment as required, and the text
        // itself is not parsed.
        isPaymentRequired = !request.getArgument("ARG_PAYMENT_REQUIRED")
            .isNullOrEmpty()

        // A failure here is only printed; if it happens before packages is assigned, packages
        // stays null and the view later receives an empty list.
        try {
            val packagesJson = request.getArgument("ARG_JSON_PACKAGES")
            val parsedPackages: Map<String, Package> = gson.fromJson(
                packagesJson,
                object : TypeToken<Map<String, Package>>() {}.type
            )
            val orderJson = request.getArgument("ARG_JSON_PACKAGES_ORDER")
            val packageIds: List<String> = gson.fromJson(
                orderJson,
                object : TypeToken<List<String>>() {}.type
            )

            // keep the server-defined order, skipping ids without a package
            packages = packageIds.mapNotNull { parsedPackages[it] }

            val messagesJson = request.getArgument("ARG_MESSAGES")
            val messagesMap: Map<String, String> = gson.fromJson(
                messagesJson,
                object : TypeToken<Map<String, String>>() {}.type
            )

            messages.putAll(messagesMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun present() {
        view()?.showSubtitle(messages["titles_description"])

        showPackagesItems()

        view()?.showSelectedPackage(selectedPackage, useBonusBalance, getCashbackText())
    }

    private fun showPackagesItems() {
        // groupBy keeps first-occurrence order, so types A, B, A give groups A=[1,3] and B=[2]; a
        // group is checked when it holds the selected package, and its shown id falls back to the
        // group's first package.
        val items = packages?.groupBy { it.type }?.map { entry ->
            val isChecked = entry.value.any { it.id == selectedPackage?.id }
            val lastPackageId = lastCheckedPackageTypeToId[entry.value.first().type]
                ?: entry.value.first().id

            RecommendedPackageItem(
                entry.value,
                isChecked,
                lastPackageId,
                false
            )
        }

        view()?.showPackagesItems(items ?: emptyList())
    }

    fun onPackageSelected(id: String) {
        // An unknown id clears the selection to null, and no type is recorded.
        selectedPackage = packages?.firstOrNull { it.id == id }

        selectedPackage?.type?.also { type ->
            lastCheckedPackageTypeToId[type] = id
        }

        showPackagesItems()

        view()?.showSelectedPackage(selectedPackage, useBonusBalance, getCashbackText())
    }

    fun onUseBalanceClick(isChecked: Boolean) {
        useBonusBalance = isChecked

        view()?.showSelectedPackage(selectedPackage, useBonusBalance, getCashbackText())
    }

    /**
     * Takes the cashback text from the first package that has one, not from the selected package.
     */
    private fun getCashbackText() =
        packages?.firstOrNull { !it.remainings?.cashbackText.isNullOrEmpty() }?.remainings?.cashbackText

    fun onBuyClick() {
        trackInteraction(PremiumServiceInteraction.BUY)

        selectedPackage?.let { selectedPackage ->
            if (selectedPackage.paymentUrl.isNullOrEmpty()) {
                view()?.showInstantMessage(2000, R.string.pay_package_not_available)
            } else {
                // Missing remainings count as a zero balance, so any positive price exceeds it.
                val balance = selectedPackage.remainings?.cashback ?: 0L

                // For example, price 500 against cashback 200 with the flag on opens the dialog;
                // with the flag off, or with price at most the balance, it goes straight to online
                // payment.
                if (selectedPackage.price > balance
                    && Flags.isActive("app_23335")
                ) {
                    view()?.showChoosePaymentMethodDialog()
                } else {
                    onPayOnlineClick()
                }
            }
        }
    }

    fun onPayOnlineClick() {
        selectedPackage?.let {
            view()?.openMakeBuyPackageOnAdvert(
                it,
                it.getPaymentUrl(useBonusBalance)
            )
        }
    }

    fun onPayWithCashClick() {
        selectedPackage?.let {
            val request = RequestBuilder.makePayCash(
                it.toPremiumServiceItem(),
                origin,
                advertId,
                null,
                emptyList()
            )

            view()?.openMakePayCash(request)
        }
    }

    fun onLaterClick() {
        trackInteraction(PremiumServiceInteraction.SKIP)

        // Skipping opens the user's ads page with the "draft" argument instead of paying.
        val pageRequest = MyAdsFragment.makePageRequest("draft")
        view()?.showMakeUserAds(pageRequest)
    }
}

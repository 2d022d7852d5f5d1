/*
 * Runs a screen that offers paid packages for an advert, shows the chosen one with its price, and
 * handles buying it or getting an invoice for it. Packages come from the page request arguments
 * through setInitialData, or from the API through loadPackages when none were passed. Either way
 * they become one ordered list, which showPackagesItems groups by type for the view. The presenter
 * keeps two separate choices: selectedPackage drives the price shown and the buy flow, while
 * packageForInvoice drives the PDF invoice download. The useBonusBalance switch changes the shown
 * price, the payment URL, and the cashback sent with cash payments and invoices.
 */
package ng.jiji.app.pages.premium.packages

import android.os.Bundle
import com.google.gson.reflect.TypeToken
import kotlin.math.max
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.Package
import ng.jiji.app.config.Flags
import ng.jiji.app.pages.premium.PremiumServiceInteraction
import ng.jiji.app.pages.premium.services.BasePackagesPresenter
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.networking.base.OnFinish
import ng.jiji.utils.files.FileDestination
import ng.jiji.utils.files.FileUtils
import ng.jiji.utils.json.JSON
import org.json.JSONException

class PremiumRecommendationsPresenter(
    view: RecommendedPackagesView,
) : BasePackagesPresenter<RecommendedPackagesView>(view) {

    /**
     * The ARG_ keys name the request arguments read by setInitialData, and the MESSAGE_ keys are
     * looked up in messages for the titles and button text passed to showViews.
     */
    companion object {
        const val ARG_ADVERT_ID = "ARG_ADVERT_ID"

        const val ARG_PAYMENT_REQUIRED = "ARG_PAYMENT_REQUIRED"
        const val ARG_JSON_PACKAGES = "ARG_JSON_PACKAGES"
        const val ARG_JSON_PACKAGES_ORDER = "ARG_JSON_PACKAGES_ORDER"
        const val ARG_MESSAGES = "ARG_MESSAGES"
        const val ARG_ORIGIN = "ARG_ORIGIN"

        const val MESSAGE_TITLES_H1 = "titles_h1"
        const val MESSAGE_TITLES_DESCRIPTION = "titles_description"
        const val MESSAGE_BTN_BUY_TEXT = "btn_buy_text"
    }

    private val api = JijiApp.app().api
    private val gson = JijiApp.app().gson

    /**
     * Zero means no advert, and downloadInvoice then uses the package invoice endpoint instead of
     * the advert one.
     */
    private var advertId = 0
    private var isPaymentRequired = false
    /**
     * Stops loadPackages from starting a second request while one is running, and is cleared in
     * the callback before error handling so a failed load can be retried.
     */
    private var loading = false

    /**
     * Null means no packages were received yet, so present() loads them; an empty list is not null
     * and triggers no load.
     */
    private var packages: List<Package>? = null

    private var selectedPackage: Package? = null
    /**
     * Starts equal to selectedPackage after each load and afterwards changes only through
     * onInvoicePackageSelected.
     */
    private var packageForInvoice: Package? = null


    private var messages = hashMapOf<String, String>()
    private var useBonusBalance: Boolean = true

    /**
     * Maps each package type to the id last picked within it, so each grouped item keeps its own
     * checked option even when a package of another type is the selected one.
     */
    private val lastCheckedPackageTypeToId = HashMap<String, String>()

    fun setInitialData(request: PageRequest) {
        advertId = request.getArgument(ARG_ADVERT_ID)?.toInt() ?: 0
        origin =
            (request.getArgument(ARG_ORIGIN)?.let { PickerOrigin.valueOf(it) } ?: PickerOrigin.PREMIUM_PACKAGES)
        // Any non-empty value counts as required, including the text "false".
        isPaymentRequired = !request.getArgument(ARG_PAYMENT_REQUIRED).isNullOrEmpty()

        val packagesJSON = request.getArgument(ARG_JSON_PACKAGES)
        val packagesOrderJSON = request.getArgument(ARG_JSON_PACKAGES_ORDER)
        val messagesJSON = request.getArgument(ARG_MESSAGES)

        // A parse failure is only printed, and the fields assigned before it keep their values;
        // for example, bad order JSON leaves packages and messages unchanged.
        try {
            val packagesType = object : TypeToken<HashMap<String, Package>>() {}.type
            val packagesMap: HashMap<String, Package>? = gson.fromJson(
                packagesJSON, packagesType
            )
            val orderType = object : TypeToken<List<String>>() {}.type
            val packagesOrder: List<String>? = gson.fromJson(
                packagesOrderJSON, orderType
            )
            val messagesType = object : TypeToken<HashMap<String, String>>() {}.type
            gson.fromJson<HashMap<String, String>>(
                messagesJSON, messagesType
            )?.let { messages.putAll(it) }

            // without a packages map the current list is kept as it is
            packagesMap?.let { packagesMap ->
                packages = (packagesOrder ?: packagesMap.keys.sorted()).mapNotNull { packagesMap[it] }
            }
            // Uses the first package flagged isSelected, else the first package, else null for an
            // empty list.
            selectedPackage = packages?.firstOrNull { it.isSelected } ?: packages?.firstOrNull()

            packageForInvoice = selectedPackage
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun present() {
        view()?.showViews(origin, messages[MESSAGE_TITLES_H1], messages[MESSAGE_TITLES_DESCRIPTION], messages[MESSAGE_BTN_BUY_TEXT])
        if (packages == null) {
            loadPackages()
        } else {
            showPackagesItems()
            showSelectedPackage()
        }
    }

    fun loadPackages() {
        if (loading) return
        loading = true
        view()?.showLoadingState(true)
        // The origin is sent in lower case. In the callback, a missing order key list makes
        // packages null again.
        api.profileRecommendedPaidServices(origin.toString().lowercase(), advertId) { response ->
            loading = false
            view()?.showLoadingState(false)
            // On error the previous packages and selection stay as they were.
            if (handleError(response.status, response.errorBody)) return@profileRecommendedPaidServices
            packages = response.result.packagesOrderKeyList?.mapNotNull { response.result.packages?.get(it) }
            selectedPackage = packages?.firstOrNull { it.isSelected } ?: packages?.firstOrNull()
            packageForInvoice = selectedPackage
            showPackagesItems()
            showSelectedPackage()
        }
    }

    private fun showPackagesItems() {
        // groupBy keeps types in first-seen order. An item is marked selected when its group holds
        // selectedPackage, and its checked id falls back to the group's first id; a null id there
        // throws.
        val items = packages?.groupBy { it.type }?.map {
            RecommendedPackageItem(
                packages = it.value,
                selected = it.value.any { it.id == selectedPackage?.id },
                selectedPackageId = (lastCheckedPackageTypeToId[it.value.first().type] ?: it.value.first().id)!!,
                showPriceForItemText = false,
            )
        } ?: listOf()
        view()?.showPackagesItems(items)
    }

    fun onPackageSelected(id: String) {
        // An unknown id clears the selection and records nothing, so showSelectedPackage returns
        // early and the view keeps the old details.
        selectedPackage = packages?.firstOrNull { it.id == id }

        selectedPackage?.let {
            lastCheckedPackageTypeToId[it.type] = id
        }
        showPackagesItems()
        showSelectedPackage()
    }

    private fun showSelectedPackage() {
        val packageSelected = selectedPackage ?: return

        val cashBackAmount = packageSelected.remainings?.cashback ?: 0L
        // With the balance on, price 5000 and cashback 1500 show 3500, and cashback 7000 shows 0
        // because of max.
        val price = if (useBonusBalance) max(0L, packageSelected.price - cashBackAmount) else packageSelected.price

        // The old price and the personal discount show only when no cashback is being applied, so
        // they never appear together with a cashback-reduced price.
        val showPriceOld = (!useBonusBalance || cashBackAmount == 0L) && (packageSelected.priceOld > packageSelected.price)
        val showPersonalDiscount = !(useBonusBalance && cashBackAmount != 0L)
            && packageSelected.personalDiscountPercent > 0

        view()?.showSelectedPackage(packageSelected, useBonusBalance, price, showPriceOld, showPersonalDiscount)
    }

    fun onBuyClick() {
        // Tracked before the null check, so every tap is recorded even with nothing selected.
        trackInteraction(PremiumServiceInteraction.BUY)
        if (selectedPackage == null) return
        if (selectedPackage?.paymentUrl.isNullOrEmpty()) {
            view()?.showInstantMessage(2000, R.string.pay_package_not_available)
            return
        }

        // A free trial posts to the package's paymentUrl instead of opening a payment.
        if (freeTrial(selectedPackage)) {
            selectedPackage?.paymentUrl?.let { trialUrl ->
                view()?.showLoadingState(true)
                api.postFreeTrial(trialUrl) { result ->
                    view()?.showLoadingState(false)
                    if (result.isSuccess) {
                        openFreeTrialSuccessDialog()
                    } else {
                        view()?.showInstantMessage(2000, result.errorBody?.toString().orEmpty())
                    }
                }
            }
        } else {
            // The dialog appears only when the flag is active and the price is above the cashback,
            // whatever useBonusBalance is. Price 2000 with cashback 2000 goes straight to online
            // payment.
            if (selectedPackage!!.price > (selectedPackage!!.remainings?.cashback
                    ?: 0L) && Flags.isActive("app_23335")
            ) {
                view()?.showChoosePaymentMethodDialog()
            } else {
                onPayOnlineClick()
            }
        }
    }

    private fun openFreeTrialSuccessDialog() {
        view.showSuccessPopupAndLeave(AdvertFragment.makePageRequest(advertId.toLong(), "", "DIRECT", 0, null))
    }

    /**
     * A null package gives false, because a null id never equals the text.
     */
    private fun freeTrial(premiumService: Package?) =
        premiumService?.id.equals("Trial for free", ignoreCase = true)

    fun onPayOnlineClick() {
        selectedPackage?.let { packageSelected ->
            val invoice = RequestBuilder.makeBuyPackageOnAdvert(
                toPremiumServiceItem(packageSelected),
                origin,
                advertId,
                packageSelected.getPaymentUrl(useBonusBalance),
            )
            // The payment URL depends on useBonusBalance.
            view()?.openMakeBuyPackageOnAdvert(invoice!!)
        }
    }

    fun onPayWithCashClick() {
        selectedPackage?.let { packageSelected ->
            val cashBackAmount = if (useBonusBalance) packageSelected.remainings?.cashback ?: 0L else 0L

            val invoiceRequest = RequestBuilder.makePayCash(
                toPremiumServiceItem(packageSelected),
                origin,
                advertId,
                cashBackAmount,
                listOf(),
            )
            view()?.openMakePayCash(invoiceRequest!!)
        }
    }

    fun onChoosePackageForInvoiceClick() {
        packages?.let { packages ->
            view()?.showPackagePicker(packages.filter { it.price > 0 })
        }
    }

    fun onDownloadInvoiceForPackageClick() {
        // With no invoice package yet, the picker is shown first; otherwise the view checks file
        // permissions.
        if (packageForInvoice == null) {
            onChoosePackageForInvoiceClick()
        } else {
            view()?.checkFileReadWritePermissions()
        }
    }

    fun downloadInvoice() {
        val packageForInvoice = packageForInvoice ?: return
        // The file name is built from the packageId and the category, which falls back to
        // "others", plus a .pdf extension.
        val category = packageForInvoice.category ?: "others"
        val fileName = FileUtils.formNewFileName("${packageForInvoice.packageId} $category")

        val file = FileUtils.createFileForDownload(JijiApp.app(), "$fileName.pdf")
        val cashBackAmount = if (useBonusBalance) packageForInvoice.remainings?.cashback ?: 0L else 0L

        val updateListener = FileDestination(file!!)
        // Opens the PDF only when the response has a non-null, non-empty "path"; a JSON error
        // there is only printed.
        val callback = OnFinish { result, status ->
            view()?.showLoadingState(false)
            if (handleError(status, result)) return@OnFinish
            try {
                if (result?.isNull("path") == false) {
                    val filePath = result.getString("path")
                    if (filePath.isNotEmpty()) {
                        view()?.openDownloadedPdfFile(filePath)
                    }
                }
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
        // A positive advertId selects the advert invoice endpoint, which also takes the advert id.
        if (advertId > 0) {
            api.topAdInvoicePDF(
                category,
                packageForInvoice.packageId,
                advertId,
                cashBackAmount,
                listOf(),
                updateListener,
                callback,
            )
        } else {
            api.premiumPackageInvoicePDF(
                category,
                packageForInvoice.packageId,
                cashBackAmount,
                listOf(),
                updateListener,
                callback,
            )
        }
    }

    fun onUseBalanceClick(checked: Boolean) {
        useBonusBalance = checked
        showSelectedPackage()
    }

    fun sendManagersHelpRequest(phone: String) {
        JijiApp.app().api.requestHelp(phone) { result, status ->
            if (isFinishing || handleError(status, result)) return@requestHelp
            try {
                if (JSON.optString(result, "status", "ok").equals("ok", ignoreCase = true)) {
                    view.showInstantMessage(1000, R.string.manager_request_sent)
                } else {
                    view.showInstantMessage(1000, result.getString("result"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun onInvoicePackageSelected(packageForInvoice: Package) {
        // Only records the choice; the download starts through onDownloadInvoiceForPackageClick.
        this.packageForInvoice = packageForInvoice
    }

    fun saveToState(state: Bundle) {

    }
}

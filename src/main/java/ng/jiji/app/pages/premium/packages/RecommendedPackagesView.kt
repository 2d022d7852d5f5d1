/*
 * The calls a recommendations presenter makes on its page: filling the texts for the picker's
 * origin, the package rows, and the selected package with its price and discount flags. It also
 * shows a package picker and loading state, leaves with a success popup, checks file permissions,
 * opens a downloaded PDF, and opens the payment-method choice, an advert purchase or cash payment.
 */
package ng.jiji.app.pages.premium.packages

import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.Package
import ng.jiji.app.common.page.base.view.IBasePageView

/**
 * The recommended packages picker (TOP, boost, renewal), as PremiumRecommendationsPresenter drives
 * it.
 */
interface RecommendedPackagesView : IBasePageView {
    fun showViews(origin: PickerOrigin, title: String?, subtitle: String?, button: String?)
    fun showPackagesItems(items: List<RecommendedPackageItem>)
    fun showSelectedPackage(
        selectedPackage: Package,
        useBonusBalance: Boolean, price: Long, showPriceOld: Boolean, showDiscountPercent: Boolean
    )
    fun showPackagePicker(packages: List<Package>)
    fun showLoadingState(loading: Boolean)
    fun showSuccessPopupAndLeave(pageRequest: PageRequest)
    fun checkFileReadWritePermissions()
    fun openDownloadedPdfFile(path: String?)
    fun showChoosePaymentMethodDialog()
    fun openMakeBuyPackageOnAdvert(pageRequest: PageRequest)
    fun openMakePayCash(pageRequest: PageRequest)
}

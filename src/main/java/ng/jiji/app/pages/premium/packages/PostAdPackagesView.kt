/*
 * The calls a post-ad packages presenter makes on its page: showing the subtitle, the package rows
 * and the selected package with its bonus and cashback texts, and toggling loading. It also opens
 * the ad list, the payment-method choice, an advert purchase and cash payment.
 */
package ng.jiji.app.pages.premium.packages

import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.Package
import ng.jiji.app.common.page.base.view.IBasePageView

/**
 * The packages offered right after posting an ad, as PostAdPackagesPresenter drives them.
 */
interface PostAdPackagesView : IBasePageView {
    fun showSubtitle(subtitle: String?)
    fun showSelectedPackage(selectedPackage: Package?, useBonusBalance: Boolean, cashbackText: String?)
    fun showLoadingState(loading: Boolean)
    fun showPackagesItems(items: List<RecommendedPackageItem>)
    fun showMakeUserAds(pageRequest: PageRequest)
    fun showChoosePaymentMethodDialog()
    fun openMakeBuyPackageOnAdvert(pkg: Package, paymentUrl: String?)
    fun openMakePayCash(pageRequest: PageRequest)
}

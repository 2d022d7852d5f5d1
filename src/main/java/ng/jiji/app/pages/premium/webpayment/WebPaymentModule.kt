package ng.jiji.app.pages.premium.webpayment

import dagger.Binds
import dagger.Module

/**
 * The web payment page's own binding: the page is its presenter's view.
 */
@Module
abstract class WebPaymentModule {

    @Binds
    abstract fun bindView(page: WebPaymentPage): WebPaymentPresenter.IView
}

package ng.jiji.app.pages.premium.paycash

import dagger.Binds
import dagger.Module

/**
 * The pay-by-cash page's own binding: the page is its presenter's view.
 */
@Module
abstract class PayCashModule {

    @Binds
    abstract fun bindView(page: PayCashPage): PayCashPresenter.IView
}

package ng.jiji.app.pages.auth.otp

import dagger.Binds
import dagger.Module

/**
 * The page's own bindings: the page is its view, AuthOtpModel its model.
 */
@Module
abstract class AuthOtpModule {

    @Binds
    abstract fun bindView(page: AuthOtpPage): IAuthOtpView

    @Binds
    abstract fun bindModel(model: AuthOtpModel): IAuthOtpModel
}

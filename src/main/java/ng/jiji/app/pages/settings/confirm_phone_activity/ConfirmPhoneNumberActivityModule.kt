package ng.jiji.app.pages.settings.confirm_phone_activity

import dagger.Binds
import dagger.Module

/**
 * The activity's own binding: the activity is its presenter's view.
 */
@Module
abstract class ConfirmPhoneNumberActivityModule {

    @Binds
    abstract fun bindView(activity: ConfirmPhoneNumberActivity): IConfirmPhoneNumberView
}

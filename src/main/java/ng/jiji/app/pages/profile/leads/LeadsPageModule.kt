package ng.jiji.app.pages.profile.leads

import dagger.Binds
import dagger.Module

/**
 * The leads pages (all leads, the leads of one advert, the leads of one type) share one model.
 */
@Module
abstract class LeadsPageModule {

    @Binds
    abstract fun bindLeadsModel(model: LeadsModel): ILeadsModel
}

/*
 * Contract the presenter uses to drive the premium services home screen: show category view models
 * and open pages, along with the base page and banner callbacks.
 */
package ng.jiji.app.pages.user.premium.home.view;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.pages.user.premium.services.view.PremiumCategoryViewModel;
import ng.jiji.app.promo.IBannerView;

public interface ICatPremiumServicesHomeView extends IBasePageView, IBannerView {

    void showCategories(List<PremiumCategoryViewModel> subCategories);
    void open(PageRequest request);

}

/*
 * Prepares the premium services home screen for its view. setInitialData must be called before
 * present, which reads the data source built from the request params. present maps each category
 * to a title-and-key view model and hands the list to the view. When a promo banner exists, it
 * starts a BannerLoadTask with the banner's image URL that reports back to the same view.
 * premiumServicesRequest turns a tapped category key into a page request and asks the view to open
 * it.
 */
package ng.jiji.app.pages.user.premium.home;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.pages.user.premium.home.view.ICatPremiumServicesHomeView;
import ng.jiji.app.pages.user.premium.services.model.CatPremiumServicesDataSource;
import ng.jiji.app.pages.user.premium.services.view.PremiumCategoryViewModel;
import ng.jiji.app.promo.BannerLoadTask;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.bl_entities.promo.PromoBanner;

public class CatPremiumServicesHomePresenter extends BasePresenter<ICatPremiumServicesHomeView> {

    private CatPremiumServicesDataSource model;

    public CatPremiumServicesHomePresenter(ICatPremiumServicesHomeView view) {
        super(view);
    }

    public void setInitialData(PageRequest request) {
        this.model = new CatPremiumServicesDataSource(request.getParams(), null);
    }

    public void present() {

        // categories
        List<PremiumCategoryViewModel> viewModels = Stream.of(model.getCategoryList())
                .map(category -> new PremiumCategoryViewModel(category.getTitle(), category.getKey()))
                .toList();

        view.showCategories(viewModels);

        PromoBanner promoBanner = model.getPromoBanner();
        if (promoBanner != null) {
            new BannerLoadTask(
                    view,
                    promoBanner
            ).execute(promoBanner.getImageUrl());
        }
    }

    public void premiumServicesRequest(String key) {
        PageRequest request = RequestBuilder.makePremiumServices(key);
        view.open(request);
    }
}

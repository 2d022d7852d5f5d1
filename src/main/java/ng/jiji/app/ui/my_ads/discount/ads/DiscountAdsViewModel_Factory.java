/*
 * A Dagger Factory for DiscountAdsViewModel. It holds providers for JijiApi and GsonProvider, and
 * get() takes a value from each and passes both to the constructor through newInstance.
 */
package ng.jiji.app.ui.my_ads.discount.ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.provider.GsonProvider;

public final class DiscountAdsViewModel_Factory implements Factory<DiscountAdsViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<GsonProvider> gsonProviderProvider;

  public DiscountAdsViewModel_Factory(Provider<JijiApi> apiProvider, Provider<GsonProvider> gsonProviderProvider) {
    this.apiProvider = apiProvider;
    this.gsonProviderProvider = gsonProviderProvider;
  }

  @Override
  public DiscountAdsViewModel get() {
    // newInstance calls the constructor, so every get() builds a separate view model.
    return newInstance(apiProvider.get(), gsonProviderProvider.get());
  }

  public static DiscountAdsViewModel_Factory create(Provider<JijiApi> apiProvider, Provider<GsonProvider> gsonProviderProvider) {
    return new DiscountAdsViewModel_Factory(apiProvider, gsonProviderProvider);
  }

  public static DiscountAdsViewModel newInstance(JijiApi api, GsonProvider gsonProvider) {
    return new DiscountAdsViewModel(api, gsonProvider);
  }
}

/*
 * A Dagger Factory for DiscountViewModel. It keeps providers for JijiApi and GsonProvider, and
 * get() asks each provider for a value and passes both to the constructor through newInstance.
 */
package ng.jiji.app.ui.my_ads.discount.ad;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.provider.GsonProvider;

public final class DiscountViewModel_Factory implements Factory<DiscountViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<GsonProvider> gsonProviderProvider;

  public DiscountViewModel_Factory(Provider<JijiApi> apiProvider, Provider<GsonProvider> gsonProviderProvider) {
    this.apiProvider = apiProvider;
    this.gsonProviderProvider = gsonProviderProvider;
  }

  @Override
  public DiscountViewModel get() {
    // newInstance calls the constructor directly, so every get() returns a new view model.
    return newInstance(apiProvider.get(), gsonProviderProvider.get());
  }

  public static DiscountViewModel_Factory create(Provider<JijiApi> apiProvider, Provider<GsonProvider> gsonProviderProvider) {
    return new DiscountViewModel_Factory(apiProvider, gsonProviderProvider);
  }

  public static DiscountViewModel newInstance(JijiApi api, GsonProvider gsonProvider) {
    return new DiscountViewModel(api, gsonProvider);
  }
}

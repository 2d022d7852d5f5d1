/*
 * Builds a SelectDeliveryOptionsViewModel for Dagger's graph. The Api and GsonProvider are held as
 * providers and only resolved when get is called; create wraps a pair of providers, and
 * newInstance builds the view model from ready values without going through any provider.
 */
package ng.jiji.app.ui.post_ad_delivery;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.provider.GsonProvider;

public final class SelectDeliveryOptionsViewModel_Factory implements Factory<SelectDeliveryOptionsViewModel> {
  private final Provider<Api> apiProvider;

  private final Provider<GsonProvider> gsonProvider;

  public SelectDeliveryOptionsViewModel_Factory(Provider<Api> apiProvider, Provider<GsonProvider> gsonProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SelectDeliveryOptionsViewModel get() {
    // Both providers are asked again on every call, so the view model is new each time, while its
    // Api and GsonProvider are shared only as far as the providers' own scopes share them.
    return newInstance(apiProvider.get(), gsonProvider.get());
  }

  public static SelectDeliveryOptionsViewModel_Factory create(Provider<Api> apiProvider, Provider<GsonProvider> gsonProvider) {
    return new SelectDeliveryOptionsViewModel_Factory(apiProvider, gsonProvider);
  }

  public static SelectDeliveryOptionsViewModel newInstance(Api api, GsonProvider gson) {
    return new SelectDeliveryOptionsViewModel(api, gson);
  }
}

/*
 * Builds ProSalesAdsViewModel objects: every get() asks the Api provider for a value and passes it
 * to newInstance, which calls the constructor.
 */
package ng.jiji.app.ui.pro_sales.ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class ProSalesAdsViewModel_Factory implements Factory<ProSalesAdsViewModel> {
  private final Provider<Api> apiProvider;

  public ProSalesAdsViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProSalesAdsViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static ProSalesAdsViewModel_Factory create(Provider<Api> apiProvider) {
    return new ProSalesAdsViewModel_Factory(apiProvider);
  }

  /**
   * Lets a caller holding an Api build the view model directly, with no provider.
   */
  public static ProSalesAdsViewModel newInstance(Api api) {
    return new ProSalesAdsViewModel(api);
  }
}

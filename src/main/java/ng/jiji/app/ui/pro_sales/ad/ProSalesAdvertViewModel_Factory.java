/*
 * Builds ProSalesAdvertViewModel objects: each get() call asks the stored provider for an Api and
 * passes it to newInstance, which runs the constructor.
 */
package ng.jiji.app.ui.pro_sales.ad;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class ProSalesAdvertViewModel_Factory implements Factory<ProSalesAdvertViewModel> {
  private final Provider<Api> apiProvider;

  public ProSalesAdvertViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProSalesAdvertViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static ProSalesAdvertViewModel_Factory create(Provider<Api> apiProvider) {
    return new ProSalesAdvertViewModel_Factory(apiProvider);
  }

  /**
   * Static entry point for callers that already have an Api and need no provider.
   */
  public static ProSalesAdvertViewModel newInstance(Api api) {
    return new ProSalesAdvertViewModel(api);
  }
}

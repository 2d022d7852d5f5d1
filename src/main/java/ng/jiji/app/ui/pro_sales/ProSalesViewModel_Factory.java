/*
 * Builds ProSalesViewModel objects: get() asks the Api provider for a value on each call and hands
 * it to newInstance, which calls the constructor.
 */
package ng.jiji.app.ui.pro_sales;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class ProSalesViewModel_Factory implements Factory<ProSalesViewModel> {
  private final Provider<Api> apiProvider;

  public ProSalesViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProSalesViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static ProSalesViewModel_Factory create(Provider<Api> apiProvider) {
    return new ProSalesViewModel_Factory(apiProvider);
  }

  /**
   * Static, so an Api already in hand can be passed straight in without wrapping it in a provider.
   */
  public static ProSalesViewModel newInstance(Api api) {
    return new ProSalesViewModel(api);
  }
}

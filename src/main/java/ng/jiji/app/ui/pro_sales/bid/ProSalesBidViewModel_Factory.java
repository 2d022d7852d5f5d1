package ng.jiji.app.ui.pro_sales.bid;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class ProSalesBidViewModel_Factory implements Factory<ProSalesBidViewModel> {
  private final Provider<Api> apiProvider;

  public ProSalesBidViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProSalesBidViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static ProSalesBidViewModel_Factory create(Provider<Api> apiProvider) {
    return new ProSalesBidViewModel_Factory(apiProvider);
  }

  public static ProSalesBidViewModel newInstance(Api api) {
    return new ProSalesBidViewModel(api);
  }
}

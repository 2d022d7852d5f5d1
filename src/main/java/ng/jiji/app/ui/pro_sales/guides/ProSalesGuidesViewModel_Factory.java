/*
 * Dagger factory for ProSalesGuidesViewModel: it holds one provider per constructor dependency
 * and, on each get, asks each provider for an instance and builds a new ViewModel.
 */
package ng.jiji.app.ui.pro_sales.guides;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.provider.GsonProvider;

public final class ProSalesGuidesViewModel_Factory implements Factory<ProSalesGuidesViewModel> {
  private final Provider<Api> apiProvider;

  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<GsonProvider> gsonProvider;

  public ProSalesGuidesViewModel_Factory(Provider<Api> apiProvider,
      Provider<JijiApi> jijiApiProvider, Provider<GsonProvider> gsonProvider) {
    this.apiProvider = apiProvider;
    this.jijiApiProvider = jijiApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ProSalesGuidesViewModel get() {
    // Arguments follow the constructor order (Api, JijiApi, GsonProvider), and a new ViewModel is
    // built on every call, with no caching here.
    return newInstance(apiProvider.get(), jijiApiProvider.get(), gsonProvider.get());
  }

  public static ProSalesGuidesViewModel_Factory create(Provider<Api> apiProvider,
      Provider<JijiApi> jijiApiProvider, Provider<GsonProvider> gsonProvider) {
    return new ProSalesGuidesViewModel_Factory(apiProvider, jijiApiProvider, gsonProvider);
  }

  /**
   * Builds the ViewModel directly from instances already at hand, without the providers.
   */
  public static ProSalesGuidesViewModel newInstance(Api api, JijiApi jijiApi, GsonProvider gsonProvider) {
    return new ProSalesGuidesViewModel(api, jijiApi, gsonProvider);
  }
}

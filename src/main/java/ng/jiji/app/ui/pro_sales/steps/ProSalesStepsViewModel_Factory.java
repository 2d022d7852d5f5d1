/*
 * Dagger factory that builds a new ProSalesStepsViewModel on each get, using a JijiApi from its
 * provider.
 */
package ng.jiji.app.ui.pro_sales.steps;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class ProSalesStepsViewModel_Factory implements Factory<ProSalesStepsViewModel> {
  private final Provider<JijiApi> apiProvider;

  public ProSalesStepsViewModel_Factory(Provider<JijiApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProSalesStepsViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static ProSalesStepsViewModel_Factory create(Provider<JijiApi> apiProvider) {
    return new ProSalesStepsViewModel_Factory(apiProvider);
  }

  /**
   * Builds the ViewModel from a JijiApi already at hand.
   */
  public static ProSalesStepsViewModel newInstance(JijiApi api) {
    return new ProSalesStepsViewModel(api);
  }
}

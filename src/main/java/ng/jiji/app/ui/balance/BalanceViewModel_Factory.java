/*
 * Supplies BalanceViewModel instances to Dagger: get() pulls a JijiApi from the stored provider
 * and hands it to newInstance, which calls the constructor.
 */
package ng.jiji.app.ui.balance;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class BalanceViewModel_Factory implements Factory<BalanceViewModel> {
  private final Provider<JijiApi> apiProvider;

  public BalanceViewModel_Factory(Provider<JijiApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BalanceViewModel get() {
    // Each call builds a new view model, and the API is resolved here rather than when the factory
    // is created.
    return newInstance(apiProvider.get());
  }

  public static BalanceViewModel_Factory create(Provider<JijiApi> apiProvider) {
    return new BalanceViewModel_Factory(apiProvider);
  }

  public static BalanceViewModel newInstance(JijiApi api) {
    return new BalanceViewModel(api);
  }
}

/*
 * Builds AuctionsNotifyViewModel for dependency injection. get() asks the stored provider for a
 * JijiApi on each call and passes it to the constructor. create and newInstance offer the same two
 * steps as static calls.
 */
package ng.jiji.app.ui.auctions.notify;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class AuctionsNotifyViewModel_Factory implements Factory<AuctionsNotifyViewModel> {
  private final Provider<JijiApi> apiProvider;

  public AuctionsNotifyViewModel_Factory(Provider<JijiApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AuctionsNotifyViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static AuctionsNotifyViewModel_Factory create(Provider<JijiApi> apiProvider) {
    return new AuctionsNotifyViewModel_Factory(apiProvider);
  }

  public static AuctionsNotifyViewModel newInstance(JijiApi api) {
    return new AuctionsNotifyViewModel(api);
  }
}

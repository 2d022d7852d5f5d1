/*
 * Dagger factory for AuctionInfoViewModel. Each get call builds a new view model from an API
 * client that its provider supplies. create wraps that provider, and newInstance builds the view
 * model from a client directly.
 */
package ng.jiji.app.ui.auction.info;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class AuctionInfoViewModel_Factory implements Factory<AuctionInfoViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  public AuctionInfoViewModel_Factory(Provider<JijiApi> jijiApiProvider) {
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public AuctionInfoViewModel get() {
    return newInstance(jijiApiProvider.get());
  }

  public static AuctionInfoViewModel_Factory create(Provider<JijiApi> jijiApiProvider) {
    return new AuctionInfoViewModel_Factory(jijiApiProvider);
  }

  public static AuctionInfoViewModel newInstance(JijiApi jijiApi) {
    return new AuctionInfoViewModel(jijiApi);
  }
}

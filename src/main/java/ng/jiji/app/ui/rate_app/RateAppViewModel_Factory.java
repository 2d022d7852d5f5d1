/*
 * Dagger factory for RateAppViewModel: each get asks its two providers for a JijiApi and a
 * RateAppManager and builds a new ViewModel from them.
 */
package ng.jiji.app.ui.rate_app;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.RateAppManager;

public final class RateAppViewModel_Factory implements Factory<RateAppViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<RateAppManager> rateAppManagerProvider;

  public RateAppViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<RateAppManager> rateAppManagerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.rateAppManagerProvider = rateAppManagerProvider;
  }

  @Override
  public RateAppViewModel get() {
    // Arguments follow the constructor order, JijiApi then RateAppManager.
    return newInstance(jijiApiProvider.get(), rateAppManagerProvider.get());
  }

  public static RateAppViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<RateAppManager> rateAppManagerProvider) {
    return new RateAppViewModel_Factory(jijiApiProvider, rateAppManagerProvider);
  }

  /**
   * Builds the ViewModel from instances already at hand, without the providers.
   */
  public static RateAppViewModel newInstance(JijiApi jijiApi, RateAppManager rateAppManager) {
    return new RateAppViewModel(jijiApi, rateAppManager);
  }
}

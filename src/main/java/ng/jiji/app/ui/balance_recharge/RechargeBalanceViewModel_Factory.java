/*
 * Creates RechargeBalanceViewModel for Dagger from one Provider for each constructor dependency.
 * get asks every provider for an instance and passes the instances in constructor order to
 * newInstance, which calls the constructor. create is a static way to build the factory from the
 * same five providers.
 */
package ng.jiji.app.ui.balance_recharge;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.provider.ContextUtilsProvider;
import ng.jiji.app.ui.auctions.AuctionPrefs;
import ng.jiji.app.ui.post_ad.FieldsManager;

public final class RechargeBalanceViewModel_Factory implements Factory<RechargeBalanceViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<FieldsManager> fieldsManagerProvider;

  private final Provider<ContextUtilsProvider> contextUtilsProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<AuctionPrefs> auctionPrefsProvider;

  /**
   * The providers are only stored here; none is asked for an instance until get runs.
   */
  public RechargeBalanceViewModel_Factory(Provider<JijiApi> apiProvider, Provider<FieldsManager> fieldsManagerProvider, Provider<ContextUtilsProvider> contextUtilsProvider, Provider<EventTracker> eventTrackerProvider, Provider<AuctionPrefs> auctionPrefsProvider) {
    this.apiProvider = apiProvider;
    this.fieldsManagerProvider = fieldsManagerProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.auctionPrefsProvider = auctionPrefsProvider;
  }

  @Override
  public RechargeBalanceViewModel get() {
    // Every call asks each provider anew, so whether two view models share a dependency is decided
    // by that provider's scope.
    return newInstance(apiProvider.get(), fieldsManagerProvider.get(), contextUtilsProvider.get(), eventTrackerProvider.get(), auctionPrefsProvider.get());
  }

  public static RechargeBalanceViewModel_Factory create(Provider<JijiApi> apiProvider, Provider<FieldsManager> fieldsManagerProvider, Provider<ContextUtilsProvider> contextUtilsProvider, Provider<EventTracker> eventTrackerProvider, Provider<AuctionPrefs> auctionPrefsProvider) {
    return new RechargeBalanceViewModel_Factory(apiProvider, fieldsManagerProvider, contextUtilsProvider, eventTrackerProvider, auctionPrefsProvider);
  }

  /**
   * The argument order follows the constructor: api, fieldsManager, contextUtils, eventTracker,
   * auctionPrefs.
   */
  public static RechargeBalanceViewModel newInstance(JijiApi api, FieldsManager fieldsManager, ContextUtilsProvider contextUtils, EventTracker eventTracker, AuctionPrefs auctionPrefs) {
    return new RechargeBalanceViewModel(api, fieldsManager, contextUtils, eventTracker, auctionPrefs);
  }
}

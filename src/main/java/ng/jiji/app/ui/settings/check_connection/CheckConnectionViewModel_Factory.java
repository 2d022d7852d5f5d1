/*
 * Dagger factory that builds a CheckConnectionViewModel from four providers. get() reads each
 * provider once per call and passes the results to newInstance in constructor order: API, context
 * utilities, domains, event tracker.
 */
package ng.jiji.app.ui.settings.check_connection;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.provider.ContextUtilsProvider;
import ng.jiji.app.provider.DomainsProvider;

public final class CheckConnectionViewModel_Factory implements Factory<CheckConnectionViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<ContextUtilsProvider> contextUtilsProvider;

  private final Provider<DomainsProvider> domainsProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  /**
   * Holds the providers without calling them, so no dependency is requested until get() runs.
   */
  public CheckConnectionViewModel_Factory(Provider<JijiApi> apiProvider, Provider<ContextUtilsProvider> contextUtilsProvider, Provider<DomainsProvider> domainsProvider, Provider<EventTracker> eventTrackerProvider) {
    this.apiProvider = apiProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.domainsProvider = domainsProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public CheckConnectionViewModel get() {
    // A new view model is built on each call; whether its dependencies are shared depends on what
    // the providers return.
    return newInstance(apiProvider.get(), contextUtilsProvider.get(), domainsProvider.get(), eventTrackerProvider.get());
  }

  public static CheckConnectionViewModel_Factory create(Provider<JijiApi> apiProvider, Provider<ContextUtilsProvider> contextUtilsProvider, Provider<DomainsProvider> domainsProvider, Provider<EventTracker> eventTrackerProvider) {
    return new CheckConnectionViewModel_Factory(apiProvider, contextUtilsProvider, domainsProvider, eventTrackerProvider);
  }

  /**
   * Builds directly from dependencies already in hand; the argument order must match the view
   * model's constructor.
   */
  public static CheckConnectionViewModel newInstance(JijiApi api, ContextUtilsProvider contextUtils, DomainsProvider domainsProvider, EventTracker eventTracker) {
    return new CheckConnectionViewModel(api, contextUtils, domainsProvider, eventTracker);
  }
}

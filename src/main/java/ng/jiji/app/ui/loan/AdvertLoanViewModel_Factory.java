/*
 * Builds AdvertLoanViewModel instances from four providers: field manager, API, event tracker and
 * profile manager. The static create method wraps the providers in a factory. get takes one value
 * from each provider on every call and hands them to newInstance, which passes them to the
 * constructor in the same order.
 */
package ng.jiji.app.ui.loan;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.api.Api;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.ui.post_ad.FieldsManager;

public final class AdvertLoanViewModel_Factory implements Factory<AdvertLoanViewModel> {
  private final Provider<FieldsManager> fieldsManagerProvider;

  private final Provider<Api> apiProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public AdvertLoanViewModel_Factory(Provider<FieldsManager> fieldsManagerProvider,
      Provider<Api> apiProvider, Provider<EventTracker> eventTrackerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.fieldsManagerProvider = fieldsManagerProvider;
    this.apiProvider = apiProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public AdvertLoanViewModel get() {
    // Every call asks each provider again, so whether two view models share a dependency depends
    // on how that provider is scoped, not on this factory.
    return newInstance(fieldsManagerProvider.get(), apiProvider.get(), eventTrackerProvider.get(), profileManagerProvider.get());
  }

  public static AdvertLoanViewModel_Factory create(Provider<FieldsManager> fieldsManagerProvider,
      Provider<Api> apiProvider, Provider<EventTracker> eventTrackerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new AdvertLoanViewModel_Factory(fieldsManagerProvider, apiProvider, eventTrackerProvider, profileManagerProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies build the view model without going
   * through providers.
   */
  public static AdvertLoanViewModel newInstance(FieldsManager fieldsManager, Api api,
      EventTracker eventTracker, ProfileManager profileManager) {
    return new AdvertLoanViewModel(fieldsManager, api, eventTracker, profileManager);
  }
}

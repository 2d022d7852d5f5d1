/*
 * Supplies PhoneConfirmViewModel to Dagger from providers of the API client, the profile manager
 * and the event tracker. create only stores the providers. get resolves all three when it is
 * called and forwards them to newInstance, so every get yields a new view model. newInstance on
 * its own builds one from ready values.
 */
package ng.jiji.app.ui.settings.phone_numbers.confirm;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class PhoneConfirmViewModel_Factory implements Factory<PhoneConfirmViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  public PhoneConfirmViewModel_Factory(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider, Provider<EventTracker> eventTrackerProvider) {
    this.apiProvider = apiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public PhoneConfirmViewModel get() {
    // Order is api, profile manager, then event tracker, the same as the view model constructor.
    return newInstance(apiProvider.get(), profileManagerProvider.get(), eventTrackerProvider.get());
  }

  public static PhoneConfirmViewModel_Factory create(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider, Provider<EventTracker> eventTrackerProvider) {
    return new PhoneConfirmViewModel_Factory(apiProvider, profileManagerProvider, eventTrackerProvider);
  }

  public static PhoneConfirmViewModel newInstance(JijiApi api, ProfileManager profileManager, EventTracker eventTracker) {
    return new PhoneConfirmViewModel(api, profileManager, eventTracker);
  }
}

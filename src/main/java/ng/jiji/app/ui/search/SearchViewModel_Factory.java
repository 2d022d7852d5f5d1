/*
 * Builds SearchViewModel instances for the Dagger graph through the Factory interface. The five
 * providers are handed in once, by the constructor or by create, and kept for the factory's
 * lifetime. Each get call asks every provider for one value and passes the five values to
 * newInstance, so each call builds a separate view model. newInstance can also be called directly
 * when the dependencies are already at hand and no providers are needed.
 */
package ng.jiji.app.ui.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.provider.GsonProvider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<GsonProvider> gsonProvider;

  public SearchViewModel_Factory(Provider<JijiApi> apiProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<GsonProvider> gsonProvider) {
    this.apiProvider = apiProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SearchViewModel get() {
    // The providers are read in the order of the constructor's parameters. Whether a provider
    // hands back a new object or a shared one depends on the scope it is bound with, not on this
    // factory.
    return newInstance(apiProvider.get(), userPreferencesProvider.get(), eventTrackerProvider.get(),
        profileManagerProvider.get(), gsonProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<JijiApi> apiProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<EventTracker> eventTrackerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<GsonProvider> gsonProvider) {
    // create only wraps the constructor. It keeps no cache, so each call returns a separate
    // factory holding the same providers.
    return new SearchViewModel_Factory(apiProvider, userPreferencesProvider, eventTrackerProvider,
        profileManagerProvider, gsonProvider);
  }

  public static SearchViewModel newInstance(JijiApi api, UserPreferences userPreferences,
      EventTracker eventTracker, ProfileManager profileManager, GsonProvider gsonProvider) {
    // No check is made here, so the arguments reach the view model exactly as given.
    return new SearchViewModel(api, userPreferences, eventTracker, profileManager, gsonProvider);
  }
}

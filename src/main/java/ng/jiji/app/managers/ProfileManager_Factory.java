/*
 * Builds ProfileManager instances for Dagger. It holds one Provider for each constructor
 * dependency. Each get() asks every provider for a value at that moment and passes the values, in
 * a fixed order, to newInstance, which calls the constructor. The static create and newInstance
 * methods let callers build the factory, or a manager, without going through the constructor
 * directly.
 */
package ng.jiji.app.managers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.provider.GsonProvider;

public final class ProfileManager_Factory implements Factory<ProfileManager> {
  /**
   * The providers are only stored here; none of them is asked for a value until get() runs.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<GsonProvider> gsonProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<IEventsLogger> eventsManagerProvider;

  public ProfileManager_Factory(Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<GsonProvider> gsonProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CoroutineScope> applicationScopeProvider, Provider<JijiApi> jijiApiProvider,
      Provider<IEventsLogger> eventsManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.jijiApiProvider = jijiApiProvider;
    this.eventsManagerProvider = eventsManagerProvider;
  }

  @Override
  public ProfileManager get() {
    // Builds a new ProfileManager on each call and does no caching; the values handed in are
    // whatever the providers return at call time.
    return newInstance(appContextProvider.get(), appPreferencesProvider.get(), gsonProvider.get(), userPreferencesProvider.get(), applicationScopeProvider.get(), jijiApiProvider.get(), eventsManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameters; it adds no logic.
   */
  public static ProfileManager_Factory create(Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<GsonProvider> gsonProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CoroutineScope> applicationScopeProvider, Provider<JijiApi> jijiApiProvider,
      Provider<IEventsLogger> eventsManagerProvider) {
    return new ProfileManager_Factory(appContextProvider, appPreferencesProvider, gsonProvider, userPreferencesProvider, applicationScopeProvider, jijiApiProvider, eventsManagerProvider);
  }

  /**
   * Builds a manager from ready values without any providers. The arguments are forwarded in the
   * same order the ProfileManager constructor takes them.
   */
  public static ProfileManager newInstance(Context appContext, AppPreferences appPreferences,
      GsonProvider gsonProvider, UserPreferences userPreferences,
      CoroutineScope applicationScope, JijiApi jijiApi, IEventsLogger eventsManager) {
    return new ProfileManager(appContext, appPreferences, gsonProvider, userPreferences, applicationScope, jijiApi, eventsManager);
  }
}

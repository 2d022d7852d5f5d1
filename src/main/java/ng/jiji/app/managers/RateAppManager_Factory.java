/*
 * Builds RateAppManager objects for Dagger. get() takes an AppPreferences from the held provider
 * and passes it to newInstance, which calls the constructor. create() only wraps a provider in a
 * new factory.
 */
package ng.jiji.app.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.AppPreferences;

public final class RateAppManager_Factory implements Factory<RateAppManager> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public RateAppManager_Factory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public RateAppManager get() {
    return newInstance(appPreferencesProvider.get());
  }

  public static RateAppManager_Factory create(Provider<AppPreferences> appPreferencesProvider) {
    return new RateAppManager_Factory(appPreferencesProvider);
  }

  /**
   * Lets a caller that already has the preferences build the manager without a provider.
   */
  public static RateAppManager newInstance(AppPreferences appPreferences) {
    return new RateAppManager(appPreferences);
  }
}

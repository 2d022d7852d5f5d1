/*
 * Dagger factory for DarkModeViewModel. The stored AppPreferences provider is queried on every
 * get(), and the value goes to newInstance, which calls the constructor. create() and the
 * constructor only keep the provider, and newInstance serves callers that already hold the
 * preferences.
 */
package ng.jiji.app.ui.settings.dark_mode;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.AppPreferences;

public final class DarkModeViewModel_Factory implements Factory<DarkModeViewModel> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public DarkModeViewModel_Factory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public DarkModeViewModel get() {
    return newInstance(appPreferencesProvider.get());
  }

  public static DarkModeViewModel_Factory create(Provider<AppPreferences> appPreferencesProvider) {
    return new DarkModeViewModel_Factory(appPreferencesProvider);
  }

  public static DarkModeViewModel newInstance(AppPreferences appPreferences) {
    return new DarkModeViewModel(appPreferences);
  }
}

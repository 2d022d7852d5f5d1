/*
 * Dagger factory for SellOnlineViewModel. It holds providers for the profile manager and the app
 * preferences.
 */
package ng.jiji.app.ui.info.sell_online;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.managers.ProfileManager;

public final class SellOnlineViewModel_Factory implements Factory<SellOnlineViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public SellOnlineViewModel_Factory(Provider<ProfileManager> profileManagerProvider, Provider<AppPreferences> appPreferencesProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public SellOnlineViewModel get() {
    // Each get resolves both dependencies and builds a new view model through newInstance. The
    // argument order matches the constructor: profile manager first, then preferences.
    return newInstance(profileManagerProvider.get(), appPreferencesProvider.get());
  }

  public static SellOnlineViewModel_Factory create(Provider<ProfileManager> profileManagerProvider, Provider<AppPreferences> appPreferencesProvider) {
    return new SellOnlineViewModel_Factory(profileManagerProvider, appPreferencesProvider);
  }

  public static SellOnlineViewModel newInstance(ProfileManager profileManager, AppPreferences appPreferences) {
    return new SellOnlineViewModel(profileManager, appPreferences);
  }
}

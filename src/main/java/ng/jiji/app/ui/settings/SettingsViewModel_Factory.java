/*
 * Builds SettingsViewModel instances for Dagger from four providers, one per constructor
 * parameter. Each call to get asks every provider for a value and hands the values to newInstance,
 * so each call returns a new view model. create and newInstance are static ways in that only wrap
 * the constructors.
 */
package ng.jiji.app.ui.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.managers.ProfileManager;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<JijiApi> apiProvider;

  private final Provider<ApiCrm> apiCrmProvider;

  public SettingsViewModel_Factory(Provider<AppPreferences> appPreferencesProvider, Provider<ProfileManager> profileManagerProvider, Provider<JijiApi> apiProvider, Provider<ApiCrm> apiCrmProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.apiProvider = apiProvider;
    this.apiCrmProvider = apiCrmProvider;
  }

  /**
   * The values must follow SettingsViewModel's constructor order: preferences, profile manager,
   * API, then CRM API.
   */
  @Override
  public SettingsViewModel get() {
    return newInstance(appPreferencesProvider.get(), profileManagerProvider.get(), apiProvider.get(), apiCrmProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<AppPreferences> appPreferencesProvider, Provider<ProfileManager> profileManagerProvider, Provider<JijiApi> apiProvider, Provider<ApiCrm> apiCrmProvider) {
    return new SettingsViewModel_Factory(appPreferencesProvider, profileManagerProvider, apiProvider, apiCrmProvider);
  }

  public static SettingsViewModel newInstance(AppPreferences appPreferences, ProfileManager profileManager, JijiApi api, ApiCrm apiCrm) {
    return new SettingsViewModel(appPreferences, profileManager, api, apiCrm);
  }
}

/*
 * Dagger factory for PhoneChangeViewModel. get() reads the API, profile manager and config
 * providers on each call and passes the values to newInstance, which calls the constructor in the
 * same order. The profile manager gates saving, and the config supplies the phone regex used in
 * validation.
 */
package ng.jiji.app.ui.settings.phone_numbers.change;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.managers.ProfileManager;

public final class PhoneChangeViewModel_Factory implements Factory<PhoneChangeViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ConfigProvider> configProvider;

  /**
   * Stores the providers only; no dependency is requested until get() runs.
   */
  public PhoneChangeViewModel_Factory(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider) {
    this.apiProvider = apiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PhoneChangeViewModel get() {
    return newInstance(apiProvider.get(), profileManagerProvider.get(), configProvider.get());
  }

  public static PhoneChangeViewModel_Factory create(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider) {
    return new PhoneChangeViewModel_Factory(apiProvider, profileManagerProvider, configProvider);
  }

  /**
   * Builds without providers, from dependencies already at hand.
   */
  public static PhoneChangeViewModel newInstance(JijiApi api, ProfileManager profileManager, ConfigProvider configProvider) {
    return new PhoneChangeViewModel(api, profileManager, configProvider);
  }
}

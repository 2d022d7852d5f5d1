/*
 * Supplies PhoneChangeConfirmSmsViewModel to Dagger. The three providers, for the API client, the
 * config and the profile manager, are kept as given. get reads each provider at call time and
 * hands the values to newInstance. newInstance can also be used on its own to build the view model
 * from plain values.
 */
package ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.sms;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.managers.ProfileManager;

public final class PhoneChangeConfirmSmsViewModel_Factory implements Factory<PhoneChangeConfirmSmsViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public PhoneChangeConfirmSmsViewModel_Factory(Provider<JijiApi> apiProvider, Provider<ConfigProvider> configProvider, Provider<ProfileManager> profileManagerProvider) {
    this.apiProvider = apiProvider;
    this.configProvider = configProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public PhoneChangeConfirmSmsViewModel get() {
    // Argument order must match the view model constructor: api, config, then profile manager.
    return newInstance(apiProvider.get(), configProvider.get(), profileManagerProvider.get());
  }

  public static PhoneChangeConfirmSmsViewModel_Factory create(Provider<JijiApi> apiProvider, Provider<ConfigProvider> configProvider, Provider<ProfileManager> profileManagerProvider) {
    return new PhoneChangeConfirmSmsViewModel_Factory(apiProvider, configProvider, profileManagerProvider);
  }

  public static PhoneChangeConfirmSmsViewModel newInstance(JijiApi api, ConfigProvider configProvider, ProfileManager profileManager) {
    return new PhoneChangeConfirmSmsViewModel(api, configProvider, profileManager);
  }
}

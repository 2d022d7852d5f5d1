/*
 * Dagger factory for PhoneAddViewModel with API, profile manager and config providers. get() reads
 * all three on each call and passes them to newInstance. The config is what the view model checks
 * phone numbers against, through its phone regex.
 */
package ng.jiji.app.ui.settings.phone_numbers.add;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.managers.ProfileManager;

public final class PhoneAddViewModel_Factory implements Factory<PhoneAddViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ConfigProvider> configProvider;

  /**
   * Only stores the providers; nothing is created until get() runs.
   */
  public PhoneAddViewModel_Factory(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider) {
    this.apiProvider = apiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public PhoneAddViewModel get() {
    return newInstance(apiProvider.get(), profileManagerProvider.get(), configProvider.get());
  }

  public static PhoneAddViewModel_Factory create(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider) {
    return new PhoneAddViewModel_Factory(apiProvider, profileManagerProvider, configProvider);
  }

  /**
   * The argument order matches the view model's constructor: API, profile manager, config.
   */
  public static PhoneAddViewModel newInstance(JijiApi api, ProfileManager profileManager, ConfigProvider configProvider) {
    return new PhoneAddViewModel(api, profileManager, configProvider);
  }
}

/*
 * Supplies EmailChangeViewModel for Dagger. The constructor or create stores providers for the API
 * client, the profile manager and the config, and get() resolves all three and passes them to
 * newInstance, which calls the view model constructor. Every get() constructs a new view model.
 */
package ng.jiji.app.ui.settings.email.change;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.managers.ProfileManager;

public final class EmailChangeViewModel_Factory implements Factory<EmailChangeViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ConfigProvider> configProvider;

  public EmailChangeViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public EmailChangeViewModel get() {
    // Providers are resolved only here, in the order API, profile manager, config, which matches
    // the constructor's parameters.
    return newInstance(jijiApiProvider.get(), profileManagerProvider.get(), configProvider.get());
  }

  public static EmailChangeViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider) {
    return new EmailChangeViewModel_Factory(jijiApiProvider, profileManagerProvider, configProvider);
  }

  public static EmailChangeViewModel newInstance(JijiApi jijiApi,
      ProfileManager profileManager, ConfigProvider configProvider) {
    return new EmailChangeViewModel(jijiApi, profileManager, configProvider);
  }
}

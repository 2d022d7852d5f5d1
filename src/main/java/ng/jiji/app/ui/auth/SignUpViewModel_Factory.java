/*
 * Creates SignUpViewModel from five injected dependencies. Providers are stored at construction
 * and resolved only in get(), which builds a new view model on each call. The values go in
 * constructor order: preferences, profile manager, config, device id provider, then the API.
 * create wraps given providers in a new factory; newInstance takes ready values and calls the
 * constructor straight away.
 */
package ng.jiji.app.ui.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.managers.ProfileManager;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ConfigProvider> configProviderProvider;

  private final Provider<IDeviceIDProvider> deviceIdProviderProvider;

  private final Provider<JijiApi> jijiApiProvider;

  public SignUpViewModel_Factory(Provider<AppPreferences> appPreferencesProvider, Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProviderProvider, Provider<IDeviceIDProvider> deviceIdProviderProvider, Provider<JijiApi> jijiApiProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.configProviderProvider = configProviderProvider;
    this.deviceIdProviderProvider = deviceIdProviderProvider;
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public SignUpViewModel get() {
    // Every call fetches all five values again, so each view model gets whatever the providers
    // return at that time.
    return newInstance(appPreferencesProvider.get(), profileManagerProvider.get(), configProviderProvider.get(), deviceIdProviderProvider.get(), jijiApiProvider.get());
  }

  public static SignUpViewModel_Factory create(Provider<AppPreferences> appPreferencesProvider, Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProviderProvider, Provider<IDeviceIDProvider> deviceIdProviderProvider, Provider<JijiApi> jijiApiProvider) {
    return new SignUpViewModel_Factory(appPreferencesProvider, profileManagerProvider, configProviderProvider, deviceIdProviderProvider, jijiApiProvider);
  }

  public static SignUpViewModel newInstance(AppPreferences appPreferences, ProfileManager profileManager, ConfigProvider configProvider, IDeviceIDProvider deviceIdProvider, JijiApi jijiApi) {
    return new SignUpViewModel(appPreferences, profileManager, configProvider, deviceIdProvider, jijiApi);
  }
}

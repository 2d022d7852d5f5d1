/*
 * Produces PersonalDetailsViewModel for Dagger from five providers: API client, device ID
 * provider, app preferences, profile manager and regions provider. create and the constructor only
 * store the providers, so building the factory calls none of them. Each get() resolves all five
 * and passes them to newInstance, which constructs a new view model.
 */
package ng.jiji.app.ui.settings.personal_details;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.storage.RegionsProvider;

public final class PersonalDetailsViewModel_Factory implements Factory<PersonalDetailsViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<IDeviceIDProvider> deviceIdProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<RegionsProvider> regionsProvider;

  public PersonalDetailsViewModel_Factory(Provider<JijiApi> apiProvider,
      Provider<IDeviceIDProvider> deviceIdProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<RegionsProvider> regionsProvider) {
    this.apiProvider = apiProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.regionsProvider = regionsProvider;
  }

  @Override
  public PersonalDetailsViewModel get() {
    // Resolution order follows the constructor's parameter order. Each call yields a distinct view
    // model object, even if the providers return shared instances.
    return newInstance(apiProvider.get(), deviceIdProvider.get(), appPreferencesProvider.get(), profileManagerProvider.get(), regionsProvider.get());
  }

  public static PersonalDetailsViewModel_Factory create(Provider<JijiApi> apiProvider,
      Provider<IDeviceIDProvider> deviceIdProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<RegionsProvider> regionsProvider) {
    return new PersonalDetailsViewModel_Factory(apiProvider, deviceIdProvider, appPreferencesProvider, profileManagerProvider, regionsProvider);
  }

  /**
   * Static entry point that takes already resolved dependencies, for building the view model
   * without Provider wrappers.
   */
  public static PersonalDetailsViewModel newInstance(JijiApi api, IDeviceIDProvider deviceIdProvider,
      AppPreferences appPreferences, ProfileManager profileManager,
      RegionsProvider regionsProvider) {
    return new PersonalDetailsViewModel(api, deviceIdProvider, appPreferences, profileManager, regionsProvider);
  }
}

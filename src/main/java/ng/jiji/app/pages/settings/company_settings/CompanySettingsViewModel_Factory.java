/*
 * Dagger factory for CompanySettingsViewModel. It holds a provider for each of the six constructor
 * dependencies and reads them only when get() runs, so each call builds a new view model from
 * whatever the providers return at that moment. create() wires the factory from providers, and
 * newInstance() builds the view model from values that are already resolved.
 */
package ng.jiji.app.pages.settings.company_settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.provider.GsonProvider;

public final class CompanySettingsViewModel_Factory implements Factory<CompanySettingsViewModel> {
  private final Provider<Api> apiProvider;

  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<CompanySettingsItemsFactory> itemsFactoryProvider;

  private final Provider<GsonProvider> gsonProvider;

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public CompanySettingsViewModel_Factory(Provider<Api> apiProvider, Provider<JijiApi> jijiApiProvider, Provider<UserPreferences> userPreferencesProvider, Provider<ProfileManager> profileManagerProvider, Provider<CompanySettingsItemsFactory> itemsFactoryProvider, Provider<GsonProvider> gsonProvider) {
    this.apiProvider = apiProvider;
    this.jijiApiProvider = jijiApiProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.itemsFactoryProvider = itemsFactoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CompanySettingsViewModel get() {
    // The arguments follow the parameter order of the view model constructor, so a change to that
    // constructor needs the same change here and in newInstance.
    return newInstance(apiProvider.get(), jijiApiProvider.get(), userPreferencesProvider.get(), profileManagerProvider.get(), itemsFactoryProvider.get(), gsonProvider.get());
  }

  public static CompanySettingsViewModel_Factory create(Provider<Api> apiProvider, Provider<JijiApi> jijiApiProvider, Provider<UserPreferences> userPreferencesProvider, Provider<ProfileManager> profileManagerProvider, Provider<CompanySettingsItemsFactory> itemsFactoryProvider, Provider<GsonProvider> gsonProvider) {
    return new CompanySettingsViewModel_Factory(apiProvider, jijiApiProvider, userPreferencesProvider, profileManagerProvider, itemsFactoryProvider, gsonProvider);
  }

  public static CompanySettingsViewModel newInstance(Api api, JijiApi jijiApi, UserPreferences userPreferences, ProfileManager profileManager, CompanySettingsItemsFactory itemsFactory, GsonProvider gson) {
    return new CompanySettingsViewModel(api, jijiApi, userPreferences, profileManager, itemsFactory, gson);
  }
}

/*
 * Builds AboutViewModel instances for Dagger from five providers held as fields: user preferences,
 * profile manager, config, analytics and domains. create and the constructor only store the
 * providers and call none of them. Each get() resolves every provider once and hands the results,
 * in constructor order, to newInstance, which constructs a new AboutViewModel. Dependencies are
 * therefore resolved lazily, once per view model, and not when the factory is made.
 */
package ng.jiji.app.ui.settings.about;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.IAnalyticsManager;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.provider.DomainsProvider;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<DomainsProvider> domainsProvider;

  public AboutViewModel_Factory(Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<DomainsProvider> domainsProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.configProvider = configProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.domainsProvider = domainsProvider;
  }

  @Override
  public AboutViewModel get() {
    // Each call makes five Provider.get() calls. Whether those return shared or new objects
    // depends on how each provider is bound, but the AboutViewModel itself is always new.
    return newInstance(userPreferencesProvider.get(), profileManagerProvider.get(), configProvider.get(), analyticsManagerProvider.get(), domainsProvider.get());
  }

  public static AboutViewModel_Factory create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<DomainsProvider> domainsProvider) {
    return new AboutViewModel_Factory(userPreferencesProvider, profileManagerProvider, configProvider, analyticsManagerProvider, domainsProvider);
  }

  /**
   * Takes already resolved dependencies, so the view model can be built without any Provider
   * wrappers.
   */
  public static AboutViewModel newInstance(UserPreferences userPreferences,
      ProfileManager profileManager, ConfigProvider configProvider,
      IAnalyticsManager analyticsManager, DomainsProvider domainsProvider) {
    return new AboutViewModel(userPreferences, profileManager, configProvider, analyticsManager, domainsProvider);
  }
}

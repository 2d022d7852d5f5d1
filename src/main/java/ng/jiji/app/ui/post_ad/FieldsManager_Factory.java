/*
 * Builds a FieldsManager for dependency injection. get() asks each of the two Providers for a
 * value and hands both to the FieldsManager constructor, so every call yields a new FieldsManager.
 */
package ng.jiji.app.ui.post_ad;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.regions.providers.IRegionsProvider;

public final class FieldsManager_Factory implements Factory<FieldsManager> {
  private final Provider<IRegionsProvider> regionsProvider;

  private final Provider<ConfigProvider> configProvider;

  public FieldsManager_Factory(Provider<IRegionsProvider> regionsProvider, Provider<ConfigProvider> configProvider) {
    this.regionsProvider = regionsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public FieldsManager get() {
    return newInstance(regionsProvider.get(), configProvider.get());
  }

  public static FieldsManager_Factory create(Provider<IRegionsProvider> regionsProvider, Provider<ConfigProvider> configProvider) {
    return new FieldsManager_Factory(regionsProvider, configProvider);
  }

  /**
   * Builds the manager straight from values the caller already has, without the Providers.
   */
  public static FieldsManager newInstance(IRegionsProvider regions, ConfigProvider config) {
    return new FieldsManager(regions, config);
  }
}

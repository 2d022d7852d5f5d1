/*
 * Dagger factory for UrlPreprocessor. It keeps providers for the config provider and the domains
 * provider. On each get(), it reads both and passes them to the constructor, giving a new instance
 * per call. The static create() and newInstance() build the factory, or the object, without
 * needing a factory instance.
 */
package ng.jiji.app.net;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.provider.DomainsProvider;

public final class UrlPreprocessor_Factory implements Factory<UrlPreprocessor> {
  private final Provider<ConfigProvider> configProviderProvider;

  private final Provider<DomainsProvider> domainsProviderProvider;

  public UrlPreprocessor_Factory(Provider<ConfigProvider> configProviderProvider, Provider<DomainsProvider> domainsProviderProvider) {
    this.configProviderProvider = configProviderProvider;
    this.domainsProviderProvider = domainsProviderProvider;
  }

  @Override
  public UrlPreprocessor get() {
    return newInstance(configProviderProvider.get(), domainsProviderProvider.get());
  }

  public static UrlPreprocessor_Factory create(Provider<ConfigProvider> configProviderProvider, Provider<DomainsProvider> domainsProviderProvider) {
    return new UrlPreprocessor_Factory(configProviderProvider, domainsProviderProvider);
  }

  public static UrlPreprocessor newInstance(ConfigProvider configProvider, DomainsProvider domainsProvider) {
    return new UrlPreprocessor(configProvider, domainsProvider);
  }
}

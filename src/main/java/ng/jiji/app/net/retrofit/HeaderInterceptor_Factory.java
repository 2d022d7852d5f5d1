/*
 * Builds HeaderInterceptor objects for Dagger's object graph from five providers: the config, the
 * device id, the cookie store, the URL preprocessor and the server clock. create() only stores the
 * providers, so no dependency is resolved until get() runs. Each get() then asks every provider
 * for a value at that moment and passes the results, in constructor order, to newInstance. Code
 * that already holds the five dependencies can call newInstance directly and skip the providers.
 */
package ng.jiji.app.net.retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.net.cookies.ICookieStore;
import ng.jiji.app.net.time.ITimeProvider;
import ng.jiji.networking.requests.IUrlPreprocessor;

public final class HeaderInterceptor_Factory implements Factory<HeaderInterceptor> {
  /**
   * The five provider fields are set once in the constructor and only read later, in get().
   */
  private final Provider<ConfigProvider> configProviderProvider;

  private final Provider<IDeviceIDProvider> deviceIdProviderProvider;

  private final Provider<ICookieStore> cookieStoreProvider;

  private final Provider<IUrlPreprocessor> urlPreprocessorProvider;

  private final Provider<ITimeProvider> timeProviderProvider;

  public HeaderInterceptor_Factory(Provider<ConfigProvider> configProviderProvider, Provider<IDeviceIDProvider> deviceIdProviderProvider, Provider<ICookieStore> cookieStoreProvider, Provider<IUrlPreprocessor> urlPreprocessorProvider, Provider<ITimeProvider> timeProviderProvider) {
    this.configProviderProvider = configProviderProvider;
    this.deviceIdProviderProvider = deviceIdProviderProvider;
    this.cookieStoreProvider = cookieStoreProvider;
    this.urlPreprocessorProvider = urlPreprocessorProvider;
    this.timeProviderProvider = timeProviderProvider;
  }

  @Override
  public HeaderInterceptor get() {
    // Each call resolves all five providers again. Whether a provider returns a shared object or a
    // new one is decided by that provider's binding, not here.
    return newInstance(configProviderProvider.get(), deviceIdProviderProvider.get(), cookieStoreProvider.get(), urlPreprocessorProvider.get(), timeProviderProvider.get());
  }

  /**
   * Does no work beyond the constructor. It exists so the graph can build the factory through a
   * static call.
   */
  public static HeaderInterceptor_Factory create(Provider<ConfigProvider> configProviderProvider, Provider<IDeviceIDProvider> deviceIdProviderProvider, Provider<ICookieStore> cookieStoreProvider, Provider<IUrlPreprocessor> urlPreprocessorProvider, Provider<ITimeProvider> timeProviderProvider) {
    return new HeaderInterceptor_Factory(configProviderProvider, deviceIdProviderProvider, cookieStoreProvider, urlPreprocessorProvider, timeProviderProvider);
  }

  public static HeaderInterceptor newInstance(ConfigProvider configProvider, IDeviceIDProvider deviceIdProvider, ICookieStore cookieStore, IUrlPreprocessor urlPreprocessor, ITimeProvider timeProvider) {
    return new HeaderInterceptor(configProvider, deviceIdProvider, cookieStore, urlPreprocessor, timeProvider);
  }
}

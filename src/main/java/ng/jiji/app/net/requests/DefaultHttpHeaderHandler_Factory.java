/*
 * Dagger factory for DefaultHttpHeaderHandler. It holds one provider for each of the handler's
 * five constructor arguments: the cookie store, config provider, time provider, device-ID provider
 * and domains provider. create() only wraps the providers, and no value is read until get(). get()
 * then reads all five and passes them in that order to newInstance(), which calls the constructor,
 * so each get() builds a new handler. The arguments are positional, so the order must stay the
 * same in the constructor, create() and newInstance().
 */
package ng.jiji.app.net.requests;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.net.cookies.ICookieStore;
import ng.jiji.app.net.time.ITimeProvider;
import ng.jiji.app.provider.DomainsProvider;

public final class DefaultHttpHeaderHandler_Factory implements Factory<DefaultHttpHeaderHandler> {
  private final Provider<ICookieStore> cookieStoreProvider;

  private final Provider<ConfigProvider> configProviderProvider;

  /**
   * Supplies the ITimeProvider that becomes the handler's server-time source.
   */
  private final Provider<ITimeProvider> serverTimeProviderProvider;

  private final Provider<IDeviceIDProvider> deviceIdProviderProvider;

  private final Provider<DomainsProvider> domainsProviderProvider;

  public DefaultHttpHeaderHandler_Factory(Provider<ICookieStore> cookieStoreProvider, Provider<ConfigProvider> configProviderProvider, Provider<ITimeProvider> serverTimeProviderProvider, Provider<IDeviceIDProvider> deviceIdProviderProvider, Provider<DomainsProvider> domainsProviderProvider) {
    this.cookieStoreProvider = cookieStoreProvider;
    this.configProviderProvider = configProviderProvider;
    this.serverTimeProviderProvider = serverTimeProviderProvider;
    this.deviceIdProviderProvider = deviceIdProviderProvider;
    this.domainsProviderProvider = domainsProviderProvider;
  }

  @Override
  public DefaultHttpHeaderHandler get() {
    // Each provider is asked for its value at the moment of the call, in constructor order.
    return newInstance(cookieStoreProvider.get(), configProviderProvider.get(), serverTimeProviderProvider.get(), deviceIdProviderProvider.get(), domainsProviderProvider.get());
  }

  public static DefaultHttpHeaderHandler_Factory create(Provider<ICookieStore> cookieStoreProvider, Provider<ConfigProvider> configProviderProvider, Provider<ITimeProvider> serverTimeProviderProvider, Provider<IDeviceIDProvider> deviceIdProviderProvider, Provider<DomainsProvider> domainsProviderProvider) {
    return new DefaultHttpHeaderHandler_Factory(cookieStoreProvider, configProviderProvider, serverTimeProviderProvider, deviceIdProviderProvider, domainsProviderProvider);
  }

  public static DefaultHttpHeaderHandler newInstance(ICookieStore cookieStore, ConfigProvider configProvider, ITimeProvider serverTimeProvider, IDeviceIDProvider deviceIdProvider, DomainsProvider domainsProvider) {
    return new DefaultHttpHeaderHandler(cookieStore, configProvider, serverTimeProvider, deviceIdProvider, domainsProvider);
  }
}

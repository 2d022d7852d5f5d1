/*
 * Dagger factory for ApiService. It holds one provider for each constructor argument. On each
 * get(), it asks every provider for its value and passes the four values to the constructor in
 * declaration order, so the factory itself builds a new ApiService per call. create() wraps the
 * providers without reading them, and newInstance() builds the service directly from ready values.
 */
package ng.jiji.app.net;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.provider.DomainsProvider;
import ng.jiji.networking.cache.IUrlCache;
import ng.jiji.networking.requests.IHeaderHandler;
import ng.jiji.networking.requests.IUrlPreprocessor;

public final class ApiService_Factory implements Factory<ApiService> {
  private final Provider<IUrlCache> cacheProvider;

  private final Provider<IHeaderHandler> headerHandlerProvider;

  private final Provider<IUrlPreprocessor> urlPreprocessorProvider;

  private final Provider<DomainsProvider> domainsProviderProvider;

  public ApiService_Factory(Provider<IUrlCache> cacheProvider, Provider<IHeaderHandler> headerHandlerProvider, Provider<IUrlPreprocessor> urlPreprocessorProvider, Provider<DomainsProvider> domainsProviderProvider) {
    this.cacheProvider = cacheProvider;
    this.headerHandlerProvider = headerHandlerProvider;
    this.urlPreprocessorProvider = urlPreprocessorProvider;
    this.domainsProviderProvider = domainsProviderProvider;
  }

  @Override
  public ApiService get() {
    // The providers are read at call time, so each get() uses whatever they return at that moment.
    return newInstance(cacheProvider.get(), headerHandlerProvider.get(), urlPreprocessorProvider.get(), domainsProviderProvider.get());
  }

  public static ApiService_Factory create(Provider<IUrlCache> cacheProvider, Provider<IHeaderHandler> headerHandlerProvider, Provider<IUrlPreprocessor> urlPreprocessorProvider, Provider<DomainsProvider> domainsProviderProvider) {
    return new ApiService_Factory(cacheProvider, headerHandlerProvider, urlPreprocessorProvider, domainsProviderProvider);
  }

  public static ApiService newInstance(IUrlCache cache, IHeaderHandler headerHandler, IUrlPreprocessor urlPreprocessor, DomainsProvider domainsProvider) {
    return new ApiService(cache, headerHandler, urlPreprocessor, domainsProvider);
  }
}

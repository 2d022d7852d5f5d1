/*
 * Yields the IUrlCache for an application Context: get reads the Context provider at call time and
 * passes it to ProvidersModule.provideNetworkCache, and a null cache from the module raises an
 * exception instead of being returned.
 */
package ng.jiji.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ng.jiji.networking.cache.IUrlCache;

public final class ProvidersModule_ProvideNetworkCacheFactory implements Factory<IUrlCache> {
  private final Provider<Context> appContextProvider;

  public ProvidersModule_ProvideNetworkCacheFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public IUrlCache get() {
    return provideNetworkCache(appContextProvider.get());
  }

  public static ProvidersModule_ProvideNetworkCacheFactory create(
      Provider<Context> appContextProvider) {
    return new ProvidersModule_ProvideNetworkCacheFactory(appContextProvider);
  }

  /**
   * Static entry usable without a factory instance, where the caller supplies the Context
   * directly.
   */
  public static IUrlCache provideNetworkCache(Context appContext) {
    return Preconditions.checkNotNullFromProvides(ProvidersModule.provideNetworkCache(appContext));
  }
}

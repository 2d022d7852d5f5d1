/*
 * Produces the ISponsoredAdsManager from an application Context, a ConfigProvider and a
 * GsonProvider. Each get reads all three providers, in that order, and passes the values to
 * ProvidersModule.provideSponsoredAdsManager; a null manager makes the call throw.
 */
package ng.jiji.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.monetize.ISponsoredAdsManager;
import ng.jiji.app.provider.GsonProvider;

public final class ProvidersModule_ProvideSponsoredAdsManagerFactory implements Factory<ISponsoredAdsManager> {
  private final Provider<Context> appContextProvider;

  /**
   * Supplies the ConfigProvider passed as provideSponsoredAdsManager's provider argument.
   */
  private final Provider<ConfigProvider> providerProvider;

  /**
   * Unlike the field of the same name in the Retrofit factory, this yields a GsonProvider rather
   * than a Gson.
   */
  private final Provider<GsonProvider> gsonProvider;

  public ProvidersModule_ProvideSponsoredAdsManagerFactory(Provider<Context> appContextProvider,
      Provider<ConfigProvider> providerProvider, Provider<GsonProvider> gsonProvider) {
    this.appContextProvider = appContextProvider;
    this.providerProvider = providerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ISponsoredAdsManager get() {
    return provideSponsoredAdsManager(appContextProvider.get(), providerProvider.get(), gsonProvider.get());
  }

  public static ProvidersModule_ProvideSponsoredAdsManagerFactory create(
      Provider<Context> appContextProvider, Provider<ConfigProvider> providerProvider,
      Provider<GsonProvider> gsonProvider) {
    return new ProvidersModule_ProvideSponsoredAdsManagerFactory(appContextProvider, providerProvider, gsonProvider);
  }

  /**
   * Can be called without a factory when the three values are already at hand, and the null check
   * applies the same way.
   */
  public static ISponsoredAdsManager provideSponsoredAdsManager(Context appContext,
      ConfigProvider provider, GsonProvider gsonProvider) {
    return Preconditions.checkNotNullFromProvides(ProvidersModule.provideSponsoredAdsManager(appContext, provider, gsonProvider));
  }
}

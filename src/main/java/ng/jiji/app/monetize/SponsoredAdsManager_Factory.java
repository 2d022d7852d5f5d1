/*
 * Builds SponsoredAdsManager objects for Dagger from three providers: an application Context, the
 * ConfigProvider and the GsonProvider. get() takes one value from each provider and passes them to
 * newInstance, which calls the constructor. create() only wraps the providers in a new factory.
 */
package ng.jiji.app.monetize;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.provider.GsonProvider;

public final class SponsoredAdsManager_Factory implements Factory<SponsoredAdsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigProvider> configProviderProvider;

  private final Provider<GsonProvider> gsonProviderProvider;

  public SponsoredAdsManager_Factory(Provider<Context> contextProvider, Provider<ConfigProvider> configProviderProvider, Provider<GsonProvider> gsonProviderProvider) {
    this.contextProvider = contextProvider;
    this.configProviderProvider = configProviderProvider;
    this.gsonProviderProvider = gsonProviderProvider;
  }

  @Override
  public SponsoredAdsManager get() {
    // Every call builds a new manager from the values the providers return at that moment.
    return newInstance(contextProvider.get(), configProviderProvider.get(), gsonProviderProvider.get());
  }

  public static SponsoredAdsManager_Factory create(Provider<Context> contextProvider, Provider<ConfigProvider> configProviderProvider, Provider<GsonProvider> gsonProviderProvider) {
    return new SponsoredAdsManager_Factory(contextProvider, configProviderProvider, gsonProviderProvider);
  }

  /**
   * Lets a caller that already has all three values build the manager directly.
   */
  public static SponsoredAdsManager newInstance(Context context, ConfigProvider configProvider, GsonProvider gsonProvider) {
    return new SponsoredAdsManager(context, configProvider, gsonProvider);
  }
}

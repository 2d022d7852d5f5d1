/*
 * Supplies AdvertsConverter instances to Dagger from five providers: get() reads each provider in
 * field order and passes the values to newInstance, which calls the AdvertsConverter constructor.
 * create wraps the constructor, and newInstance builds a converter from ready values. Every get()
 * call constructs a new converter.
 */
package ng.jiji.app.ui.adverts;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.provider.DomainsProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.storage.PremiumBadgesProvider;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter;

public final class AdvertsConverter_Factory implements Factory<AdvertsConverter> {
  private final Provider<PremiumBadgesProvider> badgesProvider;

  /**
   * A Provider of GsonProvider; get() on it yields the GsonProvider itself.
   */
  private final Provider<GsonProvider> gsonProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<SearchRequestConverter> searchRequestConverterProvider;

  private final Provider<DomainsProvider> domainsProvider;

  public AdvertsConverter_Factory(Provider<PremiumBadgesProvider> badgesProvider,
      Provider<GsonProvider> gsonProvider, Provider<ConfigProvider> configProvider,
      Provider<SearchRequestConverter> searchRequestConverterProvider,
      Provider<DomainsProvider> domainsProvider) {
    this.badgesProvider = badgesProvider;
    this.gsonProvider = gsonProvider;
    this.configProvider = configProvider;
    this.searchRequestConverterProvider = searchRequestConverterProvider;
    this.domainsProvider = domainsProvider;
  }

  @Override
  public AdvertsConverter get() {
    // All five provider values are fetched, left to right, before the constructor runs, so a
    // failure in any of them leaves no converter built.
    return newInstance(badgesProvider.get(), gsonProvider.get(), configProvider.get(), searchRequestConverterProvider.get(), domainsProvider.get());
  }

  public static AdvertsConverter_Factory create(Provider<PremiumBadgesProvider> badgesProvider,
      Provider<GsonProvider> gsonProvider, Provider<ConfigProvider> configProvider,
      Provider<SearchRequestConverter> searchRequestConverterProvider,
      Provider<DomainsProvider> domainsProvider) {
    return new AdvertsConverter_Factory(badgesProvider, gsonProvider, configProvider, searchRequestConverterProvider, domainsProvider);
  }

  /**
   * Parameter order must match the AdvertsConverter constructor, which this call feeds
   * positionally.
   */
  public static AdvertsConverter newInstance(PremiumBadgesProvider badgesProvider,
      GsonProvider gsonProvider, ConfigProvider configProvider,
      SearchRequestConverter searchRequestConverter, DomainsProvider domainsProvider) {
    return new AdvertsConverter(badgesProvider, gsonProvider, configProvider, searchRequestConverter, domainsProvider);
  }
}

/*
 * Dagger factory for AuctionConverter. It holds providers of the Gson instance, the search request
 * converter and the config provider. Each get call takes one value from every provider and builds
 * a new converter through newInstance. create makes the factory from those providers, and
 * newInstance builds a converter from ready values, passing them in constructor order.
 */
package ng.jiji.app.ui.auctions;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter;

public final class AuctionConverter_Factory implements Factory<AuctionConverter> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SearchRequestConverter> searchRequestConverterProvider;

  private final Provider<ConfigProvider> configProvider;

  public AuctionConverter_Factory(Provider<Gson> gsonProvider,
      Provider<SearchRequestConverter> searchRequestConverterProvider,
      Provider<ConfigProvider> configProvider) {
    this.gsonProvider = gsonProvider;
    this.searchRequestConverterProvider = searchRequestConverterProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AuctionConverter get() {
    return newInstance(gsonProvider.get(), searchRequestConverterProvider.get(), configProvider.get());
  }

  public static AuctionConverter_Factory create(Provider<Gson> gsonProvider,
      Provider<SearchRequestConverter> searchRequestConverterProvider,
      Provider<ConfigProvider> configProvider) {
    return new AuctionConverter_Factory(gsonProvider, searchRequestConverterProvider, configProvider);
  }

  public static AuctionConverter newInstance(Gson gson,
      SearchRequestConverter searchRequestConverter, ConfigProvider configProvider) {
    return new AuctionConverter(gson, searchRequestConverter, configProvider);
  }
}

/*
 * Builds RegionViewModel instances for Dagger's Factory interface from five providers: the advert
 * converter, the regions provider, the API, the config provider and the Gson provider. The
 * constructor only keeps the providers. Each get() call asks every provider for a value and hands
 * the values to newInstance, so every call makes a fresh view model. create wraps the same five
 * providers in a new factory, and newInstance calls the view model constructor directly with
 * values that are already resolved.
 */
package ng.jiji.app.ui.region;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.ui.adverts.AdvertsConverter;

public final class RegionViewModel_Factory implements Factory<RegionViewModel> {
  private final Provider<AdvertsConverter> converterProvider;

  private final Provider<RegionsProvider> regionsProvider;

  private final Provider<JijiApi> apiProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<GsonProvider> gsonProvider;

  public RegionViewModel_Factory(Provider<AdvertsConverter> converterProvider,
      Provider<RegionsProvider> regionsProvider, Provider<JijiApi> apiProvider,
      Provider<ConfigProvider> configProvider, Provider<GsonProvider> gsonProvider) {
    this.converterProvider = converterProvider;
    this.regionsProvider = regionsProvider;
    this.apiProvider = apiProvider;
    this.configProvider = configProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RegionViewModel get() {
    // Values are resolved here, not when the factory is built, so each get() uses whatever the
    // providers return at that moment. The arguments are passed in constructor order.
    return newInstance(converterProvider.get(), regionsProvider.get(), apiProvider.get(),
        configProvider.get(), gsonProvider.get());
  }

  public static RegionViewModel_Factory create(Provider<AdvertsConverter> converterProvider,
      Provider<RegionsProvider> regionsProvider, Provider<JijiApi> apiProvider,
      Provider<ConfigProvider> configProvider, Provider<GsonProvider> gsonProvider) {
    return new RegionViewModel_Factory(converterProvider, regionsProvider, apiProvider,
        configProvider, gsonProvider);
  }

  public static RegionViewModel newInstance(AdvertsConverter converter,
      RegionsProvider regionsProvider, JijiApi api, ConfigProvider config,
      GsonProvider gsonProvider) {
    return new RegionViewModel(converter, regionsProvider, api, config, gsonProvider);
  }
}

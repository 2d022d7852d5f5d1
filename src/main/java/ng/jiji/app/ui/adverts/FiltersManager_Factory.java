/*
 * Builds FiltersManager instances for Dagger from an AdvertsConverter provider and an Api
 * provider; get() reads both and calls newInstance, which calls the FiltersManager constructor, so
 * each get() yields a new FiltersManager.
 */
package ng.jiji.app.ui.adverts;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class FiltersManager_Factory implements Factory<FiltersManager> {
  private final Provider<AdvertsConverter> converterProvider;

  private final Provider<Api> apiProvider;

  public FiltersManager_Factory(Provider<AdvertsConverter> converterProvider,
      Provider<Api> apiProvider) {
    this.converterProvider = converterProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public FiltersManager get() {
    return newInstance(converterProvider.get(), apiProvider.get());
  }

  public static FiltersManager_Factory create(Provider<AdvertsConverter> converterProvider,
      Provider<Api> apiProvider) {
    return new FiltersManager_Factory(converterProvider, apiProvider);
  }

  /**
   * Builds a FiltersManager from ready values, skipping the providers.
   */
  public static FiltersManager newInstance(AdvertsConverter converter, Api api) {
    return new FiltersManager(converter, api);
  }
}

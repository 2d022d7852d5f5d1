/*
 * Builds FiltersViewModel instances for Dagger from six dependencies: the API, a search-request
 * converter, config, GSON, and the category and region providers. get() resolves each provider and
 * passes the results through newInstance to the constructor in that fixed order, so every call
 * produces a new view model. create() is a static alias for the constructor.
 */
package ng.jiji.app.ui.filters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.regions.providers.IRegionProvider;

public final class FiltersViewModel_Factory implements Factory<FiltersViewModel> {
    private final Provider<JijiApi> apiProvider;
    private final Provider<SearchRequestConverter> converterProvider;
    private final Provider<ConfigProvider> configProvider;
    private final Provider<GsonProvider> gsonProvider;
    private final Provider<ICategoriesProvider> categoryProvider;
    private final Provider<IRegionProvider> regionProvider;

    public FiltersViewModel_Factory(
            Provider<JijiApi> apiProvider,
            Provider<SearchRequestConverter> converterProvider,
            Provider<ConfigProvider> configProvider,
            Provider<GsonProvider> gsonProvider,
            Provider<ICategoriesProvider> categoryProvider,
            Provider<IRegionProvider> regionProvider
    ) {
        this.apiProvider = apiProvider;
        this.converterProvider = converterProvider;
        this.configProvider = configProvider;
        this.gsonProvider = gsonProvider;
        this.categoryProvider = categoryProvider;
        this.regionProvider = regionProvider;
    }

    @Override
    public FiltersViewModel get() {
        // Providers are read in the constructor's parameter order and only at this point. The
        // factory can therefore be built before its dependencies are ready.
        return newInstance(
                apiProvider.get(),
                converterProvider.get(),
                configProvider.get(),
                gsonProvider.get(),
                categoryProvider.get(),
                regionProvider.get()
        );
    }

    public static FiltersViewModel_Factory create(
            Provider<JijiApi> apiProvider,
            Provider<SearchRequestConverter> converterProvider,
            Provider<ConfigProvider> configProvider,
            Provider<GsonProvider> gsonProvider,
            Provider<ICategoriesProvider> categoryProvider,
            Provider<IRegionProvider> regionProvider
    ) {
        // The argument order is the same as the constructor's. The fields are final, so a factory
        // keeps the providers it was given.
        return new FiltersViewModel_Factory(
                apiProvider, converterProvider, configProvider, gsonProvider, categoryProvider, regionProvider
        );
    }

    public static FiltersViewModel newInstance(
            JijiApi api,
            SearchRequestConverter converter,
            ConfigProvider configProvider,
            GsonProvider gsonProvider,
            ICategoriesProvider categoryProvider,
            IRegionProvider regionProvider
    ) {
        // Arguments are passed by position. Every type here is different, so a reordering would
        // fail to compile rather than swap dependencies.
        return new FiltersViewModel(
                api, converter, configProvider, gsonProvider, categoryProvider, regionProvider
        );
    }
}

/*
 * Supplies SavedViewModel objects from five stored providers, one per constructor dependency.
 * Nothing is resolved when the factory is built; the providers are only asked during get().
 */
package ng.jiji.app.ui.saved;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.storage.RegionsProvider;

/**
 * Each get() pulls the api, categories, regions, profile manager and JijiApi from their providers,
 * in the constructor's parameter order, and builds a new SavedViewModel.
 */
public final class SavedViewModel_Factory implements Factory<SavedViewModel> {
  private final Provider<Api> apiProvider;

  private final Provider<CategoriesProvider> categoriesProvider;

  private final Provider<RegionsProvider> regionsProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<JijiApi> jijiApiProvider;

  /**
   * Only stores the providers; no dependency is requested here.
   */
  public SavedViewModel_Factory(Provider<Api> apiProvider,
      Provider<CategoriesProvider> categoriesProvider,
      Provider<RegionsProvider> regionsProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<JijiApi> jijiApiProvider) {
    this.apiProvider = apiProvider;
    this.categoriesProvider = categoriesProvider;
    this.regionsProvider = regionsProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public SavedViewModel get() {
    // All five parameter types differ, so passing the values in the wrong order would fail to
    // compile instead of silently swapping dependencies.
    return newInstance(apiProvider.get(), categoriesProvider.get(), regionsProvider.get(), profileManagerProvider.get(), jijiApiProvider.get());
  }

  /**
   * Static alternative to the constructor with the same parameters and result.
   */
  public static SavedViewModel_Factory create(Provider<Api> apiProvider,
      Provider<CategoriesProvider> categoriesProvider,
      Provider<RegionsProvider> regionsProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<JijiApi> jijiApiProvider) {
    return new SavedViewModel_Factory(apiProvider, categoriesProvider, regionsProvider, profileManagerProvider, jijiApiProvider);
  }

  /**
   * Static, so code already holding all five dependencies can build the view model without
   * providers.
   */
  public static SavedViewModel newInstance(Api api, CategoriesProvider categoriesProvider,
      RegionsProvider regionsProvider, ProfileManager profileManager, JijiApi jijiApi) {
    return new SavedViewModel(api, categoriesProvider, regionsProvider, profileManager, jijiApi);
  }
}

/*
 * Produces SubCategoriesViewModel instances from three Providers for the profile manager, the
 * categories source and the hints preferences. get resolves all three at call time and passes them
 * to newInstance, which calls the view model constructor. create and the constructor only capture
 * the providers.
 */
package ng.jiji.app.ui.home.sub_category;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.categories.providers.ICategoriesProvider;

public final class SubCategoriesViewModel_Factory
    implements Factory<SubCategoriesViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ICategoriesProvider> categoriesProvider;

  private final Provider<HintsPrefs> hintsPrefsProvider;

  public SubCategoriesViewModel_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<ICategoriesProvider> categoriesProvider, Provider<HintsPrefs> hintsPrefsProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.categoriesProvider = categoriesProvider;
    this.hintsPrefsProvider = hintsPrefsProvider;
  }

  @Override
  public SubCategoriesViewModel get() {
    // Providers are asked in the order profile manager, categories, hints on each call, and every
    // get returns a new view model.
    return newInstance(profileManagerProvider.get(), categoriesProvider.get(), hintsPrefsProvider.get());
  }

  public static SubCategoriesViewModel_Factory create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<ICategoriesProvider> categoriesProvider, Provider<HintsPrefs> hintsPrefsProvider) {
    return new SubCategoriesViewModel_Factory(profileManagerProvider, categoriesProvider, hintsPrefsProvider);
  }

  /**
   * Usable directly when the three dependencies are already resolved.
   */
  public static SubCategoriesViewModel newInstance(ProfileManager profileManager,
      ICategoriesProvider categoriesProvider, HintsPrefs hintsPrefs) {
    return new SubCategoriesViewModel(profileManager, categoriesProvider, hintsPrefs);
  }
}

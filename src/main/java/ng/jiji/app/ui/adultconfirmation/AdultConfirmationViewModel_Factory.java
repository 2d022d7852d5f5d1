/*
 * Builds AdultConfirmationViewModel objects for dependency injection. get() takes a
 * ProfileManager, UserPreferences and JijiApi from the three providers and builds a new view model
 * on every call. create() wraps the providers in a factory, and newInstance() calls the
 * constructor directly with ready values.
 */
package ng.jiji.app.ui.adultconfirmation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;

public final class AdultConfirmationViewModel_Factory implements Factory<AdultConfirmationViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<JijiApi> jijiApiProvider;

  public AdultConfirmationViewModel_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<JijiApi> jijiApiProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public AdultConfirmationViewModel get() {
    // The providers are read at each call, so every view model gets whatever instances they hand
    // out at that moment.
    return newInstance(profileManagerProvider.get(), userPreferencesProvider.get(), jijiApiProvider.get());
  }

  public static AdultConfirmationViewModel_Factory create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<JijiApi> jijiApiProvider) {
    return new AdultConfirmationViewModel_Factory(profileManagerProvider, userPreferencesProvider, jijiApiProvider);
  }

  public static AdultConfirmationViewModel newInstance(ProfileManager profileManager,
      UserPreferences userPreferences, JijiApi jijiApi) {
    return new AdultConfirmationViewModel(profileManager, userPreferences, jijiApi);
  }
}

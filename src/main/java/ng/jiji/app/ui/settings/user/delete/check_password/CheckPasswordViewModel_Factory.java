/*
 * Supplies CheckPasswordViewModel to Dagger. The factory keeps providers for the API client and
 * the profile manager and resolves them only inside get. It passes the values to newInstance,
 * which calls the constructor, and create builds the factory itself from the two providers.
 */
package ng.jiji.app.ui.settings.user.delete.check_password;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class CheckPasswordViewModel_Factory implements Factory<CheckPasswordViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public CheckPasswordViewModel_Factory(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider) {
    this.apiProvider = apiProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public CheckPasswordViewModel get() {
    // A fresh view model per call, fed the current provider values.
    return newInstance(apiProvider.get(), profileManagerProvider.get());
  }

  public static CheckPasswordViewModel_Factory create(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider) {
    return new CheckPasswordViewModel_Factory(apiProvider, profileManagerProvider);
  }

  public static CheckPasswordViewModel newInstance(JijiApi api, ProfileManager profileManager) {
    return new CheckPasswordViewModel(api, profileManager);
  }
}

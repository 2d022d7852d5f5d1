/*
 * Supplies UserDeleteViewModel through Dagger from providers of the API client and the profile
 * manager. get resolves both providers on each call and hands the values to newInstance, which
 * constructs the view model. create is the static entry that just wraps the two providers in a new
 * factory.
 */
package ng.jiji.app.ui.settings.user.delete;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class UserDeleteViewModel_Factory implements Factory<UserDeleteViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public UserDeleteViewModel_Factory(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider) {
    this.apiProvider = apiProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public UserDeleteViewModel get() {
    // Each call gives a new view model.
    return newInstance(apiProvider.get(), profileManagerProvider.get());
  }

  public static UserDeleteViewModel_Factory create(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider) {
    return new UserDeleteViewModel_Factory(apiProvider, profileManagerProvider);
  }

  public static UserDeleteViewModel newInstance(JijiApi api, ProfileManager profileManager) {
    return new UserDeleteViewModel(api, profileManager);
  }
}

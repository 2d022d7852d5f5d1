/*
 * Builds UserBlockedViewModel for Dagger. It holds providers for the API client and the profile
 * manager. get pulls one value from each provider when called and passes them to newInstance,
 * which invokes the constructor, so each get creates a separate view model.
 */
package ng.jiji.app.ui.settings.user.blocked;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class UserBlockedViewModel_Factory implements Factory<UserBlockedViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * The providers are stored unread; nothing is resolved until get.
   */
  public UserBlockedViewModel_Factory(Provider<JijiApi> jijiApiProvider, Provider<ProfileManager> profileManagerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public UserBlockedViewModel get() {
    return newInstance(jijiApiProvider.get(), profileManagerProvider.get());
  }

  public static UserBlockedViewModel_Factory create(Provider<JijiApi> jijiApiProvider, Provider<ProfileManager> profileManagerProvider) {
    return new UserBlockedViewModel_Factory(jijiApiProvider, profileManagerProvider);
  }

  public static UserBlockedViewModel newInstance(JijiApi jijiApi, ProfileManager profileManager) {
    return new UserBlockedViewModel(jijiApi, profileManager);
  }
}

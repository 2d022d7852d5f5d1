package ng.jiji.app.ui.settings.user.duplicate;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class UserDuplicateViewModel_Factory implements Factory<UserDuplicateViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public UserDuplicateViewModel_Factory(Provider<JijiApi> jijiApiProvider, Provider<ProfileManager> profileManagerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public UserDuplicateViewModel get() {
    return newInstance(jijiApiProvider.get(), profileManagerProvider.get());
  }

  public static UserDuplicateViewModel_Factory create(Provider<JijiApi> jijiApiProvider, Provider<ProfileManager> profileManagerProvider) {
    return new UserDuplicateViewModel_Factory(jijiApiProvider, profileManagerProvider);
  }

  public static UserDuplicateViewModel newInstance(JijiApi jijiApi, ProfileManager profileManager) {
    return new UserDuplicateViewModel(jijiApi, profileManager);
  }
}

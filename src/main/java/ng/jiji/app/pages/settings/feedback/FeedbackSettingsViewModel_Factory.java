/*
 * Dagger factory for FeedbackSettingsViewModel that holds one provider per constructor argument.
 * get() asks both providers for their values at call time and hands them, API first, to
 * newInstance.
 */
package ng.jiji.app.pages.settings.feedback;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class FeedbackSettingsViewModel_Factory implements Factory<FeedbackSettingsViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public FeedbackSettingsViewModel_Factory(Provider<JijiApi> jijiApiProvider, Provider<ProfileManager> profileManagerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public FeedbackSettingsViewModel get() {
    return newInstance(jijiApiProvider.get(), profileManagerProvider.get());
  }

  public static FeedbackSettingsViewModel_Factory create(Provider<JijiApi> jijiApiProvider, Provider<ProfileManager> profileManagerProvider) {
    return new FeedbackSettingsViewModel_Factory(jijiApiProvider, profileManagerProvider);
  }

  /**
   * This is the only place that calls the view model's constructor, so a change to its parameters
   * must be matched here, in get() and in the provider fields.
   */
  public static FeedbackSettingsViewModel newInstance(JijiApi jijiApi, ProfileManager profileManager) {
    return new FeedbackSettingsViewModel(jijiApi, profileManager);
  }
}

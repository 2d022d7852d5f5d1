/*
 * Dagger factory that builds a FreeEvaluationViewModel from two providers, one for the JijiApi and
 * one for the ProfileManager. get() asks both providers on every call and hands their values to
 * newInstance in the constructor's order, api then profile manager. create and the public
 * constructor give the same factory.
 */
package ng.jiji.app.ui.free_evaluation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class FreeEvaluationViewModel_Factory implements Factory<FreeEvaluationViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public FreeEvaluationViewModel_Factory(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider) {
    this.apiProvider = apiProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public FreeEvaluationViewModel get() {
    // Both providers are read on each call, so every call returns a new view model.
    return newInstance(apiProvider.get(), profileManagerProvider.get());
  }

  public static FreeEvaluationViewModel_Factory create(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider) {
    return new FreeEvaluationViewModel_Factory(apiProvider, profileManagerProvider);
  }

  /**
   * Arguments go to the view model constructor in the same order, api first.
   */
  public static FreeEvaluationViewModel newInstance(JijiApi api, ProfileManager profileManager) {
    return new FreeEvaluationViewModel(api, profileManager);
  }
}

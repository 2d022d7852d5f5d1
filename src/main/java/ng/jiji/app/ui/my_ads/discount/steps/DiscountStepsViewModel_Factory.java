/*
 * Supplies DiscountStepsViewModel instances through dagger's Factory interface. The factory holds
 * one Provider for each constructor argument, and each get() asks both providers for a value and
 * hands them to newInstance, so every call builds a new view model. create() wraps a pair of
 * providers in a factory, while newInstance() builds the view model straight from dependencies
 * already at hand.
 */
package ng.jiji.app.ui.my_ads.discount.steps;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class DiscountStepsViewModel_Factory implements Factory<DiscountStepsViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<JijiApi> apiProvider;

  public DiscountStepsViewModel_Factory(Provider<ProfileManager> profileManagerProvider, Provider<JijiApi> apiProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public DiscountStepsViewModel get() {
    // Arguments follow the view model's constructor order, the profile manager first and the api
    // second.
    return newInstance(profileManagerProvider.get(), apiProvider.get());
  }

  public static DiscountStepsViewModel_Factory create(Provider<ProfileManager> profileManagerProvider, Provider<JijiApi> apiProvider) {
    return new DiscountStepsViewModel_Factory(profileManagerProvider, apiProvider);
  }

  public static DiscountStepsViewModel newInstance(ProfileManager profileManager, JijiApi api) {
    return new DiscountStepsViewModel(profileManager, api);
  }
}

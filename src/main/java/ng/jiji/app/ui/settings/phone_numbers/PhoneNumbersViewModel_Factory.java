/*
 * Dagger factory for PhoneNumbersViewModel. On each call, get() takes an API and a profile manager
 * from the stored providers and passes them to newInstance, which calls the constructor.
 */
package ng.jiji.app.ui.settings.phone_numbers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class PhoneNumbersViewModel_Factory implements Factory<PhoneNumbersViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public PhoneNumbersViewModel_Factory(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider) {
    this.apiProvider = apiProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public PhoneNumbersViewModel get() {
    // Provider values are fetched in constructor order: the API first, then the profile manager.
    return newInstance(apiProvider.get(), profileManagerProvider.get());
  }

  public static PhoneNumbersViewModel_Factory create(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider) {
    return new PhoneNumbersViewModel_Factory(apiProvider, profileManagerProvider);
  }

  /**
   * Builds from dependencies already in hand, bypassing the providers.
   */
  public static PhoneNumbersViewModel newInstance(JijiApi api, ProfileManager profileManager) {
    return new PhoneNumbersViewModel(api, profileManager);
  }
}

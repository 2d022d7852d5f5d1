/*
 * Dagger factory for PhoneAddConfirmSmsViewModel. On each call, get() takes an API, a profile
 * manager and user preferences from the stored providers and passes them to newInstance. The
 * preferences are where the view model keeps the next allowed resend time for each phone.
 */
package ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;

public final class PhoneAddConfirmSmsViewModel_Factory implements Factory<PhoneAddConfirmSmsViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Keeps the providers without calling them.
   */
  public PhoneAddConfirmSmsViewModel_Factory(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.apiProvider = apiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public PhoneAddConfirmSmsViewModel get() {
    // Each call yields a new view model, and the providers are read in constructor order.
    return newInstance(apiProvider.get(), profileManagerProvider.get(), userPreferencesProvider.get());
  }

  public static PhoneAddConfirmSmsViewModel_Factory create(Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new PhoneAddConfirmSmsViewModel_Factory(apiProvider, profileManagerProvider, userPreferencesProvider);
  }

  /**
   * For callers that already hold the three dependencies.
   */
  public static PhoneAddConfirmSmsViewModel newInstance(JijiApi api, ProfileManager profileManager, UserPreferences userPreferences) {
    return new PhoneAddConfirmSmsViewModel(api, profileManager, userPreferences);
  }
}

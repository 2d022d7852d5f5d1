/*
 * Builds a KycViewModel from seven dependencies. get reads each provider once, in the
 * constructor's parameter order, and passes the results to newInstance, so every call yields a new
 * view model. The static create and newInstance let callers build the factory or the view model
 * without going through get.
 */
package ng.jiji.app.pages.blocked_user.kyc_form;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.api.Api;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycService;
import ng.jiji.app.provider.ContextUtilsProvider;

public final class KycViewModel_Factory implements Factory<KycViewModel> {
  private final Provider<Api> apiProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<KycService> kycServiceProvider;

  /**
   * The field is named configProvider but holds a Provider of ConfigProvider. In newInstance, the
   * same name refers to the ConfigProvider value itself.
   */
  private final Provider<ConfigProvider> configProvider;

  /**
   * Like configProvider, this is a provider of a ContextUtilsProvider, one level removed from the
   * value the constructor takes.
   */
  private final Provider<ContextUtilsProvider> contextUtilsProvider;

  private final Provider<IEventsLogger> eventLoggerProvider;

  public KycViewModel_Factory(Provider<Api> apiProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<KycService> kycServiceProvider,
      Provider<ConfigProvider> configProvider, Provider<ContextUtilsProvider> contextUtilsProvider,
      Provider<IEventsLogger> eventLoggerProvider) {
    this.apiProvider = apiProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.kycServiceProvider = kycServiceProvider;
    this.configProvider = configProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public KycViewModel get() {
    // The arguments are given by position. All seven types differ, so a swapped pair fails to
    // compile instead of wiring the wrong dependency.
    return newInstance(apiProvider.get(), userPreferencesProvider.get(), profileManagerProvider.get(), kycServiceProvider.get(), configProvider.get(), contextUtilsProvider.get(), eventLoggerProvider.get());
  }

  public static KycViewModel_Factory create(Provider<Api> apiProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<KycService> kycServiceProvider,
      Provider<ConfigProvider> configProvider, Provider<ContextUtilsProvider> contextUtilsProvider,
      Provider<IEventsLogger> eventLoggerProvider) {
    return new KycViewModel_Factory(apiProvider, userPreferencesProvider, profileManagerProvider, kycServiceProvider, configProvider, contextUtilsProvider, eventLoggerProvider);
  }

  public static KycViewModel newInstance(Api api, UserPreferences userPreferences,
      ProfileManager profileManager, KycService kycService, ConfigProvider configProvider,
      ContextUtilsProvider contextUtilsProvider, IEventsLogger eventLogger) {
    // Any change to KycViewModel's constructor must be matched here, in get, in the fields and in
    // create.
    return new KycViewModel(api, userPreferences, profileManager, kycService, configProvider, contextUtilsProvider, eventLogger);
  }
}

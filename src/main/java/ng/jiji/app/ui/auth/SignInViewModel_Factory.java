/*
 * Creates SignInViewModel from eight injected dependencies. The constructor only stores one
 * provider per dependency, and nothing is resolved until get() runs. get() then asks every
 * provider for a value and passes them to the view model constructor in a fixed order, so each
 * call builds a new view model from whatever the providers return at that moment. The static
 * create wraps given providers in a new factory. newInstance calls the constructor directly with
 * values the caller already holds, skipping the providers.
 */
package ng.jiji.app.ui.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.service.alarms.IJobsScheduler;
import ng.jiji.networking.builder.IApiHttpService;

public final class SignInViewModel_Factory implements Factory<SignInViewModel> {
  private final Provider<IApiHttpService> apiServiceProvider;

  private final Provider<JijiApi> apiProvider;

  private final Provider<IEventsLogger> eventsManagerProvider;

  private final Provider<IDeviceIDProvider> deviceIdProviderProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ConfigProvider> configProviderProvider;

  private final Provider<IJobsScheduler> jobsSchedulerProvider;

  /**
   * Providers are only stored here, not resolved, so building the factory triggers no dependency
   * lookups.
   */
  public SignInViewModel_Factory(Provider<IApiHttpService> apiServiceProvider, Provider<JijiApi> apiProvider, Provider<IEventsLogger> eventsManagerProvider, Provider<IDeviceIDProvider> deviceIdProviderProvider, Provider<AppPreferences> appPreferencesProvider, Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProviderProvider, Provider<IJobsScheduler> jobsSchedulerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.apiProvider = apiProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.deviceIdProviderProvider = deviceIdProviderProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.configProviderProvider = configProviderProvider;
    this.jobsSchedulerProvider = jobsSchedulerProvider;
  }

  @Override
  public SignInViewModel get() {
    // Each call resolves all eight providers again and builds a separate view model. The values
    // are passed in the order of newInstance's parameters, which is the constructor's order.
    return newInstance(apiServiceProvider.get(), apiProvider.get(), eventsManagerProvider.get(), deviceIdProviderProvider.get(), appPreferencesProvider.get(), profileManagerProvider.get(), configProviderProvider.get(), jobsSchedulerProvider.get());
  }

  public static SignInViewModel_Factory create(Provider<IApiHttpService> apiServiceProvider, Provider<JijiApi> apiProvider, Provider<IEventsLogger> eventsManagerProvider, Provider<IDeviceIDProvider> deviceIdProviderProvider, Provider<AppPreferences> appPreferencesProvider, Provider<ProfileManager> profileManagerProvider, Provider<ConfigProvider> configProviderProvider, Provider<IJobsScheduler> jobsSchedulerProvider) {
    return new SignInViewModel_Factory(apiServiceProvider, apiProvider, eventsManagerProvider, deviceIdProviderProvider, appPreferencesProvider, profileManagerProvider, configProviderProvider, jobsSchedulerProvider);
  }

  /**
   * For callers that already hold every dependency. It calls the constructor directly, with no
   * provider lookup.
   */
  public static SignInViewModel newInstance(IApiHttpService apiService, JijiApi api, IEventsLogger eventsManager, IDeviceIDProvider deviceIdProvider, AppPreferences appPreferences, ProfileManager profileManager, ConfigProvider configProvider, IJobsScheduler jobsScheduler) {
    return new SignInViewModel(apiService, api, eventsManager, deviceIdProvider, appPreferences, profileManager, configProvider, jobsScheduler);
  }
}

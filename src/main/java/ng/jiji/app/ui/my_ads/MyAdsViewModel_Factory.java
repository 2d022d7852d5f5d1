/*
 * Builds MyAdsViewModel instances for Dagger from nine providers held in final fields. The static
 * create method only stores the providers; get resolves each of them in a fixed order and passes
 * the results to newInstance, which calls the view model constructor directly. Nothing is cached
 * here, so every get call constructs a fresh view model; whether the nine dependencies themselves
 * are shared depends on how each provider is bound.
 */
package ng.jiji.app.ui.my_ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.trackers.IScreenViewsTracker;

public final class MyAdsViewModel_Factory implements Factory<MyAdsViewModel> {
  /**
   * Two separate API providers are kept: apiProvider yields Api and jijiApiProvider yields
   * JijiApi, and both are passed to the constructor.
   */
  private final Provider<Api> apiProvider;

  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<GsonProvider> gsonProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  private final Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider;

  private final Provider<HintsPrefs> hintsPrefsProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public MyAdsViewModel_Factory(Provider<Api> apiProvider, Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<GsonProvider> gsonProvider,
      Provider<IEventsManager> eventsManagerProvider,
      Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider,
      Provider<HintsPrefs> hintsPrefsProvider, Provider<ConfigProvider> configProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.apiProvider = apiProvider;
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.gsonProvider = gsonProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.globalScreenViewsTrackerProvider = globalScreenViewsTrackerProvider;
    this.hintsPrefsProvider = hintsPrefsProvider;
    this.configProvider = configProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public MyAdsViewModel get() {
    // Each provider's get is called once per invocation, in constructor-parameter order: Api,
    // JijiApi, ProfileManager, GsonProvider, IEventsManager, IScreenViewsTracker, HintsPrefs,
    // ConfigProvider, UserPreferences. That makes nine lookups behind each new view model.
    return newInstance(apiProvider.get(), jijiApiProvider.get(), profileManagerProvider.get(), gsonProvider.get(), eventsManagerProvider.get(), globalScreenViewsTrackerProvider.get(), hintsPrefsProvider.get(), configProvider.get(), userPreferencesProvider.get());
  }

  public static MyAdsViewModel_Factory create(Provider<Api> apiProvider,
      Provider<JijiApi> jijiApiProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<GsonProvider> gsonProvider, Provider<IEventsManager> eventsManagerProvider,
      Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider,
      Provider<HintsPrefs> hintsPrefsProvider, Provider<ConfigProvider> configProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new MyAdsViewModel_Factory(apiProvider, jijiApiProvider, profileManagerProvider, gsonProvider, eventsManagerProvider, globalScreenViewsTrackerProvider, hintsPrefsProvider, configProvider, userPreferencesProvider);
  }

  /**
   * Static, so a caller that already holds all nine dependencies can build the view model without
   * any providers. If the MyAdsViewModel constructor's parameters change, this signature and get
   * must change with it.
   */
  public static MyAdsViewModel newInstance(Api api, JijiApi jijiApi,
      ProfileManager profileManager, GsonProvider gsonProvider, IEventsManager eventsManager,
      IScreenViewsTracker globalScreenViewsTracker, HintsPrefs hintsPrefs,
      ConfigProvider configProvider, UserPreferences userPreferences) {
    return new MyAdsViewModel(api, jijiApi, profileManager, gsonProvider, eventsManager, globalScreenViewsTracker, hintsPrefs, configProvider, userPreferences);
  }
}

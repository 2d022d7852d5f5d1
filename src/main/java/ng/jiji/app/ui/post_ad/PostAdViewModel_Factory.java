/*
 * Supplies PostAdViewModel instances to Dagger from fourteen providers. The constructor and create
 * only store the providers; get resolves all fourteen in one pass and hands them to newInstance,
 * which calls the view model constructor. Nothing is cached, so each get call produces a new view
 * model and repeats every dependency lookup.
 */
package ng.jiji.app.ui.post_ad;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.helper.FileHelper;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.RateAppManager;
import ng.jiji.app.provider.ContextUtilsProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.trackers.IScreenViewsTracker;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.regions.providers.IRegionsProvider;

public final class PostAdViewModel_Factory implements Factory<PostAdViewModel> {
  /**
   * FieldsManager and AdvertFormRepository are not imported, so they come from this same post_ad
   * package, unlike the other twelve dependencies.
   */
  private final Provider<FieldsManager> fieldsManagerProvider;

  /**
   * Named apiProvider but typed JijiApi; it feeds the constructor's second parameter, named api.
   */
  private final Provider<JijiApi> apiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AdvertFormRepository> advertFormRepositoryProvider;

  private final Provider<ICategoriesProvider> categoryProvider;

  /**
   * This view model takes an IEventsLogger, a different type from the IEventsManager that the
   * MyAdsViewModel factory supplies.
   */
  private final Provider<IEventsLogger> eventLoggerProvider;

  private final Provider<ContextUtilsProvider> contextUtilsProvider;

  private final Provider<FileHelper> fileHelperProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<IRegionsProvider> regionsProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<GsonProvider> gsonProvider;

  /**
   * Has the same field name as the MyAdsViewModel factory's tracker provider and yields the same
   * IScreenViewsTracker type.
   */
  private final Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider;

  private final Provider<RateAppManager> rateAppManagerProvider;

  public PostAdViewModel_Factory(Provider<FieldsManager> fieldsManagerProvider,
      Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<AdvertFormRepository> advertFormRepositoryProvider,
      Provider<ICategoriesProvider> categoryProvider, Provider<IEventsLogger> eventLoggerProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider, Provider<FileHelper> fileHelperProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<IRegionsProvider> regionsProvider, Provider<ConfigProvider> configProvider,
      Provider<GsonProvider> gsonProvider,
      Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider,
      Provider<RateAppManager> rateAppManagerProvider) {
    this.fieldsManagerProvider = fieldsManagerProvider;
    this.apiProvider = apiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.advertFormRepositoryProvider = advertFormRepositoryProvider;
    this.categoryProvider = categoryProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.fileHelperProvider = fileHelperProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.regionsProvider = regionsProvider;
    this.configProvider = configProvider;
    this.gsonProvider = gsonProvider;
    this.globalScreenViewsTrackerProvider = globalScreenViewsTrackerProvider;
    this.rateAppManagerProvider = rateAppManagerProvider;
  }

  @Override
  public PostAdViewModel get() {
    // Resolves the fourteen providers once each, left to right in constructor order. A provider
    // that throws therefore stops construction before the view model exists, and the providers
    // after it are not queried.
    return newInstance(fieldsManagerProvider.get(), apiProvider.get(), profileManagerProvider.get(), advertFormRepositoryProvider.get(), categoryProvider.get(), eventLoggerProvider.get(), contextUtilsProvider.get(), fileHelperProvider.get(), userPreferencesProvider.get(), regionsProvider.get(), configProvider.get(), gsonProvider.get(), globalScreenViewsTrackerProvider.get(), rateAppManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It only wraps the providers and resolves
   * none of them, so no dependency is created until get is called.
   */
  public static PostAdViewModel_Factory create(Provider<FieldsManager> fieldsManagerProvider,
      Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<AdvertFormRepository> advertFormRepositoryProvider,
      Provider<ICategoriesProvider> categoryProvider, Provider<IEventsLogger> eventLoggerProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider, Provider<FileHelper> fileHelperProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<IRegionsProvider> regionsProvider, Provider<ConfigProvider> configProvider,
      Provider<GsonProvider> gsonProvider,
      Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider,
      Provider<RateAppManager> rateAppManagerProvider) {
    return new PostAdViewModel_Factory(fieldsManagerProvider, apiProvider, profileManagerProvider, advertFormRepositoryProvider, categoryProvider, eventLoggerProvider, contextUtilsProvider, fileHelperProvider, userPreferencesProvider, regionsProvider, configProvider, gsonProvider, globalScreenViewsTrackerProvider, rateAppManagerProvider);
  }

  /**
   * Builds the view model from ready dependencies without any providers. The fourteen parameters
   * mirror PostAdViewModel's constructor one to one, so adding, removing or reordering a
   * constructor parameter requires matching changes here, in get, in create and in the fields.
   */
  public static PostAdViewModel newInstance(FieldsManager fieldsManager, JijiApi api,
      ProfileManager profileManager, AdvertFormRepository advertFormRepository,
      ICategoriesProvider categoryProvider, IEventsLogger eventLogger,
      ContextUtilsProvider contextUtilsProvider, FileHelper fileHelper,
      UserPreferences userPreferences, IRegionsProvider regionsProvider,
      ConfigProvider configProvider, GsonProvider gsonProvider,
      IScreenViewsTracker globalScreenViewsTracker, RateAppManager rateAppManager) {
    return new PostAdViewModel(fieldsManager, api, profileManager, advertFormRepository, categoryProvider, eventLogger, contextUtilsProvider, fileHelper, userPreferences, regionsProvider, configProvider, gsonProvider, globalScreenViewsTracker, rateAppManager);
  }
}

/*
 * Fills the dependency fields of a JijiApp instance from 35 javax.inject Providers, following
 * Dagger's MembersInjector contract. The injector is built once through create or the constructor,
 * which only store the providers, so nothing is resolved until injectMembers runs. injectMembers
 * then walks the providers in a fixed order and hands each value to a matching static setter that
 * writes one field on the instance. Nine dependencies are wrapped with DoubleCheck.lazy, so
 * JijiApp receives a Lazy and the object behind it is obtained only on its first get(). The other
 * 26 are resolved immediately during injection.
 */
package ng.jiji.app;

import com.google.gson.Gson;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ng.jiji.analytics.IAnalyticsManager;
import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.analytics.impressions.IImpressionsStorage;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.client.FirebaseConfigClient;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.config.identity.IDeviceDataProvider;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.UserContentManager;
import ng.jiji.app.monetize.ISponsoredAdsManager;
import ng.jiji.app.net.cookies.ICookieStore;
import ng.jiji.app.net.time.ITimeProvider;
import ng.jiji.app.pages.base.ViewModelFactory;
import ng.jiji.app.provider.DomainsProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.service.alarms.IJobsScheduler;
import ng.jiji.app.sessions.ISessionManager;
import ng.jiji.app.storage.PremiumBadgesProvider;
import ng.jiji.app.storage.interfaces.IFavoritesCache;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.app.trackers.IScreenViewsTracker;
import ng.jiji.app.trackers.adjust.AdjustEventsLogger;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.regions.providers.IRegionsProvider;
import ng.jiji.utils.lifecycle.ILifecycleCallbacks;
import ng.jiji.utils.lifecycle.LifecycleManager;

import org.json.JSONObject;

/**
 * Holds no state beyond the providers, so one injector can fill several JijiApp instances. Each
 * injectMembers call asks every provider again, and whether those calls return shared objects
 * depends on how each provider was bound.
 */
public final class JijiApp_MembersInjector implements MembersInjector<JijiApp> {
  /**
   * Each provider field is final and set once in the constructor. Its name mirrors the JijiApp
   * field it feeds, which is not always the name of the type it supplies: premiumBadgesManager
   * receives a PremiumBadgesProvider and viewsTracker an IAdvertViewsTracker.
   */
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<LifecycleManager> lifecycleManagerProvider;

  private final Provider<ILifecycleCallbacks> lifecycleTrackerProvider;

  private final Provider<IImpressionsStorage> impressionsStorageProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<ISessionManager> sessionManagerProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  private final Provider<IScreenViewsTracker> screenViewsTrackerProvider;

  private final Provider<IAdvertViewsTracker> viewsTrackerProvider;

  /**
   * Named configProvider but typed Provider<ConfigProvider>: this field is the provider, and the
   * value it yields is the ConfigProvider that injectConfigProvider stores on the app.
   */
  private final Provider<ConfigProvider> configProvider;

  private final Provider<IDeviceDataProvider> deviceIDProvider;

  private final Provider<ICookieStore> cookieStoreProvider;

  private final Provider<ITimeProvider> timeProvider;

  /**
   * Supplies a Gson instance. It is distinct from gsonProviderProvider, which supplies a
   * GsonProvider. JijiApp receives both, through injectGson and injectGsonProvider respectively.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ApiCrm> apiCrmProvider;

  private final Provider<IApiHttpService> apiServiceProvider;

  private final Provider<IJobsScheduler> schedulerProvider;

  private final Provider<IRegionsProvider> regionsProvider;

  private final Provider<ICategoriesProvider> categoriesProvider;

  private final Provider<PremiumBadgesProvider> premiumBadgesManagerProvider;

  private final Provider<ISponsoredAdsManager> sponsoredAdsManagerProvider;

  /**
   * The JSONObject type argument here, on the favoritesCache parameters and on the setter must
   * match JijiApp's field declaration, or the assignment in injectFavoritesCache no longer
   * compiles.
   */
  private final Provider<IFavoritesCache<JSONObject>> favoritesCacheProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<GsonProvider> gsonProviderProvider;

  private final Provider<HintsPrefs> hintsPrefsProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<AdjustEventsLogger> adjustEventsLoggerProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<FirebaseConfigClient> firebaseConfigClientProvider;

  private final Provider<ChatWebSocketClient> chatWebsocketClientProvider;

  private final Provider<TruecallerClient> truecallerClientProvider;

  private final Provider<UserContentManager> userContentManagerProvider;

  private final Provider<DomainsProvider> domainsProvider;

  /**
   * Stores the providers positionally without calling any of them, so building the injector is
   * cheap and cannot fail on a dependency. Every parameter has a distinct generic Provider type,
   * so swapping two arguments fails to compile rather than wiring the wrong object.
   */
  public JijiApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<LifecycleManager> lifecycleManagerProvider,
      Provider<ILifecycleCallbacks> lifecycleTrackerProvider,
      Provider<IImpressionsStorage> impressionsStorageProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<ISessionManager> sessionManagerProvider,
      Provider<IEventsManager> eventsManagerProvider,
      Provider<IScreenViewsTracker> screenViewsTrackerProvider,
      Provider<IAdvertViewsTracker> viewsTrackerProvider,
      Provider<ConfigProvider> configProvider,
      Provider<IDeviceDataProvider> deviceIDProvider,
      Provider<ICookieStore> cookieStoreProvider,
      Provider<ITimeProvider> timeProvider,
      Provider<Gson> gsonProvider,
      Provider<Api> apiProvider,
      Provider<ApiCrm> apiCrmProvider,
      Provider<IApiHttpService> apiServiceProvider,
      Provider<IJobsScheduler> schedulerProvider,
      Provider<IRegionsProvider> regionsProvider,
      Provider<ICategoriesProvider> categoriesProvider,
      Provider<PremiumBadgesProvider> premiumBadgesManagerProvider,
      Provider<ISponsoredAdsManager> sponsoredAdsManagerProvider,
      Provider<IFavoritesCache<JSONObject>> favoritesCacheProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<GsonProvider> gsonProviderProvider,
      Provider<HintsPrefs> hintsPrefsProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<AdjustEventsLogger> adjustEventsLoggerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<FirebaseConfigClient> firebaseConfigClientProvider,
      Provider<ChatWebSocketClient> chatWebsocketClientProvider,
      Provider<TruecallerClient> truecallerClientProvider,
      Provider<UserContentManager> userContentManagerProvider,
      Provider<DomainsProvider> domainsProvider) {
    // The order of these assignments has no effect. Only the order of the get() calls in
    // injectMembers decides when each dependency is built.
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.lifecycleManagerProvider = lifecycleManagerProvider;
    this.lifecycleTrackerProvider = lifecycleTrackerProvider;
    this.impressionsStorageProvider = impressionsStorageProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.screenViewsTrackerProvider = screenViewsTrackerProvider;
    this.viewsTrackerProvider = viewsTrackerProvider;
    this.configProvider = configProvider;
    this.deviceIDProvider = deviceIDProvider;
    this.cookieStoreProvider = cookieStoreProvider;
    this.timeProvider = timeProvider;
    this.gsonProvider = gsonProvider;
    this.apiProvider = apiProvider;
    this.apiCrmProvider = apiCrmProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.schedulerProvider = schedulerProvider;
    this.regionsProvider = regionsProvider;
    this.categoriesProvider = categoriesProvider;
    this.premiumBadgesManagerProvider = premiumBadgesManagerProvider;
    this.sponsoredAdsManagerProvider = sponsoredAdsManagerProvider;
    this.favoritesCacheProvider = favoritesCacheProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.gsonProviderProvider = gsonProviderProvider;
    this.hintsPrefsProvider = hintsPrefsProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.adjustEventsLoggerProvider = adjustEventsLoggerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.firebaseConfigClientProvider = firebaseConfigClientProvider;
    this.chatWebsocketClientProvider = chatWebsocketClientProvider;
    this.truecallerClientProvider = truecallerClientProvider;
    this.userContentManagerProvider = userContentManagerProvider;
    this.domainsProvider = domainsProvider;
  }

  /**
   * Forwards to the constructor with the same 35 arguments in the same order, and returns the
   * result typed as the MembersInjector<JijiApp> interface rather than the concrete class.
   */
  public static MembersInjector<JijiApp> create(Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider, Provider<LifecycleManager> lifecycleManagerProvider, Provider<ILifecycleCallbacks> lifecycleTrackerProvider, Provider<IImpressionsStorage> impressionsStorageProvider, Provider<IAnalyticsManager> analyticsManagerProvider, Provider<ISessionManager> sessionManagerProvider, Provider<IEventsManager> eventsManagerProvider, Provider<IScreenViewsTracker> screenViewsTrackerProvider, Provider<IAdvertViewsTracker> viewsTrackerProvider, Provider<ConfigProvider> configProvider, Provider<IDeviceDataProvider> deviceIDProvider, Provider<ICookieStore> cookieStoreProvider, Provider<ITimeProvider> timeProvider, Provider<Gson> gsonProvider, Provider<Api> apiProvider, Provider<ApiCrm> apiCrmProvider, Provider<IApiHttpService> apiServiceProvider, Provider<IJobsScheduler> schedulerProvider, Provider<IRegionsProvider> regionsProvider, Provider<ICategoriesProvider> categoriesProvider, Provider<PremiumBadgesProvider> premiumBadgesManagerProvider, Provider<ISponsoredAdsManager> sponsoredAdsManagerProvider, Provider<IFavoritesCache<JSONObject>> favoritesCacheProvider, Provider<ProfileManager> profileManagerProvider, Provider<GsonProvider> gsonProviderProvider, Provider<HintsPrefs> hintsPrefsProvider, Provider<AppPreferences> appPreferencesProvider, Provider<UserPreferences> userPreferencesProvider, Provider<AdjustEventsLogger> adjustEventsLoggerProvider, Provider<ViewModelFactory> viewModelFactoryProvider, Provider<FirebaseConfigClient> firebaseConfigClientProvider, Provider<ChatWebSocketClient> chatWebsocketClientProvider, Provider<TruecallerClient> truecallerClientProvider, Provider<UserContentManager> userContentManagerProvider, Provider<DomainsProvider> domainsProvider) {
    return new JijiApp_MembersInjector(dispatchingAndroidInjectorProvider, lifecycleManagerProvider, lifecycleTrackerProvider, impressionsStorageProvider, analyticsManagerProvider, sessionManagerProvider, eventsManagerProvider, screenViewsTrackerProvider, viewsTrackerProvider, configProvider, deviceIDProvider, cookieStoreProvider, timeProvider, gsonProvider, apiProvider, apiCrmProvider, apiServiceProvider, schedulerProvider, regionsProvider, categoriesProvider, premiumBadgesManagerProvider, sponsoredAdsManagerProvider, favoritesCacheProvider, profileManagerProvider, gsonProviderProvider, hintsPrefsProvider, appPreferencesProvider, userPreferencesProvider, adjustEventsLoggerProvider, viewModelFactoryProvider, firebaseConfigClientProvider, chatWebsocketClientProvider, truecallerClientProvider, userContentManagerProvider, domainsProvider);
  }

  /**
   * Resolves and assigns every dependency of instance, top to bottom. Until this runs, the fields
   * it sets hold Java's default null, so it must complete before JijiApp code reads them. If a
   * provider's get() throws, the exception propagates: fields earlier in the list stay assigned
   * and every later field stays unset.
   */
  @Override
  public void injectMembers(JijiApp instance) {
    // Eager entries call get() right away, so the object is obtained during injection. For
    // example, apiProvider.get() further down means an Api already exists when injectMembers
    // returns.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectLifecycleManager(instance, lifecycleManagerProvider.get());
    injectLifecycleTracker(instance, lifecycleTrackerProvider.get());
    // DoubleCheck.lazy wraps the provider without calling it. The first Lazy.get() on
    // impressionsStorage invokes the provider once, and later calls return that cached object.
    // screenViewsTracker, viewsTracker, apiCrm, regionsProvider, categoriesProvider,
    // premiumBadgesManager, sponsoredAdsManager and hintsPrefs follow the same pattern, so their
    // construction is deferred past injection.
    injectImpressionsStorage(instance, DoubleCheck.lazy(impressionsStorageProvider));
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectEventsManager(instance, eventsManagerProvider.get());
    injectScreenViewsTracker(instance, DoubleCheck.lazy(screenViewsTrackerProvider));
    injectViewsTracker(instance, DoubleCheck.lazy(viewsTrackerProvider));
    injectConfigProvider(instance, configProvider.get());
    injectDeviceIDProvider(instance, deviceIDProvider.get());
    injectCookieStore(instance, cookieStoreProvider.get());
    injectTimeProvider(instance, timeProvider.get());
    injectGson(instance, gsonProvider.get());
    injectApi(instance, apiProvider.get());
    // apiCrm is deferred while api on the line above is built eagerly. An ApiCrm is therefore
    // obtained only if JijiApp actually calls apiCrm.get().
    injectApiCrm(instance, DoubleCheck.lazy(apiCrmProvider));
    injectApiService(instance, apiServiceProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectRegionsProvider(instance, DoubleCheck.lazy(regionsProvider));
    injectCategoriesProvider(instance, DoubleCheck.lazy(categoriesProvider));
    injectPremiumBadgesManager(instance, DoubleCheck.lazy(premiumBadgesManagerProvider));
    injectSponsoredAdsManager(instance, DoubleCheck.lazy(sponsoredAdsManagerProvider));
    injectFavoritesCache(instance, favoritesCacheProvider.get());
    injectProfileManager(instance, profileManagerProvider.get());
    injectGsonProvider(instance, gsonProviderProvider.get());
    injectHintsPrefs(instance, DoubleCheck.lazy(hintsPrefsProvider));
    injectAppPreferences(instance, appPreferencesProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectAdjustEventsLogger(instance, adjustEventsLoggerProvider.get());
    // viewModelFactory is resolved eagerly, as are the Firebase, chat, Truecaller, user-content
    // and domains dependencies on the lines below. Their construction cost is paid inside
    // injectMembers, before it returns.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFirebaseConfigClient(instance, firebaseConfigClientProvider.get());
    injectChatWebsocketClient(instance, chatWebsocketClientProvider.get());
    injectTruecallerClient(instance, truecallerClientProvider.get());
    injectUserContentManager(instance, userContentManagerProvider.get());
    // The DomainsProvider is stored under the field name domains, not domainsProvider, so the
    // matching setter is injectDomains.
    injectDomains(instance, domainsProvider.get());
  }

  /**
   * Each static inject method performs exactly one field write with no null check, so passing null
   * simply stores null. Being public and static, they let other code set a single dependency
   * without running the whole injector. They also need the target fields on JijiApp to be
   * accessible from this package.
   */
  public static void injectDispatchingAndroidInjector(JijiApp instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectLifecycleManager(JijiApp instance, LifecycleManager lifecycleManager) {
    instance.lifecycleManager = lifecycleManager;
  }

  public static void injectLifecycleTracker(JijiApp instance,
      ILifecycleCallbacks lifecycleTracker) {
    instance.lifecycleTracker = lifecycleTracker;
  }

  /**
   * Takes the Lazy itself, not the resolved object, so the JijiApp field must be declared as
   * Lazy<IImpressionsStorage>. The same holds for every setter here whose parameter is a Lazy.
   */
  public static void injectImpressionsStorage(JijiApp instance,
      Lazy<IImpressionsStorage> impressionsStorage) {
    instance.impressionsStorage = impressionsStorage;
  }

  public static void injectAnalyticsManager(JijiApp instance,
      IAnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectSessionManager(JijiApp instance, ISessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectEventsManager(JijiApp instance, IEventsManager eventsManager) {
    instance.eventsManager = eventsManager;
  }

  public static void injectScreenViewsTracker(JijiApp instance,
      Lazy<IScreenViewsTracker> screenViewsTracker) {
    instance.screenViewsTracker = screenViewsTracker;
  }

  public static void injectViewsTracker(JijiApp instance,
      Lazy<IAdvertViewsTracker> viewsTracker) {
    instance.viewsTracker = viewsTracker;
  }

  public static void injectConfigProvider(JijiApp instance, ConfigProvider configProvider) {
    instance.configProvider = configProvider;
  }

  public static void injectDeviceIDProvider(JijiApp instance,
      IDeviceDataProvider deviceIDProvider) {
    instance.deviceIDProvider = deviceIDProvider;
  }

  public static void injectCookieStore(JijiApp instance, ICookieStore cookieStore) {
    instance.cookieStore = cookieStore;
  }

  public static void injectTimeProvider(JijiApp instance, ITimeProvider timeProvider) {
    instance.timeProvider = timeProvider;
  }

  public static void injectGson(JijiApp instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApi(JijiApp instance, Api api) {
    instance.api = api;
  }

  public static void injectApiCrm(JijiApp instance, Lazy<ApiCrm> apiCrm) {
    instance.apiCrm = apiCrm;
  }

  public static void injectApiService(JijiApp instance, IApiHttpService apiService) {
    instance.apiService = apiService;
  }

  public static void injectScheduler(JijiApp instance, IJobsScheduler scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectRegionsProvider(JijiApp instance,
      Lazy<IRegionsProvider> regionsProvider) {
    instance.regionsProvider = regionsProvider;
  }

  public static void injectCategoriesProvider(JijiApp instance,
      Lazy<ICategoriesProvider> categoriesProvider) {
    instance.categoriesProvider = categoriesProvider;
  }

  public static void injectPremiumBadgesManager(JijiApp instance,
      Lazy<PremiumBadgesProvider> premiumBadgesManager) {
    instance.premiumBadgesManager = premiumBadgesManager;
  }

  public static void injectSponsoredAdsManager(JijiApp instance,
      Lazy<ISponsoredAdsManager> sponsoredAdsManager) {
    instance.sponsoredAdsManager = sponsoredAdsManager;
  }

  public static void injectFavoritesCache(JijiApp instance,
      IFavoritesCache<JSONObject> favoritesCache) {
    instance.favoritesCache = favoritesCache;
  }

  public static void injectProfileManager(JijiApp instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  /**
   * Stores the GsonProvider object. The plain Gson instance reaches the app separately, through
   * injectGson.
   */
  public static void injectGsonProvider(JijiApp instance, GsonProvider gsonProvider) {
    instance.gsonProvider = gsonProvider;
  }

  public static void injectHintsPrefs(JijiApp instance, Lazy<HintsPrefs> hintsPrefs) {
    instance.hintsPrefs = hintsPrefs;
  }

  public static void injectAppPreferences(JijiApp instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectUserPreferences(JijiApp instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectAdjustEventsLogger(JijiApp instance,
      AdjustEventsLogger adjustEventsLogger) {
    instance.adjustEventsLogger = adjustEventsLogger;
  }

  public static void injectViewModelFactory(JijiApp instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFirebaseConfigClient(JijiApp instance,
      FirebaseConfigClient firebaseConfigClient) {
    instance.firebaseConfigClient = firebaseConfigClient;
  }

  public static void injectChatWebsocketClient(JijiApp instance,
      ChatWebSocketClient chatWebsocketClient) {
    instance.chatWebsocketClient = chatWebsocketClient;
  }

  public static void injectTruecallerClient(JijiApp instance,
      TruecallerClient truecallerClient) {
    instance.truecallerClient = truecallerClient;
  }

  public static void injectUserContentManager(JijiApp instance,
      UserContentManager userContentManager) {
    instance.userContentManager = userContentManager;
  }

  /**
   * This is the last setter in the order injectMembers uses. Adding a dependency means keeping
   * five places in step: a field, a constructor and create parameter, an injectMembers line and a
   * setter like this one.
   */
  public static void injectDomains(JijiApp instance, DomainsProvider domains) {
    instance.domains = domains;
  }
}

/*
 * Bootstraps the whole Android process: third-party SDKs are started, the Dagger component is
 * built and injected into this object, and lifecycle and session observers are wired up before any
 * activity runs. onCreate drives the order: first initDependencies, then onApplicationCreated,
 * then the time zone, preference migration, a slow-start report and the night-mode choice. Other
 * code reaches the injected singletons through the static app() accessor and the getters, several
 * of which unwrap Dagger Lazy handles so that the object is built only on first use. The component
 * also serves as the Android injector and supplies the WorkManager configuration.
 */
package ng.jiji.app;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.work.Configuration;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import dagger.Lazy;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import io.intercom.android.sdk.Intercom;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import kotlin.Unit;

import ng.jiji.analytics.IAnalyticsManager;
import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.analytics.impressions.IImpressionsStorage;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.DummyCookieStore;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.client.FirebaseConfigClient;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.NotificationPrefs;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.config.PrefsMigration;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.config.identity.IDeviceDataProvider;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.di.AppComponent;
import ng.jiji.app.di.DaggerAppComponent;
import ng.jiji.app.helper.LocaleHelper;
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
import ng.jiji.app.storage.managers.CategoriesDBUpdateManager;
import ng.jiji.app.storage.managers.IDBUpdateManager;
import ng.jiji.app.storage.managers.RegionsDBUpdateManager;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.app.trackers.IScreenViewsTracker;
import ng.jiji.app.trackers.adjust.AdjustEventsLogger;
import ng.jiji.appbadge.AppBadgeManager;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.regions.providers.IRegionsProvider;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.common.Holder;
import ng.jiji.utils.lifecycle.AppState;
import ng.jiji.utils.lifecycle.ILifecycleCallbacks;
import ng.jiji.utils.lifecycle.LifecycleManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JijiApp extends Application implements HasAndroidInjector, Configuration.Provider {
  
  /**
   * Process-wide slot for the single instance, read through app().
   */
  private static final Holder<JijiApp> appHolder = new Holder<>();
  
  /**
   * Built on first call to getDBUpdateManagers and reused afterwards.
   */
  private List<IDBUpdateManager> dbUpdateManagers;
  
  /**
   * Dagger Component for the application
   */
  private AppComponent appComponent;
  @Inject
  DispatchingAndroidInjector<Object> dispatchingAndroidInjector;
  
  @Inject
  IAnalyticsManager        analyticsManager;
  @Inject
  AdjustEventsLogger       adjustEventsLogger;
  @Inject
  IEventsManager           eventsManager;
  @Inject
  ViewModelFactory         viewModelFactory;
  @Inject
  GsonProvider             gsonProvider;
  @Inject
  Gson                     gson;
  @Inject
  DomainsProvider          domains;
  @Inject
  IApiHttpService          apiService;
  @Inject
  ICookieStore             cookieStore;
  @Inject
  ITimeProvider            timeProvider;
  @Inject
  IDeviceDataProvider      deviceIDProvider;
  @Inject
  ILifecycleCallbacks      lifecycleTracker;
  @Inject
  LifecycleManager         lifecycleManager;
  @Inject
  ISessionManager          sessionManager;
  @Inject
  Api                      api;
  @Inject
  Lazy<ApiCrm>             apiCrm;
  @Inject
  IJobsScheduler           scheduler;
  @Inject
  ConfigProvider           configProvider;
  @Inject
  UserPreferences          userPreferences;
  @Inject
  IFavoritesCache<JSONObject>
                           favoritesCache;
  @Inject
  Lazy<IImpressionsStorage>
                           impressionsStorage;
  @Inject
  Lazy<IScreenViewsTracker>
                           screenViewsTracker;
  @Inject
  Lazy<IAdvertViewsTracker>
                           viewsTracker;
  @Inject
  Lazy<IRegionsProvider>   regionsProvider;
  @Inject
  Lazy<ICategoriesProvider>
                           categoriesProvider;
  @Inject
  Lazy<ISponsoredAdsManager>
                           sponsoredAdsManager;
  @Inject
  Lazy<PremiumBadgesProvider>
                           premiumBadgesManager;
  @Inject
  Lazy<HintsPrefs>         hintsPrefs;

  @Inject
  ChatWebSocketClient           chatWebsocketClient;
  @Inject
  TruecallerClient              truecallerClient;
  @Inject
  FirebaseConfigClient          firebaseConfigClient;

  @Inject
  AppPreferences           appPreferences;

  @Inject
  ProfileManager           profileManager;

  @Inject
  UserContentManager       userContentManager;
  
  public JijiApp() {
    // The slot is filled before onCreate, so app() already works early, but every @Inject field
    // stays null until initDaggerAppComponent has run.
    appHolder.set(this);
  }
  
  public static JijiApp app() {
    return appHolder.get();
  }
  
  @Override
  public void onCreate() {
    super.onCreate();
    appHolder.set(this);
    long tStart = System.currentTimeMillis();
    // Injection happens inside here, so every later step that touches an injected field must come
    // after this call.
    initDependencies();
    long tDaggerInit = System.currentTimeMillis();
    onApplicationCreated();
    try {
      // The zone ID comes from the injected config, and any failure is printed and ignored so that
      // startup goes on with the device zone.
      TimeZone.setDefault(TimeZone.getTimeZone(getConfigProvider().getPrefs().getCountryTimeZone()));
    } catch (Exception e) {
      e.printStackTrace();
    }
    PrefsMigration.Companion.migrateIfNeed(this);
    long tEnd = System.currentTimeMillis();
    long initDelay = tEnd - tStart;
    // Startup is only reported when it is slow, for example 12000 ms gives a non-fatal event with
    // the message "App init - 12000ms", while 9000 ms logs nothing.
    if (initDelay > 10_000L) {
      eventsManager.log(new Event.NonFatal(new RuntimeException("App init - " + initDelay + "ms")));
    }
     // The default -1 matches neither branch, so the system night-mode default is kept; only a
     // stored value equal to MODE_NIGHT_YES or to 1 is passed on.
     int TEST_MODE = appPreferences.restoreInteger("dark_mode", -1);
    if (TEST_MODE == AppCompatDelegate.MODE_NIGHT_YES) {
      AppCompatDelegate.setDefaultNightMode(TEST_MODE);
    } else if (TEST_MODE == 1){
      AppCompatDelegate.setDefaultNightMode(TEST_MODE);
    }

  }

  /**
   * SDK setup runs first, then the component is built, and only after that are the injected
   * lifecycle, session and logging objects used.
   */
  private void initDependencies() {
    FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
    FirebaseApp.initializeApp(this);

    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

    AppBadgeManager.init(getApplicationContext(), Prefs.settings(), "unread_messages_count");
    try {
      // The JDK-wide handler accepts no cookies, so java.net connections keep none; a failure here
      // is printed and startup continues.
      CookieHandler.setDefault(new CookieManager(new DummyCookieStore(), CookiePolicy.ACCEPT_NONE));
    } catch (Exception e) {
      e.printStackTrace();
    }
    initDaggerAppComponent();
    // lifecycleManager is only available after injection, which is why registration follows
    // initDaggerAppComponent.
    registerActivityLifecycleCallbacks(lifecycleManager);
    lifecycleManager.addObserver(lifecycleTracker);
    // Every new session reported by the session manager produces one NewSession analytics event.
    sessionManager.addObserver((sm, timestamp) -> eventsManager.log(Event.NewSession.INSTANCE));

    // Every new session also triggers a remote-config fetch, and the domain and tags it returns
    // replace those held by DomainsProvider. The lambda returns Unit.INSTANCE because the callback
    // is a Kotlin function type.
    sessionManager.addObserver((sm, timestamp) -> firebaseConfigClient.fetchRemoteDomains((domain, tags) -> {
      domains.applyRemoteDomains(domain,tags);
      return Unit.INSTANCE;
    }));

    adjustEventsLogger.init(this);

    EventBus.builder()
            .installDefaultEventBus();
    Intercom.initialize(this, "android_sdk-YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID");

    MobileAds.initialize(this);
  }
  
  /**
   * Builds a new component and injects it into this object. Calling it again replaces every
   * injected field with objects from the new graph.
   */
  public void initDaggerAppComponent() {
    appComponent = DaggerAppComponent.builder()
                                     .application(this)
                                     .build();
    appComponent.inject(this);
  }
  
  
  /**
   * Needs injection to be finished, because lifecycleManager is used here.
   */
  private void onApplicationCreated() {
    lifecycleManager.onApplicationCreated();
    dismissAllNotificationsOnAppUpdate();
  }

  /**
   * Removes all the notifications once after the application is updated
   */
  private void dismissAllNotificationsOnAppUpdate() {
    try {
      SharedPreferences prefs = NotificationPrefs.prefs(this);
      int version = prefs.getInt("app_version", 0);
      if (version < 1400195) {
        prefs.edit().putInt("app_version", 1400195).apply();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
          manager.cancelAll();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void attachBaseContext(Context base) { 
    // The base context gets the locale before it is attached, and MultiDex is installed only
    // afterwards because it needs the attached context.
    super.attachBaseContext(LocaleHelper.INSTANCE.setLocale(base));
    MultiDex.install(this);
  }
  
  
  @Override
  public void onTerminate() {
    super.onTerminate();
    // Lets the lifecycle manager react after the framework's own handling.
    lifecycleManager.onApplicationTerminate();
  }
  
  public ApiCrm getApiCrm() {
    return apiCrm.get();
  }


  /**
   * Whatever state the lifecycle manager has tracked from the callbacks registered in
   * initDependencies.
   */
  public AppState getCurrentApplicationState() {
    return this.lifecycleManager.getState();
  }
  
  public boolean isActive() {
    // True only in the FOREGROUND state, and false for every other state.
    return getCurrentApplicationState() == AppState.FOREGROUND;
  }
  
  @Override
  public void onLowMemory() {
    // The low-memory signal is reported to Crashlytics as a non-fatal exception, and a garbage
    // collection is requested before the framework handles it.
    RuntimeException e = new RuntimeException("Low memory");
    FirebaseCrashlytics.getInstance().recordException(e);
    System.gc();
    super.onLowMemory();
  }

  public IDeviceIDProvider getDeviceIDProvider() {
    // Hands back the same device data provider object, typed as the narrower ID interface.
    return getDeviceDataProvider();
  }
  
  public IImpressionsStorage getImpressionsStorage() {
    // Each Lazy creates its object on the first get() and returns that same object on later calls.
    return impressionsStorage.get();
  }
  
  public IScreenViewsTracker getGlobalScreenViewsTracker() {
    return screenViewsTracker.get();
  }
  
  public IAdvertViewsTracker getGlobalViewsTracker() {
    return viewsTracker.get();
  }

  public IRegionsProvider getRegionsProvider() {
    return regionsProvider.get();
  }
  
  public ICategoriesProvider getCategoriesProvider() {
    return categoriesProvider.get();
  }
  
  public ISponsoredAdsManager getSponsoredAdsManager() {
    return sponsoredAdsManager.get();
  }
  
  public PremiumBadgesProvider getPremiumBadgeManager() {
    return premiumBadgesManager.get();
  }
  
  public HintsPrefs getHintsPrefs() {
    return hintsPrefs.get();
  }
  
  /**
   * On the first call two update managers are created in a fixed order, categories then regions,
   * and later calls return that same list.
   */
  public List<IDBUpdateManager> getDBUpdateManagers() {
    if (dbUpdateManagers == null) {
      dbUpdateManagers = Lists.newArrayList(
              new CategoriesDBUpdateManager(),
              new RegionsDBUpdateManager()
      );
    }
    return dbUpdateManagers;
  }
  
  @Override
  public Configuration getWorkManagerConfiguration() {
    // WorkManager builds itself on demand from this provider, and any error during its setup is
    // logged as a non-fatal event instead of being thrown.
    return new Configuration.Builder()
        .setInitializationExceptionHandler(e -> {
          eventsManager.log(new Event.NonFatal(e));
        })
        .build();
  }

  /**
   * @return The Android injector from the component.
   */
  @Override
  public AndroidInjector<Object> androidInjector() {
    // Activities and other Android components are injected through this dispatcher, which is set
    // during initDaggerAppComponent.
    return dispatchingAndroidInjector;
  }

  public ProfileManager getProfileManager() {
    return profileManager;
  }

  public IAnalyticsManager getAnalyticsManager() {
    return analyticsManager;
  }

  public Api getApi() {
    return api;
  }

  public IApiHttpService getApiService() {
    return apiService;
  }

  public AppPreferences getAppPreferences() {
    return appPreferences;
  }

  public ChatWebSocketClient getChatWebsocketClient() {
    return chatWebsocketClient;
  }

  public ConfigProvider getConfigProvider() {
    return configProvider;
  }

  public ICookieStore getCookieStore() {
    return cookieStore;
  }

  public IDeviceDataProvider getDeviceDataProvider() {
    return deviceIDProvider;
  }

  public DomainsProvider getDomains() {
    return domains;
  }

  public IEventsManager getEventsManager() {
    return eventsManager;
  }

  public IFavoritesCache<JSONObject> getFavoritesCache() {
    return favoritesCache;
  }

  @Deprecated
  public Gson getGson() {
    return gson;
  }

  @Deprecated
  public GsonProvider getGsonProvider() {
    return gsonProvider;
  }

  public IJobsScheduler getScheduler() {
    return scheduler;
  }

  public ISessionManager getSessionManager() {
    return sessionManager;
  }

  public ITimeProvider getTimeProvider() {
    return timeProvider;
  }

  public TruecallerClient getTruecallerClient() {
    return truecallerClient;
  }

  public UserPreferences getUserPreferences() {
    return userPreferences;
  }

  public ViewModelFactory getViewModelFactory() {
    return viewModelFactory;
  }

  public UserContentManager userContentManager() {
    return userContentManager;
  }

}

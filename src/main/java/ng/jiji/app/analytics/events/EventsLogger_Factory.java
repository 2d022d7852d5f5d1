/*
 * Builds EventsLogger objects for Dagger from eight providers: the cookie store, the
 * AppEventsLogger, FirebaseAnalytics and AdjustEventsLogger instances, categories, config, the API
 * and the session manager. get() resolves all eight eagerly, one provider call each. It hands the
 * values to newInstance(), which calls the EventsLogger constructor in the same argument order.
 * create() is the static entry that wraps a set of providers in a new factory.
 */
package ng.jiji.app.analytics.events;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.net.cookies.ICookieStore;
import ng.jiji.app.sessions.ISessionManager;
import ng.jiji.app.trackers.adjust.AdjustEventsLogger;
import ng.jiji.categories.providers.ICategoriesProvider;

public final class EventsLogger_Factory implements Factory<EventsLogger> {
  /**
   * Each field keeps its provider until get() and no value is cached here, so the scope of each
   * binding decides whether get() receives shared or new dependencies.
   */
  private final Provider<ICookieStore> cookieStoreProvider;

  private final Provider<AppEventsLogger> fbLoggerProvider;

  private final Provider<FirebaseAnalytics> firebaseLoggerProvider;

  private final Provider<AdjustEventsLogger> adjustLoggerProvider;

  private final Provider<ICategoriesProvider> categoriesProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ISessionManager> sessionManagerProvider;

  /**
   * The constructor only stores the providers and calls none of them.
   */
  public EventsLogger_Factory(Provider<ICookieStore> cookieStoreProvider,
      Provider<AppEventsLogger> fbLoggerProvider, Provider<FirebaseAnalytics> firebaseLoggerProvider,
      Provider<AdjustEventsLogger> adjustLoggerProvider,
      Provider<ICategoriesProvider> categoriesProvider, Provider<ConfigProvider> configProvider,
      Provider<Api> apiProvider, Provider<ISessionManager> sessionManagerProvider) {
    this.cookieStoreProvider = cookieStoreProvider;
    this.fbLoggerProvider = fbLoggerProvider;
    this.firebaseLoggerProvider = firebaseLoggerProvider;
    this.adjustLoggerProvider = adjustLoggerProvider;
    this.categoriesProvider = categoriesProvider;
    this.configProvider = configProvider;
    this.apiProvider = apiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public EventsLogger get() {
    // Unlike EventTracker_Factory, no dependency is wrapped in Lazy here, so building a logger
    // immediately builds or fetches every one of its eight dependencies.
    return newInstance(cookieStoreProvider.get(), fbLoggerProvider.get(), firebaseLoggerProvider.get(), adjustLoggerProvider.get(), categoriesProvider.get(), configProvider.get(), apiProvider.get(), sessionManagerProvider.get());
  }

  public static EventsLogger_Factory create(Provider<ICookieStore> cookieStoreProvider,
      Provider<AppEventsLogger> fbLoggerProvider, Provider<FirebaseAnalytics> firebaseLoggerProvider,
      Provider<AdjustEventsLogger> adjustLoggerProvider,
      Provider<ICategoriesProvider> categoriesProvider, Provider<ConfigProvider> configProvider,
      Provider<Api> apiProvider, Provider<ISessionManager> sessionManagerProvider) {
    return new EventsLogger_Factory(cookieStoreProvider, fbLoggerProvider, firebaseLoggerProvider, adjustLoggerProvider, categoriesProvider, configProvider, apiProvider, sessionManagerProvider);
  }

  public static EventsLogger newInstance(ICookieStore cookieStore, AppEventsLogger fbLogger,
      FirebaseAnalytics firebaseLogger, AdjustEventsLogger adjustLogger,
      ICategoriesProvider categoriesProvider, ConfigProvider configProvider, Api api,
      ISessionManager sessionManager) {
    return new EventsLogger(cookieStore, fbLogger, firebaseLogger, adjustLogger, categoriesProvider, configProvider, api, sessionManager);
  }
}

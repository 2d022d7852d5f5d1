/*
 * Builds EventTracker objects for Dagger from six providers. get() asks the context, session
 * manager, device ID, API and user-defaults providers for a value on every call. The events logger
 * is instead passed wrapped by DoubleCheck.lazy, so it is only requested when the tracker first
 * uses it. create() wraps a set of providers in a new factory, and newInstance() builds a tracker
 * from values already resolved.
 */
package ng.jiji.app.analytics.events;

import android.content.Context;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.uploaders.IUserDefaultsProvider;
import ng.jiji.app.api.Api;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.sessions.ISessionManager;

public final class EventTracker_Factory implements Factory<EventTracker> {
  /**
   * Providers are held rather than values, so nothing is resolved until get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ISessionManager> sessionManagerProvider;

  private final Provider<IDeviceIDProvider> deviceProvider;

  private final Provider<EventsLogger> eventsLoggerProvider;

  private final Provider<Api> apiProvider;

  private final Provider<IUserDefaultsProvider> userDefaultsProvider;

  public EventTracker_Factory(Provider<Context> contextProvider,
      Provider<ISessionManager> sessionManagerProvider,
      Provider<IDeviceIDProvider> deviceProvider, Provider<EventsLogger> eventsLoggerProvider,
      Provider<Api> apiProvider, Provider<IUserDefaultsProvider> userDefaultsProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.deviceProvider = deviceProvider;
    this.eventsLoggerProvider = eventsLoggerProvider;
    this.apiProvider = apiProvider;
    this.userDefaultsProvider = userDefaultsProvider;
  }

  @Override
  public EventTracker get() {
    // Each call makes a fresh Lazy, which calls the logger provider at most once, on its own first
    // get(), and returns that same logger afterwards.
    return newInstance(contextProvider.get(), sessionManagerProvider.get(), deviceProvider.get(), DoubleCheck.lazy(eventsLoggerProvider), apiProvider.get(), userDefaultsProvider.get());
  }

  public static EventTracker_Factory create(Provider<Context> contextProvider,
      Provider<ISessionManager> sessionManagerProvider,
      Provider<IDeviceIDProvider> deviceProvider, Provider<EventsLogger> eventsLoggerProvider,
      Provider<Api> apiProvider, Provider<IUserDefaultsProvider> userDefaultsProvider) {
    return new EventTracker_Factory(contextProvider, sessionManagerProvider, deviceProvider, eventsLoggerProvider, apiProvider, userDefaultsProvider);
  }

  public static EventTracker newInstance(Context context, ISessionManager sessionManager,
      IDeviceIDProvider deviceProvider, Lazy<EventsLogger> eventsLoggerLazy, Api api,
      IUserDefaultsProvider userDefaultsProvider) {
    return new EventTracker(context, sessionManager, deviceProvider, eventsLoggerLazy, api, userDefaultsProvider);
  }
}

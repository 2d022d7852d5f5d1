/*
 * Builds LifecycleTracker objects from an events manager and a session manager supplied by two
 * Providers. create and the constructor only store the providers. get() resolves both and passes
 * them to newInstance, which calls the constructor, so each get() yields a fresh LifecycleTracker.
 */
package ng.jiji.app;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.sessions.ISessionManager;

public final class LifecycleTracker_Factory implements Factory<LifecycleTracker> {
  private final Provider<IEventsManager> eventsManagerProvider;

  private final Provider<ISessionManager> sessionManagerProvider;

  public LifecycleTracker_Factory(Provider<IEventsManager> eventsManagerProvider,
      Provider<ISessionManager> sessionManagerProvider) {
    this.eventsManagerProvider = eventsManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public LifecycleTracker get() {
    return newInstance(eventsManagerProvider.get(), sessionManagerProvider.get());
  }

  public static LifecycleTracker_Factory create(
      Provider<IEventsManager> eventsManagerProvider,
      Provider<ISessionManager> sessionManagerProvider) {
    return new LifecycleTracker_Factory(eventsManagerProvider, sessionManagerProvider);
  }

  /**
   * Arguments go to the constructor in this order: events manager first, session manager second.
   */
  public static LifecycleTracker newInstance(IEventsManager eventsManager,
      ISessionManager sessionManager) {
    return new LifecycleTracker(eventsManager, sessionManager);
  }
}

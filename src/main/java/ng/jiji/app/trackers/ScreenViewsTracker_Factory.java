/*
 * Builds ScreenViewsTracker objects for dependency injection. get() takes the current EventTracker
 * and ISessionManager from the two providers and builds a new tracker on every call. create()
 * wraps the providers in a factory, and newInstance() calls the constructor directly with ready
 * values.
 */
package ng.jiji.app.trackers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.sessions.ISessionManager;

public final class ScreenViewsTracker_Factory implements Factory<ScreenViewsTracker> {
  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<ISessionManager> sessionManagerProvider;

  public ScreenViewsTracker_Factory(Provider<EventTracker> eventTrackerProvider, Provider<ISessionManager> sessionManagerProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ScreenViewsTracker get() {
    // Each call builds a new tracker, and each new tracker adds one more session observer to the
    // manager it is given.
    return newInstance(eventTrackerProvider.get(), sessionManagerProvider.get());
  }

  public static ScreenViewsTracker_Factory create(Provider<EventTracker> eventTrackerProvider, Provider<ISessionManager> sessionManagerProvider) {
    return new ScreenViewsTracker_Factory(eventTrackerProvider, sessionManagerProvider);
  }

  public static ScreenViewsTracker newInstance(EventTracker eventTracker, ISessionManager sessionManager) {
    return new ScreenViewsTracker(eventTracker, sessionManager);
  }
}

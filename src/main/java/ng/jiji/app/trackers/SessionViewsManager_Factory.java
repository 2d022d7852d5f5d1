/*
 * Builds SessionViewsManager objects for dependency injection. get() takes the current
 * ISessionManager from the provider and builds a new manager on every call; create() and
 * newInstance() build the factory or the object directly.
 */
package ng.jiji.app.trackers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.sessions.ISessionManager;

public final class SessionViewsManager_Factory implements Factory<SessionViewsManager> {
  private final Provider<ISessionManager> sessionManagerProvider;

  public SessionViewsManager_Factory(Provider<ISessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public SessionViewsManager get() {
    // Each new manager adds its own observer to the session manager it receives.
    return newInstance(sessionManagerProvider.get());
  }

  public static SessionViewsManager_Factory create(Provider<ISessionManager> sessionManagerProvider) {
    return new SessionViewsManager_Factory(sessionManagerProvider);
  }

  public static SessionViewsManager newInstance(ISessionManager sessionManager) {
    return new SessionViewsManager(sessionManager);
  }
}

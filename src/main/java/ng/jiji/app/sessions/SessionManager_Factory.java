/*
 * Dagger factory for SessionManager. Each get() call takes the Application from the provider and
 * builds a new SessionManager, which registers its own lifecycle callbacks.
 */
package ng.jiji.app.sessions;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<Application> applicationProvider;

  public SessionManager_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SessionManager get() {
    return newInstance(applicationProvider.get());
  }

  public static SessionManager_Factory create(Provider<Application> applicationProvider) {
    return new SessionManager_Factory(applicationProvider);
  }

  public static SessionManager newInstance(Application application) {
    return new SessionManager(application);
  }
}

/*
 * Supplies JobsManager instances: get() takes a Context from its provider and constructs a new
 * JobsManager on each call. The factory itself keeps no instance.
 */
package ng.jiji.app.service.alarms;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobsManager_Factory implements Factory<JobsManager> {
  private final Provider<Context> contextProvider;

  public JobsManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public JobsManager get() {
    return newInstance(contextProvider.get());
  }

  public static JobsManager_Factory create(Provider<Context> contextProvider) {
    return new JobsManager_Factory(contextProvider);
  }

  public static JobsManager newInstance(Context context) {
    return new JobsManager(context);
  }
}

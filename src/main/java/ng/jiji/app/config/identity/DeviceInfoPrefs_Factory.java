/*
 * Builds DeviceInfoPrefs for Dagger: get asks the provider for a Context on every call and returns
 * a new object each time, which keeps only the application context of what it receives.
 */
package ng.jiji.app.config.identity;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoPrefs_Factory implements Factory<DeviceInfoPrefs> {
  private final Provider<Context> contextProvider;

  public DeviceInfoPrefs_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfoPrefs get() {
    return newInstance(contextProvider.get());
  }

  public static DeviceInfoPrefs_Factory create(Provider<Context> contextProvider) {
    return new DeviceInfoPrefs_Factory(contextProvider);
  }

  public static DeviceInfoPrefs newInstance(Context context) {
    return new DeviceInfoPrefs(context);
  }
}

/*
 * Builds HintsPrefs objects from a Context provider: get() takes a context each call and calls the
 * constructor, so every call makes a new instance.
 */
package ng.jiji.app.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HintsPrefs_Factory implements Factory<HintsPrefs> {
  private final Provider<Context> contextProvider;

  public HintsPrefs_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HintsPrefs get() {
    return newInstance(contextProvider.get());
  }

  public static HintsPrefs_Factory create(Provider<Context> contextProvider) {
    return new HintsPrefs_Factory(contextProvider);
  }

  public static HintsPrefs newInstance(Context context) {
    return new HintsPrefs(context);
  }
}

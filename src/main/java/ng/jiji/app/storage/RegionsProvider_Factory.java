/*
 * Dagger factory for RegionsProvider: get() asks the Context provider for a value on each call and
 * builds a new RegionsProvider from it, and this factory keeps no instance.
 */
package ng.jiji.app.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegionsProvider_Factory implements Factory<RegionsProvider> {
  private final Provider<Context> contextProvider;

  public RegionsProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RegionsProvider get() {
    return newInstance(contextProvider.get());
  }

  public static RegionsProvider_Factory create(Provider<Context> contextProvider) {
    return new RegionsProvider_Factory(contextProvider);
  }

  public static RegionsProvider newInstance(Context context) {
    return new RegionsProvider(context);
  }
}

/*
 * Builds a ContextUtilsProvider from the Context its provider supplies. get() asks that provider
 * again and makes a new instance on each call.
 */
package ng.jiji.app.provider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextUtilsProvider_Factory implements Factory<ContextUtilsProvider> {
  private final Provider<Context> contextProvider;

  public ContextUtilsProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextUtilsProvider get() {
    return newInstance(contextProvider.get());
  }

  public static ContextUtilsProvider_Factory create(Provider<Context> contextProvider) {
    return new ContextUtilsProvider_Factory(contextProvider);
  }

  /**
   * Takes the Context directly, with no provider lookup.
   */
  public static ContextUtilsProvider newInstance(Context context) {
    return new ContextUtilsProvider(context);
  }
}

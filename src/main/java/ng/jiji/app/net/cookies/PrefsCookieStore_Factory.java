/*
 * Dagger factory for PrefsCookieStore. Each get() reads the context provider and builds a new
 * store around that context. create() wraps a provider, and newInstance() builds a store from a
 * context directly.
 */
package ng.jiji.app.net.cookies;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefsCookieStore_Factory implements Factory<PrefsCookieStore> {
  private final Provider<Context> contextProvider;

  public PrefsCookieStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefsCookieStore get() {
    return newInstance(contextProvider.get());
  }

  public static PrefsCookieStore_Factory create(Provider<Context> contextProvider) {
    return new PrefsCookieStore_Factory(contextProvider);
  }

  public static PrefsCookieStore newInstance(Context context) {
    return new PrefsCookieStore(context);
  }
}

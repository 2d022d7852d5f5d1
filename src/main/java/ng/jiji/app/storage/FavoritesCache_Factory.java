/*
 * Supplies FavoritesCache objects through Dagger's Factory interface; each get() call takes the
 * current Context from the held provider and builds a new FavoritesCache with it.
 */
package ng.jiji.app.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesCache_Factory implements Factory<FavoritesCache> {
  private final Provider<Context> appContextProvider;

  public FavoritesCache_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public FavoritesCache get() {
    return newInstance(appContextProvider.get());
  }

  public static FavoritesCache_Factory create(Provider<Context> appContextProvider) {
    return new FavoritesCache_Factory(appContextProvider);
  }

  /**
   * Builds straight from a Context without going through a provider; get() goes through this
   * method, so the construction is written in one place.
   */
  public static FavoritesCache newInstance(Context appContext) {
    return new FavoritesCache(appContext);
  }
}

/*
 * Supplies CategoriesProvider objects through Dagger's Factory interface; each get() call takes
 * the current Context from the held provider and builds a new CategoriesProvider with it.
 */
package ng.jiji.app.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoriesProvider_Factory implements Factory<CategoriesProvider> {
  private final Provider<Context> contextProvider;

  public CategoriesProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CategoriesProvider get() {
    return newInstance(contextProvider.get());
  }

  public static CategoriesProvider_Factory create(Provider<Context> contextProvider) {
    return new CategoriesProvider_Factory(contextProvider);
  }

  /**
   * Builds straight from a Context without going through a provider; get() goes through this
   * method, so the construction is written in one place.
   */
  public static CategoriesProvider newInstance(Context context) {
    return new CategoriesProvider(context);
  }
}

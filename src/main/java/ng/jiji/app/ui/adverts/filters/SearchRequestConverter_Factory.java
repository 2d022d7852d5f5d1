/*
 * Supplies SearchRequestConverter for injection. create() returns one shared factory from a nested
 * holder class, and each get() or newInstance() builds a new converter.
 */
package ng.jiji.app.ui.adverts.filters;

import dagger.internal.Factory;

public final class SearchRequestConverter_Factory implements Factory<SearchRequestConverter> {
  @Override
  public SearchRequestConverter get() {
    return newInstance();
  }

  public static SearchRequestConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchRequestConverter newInstance() {
    return new SearchRequestConverter();
  }

  private static final class InstanceHolder {
    private static final SearchRequestConverter_Factory INSTANCE = new SearchRequestConverter_Factory();
  }
}

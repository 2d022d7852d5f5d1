/*
 * Dagger factory for FbVideoViewModel, which has no dependencies; create() hands out one shared
 * factory from InstanceHolder, while get() builds a fresh view model each call.
 */
package ng.jiji.app.pages.fb;

import dagger.internal.Factory;

public final class FbVideoViewModel_Factory implements Factory<FbVideoViewModel> {
  @Override
  public FbVideoViewModel get() {
    return newInstance();
  }

  public static FbVideoViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FbVideoViewModel newInstance() {
    return new FbVideoViewModel();
  }

  /**
   * The nested holder creates the shared factory only when create() first touches it.
   */
  private static final class InstanceHolder {
    private static final FbVideoViewModel_Factory INSTANCE = new FbVideoViewModel_Factory();
  }
}

/*
 * Builds SingleSelectViewModel instances for Dagger: each get() takes a GsonProvider from the held
 * Provider and passes it to newInstance, which constructs a new view model every time.
 */
package ng.jiji.app.ui.select;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class SingleSelectViewModel_Factory implements Factory<SingleSelectViewModel> {
  private final Provider<GsonProvider> gsonProvider;

  public SingleSelectViewModel_Factory(Provider<GsonProvider> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SingleSelectViewModel get() {
    return newInstance(gsonProvider.get());
  }

  public static SingleSelectViewModel_Factory create(Provider<GsonProvider> gsonProvider) {
    return new SingleSelectViewModel_Factory(gsonProvider);
  }

  /**
   * Static, so a caller that already holds a GsonProvider can build the view model without a
   * Provider.
   */
  public static SingleSelectViewModel newInstance(GsonProvider gsonProvider) {
    return new SingleSelectViewModel(gsonProvider);
  }
}

/*
 * Builds BulkPricesViewModel instances through Dagger's Factory interface. Each get() asks the
 * stored provider for a GsonProvider and passes it to newInstance. create and newInstance let
 * callers build the factory or the view model directly.
 */
package ng.jiji.app.ui.post_ad.bulk_price;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class BulkPricesViewModel_Factory implements Factory<BulkPricesViewModel> {
  private final Provider<GsonProvider> gsonProviderProvider;

  public BulkPricesViewModel_Factory(Provider<GsonProvider> gsonProviderProvider) {
    this.gsonProviderProvider = gsonProviderProvider;
  }

  @Override
  public BulkPricesViewModel get() {
    return newInstance(gsonProviderProvider.get());
  }

  public static BulkPricesViewModel_Factory create(Provider<GsonProvider> gsonProviderProvider) {
    return new BulkPricesViewModel_Factory(gsonProviderProvider);
  }

  public static BulkPricesViewModel newInstance(GsonProvider gsonProvider) {
    return new BulkPricesViewModel(gsonProvider);
  }
}

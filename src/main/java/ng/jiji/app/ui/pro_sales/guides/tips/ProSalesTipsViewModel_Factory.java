/*
 * Dagger factory that builds a new ProSalesTipsViewModel on each get, using the GsonProvider its
 * provider supplies.
 */
package ng.jiji.app.ui.pro_sales.guides.tips;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class ProSalesTipsViewModel_Factory implements Factory<ProSalesTipsViewModel> {
  private final Provider<GsonProvider> gsonProvider;

  public ProSalesTipsViewModel_Factory(Provider<GsonProvider> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ProSalesTipsViewModel get() {
    return newInstance(gsonProvider.get());
  }

  public static ProSalesTipsViewModel_Factory create(Provider<GsonProvider> gsonProvider) {
    return new ProSalesTipsViewModel_Factory(gsonProvider);
  }

  /**
   * Builds the ViewModel from a GsonProvider already at hand, without a provider.
   */
  public static ProSalesTipsViewModel newInstance(GsonProvider gsonProvider) {
    return new ProSalesTipsViewModel(gsonProvider);
  }
}

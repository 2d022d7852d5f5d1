/*
 * Fills the injectable fields of a BulkPricesFragment by keeping two providers and, on each
 * injectMembers call, asking each one for a value and assigning it. The Android injector is set
 * first, through the static helper for the base page, and the GsonProvider second, through this
 * class's own static setter.
 */
package ng.jiji.app.ui.post_ad.bulk_price;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.provider.GsonProvider;

public final class BulkPricesFragment_MembersInjector implements MembersInjector<BulkPricesFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<GsonProvider> gsonProvider;

  public BulkPricesFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GsonProvider> gsonProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<BulkPricesFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GsonProvider> gsonProvider) {
    return new BulkPricesFragment_MembersInjector(androidInjectorProvider, gsonProvider);
  }

  @Override
  public void injectMembers(BulkPricesFragment instance) {
    // The field inherited from the base page is filled before the fragment's own field, so
    // base-class members are in place first.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectGsonProvider(instance, gsonProvider.get());
  }

  /**
   * Static and provider-free, so a caller that already holds a GsonProvider can set it directly;
   * it writes the field itself, which must therefore be visible from this package.
   */
  public static void injectGsonProvider(BulkPricesFragment instance, GsonProvider gsonProvider) {
    instance.gsonProvider = gsonProvider;
  }
}

/*
 * Fills the injectable fields of an AuctionFragment once the fragment exists. injectMembers takes
 * one value from each stored provider, passes the Android injector to the BasePage helper, and
 * writes the GsonProvider straight into the fragment's own field.
 */
package ng.jiji.app.ui.auction;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.provider.GsonProvider;

public final class AuctionFragment_MembersInjector implements MembersInjector<AuctionFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<GsonProvider> gsonProvider;

  public AuctionFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GsonProvider> gsonProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<AuctionFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GsonProvider> gsonProvider) {
    return new AuctionFragment_MembersInjector(androidInjectorProvider, gsonProvider);
  }

  @Override
  public void injectMembers(AuctionFragment instance) {
    // The BasePage member is set before the fragment's own field. Each injection calls get()
    // again, so whether instances are shared is decided by the bindings behind the providers.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectGsonProvider(instance, gsonProvider.get());
  }

  public static void injectGsonProvider(AuctionFragment instance, GsonProvider gsonProvider) {
    instance.gsonProvider = gsonProvider;
  }
}

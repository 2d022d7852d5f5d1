/*
 * Injects an existing MyAdsFragment in two steps on each injectMembers call. It takes the Android
 * injector from its provider and hands it to the base page's injector, then takes a Gson provider
 * and stores it in the fragment.
 */
package ng.jiji.app.ui.my_ads;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.provider.GsonProvider;

public final class MyAdsFragment_MembersInjector implements MembersInjector<MyAdsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<GsonProvider> gsonProvider;

  public MyAdsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GsonProvider> gsonProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<MyAdsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GsonProvider> gsonProvider) {
    return new MyAdsFragment_MembersInjector(androidInjectorProvider, gsonProvider);
  }

  @Override
  public void injectMembers(MyAdsFragment instance) {
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectGsonProvider(instance, gsonProvider.get());
  }

  public static void injectGsonProvider(MyAdsFragment instance, GsonProvider gsonProvider) {
    // A plain field write with no checks. Because it is static, it can be called without an
    // instance of this injector, and the field it writes must be visible within the package.
    instance.gsonProvider = gsonProvider;
  }
}

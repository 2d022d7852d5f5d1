/*
 * Fills the injectable fields of an AdvertsFragment for Dagger: injectMembers sets the BasePage
 * android injector through BasePage_MembersInjector, then stores a GsonProvider in the fragment's
 * gson field. Both providers are asked for a value on every injectMembers call.
 */
package ng.jiji.app.ui.adverts;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.provider.GsonProvider;

public final class AdvertsFragment_MembersInjector implements MembersInjector<AdvertsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<GsonProvider> gsonProvider;

  public AdvertsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GsonProvider> gsonProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<AdvertsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GsonProvider> gsonProvider) {
    return new AdvertsFragment_MembersInjector(androidInjectorProvider, gsonProvider);
  }

  @Override
  public void injectMembers(AdvertsFragment instance) {
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Writes the fragment's gson field directly, so that field must not be private; the value it
   * receives is a GsonProvider.
   */
  public static void injectGson(AdvertsFragment instance, GsonProvider gson) {
    instance.gson = gson;
  }
}

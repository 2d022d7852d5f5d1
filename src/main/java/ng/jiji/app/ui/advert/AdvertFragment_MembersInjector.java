/*
 * Puts dependencies into an already created AdvertFragment for Dagger: injectMembers first fills
 * the fields declared for BasePage through BasePage_MembersInjector, then sets the fragment's
 * gsonProvider field. Each injectMembers call asks both providers for a value again.
 */
package ng.jiji.app.ui.advert;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.provider.GsonProvider;

public final class AdvertFragment_MembersInjector implements MembersInjector<AdvertFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<GsonProvider> gsonProvider;

  public AdvertFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GsonProvider> gsonProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<AdvertFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GsonProvider> gsonProvider) {
    return new AdvertFragment_MembersInjector(androidInjectorProvider, gsonProvider);
  }

  @Override
  public void injectMembers(AdvertFragment instance) {
    // Base-class fields go first, so the page's android injector is set before the fields specific
    // to this fragment.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectGsonProvider(instance, gsonProvider.get());
  }

  /**
   * Static, so the assignment can be reused with a ready value and no provider; it writes the
   * field directly, so gsonProvider must not be private.
   */
  public static void injectGsonProvider(AdvertFragment instance, GsonProvider gsonProvider) {
    instance.gsonProvider = gsonProvider;
  }
}

/*
 * Dagger members injector for AdvertLeadsPage. Each injectMembers call asks both providers for a
 * value and stores them on the page: the Android injector goes through the base page's injector,
 * the presenter through injectPresenter. create and the constructor build the same injector.
 */
package ng.jiji.app.pages.profile.leads_advert;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;

public final class AdvertLeadsPage_MembersInjector implements MembersInjector<AdvertLeadsPage> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AdvertLeadsPresenter> presenterProvider;

  public AdvertLeadsPage_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AdvertLeadsPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdvertLeadsPage> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AdvertLeadsPresenter> presenterProvider) {
    return new AdvertLeadsPage_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AdvertLeadsPage instance) {
    // The base page's field is filled first, then this page's own presenter; each call asks the
    // providers again.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so the assignment works without an injector instance; it writes the field directly, so
   * the page's presenter field must be reachable from this package.
   */
  public static void injectPresenter(AdvertLeadsPage instance, AdvertLeadsPresenter presenter) {
    instance.presenter = presenter;
  }
}

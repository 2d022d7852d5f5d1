/*
 * Injects a LeadsPage. injectMembers first sets the Android injector through the base page's
 * injector, then the presenter; each value is taken from its Provider at the time of the call.
 * injectPresenter writes the page's presenter field directly, so that field cannot be private.
 * create only wraps the constructor.
 */
package ng.jiji.app.pages.profile.leads;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;

public final class LeadsPage_MembersInjector implements MembersInjector<LeadsPage> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LeadsPresenter> presenterProvider;

  public LeadsPage_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LeadsPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LeadsPage> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LeadsPresenter> presenterProvider) {
    return new LeadsPage_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LeadsPage instance) {
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The base page's member goes in before this page's own, as the two calls are ordered.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LeadsPage instance, LeadsPresenter presenter) {
    instance.presenter = presenter;
  }
}

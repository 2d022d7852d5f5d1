/*
 * Dagger members injector for LeadsHandlingPage. Each injectMembers call asks both providers for a
 * value, sets the Android injector through the base page's injector, then sets the page's
 * presenter through injectPresenter.
 */
package ng.jiji.app.pages.profile.leads_handling;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;

public final class LeadsHandlingPage_MembersInjector implements MembersInjector<LeadsHandlingPage> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LeadsHandlingPresenter> presenterProvider;

  public LeadsHandlingPage_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LeadsHandlingPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LeadsHandlingPage> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LeadsHandlingPresenter> presenterProvider) {
    return new LeadsHandlingPage_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LeadsHandlingPage instance) {
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Called on every injection, so each call stores whatever the presenter provider returns then.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LeadsHandlingPage instance, LeadsHandlingPresenter presenter) {
    // Assigns the page's @Inject lateinit presenter field; until this runs, reading presenter in
    // the page throws.
    instance.presenter = presenter;
  }
}

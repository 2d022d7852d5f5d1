/*
 * Fills the injectable fields of a PayCashPage for Dagger. injectMembers first sets the base
 * page's Android injector through BasePage_MembersInjector, then assigns the presenter, taking one
 * value from each provider per call.
 */
package ng.jiji.app.pages.premium.paycash;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;

public final class PayCashPage_MembersInjector implements MembersInjector<PayCashPage> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<PayCashPresenter> presenterProvider;

  public PayCashPage_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PayCashPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PayCashPage> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PayCashPresenter> presenterProvider) {
    return new PayCashPage_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PayCashPage instance) {
    // The base class field is set before the subclass presenter, following the class hierarchy.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so PayCashPage.presenter must stay non-private for this assignment
   * to compile.
   */
  public static void injectPresenter(PayCashPage instance, PayCashPresenter presenter) {
    instance.presenter = presenter;
  }
}

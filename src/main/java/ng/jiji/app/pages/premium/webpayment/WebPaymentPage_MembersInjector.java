package ng.jiji.app.pages.premium.webpayment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;

/**
 * Fills the injected fields of a WebPaymentPage.
 */
public final class WebPaymentPage_MembersInjector implements MembersInjector<WebPaymentPage> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<WebPaymentPresenter> presenterProvider;

  public WebPaymentPage_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<WebPaymentPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WebPaymentPage> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<WebPaymentPresenter> presenterProvider) {
    return new WebPaymentPage_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(WebPaymentPage instance) {
    // The base page's injector is set first, then the presenter. Each call to get() asks the
    // provider again, so the provider's scope decides whether pages share one presenter.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * This assigns the field directly, so presenter must stay visible from this package.
   */
  public static void injectPresenter(WebPaymentPage instance, WebPaymentPresenter presenter) {
    instance.presenter = presenter;
  }
}

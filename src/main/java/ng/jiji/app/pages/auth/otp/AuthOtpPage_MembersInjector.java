/*
 * Fills an AuthOtpPage's Android injector and AuthOtpPresenter from Dagger providers.
 * injectMembers reads both providers each time it runs. It sends the injector to the base page
 * setter and writes the presenter directly onto the page's field.
 */
package ng.jiji.app.pages.auth.otp;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;

public final class AuthOtpPage_MembersInjector implements MembersInjector<AuthOtpPage> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Provider of the page's presenter, read once per injectMembers call.
   */
  private final Provider<AuthOtpPresenter> presenterProvider;

  public AuthOtpPage_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AuthOtpPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuthOtpPage> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AuthOtpPresenter> presenterProvider) {
    return new AuthOtpPage_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AuthOtpPage instance) {
    // The injector comes from a provider and is passed to the base page setter before the
    // presenter is set.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Field assignment only; the page must expose presenter to this package.
   */
  public static void injectPresenter(AuthOtpPage instance, AuthOtpPresenter presenter) {
    instance.presenter = presenter;
  }
}

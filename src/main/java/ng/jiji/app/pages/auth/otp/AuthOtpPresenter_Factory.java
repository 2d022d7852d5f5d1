/*
 * Creates AuthOtpPresenter instances from a view and a model that are supplied as interfaces
 * through Dagger providers. get resolves both providers and passes them to newInstance.
 */
package ng.jiji.app.pages.auth.otp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthOtpPresenter_Factory implements Factory<AuthOtpPresenter> {
  private final Provider<IAuthOtpView> viewProvider;

  private final Provider<IAuthOtpModel> modelProvider;

  public AuthOtpPresenter_Factory(Provider<IAuthOtpView> viewProvider,
      Provider<IAuthOtpModel> modelProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public AuthOtpPresenter get() {
    // The view and model are resolved here on every get(), not when the factory is constructed.
    return newInstance(viewProvider.get(), modelProvider.get());
  }

  public static AuthOtpPresenter_Factory create(Provider<IAuthOtpView> viewProvider,
      Provider<IAuthOtpModel> modelProvider) {
    return new AuthOtpPresenter_Factory(viewProvider, modelProvider);
  }

  /**
   * Passes the view first and the model second, matching AuthOtpPresenter's constructor.
   */
  public static AuthOtpPresenter newInstance(IAuthOtpView view, IAuthOtpModel model) {
    return new AuthOtpPresenter(view, model);
  }
}

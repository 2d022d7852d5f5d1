/*
 * Fills a SignUpFragment with the Android injector and the Truecaller and Facebook clients. The
 * sign-in dialog takes the DaggerDialogFragment path and also gets a view model factory. This
 * fragment instead sets the injector through the BasePage helper and receives just these three
 * values.
 */
package ng.jiji.app.ui.auth;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.client.FacebookClient;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<TruecallerClient> truecallerClientProvider;

  private final Provider<FacebookClient> facebookClientProvider;

  public SignUpFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TruecallerClient> truecallerClientProvider,
      Provider<FacebookClient> facebookClientProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.truecallerClientProvider = truecallerClientProvider;
    this.facebookClientProvider = facebookClientProvider;
  }

  public static MembersInjector<SignUpFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TruecallerClient> truecallerClientProvider,
      Provider<FacebookClient> facebookClientProvider) {
    return new SignUpFragment_MembersInjector(androidInjectorProvider, truecallerClientProvider, facebookClientProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    // The BasePage member comes first, then the two clients. Every call reads all three providers
    // again, so injecting twice can hand the fragment different objects if the bindings return new
    // ones.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectTruecallerClient(instance, truecallerClientProvider.get());
    injectFacebookClient(instance, facebookClientProvider.get());
  }

  public static void injectTruecallerClient(SignUpFragment instance,
      TruecallerClient truecallerClient) {
    instance.truecallerClient = truecallerClient;
  }

  /**
   * A plain field write with no check; passing null leaves the fragment without a Facebook client.
   */
  public static void injectFacebookClient(SignUpFragment instance,
      FacebookClient facebookClient) {
    instance.facebookClient = facebookClient;
  }
}

/*
 * Sets the four injectable members of a SignInDialogFragment. injectMembers resolves each provider
 * once per call and fills the fragment from its most general ancestor down. First the Android
 * injector goes through the DaggerDialogFragment helper, then the view model factory through the
 * BaseViewModelDialogFragment helper, then the Truecaller and Facebook clients through the static
 * setters here.
 */
package ng.jiji.app.ui.auth;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.client.FacebookClient;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.pages.base.BaseViewModelDialogFragment_MembersInjector;
import ng.jiji.app.pages.base.ViewModelFactory;

public final class SignInDialogFragment_MembersInjector implements MembersInjector<SignInDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<TruecallerClient> truecallerClientProvider;

  private final Provider<FacebookClient> facebookClientProvider;

  public SignInDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<TruecallerClient> truecallerClientProvider,
      Provider<FacebookClient> facebookClientProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.truecallerClientProvider = truecallerClientProvider;
    this.facebookClientProvider = facebookClientProvider;
  }

  public static MembersInjector<SignInDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<TruecallerClient> truecallerClientProvider,
      Provider<FacebookClient> facebookClientProvider) {
    return new SignInDialogFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, truecallerClientProvider, facebookClientProvider);
  }

  @Override
  public void injectMembers(SignInDialogFragment instance) {
    // Inherited members are filled before the fragment's own clients, following the class
    // hierarchy from the top.
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseViewModelDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTruecallerClient(instance, truecallerClientProvider.get());
    injectFacebookClient(instance, facebookClientProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment's truecallerClient must be visible within this
   * package; a null argument is stored as is.
   */
  public static void injectTruecallerClient(SignInDialogFragment instance,
      TruecallerClient truecallerClient) {
    instance.truecallerClient = truecallerClient;
  }

  /**
   * Public and static, so it can set this one field without running injectMembers or touching the
   * other three members.
   */
  public static void injectFacebookClient(SignInDialogFragment instance,
      FacebookClient facebookClient) {
    instance.facebookClient = facebookClient;
  }
}

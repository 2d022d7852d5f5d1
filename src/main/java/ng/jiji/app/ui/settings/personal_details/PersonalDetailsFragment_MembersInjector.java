/*
 * Fills the injectable fields of a PersonalDetailsFragment that already exists; this class never
 * constructs the fragment. injectMembers first sets the inherited Android injector through the
 * base page's injector, then assigns the Truecaller and Facebook clients by writing the fragment's
 * fields directly. The static inject methods let each field be set on its own.
 */
package ng.jiji.app.ui.settings.personal_details;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.client.FacebookClient;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;

public final class PersonalDetailsFragment_MembersInjector implements MembersInjector<PersonalDetailsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<TruecallerClient> truecallerClientProvider;

  private final Provider<FacebookClient> facebookClientProvider;

  public PersonalDetailsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TruecallerClient> truecallerClientProvider,
      Provider<FacebookClient> facebookClientProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.truecallerClientProvider = truecallerClientProvider;
    this.facebookClientProvider = facebookClientProvider;
  }

  public static MembersInjector<PersonalDetailsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TruecallerClient> truecallerClientProvider,
      Provider<FacebookClient> facebookClientProvider) {
    return new PersonalDetailsFragment_MembersInjector(androidInjectorProvider, truecallerClientProvider, facebookClientProvider);
  }

  @Override
  public void injectMembers(PersonalDetailsFragment instance) {
    // The inherited android injector field is set through BasePage_MembersInjector rather than
    // here, so that field's injection lives in one place.
    BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectTruecallerClient(instance, truecallerClientProvider.get());
    injectFacebookClient(instance, facebookClientProvider.get());
  }

  public static void injectTruecallerClient(PersonalDetailsFragment instance,
      TruecallerClient truecallerClient) {
    // The direct field writes require truecallerClient and facebookClient to be non-private and
    // visible from this package.
    instance.truecallerClient = truecallerClient;
  }

  public static void injectFacebookClient(PersonalDetailsFragment instance,
      FacebookClient facebookClient) {
    instance.facebookClient = facebookClient;
  }
}

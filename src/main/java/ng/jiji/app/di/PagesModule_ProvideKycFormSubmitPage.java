/*
 * Adds the injector factory for KycFormSubmitFragment, keyed by that class, so a request to inject
 * the fragment creates this subcomponent and fills the fragment's injected members.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.blocked_user.kyc_submit.KycFormSubmitFragment;

@Module(
  subcomponents = {PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.class}
)
public abstract class PagesModule_ProvideKycFormSubmitPage {
  private PagesModule_ProvideKycFormSubmitPage() {}

  // @Binds only aliases the nested Factory as the map value, and Dagger writes the implementation,
  // so this method has no body.
  @Binds
  @IntoMap
  @ClassKey(KycFormSubmitFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      KycFormSubmitFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface KycFormSubmitFragmentSubcomponent
      extends AndroidInjector<KycFormSubmitFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<KycFormSubmitFragment> {}
  }
}

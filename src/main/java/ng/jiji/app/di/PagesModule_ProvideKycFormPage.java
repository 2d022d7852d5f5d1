/*
 * Makes KycFormFragment injectable by mapping the factory of a per-injection subcomponent under
 * the fragment's class in the injector-factory map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.blocked_user.kyc_form.KycFormFragment;

@Module(subcomponents = {PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.class})
public abstract class PagesModule_ProvideKycFormPage {
  // The class holds only abstract binding declarations, so Dagger needs no instance of it.
  private PagesModule_ProvideKycFormPage() {}

  @Binds
  @IntoMap
  @ClassKey(KycFormFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      KycFormFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface KycFormFragmentSubcomponent extends AndroidInjector<KycFormFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<KycFormFragment> {}
  }
}

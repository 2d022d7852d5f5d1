/*
 * Wires PhoneChangeFragment into dagger-android. A subcomponent without modules is declared, and
 * its factory is mapped under the fragment class for lookup on injection.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeFragment;

@Module(
  subcomponents = {
    PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.class
  }
)
public abstract class PagesModule_ProvidePhoneChangeFragment {
  // The constructor is private because Dagger only reads the abstract declarations and needs no
  // instance of this module.
  private PagesModule_ProvidePhoneChangeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PhoneChangeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneChangeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PhoneChangeFragmentSubcomponent
      extends AndroidInjector<PhoneChangeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PhoneChangeFragment> {}
  }
}

/*
 * Registers PhoneChangeConfirmSmsFragment for injection by adding its subcomponent factory, keyed
 * by the fragment class, to the injector map that dagger-android consults at injection time.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.sms.PhoneChangeConfirmSmsFragment;

@Module(
  subcomponents = {
    PagesModule_ProvidePhoneChangeConfirmSmsFragment.PhoneChangeConfirmSmsFragmentSubcomponent.class
  }
)
public abstract class PagesModule_ProvidePhoneChangeConfirmSmsFragment {
  private PagesModule_ProvidePhoneChangeConfirmSmsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PhoneChangeConfirmSmsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneChangeConfirmSmsFragmentSubcomponent.Factory builder);

  // No modules are added, so the fragment draws each dependency from the parent component or from
  // the instance passed to the factory's create method.
  @Subcomponent
  public interface PhoneChangeConfirmSmsFragmentSubcomponent
      extends AndroidInjector<PhoneChangeConfirmSmsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PhoneChangeConfirmSmsFragment> {}
  }
}

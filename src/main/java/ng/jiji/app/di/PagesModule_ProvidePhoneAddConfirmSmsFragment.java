/*
 * Makes PhoneAddConfirmSmsFragment injectable through dagger-android. The subcomponent declared
 * below is listed on the module, and its factory is added to the class-keyed injector map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsFragment;

/**
 * Listing the subcomponent here makes it a child of whichever component includes this module, so
 * it inherits that component's bindings.
 */
@Module(subcomponents = PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePhoneAddConfirmSmsFragment {
  private PagesModule_ProvidePhoneAddConfirmSmsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PhoneAddConfirmSmsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneAddConfirmSmsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PhoneAddConfirmSmsFragmentSubcomponent
      extends AndroidInjector<PhoneAddConfirmSmsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PhoneAddConfirmSmsFragment> {}
  }
}

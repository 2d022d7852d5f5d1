/*
 * Binds the subcomponent factory for PhoneAddFragment into the map of injector factories, so
 * injecting the fragment creates a fresh subcomponent around it.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddFragment;

@Module(
  subcomponents = {
    PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.class
  }
)
public abstract class PagesModule_ProvidePhoneAddFragment {
  private PagesModule_ProvidePhoneAddFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PhoneAddFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneAddFragmentSubcomponent.Factory builder);

  // No modules are installed, so the parent graph must satisfy the fragment's injected fields or
  // methods.
  @Subcomponent
  public interface PhoneAddFragmentSubcomponent
      extends AndroidInjector<PhoneAddFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PhoneAddFragment> {}
  }
}

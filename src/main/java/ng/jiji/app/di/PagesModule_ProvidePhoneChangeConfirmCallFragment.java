/*
 * Provides member injection for PhoneChangeConfirmCallFragment. Its factory is keyed by the
 * fragment class in the injector-factory map, and each call to create yields a new subcomponent
 * bound to one fragment instance.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallFragment;

@Module(
  subcomponents = {
    PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.class
  }
)
public abstract class PagesModule_ProvidePhoneChangeConfirmCallFragment {
  private PagesModule_ProvidePhoneChangeConfirmCallFragment() {}

  // @Binds lets Dagger implement this alias from the nested Factory to the map's value type, so no
  // body is written.
  @Binds
  @IntoMap
  @ClassKey(PhoneChangeConfirmCallFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneChangeConfirmCallFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PhoneChangeConfirmCallFragmentSubcomponent
      extends AndroidInjector<PhoneChangeConfirmCallFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PhoneChangeConfirmCallFragment> {}
  }
}

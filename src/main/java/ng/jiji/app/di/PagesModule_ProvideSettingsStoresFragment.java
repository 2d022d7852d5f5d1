/*
 * Wires injection for StoresFragment, from settings.business_details.stores: its subcomponent's
 * factory goes into the injector map under that class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.business_details.stores.StoresFragment;

@Module(subcomponents = PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSettingsStoresFragment {
  /**
   * Only an abstract binding lives here, so the class is never instantiated.
   */
  private PagesModule_ProvideSettingsStoresFragment() {}

  @Binds
  @IntoMap
  @ClassKey(StoresFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StoresFragmentSubcomponent.Factory builder);

  /**
   * Lists no modules, so the fragment's dependencies all come from the parent component.
   */
  @Subcomponent
  public interface StoresFragmentSubcomponent extends AndroidInjector<StoresFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StoresFragment> {}
  }
}

/*
 * Registers member injection for StoreFragment, from settings.business_details.store, via a
 * subcomponent whose factory is keyed by StoreFragment's class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.business_details.store.StoreFragment;

@Module(subcomponents = PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSettingsStoreFragment {
  private PagesModule_ProvideSettingsStoreFragment() {}

  /**
   * StoreFragment and StoresFragment have separate modules and keys; the map holds one factory per
   * exact class.
   */
  @Binds
  @IntoMap
  @ClassKey(StoreFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StoreFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface StoreFragmentSubcomponent extends AndroidInjector<StoreFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StoreFragment> {}
  }
}

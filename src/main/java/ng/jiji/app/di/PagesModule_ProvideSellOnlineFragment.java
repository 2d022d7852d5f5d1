/*
 * Registers an injector for SellOnlineFragment, from ui.info.sell_online, by binding its
 * subcomponent factory into the map keyed by fragment class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.info.sell_online.SellOnlineFragment;

@Module(subcomponents = PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSellOnlineFragment {
  private PagesModule_ProvideSellOnlineFragment() {}

  /**
   * Keying by the exact class means a subclass of SellOnlineFragment would get no injector from
   * this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(SellOnlineFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SellOnlineFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SellOnlineFragmentSubcomponent extends AndroidInjector<SellOnlineFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SellOnlineFragment> {}
  }
}

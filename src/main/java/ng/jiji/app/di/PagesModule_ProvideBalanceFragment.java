/*
 * Maps BalanceFragment.class to the factory of a subcomponent with no modules. The dispatching
 * injector uses that entry to build an injector for each BalanceFragment it is asked to inject.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.balance.BalanceFragment;

@Module(subcomponents = PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.class)
public abstract class PagesModule_ProvideBalanceFragment {
  private PagesModule_ProvideBalanceFragment() {}

  /**
   * The key must be unique in this map; a repeat fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(BalanceFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BalanceFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BalanceFragmentSubcomponent extends AndroidInjector<BalanceFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BalanceFragment> {}
  }
}

/*
 * Registers HomeFragment with dagger.android: its subcomponent's factory is placed in the
 * class-keyed injector map that a dispatching injector reads.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.home.HomeFragment;

@Module(subcomponents = PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.class)
public abstract class PagesModule_ProvideHomeFragment {
  private PagesModule_ProvideHomeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(HomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HomeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
    /**
     * The fragment given to create() is bound inside the subcomponent, so its own bindings could
     * request it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HomeFragment> {}
  }
}

/*
 * Maps DarkModeFragment.class to the factory of a subcomponent with no modules. The dispatching
 * injector uses it to fill each DarkModeFragment's fields from the parent graph.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment;

@Module(subcomponents = PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.class)
public abstract class PagesModule_ProvideDarkModeFragment {
  private PagesModule_ProvideDarkModeFragment() {}

  /**
   * A duplicate DarkModeFragment key in the same map fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(DarkModeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DarkModeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DarkModeFragmentSubcomponent extends AndroidInjector<DarkModeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DarkModeFragment> {}
  }
}

/*
 * Registers CheckConnectionFragment for class-keyed injection. The map entry keyed by its class
 * leads to the factory below, which builds a subcomponent that injects only that fragment.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment;

@Module(subcomponents = PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.class)
public abstract class PagesModule_ProvideCheckConnectionFragment {
  private PagesModule_ProvideCheckConnectionFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CheckConnectionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CheckConnectionFragmentSubcomponent.Factory builder);

  /**
   * No modules are declared, so injection relies on parent-graph bindings plus the fragment passed
   * to create.
   */
  @Subcomponent
  public interface CheckConnectionFragmentSubcomponent extends AndroidInjector<CheckConnectionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CheckConnectionFragment> {}
  }
}

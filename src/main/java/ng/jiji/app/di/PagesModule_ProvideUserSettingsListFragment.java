/*
 * Registers an injector for SettingsFragment from ui.settings; the subcomponent below is reached
 * through its factory's entry under that class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.SettingsFragment;

@Module(subcomponents = PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideUserSettingsListFragment {
  private PagesModule_ProvideUserSettingsListFragment() {}

  /**
   * Keyed by SettingsFragment's exact class; subclasses would find no injector here.
   */
  @Binds
  @IntoMap
  @ClassKey(SettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    /**
     * create() binds the given SettingsFragment within the subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsFragment> {}
  }
}

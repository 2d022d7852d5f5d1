/*
 * Registers member injection for WhatsAppSettingsFragment, from ui.settings.whats_app, by binding
 * its subcomponent factory into the class-keyed injector map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsFragment;

@Module(subcomponents = PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideWhatsAppSettingsFragment {
  private PagesModule_ProvideWhatsAppSettingsFragment() {}

  /**
   * Lookup is by exact runtime class, so the key must be WhatsAppSettingsFragment itself.
   */
  @Binds
  @IntoMap
  @ClassKey(WhatsAppSettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WhatsAppSettingsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface WhatsAppSettingsFragmentSubcomponent extends AndroidInjector<WhatsAppSettingsFragment> {
    /**
     * create() binds the fragment it is given inside the subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WhatsAppSettingsFragment> {}
  }
}

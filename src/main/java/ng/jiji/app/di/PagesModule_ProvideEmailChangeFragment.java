/*
 * Lets dagger.android inject EmailChangeFragment: a subcomponent for it is declared here, and its
 * factory is filed under the fragment's class in the map of injector factories.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.email.change.EmailChangeFragment;

@Module(subcomponents = PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.class)
public abstract class PagesModule_ProvideEmailChangeFragment {
  private PagesModule_ProvideEmailChangeFragment() {}

  /**
   * The map is searched by the exact runtime class, so a subclass of EmailChangeFragment would
   * find no entry.
   */
  @Binds
  @IntoMap
  @ClassKey(EmailChangeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EmailChangeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface EmailChangeFragmentSubcomponent extends AndroidInjector<EmailChangeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EmailChangeFragment> {}
  }
}

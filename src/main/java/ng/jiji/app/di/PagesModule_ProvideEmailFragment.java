/*
 * Wires member injection for EmailFragment by declaring a child subcomponent and putting its
 * factory, as an AndroidInjector.Factory, into the class-keyed injector map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.email.EmailFragment;

@Module(subcomponents = PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.class)
public abstract class PagesModule_ProvideEmailFragment {
  private PagesModule_ProvideEmailFragment() {}

  @Binds
  @IntoMap
  @ClassKey(EmailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EmailFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface EmailFragmentSubcomponent extends AndroidInjector<EmailFragment> {
    /**
     * create() receives the EmailFragment as a bound instance, so bindings in this subcomponent
     * can depend on it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EmailFragment> {}
  }
}

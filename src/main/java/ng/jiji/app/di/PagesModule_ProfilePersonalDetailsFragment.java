/*
 * Lets PersonalDetailsFragment be injected. It declares a subcomponent bound to that class and
 * places the subcomponent's factory in the injector map under PersonalDetailsFragment.class, where
 * the dispatching injector finds it.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.personal_details.PersonalDetailsFragment;

@Module(subcomponents = PagesModule_ProfilePersonalDetailsFragment.PersonalDetailsFragmentSubcomponent.class)
public abstract class PagesModule_ProfilePersonalDetailsFragment {
  private PagesModule_ProfilePersonalDetailsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PersonalDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PersonalDetailsFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent lists no modules, so all of the fragment's dependencies come from the parent
   * component.
   */
  @Subcomponent
  public interface PersonalDetailsFragmentSubcomponent extends AndroidInjector<PersonalDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PersonalDetailsFragment> {}
  }
}

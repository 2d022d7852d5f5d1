/*
 * Registers UserDeleteFragment for class-keyed injection, whatever this module's name says. Its
 * entry leads to a factory whose create builds a subcomponent for that fragment.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.user.delete.UserDeleteFragment;

@Module(subcomponents = PagesModule_ProvideDeleteAccountFragment.UserDeleteFragmentSubcomponent.class)
public abstract class PagesModule_ProvideDeleteAccountFragment {
  private PagesModule_ProvideDeleteAccountFragment() {}

  @Binds
  @IntoMap
  @ClassKey(UserDeleteFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserDeleteFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so only parent-graph bindings and the fragment passed to create can be
   * injected.
   */
  @Subcomponent
  public interface UserDeleteFragmentSubcomponent extends AndroidInjector<UserDeleteFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserDeleteFragment> {}
  }
}

/*
 * Registers UserBlockedFragment, not a class named after this module, for class-keyed injection.
 * Its entry leads to the factory of a subcomponent with no modules, which injects the fragment.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.user.blocked.UserBlockedFragment;

@Module(subcomponents = PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.class)
public abstract class PagesModule_ProvideBlockedUserFragment {
  private PagesModule_ProvideBlockedUserFragment() {}

  @Binds
  @IntoMap
  @ClassKey(UserBlockedFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserBlockedFragmentSubcomponent.Factory builder);

  /**
   * With no modules, injection can use only the parent graph's bindings and the fragment passed to
   * create.
   */
  @Subcomponent
  public interface UserBlockedFragmentSubcomponent extends AndroidInjector<UserBlockedFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserBlockedFragment> {}
  }
}

/*
 * Lets dagger.android inject UserDuplicateFragment, from settings.user.duplicate, by pairing its
 * subcomponent with a factory entry keyed by its class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateFragment;

@Module(subcomponents = PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.class)
public abstract class PagesModule_ProvideUserDuplicateFragment {
  private PagesModule_ProvideUserDuplicateFragment() {}

  /**
   * Binding the same class key twice anywhere in the graph fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(UserDuplicateFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UserDuplicateFragmentSubcomponent.Factory builder);

  /**
   * No modules: the fragment's dependencies come from the parent component.
   */
  @Subcomponent
  public interface UserDuplicateFragmentSubcomponent extends AndroidInjector<UserDuplicateFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UserDuplicateFragment> {}
  }
}

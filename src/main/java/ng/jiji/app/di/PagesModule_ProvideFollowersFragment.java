/*
 * Declares the injector for FollowersFragment: a child subcomponent whose factory is keyed by the
 * fragment's class in the map of AndroidInjector factories.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.followers.FollowersFragment;

@Module(subcomponents = PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.class)
public abstract class PagesModule_ProvideFollowersFragment {
  private PagesModule_ProvideFollowersFragment() {}

  /**
   * Lookup is by the fragment's exact class, so the key must be FollowersFragment itself, not a
   * supertype.
   */
  @Binds
  @IntoMap
  @ClassKey(FollowersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FollowersFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FollowersFragmentSubcomponent extends AndroidInjector<FollowersFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FollowersFragment> {}
  }
}

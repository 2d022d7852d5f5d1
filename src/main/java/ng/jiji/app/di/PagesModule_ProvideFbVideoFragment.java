/*
 * Registers an injector for FbVideoFragment, from the pages.fb package, by binding its
 * subcomponent's factory into the class-keyed map that dagger.android dispatches from.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.fb.FbVideoFragment;

@Module(subcomponents = PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.class)
public abstract class PagesModule_ProvideFbVideoFragment {
  private PagesModule_ProvideFbVideoFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FbVideoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FbVideoFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FbVideoFragmentSubcomponent extends AndroidInjector<FbVideoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FbVideoFragment> {}
  }
}

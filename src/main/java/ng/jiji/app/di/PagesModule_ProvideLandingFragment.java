/*
 * Binds the injector factory for LandingFragment into the class-keyed map, using a subcomponent
 * without modules that relies on the parent graph.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.landing.LandingFragment;

@Module(
  subcomponents = {
    PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.class
  }
)
public abstract class PagesModule_ProvideLandingFragment {
  private PagesModule_ProvideLandingFragment() {}

  @Binds
  @IntoMap
  @ClassKey(LandingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LandingFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LandingFragmentSubcomponent
      extends AndroidInjector<LandingFragment> {
    /**
     * The create method takes the LandingFragment instance and returns an injector whose inject
     * call fills that fragment's members.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LandingFragment> {}
  }
}

/*
 * Gives SimilarFragment a member injector, reached by the fragment's class through the factory map
 * entry bound below.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.similar.SimilarFragment;

@Module(subcomponents = PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSimilarFragment {
  private PagesModule_ProvideSimilarFragment() {}

  /**
   * A duplicate SimilarFragment key elsewhere in the graph would fail the build.
   */
  @Binds
  @IntoMap
  @ClassKey(SimilarFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SimilarFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SimilarFragmentSubcomponent extends AndroidInjector<SimilarFragment> {
    /**
     * Each create() builds a new subcomponent for one fragment instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SimilarFragment> {}
  }
}

/*
 * Lets dagger.android find an injector for FiltersFragment by the fragment's class, through the
 * subcomponent below and the factory bound into the map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.filters.FiltersFragment;

@Module(subcomponents = PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.class)
public abstract class PagesModule_ProvideFiltersFragment {
  private PagesModule_ProvideFiltersFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FiltersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FiltersFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FiltersFragmentSubcomponent extends AndroidInjector<FiltersFragment> {
    /**
     * Each create() call builds a fresh subcomponent for the one FiltersFragment passed in.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FiltersFragment> {}
  }
}

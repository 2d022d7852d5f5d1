/*
 * Adds AdvertsFragment to the class-keyed injector map. Lookup uses the instance's exact class, so
 * a subclass of AdvertsFragment gets no injector from this entry.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.adverts.AdvertsFragment;

@Module(subcomponents = PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideAdvertsFragment {
  private PagesModule_ProvideAdvertsFragment() {}

  /**
   * The bound factory's create takes the fragment and yields an injector for it.
   */
  @Binds
  @IntoMap
  @ClassKey(AdvertsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AdvertsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AdvertsFragmentSubcomponent extends AndroidInjector<AdvertsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AdvertsFragment> {}
  }
}

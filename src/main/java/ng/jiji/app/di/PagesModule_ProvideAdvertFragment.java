/*
 * Lets the dispatching injector find AdvertFragment. The class key maps to this subcomponent's
 * factory, which builds a fresh subcomponent for each fragment passed in and injects that
 * fragment's fields.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.advert.AdvertFragment;

@Module(subcomponents = PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.class)
public abstract class PagesModule_ProvideAdvertFragment {
  private PagesModule_ProvideAdvertFragment() {}

  /**
   * A second entry under AdvertFragment.class in the same map fails the build as a duplicate key.
   */
  @Binds
  @IntoMap
  @ClassKey(AdvertFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AdvertFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AdvertFragmentSubcomponent extends AndroidInjector<AdvertFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AdvertFragment> {}
  }
}

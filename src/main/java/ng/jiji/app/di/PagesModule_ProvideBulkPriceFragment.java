/*
 * Maps BulkPricesFragment.class to this subcomponent's factory. The dispatching injector calls
 * create with the fragment and uses the returned injector to fill its fields from the parent
 * graph.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment;

@Module(subcomponents = PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.class)
public abstract class PagesModule_ProvideBulkPriceFragment {
  private PagesModule_ProvideBulkPriceFragment() {}

  /**
   * A second entry under BulkPricesFragment.class in this map fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(BulkPricesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BulkPricesFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BulkPricesFragmentSubcomponent extends AndroidInjector<BulkPricesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BulkPricesFragment> {}
  }
}

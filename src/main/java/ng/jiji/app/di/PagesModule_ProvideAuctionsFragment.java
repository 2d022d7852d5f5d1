/*
 * Adds an injector map entry for AuctionsFragment, keyed by its class. Lookup leads to a factory
 * for a subcomponent with no modules, which injects the fragment from the parent graph.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.auctions.AuctionsFragment;

@Module(subcomponents = PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideAuctionsFragment {
  private PagesModule_ProvideAuctionsFragment() {}

  /**
   * A duplicate AuctionsFragment key in the same map fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(AuctionsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuctionsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AuctionsFragmentSubcomponent extends AndroidInjector<AuctionsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuctionsFragment> {}
  }
}

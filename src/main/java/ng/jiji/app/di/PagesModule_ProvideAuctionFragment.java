/*
 * Maps AuctionFragment.class to the factory of a subcomponent with no extra modules. When the
 * fragment is injected, the factory's create builds one subcomponent that fills its fields.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.auction.AuctionFragment;

@Module(subcomponents = PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.class)
public abstract class PagesModule_ProvideAuctionFragment {
  private PagesModule_ProvideAuctionFragment() {}

  /**
   * The class key must be unique in the map; a repeat fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(AuctionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuctionFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AuctionFragmentSubcomponent extends AndroidInjector<AuctionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuctionFragment> {}
  }
}

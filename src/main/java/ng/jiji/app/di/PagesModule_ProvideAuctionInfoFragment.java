/*
 * Lets AuctionInfoFragment be injected by class lookup. The entry under its class returns this
 * subcomponent's factory, and the subcomponent, which has no modules, fills the fragment from
 * parent bindings.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.auction.info.AuctionInfoFragment;

@Module(subcomponents = PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.class)
public abstract class PagesModule_ProvideAuctionInfoFragment {
  private PagesModule_ProvideAuctionInfoFragment() {}

  /**
   * Any other entry under the same key in this map fails the build as a duplicate.
   */
  @Binds
  @IntoMap
  @ClassKey(AuctionInfoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuctionInfoFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AuctionInfoFragmentSubcomponent extends AndroidInjector<AuctionInfoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuctionInfoFragment> {}
  }
}

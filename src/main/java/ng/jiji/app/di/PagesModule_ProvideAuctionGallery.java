/*
 * Registers AuctionGalleryFragment for class-keyed injection. The map entry keyed by its class
 * leads to the factory below, whose create yields an injector for that one fragment.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.gallery.auction.AuctionGalleryFragment;

@Module(subcomponents = PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.class)
public abstract class PagesModule_ProvideAuctionGallery {
  private PagesModule_ProvideAuctionGallery() {}

  @Binds
  @IntoMap
  @ClassKey(AuctionGalleryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuctionGalleryFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so only the parent graph's bindings and the fragment itself are
   * available.
   */
  @Subcomponent
  public interface AuctionGalleryFragmentSubcomponent extends AndroidInjector<AuctionGalleryFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuctionGalleryFragment> {}
  }
}

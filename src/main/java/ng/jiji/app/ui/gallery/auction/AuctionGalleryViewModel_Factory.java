/*
 * Dagger factory for AuctionGalleryViewModel. It stores providers for the GsonProvider and the
 * events manager.
 */
package ng.jiji.app.ui.gallery.auction;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.provider.GsonProvider;

public final class AuctionGalleryViewModel_Factory implements Factory<AuctionGalleryViewModel> {
  private final Provider<GsonProvider> gsonProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  public AuctionGalleryViewModel_Factory(Provider<GsonProvider> gsonProvider,
      Provider<IEventsManager> eventsManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.eventsManagerProvider = eventsManagerProvider;
  }

  @Override
  public AuctionGalleryViewModel get() {
    // Each call asks both providers for an instance, in constructor order, and passes them to
    // newInstance. newInstance can also be called directly when both dependencies are already at
    // hand.
    return newInstance(gsonProvider.get(), eventsManagerProvider.get());
  }

  public static AuctionGalleryViewModel_Factory create(Provider<GsonProvider> gsonProvider,
      Provider<IEventsManager> eventsManagerProvider) {
    return new AuctionGalleryViewModel_Factory(gsonProvider, eventsManagerProvider);
  }

  public static AuctionGalleryViewModel newInstance(GsonProvider gsonProvider,
      IEventsManager eventsManager) {
    return new AuctionGalleryViewModel(gsonProvider, eventsManager);
  }
}

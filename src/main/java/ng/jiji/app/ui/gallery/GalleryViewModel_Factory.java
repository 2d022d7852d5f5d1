/*
 * Dagger factory for GalleryViewModel. create wraps a GsonProvider provider, and each get asks
 * that provider for an instance and builds a new view model through newInstance.
 */
package ng.jiji.app.ui.gallery;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class GalleryViewModel_Factory implements Factory<GalleryViewModel> {
  private final Provider<GsonProvider> gsonProvider;

  public GalleryViewModel_Factory(Provider<GsonProvider> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GalleryViewModel get() {
    return newInstance(gsonProvider.get());
  }

  public static GalleryViewModel_Factory create(Provider<GsonProvider> gsonProvider) {
    return new GalleryViewModel_Factory(gsonProvider);
  }

  public static GalleryViewModel newInstance(GsonProvider gsonProvider) {
    return new GalleryViewModel(gsonProvider);
  }
}

/*
 * Builds AdvertGalleryViewModel instances from four held Providers. get resolves each provider at
 * call time and hands the values to newInstance, which calls the view model constructor. create is
 * a static shortcut to the constructor, and newInstance can also be called directly with values
 * that are already resolved.
 */
package ng.jiji.app.ui.gallery.advert;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.api.Api;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.provider.GsonProvider;

public final class AdvertGalleryViewModel_Factory
    implements Factory<AdvertGalleryViewModel> {
  private final Provider<GsonProvider> gsonProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  private final Provider<Api> apiProvider;

  public AdvertGalleryViewModel_Factory(Provider<GsonProvider> gsonProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsManager> eventsManagerProvider, Provider<Api> apiProvider) {
    this.gsonProvider = gsonProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public AdvertGalleryViewModel get() {
    // Providers are queried in constructor parameter order on every call, so each get builds a new
    // view model from whatever the providers return at that moment.
    return newInstance(gsonProvider.get(), profileManagerProvider.get(), eventsManagerProvider.get(), apiProvider.get());
  }

  public static AdvertGalleryViewModel_Factory create(Provider<GsonProvider> gsonProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsManager> eventsManagerProvider, Provider<Api> apiProvider) {
    return new AdvertGalleryViewModel_Factory(gsonProvider, profileManagerProvider, eventsManagerProvider, apiProvider);
  }

  /**
   * Arguments are passed through unchanged and by position to the view model constructor.
   */
  public static AdvertGalleryViewModel newInstance(GsonProvider gsonProvider,
      ProfileManager profileManager, IEventsManager eventsManager, Api api) {
    return new AdvertGalleryViewModel(gsonProvider, profileManager, eventsManager, api);
  }
}

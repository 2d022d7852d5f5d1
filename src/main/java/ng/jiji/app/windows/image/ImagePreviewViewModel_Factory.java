/*
 * Builds ImagePreviewViewModel objects for dependency injection. Three providers are held, and
 * each get() asks every provider for its current value and passes the three to newInstance, so
 * each call makes a new view model.
 */
package ng.jiji.app.windows.image;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.trackers.IAdvertViewsTracker;

/**
 * Dagger factory for ImagePreviewViewModel. Each get() builds a new instance from the providers'
 * current values.
 */
public final class ImagePreviewViewModel_Factory implements Factory<ImagePreviewViewModel> {
  private final Provider<IAdvertViewsTracker> adViewsTrackerProvider;

  private final Provider<IEventsLogger> eventsManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public ImagePreviewViewModel_Factory(Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<IEventsLogger> eventsManagerProvider, Provider<ProfileManager> profileManagerProvider) {
    this.adViewsTrackerProvider = adViewsTrackerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public ImagePreviewViewModel get() {
    // The providers are read in constructor-parameter order: the views tracker, then the events
    // logger, then the profile manager.
    return newInstance(adViewsTrackerProvider.get(), eventsManagerProvider.get(), profileManagerProvider.get());
  }

  /**
   * A static alternative to the constructor that wraps the same three providers.
   */
  public static ImagePreviewViewModel_Factory create(
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<IEventsLogger> eventsManagerProvider, Provider<ProfileManager> profileManagerProvider) {
    return new ImagePreviewViewModel_Factory(adViewsTrackerProvider, eventsManagerProvider, profileManagerProvider);
  }

  /**
   * Creates the view model straight from ready values, with no providers; get() goes through here
   * too.
   */
  public static ImagePreviewViewModel newInstance(IAdvertViewsTracker adViewsTracker,
      IEventsLogger eventsManager, ProfileManager profileManager) {
    return new ImagePreviewViewModel(adViewsTracker, eventsManager, profileManager);
  }
}

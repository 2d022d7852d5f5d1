/*
 * Builds RecentlyViewedViewModel instances for the Dagger graph through the Factory interface. The
 * factory keeps four providers: the adverts converter, the session views manager, the app
 * preferences and the listing CTR tracker. Each get call reads one value from each provider and
 * passes the four values to newInstance, which calls the view model's constructor, so each get
 * builds a separate view model. create wraps the constructor, and newInstance can be used on its
 * own when the dependencies are already built.
 */
package ng.jiji.app.ui.search.recently_viewed;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.trackers.SessionViewsManager;
import ng.jiji.app.ui.adverts.AdvertsConverter;

public final class RecentlyViewedViewModel_Factory implements Factory<RecentlyViewedViewModel> {
  private final Provider<AdvertsConverter> advertsConverterProvider;

  private final Provider<SessionViewsManager> sessionViewsManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ListingCTRTracker> listingCTRTrackerProvider;

  public RecentlyViewedViewModel_Factory(Provider<AdvertsConverter> advertsConverterProvider,
      Provider<SessionViewsManager> sessionViewsManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ListingCTRTracker> listingCTRTrackerProvider) {
    this.advertsConverterProvider = advertsConverterProvider;
    this.sessionViewsManagerProvider = sessionViewsManagerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.listingCTRTrackerProvider = listingCTRTrackerProvider;
  }

  @Override
  public RecentlyViewedViewModel get() {
    // The providers are read in the order of the constructor's parameters. Whether the values they
    // return are shared depends on how the providers are bound.
    return newInstance(advertsConverterProvider.get(), sessionViewsManagerProvider.get(),
        appPreferencesProvider.get(), listingCTRTrackerProvider.get());
  }

  public static RecentlyViewedViewModel_Factory create(
      Provider<AdvertsConverter> advertsConverterProvider,
      Provider<SessionViewsManager> sessionViewsManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ListingCTRTracker> listingCTRTrackerProvider) {
    // No instance is cached: each call returns a separate factory over the same providers.
    return new RecentlyViewedViewModel_Factory(advertsConverterProvider, sessionViewsManagerProvider,
        appPreferencesProvider, listingCTRTrackerProvider);
  }

  public static RecentlyViewedViewModel newInstance(AdvertsConverter advertsConverter,
      SessionViewsManager sessionViewsManager, AppPreferences appPreferences,
      ListingCTRTracker listingCTRTracker) {
    // The arguments reach the view model unchanged, with no check made here.
    return new RecentlyViewedViewModel(advertsConverter, sessionViewsManager, appPreferences,
        listingCTRTracker);
  }
}

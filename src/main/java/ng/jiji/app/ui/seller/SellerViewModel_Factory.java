/*
 * Builds SellerViewModel instances for Dagger from one Provider per constructor dependency. The
 * constructor and create only store the providers. Each call to get asks every provider for a
 * value and passes the values to newInstance, so each get returns a new view model; whether the
 * dependencies themselves are shared depends on how the providers are bound. newInstance calls the
 * constructor directly, so its argument order must stay in step with SellerViewModel's constructor
 * whenever a dependency is added or reordered.
 */
package ng.jiji.app.ui.seller;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.monetize.SponsoredAdsManager;
import ng.jiji.app.trackers.SessionViewsManager;
import ng.jiji.app.ui.adverts.AdvertsConverter;

public final class SellerViewModel_Factory implements Factory<SellerViewModel> {
  /**
   * There is one provider field for each constructor parameter of SellerViewModel, in the same
   * order.
   */
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ListingCTRTracker> ctrTrackerProvider;

  private final Provider<AdvertsConverter> converterProvider;

  private final Provider<SessionViewsManager> adViewsTrackerProvider;

  private final Provider<EventTracker> eventsManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<SponsoredAdsManager> sponsoredAdsManagerProvider;

  public SellerViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ListingCTRTracker> ctrTrackerProvider, Provider<AdvertsConverter> converterProvider,
      Provider<SessionViewsManager> adViewsTrackerProvider,
      Provider<EventTracker> eventsManagerProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SponsoredAdsManager> sponsoredAdsManagerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.ctrTrackerProvider = ctrTrackerProvider;
    this.converterProvider = converterProvider;
    this.adViewsTrackerProvider = adViewsTrackerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.sponsoredAdsManagerProvider = sponsoredAdsManagerProvider;
  }

  /**
   * Each call asks all eight providers again, so nothing is cached in this factory.
   */
  @Override
  public SellerViewModel get() {
    return newInstance(jijiApiProvider.get(), ctrTrackerProvider.get(), converterProvider.get(), adViewsTrackerProvider.get(), eventsManagerProvider.get(), appPreferencesProvider.get(), profileManagerProvider.get(), sponsoredAdsManagerProvider.get());
  }

  /**
   * Static way to build the factory; it only wraps the constructor.
   */
  public static SellerViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ListingCTRTracker> ctrTrackerProvider, Provider<AdvertsConverter> converterProvider,
      Provider<SessionViewsManager> adViewsTrackerProvider,
      Provider<EventTracker> eventsManagerProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SponsoredAdsManager> sponsoredAdsManagerProvider) {
    return new SellerViewModel_Factory(jijiApiProvider, ctrTrackerProvider, converterProvider, adViewsTrackerProvider, eventsManagerProvider, appPreferencesProvider, profileManagerProvider, sponsoredAdsManagerProvider);
  }

  /**
   * Builds a view model from values already at hand, without going through the providers.
   */
  public static SellerViewModel newInstance(JijiApi jijiApi, ListingCTRTracker ctrTracker,
      AdvertsConverter converter, SessionViewsManager adViewsTracker, EventTracker eventsManager,
      AppPreferences appPreferences, ProfileManager profileManager,
      SponsoredAdsManager sponsoredAdsManager) {
    return new SellerViewModel(jijiApi, ctrTracker, converter, adViewsTracker, eventsManager, appPreferences, profileManager, sponsoredAdsManager);
  }
}

/*
 * Creates AdvertsViewModel instances for Dagger from seventeen providers. get() asks each provider
 * for a value in field order and passes them to newInstance, which forwards them positionally to
 * the AdvertsViewModel constructor; create is a static form of the constructor. FiltersManager and
 * AdvertsConverter are both provided here, and FiltersManager is itself built from an
 * AdvertsConverter, so whether the view model and its filters manager share one converter depends
 * on how that binding is scoped. No instance is cached, so each get() builds a new view model.
 */
package ng.jiji.app.ui.adverts;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.monetize.SponsoredAdsManager;
import ng.jiji.app.provider.DomainsProvider;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.regions.providers.IRegionProvider;

public final class AdvertsViewModel_Factory implements Factory<AdvertsViewModel> {
  private final Provider<ConfigProvider> configProvider;

  /**
   * Typed Provider<JijiApi> under the name apiProvider; its value is passed as the api argument of
   * newInstance.
   */
  private final Provider<JijiApi> apiProvider;

  private final Provider<ApiCrm> apiCrmProvider;

  private final Provider<FiltersManager> filtersManagerProvider;

  /**
   * Provides an IEventsLogger; newInstance receives it as eventsLogger.
   */
  private final Provider<IEventsLogger> eventsManagerProvider;

  private final Provider<IAdvertViewsTracker> adViewsTrackerProvider;

  private final Provider<ICategoriesProvider> categoryProvider;

  /**
   * IRegionProvider here and RegionsProvider further down are separate dependencies, passed in
   * eighth and twelfth position.
   */
  private final Provider<IRegionProvider> regionProvider;

  private final Provider<ListingCTRTracker> ctrTrackerProvider;

  private final Provider<SponsoredAdsManager> sponsoredAdsManagerProvider;

  /**
   * The converter given to the view model directly; FiltersManager receives a converter through
   * its own factory as well.
   */
  private final Provider<AdvertsConverter> converterProvider;

  private final Provider<RegionsProvider> regionsProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<HintsPrefs> hintsPrefsProvider;

  private final Provider<DomainsProvider> domainsProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public AdvertsViewModel_Factory(Provider<ConfigProvider> configProvider,
      Provider<JijiApi> apiProvider, Provider<ApiCrm> apiCrmProvider,
      Provider<FiltersManager> filtersManagerProvider, Provider<IEventsLogger> eventsManagerProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<ICategoriesProvider> categoryProvider, Provider<IRegionProvider> regionProvider,
      Provider<ListingCTRTracker> ctrTrackerProvider,
      Provider<SponsoredAdsManager> sponsoredAdsManagerProvider,
      Provider<AdvertsConverter> converterProvider, Provider<RegionsProvider> regionsProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<HintsPrefs> hintsPrefsProvider,
      Provider<DomainsProvider> domainsProvider) {
    this.configProvider = configProvider;
    this.apiProvider = apiProvider;
    this.apiCrmProvider = apiCrmProvider;
    this.filtersManagerProvider = filtersManagerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.adViewsTrackerProvider = adViewsTrackerProvider;
    this.categoryProvider = categoryProvider;
    this.regionProvider = regionProvider;
    this.ctrTrackerProvider = ctrTrackerProvider;
    this.sponsoredAdsManagerProvider = sponsoredAdsManagerProvider;
    this.converterProvider = converterProvider;
    this.regionsProvider = regionsProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.hintsPrefsProvider = hintsPrefsProvider;
    this.domainsProvider = domainsProvider;
  }

  @Override
  public AdvertsViewModel get() {
    // Arguments are evaluated left to right in field order, so a provider that fails stops the
    // remaining ones from being called and no view model is created.
    return newInstance(configProvider.get(), apiProvider.get(), apiCrmProvider.get(), filtersManagerProvider.get(), eventsManagerProvider.get(), adViewsTrackerProvider.get(), categoryProvider.get(), regionProvider.get(), ctrTrackerProvider.get(), sponsoredAdsManagerProvider.get(), converterProvider.get(), regionsProvider.get(), appPreferencesProvider.get(), userPreferencesProvider.get(), profileManagerProvider.get(), hintsPrefsProvider.get(), domainsProvider.get());
  }

  /**
   * Static form of the constructor; arguments keep the same order as the fields.
   */
  public static AdvertsViewModel_Factory create(Provider<ConfigProvider> configProvider,
      Provider<JijiApi> apiProvider, Provider<ApiCrm> apiCrmProvider,
      Provider<FiltersManager> filtersManagerProvider, Provider<IEventsLogger> eventsManagerProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<ICategoriesProvider> categoryProvider, Provider<IRegionProvider> regionProvider,
      Provider<ListingCTRTracker> ctrTrackerProvider,
      Provider<SponsoredAdsManager> sponsoredAdsManagerProvider,
      Provider<AdvertsConverter> converterProvider, Provider<RegionsProvider> regionsProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<HintsPrefs> hintsPrefsProvider,
      Provider<DomainsProvider> domainsProvider) {
    return new AdvertsViewModel_Factory(configProvider, apiProvider, apiCrmProvider, filtersManagerProvider, eventsManagerProvider, adViewsTrackerProvider, categoryProvider, regionProvider, ctrTrackerProvider, sponsoredAdsManagerProvider, converterProvider, regionsProvider, appPreferencesProvider, userPreferencesProvider, profileManagerProvider, hintsPrefsProvider, domainsProvider);
  }

  /**
   * Lets callers build the view model from ready values without providers; the parameter list
   * mirrors the AdvertsViewModel constructor and must be kept in step with it.
   */
  public static AdvertsViewModel newInstance(ConfigProvider configProvider, JijiApi api,
      ApiCrm apiCrm, FiltersManager filtersManager, IEventsLogger eventsLogger,
      IAdvertViewsTracker adViewsTracker, ICategoriesProvider categoryProvider,
      IRegionProvider regionProvider, ListingCTRTracker ctrTracker,
      SponsoredAdsManager sponsoredAdsManager, AdvertsConverter converter,
      RegionsProvider regionsProvider, AppPreferences appPreferences,
      UserPreferences userPreferences, ProfileManager profileManager, HintsPrefs hintsPrefs,
      DomainsProvider domainsProvider) {
    // Forwards all seventeen arguments unchanged and in order.
    return new AdvertsViewModel(configProvider, api, apiCrm, filtersManager, eventsLogger, adViewsTracker, categoryProvider, regionProvider, ctrTracker, sponsoredAdsManager, converter, regionsProvider, appPreferences, userPreferences, profileManager, hintsPrefs, domainsProvider);
  }
}

/*
 * Assembles HomeViewModel instances from eighteen held Providers covering API access, preferences,
 * trackers, region data, profile state and device identity. create and the constructor only store
 * the providers. get resolves every provider at call time, in declaration order, and passes the
 * values to newInstance, which forwards them by position to the view model constructor. Each get
 * therefore yields a new view model built from the providers' current values, and nothing is
 * cached between calls.
 */
package ng.jiji.app.ui.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.monetize.SponsoredAdsManager;
import ng.jiji.app.provider.ContextUtilsProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.app.ui.adverts.AdvertsConverter;
import ng.jiji.regions.providers.IRegionProvider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Feeds the first constructor argument. A second Provider of the same ConfigProvider type is
   * kept separately in configProvider2.
   */
  private final Provider<ConfigProvider> configProvider;

  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ListingCTRTracker> ctrTrackerProvider;

  private final Provider<AdvertsConverter> converterProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<IAdvertViewsTracker> adViewsTrackerProvider;

  /**
   * Holds an IEventsLogger, and its value goes in the eighth constructor position.
   */
  private final Provider<IEventsLogger> eventsManagerProvider;

  /**
   * Supplies the ninth constructor argument. Because it has the same type as configProvider,
   * swapping the two anywhere in this class would still compile, so their positions in the
   * constructor, get and newInstance must be kept aligned by hand.
   */
  private final Provider<ConfigProvider> configProvider2;

  private final Provider<SponsoredAdsManager> sponsoredAdsManagerProvider;

  /**
   * Region data comes from two distinct types: this IRegionProvider fills the eleventh argument,
   * and regionsProvider, a RegionsProvider, fills the twelfth.
   */
  private final Provider<IRegionProvider> regionProvider;

  private final Provider<RegionsProvider> regionsProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ContextUtilsProvider> contextUtilsProvider;

  private final Provider<GsonProvider> gsonProvider;

  private final Provider<TruecallerClient> truecallerClientProvider;

  private final Provider<HintsPrefs> hintsPrefsProvider;

  private final Provider<IDeviceIDProvider> deviceIdProvider;

  /**
   * Only stores the providers and queries none of them, so no dependency is resolved until get
   * runs.
   */
  public HomeViewModel_Factory(Provider<ConfigProvider> configProvider,
      Provider<JijiApi> jijiApiProvider, Provider<ListingCTRTracker> ctrTrackerProvider,
      Provider<AdvertsConverter> converterProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<IEventsLogger> eventsManagerProvider, Provider<ConfigProvider> configProvider2,
      Provider<SponsoredAdsManager> sponsoredAdsManagerProvider,
      Provider<IRegionProvider> regionProvider, Provider<RegionsProvider> regionsProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider, Provider<GsonProvider> gsonProvider,
      Provider<TruecallerClient> truecallerClientProvider, Provider<HintsPrefs> hintsPrefsProvider,
      Provider<IDeviceIDProvider> deviceIdProvider) {
    // Assignments follow parameter order, and each field is final, so the set of providers is
    // fixed for the factory's lifetime.
    this.configProvider = configProvider;
    this.jijiApiProvider = jijiApiProvider;
    this.ctrTrackerProvider = ctrTrackerProvider;
    this.converterProvider = converterProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.adViewsTrackerProvider = adViewsTrackerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.configProvider2 = configProvider2;
    this.sponsoredAdsManagerProvider = sponsoredAdsManagerProvider;
    this.regionProvider = regionProvider;
    this.regionsProvider = regionsProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.gsonProvider = gsonProvider;
    this.truecallerClientProvider = truecallerClientProvider;
    this.hintsPrefsProvider = hintsPrefsProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  /**
   * Calls get on all eighteen providers from left to right, as Java evaluates arguments, then
   * builds the view model. If any provider throws, no view model is created and the later
   * providers are not queried.
   */
  @Override
  public HomeViewModel get() {
    return newInstance(configProvider.get(), jijiApiProvider.get(), ctrTrackerProvider.get(), converterProvider.get(), appPreferencesProvider.get(), userPreferencesProvider.get(), adViewsTrackerProvider.get(), eventsManagerProvider.get(), configProvider2.get(), sponsoredAdsManagerProvider.get(), regionProvider.get(), regionsProvider.get(), profileManagerProvider.get(), contextUtilsProvider.get(), gsonProvider.get(), truecallerClientProvider.get(), hintsPrefsProvider.get(), deviceIdProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the providers in the same order.
   */
  public static HomeViewModel_Factory create(Provider<ConfigProvider> configProvider,
      Provider<JijiApi> jijiApiProvider, Provider<ListingCTRTracker> ctrTrackerProvider,
      Provider<AdvertsConverter> converterProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<IEventsLogger> eventsManagerProvider, Provider<ConfigProvider> configProvider2,
      Provider<SponsoredAdsManager> sponsoredAdsManagerProvider,
      Provider<IRegionProvider> regionProvider, Provider<RegionsProvider> regionsProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider, Provider<GsonProvider> gsonProvider,
      Provider<TruecallerClient> truecallerClientProvider, Provider<HintsPrefs> hintsPrefsProvider,
      Provider<IDeviceIDProvider> deviceIdProvider) {
    return new HomeViewModel_Factory(configProvider, jijiApiProvider, ctrTrackerProvider, converterProvider, appPreferencesProvider, userPreferencesProvider, adViewsTrackerProvider, eventsManagerProvider, configProvider2, sponsoredAdsManagerProvider, regionProvider, regionsProvider, profileManagerProvider, contextUtilsProvider, gsonProvider, truecallerClientProvider, hintsPrefsProvider, deviceIdProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build a HomeViewModel without providers,
   * and get also routes through here.
   */
  public static HomeViewModel newInstance(ConfigProvider configProvider, JijiApi jijiApi,
      ListingCTRTracker ctrTracker, AdvertsConverter converter, AppPreferences appPreferences,
      UserPreferences userPreferences, IAdvertViewsTracker adViewsTracker,
      IEventsLogger eventsManager, ConfigProvider configProvider2,
      SponsoredAdsManager sponsoredAdsManager, IRegionProvider regionProvider,
      RegionsProvider regionsProvider, ProfileManager profileManager,
      ContextUtilsProvider contextUtilsProvider, GsonProvider gsonProvider,
      TruecallerClient truecallerClient, HintsPrefs hintsPrefs, IDeviceIDProvider deviceIdProvider) {
    // The argument order mirrors the HomeViewModel constructor exactly. For example,
    // configProvider goes first and configProvider2 ninth, so reordering parameters here without
    // matching the constructor would mix up the two ConfigProvider values.
    return new HomeViewModel(configProvider, jijiApi, ctrTracker, converter, appPreferences, userPreferences, adViewsTracker, eventsManager, configProvider2, sponsoredAdsManager, regionProvider, regionsProvider, profileManager, contextUtilsProvider, gsonProvider, truecallerClient, hintsPrefs, deviceIdProvider);
  }
}

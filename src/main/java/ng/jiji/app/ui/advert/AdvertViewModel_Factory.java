/*
 * Builds AdvertViewModel instances for Dagger from seventeen providers held as fields. get() asks
 * every provider for a value, in the order the fields are declared, and hands the values to
 * newInstance, which calls the AdvertViewModel constructor with the same arguments in the same
 * order. create is a static shortcut for the constructor, and newInstance can also be called
 * directly with ready values, bypassing the providers. Nothing is cached here, so each get() call
 * yields a new view model.
 */
package ng.jiji.app.ui.advert;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.UserContentManager;
import ng.jiji.app.monetize.SponsoredAdsManager;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.sessions.ISessionManager;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.app.ui.adverts.AdvertsConverter;
import ng.jiji.utils.files.FileUtils;

public final class AdvertViewModel_Factory implements Factory<AdvertViewModel> {
  private final Provider<Api> apiProvider;

  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ISessionManager> sessionManagerProvider;

  private final Provider<CategoriesProvider> categoriesProvider;

  /**
   * Same type as adViewsTrackerProvider; the two differ only by position in the constructor,
   * create, newInstance and the AdvertViewModel constructor, so swapping them anywhere still
   * compiles but passes each tracker in the other's place.
   */
  private final Provider<IAdvertViewsTracker> globalViewsTrackerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  /**
   * Holds a Provider of GsonProvider, so gsonProvider.get() yields a GsonProvider, not a Gson
   * instance.
   */
  private final Provider<GsonProvider> gsonProvider;

  private final Provider<HintsPrefs> hintsPrefsProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<AdvertsConverter> converterProvider;

  /**
   * Second IAdvertViewsTracker provider, always passed twelfth; see globalViewsTrackerProvider.
   */
  private final Provider<IAdvertViewsTracker> adViewsTrackerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ListingCTRTracker> ctrTrackerProvider;

  private final Provider<SponsoredAdsManager> sponsoredAdsManagerProvider;

  private final Provider<UserContentManager> userContentManagerProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  /**
   * Only stores the providers; no provider is called until get().
   */
  public AdvertViewModel_Factory(Provider<Api> apiProvider, Provider<JijiApi> jijiApiProvider,
      Provider<ISessionManager> sessionManagerProvider,
      Provider<CategoriesProvider> categoriesProvider,
      Provider<IAdvertViewsTracker> globalViewsTrackerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsManager> eventsManagerProvider, Provider<GsonProvider> gsonProvider,
      Provider<HintsPrefs> hintsPrefsProvider, Provider<ConfigProvider> configProvider,
      Provider<AdvertsConverter> converterProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ListingCTRTracker> ctrTrackerProvider,
      Provider<SponsoredAdsManager> sponsoredAdsManagerProvider,
      Provider<UserContentManager> userContentManagerProvider,
      Provider<FileUtils> fileUtilsProvider) {
    this.apiProvider = apiProvider;
    this.jijiApiProvider = jijiApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.categoriesProvider = categoriesProvider;
    this.globalViewsTrackerProvider = globalViewsTrackerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.gsonProvider = gsonProvider;
    this.hintsPrefsProvider = hintsPrefsProvider;
    this.configProvider = configProvider;
    this.converterProvider = converterProvider;
    this.adViewsTrackerProvider = adViewsTrackerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.ctrTrackerProvider = ctrTrackerProvider;
    this.sponsoredAdsManagerProvider = sponsoredAdsManagerProvider;
    this.userContentManagerProvider = userContentManagerProvider;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  @Override
  public AdvertViewModel get() {
    // Provider calls happen here on every get(), so any provider that builds a new object per call
    // gives this view model its own copy; an exception from any provider aborts construction
    // before AdvertViewModel is created.
    return newInstance(apiProvider.get(), jijiApiProvider.get(), sessionManagerProvider.get(), categoriesProvider.get(), globalViewsTrackerProvider.get(), profileManagerProvider.get(), eventsManagerProvider.get(), gsonProvider.get(), hintsPrefsProvider.get(), configProvider.get(), converterProvider.get(), adViewsTrackerProvider.get(), appPreferencesProvider.get(), ctrTrackerProvider.get(), sponsoredAdsManagerProvider.get(), userContentManagerProvider.get(), fileUtilsProvider.get());
  }

  /**
   * Equivalent to calling the constructor; arguments must stay in the same order, since both
   * IAdvertViewsTracker providers share a type.
   */
  public static AdvertViewModel_Factory create(Provider<Api> apiProvider,
      Provider<JijiApi> jijiApiProvider, Provider<ISessionManager> sessionManagerProvider,
      Provider<CategoriesProvider> categoriesProvider,
      Provider<IAdvertViewsTracker> globalViewsTrackerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsManager> eventsManagerProvider, Provider<GsonProvider> gsonProvider,
      Provider<HintsPrefs> hintsPrefsProvider, Provider<ConfigProvider> configProvider,
      Provider<AdvertsConverter> converterProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ListingCTRTracker> ctrTrackerProvider,
      Provider<SponsoredAdsManager> sponsoredAdsManagerProvider,
      Provider<UserContentManager> userContentManagerProvider,
      Provider<FileUtils> fileUtilsProvider) {
    return new AdvertViewModel_Factory(apiProvider, jijiApiProvider, sessionManagerProvider, categoriesProvider, globalViewsTrackerProvider, profileManagerProvider, eventsManagerProvider, gsonProvider, hintsPrefsProvider, configProvider, converterProvider, adViewsTrackerProvider, appPreferencesProvider, ctrTrackerProvider, sponsoredAdsManagerProvider, userContentManagerProvider, fileUtilsProvider);
  }

  /**
   * Lets callers build the view model from plain values without providers, when all dependencies
   * are already at hand; the parameter list mirrors the AdvertViewModel constructor and must be
   * kept in step with it.
   */
  public static AdvertViewModel newInstance(Api api, JijiApi jijiApi,
      ISessionManager sessionManager, CategoriesProvider categoriesProvider,
      IAdvertViewsTracker globalViewsTracker, ProfileManager profileManager,
      IEventsManager eventsManager, GsonProvider gsonProvider, HintsPrefs hintsPrefs,
      ConfigProvider configProvider, AdvertsConverter converter, IAdvertViewsTracker adViewsTracker,
      AppPreferences appPreferences, ListingCTRTracker ctrTracker,
      SponsoredAdsManager sponsoredAdsManager, UserContentManager userContentManager,
      FileUtils fileUtils) {
    // Arguments are positional: the fifth and twelfth are both IAdvertViewsTracker, so the
    // compiler cannot catch them being swapped.
    return new AdvertViewModel(api, jijiApi, sessionManager, categoriesProvider, globalViewsTracker, profileManager, eventsManager, gsonProvider, hintsPrefs, configProvider, converter, adViewsTracker, appPreferences, ctrTracker, sponsoredAdsManager, userContentManager, fileUtils);
  }
}

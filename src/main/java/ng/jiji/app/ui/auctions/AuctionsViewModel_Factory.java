/*
 * Creates AuctionsViewModel objects from thirteen dependencies held as providers. The constructor
 * and create only store the providers. get() resolves all thirteen at once and passes them to
 * newInstance, which calls the view model's constructor, so each get() returns a new view model.
 * The provider fields are final and set once, so one factory can serve repeated requests, while
 * reuse of the dependencies themselves depends on how each provider behaves.
 */
package ng.jiji.app.ui.auctions;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.AuctionWebSocketClient;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.net.time.TimeProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.trackers.IScreenViewsTracker;
import ng.jiji.regions.providers.IRegionsProvider;

public final class AuctionsViewModel_Factory implements Factory<AuctionsViewModel> {
  /**
   * The socket client is the first constructor argument. AuctionViewModel_Factory asks for the
   * same AuctionWebSocketClient type, so whether both view models share one client depends on that
   * binding.
   */
  private final Provider<AuctionWebSocketClient> auctionSocketProvider;

  private final Provider<AuctionConverter> converterProvider;

  private final Provider<JijiApi> apiProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Supplies a GsonProvider object, not a Gson instance; get() on this field yields the
   * GsonProvider that the view model receives.
   */
  private final Provider<GsonProvider> gsonProvider;

  private final Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider;

  private final Provider<ListingCTRTracker> ctrTrackerProvider;

  private final Provider<IRegionsProvider> regionsProvider;

  private final Provider<IEventsLogger> eventLoggerProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<AuctionPrefs> auctionPrefsProvider;

  /**
   * Bound to the TimeProvider type and passed as the view model's serverTime argument.
   */
  private final Provider<TimeProvider> serverTimeProvider;

  private final Provider<HintsPrefs> hintsPrefsProvider;

  /**
   * Only assigns the thirteen fields. No provider is called here, so building the factory triggers
   * no dependency creation.
   */
  public AuctionsViewModel_Factory(Provider<AuctionWebSocketClient> auctionSocketProvider,
      Provider<AuctionConverter> converterProvider, Provider<JijiApi> apiProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<GsonProvider> gsonProvider,
      Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider,
      Provider<ListingCTRTracker> ctrTrackerProvider, Provider<IRegionsProvider> regionsProvider,
      Provider<IEventsLogger> eventLoggerProvider, Provider<ConfigProvider> configProvider,
      Provider<AuctionPrefs> auctionPrefsProvider, Provider<TimeProvider> serverTimeProvider,
      Provider<HintsPrefs> hintsPrefsProvider) {
    this.auctionSocketProvider = auctionSocketProvider;
    this.converterProvider = converterProvider;
    this.apiProvider = apiProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.globalScreenViewsTrackerProvider = globalScreenViewsTrackerProvider;
    this.ctrTrackerProvider = ctrTrackerProvider;
    this.regionsProvider = regionsProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.configProvider = configProvider;
    this.auctionPrefsProvider = auctionPrefsProvider;
    this.serverTimeProvider = serverTimeProvider;
    this.hintsPrefsProvider = hintsPrefsProvider;
  }

  @Override
  public AuctionsViewModel get() {
    // All thirteen get() calls run in argument order before the constructor does. If any provider
    // throws, no view model is created, but the providers already called have done their work
    // anyway.
    return newInstance(auctionSocketProvider.get(), converterProvider.get(), apiProvider.get(), userPreferencesProvider.get(), gsonProvider.get(), globalScreenViewsTrackerProvider.get(), ctrTrackerProvider.get(), regionsProvider.get(), eventLoggerProvider.get(), configProvider.get(), auctionPrefsProvider.get(), serverTimeProvider.get(), hintsPrefsProvider.get());
  }

  /**
   * Does the same as the constructor; the thirteen providers are forwarded by position in the same
   * order.
   */
  public static AuctionsViewModel_Factory create(
      Provider<AuctionWebSocketClient> auctionSocketProvider,
      Provider<AuctionConverter> converterProvider, Provider<JijiApi> apiProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<GsonProvider> gsonProvider,
      Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider,
      Provider<ListingCTRTracker> ctrTrackerProvider, Provider<IRegionsProvider> regionsProvider,
      Provider<IEventsLogger> eventLoggerProvider, Provider<ConfigProvider> configProvider,
      Provider<AuctionPrefs> auctionPrefsProvider, Provider<TimeProvider> serverTimeProvider,
      Provider<HintsPrefs> hintsPrefsProvider) {
    return new AuctionsViewModel_Factory(auctionSocketProvider, converterProvider, apiProvider, userPreferencesProvider, gsonProvider, globalScreenViewsTrackerProvider, ctrTrackerProvider, regionsProvider, eventLoggerProvider, configProvider, auctionPrefsProvider, serverTimeProvider, hintsPrefsProvider);
  }

  /**
   * Calls the constructor directly with already resolved values. The order here mirrors
   * AuctionsViewModel's constructor, ending with auction prefs, server time and hint prefs.
   */
  public static AuctionsViewModel newInstance(AuctionWebSocketClient auctionSocket,
      AuctionConverter converter, JijiApi api, UserPreferences userPreferences,
      GsonProvider gsonProvider, IScreenViewsTracker globalScreenViewsTracker,
      ListingCTRTracker ctrTracker, IRegionsProvider regionsProvider, IEventsLogger eventsLogger,
      ConfigProvider configProvider, AuctionPrefs auctionPrefs, TimeProvider serverTime,
      HintsPrefs hintsPrefs) {
    return new AuctionsViewModel(auctionSocket, converter, api, userPreferences, gsonProvider, globalScreenViewsTracker, ctrTracker, regionsProvider, eventsLogger, configProvider, auctionPrefs, serverTime, hintsPrefs);
  }
}

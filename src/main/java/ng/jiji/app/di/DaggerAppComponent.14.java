package ng.jiji.app.di;

import android.app.Application;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.analytics.impressions.ListingCTRTracker_Factory;
import ng.jiji.app.LifecycleTracker;
import ng.jiji.app.LifecycleTracker_Factory;
import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.analytics.events.EventTracker_Factory;
import ng.jiji.app.analytics.events.EventsLogger;
import ng.jiji.app.analytics.events.EventsLogger_Factory;
import ng.jiji.app.analytics.impressions.ImpressionsStorage;
import ng.jiji.app.analytics.impressions.ImpressionsStorage_Factory;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.ApiCrm_Factory;
import ng.jiji.app.api.Api_Factory;
import ng.jiji.app.client.AuctionWebSocketClient;
import ng.jiji.app.client.AuctionWebSocketClient_Factory;
import ng.jiji.app.client.AudioWaveFormsClient;
import ng.jiji.app.client.AudioWaveFormsClient_Factory;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.client.ChatWebSocketClient_Factory;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.AppPreferences_Factory;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.ConfigProvider_Factory;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.HintsPrefs_Factory;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.config.Prefs_Factory;
import ng.jiji.app.config.UserPreferences_Factory;
import ng.jiji.app.config.identity.DeviceInfoPrefs;
import ng.jiji.app.config.identity.DeviceInfoPrefs_Factory;
import ng.jiji.app.helper.FileHelper;
import ng.jiji.app.helper.FileHelper_Factory;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.ProfileManager_Factory;
import ng.jiji.app.managers.RateAppManager_Factory;
import ng.jiji.app.monetize.SponsoredAdsManager_Factory;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.net.ApiService_Factory;
import ng.jiji.app.net.UrlPreprocessor_Factory;
import ng.jiji.app.net.cookies.PrefsCookieStore;
import ng.jiji.app.net.cookies.PrefsCookieStore_Factory;
import ng.jiji.app.net.requests.DefaultHttpHeaderHandler;
import ng.jiji.app.net.requests.DefaultHttpHeaderHandler_Factory;
import ng.jiji.app.net.retrofit.HeaderInterceptor;
import ng.jiji.app.net.retrofit.HeaderInterceptor_Factory;
import ng.jiji.app.net.time.TimeProvider_Factory;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistViewModel;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistViewModel_Factory;
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel;
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel_Factory;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycService;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycService_Factory;
import ng.jiji.app.pages.search_filters.range.RangeFilterViewModel_Factory;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsViewModel;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsViewModel_Factory;
import ng.jiji.app.provider.ContextUtilsProvider;
import ng.jiji.app.provider.ContextUtilsProvider_Factory;
import ng.jiji.app.provider.DomainsProvider;
import ng.jiji.app.provider.DomainsProvider_Factory;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.provider.GsonProvider_Factory;
import ng.jiji.app.service.alarms.JobsManager;
import ng.jiji.app.service.alarms.JobsManager_Factory;
import ng.jiji.app.sessions.SessionManager_Factory;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.storage.CategoriesProvider_Factory;
import ng.jiji.app.storage.FavoritesCache;
import ng.jiji.app.storage.FavoritesCache_Factory;
import ng.jiji.app.storage.PremiumBadgesProvider;
import ng.jiji.app.storage.PremiumBadgesProvider_Factory;
import ng.jiji.app.storage.RegionsProvider_Factory;
import ng.jiji.app.trackers.ScreenViewsTracker_Factory;
import ng.jiji.app.trackers.SessionViewsManager_Factory;
import ng.jiji.app.ui.adverts.AdvertsConverter;
import ng.jiji.app.ui.adverts.AdvertsConverter_Factory;
import ng.jiji.app.ui.adverts.AdvertsViewModel;
import ng.jiji.app.ui.adverts.AdvertsViewModel_Factory;
import ng.jiji.app.ui.adverts.FiltersManager;
import ng.jiji.app.ui.adverts.FiltersManager_Factory;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter_Factory;
import ng.jiji.app.ui.auction.AuctionViewModel;
import ng.jiji.app.ui.auction.AuctionViewModel_Factory;
import ng.jiji.app.ui.auctions.AuctionConverter;
import ng.jiji.app.ui.auctions.AuctionConverter_Factory;
import ng.jiji.app.ui.auctions.AuctionPrefs;
import ng.jiji.app.ui.auctions.AuctionPrefs_Factory;
import ng.jiji.app.ui.auctions.AuctionsViewModel;
import ng.jiji.app.ui.auctions.AuctionsViewModel_Factory;
import ng.jiji.app.ui.balance.BalanceViewModel;
import ng.jiji.app.ui.balance.BalanceViewModel_Factory;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceViewModel_Factory;
import ng.jiji.app.ui.chat.ChatViewModel;
import ng.jiji.app.ui.chat.ChatViewModel_Factory;
import ng.jiji.app.ui.chats.ChatsViewModel;
import ng.jiji.app.ui.chats.ChatsViewModel_Factory;
import ng.jiji.app.ui.filters.FiltersViewModel;
import ng.jiji.app.ui.filters.FiltersViewModel_Factory;
import ng.jiji.app.ui.my_ads.MyAdsViewModel;
import ng.jiji.app.ui.my_ads.MyAdsViewModel_Factory;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel_Factory;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsViewModel;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsViewModel_Factory;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsViewModel;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsViewModel_Factory;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsViewModel;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsViewModel_Factory;
import ng.jiji.app.ui.payment.PaymentViewModel;
import ng.jiji.app.ui.payment.PaymentViewModel_Factory;
import ng.jiji.app.ui.post_ad.AdvertFormRepository;
import ng.jiji.app.ui.post_ad.AdvertFormRepository_Factory;
import ng.jiji.app.ui.post_ad.FieldsManager;
import ng.jiji.app.ui.post_ad.FieldsManager_Factory;
import ng.jiji.app.ui.post_ad.PostAdViewModel;
import ng.jiji.app.ui.post_ad.PostAdViewModel_Factory;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsViewModel_Factory;
import ng.jiji.app.ui.pro_sales.ProSalesViewModel_Factory;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdvertViewModel_Factory;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel_Factory;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidViewModel_Factory;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetViewModel_Factory;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesViewModel_Factory;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsViewModel_Factory;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel_Factory;
import ng.jiji.app.ui.settings.SettingsViewModel_Factory;
import ng.jiji.app.ui.settings.about.AboutViewModel;
import ng.jiji.app.ui.settings.about.AboutViewModel_Factory;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionViewModel;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionViewModel_Factory;
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsViewModel;
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsViewModel_Factory;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsViewModel_Factory;
import ng.jiji.app.windows.image.ImagePreviewViewModel;
import ng.jiji.app.windows.image.ImagePreviewViewModel_Factory;

/**
 * Holds the application's dependency graph as providers. Bindings wrapped in DoubleCheck are built
 * once per component and shared. Bare factories build a new object on every get().
 */
public final class DaggerAppComponent {
  /**
   * Every field holds a provider rather than an instance, so nothing is constructed until some
   * consumer calls get() on it.
   */
  private static final class AppComponentImpl implements AppComponent {
    private Provider<AboutViewModel> aboutViewModelProvider;

    private Provider<AdvertFormRepository> advertFormRepositoryProvider;

    private Provider<AdvertsConverter> advertsConverterProvider;

    private Provider<AdvertsViewModel> advertsViewModelProvider;

    private Provider<ApiCrm> apiCrmProvider;

    private Provider<Api> apiProvider;

    private Provider<ApiService> apiServiceProvider;

    private Provider<AppPreferences> appPreferencesProvider;

    private Provider<Application> applicationProvider;

    private Provider<AuctionConverter> auctionConverterProvider;

    private Provider<AuctionPrefs> auctionPrefsProvider;

    private Provider<AuctionViewModel> auctionViewModelProvider;

    private Provider<AuctionWebSocketClient> auctionWebSocketClientProvider;

    private Provider<PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Factory> auctionsNotifyFragmentSubcomponentFactoryProvider;

    private Provider<AuctionsViewModel> auctionsViewModelProvider;

    private Provider<AudioWaveFormsClient> audioWaveFormsClientProvider;

    private Provider<BalanceViewModel> balanceViewModelProvider;

    private Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Factory> bizLoanFragmentSubcomponentFactoryProvider;

    private Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Factory> bulkPricesFragmentSubcomponentFactoryProvider;

    private Provider<CategoriesProvider> categoriesProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    private Provider<ChatWebSocketClient> chatWebSocketClientProvider;

    private Provider<ChatsViewModel> chatsViewModelProvider;

    private Provider<CheckConnectionViewModel> checkConnectionViewModelProvider;

    private Provider<PagesModule_ProvideCheckPasswordFragment.CheckPasswordFragmentSubcomponent.Factory> checkPasswordFragmentSubcomponentFactoryProvider;

    private Provider<ConfigProvider> configProvider;

    private Provider<ContextUtilsProvider> contextUtilsProvider;

    private Provider<DefaultHttpHeaderHandler> defaultHttpHeaderHandlerProvider;

    private Provider<DeviceInfoPrefs> deviceInfoPrefsProvider;

    private Provider<DiscountAdsViewModel> discountAdsViewModelProvider;

    private Provider<DiscountStepsViewModel> discountStepsViewModelProvider;

    private Provider<DiscountTipsViewModel> discountTipsViewModelProvider;

    private Provider<DiscountViewModel> discountViewModelProvider;

    private Provider<DomainsProvider> domainsProvider;

    private Provider<EventTracker> eventTrackerProvider;

    private Provider<EventsLogger> eventsLoggerProvider;

    private Provider<FavoritesCache> favoritesCacheProvider;

    private Provider<FeedbackSettingsViewModel> feedbackSettingsViewModelProvider;

    private Provider<FieldsManager> fieldsManagerProvider;

    private Provider<FileHelper> fileHelperProvider;

    private Provider<FiltersManager> filtersManagerProvider;

    private Provider<FiltersViewModel> filtersViewModelProvider;

    private Provider<GsonProvider> gsonProvider;

    private Provider<HeaderInterceptor> headerInterceptorProvider;

    private Provider<HintsPrefs> hintsPrefsProvider;

    private Provider<ImagePreviewViewModel> imagePreviewViewModelProvider;

    private Provider<ImpressionsStorage> impressionsStorageProvider;

    private Provider<InspectionChecklistViewModel> inspectionChecklistViewModelProvider;

    private Provider<JobsManager> jobsManagerProvider;

    private Provider<KycService> kycServiceProvider;

    private Provider<KycViewModel> kycViewModelProvider;

    private Provider<LifecycleTracker> lifecycleTrackerProvider;

    private Provider<ListingCTRTracker> listingCTRTrackerProvider;

    private Provider<MyAdsViewModel> myAdsViewModelProvider;

    private Provider<PaymentViewModel> paymentViewModelProvider;

    private Provider<PagesModule_ProfilePersonalDetailsFragment.PersonalDetailsFragmentSubcomponent.Factory> personalDetailsFragmentSubcomponentFactoryProvider;

    private Provider<PersonalDetailsViewModel> personalDetailsViewModelProvider;

    private Provider<PagesModule_ProvidePostAdPhotosFragment.PostAdImagesFragmentSubcomponent.Factory> postAdImagesFragmentSubcomponentFactoryProvider;

    private Provider<PostAdViewModel> postAdViewModelProvider;

    private Provider<PrefsCookieStore> prefsCookieStoreProvider;

    private Provider<Prefs> prefsProvider;

    private Provider<PremiumBadgesProvider> premiumBadgesProvider;

    private Provider<ProfileManager> profileManagerProvider;

    /**
     * Fills the provider fields in dependency order from the single external input, the
     * Application. A factory's create() keeps the provider object it is handed. If a field is
     * passed before it is assigned, the factory holds null and fails on its first get(). That is
     * why every line below only passes fields assigned above it.
     */
    private void initialize2(Application applicationParam) {
      // Each get() returns a new subcomponent factory bound to appComponentImpl, so fragment
      // subcomponents resolve app bindings through this component. These providers read no other
      // field when created, so they can come first.
      this.userDuplicateFragmentSubcomponentFactoryProvider =
          new Provider<PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Factory>() {
            @Override
            public PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Factory get(
                ) {
              return new UserDuplicateFragmentSubcomponentFactory(appComponentImpl);
            }
          };
      this.postAdImagesFragmentSubcomponentFactoryProvider =
          new Provider<PagesModule_ProvidePostAdPhotosFragment.PostAdImagesFragmentSubcomponent.Factory>() {
            @Override
            public PagesModule_ProvidePostAdPhotosFragment.PostAdImagesFragmentSubcomponent.Factory get(
                ) {
              return new PostAdImagesFragmentSubcomponentFactory(appComponentImpl);
            }
          };
      this.auctionsNotifyFragmentSubcomponentFactoryProvider =
          new Provider<PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Factory>() {
            @Override
            public PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Factory get(
                ) {
              return new AuctionsNotifyFragmentSubcomponentFactory(appComponentImpl);
            }
          };
      this.signInDialogFragmentSubcomponentFactoryProvider =
          new Provider<PagesModule_ProvideSignInDialogFragment.SignInDialogFragmentSubcomponent.Factory>() {
            @Override
            public PagesModule_ProvideSignInDialogFragment.SignInDialogFragmentSubcomponent.Factory get(
                ) {
              return new SignInDialogFragmentSubcomponentFactory(appComponentImpl);
            }
          };
      this.personalDetailsFragmentSubcomponentFactoryProvider =
          new Provider<PagesModule_ProfilePersonalDetailsFragment.PersonalDetailsFragmentSubcomponent.Factory>() {
            @Override
            public PagesModule_ProfilePersonalDetailsFragment.PersonalDetailsFragmentSubcomponent.Factory get(
                ) {
              return new PersonalDetailsFragmentSubcomponentFactory(appComponentImpl);
            }
          };
      this.bizLoanFragmentSubcomponentFactoryProvider =
          new Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Factory>() {
            @Override
            public PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Factory get(
                ) {
              return new BizLoanFragmentSubcomponentFactory(appComponentImpl);
            }
          };
      this.bulkPricesFragmentSubcomponentFactoryProvider =
          new Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Factory>() {
            @Override
            public PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Factory get(
                ) {
              return new BulkPricesFragmentSubcomponentFactory(appComponentImpl);
            }
          };
      this.userDeleteFragmentSubcomponentFactoryProvider =
          new Provider<PagesModule_ProvideDeleteAccountFragment.UserDeleteFragmentSubcomponent.Factory>() {
            @Override
            public PagesModule_ProvideDeleteAccountFragment.UserDeleteFragmentSubcomponent.Factory get(
                ) {
              return new UserDeleteFragmentSubcomponentFactory(appComponentImpl);
            }
          };
      this.checkPasswordFragmentSubcomponentFactoryProvider =
          new Provider<PagesModule_ProvideCheckPasswordFragment.CheckPasswordFragmentSubcomponent.Factory>() {
            @Override
            public PagesModule_ProvideCheckPasswordFragment.CheckPasswordFragmentSubcomponent.Factory get(
                ) {
              return new CheckPasswordFragmentSubcomponentFactory(appComponentImpl);
            }
          };
      // DoubleCheck builds the value on the first get(), under a lock, and returns that same
      // object on every later call. The lifecycle manager needs no inputs.
      this.provideLifecycleManagerProvider = DoubleCheck.provider(EventsModule_ProvideLifecycleManagerFactory.create());
      // Wraps the given Application so every get() returns that one object. It must be assigned
      // before the next line, because nearly every binding below captures this provider.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      this.sessionManagerProvider = DoubleCheck.provider(SessionManager_Factory.create(applicationProvider));
      // The raw cast adapts the provider to the parameter type these factories declare. It is
      // unchecked, so a wrong type would only surface when get() runs.
      this.deviceInfoPrefsProvider = DoubleCheck.provider(DeviceInfoPrefs_Factory.create((javax.inject.Provider) applicationProvider));
      this.prefsCookieStoreProvider = DoubleCheck.provider(PrefsCookieStore_Factory.create((javax.inject.Provider) applicationProvider));
      this.provideAppEventsLoggerProvider = DoubleCheck.provider(EventsModule_ProvideAppEventsLoggerFactory.create((javax.inject.Provider) applicationProvider));
      this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(EventsModule_ProvideFirebaseAnalyticsFactory.create((javax.inject.Provider) applicationProvider));
      this.provideAdjustLoggerProvider = DoubleCheck.provider(EventsModule_ProvideAdjustLoggerFactory.create((javax.inject.Provider) applicationProvider));
      this.categoriesProvider = DoubleCheck.provider(CategoriesProvider_Factory.create((javax.inject.Provider) applicationProvider));
      this.configProvider = DoubleCheck.provider(ConfigProvider_Factory.create((javax.inject.Provider) applicationProvider));
      this.provideNetworkCacheProvider = DoubleCheck.provider(ProvidersModule_ProvideNetworkCacheFactory.create((javax.inject.Provider) applicationProvider));
      // Scoped, so the header handler, the header interceptor and the auctions view model all
      // receive the same TimeProvider instance.
      this.timeProvider = DoubleCheck.provider(TimeProvider_Factory.create());
      this.appPreferencesProvider = DoubleCheck.provider(AppPreferences_Factory.create((javax.inject.Provider) applicationProvider));
      // Needs appPreferencesProvider, which is why AppPreferences is assigned on the line above.
      this.domainsProvider = DoubleCheck.provider(DomainsProvider_Factory.create(appPreferencesProvider, (javax.inject.Provider) applicationProvider));
      // Not wrapped in DoubleCheck, so each get() builds a new DefaultHttpHeaderHandler. The
      // scoped ApiService below takes one when it is first built.
      this.defaultHttpHeaderHandlerProvider = DefaultHttpHeaderHandler_Factory.create((javax.inject.Provider) prefsCookieStoreProvider, configProvider, (javax.inject.Provider) timeProvider, (javax.inject.Provider) deviceInfoPrefsProvider, domainsProvider);
      this.urlPreprocessorProvider = DoubleCheck.provider(UrlPreprocessor_Factory.create(configProvider, domainsProvider));
      // Depends on the network cache, header handler, URL preprocessor and domains. All four are
      // assigned above, and that order has to hold.
      this.apiServiceProvider = DoubleCheck.provider(ApiService_Factory.create(provideNetworkCacheProvider, (javax.inject.Provider) defaultHttpHeaderHandlerProvider, urlPreprocessorProvider, domainsProvider));
      // The one shared Gson. GsonProvider, premium badges, Retrofit and the converters all draw
      // from this same scoped instance.
      this.provideGsonProvider = DoubleCheck.provider(ProvidersModule_ProvideGsonFactory.create());
      this.apiProvider = DoubleCheck.provider(Api_Factory.create((javax.inject.Provider) apiServiceProvider, provideGsonProvider));
      // EventsLogger captures apiProvider, so Api must be assigned first (line above).
      this.eventsLoggerProvider = DoubleCheck.provider(EventsLogger_Factory.create((javax.inject.Provider) prefsCookieStoreProvider, provideAppEventsLoggerProvider, provideFirebaseAnalyticsProvider, provideAdjustLoggerProvider, (javax.inject.Provider) categoriesProvider, configProvider, apiProvider, (javax.inject.Provider) sessionManagerProvider));
      this.prefsProvider = DoubleCheck.provider(Prefs_Factory.create((javax.inject.Provider) applicationProvider));
      // EventTracker captures eventsLoggerProvider and prefsProvider, so both must already be set.
      // Almost every tracker and view model below depends on it.
      this.eventTrackerProvider = DoubleCheck.provider(EventTracker_Factory.create((javax.inject.Provider) applicationProvider, (javax.inject.Provider) sessionManagerProvider, (javax.inject.Provider) deviceInfoPrefsProvider, eventsLoggerProvider, apiProvider, prefsProvider));
      this.lifecycleTrackerProvider = DoubleCheck.provider(LifecycleTracker_Factory.create(eventTrackerProvider, (javax.inject.Provider) sessionManagerProvider));
      this.impressionsStorageProvider = DoubleCheck.provider(ImpressionsStorage_Factory.create((javax.inject.Provider) applicationProvider, (javax.inject.Provider) apiServiceProvider, (javax.inject.Provider) eventTrackerProvider));
      this.provideAnalyticsManagerProvider = DoubleCheck.provider(EventsModule_ProvideAnalyticsManagerFactory.create(applicationProvider, (javax.inject.Provider) deviceInfoPrefsProvider));
      this.screenViewsTrackerProvider = DoubleCheck.provider(ScreenViewsTracker_Factory.create((javax.inject.Provider) eventTrackerProvider, (javax.inject.Provider) sessionManagerProvider));
      this.sessionViewsManagerProvider = DoubleCheck.provider(SessionViewsManager_Factory.create((javax.inject.Provider) sessionManagerProvider));
      this.apiCrmProvider = DoubleCheck.provider(ApiCrm_Factory.create((javax.inject.Provider) apiServiceProvider));
      this.jobsManagerProvider = DoubleCheck.provider(JobsManager_Factory.create((javax.inject.Provider) applicationProvider));
      this.regionsProvider = DoubleCheck.provider(RegionsProvider_Factory.create((javax.inject.Provider) applicationProvider));
      // Built from the scoped Gson, so code using GsonProvider and code using provideGsonProvider
      // directly share one Gson object.
      this.gsonProvider = DoubleCheck.provider(GsonProvider_Factory.create(provideGsonProvider));
      this.premiumBadgesProvider = DoubleCheck.provider(PremiumBadgesProvider_Factory.create((javax.inject.Provider) applicationProvider, gsonProvider));
      // Unscoped and separate from the SponsoredAdsManager binding further down. Each get() on
      // either builds a new object, so instances from the two are never the same.
      this.provideSponsoredAdsManagerProvider = ProvidersModule_ProvideSponsoredAdsManagerFactory.create((javax.inject.Provider) applicationProvider, configProvider, gsonProvider);
      this.favoritesCacheProvider = DoubleCheck.provider(FavoritesCache_Factory.create((javax.inject.Provider) applicationProvider));
      this.userPreferencesProvider = DoubleCheck.provider(UserPreferences_Factory.create((javax.inject.Provider) applicationProvider));
      this.provideApplicationScopeProvider = DoubleCheck.provider(AppModule_ProvideApplicationScopeFactory.create());
      // headerInterceptorProvider is assigned inside the argument. It must exist before the OkHttp
      // client is built and before the websocket clients below capture it. It is scoped, so HTTP
      // calls and both websocket clients share one interceptor.
      this.provideOkHttpClientProvider = DoubleCheck.provider(ProvidersModule_ProvideOkHttpClientFactory.create(headerInterceptorProvider = DoubleCheck.provider(HeaderInterceptor_Factory.create(configProvider, (javax.inject.Provider) deviceInfoPrefsProvider, (javax.inject.Provider) prefsCookieStoreProvider, (javax.inject.Provider) urlPreprocessorProvider, timeProvider))));
      // provideRetrofitProvider is likewise assigned inline. The chain OkHttp client, then
      // Retrofit, then the API is scoped at every step, so one client and one Retrofit serve all
      // users of provideJijiApiProvider.
      this.provideJijiApiProvider = DoubleCheck.provider(ProvidersModule_ProvideJijiApiFactory.create(provideRetrofitProvider = DoubleCheck.provider(ProvidersModule_ProvideRetrofitFactory.create(provideOkHttpClientProvider, provideGsonProvider, domainsProvider))));
      // ProfileManager captures provideJijiApiProvider, so it has to follow the line above.
      this.profileManagerProvider = DoubleCheck.provider(ProfileManager_Factory.create((javax.inject.Provider) applicationProvider, appPreferencesProvider, gsonProvider, userPreferencesProvider, provideApplicationScopeProvider, provideJijiApiProvider, (javax.inject.Provider) eventTrackerProvider));
      this.hintsPrefsProvider = DoubleCheck.provider(HintsPrefs_Factory.create((javax.inject.Provider) applicationProvider));
      // Unscoped: the auction, auctions and recharge view models each get their own AuctionPrefs
      // instance. Anything held only in memory on it is not shared between them.
      this.auctionPrefsProvider = AuctionPrefs_Factory.create((javax.inject.Provider) applicationProvider, provideGsonProvider);
      // Scoped: every auction view model built below talks through this one client instance.
      this.auctionWebSocketClientProvider = DoubleCheck.provider(AuctionWebSocketClient_Factory.create(provideJijiApiProvider, gsonProvider, headerInterceptorProvider));
      // View model bindings are unscoped. Each get() builds a fresh view model that shares the
      // scoped clients and trackers passed to it.
      this.auctionViewModelProvider = AuctionViewModel_Factory.create(provideJijiApiProvider, (javax.inject.Provider) eventTrackerProvider, auctionPrefsProvider, auctionWebSocketClientProvider);
      // SearchRequestConverter_Factory.create() is a fresh unscoped binding each time it is
      // called. Every AuctionConverter therefore gets its own converter.
      this.auctionConverterProvider = AuctionConverter_Factory.create(provideGsonProvider, SearchRequestConverter_Factory.create(), configProvider);
      // Unscoped tracker over the scoped ImpressionsStorage. Separate trackers for the auctions
      // and adverts view models still write to one storage instance.
      this.listingCTRTrackerProvider = ListingCTRTracker_Factory.create((javax.inject.Provider) applicationProvider, (javax.inject.Provider) impressionsStorageProvider);
      this.auctionsViewModelProvider = AuctionsViewModel_Factory.create(auctionWebSocketClientProvider, auctionConverterProvider, provideJijiApiProvider, userPreferencesProvider, gsonProvider, (javax.inject.Provider) screenViewsTrackerProvider, listingCTRTrackerProvider, (javax.inject.Provider) regionsProvider, (javax.inject.Provider) eventTrackerProvider, configProvider, auctionPrefsProvider, timeProvider, hintsPrefsProvider);
      this.balanceViewModelProvider = BalanceViewModel_Factory.create(provideJijiApiProvider);
      this.fieldsManagerProvider = FieldsManager_Factory.create((javax.inject.Provider) regionsProvider, configProvider);
      // Unscoped: each consumer gets a new ContextUtilsProvider over the same Application.
      this.contextUtilsProvider = ContextUtilsProvider_Factory.create((javax.inject.Provider) applicationProvider);
      this.rechargeBalanceViewModelProvider = RechargeBalanceViewModel_Factory.create(provideJijiApiProvider, fieldsManagerProvider, contextUtilsProvider, (javax.inject.Provider) eventTrackerProvider, auctionPrefsProvider);
      // Scoped like the auction client: all chat and chats view models share one
      // ChatWebSocketClient and the interceptor from above.
      this.chatWebSocketClientProvider = DoubleCheck.provider(ChatWebSocketClient_Factory.create(provideJijiApiProvider, gsonProvider, headerInterceptorProvider));
      this.chatsViewModelProvider = ChatsViewModel_Factory.create(provideJijiApiProvider, appPreferencesProvider, userPreferencesProvider, contextUtilsProvider, (javax.inject.Provider) eventTrackerProvider, profileManagerProvider, chatWebSocketClientProvider);
      // Unscoped: each ChatViewModel gets its own AudioWaveFormsClient.
      this.audioWaveFormsClientProvider = AudioWaveFormsClient_Factory.create((javax.inject.Provider) applicationProvider);
      // Scoped, so the chat and post-ad view models share one RateAppManager.
      this.rateAppManagerProvider = DoubleCheck.provider(RateAppManager_Factory.create(appPreferencesProvider));
      this.fileHelperProvider = FileHelper_Factory.create((javax.inject.Provider) applicationProvider);
      this.chatViewModelProvider = ChatViewModel_Factory.create(configProvider, provideJijiApiProvider, (javax.inject.Provider) eventTrackerProvider, appPreferencesProvider, userPreferencesProvider, chatWebSocketClientProvider, contextUtilsProvider, audioWaveFormsClientProvider, rateAppManagerProvider, domainsProvider, fileHelperProvider);
      // Unscoped converter over scoped premium badges, Gson, config and domains. FiltersManager
      // and AdvertsViewModel each receive a separate AdvertsConverter.
      this.advertsConverterProvider = AdvertsConverter_Factory.create(premiumBadgesProvider, gsonProvider, configProvider, SearchRequestConverter_Factory.create(), domainsProvider);
      this.filtersManagerProvider = FiltersManager_Factory.create(advertsConverterProvider, apiProvider);
      this.sponsoredAdsManagerProvider = SponsoredAdsManager_Factory.create((javax.inject.Provider) applicationProvider, configProvider, gsonProvider);
      // regionsProvider fills two constructor parameters. Being scoped, both receive the same
      // instance.
      this.advertsViewModelProvider = AdvertsViewModel_Factory.create(configProvider, provideJijiApiProvider, apiCrmProvider, filtersManagerProvider, (javax.inject.Provider) eventTrackerProvider, (javax.inject.Provider) sessionViewsManagerProvider, (javax.inject.Provider) categoriesProvider, (javax.inject.Provider) regionsProvider, listingCTRTrackerProvider, sponsoredAdsManagerProvider, advertsConverterProvider, (javax.inject.Provider) regionsProvider, appPreferencesProvider, userPreferencesProvider, profileManagerProvider, hintsPrefsProvider, domainsProvider);
      this.filtersViewModelProvider = FiltersViewModel_Factory.create(provideJijiApiProvider, SearchRequestConverter_Factory.create(), configProvider, gsonProvider, (javax.inject.Provider) categoriesProvider, (javax.inject.Provider) regionsProvider);
      this.inspectionChecklistViewModelProvider = InspectionChecklistViewModel_Factory.create(apiProvider);
      this.proSalesViewModelProvider = ProSalesViewModel_Factory.create(apiProvider);
      this.proSalesStepsViewModelProvider = ProSalesStepsViewModel_Factory.create(provideJijiApiProvider);
      this.proSalesGuidesViewModelProvider = ProSalesGuidesViewModel_Factory.create(apiProvider, provideJijiApiProvider, gsonProvider);
      this.proSalesTipsViewModelProvider = ProSalesTipsViewModel_Factory.create(gsonProvider);
      this.proSalesBidViewModelProvider = ProSalesBidViewModel_Factory.create(apiProvider);
      this.proSalesDailyBudgetViewModelProvider = ProSalesDailyBudgetViewModel_Factory.create(apiProvider);
      this.proSalesAdsViewModelProvider = ProSalesAdsViewModel_Factory.create(apiProvider);
      this.proSalesAdvertViewModelProvider = ProSalesAdvertViewModel_Factory.create(apiProvider);
      // Unscoped: each KycViewModel gets a new KycService.
      this.kycServiceProvider = KycService_Factory.create((javax.inject.Provider) applicationProvider, domainsProvider);
      this.kycViewModelProvider = KycViewModel_Factory.create(apiProvider, userPreferencesProvider, profileManagerProvider, kycServiceProvider, configProvider, contextUtilsProvider, (javax.inject.Provider) eventTrackerProvider);
      this.advertFormRepositoryProvider = AdvertFormRepository_Factory.create(apiProvider, appPreferencesProvider, provideGsonProvider);
      // Needs fieldsManagerProvider, advertFormRepositoryProvider, fileHelperProvider and
      // rateAppManagerProvider, all assigned above. Moving this line earlier would capture null
      // providers.
      this.postAdViewModelProvider = PostAdViewModel_Factory.create(fieldsManagerProvider, provideJijiApiProvider, profileManagerProvider, advertFormRepositoryProvider, (javax.inject.Provider) categoriesProvider, (javax.inject.Provider) eventTrackerProvider, contextUtilsProvider, fileHelperProvider, userPreferencesProvider, (javax.inject.Provider) regionsProvider, configProvider, gsonProvider, (javax.inject.Provider) screenViewsTrackerProvider, rateAppManagerProvider);
      // Shares the scoped cookie store and device info with the header handler and interceptor, so
      // payment requests see the same cookie and device state.
      this.paymentViewModelProvider = PaymentViewModel_Factory.create((javax.inject.Provider) deviceInfoPrefsProvider, (javax.inject.Provider) prefsCookieStoreProvider, (javax.inject.Provider) eventTrackerProvider, provideJijiApiProvider, gsonProvider, domainsProvider);
      this.selectDeliveryOptionsViewModelProvider = SelectDeliveryOptionsViewModel_Factory.create(apiProvider, gsonProvider);
      this.feedbackSettingsViewModelProvider = FeedbackSettingsViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);
      this.settingsViewModelProvider = SettingsViewModel_Factory.create(appPreferencesProvider, profileManagerProvider, provideJijiApiProvider, apiCrmProvider);
      this.personalDetailsViewModelProvider = PersonalDetailsViewModel_Factory.create(provideJijiApiProvider, (javax.inject.Provider) deviceInfoPrefsProvider, appPreferencesProvider, profileManagerProvider, regionsProvider);
      // The only view model here that takes provideAnalyticsManagerProvider.
      this.aboutViewModelProvider = AboutViewModel_Factory.create(userPreferencesProvider, profileManagerProvider, configProvider, provideAnalyticsManagerProvider, domainsProvider);
      this.checkConnectionViewModelProvider = CheckConnectionViewModel_Factory.create(provideJijiApiProvider, contextUtilsProvider, domainsProvider, (javax.inject.Provider) eventTrackerProvider);
      this.whatsAppSettingsViewModelProvider = WhatsAppSettingsViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);
      this.myAdsViewModelProvider = MyAdsViewModel_Factory.create(apiProvider, provideJijiApiProvider, profileManagerProvider, gsonProvider, (javax.inject.Provider) eventTrackerProvider, (javax.inject.Provider) screenViewsTrackerProvider, hintsPrefsProvider, configProvider, userPreferencesProvider);
      this.discountViewModelProvider = DiscountViewModel_Factory.create(provideJijiApiProvider, gsonProvider);
      this.discountAdsViewModelProvider = DiscountAdsViewModel_Factory.create(provideJijiApiProvider, gsonProvider);
      this.discountTipsViewModelProvider = DiscountTipsViewModel_Factory.create(provideJijiApiProvider);
      this.discountStepsViewModelProvider = DiscountStepsViewModel_Factory.create(profileManagerProvider, provideJijiApiProvider);
      this.rangeFilterViewModelProvider = RangeFilterViewModel_Factory.create(apiProvider);
      this.imagePreviewViewModelProvider = ImagePreviewViewModel_Factory.create((javax.inject.Provider) sessionViewsManagerProvider, (javax.inject.Provider) eventTrackerProvider, profileManagerProvider);
    }
  }
}

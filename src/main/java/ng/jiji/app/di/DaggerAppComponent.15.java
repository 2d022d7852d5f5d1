package ng.jiji.app.di;

import android.app.Application;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Provider;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.api.Api;
import ng.jiji.app.client.TruecallerClient_Factory;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.identity.DeviceInfoPrefs;
import ng.jiji.app.helper.FileHelper;
import ng.jiji.app.helper.KeyboardHeightHelper;
import ng.jiji.app.helper.KeyboardHeightHelper_Factory;
import ng.jiji.app.managers.UserContentManager_Factory;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistViewModel;
import ng.jiji.app.pages.base.ViewModelFactory_Factory;
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel;
import ng.jiji.app.pages.fb.FbVideoViewModel;
import ng.jiji.app.pages.fb.FbVideoViewModel_Factory;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackViewModel;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackViewModel_Factory;
import ng.jiji.app.pages.opinions.reply.ReplyDialogViewModel;
import ng.jiji.app.pages.opinions.reply.ReplyDialogViewModel_Factory;
import ng.jiji.app.pages.search_filters.range.RangeFilterViewModel;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsViewModel;
import ng.jiji.app.provider.ContextUtilsProvider;
import ng.jiji.app.provider.DomainsProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.service.alarms.JobsManager;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationViewModel;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationViewModel_Factory;
import ng.jiji.app.ui.advert.AdvertViewModel;
import ng.jiji.app.ui.advert.AdvertViewModel_Factory;
import ng.jiji.app.ui.adverts.AdvertsConverter;
import ng.jiji.app.ui.adverts.AdvertsViewModel;
import ng.jiji.app.ui.auction.AuctionViewModel;
import ng.jiji.app.ui.auction.info.AuctionInfoViewModel;
import ng.jiji.app.ui.auction.info.AuctionInfoViewModel_Factory;
import ng.jiji.app.ui.auctions.AuctionsViewModel;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyViewModel;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyViewModel_Factory;
import ng.jiji.app.ui.auth.SignInViewModel;
import ng.jiji.app.ui.auth.SignInViewModel_Factory;
import ng.jiji.app.ui.auth.SignUpViewModel;
import ng.jiji.app.ui.auth.SignUpViewModel_Factory;
import ng.jiji.app.ui.balance.BalanceViewModel;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceViewModel;
import ng.jiji.app.ui.chat.ChatViewModel;
import ng.jiji.app.ui.chats.ChatsViewModel;
import ng.jiji.app.ui.faq.FaqViewModel;
import ng.jiji.app.ui.faq.FaqViewModel_Factory;
import ng.jiji.app.ui.filters.FiltersViewModel;
import ng.jiji.app.ui.followers.FollowersViewModel;
import ng.jiji.app.ui.followers.FollowersViewModel_Factory;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationViewModel;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationViewModel_Factory;
import ng.jiji.app.ui.gallery.GalleryViewModel;
import ng.jiji.app.ui.gallery.GalleryViewModel_Factory;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryViewModel;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryViewModel_Factory;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryViewModel;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryViewModel_Factory;
import ng.jiji.app.ui.home.HomeViewModel;
import ng.jiji.app.ui.home.HomeViewModel_Factory;
import ng.jiji.app.ui.home.sub_category.SubCategoriesViewModel;
import ng.jiji.app.ui.home.sub_category.SubCategoriesViewModel_Factory;
import ng.jiji.app.ui.info.sell_online.SellOnlineViewModel;
import ng.jiji.app.ui.info.sell_online.SellOnlineViewModel_Factory;
import ng.jiji.app.ui.landing.LandingViewModel;
import ng.jiji.app.ui.landing.LandingViewModel_Factory;
import ng.jiji.app.ui.landing_discount.LandingDiscountViewModel;
import ng.jiji.app.ui.landing_discount.LandingDiscountViewModel_Factory;
import ng.jiji.app.ui.loan.AdvertLoanViewModel;
import ng.jiji.app.ui.loan.AdvertLoanViewModel_Factory;
import ng.jiji.app.ui.my_ads.MyAdsViewModel;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsViewModel;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsViewModel;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsViewModel;
import ng.jiji.app.ui.payment.PaymentViewModel;
import ng.jiji.app.ui.post_ad.FieldsManager;
import ng.jiji.app.ui.post_ad.PostAdViewModel;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel_Factory;
import ng.jiji.app.ui.post_ad.photos.PostAdImagesViewModel;
import ng.jiji.app.ui.post_ad.photos.PostAdImagesViewModel_Factory;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsViewModel;
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorViewModel;
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorViewModel_Factory;
import ng.jiji.app.ui.pro_sales.ProSalesViewModel;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdvertViewModel;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidViewModel;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetViewModel;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesViewModel;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsViewModel;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel;
import ng.jiji.app.ui.profile.biz_loan.BizLoanViewModel;
import ng.jiji.app.ui.profile.biz_loan.BizLoanViewModel_Factory;
import ng.jiji.app.ui.rate_app.RateAppViewModel;
import ng.jiji.app.ui.rate_app.RateAppViewModel_Factory;
import ng.jiji.app.ui.region.RegionViewModel;
import ng.jiji.app.ui.region.RegionViewModel_Factory;
import ng.jiji.app.ui.saved.SavedViewModel;
import ng.jiji.app.ui.saved.SavedViewModel_Factory;
import ng.jiji.app.ui.search.SearchViewModel;
import ng.jiji.app.ui.search.SearchViewModel_Factory;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedViewModel;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedViewModel_Factory;
import ng.jiji.app.ui.select.SingleSelectViewModel;
import ng.jiji.app.ui.select.SingleSelectViewModel_Factory;
import ng.jiji.app.ui.seller.SellerViewModel;
import ng.jiji.app.ui.seller.SellerViewModel_Factory;
import ng.jiji.app.ui.settings.SettingsViewModel;
import ng.jiji.app.ui.settings.about.AboutViewModel;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsViewModel;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel;
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.stores.StoresViewModel;
import ng.jiji.app.ui.settings.business_details.stores.StoresViewModel_Factory;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionViewModel;
import ng.jiji.app.ui.settings.dark_mode.DarkModeViewModel;
import ng.jiji.app.ui.settings.dark_mode.DarkModeViewModel_Factory;
import ng.jiji.app.ui.settings.email.EmailViewModel;
import ng.jiji.app.ui.settings.email.EmailViewModel_Factory;
import ng.jiji.app.ui.settings.email.change.EmailChangeViewModel;
import ng.jiji.app.ui.settings.email.change.EmailChangeViewModel_Factory;
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddViewModel;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.sms.PhoneChangeConfirmSmsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.sms.PhoneChangeConfirmSmsViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmViewModel;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmViewModel_Factory;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel_Factory;
import ng.jiji.app.ui.settings.user.delete.UserDeleteViewModel;
import ng.jiji.app.ui.settings.user.delete.UserDeleteViewModel_Factory;
import ng.jiji.app.ui.settings.user.delete.check_password.CheckPasswordViewModel;
import ng.jiji.app.ui.settings.user.delete.check_password.CheckPasswordViewModel_Factory;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateViewModel;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateViewModel_Factory;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsViewModel;
import ng.jiji.app.ui.similar.SimilarViewModel;
import ng.jiji.app.ui.similar.SimilarViewModel_Factory;
import ng.jiji.app.ui.web.WebViewModel;
import ng.jiji.app.ui.web.WebViewModel_Factory;
import ng.jiji.app.windows.image.ImagePreviewViewModel;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.files.FileUtils_Factory;

/**
 * Holder for the component implementation, which is a private nested class. All wiring happens
 * inside that implementation.
 */
public final class DaggerAppComponent {

  /**
   * Keeps one provider per binding as a field, so later wiring steps can pass the same provider to
   * many factories. A factory's create call reads each field at the moment it runs. So every field
   * a step passes in must already be assigned before that step executes.
   */
  private static final class AppComponentImpl implements AppComponent {

    /**
     * Each provider field holds one of two things. A plain factory builds a new instance on every
     * get(). A DoubleCheck wrapper builds its value once, on the first get(), and then returns
     * that same instance to every caller.
     */
    private Provider<AboutViewModel> aboutViewModelProvider;

    private Provider<AdultConfirmationViewModel> adultConfirmationViewModelProvider;

    private Provider<AdvertGalleryViewModel> advertGalleryViewModelProvider;

    private Provider<AdvertLoanViewModel> advertLoanViewModelProvider;

    private Provider<AdvertViewModel> advertViewModelProvider;

    private Provider<AdvertsConverter> advertsConverterProvider;

    private Provider<AdvertsViewModel> advertsViewModelProvider;

    private Provider<Api> apiProvider;

    private Provider<ApiService> apiServiceProvider;

    private Provider<AppPreferences> appPreferencesProvider;

    private Provider<Application> applicationProvider;

    private Provider<AuctionGalleryViewModel> auctionGalleryViewModelProvider;

    private Provider<AuctionInfoViewModel> auctionInfoViewModelProvider;

    private Provider<AuctionViewModel> auctionViewModelProvider;

    private Provider<AuctionsNotifyViewModel> auctionsNotifyViewModelProvider;

    private Provider<AuctionsViewModel> auctionsViewModelProvider;

    private Provider<BalanceViewModel> balanceViewModelProvider;

    private Provider<BizLoanViewModel> bizLoanViewModelProvider;

    private Provider<BulkPricesViewModel> bulkPricesViewModelProvider;

    private Provider<BusinessCompanyViewModel> businessCompanyViewModelProvider;

    private Provider<CategoriesProvider> categoriesProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    private Provider<ChatsViewModel> chatsViewModelProvider;

    private Provider<CheckConnectionViewModel> checkConnectionViewModelProvider;

    private Provider<CheckPasswordViewModel> checkPasswordViewModelProvider;

    private Provider<ConfigProvider> configProvider;

    private Provider<ContextUtilsProvider> contextUtilsProvider;

    private Provider<DarkModeViewModel> darkModeViewModelProvider;

    private Provider<DeliveryOptionViewModel> deliveryOptionViewModelProvider;

    private Provider<DeliveryOptionsViewModel> deliveryOptionsViewModelProvider;

    private Provider<DeviceInfoPrefs> deviceInfoPrefsProvider;

    private Provider<DiscountAdsViewModel> discountAdsViewModelProvider;

    private Provider<DiscountStepsViewModel> discountStepsViewModelProvider;

    private Provider<DiscountTipsViewModel> discountTipsViewModelProvider;

    private Provider<DiscountViewModel> discountViewModelProvider;

    private Provider<DomainsProvider> domainsProvider;

    private Provider<EmailChangeViewModel> emailChangeViewModelProvider;

    private Provider<EmailViewModel> emailViewModelProvider;

    private Provider<EventTracker> eventTrackerProvider;

    private Provider<FaqViewModel> faqViewModelProvider;

    private Provider<FeedbackSettingsViewModel> feedbackSettingsViewModelProvider;

    private Provider<FieldsManager> fieldsManagerProvider;

    private Provider<FileHelper> fileHelperProvider;

    private Provider<FileUtils> fileUtilsProvider;

    private Provider<FiltersViewModel> filtersViewModelProvider;

    private Provider<FollowersViewModel> followersViewModelProvider;

    private Provider<FreeEvaluationViewModel> freeEvaluationViewModelProvider;

    private Provider<GalleryViewModel> galleryViewModelProvider;

    private Provider<GroupFieldEditorViewModel> groupFieldEditorViewModelProvider;

    private Provider<GsonProvider> gsonProvider;

    private Provider<HintsPrefs> hintsPrefsProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<ImagePreviewViewModel> imagePreviewViewModelProvider;

    private Provider<InspectionChecklistViewModel> inspectionChecklistViewModelProvider;

    private Provider<JobsManager> jobsManagerProvider;

    private Provider<KeyboardHeightHelper> keyboardHeightHelperProvider;

    private Provider<KycViewModel> kycViewModelProvider;

    private Provider<LandingDiscountViewModel> landingDiscountViewModelProvider;

    private Provider<LandingViewModel> landingViewModelProvider;

    private Provider<LeaveFeedbackViewModel> leaveFeedbackViewModelProvider;

    private Provider<ListingCTRTracker> listingCTRTrackerProvider;

    /**
     * Raw type because the map's values are providers of many different view model types. It is
     * assigned inline while the view model factory is being built at the end of initialize3, and
     * is unset until then.
     */
    private Provider mapOfClassOfAndProviderOfViewModelProvider;

    private Provider<MyAdsViewModel> myAdsViewModelProvider;

    private Provider<PaymentViewModel> paymentViewModelProvider;

    private Provider<PersonalDetailsViewModel> personalDetailsViewModelProvider;

    private Provider<PhoneAddConfirmSmsViewModel> phoneAddConfirmSmsViewModelProvider;

    private Provider<PhoneAddViewModel> phoneAddViewModelProvider;

    private Provider<PhoneChangeConfirmCallViewModel> phoneChangeConfirmCallViewModelProvider;

    /**
     * This is the third wiring stage. It reads inputs such as apiProvider, apiServiceProvider,
     * provideJijiApiProvider, configProvider, profileManagerProvider, userPreferencesProvider and
     * regionsProvider, but does not assign them, so they must be set before this method runs. The
     * same applies to the view model providers that this method puts into the map but never
     * assigns, such as auctionViewModelProvider and postAdViewModelProvider.
     */
    private void initialize3(Application application) {
      // This factory is unscoped, so every get() constructs a new LeaveFeedbackViewModel from the
      // api, api service and rate app manager providers.
      this.leaveFeedbackViewModelProvider = LeaveFeedbackViewModel_Factory.create(apiProvider, apiServiceProvider, rateAppManagerProvider);

      this.replyDialogViewModelProvider = ReplyDialogViewModel_Factory.create(apiProvider);

      // Wrapped in DoubleCheck, so the whole component shares a single TruecallerClient, created
      // lazily on the first get(). It is assigned here because homeViewModelProvider, on the next
      // step, passes this field in.
      this.truecallerClientProvider = DoubleCheck.provider(TruecallerClient_Factory.create(applicationProvider));

      // Arguments are matched to the factory's parameters by position. configProvider and
      // regionsProvider each appear twice here, filling two separate parameter slots. Parameters
      // of the same type compile in any order, so reordering this list could swap dependencies
      // without any compile error.
      this.homeViewModelProvider = HomeViewModel_Factory.create(configProvider, provideJijiApiProvider, listingCTRTrackerProvider, advertsConverterProvider, appPreferencesProvider, userPreferencesProvider, sessionViewsManagerProvider, eventTrackerProvider, configProvider, sponsoredAdsManagerProvider, regionsProvider, regionsProvider, profileManagerProvider, contextUtilsProvider, gsonProvider, truecallerClientProvider, hintsPrefsProvider, deviceInfoPrefsProvider);

      this.subCategoriesViewModelProvider = SubCategoriesViewModel_Factory.create(profileManagerProvider, categoriesProvider, hintsPrefsProvider);

      this.businessCompanyViewModelProvider = BusinessCompanyViewModel_Factory.create(apiProvider);

      this.storesViewModelProvider = StoresViewModel_Factory.create(apiProvider);

      this.storeViewModelProvider = StoreViewModel_Factory.create(apiProvider);

      this.deliveryOptionsViewModelProvider = DeliveryOptionsViewModel_Factory.create(apiProvider);

      this.deliveryOptionViewModelProvider = DeliveryOptionViewModel_Factory.create(apiProvider);

      // One UserContentManager is shared across the component. This assignment must stay above
      // advertViewModelProvider, which passes this field in.
      this.userContentManagerProvider = DoubleCheck.provider(UserContentManager_Factory.create(apiProvider, userPreferencesProvider, gsonProvider));

      // Not scoped, so each consumer gets its own FileUtils built from the application provider.
      // It is assigned here because advertViewModelProvider, two steps below, passes it in.
      this.fileUtilsProvider = FileUtils_Factory.create(applicationProvider);

      // sessionViewsManagerProvider is passed in two positions. Keep the argument order matched to
      // the factory's parameter list, since a swap between same-typed slots would still compile.
      this.advertViewModelProvider = AdvertViewModel_Factory.create(apiProvider, provideJijiApiProvider, sessionManagerProvider, categoriesProvider, sessionViewsManagerProvider, profileManagerProvider, eventTrackerProvider, gsonProvider, hintsPrefsProvider, configProvider, advertsConverterProvider, sessionViewsManagerProvider, appPreferencesProvider, listingCTRTrackerProvider, sponsoredAdsManagerProvider, userContentManagerProvider, fileUtilsProvider);

      this.groupFieldEditorViewModelProvider = GroupFieldEditorViewModel_Factory.create(fieldsManagerProvider);

      this.sellOnlineViewModelProvider = SellOnlineViewModel_Factory.create(profileManagerProvider, appPreferencesProvider);

      // The argument order here differs from the HomeViewModel wiring above, even though many of
      // the same providers are used. Each list follows its own factory's parameter order and
      // cannot be copied from one call to another.
      this.sellerViewModelProvider = SellerViewModel_Factory.create(provideJijiApiProvider, listingCTRTrackerProvider, advertsConverterProvider, sessionViewsManagerProvider, eventTrackerProvider, appPreferencesProvider, profileManagerProvider, sponsoredAdsManagerProvider);

      this.faqViewModelProvider = FaqViewModel_Factory.create(provideJijiApiProvider);

      this.searchViewModelProvider = SearchViewModel_Factory.create(provideJijiApiProvider, userPreferencesProvider, eventTrackerProvider, profileManagerProvider, gsonProvider);

      this.followersViewModelProvider = FollowersViewModel_Factory.create(provideJijiApiProvider);

      this.webViewModelProvider = WebViewModel_Factory.create(eventTrackerProvider, domainsProvider);

      this.landingViewModelProvider = LandingViewModel_Factory.create(provideJijiApiProvider, advertsConverterProvider, sessionViewsManagerProvider);

      this.landingDiscountViewModelProvider = LandingDiscountViewModel_Factory.create(provideJijiApiProvider, advertsConverterProvider, sessionViewsManagerProvider, contextUtilsProvider);

      this.similarViewModelProvider = SimilarViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, advertsConverterProvider, sessionViewsManagerProvider);

      this.savedViewModelProvider = SavedViewModel_Factory.create(apiProvider, categoriesProvider, regionsProvider, profileManagerProvider);

      this.advertLoanViewModelProvider = AdvertLoanViewModel_Factory.create(fieldsManagerProvider, apiProvider, eventTrackerProvider, profileManagerProvider);

      this.singleSelectViewModelProvider = SingleSelectViewModel_Factory.create(gsonProvider);

      this.phoneNumbersViewModelProvider = PhoneNumbersViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);

      this.phoneChangeVariantsViewModelProvider = PhoneChangeVariantsViewModel_Factory.create(provideJijiApiProvider);

      this.phoneAddViewModelProvider = PhoneAddViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, configProvider);

      this.phoneAddConfirmSmsViewModelProvider = PhoneAddConfirmSmsViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, userPreferencesProvider);

      this.phoneChangeConfirmCallViewModelProvider = PhoneChangeConfirmCallViewModel_Factory.create(provideJijiApiProvider, configProvider);

      this.phoneChangeConfirmSmsViewModelProvider = PhoneChangeConfirmSmsViewModel_Factory.create(provideJijiApiProvider, configProvider, profileManagerProvider);

      this.phoneChangeViewModelProvider = PhoneChangeViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, configProvider);

      this.phoneConfirmViewModelProvider = PhoneConfirmViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, eventTrackerProvider);

      this.adultConfirmationViewModelProvider = AdultConfirmationViewModel_Factory.create(profileManagerProvider, userPreferencesProvider, provideJijiApiProvider);

      this.galleryViewModelProvider = GalleryViewModel_Factory.create(gsonProvider);

      this.auctionGalleryViewModelProvider = AuctionGalleryViewModel_Factory.create(gsonProvider, eventTrackerProvider);

      this.advertGalleryViewModelProvider = AdvertGalleryViewModel_Factory.create(gsonProvider, profileManagerProvider, eventTrackerProvider, apiProvider);

      this.regionViewModelProvider = RegionViewModel_Factory.create(advertsConverterProvider, regionsProvider, provideJijiApiProvider, configProvider, gsonProvider);

      this.darkModeViewModelProvider = DarkModeViewModel_Factory.create(appPreferencesProvider);

      this.recentlyViewedViewModelProvider = RecentlyViewedViewModel_Factory.create(advertsConverterProvider, sessionViewsManagerProvider, appPreferencesProvider, listingCTRTrackerProvider);

      this.signUpViewModelProvider = SignUpViewModel_Factory.create(appPreferencesProvider, profileManagerProvider, configProvider, deviceInfoPrefsProvider, provideJijiApiProvider);

      this.signInViewModelProvider = SignInViewModel_Factory.create(apiServiceProvider, provideJijiApiProvider, eventTrackerProvider, deviceInfoPrefsProvider, appPreferencesProvider, profileManagerProvider, configProvider, jobsManagerProvider);

      this.freeEvaluationViewModelProvider = FreeEvaluationViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);

      this.auctionInfoViewModelProvider = AuctionInfoViewModel_Factory.create(provideJijiApiProvider);

      this.emailViewModelProvider = EmailViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, eventTrackerProvider);

      this.emailChangeViewModelProvider = EmailChangeViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, configProvider);

      this.userBlockedViewModelProvider = UserBlockedViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);

      this.userDuplicateViewModelProvider = UserDuplicateViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);

      this.bulkPricesViewModelProvider = BulkPricesViewModel_Factory.create(gsonProvider);

      this.postAdImagesViewModelProvider = PostAdImagesViewModel_Factory.create(gsonProvider, eventTrackerProvider, fileHelperProvider, configProvider, provideJijiApiProvider);

      this.auctionsNotifyViewModelProvider = AuctionsNotifyViewModel_Factory.create(provideJijiApiProvider);

      this.bizLoanViewModelProvider = BizLoanViewModel_Factory.create(provideJijiApiProvider);

      this.rateAppViewModelProvider = RateAppViewModel_Factory.create(provideJijiApiProvider, rateAppManagerProvider);

      this.userDeleteViewModelProvider = UserDeleteViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);

      // This is the last view model provider assigned before the map below is built. The map's
      // builder is sized for 88 entries, which equals the number of put calls. Adding a view model
      // therefore means three changes: assign its provider above this point, add its put entry,
      // and raise that count. For example, one more entry makes 89. FbVideoViewModel is the one
      // entry without a field: its factory takes no inputs and is created inline within the map.
      // Each key is a view model class. A class with no put entry has no provider in this map. The
      // view model factory built from the map is wrapped in DoubleCheck, so one factory instance
      // is shared across the component. The map's values are mostly unscoped providers, so each
      // get() on them builds a new view model. Each value is cast to a raw Provider so that
      // providers of different view model types fit the one map.
      this.checkPasswordViewModelProvider = CheckPasswordViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);

      // Map of view model classes to their providers, backing the shared view model factory
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(
             this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory
            .builder(88)
            .put(AuctionViewModel.class, ((Provider) auctionViewModelProvider))
            .put(AuctionsViewModel.class, ((Provider) auctionsViewModelProvider))
            .put(BalanceViewModel.class, ((Provider) balanceViewModelProvider))
            .put(RechargeBalanceViewModel.class, ((Provider) rechargeBalanceViewModelProvider))
            .put(ChatsViewModel.class, ((Provider) chatsViewModelProvider))
            .put(ChatViewModel.class, ((Provider) chatViewModelProvider))
            .put(AdvertsViewModel.class, ((Provider) advertsViewModelProvider))
            .put(FiltersViewModel.class, ((Provider) filtersViewModelProvider))
            .put(InspectionChecklistViewModel.class, ((Provider) inspectionChecklistViewModelProvider))
            .put(ProSalesViewModel.class, ((Provider) proSalesViewModelProvider))
            .put(ProSalesStepsViewModel.class, ((Provider) proSalesStepsViewModelProvider))
            .put(ProSalesGuidesViewModel.class, ((Provider) proSalesGuidesViewModelProvider))
            .put(ProSalesTipsViewModel.class, ((Provider) proSalesTipsViewModelProvider))
            .put(ProSalesBidViewModel.class, ((Provider) proSalesBidViewModelProvider))
            .put(ProSalesDailyBudgetViewModel.class, ((Provider) proSalesDailyBudgetViewModelProvider))
            .put(ProSalesAdsViewModel.class, ((Provider) proSalesAdsViewModelProvider))
            .put(ProSalesAdvertViewModel.class, ((Provider) proSalesAdvertViewModelProvider))
            .put(KycViewModel.class, ((Provider) kycViewModelProvider))
            .put(PostAdViewModel.class, ((Provider) postAdViewModelProvider))
            .put(PaymentViewModel.class, ((Provider) paymentViewModelProvider))
            .put(SelectDeliveryOptionsViewModel.class, ((Provider) selectDeliveryOptionsViewModelProvider))
            .put(FeedbackSettingsViewModel.class, ((Provider) feedbackSettingsViewModelProvider))
            .put(SettingsViewModel.class, ((Provider) settingsViewModelProvider))
            .put(PersonalDetailsViewModel.class, ((Provider) personalDetailsViewModelProvider))
            .put(AboutViewModel.class, ((Provider) aboutViewModelProvider))
            .put(CheckConnectionViewModel.class, ((Provider) checkConnectionViewModelProvider))
            .put(WhatsAppSettingsViewModel.class, ((Provider) whatsAppSettingsViewModelProvider))
            .put(MyAdsViewModel.class, ((Provider) myAdsViewModelProvider))
            .put(DiscountViewModel.class, ((Provider) discountViewModelProvider))
            .put(DiscountAdsViewModel.class, ((Provider) discountAdsViewModelProvider))
            .put(DiscountTipsViewModel.class, ((Provider) discountTipsViewModelProvider))
            .put(DiscountStepsViewModel.class, ((Provider) discountStepsViewModelProvider))
            .put(RangeFilterViewModel.class, ((Provider) rangeFilterViewModelProvider))
            .put(ImagePreviewViewModel.class, ((Provider) imagePreviewViewModelProvider))
            .put(LeaveFeedbackViewModel.class, ((Provider) leaveFeedbackViewModelProvider))
            .put(ReplyDialogViewModel.class, ((Provider) replyDialogViewModelProvider))
            .put(HomeViewModel.class, ((Provider) homeViewModelProvider))
            .put(SubCategoriesViewModel.class, ((Provider) subCategoriesViewModelProvider))
            .put(BusinessCompanyViewModel.class, ((Provider) businessCompanyViewModelProvider))
            .put(StoresViewModel.class, ((Provider) storesViewModelProvider))
            .put(StoreViewModel.class, ((Provider) storeViewModelProvider))
            .put(DeliveryOptionsViewModel.class, ((Provider) deliveryOptionsViewModelProvider))
            .put(DeliveryOptionViewModel.class, ((Provider) deliveryOptionViewModelProvider))
            .put(AdvertViewModel.class, ((Provider) advertViewModelProvider))
            .put(GroupFieldEditorViewModel.class, ((Provider) groupFieldEditorViewModelProvider))
            .put(SellOnlineViewModel.class, ((Provider) sellOnlineViewModelProvider))
            .put(SellerViewModel.class, ((Provider) sellerViewModelProvider))
            .put(FaqViewModel.class, ((Provider) faqViewModelProvider))
            .put(SearchViewModel.class, ((Provider) searchViewModelProvider))
            .put(FollowersViewModel.class, ((Provider) followersViewModelProvider))
            .put(WebViewModel.class, ((Provider) webViewModelProvider))
            .put(LandingViewModel.class, ((Provider) landingViewModelProvider))
            .put(LandingDiscountViewModel.class, ((Provider) landingDiscountViewModelProvider))
            .put(SimilarViewModel.class, ((Provider) similarViewModelProvider))
            .put(SavedViewModel.class, ((Provider) savedViewModelProvider))
            .put(AdvertLoanViewModel.class, ((Provider) advertLoanViewModelProvider))
            .put(SingleSelectViewModel.class, ((Provider) singleSelectViewModelProvider))
            .put(PhoneNumbersViewModel.class, ((Provider) phoneNumbersViewModelProvider))
            .put(PhoneChangeVariantsViewModel.class, ((Provider) phoneChangeVariantsViewModelProvider))
            .put(PhoneAddViewModel.class, ((Provider) phoneAddViewModelProvider))
            .put(PhoneAddConfirmSmsViewModel.class, ((Provider) phoneAddConfirmSmsViewModelProvider))
            .put(PhoneChangeConfirmCallViewModel.class, ((Provider) phoneChangeConfirmCallViewModelProvider))
            .put(PhoneChangeConfirmSmsViewModel.class, ((Provider) phoneChangeConfirmSmsViewModelProvider))
            .put(PhoneChangeViewModel.class, ((Provider) phoneChangeViewModelProvider))
            .put(PhoneConfirmViewModel.class, ((Provider) phoneConfirmViewModelProvider))
            .put(AdultConfirmationViewModel.class, ((Provider) adultConfirmationViewModelProvider))
            .put(GalleryViewModel.class, ((Provider) galleryViewModelProvider))
            .put(AuctionGalleryViewModel.class, ((Provider) auctionGalleryViewModelProvider))
            .put(AdvertGalleryViewModel.class, ((Provider) advertGalleryViewModelProvider))
            .put(RegionViewModel.class, ((Provider) regionViewModelProvider))
            .put(DarkModeViewModel.class, ((Provider) darkModeViewModelProvider))
            .put(RecentlyViewedViewModel.class, ((Provider) recentlyViewedViewModelProvider))
            .put(SignUpViewModel.class, ((Provider) signUpViewModelProvider))
            .put(SignInViewModel.class, ((Provider) signInViewModelProvider))
            .put(FreeEvaluationViewModel.class, ((Provider) freeEvaluationViewModelProvider))
            .put(FbVideoViewModel.class, ((Provider) FbVideoViewModel_Factory.create()))
            .put(AuctionInfoViewModel.class, ((Provider) auctionInfoViewModelProvider))
            .put(EmailViewModel.class, ((Provider) emailViewModelProvider))
            .put(EmailChangeViewModel.class, ((Provider) emailChangeViewModelProvider))
            .put(UserBlockedViewModel.class, ((Provider) userBlockedViewModelProvider))
            .put(UserDuplicateViewModel.class, ((Provider) userDuplicateViewModelProvider))
            .put(BulkPricesViewModel.class, ((Provider) bulkPricesViewModelProvider))
            .put(PostAdImagesViewModel.class, ((Provider) postAdImagesViewModelProvider))
            .put(AuctionsNotifyViewModel.class, ((Provider) auctionsNotifyViewModelProvider))
            .put(BizLoanViewModel.class, ((Provider) bizLoanViewModelProvider))
            .put(RateAppViewModel.class, ((Provider) rateAppViewModelProvider))
            .put(UserDeleteViewModel.class, ((Provider) userDeleteViewModelProvider))
            .put(CheckPasswordViewModel.class, ((Provider) checkPasswordViewModelProvider))
            .build()));

      // Not part of the map, so its position relative to the map does not matter. Its factory
      // takes no inputs, so this step does not depend on any field assigned earlier. DoubleCheck
      // keeps a single KeyboardHeightHelper for the component, created on the first get().
      this.keyboardHeightHelperProvider = DoubleCheck.provider(KeyboardHeightHelper_Factory.create());
    }

  }
}

package ng.jiji.app.di;

import android.app.Application;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.analytics.events.EventsLogger;
import ng.jiji.app.analytics.impressions.ImpressionsStorage;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.client.AuctionWebSocketClient;
import ng.jiji.app.client.AudioWaveFormsClient;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.identity.DeviceInfoPrefs;
import ng.jiji.app.helper.FileHelper;
import ng.jiji.app.helper.KeyboardHeightHelper;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.net.requests.DefaultHttpHeaderHandler;
import ng.jiji.app.net.retrofit.HeaderInterceptor;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistViewModel;
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycService;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsViewModel;
import ng.jiji.app.provider.ContextUtilsProvider;
import ng.jiji.app.provider.DomainsProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.service.alarms.JobsManager;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.storage.FavoritesCache;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationViewModel;
import ng.jiji.app.ui.advert.AdvertViewModel;
import ng.jiji.app.ui.adverts.AdvertsConverter;
import ng.jiji.app.ui.adverts.AdvertsViewModel;
import ng.jiji.app.ui.adverts.FiltersManager;
import ng.jiji.app.ui.auction.AuctionFragment;
import ng.jiji.app.ui.auction.AuctionFragment_MembersInjector;
import ng.jiji.app.ui.auction.AuctionViewModel;
import ng.jiji.app.ui.auction.info.AuctionInfoViewModel;
import ng.jiji.app.ui.auctions.AuctionConverter;
import ng.jiji.app.ui.auctions.AuctionPrefs;
import ng.jiji.app.ui.auctions.AuctionsViewModel;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyViewModel;
import ng.jiji.app.ui.balance.BalanceViewModel;
import ng.jiji.app.ui.chat.ChatViewModel;
import ng.jiji.app.ui.chats.ChatsViewModel;
import ng.jiji.app.ui.faq.FaqViewModel;
import ng.jiji.app.ui.filters.FiltersViewModel;
import ng.jiji.app.ui.followers.FollowersViewModel;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationViewModel;
import ng.jiji.app.ui.gallery.GalleryViewModel;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryViewModel;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryViewModel;
import ng.jiji.app.ui.home.HomeViewModel;
import ng.jiji.app.ui.loan.AdvertLoanViewModel;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsViewModel;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsViewModel;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsViewModel;
import ng.jiji.app.ui.post_ad.AdvertFormRepository;
import ng.jiji.app.ui.post_ad.FieldsManager;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel;
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorViewModel;
import ng.jiji.app.ui.profile.biz_loan.BizLoanViewModel;
import ng.jiji.app.ui.settings.about.AboutViewModel;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsViewModel;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionViewModel;
import ng.jiji.app.ui.settings.dark_mode.DarkModeViewModel;
import ng.jiji.app.ui.settings.email.EmailViewModel;
import ng.jiji.app.ui.settings.email.change.EmailChangeViewModel;
import ng.jiji.app.ui.settings.user.delete.check_password.CheckPasswordViewModel;
import ng.jiji.app.windows.image.ImagePreviewViewModel;
import ng.jiji.utils.files.FileUtils;

/**
 * Root of the app's object graph. Only AppComponentImpl and the AuctionFragment subcomponent are
 * visible, so per-screen bindings must be traced through the factory providers held in
 * AppComponentImpl.
 */
public final class DaggerAppComponent {
  /**
   * Per-fragment child graph. One is created for each AuctionFragment passed to the factory, and
   * it reads all shared bindings from the parent it holds.
   */
  private static final class AuctionFragmentSubcomponentImpl implements PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent {
    /**
     * Parent component. Every dependency injected into the fragment is looked up here, so a
     * fragment never gets its own copy of a binding the parent already holds.
     */
    private final AppComponentImpl appComponentImpl;

    /**
     * Entry point for dagger.android. The fragment returned by injectAuctionFragment is discarded
     * here, because injection works by setting fields on the given instance.
     */
    @Override
    public void inject(AuctionFragment instance) {
      injectAuctionFragment(instance);
    }

    /**
     * The base-class member (the Android injector) is set before the AuctionFragment member. If
     * the order were reversed, a BasePage setup that runs during a later injector call would still
     * see its field unset. The same instance is returned so the calls can be chained.
     */
    private AuctionFragment injectAuctionFragment(AuctionFragment instance) {
      // A dispatching injector is built on each call, not cached in a field. Two fragments
      // therefore get separate injector objects that read the same parent providers.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // get() runs once for each injected fragment. Whether fragments share one GsonProvider
      // depends only on how gsonProvider is bound in the parent; this line never caches it.
      AuctionFragment_MembersInjector.injectGsonProvider(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }

  /**
   * Stateless apart from the parent reference, so one factory can create any number of
   * subcomponents, one per AuctionFragment instance.
   */
  private static final class AuctionFragmentSubcomponentFactory implements PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    /**
     * The parent is fixed at construction. Each subcomponent from this factory resolves bindings
     * against that same AppComponentImpl.
     */
    private AuctionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * This is called when an AuctionFragment asks to be injected. The instance is bound into the
     * new subcomponent, so bindings inside it can depend on the concrete fragment.
     */
    @Override
    public PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent create(
        AuctionFragment instance) {
      // A null fragment throws NullPointerException here, at creation time, instead of failing
      // later inside inject() with a less direct stack trace.
      Preconditions.checkNotNull(instance);
      // A fresh subcomponent for every call, so nothing bound inside it outlives the fragment it
      // was created for.
      return new AuctionFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Holds one Provider per binding instead of the objects themselves, so each dependency is built
   * only when get() is first called on it. The fields are not final: each must be assigned before
   * anything calls get() on it, otherwise a NullPointerException is thrown at that first use.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Fields are kept in alphabetical order by name, not by dependency order. Where a new field
     * goes here has no effect on when it is created.
     */
    private Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Factory> aboutFragmentSubcomponentFactoryProvider;
    private Provider<AboutViewModel> aboutViewModelProvider;
    private Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Factory> adultConfirmationFragmentSubcomponentFactoryProvider;
    private Provider<AdultConfirmationViewModel> adultConfirmationViewModelProvider;
    private Provider<AdvertFormRepository> advertFormRepositoryProvider;
    private Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Factory> advertFragmentSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Factory> advertGalleryFragmentSubcomponentFactoryProvider;
    private Provider<AdvertGalleryViewModel> advertGalleryViewModelProvider;
    private Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Factory> advertLeadsPageSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Factory> advertLoanFragmentSubcomponentFactoryProvider;
    private Provider<AdvertLoanViewModel> advertLoanViewModelProvider;
    private Provider<AdvertViewModel> advertViewModelProvider;
    private Provider<AdvertsConverter> advertsConverterProvider;
    private Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Factory> advertsFragmentSubcomponentFactoryProvider;
    private Provider<AdvertsViewModel> advertsViewModelProvider;
    private Provider<ApiCrm> apiCrmProvider;
    private Provider<Api> apiProvider;
    private Provider<ApiService> apiServiceProvider;
    private Provider<AppPreferences> appPreferencesProvider;
    private Provider<Application> applicationProvider;
    private Provider<AuctionConverter> auctionConverterProvider;
    private Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Factory> auctionFragmentSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Factory> auctionGalleryFragmentSubcomponentFactoryProvider;
    private Provider<AuctionGalleryViewModel> auctionGalleryViewModelProvider;
    private Provider<PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Factory> auctionInfoFragmentSubcomponentFactoryProvider;
    private Provider<AuctionInfoViewModel> auctionInfoViewModelProvider;
    private Provider<AuctionPrefs> auctionPrefsProvider;
    /**
     * The factory type is named AuctionSignAgreementPageSubcomponent although its module is
     * PagesModule_ProvideAuctionAgreementPage. Search by either name when tracing this page.
     */
    private Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Factory> auctionSignAgreementPageSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Factory> auctionSubmitDocPageSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Factory> auctionVerifyDocsPageSubcomponentFactoryProvider;
    private Provider<AuctionViewModel> auctionViewModelProvider;
    private Provider<AuctionWebSocketClient> auctionWebSocketClientProvider;
    private Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Factory> auctionsFragmentSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Factory> auctionsNotifyFragmentSubcomponentFactoryProvider;
    private Provider<AuctionsNotifyViewModel> auctionsNotifyViewModelProvider;
    private Provider<AuctionsViewModel> auctionsViewModelProvider;
    private Provider<AudioWaveFormsClient> audioWaveFormsClientProvider;
    /**
     * The module is named SignOtpPage but the subcomponent is AuthOtpPage. Both refer to the same
     * binding.
     */
    private Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Factory> authOtpPageSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Factory> balanceFragmentSubcomponentFactoryProvider;
    private Provider<BalanceViewModel> balanceViewModelProvider;
    /**
     * The module name here has no Provide prefix (PagesModule_ProfileBasePage), and its
     * subcomponent is the generic BasePage one.
     */
    private Provider<PagesModule_ProfileBasePage.BasePageSubcomponent.Factory> basePageSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Factory> bizLoanFragmentSubcomponentFactoryProvider;
    private Provider<BizLoanViewModel> bizLoanViewModelProvider;
    private Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Factory> bulkPricesFragmentSubcomponentFactoryProvider;
    private Provider<BulkPricesViewModel> bulkPricesViewModelProvider;
    private Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Factory> businessCompanyFragmentSubcomponentFactoryProvider;
    private Provider<BusinessCompanyViewModel> businessCompanyViewModelProvider;
    private Provider<CategoriesProvider> categoriesProvider;
    private Provider<PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Factory> chatDialogFragmentSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Factory> chatFragmentSubcomponentFactoryProvider;
    /**
     * The module name is SuggestFormDialogFragment; the subcomponent it yields is
     * ChatSuggestFieldsBottomDialogFragment.
     */
    private Provider<PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Factory> chatSuggestFieldsBottomDialogFragmentSubcomponentFactoryProvider;
    private Provider<ChatViewModel> chatViewModelProvider;
    private Provider<ChatWebSocketClient> chatWebSocketClientProvider;
    private Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Factory> chatsFragmentSubcomponentFactoryProvider;
    private Provider<ChatsViewModel> chatsViewModelProvider;
    private Provider<PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Factory> checkConnectionFragmentSubcomponentFactoryProvider;
    private Provider<CheckConnectionViewModel> checkConnectionViewModelProvider;
    private Provider<PagesModule_ProvideCheckPasswordFragment.CheckPasswordFragmentSubcomponent.Factory> checkPasswordFragmentSubcomponentFactoryProvider;
    private Provider<CheckPasswordViewModel> checkPasswordViewModelProvider;
    private Provider<ConfigProvider> configProvider;
    private Provider<ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Factory> confirmPhoneNumberActivitySubcomponentFactoryProvider;
    private Provider<ContextUtilsProvider> contextUtilsProvider;
    private Provider<PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Factory> darkModeFragmentSubcomponentFactoryProvider;
    private Provider<DarkModeViewModel> darkModeViewModelProvider;
    private Provider<DefaultHttpHeaderHandler> defaultHttpHeaderHandlerProvider;
    private Provider<PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Factory> deliveryOptionFragmentSubcomponentFactoryProvider;
    private Provider<DeliveryOptionViewModel> deliveryOptionViewModelProvider;
    /**
     * The module is ProvideDeliveryFragment, but the subcomponent and view model are the plural
     * DeliveryOptions ones. The singular DeliveryOption pair is the separate binding above.
     */
    private Provider<PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Factory> deliveryOptionsFragmentSubcomponentFactoryProvider;
    private Provider<DeliveryOptionsViewModel> deliveryOptionsViewModelProvider;
    private Provider<DeviceInfoPrefs> deviceInfoPrefsProvider;
    /**
     * The module name is DiscountMyAdsFragment; the subcomponent is DiscountAdsFragment.
     */
    private Provider<PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Factory> discountAdsFragmentSubcomponentFactoryProvider;
    private Provider<DiscountAdsViewModel> discountAdsViewModelProvider;
    private Provider<PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Factory> discountFragmentSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Factory> discountStepsFragmentSubcomponentFactoryProvider;
    private Provider<DiscountStepsViewModel> discountStepsViewModelProvider;
    private Provider<PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Factory> discountTipsFragmentSubcomponentFactoryProvider;
    private Provider<DiscountTipsViewModel> discountTipsViewModelProvider;
    private Provider<DiscountViewModel> discountViewModelProvider;
    private Provider<DomainsProvider> domainsProvider;
    private Provider<PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Factory> emailChangeFragmentSubcomponentFactoryProvider;
    private Provider<EmailChangeViewModel> emailChangeViewModelProvider;
    private Provider<PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Factory> emailFragmentSubcomponentFactoryProvider;
    private Provider<EmailViewModel> emailViewModelProvider;
    private Provider<EventTracker> eventTrackerProvider;
    private Provider<EventsLogger> eventsLoggerProvider;
    private Provider<PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Factory> faqFragmentSubcomponentFactoryProvider;
    private Provider<FaqViewModel> faqViewModelProvider;
    private Provider<FavoritesCache> favoritesCacheProvider;
    private Provider<ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Factory> fbVideoActivitySubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Factory> fbVideoFragmentSubcomponentFactoryProvider;
    /**
     * The module name is ProvideAppealPage; the subcomponent is FeedbackAppealPage.
     */
    private Provider<PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Factory> feedbackAppealPageSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Factory> feedbackSettingsFragmentSubcomponentFactoryProvider;
    private Provider<FeedbackSettingsViewModel> feedbackSettingsViewModelProvider;
    private Provider<FieldsManager> fieldsManagerProvider;
    private Provider<FileHelper> fileHelperProvider;
    private Provider<FileUtils> fileUtilsProvider;
    private Provider<PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Factory> filtersFragmentSubcomponentFactoryProvider;
    private Provider<FiltersManager> filtersManagerProvider;
    private Provider<FiltersViewModel> filtersViewModelProvider;
    private Provider<PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Factory> followersFragmentSubcomponentFactoryProvider;
    private Provider<FollowersViewModel> followersViewModelProvider;
    /**
     * The module name is PriceEvaluationFragment; the subcomponent and view model use
     * FreeEvaluation.
     */
    private Provider<PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Factory> freeEvaluationFragmentSubcomponentFactoryProvider;
    private Provider<FreeEvaluationViewModel> freeEvaluationViewModelProvider;
    private Provider<PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Factory> galleryFragmentSubcomponentFactoryProvider;
    private Provider<GalleryViewModel> galleryViewModelProvider;
    private Provider<GroupFieldEditorViewModel> groupFieldEditorViewModelProvider;
    private Provider<GsonProvider> gsonProvider;
    private Provider<HeaderInterceptor> headerInterceptorProvider;
    private Provider<HintsPrefs> hintsPrefsProvider;
    private Provider<PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Factory> homeFragmentSubcomponentFactoryProvider;
    private Provider<HomeViewModel> homeViewModelProvider;
    private Provider<ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Factory> imagePreviewActivitySubcomponentFactoryProvider;
    private Provider<ImagePreviewViewModel> imagePreviewViewModelProvider;
    private Provider<ImpressionsStorage> impressionsStorageProvider;
    private Provider<PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Factory> inspectionBookingPageSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Factory> inspectionBookingSummaryPageSubcomponentFactoryProvider;
    /**
     * The module is ProvideInspectionChecklistPage, but the subcomponent is a Fragment, not a
     * Page.
     */
    private Provider<PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Factory> inspectionChecklistFragmentSubcomponentFactoryProvider;
    private Provider<InspectionChecklistViewModel> inspectionChecklistViewModelProvider;
    private Provider<PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Factory> inspectionsPageSubcomponentFactoryProvider;
    /**
     * The field is named for JijiActivity, but it comes from ActivityModule_MainActivity. Search
     * for MainActivity to find the module.
     */
    private Provider<ActivityModule_MainActivity.JijiActivitySubcomponent.Factory> jijiActivitySubcomponentFactoryProvider;
    private Provider<JobsManager> jobsManagerProvider;
    private Provider<KeyboardHeightHelper> keyboardHeightHelperProvider;
    private Provider<PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Factory> kycCaptureIDPhotoFragmentSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Factory> kycFormFragmentSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Factory> kycFormSubmitFragmentSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Factory> kycSelfieReviewFragmentSubcomponentFactoryProvider;
    private Provider<KycService> kycServiceProvider;
    private Provider<KycViewModel> kycViewModelProvider;
  }
}

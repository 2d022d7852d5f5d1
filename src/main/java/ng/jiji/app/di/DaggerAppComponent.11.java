package ng.jiji.app.di;

import android.app.Application;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ng.jiji.analytics.IAnalyticsManager;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.LifecycleTracker;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.RateAppManager;
import ng.jiji.app.managers.UserContentManager;
import ng.jiji.app.monetize.ISponsoredAdsManager;
import ng.jiji.app.monetize.SponsoredAdsManager;
import ng.jiji.app.net.UrlPreprocessor;
import ng.jiji.app.net.cookies.PrefsCookieStore;
import ng.jiji.app.net.time.TimeProvider;
import ng.jiji.app.pages.base.ViewModelFactory;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackViewModel;
import ng.jiji.app.pages.opinions.reply.ReplyDialogViewModel;
import ng.jiji.app.pages.search_filters.range.RangeFilterViewModel;
import ng.jiji.app.sessions.SessionManager;
import ng.jiji.app.storage.PremiumBadgesProvider;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.trackers.ScreenViewsTracker;
import ng.jiji.app.trackers.SessionViewsManager;
import ng.jiji.app.trackers.adjust.AdjustEventsLogger;
import ng.jiji.app.ui.auth.SignInViewModel;
import ng.jiji.app.ui.auth.SignUpViewModel;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceViewModel;
import ng.jiji.app.ui.home.sub_category.SubCategoriesViewModel;
import ng.jiji.app.ui.info.sell_online.SellOnlineViewModel;
import ng.jiji.app.ui.landing.LandingViewModel;
import ng.jiji.app.ui.landing_discount.LandingDiscountViewModel;
import ng.jiji.app.ui.my_ads.MyAdsViewModel;
import ng.jiji.app.ui.payment.PaymentViewModel;
import ng.jiji.app.ui.post_ad.PostAdViewModel;
import ng.jiji.app.ui.post_ad.photos.PostAdImagesViewModel;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsViewModel;
import ng.jiji.app.ui.pro_sales.ProSalesViewModel;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdvertViewModel;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidViewModel;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetViewModel;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesViewModel;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsViewModel;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel;
import ng.jiji.app.ui.rate_app.RateAppViewModel;
import ng.jiji.app.ui.region.RegionViewModel;
import ng.jiji.app.ui.saved.SavedViewModel;
import ng.jiji.app.ui.search.SearchViewModel;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedViewModel;
import ng.jiji.app.ui.select.SingleSelectViewModel;
import ng.jiji.app.ui.seller.SellerViewModel;
import ng.jiji.app.ui.settings.SettingsViewModel;
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel;
import ng.jiji.app.ui.settings.business_details.stores.StoresViewModel;
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddViewModel;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.sms.PhoneChangeConfirmSmsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmViewModel;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel;
import ng.jiji.app.ui.settings.user.delete.UserDeleteViewModel;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateViewModel;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsViewModel;
import ng.jiji.app.ui.similar.SimilarViewModel;
import ng.jiji.app.ui.web.WebViewModel;
import ng.jiji.networking.cache.IUrlCache;
import ng.jiji.utils.lifecycle.LifecycleManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Outer holder for the Dagger implementation of AppComponent. The class is final, so it cannot be
 * subclassed, and the only member here is the private nested implementation.
 */
public final class DaggerAppComponent {

    /**
     * Private, so only code inside DaggerAppComponent can construct it. Static, so it keeps no
     * reference to a DaggerAppComponent instance. Every provider below is an instance field, so
     * two AppComponentImpl objects never share providers or anything those providers hold.
     */
    private static final class AppComponentImpl implements AppComponent {

        /**
         * The one outside input this component receives. It is final and assigned once in the
         * constructor, before any initialize call runs, so the initialize methods can read it
         * through either the field or their parameter.
         */
        private final Application application;

        /**
         * Always the same object as this. Java runs field initializers before the constructor
         * body, so this field is already set when initialize, initialize2 and initialize3 execute.
         * Code that passes it along during initialization never sees null.
         */
        private final AppComponentImpl appComponentImpl = this;

        // Factory for PayCashPage subcomponent.
        private Provider<PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Factory> payCashPageSubcomponentFactoryProvider;

        // Factory for WebPaymentPageSubcomponent.
        private Provider<PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Factory> webPaymentPageSubcomponentFactoryProvider;

        // Factory for PaymentFragmentSubcomponent.
        private Provider<PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Factory> paymentFragmentSubcomponentFactoryProvider;

        // Provider for PaymentViewModel.
        private Provider<PaymentViewModel> paymentViewModelProvider;

        // Map of view model class to its provider.
        private Provider mapOfClassOfAndProviderOfViewModelProvider;

        // Provider for ViewModelFactory.
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        // Provider for ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Factory.
        private Provider<ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Factory> regionTreePickerActivitySubcomponentFactoryProvider;

        // Provider for ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Factory.
        private Provider<ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Factory> rangeFilterPickerActivitySubcomponentFactoryProvider;

        // Provider for PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Factory> webFragmentSubcomponentFactoryProvider;

        // Provider for PagesModule_ProfilePersonalDetailsFragment.PersonalDetailsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProfilePersonalDetailsFragment.PersonalDetailsFragmentSubcomponent.Factory> personalDetailsFragmentSubcomponentFactoryProvider;

        // Provider for PersonalDetailsViewModel.
        private Provider<PersonalDetailsViewModel> personalDetailsViewModelProvider;

        // Provider for JijiApi.
        private Provider<JijiApi> provideJijiApiProvider;

        // Provider for OkHttpClient.
        private Provider<OkHttpClient> provideOkHttpClientProvider;

        // Provider for PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Factory> landingFragmentSubcomponentFactoryProvider;

        // Provider for LandingViewModel.
        private Provider<LandingViewModel> landingViewModelProvider;

        // Provider for PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Factory> sellOnlineFragmentSubcomponentFactoryProvider;

        // Provider for SellOnlineViewModel.
        private Provider<SellOnlineViewModel> sellOnlineViewModelProvider;

        // Provider for PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Factory> phoneChangeFragmentSubcomponentFactoryProvider;

        // Provider for PhoneChangeViewModel.
        private Provider<PhoneChangeViewModel> phoneChangeViewModelProvider;

        // Provider for PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Factory> rateAppDialogFragmentSubcomponentFactoryProvider;

        // Provider for RateAppViewModel.
        private Provider<RateAppViewModel> rateAppViewModelProvider;

        // Provider for PagesModule_ProvidePostAdPhotosFragment.PostAdImagesFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePostAdPhotosFragment.PostAdImagesFragmentSubcomponent.Factory> postAdImagesFragmentSubcomponentFactoryProvider;

        // Provider for PostAdImagesViewModel.
        private Provider<PostAdImagesViewModel> postAdImagesViewModelProvider;

        // Provider for PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Factory> regionFragmentSubcomponentFactoryProvider;

        // Provider for RegionViewModel.
        private Provider<RegionViewModel> regionViewModelProvider;

        // Provider for PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Factory> phoneAddFragmentSubcomponentFactoryProvider;

        // Provider for PhoneAddViewModel.
        private Provider<PhoneAddViewModel> phoneAddViewModelProvider;

        // Provider for PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Factory> phoneAddConfirmSmsFragmentSubcomponentFactoryProvider;

        // Provider for PhoneAddConfirmSmsViewModel.
        private Provider<PhoneAddConfirmSmsViewModel> phoneAddConfirmSmsViewModelProvider;

        // Provider for PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Factory> phoneConfirmFragmentSubcomponentFactoryProvider;

        // Provider for PhoneConfirmViewModel.
        private Provider<PhoneConfirmViewModel> phoneConfirmViewModelProvider;

        // Provider for PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Factory> phoneChangeVariantsFragmentSubcomponentFactoryProvider;

        // Provider for PhoneChangeVariantsViewModel.
        private Provider<PhoneChangeVariantsViewModel> phoneChangeVariantsViewModelProvider;

        // Provider for TruecallerClient.
        private Provider<TruecallerClient> truecallerClientProvider;

        // Provider for PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Factory> phoneChangeConfirmCallFragmentSubcomponentFactoryProvider;

        // Provider for PhoneChangeConfirmCallViewModel.
        private Provider<PhoneChangeConfirmCallViewModel> phoneChangeConfirmCallViewModelProvider;

        // Provider for PagesModule_ProvidePhoneChangeConfirmSmsFragment.PhoneChangeConfirmSmsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePhoneChangeConfirmSmsFragment.PhoneChangeConfirmSmsFragmentSubcomponent.Factory> phoneChangeConfirmSmsFragmentSubcomponentFactoryProvider;

        // Provider for PhoneChangeConfirmSmsViewModel.
        private Provider<PhoneChangeConfirmSmsViewModel> phoneChangeConfirmSmsViewModelProvider;

        // Provider for PremiumBadgesProvider.
        private Provider<PremiumBadgesProvider> premiumBadgesProvider;

        // Provider for PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Factory> singleSelectFragmentSubcomponentFactoryProvider;

        // Provider for SingleSelectViewModel.
        private Provider<SingleSelectViewModel> singleSelectViewModelProvider;

        // Provider for PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Factory> userBlockedFragmentSubcomponentFactoryProvider;

        // Provider for UserBlockedViewModel.
        private Provider<UserBlockedViewModel> userBlockedViewModelProvider;

        // Provider for UserContentManager.
        private Provider<UserContentManager> userContentManagerProvider;

        // Provider for AppEventsLogger.
        private Provider<AppEventsLogger> provideAppEventsLoggerProvider;

        // Provider for IAnalyticsManager.
        private Provider<IAnalyticsManager> provideAnalyticsManagerProvider;

        // Provider for PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Factory> userDuplicateFragmentSubcomponentFactoryProvider;

        // Provider for UserDuplicateViewModel.
        private Provider<UserDuplicateViewModel> userDuplicateViewModelProvider;

        // Provider for PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Factory> leaveFeedbackFragmentSubcomponentFactoryProvider;

        // Provider for LeaveFeedbackViewModel.
        private Provider<LeaveFeedbackViewModel> leaveFeedbackViewModelProvider;

        // Provider for PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Factory> settingsFragmentSubcomponentFactoryProvider;

        // Provider for SettingsViewModel.
        private Provider<SettingsViewModel> settingsViewModelProvider;

        // Provider for Gson.
        private Provider<Gson> provideGsonProvider;

        // Provider for Retrofit.
        private Provider<Retrofit> provideRetrofitProvider;

        // Provider for PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Factory> myAdsFragmentSubcomponentFactoryProvider;

        // Provider for MyAdsViewModel.
        private Provider<MyAdsViewModel> myAdsViewModelProvider;

        // Provider for PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Factory> searchFragmentSubcomponentFactoryProvider;

        // Provider for SearchViewModel.
        private Provider<SearchViewModel> searchViewModelProvider;

        // Provider for PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Factory> similarFragmentSubcomponentFactoryProvider;

        // Provider for SimilarViewModel.
        private Provider<SimilarViewModel> similarViewModelProvider;

        // Provider for SponsoredAdsManager.
        private Provider<SponsoredAdsManager> sponsoredAdsManagerProvider;

        // Provider for ISponsoredAdsManager.
        private Provider<ISponsoredAdsManager> provideSponsoredAdsManagerProvider;

        // Provider for PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Factory> proSalesAdsFragmentSubcomponentFactoryProvider;

        // Provider for ProSalesAdsViewModel.
        private Provider<ProSalesAdsViewModel> proSalesAdsViewModelProvider;

        // Provider for PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Factory> whatsAppSettingsFragmentSubcomponentFactoryProvider;

        // Provider for WhatsAppSettingsViewModel.
        private Provider<WhatsAppSettingsViewModel> whatsAppSettingsViewModelProvider;

        // Provider for PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Factory> postAdFragmentSubcomponentFactoryProvider;

        // Provider for PostAdViewModel.
        private Provider<PostAdViewModel> postAdViewModelProvider;

        // Provider for PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Factory> proSalesFragmentSubcomponentFactoryProvider;

        // Provider for ProSalesViewModel.
        private Provider<ProSalesViewModel> proSalesViewModelProvider;

        // Provider for PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Factory> proSalesBidFragmentSubcomponentFactoryProvider;

        // Provider for ProSalesBidViewModel.
        private Provider<ProSalesBidViewModel> proSalesBidViewModelProvider;

        // Provider for PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Factory> proSalesAdFragmentSubcomponentFactoryProvider;

        // Provider for ProSalesAdvertViewModel.
        private Provider<ProSalesAdvertViewModel> proSalesAdvertViewModelProvider;

        // Provider for PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Factory> proSalesDailyBudgetFragmentSubcomponentFactoryProvider;

        // Provider for ProSalesDailyBudgetViewModel.
        private Provider<ProSalesDailyBudgetViewModel> proSalesDailyBudgetViewModelProvider;

        // Provider for PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Factory> proSalesGuidesFragmentSubcomponentFactoryProvider;

        // Provider for ProSalesGuidesViewModel.
        private Provider<ProSalesGuidesViewModel> proSalesGuidesViewModelProvider;

        // Provider for PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Factory> proSalesStepsFragmentSubcomponentFactoryProvider;

        // Provider for ProSalesStepsViewModel.
        private Provider<ProSalesStepsViewModel> proSalesStepsViewModelProvider;

        // Provider for PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Factory> proSalesTipsFragmentSubcomponentFactoryProvider;

        // Provider for ProSalesTipsViewModel.
        private Provider<ProSalesTipsViewModel> proSalesTipsViewModelProvider;

        // Provider for PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Factory> storesFragmentSubcomponentFactoryProvider;

        // Provider for StoresViewModel.
        private Provider<StoresViewModel> storesViewModelProvider;

        // Provider for PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Factory.
        private Provider<PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Factory> leadsHandlingPageSubcomponentFactoryProvider;

        // Provider for PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Factory.
        private Provider<PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Factory> leadsPageSubcomponentFactoryProvider;

        // Provider for PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Factory> storeFragmentSubcomponentFactoryProvider;

        // Provider for StoreViewModel.
        private Provider<StoreViewModel> storeViewModelProvider;

        // Provider for PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Factory> subCategoriesFragmentSubcomponentFactoryProvider;

        // Provider for SubCategoriesViewModel.
        private Provider<SubCategoriesViewModel> subCategoriesViewModelProvider;

        // Provider for PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Factory> landingDiscountFragmentSubcomponentFactoryProvider;

        // Provider for LandingDiscountViewModel.
        private Provider<LandingDiscountViewModel> landingDiscountViewModelProvider;

        // Provider for PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Factory> rechargeBalanceFragmentSubcomponentFactoryProvider;

        // Provider for RechargeBalanceViewModel.
        private Provider<RechargeBalanceViewModel> rechargeBalanceViewModelProvider;

        // Provider for PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Factory> signUpFragmentSubcomponentFactoryProvider;

        // Provider for SignUpViewModel.
        private Provider<SignUpViewModel> signUpViewModelProvider;

        // Provider for PagesModule_ProvideSignInDialogFragment.SignInDialogFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSignInDialogFragment.SignInDialogFragmentSubcomponent.Factory> signInDialogFragmentSubcomponentFactoryProvider;

        // Provider for SignInViewModel.
        private Provider<SignInViewModel> signInViewModelProvider;

        // Provider for FirebaseAnalytics.
        private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

        // Provider for LifecycleTracker.
        private Provider<LifecycleTracker> lifecycleTrackerProvider;

        // Provider for PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Factory> phoneNumbersFragmentSubcomponentFactoryProvider;

        // Provider for PhoneNumbersViewModel.
        private Provider<PhoneNumbersViewModel> phoneNumbersViewModelProvider;

        // Provider for PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Factory> recentlyViewedFragmentSubcomponentFactoryProvider;

        // Provider for RecentlyViewedViewModel.
        private Provider<RecentlyViewedViewModel> recentlyViewedViewModelProvider;

        // Provider for PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Factory> savedFragmentSubcomponentFactoryProvider;

        // Provider for SavedViewModel.
        private Provider<SavedViewModel> savedViewModelProvider;

        // Provider for SelectDeliveryOptionsViewModel.
        private Provider<SelectDeliveryOptionsViewModel> selectDeliveryOptionsViewModelProvider;

        // Provider for PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Factory> selectDeliveryOptionsFragmentSubcomponentFactoryProvider;

        // Provider for PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Factory> sellerFragmentSubcomponentFactoryProvider;

        // Provider for SellerViewModel.
        private Provider<SellerViewModel> sellerViewModelProvider;

        // Provider for LifecycleManager.
        private Provider<LifecycleManager> provideLifecycleManagerProvider;

        // Provider for PagesModule_ProvideDeleteAccountFragment.UserDeleteFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideDeleteAccountFragment.UserDeleteFragmentSubcomponent.Factory> userDeleteFragmentSubcomponentFactoryProvider;

        // Provider for UserDeleteViewModel.
        private Provider<UserDeleteViewModel> userDeleteViewModelProvider;

        // Provider for ReplyDialogViewModel.
        private Provider<ReplyDialogViewModel> replyDialogViewModelProvider;

        // Provider for RateAppManager.
        private Provider<RateAppManager> rateAppManagerProvider;

        // Provider for RangeFilterViewModel.
        private Provider<RangeFilterViewModel> rangeFilterViewModelProvider;

        // Provider for IUrlCache.
        private Provider<IUrlCache> provideNetworkCacheProvider;

        // Provider for UrlPreprocessor.
        private Provider<UrlPreprocessor> urlPreprocessorProvider;

        // Provider for SessionManager.
        private Provider<SessionManager> sessionManagerProvider;

        // Provider for UserPreferences.
        private Provider<UserPreferences> userPreferencesProvider;

        // Provider for Prefs.
        private Provider<Prefs> prefsProvider;

        // Provider for RegionsProvider.
        private Provider<RegionsProvider> regionsProvider;

        // Provider for ProfileManager.
        private Provider<ProfileManager> profileManagerProvider;

        // Provider for TimeProvider.
        private Provider<TimeProvider> timeProvider;

        // Provider for PrefsCookieStore.
        private Provider<PrefsCookieStore> prefsCookieStoreProvider;

        // Provider for WebViewModel.
        private Provider<WebViewModel> webViewModelProvider;

        // Provider for ListingCTRTracker.
        private Provider<ListingCTRTracker> listingCTRTrackerProvider;

        // Provider for ScreenViewsTracker.
        private Provider<ScreenViewsTracker> screenViewsTrackerProvider;

        // Provider for SessionViewsManager.
        private Provider<SessionViewsManager> sessionViewsManagerProvider;

        // Provider for AdjustEventsLogger.
        private Provider<AdjustEventsLogger> provideAdjustLoggerProvider;

        // Provider for CoroutineScope.
        private Provider<CoroutineScope> provideApplicationScopeProvider;

        /**
         * The provider fields above are non-final and have no initializer, so each stays null
         * until one of the initialize calls assigns it. Nothing may read a provider before this
         * constructor returns. Nothing here checks applicationParam for null; a null value is
         * stored and passed on unchanged.
         */
        private AppComponentImpl(Application applicationParam) {
            // Keep this assignment before the initialize calls. Moving it after them would leave
            // the field null while they run.
            this.application = applicationParam;
            // Gets the same object just stored in the application field. The field and the
            // parameter cannot differ here.
            initialize(applicationParam);
            // Runs strictly after initialize and before initialize3, in the same thread, with the
            // same application. Keep the three calls in this order so each one starts from
            // whatever state the previous one left.
            initialize2(applicationParam);
            // The last step of construction. Once it returns, no provider field declared above is
            // touched again by this constructor, and the component is fully built.
            initialize3(applicationParam);
        }

    }
}

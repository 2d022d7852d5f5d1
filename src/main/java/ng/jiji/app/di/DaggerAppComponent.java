package ng.jiji.app.di;

import android.app.Application;
import androidx.lifecycle.ViewModelStoreManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Map;
import kotlinx.coroutines.CoroutineScope;
import ng.jiji.analytics.IAnalyticsManager;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.analytics.impressions.ListingCTRTracker_Factory;
import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiActivity_MembersInjector;
import ng.jiji.app.JijiApp;
import ng.jiji.app.JijiApp_MembersInjector;
import ng.jiji.app.LifecycleTracker;
import ng.jiji.app.LifecycleTracker_Factory;
import ng.jiji.app.MainPresenter;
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
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.AuctionWebSocketClient;
import ng.jiji.app.client.AuctionWebSocketClient_Factory;
import ng.jiji.app.client.AudioWaveFormsClient;
import ng.jiji.app.client.AudioWaveFormsClient_Factory;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.client.ChatWebSocketClient_Factory;
import ng.jiji.app.client.FacebookClient;
import ng.jiji.app.client.FirebaseConfigClient;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.client.TruecallerClient_Factory;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.AppPreferences_Factory;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.ConfigProvider_Factory;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.HintsPrefs_Factory;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.config.Prefs_Factory;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.config.UserPreferences_Factory;
import ng.jiji.app.config.identity.DeviceInfoPrefs;
import ng.jiji.app.config.identity.DeviceInfoPrefs_Factory;
import ng.jiji.app.helper.AudioRecorder;
import ng.jiji.app.helper.FileHelper;
import ng.jiji.app.helper.FileHelper_Factory;
import ng.jiji.app.helper.KeyboardHeightHelper;
import ng.jiji.app.helper.KeyboardHeightHelper_Factory;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.ProfileManager_Factory;
import ng.jiji.app.managers.RateAppManager;
import ng.jiji.app.managers.RateAppManager_Factory;
import ng.jiji.app.managers.UserContentManager;
import ng.jiji.app.managers.UserContentManager_Factory;
import ng.jiji.app.monetize.ISponsoredAdsManager;
import ng.jiji.app.monetize.SponsoredAdsManager;
import ng.jiji.app.monetize.SponsoredAdsManager_Factory;
import ng.jiji.app.navigation.RouterGateway_Factory;
import ng.jiji.app.navigation.RouterImpl;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.net.ApiService_Factory;
import ng.jiji.app.net.UrlPreprocessor;
import ng.jiji.app.net.UrlPreprocessor_Factory;
import ng.jiji.app.net.cookies.PrefsCookieStore;
import ng.jiji.app.net.cookies.PrefsCookieStore_Factory;
import ng.jiji.app.net.requests.DefaultHttpHeaderHandler;
import ng.jiji.app.net.requests.DefaultHttpHeaderHandler_Factory;
import ng.jiji.app.net.retrofit.HeaderInterceptor;
import ng.jiji.app.net.retrofit.HeaderInterceptor_Factory;
import ng.jiji.app.net.time.TimeProvider;
import ng.jiji.app.net.time.TimeProvider_Factory;
import ng.jiji.app.pages.auction.booking.domain.InspectionBookingPresenter;
import ng.jiji.app.pages.auction.booking.gateway.InspectionBookingGateway;
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter;
import ng.jiji.app.pages.auction.booking.model.InspectionBookingModel;
import ng.jiji.app.pages.auction.booking.prefs.InspectionBookingPrefs;
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage;
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage_MembersInjector;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistFragment;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistViewModel;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistViewModel_Factory;
import ng.jiji.app.pages.auction.inspections.domain.InspectionsPresenter;
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage;
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage_MembersInjector;
import ng.jiji.app.pages.auction.summary.domain.InspectionBookingSummaryPresenter;
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage;
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.model.AuctionDocsConverter;
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocsModel;
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsApiModel;
import ng.jiji.app.pages.auction_docs.model.prefs.AuctionDocumentsPrefs;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPresenter;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPresenter;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPresenter;
import ng.jiji.app.pages.auth.otp.AuthOtpModel;
import ng.jiji.app.pages.auth.otp.AuthOtpPage;
import ng.jiji.app.pages.auth.otp.AuthOtpPage_MembersInjector;
import ng.jiji.app.pages.auth.otp.AuthOtpPresenter;
import ng.jiji.app.pages.base.BaseViewModelDialogFragment_MembersInjector;
import ng.jiji.app.pages.base.ViewModelFactory;
import ng.jiji.app.pages.base.ViewModelFactory_Factory;
import ng.jiji.app.pages.blocked_user.kyc_form.KycFormFragment;
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel;
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel_Factory;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureIDPhotoFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycSelfieReviewFragment;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycFormSubmitFragment;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycService;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycService_Factory;
import ng.jiji.app.pages.chat.model.StickerLoader;
import ng.jiji.app.pages.fb.FbVideoActivity;
import ng.jiji.app.pages.fb.FbVideoActivity_MembersInjector;
import ng.jiji.app.pages.fb.FbVideoFragment;
import ng.jiji.app.pages.fb.FbVideoViewModel;
import ng.jiji.app.pages.fb.FbVideoViewModel_Factory;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackFragment;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackViewModel;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackViewModel_Factory;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage_MembersInjector;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPresenter;
import ng.jiji.app.pages.opinions.feedback_appeal.model.FeedbackAppealModel;
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.FeedbackAppealApiModel;
import ng.jiji.app.pages.opinions.reply.ReplyDialogViewModel;
import ng.jiji.app.pages.opinions.reply.ReplyDialogViewModel_Factory;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.pages.premium.paycash.PayCashModel;
import ng.jiji.app.pages.premium.paycash.PayCashPage;
import ng.jiji.app.pages.premium.paycash.PayCashPage_MembersInjector;
import ng.jiji.app.pages.premium.paycash.PayCashPresenter;
import ng.jiji.app.pages.premium.webpayment.WebPaymentModel;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage_MembersInjector;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPresenter;
import ng.jiji.app.pages.profile.leads.LeadsCache;
import ng.jiji.app.pages.profile.leads.LeadsGateway;
import ng.jiji.app.pages.profile.leads.LeadsModel;
import ng.jiji.app.pages.profile.leads.LeadsPage;
import ng.jiji.app.pages.profile.leads.LeadsPage_MembersInjector;
import ng.jiji.app.pages.profile.leads.LeadsPresenter;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage_MembersInjector;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPresenter;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage_MembersInjector;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPresenter;
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivity;
import ng.jiji.app.pages.search_filters.range.RangeFilterViewModel;
import ng.jiji.app.pages.search_filters.range.RangeFilterViewModel_Factory;
import ng.jiji.app.pages.settings.company_settings.CompanySettingsItemsFactory_Factory;
import ng.jiji.app.pages.settings.company_settings.CompanySettingsViewModel;
import ng.jiji.app.pages.settings.company_settings.CompanySettingsViewModel_Factory;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivity;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivity_MembersInjector;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberPresenter;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsFragment;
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
import ng.jiji.app.sessions.SessionManager;
import ng.jiji.app.sessions.SessionManager_Factory;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.storage.CategoriesProvider_Factory;
import ng.jiji.app.storage.FavoritesCache;
import ng.jiji.app.storage.FavoritesCache_Factory;
import ng.jiji.app.storage.PremiumBadgesProvider;
import ng.jiji.app.storage.PremiumBadgesProvider_Factory;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.storage.RegionsProvider_Factory;
import ng.jiji.app.trackers.ScreenViewsTracker;
import ng.jiji.app.trackers.ScreenViewsTracker_Factory;
import ng.jiji.app.trackers.SessionViewsManager;
import ng.jiji.app.trackers.SessionViewsManager_Factory;
import ng.jiji.app.trackers.adjust.AdjustEventsLogger;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationFragment;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationViewModel;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationViewModel_Factory;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.ui.advert.AdvertFragment_MembersInjector;
import ng.jiji.app.ui.advert.AdvertViewModel;
import ng.jiji.app.ui.advert.AdvertViewModel_Factory;
import ng.jiji.app.ui.adverts.AdvertsConverter;
import ng.jiji.app.ui.adverts.AdvertsConverter_Factory;
import ng.jiji.app.ui.adverts.AdvertsFragment;
import ng.jiji.app.ui.adverts.AdvertsFragment_MembersInjector;
import ng.jiji.app.ui.adverts.AdvertsViewModel;
import ng.jiji.app.ui.adverts.AdvertsViewModel_Factory;
import ng.jiji.app.ui.adverts.FiltersManager;
import ng.jiji.app.ui.adverts.FiltersManager_Factory;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter_Factory;
import ng.jiji.app.ui.auction.AuctionFragment;
import ng.jiji.app.ui.auction.AuctionFragment_MembersInjector;
import ng.jiji.app.ui.auction.AuctionViewModel;
import ng.jiji.app.ui.auction.AuctionViewModel_Factory;
import ng.jiji.app.ui.auction.info.AuctionInfoFragment;
import ng.jiji.app.ui.auction.info.AuctionInfoViewModel;
import ng.jiji.app.ui.auction.info.AuctionInfoViewModel_Factory;
import ng.jiji.app.ui.auctions.AuctionConverter;
import ng.jiji.app.ui.auctions.AuctionConverter_Factory;
import ng.jiji.app.ui.auctions.AuctionPrefs;
import ng.jiji.app.ui.auctions.AuctionPrefs_Factory;
import ng.jiji.app.ui.auctions.AuctionsFragment;
import ng.jiji.app.ui.auctions.AuctionsViewModel;
import ng.jiji.app.ui.auctions.AuctionsViewModel_Factory;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyFragment;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyViewModel;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyViewModel_Factory;
import ng.jiji.app.ui.auth.SignInDialogFragment;
import ng.jiji.app.ui.auth.SignInDialogFragment_MembersInjector;
import ng.jiji.app.ui.auth.SignInViewModel;
import ng.jiji.app.ui.auth.SignInViewModel_Factory;
import ng.jiji.app.ui.auth.SignUpFragment;
import ng.jiji.app.ui.auth.SignUpFragment_MembersInjector;
import ng.jiji.app.ui.auth.SignUpViewModel;
import ng.jiji.app.ui.auth.SignUpViewModel_Factory;
import ng.jiji.app.ui.balance.BalanceFragment;
import ng.jiji.app.ui.balance.BalanceViewModel;
import ng.jiji.app.ui.balance.BalanceViewModel_Factory;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment_MembersInjector;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceViewModel;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceViewModel_Factory;
import ng.jiji.app.ui.chat.ChatDialogFragment;
import ng.jiji.app.ui.chat.ChatDialogFragment_MembersInjector;
import ng.jiji.app.ui.chat.ChatFragment;
import ng.jiji.app.ui.chat.ChatFragment_MembersInjector;
import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment;
import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment_MembersInjector;
import ng.jiji.app.ui.chat.ChatViewModel;
import ng.jiji.app.ui.chat.ChatViewModel_Factory;
import ng.jiji.app.ui.chats.ChatsFragment;
import ng.jiji.app.ui.chats.ChatsViewModel;
import ng.jiji.app.ui.chats.ChatsViewModel_Factory;
import ng.jiji.app.ui.faq.FaqFragment;
import ng.jiji.app.ui.faq.FaqViewModel;
import ng.jiji.app.ui.faq.FaqViewModel_Factory;
import ng.jiji.app.ui.filters.FiltersFragment;
import ng.jiji.app.ui.filters.FiltersViewModel;
import ng.jiji.app.ui.filters.FiltersViewModel_Factory;
import ng.jiji.app.ui.followers.FollowersFragment;
import ng.jiji.app.ui.followers.FollowersViewModel;
import ng.jiji.app.ui.followers.FollowersViewModel_Factory;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment_MembersInjector;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationViewModel;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationViewModel_Factory;
import ng.jiji.app.ui.gallery.GalleryFragment;
import ng.jiji.app.ui.gallery.GalleryViewModel;
import ng.jiji.app.ui.gallery.GalleryViewModel_Factory;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryViewModel;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryViewModel_Factory;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryFragment;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryViewModel;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryViewModel_Factory;
import ng.jiji.app.ui.home.HomeFragment;
import ng.jiji.app.ui.home.HomeViewModel;
import ng.jiji.app.ui.home.HomeViewModel_Factory;
import ng.jiji.app.ui.home.sub_category.SubCategoriesFragment;
import ng.jiji.app.ui.home.sub_category.SubCategoriesViewModel;
import ng.jiji.app.ui.home.sub_category.SubCategoriesViewModel_Factory;
import ng.jiji.app.ui.info.sell_online.SellOnlineFragment;
import ng.jiji.app.ui.info.sell_online.SellOnlineViewModel;
import ng.jiji.app.ui.info.sell_online.SellOnlineViewModel_Factory;
import ng.jiji.app.ui.landing.LandingFragment;
import ng.jiji.app.ui.landing.LandingViewModel;
import ng.jiji.app.ui.landing.LandingViewModel_Factory;
import ng.jiji.app.ui.landing_discount.LandingDiscountFragment;
import ng.jiji.app.ui.landing_discount.LandingDiscountViewModel;
import ng.jiji.app.ui.landing_discount.LandingDiscountViewModel_Factory;
import ng.jiji.app.ui.loan.AdvertLoanFragment;
import ng.jiji.app.ui.loan.AdvertLoanFragment_MembersInjector;
import ng.jiji.app.ui.loan.AdvertLoanViewModel;
import ng.jiji.app.ui.loan.AdvertLoanViewModel_Factory;
import ng.jiji.app.ui.my_ads.MyAdsFragment;
import ng.jiji.app.ui.my_ads.MyAdsFragment_MembersInjector;
import ng.jiji.app.ui.my_ads.MyAdsViewModel;
import ng.jiji.app.ui.my_ads.MyAdsViewModel_Factory;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountFragment;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel_Factory;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsFragment;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsViewModel;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsViewModel_Factory;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsFragment;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsViewModel;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsViewModel_Factory;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsFragment;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsViewModel;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsViewModel_Factory;
import ng.jiji.app.ui.payment.PaymentFragment;
import ng.jiji.app.ui.payment.PaymentViewModel;
import ng.jiji.app.ui.payment.PaymentViewModel_Factory;
import ng.jiji.app.ui.post_ad.AdvertFormRepository;
import ng.jiji.app.ui.post_ad.AdvertFormRepository_Factory;
import ng.jiji.app.ui.post_ad.FieldsManager;
import ng.jiji.app.ui.post_ad.FieldsManager_Factory;
import ng.jiji.app.ui.post_ad.PostAdFragment;
import ng.jiji.app.ui.post_ad.PostAdFragment_MembersInjector;
import ng.jiji.app.ui.post_ad.PostAdViewModel;
import ng.jiji.app.ui.post_ad.PostAdViewModel_Factory;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment_MembersInjector;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel_Factory;
import ng.jiji.app.ui.post_ad.photos.PostAdImagesFragment;
import ng.jiji.app.ui.post_ad.photos.PostAdImagesFragment_MembersInjector;
import ng.jiji.app.ui.post_ad.photos.PostAdImagesViewModel;
import ng.jiji.app.ui.post_ad.photos.PostAdImagesViewModel_Factory;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsFragment;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsViewModel;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsViewModel_Factory;
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorViewModel;
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorViewModel_Factory;
import ng.jiji.app.ui.pro_sales.ProSalesFragment;
import ng.jiji.app.ui.pro_sales.ProSalesViewModel;
import ng.jiji.app.ui.pro_sales.ProSalesViewModel_Factory;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdFragment;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdvertViewModel;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdvertViewModel_Factory;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsFragment;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel_Factory;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidFragment;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidViewModel;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidViewModel_Factory;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetFragment;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetViewModel;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetViewModel_Factory;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesFragment;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesViewModel;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesViewModel_Factory;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsFragment;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsViewModel;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsViewModel_Factory;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsFragment;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel_Factory;
import ng.jiji.app.ui.profile.biz_loan.BizLoanFragment;
import ng.jiji.app.ui.profile.biz_loan.BizLoanViewModel;
import ng.jiji.app.ui.profile.biz_loan.BizLoanViewModel_Factory;
import ng.jiji.app.ui.rate_app.RateAppDialogFragment;
import ng.jiji.app.ui.rate_app.RateAppDialogFragment_MembersInjector;
import ng.jiji.app.ui.rate_app.RateAppViewModel;
import ng.jiji.app.ui.rate_app.RateAppViewModel_Factory;
import ng.jiji.app.ui.region.RegionFragment;
import ng.jiji.app.ui.region.RegionViewModel;
import ng.jiji.app.ui.region.RegionViewModel_Factory;
import ng.jiji.app.ui.saved.SavedFragment;
import ng.jiji.app.ui.saved.SavedViewModel;
import ng.jiji.app.ui.saved.SavedViewModel_Factory;
import ng.jiji.app.ui.search.SearchFragment;
import ng.jiji.app.ui.search.SearchViewModel;
import ng.jiji.app.ui.search.SearchViewModel_Factory;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedFragment;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedViewModel;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedViewModel_Factory;
import ng.jiji.app.ui.select.SingleSelectFragment;
import ng.jiji.app.ui.select.SingleSelectViewModel;
import ng.jiji.app.ui.select.SingleSelectViewModel_Factory;
import ng.jiji.app.ui.seller.SellerFragment;
import ng.jiji.app.ui.seller.SellerViewModel;
import ng.jiji.app.ui.seller.SellerViewModel_Factory;
import ng.jiji.app.ui.settings.SettingsFragment;
import ng.jiji.app.ui.settings.SettingsViewModel;
import ng.jiji.app.ui.settings.SettingsViewModel_Factory;
import ng.jiji.app.ui.settings.about.AboutFragment;
import ng.jiji.app.ui.settings.about.AboutViewModel;
import ng.jiji.app.ui.settings.about.AboutViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyFragment;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsFragment;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsViewModel;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.store.StoreFragment;
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel;
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.stores.StoresFragment;
import ng.jiji.app.ui.settings.business_details.stores.StoresViewModel;
import ng.jiji.app.ui.settings.business_details.stores.StoresViewModel_Factory;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionViewModel;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionViewModel_Factory;
import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment;
import ng.jiji.app.ui.settings.dark_mode.DarkModeViewModel;
import ng.jiji.app.ui.settings.dark_mode.DarkModeViewModel_Factory;
import ng.jiji.app.ui.settings.email.EmailFragment;
import ng.jiji.app.ui.settings.email.EmailViewModel;
import ng.jiji.app.ui.settings.email.EmailViewModel_Factory;
import ng.jiji.app.ui.settings.email.change.EmailChangeFragment;
import ng.jiji.app.ui.settings.email.change.EmailChangeViewModel;
import ng.jiji.app.ui.settings.email.change.EmailChangeViewModel_Factory;
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsFragment;
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsFragment_MembersInjector;
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsViewModel;
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddFragment;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddViewModel;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsFragment;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.sms.PhoneChangeConfirmSmsFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.sms.PhoneChangeConfirmSmsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.sms.PhoneChangeConfirmSmsViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmViewModel;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmViewModel_Factory;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedFragment;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel_Factory;
import ng.jiji.app.ui.settings.user.delete.UserDeleteFragment;
import ng.jiji.app.ui.settings.user.delete.UserDeleteViewModel;
import ng.jiji.app.ui.settings.user.delete.UserDeleteViewModel_Factory;
import ng.jiji.app.ui.settings.user.delete.check_password.CheckPasswordFragment;
import ng.jiji.app.ui.settings.user.delete.check_password.CheckPasswordViewModel;
import ng.jiji.app.ui.settings.user.delete.check_password.CheckPasswordViewModel_Factory;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateFragment;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateViewModel;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateViewModel_Factory;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsFragment;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsViewModel;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsViewModel_Factory;
import ng.jiji.app.ui.similar.SimilarFragment;
import ng.jiji.app.ui.similar.SimilarViewModel;
import ng.jiji.app.ui.similar.SimilarViewModel_Factory;
import ng.jiji.app.ui.web.WebFragment;
import ng.jiji.app.ui.web.WebViewModel;
import ng.jiji.app.ui.web.WebViewModel_Factory;
import ng.jiji.app.windows.image.ImagePreviewActivity;
import ng.jiji.app.windows.image.ImagePreviewViewModel;
import ng.jiji.app.windows.image.ImagePreviewViewModel_Factory;
import ng.jiji.networking.cache.IUrlCache;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.files.FileUtils_Factory;
import ng.jiji.utils.lifecycle.LifecycleManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Entry point for the app's dependency graph. One AppComponentImpl holds every app-wide binding.
 * Each nested subcomponent is made by its factory for one page or fragment and reads the app
 * component's fields directly, so renaming or removing a provider field breaks the subcomponents
 * that use it.
 */
public final class DaggerAppComponent {
  /**
   * Not instantiable. Components are obtained only through builder().
   */
  private DaggerAppComponent() {
  }

  /**
   * Returns a new Builder on each call. Each builder yields its own component graph.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Collects the Application before the graph is built. The Application is the only required
   * input, and build() refuses to run without it.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null Application fails here, at the setter, rather than later inside the graph.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws if application(...) was never called, so AppComponentImpl is never built without an
      // Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new AppComponentImpl(application);
    }
  }

  /**
   * Factory for the store settings subcomponent. It holds only the app component, and every
   * subcomponent it creates shares that component.
   */
  private static final class StoreFragmentSubcomponentFactory implements PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private StoreFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent create(
        StoreFragment instance) {
      // A null fragment fails here with NullPointerException, before any subcomponent is built.
      // The same check runs in every factory below.
      Preconditions.checkNotNull(instance);
      return new StoreFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a StoreFragment. The fragment passed at creation is not
   * kept, so inject() works on whatever instance it is given.
   */
  private static final class StoreFragmentSubcomponentImpl implements PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent {
    private final StoreFragmentSubcomponentImpl storeFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private StoreFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        StoreFragment storeFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(StoreFragment instance) {
      injectStoreFragment(instance);
    }

    private StoreFragment injectStoreFragment(StoreFragment instance) {
      // Sets the BasePage android injector from the app component's dispatching injector. Child
      // fragments of this page resolve their own subcomponents through it.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class StoresFragmentSubcomponentFactory implements PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private StoresFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent create(
        StoresFragment instance) {
      Preconditions.checkNotNull(instance);
      return new StoresFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a StoresFragment. The creation argument is not kept.
   */
  private static final class StoresFragmentSubcomponentImpl implements PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent {
    private final StoresFragmentSubcomponentImpl storesFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private StoresFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        StoresFragment storesFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(StoresFragment instance) {
      injectStoresFragment(instance);
    }

    private StoresFragment injectStoresFragment(StoresFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class SubCategoriesFragmentSubcomponentFactory implements PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SubCategoriesFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent create(
        SubCategoriesFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SubCategoriesFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a SubCategoriesFragment.
   */
  private static final class SubCategoriesFragmentSubcomponentImpl implements PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent {
    private final SubCategoriesFragmentSubcomponentImpl subCategoriesFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private SubCategoriesFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        SubCategoriesFragment subCategoriesFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(SubCategoriesFragment instance) {
      injectSubCategoriesFragment(instance);
    }

    private SubCategoriesFragment injectSubCategoriesFragment(SubCategoriesFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class UserBlockedFragmentSubcomponentFactory implements PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private UserBlockedFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent create(
        UserBlockedFragment instance) {
      Preconditions.checkNotNull(instance);
      return new UserBlockedFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a UserBlockedFragment.
   */
  private static final class UserBlockedFragmentSubcomponentImpl implements PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent {
    private final UserBlockedFragmentSubcomponentImpl userBlockedFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private UserBlockedFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        UserBlockedFragment userBlockedFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(UserBlockedFragment instance) {
      injectUserBlockedFragment(instance);
    }

    private UserBlockedFragment injectUserBlockedFragment(UserBlockedFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class UserDeleteFragmentSubcomponentFactory implements PagesModule_ProvideDeleteAccountFragment.UserDeleteFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private UserDeleteFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDeleteAccountFragment.UserDeleteFragmentSubcomponent create(
        UserDeleteFragment instance) {
      Preconditions.checkNotNull(instance);
      return new UserDeleteFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a UserDeleteFragment.
   */
  private static final class UserDeleteFragmentSubcomponentImpl implements PagesModule_ProvideDeleteAccountFragment.UserDeleteFragmentSubcomponent {
    private final UserDeleteFragmentSubcomponentImpl userDeleteFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private UserDeleteFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        UserDeleteFragment userDeleteFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(UserDeleteFragment instance) {
      injectUserDeleteFragment(instance);
    }

    private UserDeleteFragment injectUserDeleteFragment(UserDeleteFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class UserDuplicateFragmentSubcomponentFactory implements PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private UserDuplicateFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent create(
        UserDuplicateFragment instance) {
      Preconditions.checkNotNull(instance);
      return new UserDuplicateFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a UserDuplicateFragment.
   */
  private static final class UserDuplicateFragmentSubcomponentImpl implements PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent {
    private final UserDuplicateFragmentSubcomponentImpl userDuplicateFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private UserDuplicateFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        UserDuplicateFragment userDuplicateFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(UserDuplicateFragment instance) {
      injectUserDuplicateFragment(instance);
    }

    private UserDuplicateFragment injectUserDuplicateFragment(UserDuplicateFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class WebFragmentSubcomponentFactory implements PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private WebFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideWebFragment.WebFragmentSubcomponent create(WebFragment instance) {
      Preconditions.checkNotNull(instance);
      return new WebFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a WebFragment. No presenter is set, unlike
   * WebPaymentPage.
   */
  private static final class WebFragmentSubcomponentImpl implements PagesModule_ProvideWebFragment.WebFragmentSubcomponent {
    private final WebFragmentSubcomponentImpl webFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private WebFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        WebFragment webFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(WebFragment instance) {
      injectWebFragment(instance);
    }

    private WebFragment injectWebFragment(WebFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Rejects a null page. The page it receives becomes the presenter's view in the subcomponent it
   * creates.
   */
  private static final class WebPaymentPageSubcomponentFactory implements PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private WebPaymentPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent create(
        WebPaymentPage instance) {
      Preconditions.checkNotNull(instance);
      return new WebPaymentPageSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Binds one WebPaymentPage at creation. Unlike the other page subcomponents here, it keeps that
   * page, because the presenter it builds needs it.
   */
  private static final class WebPaymentPageSubcomponentImpl implements PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent {
    private final WebPaymentPageSubcomponentImpl webPaymentPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final WebPaymentPage instance;

    private WebPaymentPageSubcomponentImpl(AppComponentImpl appComponentImpl,
        WebPaymentPage instanceArg) {
      this.appComponentImpl = appComponentImpl;
      // The stored page is what webPaymentPresenter() passes to the presenter. The page handed to
      // inject() receives that presenter, so the factory and inject() must be given the same page
      // object.
      this.instance = instanceArg;


    }

    /**
     * Builds a new model on every call. The API client, event tracker and auction prefs are read
     * from the app component at that moment, not cached in this subcomponent.
     */
    private WebPaymentModel webPaymentModel() {
      return new WebPaymentModel(appComponentImpl.apiProvider.get(), appComponentImpl.eventTrackerProvider.get(), appComponentImpl.auctionPrefs());
    }

    /**
     * Builds a new presenter, with a new model, on every call. Each inject() therefore gives the
     * page its own presenter, tied to the page bound at creation.
     */
    private WebPaymentPresenter webPaymentPresenter() {
      return new WebPaymentPresenter(instance, webPaymentModel(), appComponentImpl.domainsProvider.get());
    }

    @Override
    public void inject(WebPaymentPage page) {
      injectWebPaymentPage(page);
    }

    /**
     * The android injector is set before the presenter. Both are plain field assignments made
     * here, so the page sees neither until this method returns.
     */
    private WebPaymentPage injectWebPaymentPage(WebPaymentPage instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // Without this step the page would have no presenter. It is the only dependency here that is
      // specific to the payment page.
      WebPaymentPage_MembersInjector.injectPresenter(instance, webPaymentPresenter());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class WhatsAppSettingsFragmentSubcomponentFactory implements PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private WhatsAppSettingsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent create(
        WhatsAppSettingsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new WhatsAppSettingsFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a WhatsAppSettingsFragment.
   */
  private static final class WhatsAppSettingsFragmentSubcomponentImpl implements PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent {
    private final WhatsAppSettingsFragmentSubcomponentImpl whatsAppSettingsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private WhatsAppSettingsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        WhatsAppSettingsFragment whatsAppSettingsFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(WhatsAppSettingsFragment instance) {
      injectWhatsAppSettingsFragment(instance);
    }

    private WhatsAppSettingsFragment injectWhatsAppSettingsFragment(
        WhatsAppSettingsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class SingleSelectFragmentSubcomponentFactory implements PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SingleSelectFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent create(
        SingleSelectFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SingleSelectFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a SingleSelectFragment.
   */
  private static final class SingleSelectFragmentSubcomponentImpl implements PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent {
    private final SingleSelectFragmentSubcomponentImpl singleSelectFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private SingleSelectFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        SingleSelectFragment singleSelectFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(SingleSelectFragment instance) {
      injectSingleSelectFragment(instance);
    }

    private SingleSelectFragment injectSingleSelectFragment(SingleSelectFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Same contract as the store factory: non-null fragment in, new subcomponent out.
   */
  private static final class SimilarFragmentSubcomponentFactory implements PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SimilarFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent create(
        SimilarFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SimilarFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects only the android injector into a SimilarFragment.
   */
  private static final class SimilarFragmentSubcomponentImpl implements PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent {
    private final SimilarFragmentSubcomponentImpl similarFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private SimilarFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        SimilarFragment similarFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(SimilarFragment instance) {
      injectSimilarFragment(instance);
    }

    private SimilarFragment injectSimilarFragment(SimilarFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Rejects a null fragment. The subcomponent it creates fills the sign-up client fields on top of
   * the android injector.
   */
  private static final class SignUpFragmentSubcomponentFactory implements PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SignUpFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent create(
        SignUpFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SignUpFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Sign-up screen subcomponent. Besides the android injector, it also fills the Truecaller and
   * Facebook client fields.
   */
  private static final class SignUpFragmentSubcomponentImpl implements PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent {
    private final SignUpFragmentSubcomponentImpl signUpFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private SignUpFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        SignUpFragment signUpFragmentArg) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(SignUpFragment instance) {
      injectSignUpFragment(instance);
    }

    private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The Truecaller client is read from the app component's provider, so its sharing follows
      // that provider's binding.
      SignUpFragment_MembersInjector.injectTruecallerClient(instance, appComponentImpl.truecallerClientProvider.get());
      // A new FacebookClient is constructed for every injection, so no Facebook client state
      // carries over between sign-up fragment instances.
      SignUpFragment_MembersInjector.injectFacebookClient(instance, new FacebookClient());
      return instance;
    }
  }

  /**
   * Sign-in dialog subcomponent. Its inject() passes straight to injectSignInDialogFragment, so
   * the dialog's fields are set there and not in this class.
   */
  private static final class SignInDialogFragmentSubcomponentImpl implements PagesModule_ProvideSignInDialogFragment.SignInDialogFragmentSubcomponent {
    private final SignInDialogFragmentSubcomponentImpl signInDialogFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

        /**
         * The dialog passed to create is not kept. The subcomponent holds only the app component,
         * and inject works on whatever instance it is given.
         */
        private SignInDialogFragmentSubcomponentImpl(
                AppComponentImpl appComponentImpl, SignInDialogFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        /**
         * The instance returned by the helper is dropped, because the fields are already set on
         * the object passed in.
         */
        @Override
        public void inject(SignInDialogFragment fragment) {
            injectSignInDialogFragment(fragment);
        }


        /**
         * Returns the same instance it was given, after all of its fields have been set.
         */
        private SignInDialogFragment injectSignInDialogFragment(SignInDialogFragment instance) {
            // Fields are set base classes first: the dialog's AndroidInjector, then the view model
            // factory, then the sign-in fields. All four are assigned before this method returns,
            // so the dialog can rely on every one of them once inject has finished.
            DaggerDialogFragment_MembersInjector
                    .injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            BaseViewModelDialogFragment_MembersInjector
                    .injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
            // The Truecaller client is taken from the app component's provider, unlike the
            // Facebook client below.
            SignInDialogFragment_MembersInjector
                    .injectTruecallerClient(instance, appComponentImpl.truecallerClientProvider.get());
            // A new FacebookClient is built on every injection instead of being taken from the app
            // component, so each dialog instance gets its own client and never shares one with
            // another dialog.
            SignInDialogFragment_MembersInjector
                    .injectFacebookClient(instance, new FacebookClient());
            return instance;
        }
  }

    /**
     * Builds sign-in subcomponents. Every one of them shares this factory's app component.
     */
    private static final class SignInDialogFragmentSubcomponentFactory
            implements
                    PagesModule_ProvideSignInDialogFragment.SignInDialogFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private SignInDialogFragmentSubcomponentFactory(
                AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideSignInDialogFragment.SignInDialogFragmentSubcomponent
        create(SignInDialogFragment instance) {
            // Preconditions.checkNotNull throws NullPointerException for a null dialog, so no
            // subcomponent is ever built around a null instance.
            Preconditions.checkNotNull(instance);
            return new SignInDialogFragmentSubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Subcomponent for SettingsFragment. It sets only the BasePage AndroidInjector.
     */
    private static final class SettingsFragmentSubcomponentImpl
            implements PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent {
        private final SettingsFragmentSubcomponentImpl settingsFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private SettingsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SettingsFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(SettingsFragment fragment) {
            injectSettingsFragment(fragment);
        }


        private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
            // Hands the page the app component's dispatching injector. Anything the page later
            // injects through it is looked up among the app component's factories.
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds settings subcomponents bound to the shared app component.
     */
    private static final class SettingsFragmentSubcomponentFactory
            implements PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private SettingsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent create(SettingsFragment fragment) {
            // A null fragment fails here with NullPointerException before any subcomponent exists.
            Preconditions.checkNotNull(fragment);
            return new SettingsFragmentSubcomponentImpl(appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for SellerFragment. It sets only the BasePage AndroidInjector.
     */
    private static final class SellerFragmentSubcomponentImpl
            implements PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent {
        private final SellerFragmentSubcomponentImpl sellerFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private SellerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SellerFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(SellerFragment fragment) {
            injectSellerFragment(fragment);
        }


        private SellerFragment injectSellerFragment(SellerFragment instance) {
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds seller subcomponents bound to the shared app component.
     */
    private static final class SellerFragmentSubcomponentFactory
            implements PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private SellerFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent create(SellerFragment fragment) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(fragment);
            return new SellerFragmentSubcomponentImpl(appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for SellOnlineFragment. It sets only the BasePage AndroidInjector.
     */
    private static final class SellOnlineFragmentSubcomponentImpl
            implements PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent {
        private final SellOnlineFragmentSubcomponentImpl sellOnlineFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private SellOnlineFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SellOnlineFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(SellOnlineFragment fragment) {
            injectSellOnlineFragment(fragment);
        }


        private SellOnlineFragment injectSellOnlineFragment(SellOnlineFragment instance) {
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds sell-online subcomponents bound to the shared app component.
     */
    private static final class SellOnlineFragmentSubcomponentFactory
            implements PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private SellOnlineFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent create(SellOnlineFragment fragment) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(fragment);
            return new SellOnlineFragmentSubcomponentImpl(appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for SelectDeliveryOptionsFragment. It sets only the BasePage AndroidInjector.
     */
    private static final class SelectDeliveryOptionsFragmentSubcomponentImpl
            implements
                    PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent {
        private final SelectDeliveryOptionsFragmentSubcomponentImpl selectDeliveryOptionsFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private SelectDeliveryOptionsFragmentSubcomponentImpl(
                AppComponentImpl appComponentImpl, SelectDeliveryOptionsFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(SelectDeliveryOptionsFragment fragment) {
            injectSelectDeliveryOptionsFragment(fragment);
        }


        private SelectDeliveryOptionsFragment injectSelectDeliveryOptionsFragment(SelectDeliveryOptionsFragment instance) {
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds delivery-options subcomponents bound to the shared app component.
     */
    private static final class SelectDeliveryOptionsFragmentSubcomponentFactory
            implements
                    PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private SelectDeliveryOptionsFragmentSubcomponentFactory(
                AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent
        create(SelectDeliveryOptionsFragment fragment) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(fragment);
            return new SelectDeliveryOptionsFragmentSubcomponentImpl(
                    appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for SearchFragment. It sets only the BasePage AndroidInjector.
     */
    private static final class SearchFragmentSubcomponentImpl
            implements PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent {
        private final SearchFragmentSubcomponentImpl searchFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private SearchFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SearchFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(SearchFragment fragment) {
            injectSearchFragment(fragment);
        }


        private SearchFragment injectSearchFragment(SearchFragment instance) {
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds search subcomponents bound to the shared app component.
     */
    private static final class SearchFragmentSubcomponentFactory
            implements PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private SearchFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent create(SearchFragment fragment) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(fragment);
            return new SearchFragmentSubcomponentImpl(appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for SavedFragment. It sets only the BasePage AndroidInjector.
     */
    private static final class SavedFragmentSubcomponentImpl
            implements PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent {
        private final SavedFragmentSubcomponentImpl savedFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private SavedFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, SavedFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(SavedFragment fragment) {
            injectSavedFragment(fragment);
        }


        private SavedFragment injectSavedFragment(SavedFragment instance) {
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds saved-page subcomponents bound to the shared app component.
     */
    private static final class SavedFragmentSubcomponentFactory
            implements PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private SavedFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent create(SavedFragment fragment) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(fragment);
            return new SavedFragmentSubcomponentImpl(appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for RegionTreePickerActivity. It sets only the activity's AndroidInjector.
     */
    private static final class RegionTreePickerActivitySubcomponentImpl
            implements ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent {
        private final RegionTreePickerActivitySubcomponentImpl regionTreePickerActivitySubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private RegionTreePickerActivitySubcomponentImpl(
                AppComponentImpl appComponentImpl, RegionTreePickerActivity activity) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(RegionTreePickerActivity activity) {
            injectRegionTreePickerActivity(activity);
        }


        private RegionTreePickerActivity injectRegionTreePickerActivity(RegionTreePickerActivity instance) {
            // Activities take the injector through the DaggerAppCompatActivity field, not the
            // BasePage one used by the fragments.
            DaggerAppCompatActivity_MembersInjector
                    .injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds region picker subcomponents bound to the shared app component.
     */
    private static final class RegionTreePickerActivitySubcomponentFactory
            implements ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private RegionTreePickerActivitySubcomponentFactory(
                AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent
        create(RegionTreePickerActivity instance) {
            // A null activity fails here with NullPointerException.
            Preconditions.checkNotNull(instance);
            return new RegionTreePickerActivitySubcomponentImpl(appComponentImpl, instance);
        }
    }

    /**
     * Subcomponent for RegionFragment. It sets only the BasePage AndroidInjector.
     */
    private static final class RegionFragmentSubcomponentImpl
            implements PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent {
        private final RegionFragmentSubcomponentImpl regionFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private RegionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, RegionFragment region) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(RegionFragment fragment) {
            injectRegionFragment(fragment);
        }


        private RegionFragment injectRegionFragment(RegionFragment instance) {
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds region page subcomponents bound to the shared app component.
     */
    private static final class RegionFragmentSubcomponentFactory
            implements PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private RegionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent create(RegionFragment region) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(region);
            return new RegionFragmentSubcomponentImpl(appComponentImpl, region);
        }
    }

    /**
     * Subcomponent for RechargeBalanceFragment. It sets the BasePage AndroidInjector and then the
     * fragment's Gson.
     */
    private static final class RechargeBalanceFragmentSubcomponentImpl
            implements
                    PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent {
        private final RechargeBalanceFragmentSubcomponentImpl rechargeBalanceFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private RechargeBalanceFragmentSubcomponentImpl(
                AppComponentImpl appComponentImpl, RechargeBalanceFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(RechargeBalanceFragment fragment) {
            injectRechargeBalanceFragment(fragment);
        }


        private RechargeBalanceFragment injectRechargeBalanceFragment(RechargeBalanceFragment instance) {
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            // Gson comes from the app component's provider, so this fragment gets it the same way
            // as anything else that asks that provider.
            RechargeBalanceFragment_MembersInjector.injectGson(instance, appComponentImpl.gsonProvider.get());
            return instance;
        }
    }

    /**
     * Builds recharge subcomponents bound to the shared app component.
     */
    private static final class RechargeBalanceFragmentSubcomponentFactory
            implements
                    PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private RechargeBalanceFragmentSubcomponentFactory(
                AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent
        create(RechargeBalanceFragment fragment) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(fragment);
            return new RechargeBalanceFragmentSubcomponentImpl(
                    appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for RecentlyViewedFragment. It sets only the BasePage AndroidInjector.
     */
    private static final class RecentlyViewedFragmentSubcomponentImpl
            implements
                    PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent {
        private final RecentlyViewedFragmentSubcomponentImpl recentlyViewedFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private RecentlyViewedFragmentSubcomponentImpl(
                AppComponentImpl appComponentImpl, RecentlyViewedFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(RecentlyViewedFragment fragment) {
            injectRecentlyViewedFragment(fragment);
        }


        private RecentlyViewedFragment injectRecentlyViewedFragment(RecentlyViewedFragment instance) {
            BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    /**
     * Builds recently-viewed subcomponents bound to the shared app component.
     */
    private static final class RecentlyViewedFragmentSubcomponentFactory
            implements
                    PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private RecentlyViewedFragmentSubcomponentFactory(
                AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent
        create(RecentlyViewedFragment fragment) {
            // A null fragment fails here with NullPointerException.
            Preconditions.checkNotNull(fragment);
            return new RecentlyViewedFragmentSubcomponentImpl(
                    appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for the rate-app dialog. It sets only the dialog's view model factory.
     */
    private static final class RateAppDialogFragmentSubcomponentImpl
            implements PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent {
        private final RateAppDialogFragmentSubcomponentImpl rateAppDialogFragmentSubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private RateAppDialogFragmentSubcomponentImpl(
                AppComponentImpl appComponentImpl, RateAppDialogFragment fragment) {
            this.appComponentImpl = appComponentImpl;



        }


        @Override
        public void inject(RateAppDialogFragment fragment) {
            injectRateAppDialogFragment(fragment);
        }


        /**
         * Only the view model factory is set here. Unlike the sign-in dialog, this subcomponent
         * assigns no AndroidInjector to the dialog.
         */
        private RateAppDialogFragment injectRateAppDialogFragment(RateAppDialogFragment instance) {
            RateAppDialogFragment_MembersInjector
                    .injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
            return instance;
        }
    }

    /**
     * Builds rate-app subcomponents bound to the shared app component.
     */
    private static final class RateAppDialogFragmentSubcomponentFactory
            implements PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private RateAppDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent create(RateAppDialogFragment fragment) {
            // A null dialog fails here with NullPointerException.
            Preconditions.checkNotNull(fragment);
            return new RateAppDialogFragmentSubcomponentImpl(appComponentImpl, fragment);
        }
    }

    /**
     * Subcomponent for RangeFilterPickerActivity, bound to the shared app component like the
     * others.
     */
    private static final class RangeFilterPickerActivitySubcomponentImpl
            implements
                    ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent {
        private final RangeFilterPickerActivitySubcomponentImpl rangeFilterPickerActivitySubcomponentImpl =
                this;

        private final AppComponentImpl appComponentImpl;

        private RangeFilterPickerActivitySubcomponentImpl(
                AppComponentImpl appComponentImpl, RangeFilterPickerActivity activity) {
            this.appComponentImpl = appComponentImpl;




        }


        @Override
        public void inject(RangeFilterPickerActivity activity) {



        }
    }

  /**
   * Factory for the range filter picker activity. It keeps no state besides the app component, so
   * one factory can serve any number of create calls.
   */
  private static final class RangeFilterPickerActivitySubcomponentFactory implements ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Factory {
        private final AppComponentImpl appComponentImpl;

        private RangeFilterPickerActivitySubcomponentFactory(
                AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

    @Override
    public ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent create(RangeFilterPickerActivity activity) {
      // Throws NullPointerException before any subcomponent exists. A null activity therefore
      // fails at the call to create rather than later during injection.
      Preconditions.checkNotNull(activity);
      return new RangeFilterPickerActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Subcomponent for ProSalesTipsFragment. Each create call makes a new one, and it holds only the
   * app component reference, so making one per fragment instance costs little.
   */
  private static final class ProSalesTipsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ProSalesTipsFragmentSubcomponentImpl proSalesTipsFragmentSubcomponentImpl = this;

    private ProSalesTipsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProSalesTipsFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    /**
     * Fields are set on the instance passed here. Calling inject again on the same fragment
     * assigns them again with values freshly taken from the app component.
     */
    @Override
    public void inject(ProSalesTipsFragment fragment) {
      injectProSalesTipsFragment(fragment);
    }

    /**
     * Only the BasePage android injector field is set, because this page declares no injected
     * fields of its own. The method returns the same instance it was given; inject does not use
     * the result.
     */
    private ProSalesTipsFragment injectProSalesTipsFragment(ProSalesTipsFragment instance) {
      // The dispatching injector is requested from the app component on every injection rather
      // than held here. As a result, this subcomponent carries no state beyond its app component
      // reference.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Factory for the tips subcomponent. Each create call returns a new subcomponent, and no
   * subcomponent is reused between fragments.
   */
  private static final class ProSalesTipsFragmentSubcomponentFactory implements PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProSalesTipsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent create(
        ProSalesTipsFragment fragment) {
      // A null fragment is rejected here with NullPointerException, so no subcomponent is ever
      // built around a missing fragment.
      Preconditions.checkNotNull(fragment);
      return new ProSalesTipsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for ProSalesStepsFragment. It follows the same single-field pattern as the other
   * pro-sales pages: only the BasePage injector is supplied.
   */
  private static final class ProSalesStepsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ProSalesStepsFragmentSubcomponentImpl proSalesStepsFragmentSubcomponentImpl = this;

    private ProSalesStepsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProSalesStepsFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ProSalesStepsFragment fragment) {
      injectProSalesStepsFragment(fragment);
    }

    private ProSalesStepsFragment injectProSalesStepsFragment(ProSalesStepsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ProSalesStepsFragmentSubcomponentFactory implements PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProSalesStepsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent create(
        ProSalesStepsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProSalesStepsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * The module name says Tips, but this subcomponent injects ProSalesGuidesFragment. The tips
   * screen is ProSalesTipsFragment, which is bound through PagesModule_ProvideProSalesTipPage
   * (singular Tip). Keep the two apart when adding or moving bindings.
   */
  private static final class ProSalesGuidesFragmentSubcomponentImpl implements PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ProSalesGuidesFragmentSubcomponentImpl proSalesGuidesFragmentSubcomponentImpl = this;

    private ProSalesGuidesFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProSalesGuidesFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ProSalesGuidesFragment fragment) {
      injectProSalesGuidesFragment(fragment);
    }

    private ProSalesGuidesFragment injectProSalesGuidesFragment(ProSalesGuidesFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * This factory creates guides subcomponents even though its module name says Tips. Its create
   * method accepts only ProSalesGuidesFragment.
   */
  private static final class ProSalesGuidesFragmentSubcomponentFactory implements PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProSalesGuidesFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent create(
        ProSalesGuidesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProSalesGuidesFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the main pro-sales page. It supplies the same BasePage injector as the child
   * pro-sales pages and nothing more.
   */
  private static final class ProSalesFragmentSubcomponentImpl implements PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ProSalesFragmentSubcomponentImpl proSalesFragmentSubcomponentImpl = this;

    private ProSalesFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProSalesFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ProSalesFragment fragment) {
      injectProSalesFragment(fragment);
    }

    private ProSalesFragment injectProSalesFragment(ProSalesFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ProSalesFragmentSubcomponentFactory implements PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProSalesFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent create(
        ProSalesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProSalesFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the daily budget page. Only the BasePage injector is supplied, so any new
   * field on this fragment needs its own injector call added in injectProSalesDailyBudgetFragment.
   */
  private static final class ProSalesDailyBudgetFragmentSubcomponentImpl implements PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ProSalesDailyBudgetFragmentSubcomponentImpl proSalesDailyBudgetFragmentSubcomponentImpl = this;

    private ProSalesDailyBudgetFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProSalesDailyBudgetFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ProSalesDailyBudgetFragment fragment) {
      injectProSalesDailyBudgetFragment(fragment);
    }

    private ProSalesDailyBudgetFragment injectProSalesDailyBudgetFragment(ProSalesDailyBudgetFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ProSalesDailyBudgetFragmentSubcomponentFactory implements PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProSalesDailyBudgetFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent create(
        ProSalesDailyBudgetFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProSalesDailyBudgetFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the bid page. It holds only the BasePage injector, like the other pro-sales
   * pages.
   */
  private static final class ProSalesBidFragmentSubcomponentImpl implements PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ProSalesBidFragmentSubcomponentImpl proSalesBidFragmentSubcomponentImpl = this;

    private ProSalesBidFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProSalesBidFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ProSalesBidFragment fragment) {
      injectProSalesBidFragment(fragment);
    }

    private ProSalesBidFragment injectProSalesBidFragment(ProSalesBidFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ProSalesBidFragmentSubcomponentFactory implements PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProSalesBidFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent create(
        ProSalesBidFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProSalesBidFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the ads list page, as distinct from ProSalesAdFragment, which shows a single
   * ad.
   */
  private static final class ProSalesAdsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ProSalesAdsFragmentSubcomponentImpl proSalesAdsFragmentSubcomponentImpl = this;

    private ProSalesAdsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProSalesAdsFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ProSalesAdsFragment fragment) {
      injectProSalesAdsFragment(fragment);
    }

    private ProSalesAdsFragment injectProSalesAdsFragment(ProSalesAdsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ProSalesAdsFragmentSubcomponentFactory implements PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProSalesAdsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent create(
        ProSalesAdsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProSalesAdsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the single-ad page. It is the singular counterpart of ProSalesAdsFragment,
   * and the two are easy to confuse.
   */
  private static final class ProSalesAdFragmentSubcomponentImpl implements PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ProSalesAdFragmentSubcomponentImpl proSalesAdFragmentSubcomponentImpl = this;

    private ProSalesAdFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ProSalesAdFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ProSalesAdFragment fragment) {
      injectProSalesAdFragment(fragment);
    }

    private ProSalesAdFragment injectProSalesAdFragment(ProSalesAdFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ProSalesAdFragmentSubcomponentFactory implements PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProSalesAdFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent create(
        ProSalesAdFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProSalesAdFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the post-ad photos screen. Unlike the pro-sales pages, it injects a Gson
   * field in addition to the BasePage injector.
   */
  private static final class PostAdImagesFragmentSubcomponentImpl implements PagesModule_ProvidePostAdPhotosFragment.PostAdImagesFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final PostAdImagesFragmentSubcomponentImpl postAdImagesFragmentSubcomponentImpl = this;

    private PostAdImagesFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PostAdImagesFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PostAdImagesFragment fragment) {
      injectPostAdImagesFragment(fragment);
    }

    /**
     * The BasePage injector is set first, then the fragment's own Gson field. Both values come
     * from the app component on this call.
     */
    private PostAdImagesFragment injectPostAdImagesFragment(PostAdImagesFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The Gson value is read from gsonProvider on each injection, not when the subcomponent is
      // built. Whether every fragment gets the same Gson instance depends on how gsonProvider is
      // scoped in the app component.
      PostAdImagesFragment_MembersInjector.injectGsonProvider(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }

  private static final class PostAdImagesFragmentSubcomponentFactory implements PagesModule_ProvidePostAdPhotosFragment.PostAdImagesFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PostAdImagesFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePostAdPhotosFragment.PostAdImagesFragmentSubcomponent create(
        PostAdImagesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PostAdImagesFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the post-ad screen. It injects the same two fields as PostAdImagesFragment,
   * each through its own members injector.
   */
  private static final class PostAdFragmentSubcomponentImpl implements PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final PostAdFragmentSubcomponentImpl postAdFragmentSubcomponentImpl = this;

    private PostAdFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PostAdFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PostAdFragment fragment) {
      injectPostAdFragment(fragment);
    }

    private PostAdFragment injectPostAdFragment(PostAdFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // Like PostAdImagesFragment, this screen needs Gson as well as the Android injector. The
      // value is read from the provider at injection time, so a second inject call assigns
      // whatever the provider returns then.
      PostAdFragment_MembersInjector.injectGsonProvider(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }

  private static final class PostAdFragmentSubcomponentFactory implements PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PostAdFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent create(PostAdFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PostAdFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the phone numbers settings screen. Only the BasePage injector is supplied.
   */
  private static final class PhoneNumbersFragmentSubcomponentImpl implements PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final PhoneNumbersFragmentSubcomponentImpl phoneNumbersFragmentSubcomponentImpl = this;

    private PhoneNumbersFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PhoneNumbersFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhoneNumbersFragment fragment) {
      injectPhoneNumbersFragment(fragment);
    }

    private PhoneNumbersFragment injectPhoneNumbersFragment(PhoneNumbersFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class PhoneNumbersFragmentSubcomponentFactory implements PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneNumbersFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent create(
        PhoneNumbersFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PhoneNumbersFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the phone confirmation screen. It is separate from the phone numbers screen,
   * and each has its own factory and module entry.
   */
  private static final class PhoneConfirmFragmentSubcomponentImpl implements PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final PhoneConfirmFragmentSubcomponentImpl phoneConfirmFragmentSubcomponentImpl = this;

    private PhoneConfirmFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PhoneConfirmFragment fragment) {
        this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhoneConfirmFragment fragment) {
      injectPhoneConfirmFragment(fragment);
    }

    private PhoneConfirmFragment injectPhoneConfirmFragment(PhoneConfirmFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one phone confirmation fragment. It keeps only the parent component,
   * which supplies every dependency.
   */
  private static final class PhoneConfirmFragmentSubcomponentFactory implements PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneConfirmFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent create(
        PhoneConfirmFragment fragment) {
      // A null fragment fails here with NullPointerException, matching every other factory in this
      // class.
      Preconditions.checkNotNull(fragment);
      return new PhoneConfirmFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Builds a subcomponent for one phone change variants fragment. A null fragment fails in create.
   */
  private static final class PhoneChangeVariantsFragmentSubcomponentFactory implements PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneChangeVariantsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent create(PhoneChangeVariantsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PhoneChangeVariantsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects a phone change variants fragment with the parent's dispatching Android injector only.
   */
  private static final class PhoneChangeVariantsFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent {
    private final PhoneChangeVariantsFragmentSubcomponentImpl phoneChangeVariantsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PhoneChangeVariantsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PhoneChangeVariantsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhoneChangeVariantsFragment fragment) {
      injectPhoneChangeVariantsFragment(fragment);
    }

    /**
     * Returns the same object it received, after setting its members in place.
     */
    private PhoneChangeVariantsFragment injectPhoneChangeVariantsFragment(
        PhoneChangeVariantsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one phone change fragment. A null fragment fails in create.
   */
  private static final class PhoneChangeFragmentSubcomponentFactory implements PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneChangeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent create(PhoneChangeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PhoneChangeFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects a phone change fragment with the parent's dispatching Android injector only.
   */
  private static final class PhoneChangeFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent {
    private final PhoneChangeFragmentSubcomponentImpl phoneChangeFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PhoneChangeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, PhoneChangeFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhoneChangeFragment fragment) {
      injectPhoneChangeFragment(fragment);
    }

    private PhoneChangeFragment injectPhoneChangeFragment(PhoneChangeFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one SMS confirmation fragment used during a phone change. A null
   * fragment fails in create.
   */
  private static final class PhoneChangeConfirmSmsFragmentSubcomponentFactory implements PagesModule_ProvidePhoneChangeConfirmSmsFragment.PhoneChangeConfirmSmsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneChangeConfirmSmsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneChangeConfirmSmsFragment.PhoneChangeConfirmSmsFragmentSubcomponent create(PhoneChangeConfirmSmsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PhoneChangeConfirmSmsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects the SMS confirmation fragment for a phone change with the dispatching Android injector
   * only.
   */
  private static final class PhoneChangeConfirmSmsFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeConfirmSmsFragment.PhoneChangeConfirmSmsFragmentSubcomponent {
    private final PhoneChangeConfirmSmsFragmentSubcomponentImpl phoneChangeConfirmSmsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PhoneChangeConfirmSmsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PhoneChangeConfirmSmsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhoneChangeConfirmSmsFragment fragment) {
      injectPhoneChangeConfirmSmsFragment(fragment);
    }

    private PhoneChangeConfirmSmsFragment injectPhoneChangeConfirmSmsFragment(
        PhoneChangeConfirmSmsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one call confirmation fragment used during a phone change. A null
   * fragment fails in create.
   */
  private static final class PhoneChangeConfirmCallFragmentSubcomponentFactory implements PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneChangeConfirmCallFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent create(PhoneChangeConfirmCallFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PhoneChangeConfirmCallFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects the call confirmation fragment for a phone change with the dispatching Android
   * injector only.
   */
  private static final class PhoneChangeConfirmCallFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent {
    private final PhoneChangeConfirmCallFragmentSubcomponentImpl phoneChangeConfirmCallFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PhoneChangeConfirmCallFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PhoneChangeConfirmCallFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhoneChangeConfirmCallFragment fragment) {
      injectPhoneChangeConfirmCallFragment(fragment);
    }

    private PhoneChangeConfirmCallFragment injectPhoneChangeConfirmCallFragment(
        PhoneChangeConfirmCallFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one phone add fragment. A null fragment fails in create.
   */
  private static final class PhoneAddFragmentSubcomponentFactory implements PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneAddFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent create(PhoneAddFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PhoneAddFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects a phone add fragment with the dispatching Android injector only.
   */
  private static final class PhoneAddFragmentSubcomponentImpl implements PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent {
    private final PhoneAddFragmentSubcomponentImpl phoneAddFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PhoneAddFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, PhoneAddFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhoneAddFragment fragment) {
      injectPhoneAddFragment(fragment);
    }

    private PhoneAddFragment injectPhoneAddFragment(PhoneAddFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one SMS confirmation fragment used when adding a phone. A null
   * fragment fails in create.
   */
  private static final class PhoneAddConfirmSmsFragmentSubcomponentFactory implements PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PhoneAddConfirmSmsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent create(PhoneAddConfirmSmsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PhoneAddConfirmSmsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects the SMS confirmation fragment for adding a phone with the dispatching Android injector
   * only.
   */
  private static final class PhoneAddConfirmSmsFragmentSubcomponentImpl implements PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent {
    private final PhoneAddConfirmSmsFragmentSubcomponentImpl phoneAddConfirmSmsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PhoneAddConfirmSmsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PhoneAddConfirmSmsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PhoneAddConfirmSmsFragment fragment) {
      injectPhoneAddConfirmSmsFragment(fragment);
    }

    private PhoneAddConfirmSmsFragment injectPhoneAddConfirmSmsFragment(
        PhoneAddConfirmSmsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one personal details fragment. A null fragment fails in create.
   */
  private static final class PersonalDetailsFragmentSubcomponentFactory implements PagesModule_ProfilePersonalDetailsFragment.PersonalDetailsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PersonalDetailsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProfilePersonalDetailsFragment.PersonalDetailsFragmentSubcomponent create(PersonalDetailsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PersonalDetailsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects a personal details fragment with the Android injector and two sign-in clients.
   */
  private static final class PersonalDetailsFragmentSubcomponentImpl implements PagesModule_ProfilePersonalDetailsFragment.PersonalDetailsFragmentSubcomponent {
    private final PersonalDetailsFragmentSubcomponentImpl personalDetailsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PersonalDetailsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        PersonalDetailsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PersonalDetailsFragment fragment) {
      injectPersonalDetailsFragment(fragment);
    }

    /**
     * The Android injector is set first, then the two clients, in that order for every injection.
     */
    private PersonalDetailsFragment injectPersonalDetailsFragment(PersonalDetailsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The client is fetched from the parent's provider at injection time, not when the
      // subcomponent is created.
      PersonalDetailsFragment_MembersInjector.injectTruecallerClient(instance, appComponentImpl.truecallerClientProvider.get());
      // A fresh client is constructed on every injection, so two injected pages never share this
      // object.
      PersonalDetailsFragment_MembersInjector.injectFacebookClient(instance, new FacebookClient());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one payment fragment. A null fragment fails in create.
   */
  private static final class PaymentFragmentSubcomponentFactory implements PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PaymentFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent create(PaymentFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PaymentFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects a payment fragment with the dispatching Android injector only.
   */
  private static final class PaymentFragmentSubcomponentImpl implements PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent {
    private final PaymentFragmentSubcomponentImpl paymentFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private PaymentFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, PaymentFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PaymentFragment fragment) {
      injectPaymentFragment(fragment);
    }

    private PaymentFragment injectPaymentFragment(PaymentFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one cash payment page. Unlike the others, the page given here is
   * kept for the presenter.
   */
  private static final class PayCashPageSubcomponentFactory implements PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PayCashPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePayCashPage.PayCashPageSubcomponent create(PayCashPage instance) {
      // A null page is rejected here, so the stored page is never null.
      Preconditions.checkNotNull(instance);
      return new PayCashPageSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Injects a cash payment page with the Android injector and a presenter built from the page
   * stored at creation.
   */
  private static final class PayCashPageSubcomponentImpl implements PagesModule_ProvidePayCashPage.PayCashPageSubcomponent {
    private final PayCashPageSubcomponentImpl payCashPageSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    /**
     * This is the page handed to the factory's create call. The presenter receives this page even
     * if inject is later called with a different one.
     */
    private final PayCashPage instance;

    private PayCashPageSubcomponentImpl(AppComponentImpl appComponentImpl,
        PayCashPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;
    }

    @Override
    public void inject(PayCashPage page) {
      injectPayCashPage(page);
    }

    /**
     * Asks the parent's API provider on every call. Whether two models share one API object
     * depends on how that provider is bound.
     */
    private PayCashModel payCashModel() {
      return new PayCashModel(appComponentImpl.apiProvider.get());
    }

    /**
     * Each call builds a new presenter and a new model, so nothing is cached between injections.
     * The presenter is bound to the page captured in the constructor, not to the page passed to
     * inject.
     */
    private PayCashPresenter payCashPresenter() {
      return new PayCashPresenter(instance, payCashModel());
    }

    /**
     * The Android injector is set before the presenter.
     */
    private PayCashPage injectPayCashPage(PayCashPage instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The presenter is built only here, during injection. The page has no presenter until inject
      // has run.
      PayCashPage_MembersInjector.injectPresenter(instance, payCashPresenter());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one my ads fragment. A null fragment fails in create.
   */
  private static final class MyAdsFragmentSubcomponentFactory implements PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MyAdsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent create(MyAdsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MyAdsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects a my ads fragment with the Android injector and a Gson instance.
   */
  private static final class MyAdsFragmentSubcomponentImpl implements PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent {
    private final MyAdsFragmentSubcomponentImpl myAdsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private MyAdsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, MyAdsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(MyAdsFragment fragment) {
      injectMyAdsFragment(fragment);
    }

    private MyAdsFragment injectMyAdsFragment(MyAdsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The Gson instance comes from the parent component's provider each time a fragment is
      // injected.
      MyAdsFragment_MembersInjector.injectGsonProvider(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }

  /**
   * Builds a subcomponent for one leave feedback fragment. A null fragment fails in create.
   */
  private static final class LeaveFeedbackFragmentSubcomponentFactory implements PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LeaveFeedbackFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent create(LeaveFeedbackFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new LeaveFeedbackFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects a leave feedback fragment with the dispatching Android injector only.
   */
  private static final class LeaveFeedbackFragmentSubcomponentImpl implements PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent {
    private final LeaveFeedbackFragmentSubcomponentImpl leaveFeedbackFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private LeaveFeedbackFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, LeaveFeedbackFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(LeaveFeedbackFragment fragment) {
      injectLeaveFeedbackFragment(fragment);
    }

    /**
     * Returns the same object it received, after setting its injector in place.
     */
    private LeaveFeedbackFragment injectLeaveFeedbackFragment(LeaveFeedbackFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
  /**
   * Object graph for one LeadsPage. Nothing here is cached: each accessor builds new objects on
   * every call, and only the app component's providers may hand out shared ones.
   */
  private static final class LeadsPageSubcomponentImpl implements PagesModule_ProvideLeadsPage.LeadsPageSubcomponent {
    private final LeadsPageSubcomponentImpl leadsPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final LeadsPage instance;

    private LeadsPageSubcomponentImpl(AppComponentImpl appComponentImpl, LeadsPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;


    }

    private LeadsGateway leadsGateway() {
      return new LeadsGateway(appComponentImpl.apiServiceProvider.get());
    }

    private LeadsCache leadsCache() {
      // The cache is given the application rather than the page.
      return new LeadsCache(appComponentImpl.application);
    }

    private LeadsModel leadsModel() {
      // Every call builds a fresh gateway and cache. LeadsPage and LeadsHandlingPage therefore
      // never share a LeadsModel, even though both are wired the same way.
      return new LeadsModel(leadsGateway(), leadsCache(), appComponentImpl.domainsProvider.get());
    }

    private LeadsPresenter leadsPresenter() {
      return new LeadsPresenter(instance, leadsModel());
    }

    @Override
    public void inject(LeadsPage page) {
      injectLeadsPage(page);
    }

    private LeadsPage injectLeadsPage(LeadsPage instance) {
      // The page's Android injector is set before leadsPresenter() runs, so the presenter is
      // constructed after that field is in place.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The presenter is built around the page passed to create(), not the one passed here. inject
      // must receive that same page, or the presenter will drive a different object than the one
      // it is set on.
      LeadsPage_MembersInjector.injectPresenter(instance, leadsPresenter());
      return instance;
    }
  }

  /**
   * Keeps only the app component. Each create() call yields an independent subcomponent with no
   * state shared with earlier ones.
   */
  private static final class LeadsPageSubcomponentFactory implements PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LeadsPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideLeadsPage.LeadsPageSubcomponent create(LeadsPage page) {
      // A null page throws NullPointerException here, before any subcomponent exists.
      Preconditions.checkNotNull(page);
      return new LeadsPageSubcomponentImpl(appComponentImpl, page);
    }
  }

  /**
   * Object graph for one LeadsHandlingPage. It is wired like the leads page, but with its own
   * uncached gateway, cache and model per call.
   */
  private static final class LeadsHandlingPageSubcomponentImpl implements PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent {
    private final LeadsHandlingPageSubcomponentImpl leadsHandlingPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final LeadsHandlingPage instance;

    private LeadsHandlingPageSubcomponentImpl(AppComponentImpl appComponentImpl, LeadsHandlingPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;


    }

    private LeadsGateway leadsGateway() {
      return new LeadsGateway(appComponentImpl.apiServiceProvider.get());
    }

    private LeadsCache leadsCache() {
      return new LeadsCache(appComponentImpl.application);
    }

    private LeadsModel leadsModel() {
      return new LeadsModel(leadsGateway(), leadsCache(), appComponentImpl.domainsProvider.get());
    }

    private LeadsHandlingPresenter leadsHandlingPresenter() {
      return new LeadsHandlingPresenter(instance, leadsModel());
    }

    @Override
    public void inject(LeadsHandlingPage page) {
      injectLeadsHandlingPage(page);
    }

    private LeadsHandlingPage injectLeadsHandlingPage(LeadsHandlingPage instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The presenter's view is the page captured at create(), so callers must pass that same page
      // here.
      LeadsHandlingPage_MembersInjector.injectPresenter(instance, leadsHandlingPresenter());
      return instance;
    }
  }

  private static final class LeadsHandlingPageSubcomponentFactory implements PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LeadsHandlingPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent create(LeadsHandlingPage page) {
      // A null page throws NullPointerException here.
      Preconditions.checkNotNull(page);
      return new LeadsHandlingPageSubcomponentImpl(appComponentImpl, page);
    }
  }

  private static final class LandingFragmentSubcomponentImpl implements PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent {
    private final LandingFragmentSubcomponentImpl landingFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * The fragment is only passed through create()'s null check and is not kept. Injection here
     * uses only app-level objects.
     */
    private LandingFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        LandingFragment fragment) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(LandingFragment fragment) {
      injectLandingFragment(fragment);
    }

    /**
     * Only the base-page Android injector is set; this fragment gets no presenter from this
     * component.
     */
    private LandingFragment injectLandingFragment(LandingFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class LandingFragmentSubcomponentFactory implements PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LandingFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent create(LandingFragment fragment) {
      // A null fragment throws NullPointerException, so no subcomponent is made for it.
      Preconditions.checkNotNull(fragment);
      return new LandingFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Same shape as the landing fragment: no stored instance and only the base-page Android
   * injector.
   */
  private static final class LandingDiscountFragmentSubcomponentImpl implements PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent {
    private final LandingDiscountFragmentSubcomponentImpl landingDiscountFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private LandingDiscountFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        LandingDiscountFragment fragment) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(LandingDiscountFragment fragment) {
      injectLandingDiscountFragment(fragment);
    }

    private LandingDiscountFragment injectLandingDiscountFragment(LandingDiscountFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class LandingDiscountFragmentSubcomponentFactory implements PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LandingDiscountFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent create(
        LandingDiscountFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new LandingDiscountFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Selfie review fragment: injection sets only the base-page Android injector.
   */
  private static final class KycSelfieReviewFragmentSubcomponentImpl implements PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent {
    private final KycSelfieReviewFragmentSubcomponentImpl kycSelfieReviewFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private KycSelfieReviewFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        KycSelfieReviewFragment fragment) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(KycSelfieReviewFragment fragment) {
      injectKycSelfieReviewFragment(fragment);
    }

    private KycSelfieReviewFragment injectKycSelfieReviewFragment(KycSelfieReviewFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class KycSelfieReviewFragmentSubcomponentFactory implements PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private KycSelfieReviewFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent create(
        KycSelfieReviewFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new KycSelfieReviewFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * KYC submit fragment: injection sets only the base-page Android injector.
   */
  private static final class KycFormSubmitFragmentSubcomponentImpl implements PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent {
    private final KycFormSubmitFragmentSubcomponentImpl kycFormSubmitFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private KycFormSubmitFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        KycFormSubmitFragment fragment) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(KycFormSubmitFragment fragment) {
      injectKycFormSubmitFragment(fragment);
    }

    private KycFormSubmitFragment injectKycFormSubmitFragment(KycFormSubmitFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class KycFormSubmitFragmentSubcomponentFactory implements PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private KycFormSubmitFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent create(
        KycFormSubmitFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new KycFormSubmitFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * KYC form fragment: injection sets only the base-page Android injector.
   */
  private static final class KycFormFragmentSubcomponentImpl implements PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent {
    private final KycFormFragmentSubcomponentImpl kycFormFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private KycFormFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        KycFormFragment fragment) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(KycFormFragment fragment) {
      injectKycFormFragment(fragment);
    }

    private KycFormFragment injectKycFormFragment(KycFormFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class KycFormFragmentSubcomponentFactory implements PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private KycFormFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent create(KycFormFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new KycFormFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * ID photo capture fragment: injection sets only the base-page Android injector.
   */
  private static final class KycCaptureIDPhotoFragmentSubcomponentImpl implements PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent {
    private final KycCaptureIDPhotoFragmentSubcomponentImpl kycCaptureIDPhotoFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private KycCaptureIDPhotoFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        KycCaptureIDPhotoFragment fragment) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(KycCaptureIDPhotoFragment fragment) {
      injectKycCaptureIDPhotoFragment(fragment);
    }

    private KycCaptureIDPhotoFragment injectKycCaptureIDPhotoFragment(
        KycCaptureIDPhotoFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class KycCaptureIDPhotoFragmentSubcomponentFactory implements PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private KycCaptureIDPhotoFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent create(
        KycCaptureIDPhotoFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new KycCaptureIDPhotoFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Object graph for one JijiActivity. The router, its view-model store manager and the presenter
   * are new per injection, and the rest come from app-level providers.
   */
  private static final class JijiActivitySubcomponentImpl implements ActivityModule_MainActivity.JijiActivitySubcomponent {
    private final JijiActivitySubcomponentImpl jijiActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final JijiActivity instance;

    private JijiActivitySubcomponentImpl(AppComponentImpl appComponentImpl, JijiActivity instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;


    }

    private ViewModelStoreManager viewModelStoreManager() {
      // A new manager is built around the activity on each routerImpl() call.
      return new ViewModelStoreManager(instance);
    }

    private RouterImpl routerImpl() {
      // The router gateway comes from its static factory, so each router gets its own.
      return new RouterImpl(instance, RouterGateway_Factory.newInstance(), viewModelStoreManager());
    }

    private MainPresenter mainPresenter() {
      // Apart from the router, every argument is read from an app-level provider. Their scopes
      // decide whether this presenter shares them with other objects.
      return new MainPresenter(appComponentImpl.provideJijiApiProvider.get(), instance, routerImpl(), appComponentImpl.chatWebSocketClientProvider.get(), appComponentImpl.profileManagerProvider.get(), appComponentImpl.eventTrackerProvider.get(), appComponentImpl.appPreferencesProvider.get(), appComponentImpl.userPreferencesProvider.get());
    }

    @Override
    public void inject(JijiActivity activity) {
      injectJijiActivity(activity);
    }

    /**
     * MainPresenter and RouterImpl are built around the activity given to create(), so inject must
     * receive that same activity.
     */
    private JijiActivity injectJijiActivity(JijiActivity instance) {
      // The presenter is created and assigned before any other field, so its constructor cannot
      // rely on activity fields set below, such as the keyboard helper or event tracker.
      JijiActivity_MembersInjector.injectPresenter(instance, mainPresenter());
      JijiActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      JijiActivity_MembersInjector.injectKeyboardHelper(instance, appComponentImpl.keyboardHeightHelperProvider.get());
      JijiActivity_MembersInjector.injectTruecallerClient(instance, appComponentImpl.truecallerClientProvider.get());
      // FacebookClient is constructed directly, so each injection gets a new instance rather than
      // one from the app component.
      JijiActivity_MembersInjector.injectFacebookClient(instance, new FacebookClient());
      // The event tracker is fetched from its provider again after mainPresenter() fetched it.
      // Whether both get the same object depends on that provider's binding.
      JijiActivity_MembersInjector.injectEventsManager(instance, appComponentImpl.eventTrackerProvider.get());
      JijiActivity_MembersInjector.injectHintsPrefs(instance, appComponentImpl.hintsPrefsProvider.get());
      return instance;
    }
  }

  private static final class JijiActivitySubcomponentFactory implements ActivityModule_MainActivity.JijiActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private JijiActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_MainActivity.JijiActivitySubcomponent create(JijiActivity activity) {
      // A null activity throws NullPointerException before anything is wired.
      Preconditions.checkNotNull(activity);
      return new JijiActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Object graph for one InspectionsPage. Gateway, prefs, model and converters are all rebuilt
   * whenever the presenter is.
   */
  private static final class InspectionsPageSubcomponentImpl implements PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent {
    private final InspectionsPageSubcomponentImpl inspectionsPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final InspectionsPage instance;

    private InspectionsPageSubcomponentImpl(AppComponentImpl appComponentImpl,
        InspectionsPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;


    }

    private InspectionBookingConverter inspectionBookingConverter() {
      return new InspectionBookingConverter(appComponentImpl.provideGsonProvider.get());
    }

    private InspectionBookingGateway inspectionBookingGateway() {
      // Gson is fetched from its provider separately for the converter and for the gateway.
      return new InspectionBookingGateway(appComponentImpl.apiServiceProvider.get(), inspectionBookingConverter(), appComponentImpl.provideGsonProvider.get());
    }

    private InspectionBookingPrefs inspectionBookingPrefs() {
      // Booking prefs are given the application rather than the page.
      return new InspectionBookingPrefs(appComponentImpl.application);
    }

    private InspectionBookingModel inspectionBookingModel() {
      // Each inspectionBookingConverter() call makes a new converter. The gateway, the model and
      // the presenter therefore each hold their own instance, and state kept in one is not seen by
      // the others.
      return new InspectionBookingModel(appComponentImpl.fileUtils(), inspectionBookingGateway(), inspectionBookingPrefs(), inspectionBookingConverter(), appComponentImpl.profileManagerProvider.get());
    }

    private InspectionsPresenter inspectionsPresenter() {
      return new InspectionsPresenter(instance, inspectionBookingModel(), inspectionBookingConverter());
    }

    @Override
    public void inject(InspectionsPage page) {
      injectInspectionsPage(page);
    }

    private InspectionsPage injectInspectionsPage(InspectionsPage instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // InspectionsPresenter gets the page captured at create(), not this parameter, so inject
      // must be called with that same page.
      InspectionsPage_MembersInjector.injectPresenter(instance, inspectionsPresenter());
      return instance;
    }
  }

  /**
   * Factory that Android injection calls once per InspectionsPage to get a subcomponent bound to
   * that page.
   */
  private static final class InspectionsPageSubcomponentFactory implements PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private InspectionsPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent create(
        InspectionsPage instance) {
      // A null page fails here with a NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new InspectionsPageSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for the checklist fragment. Only the app component is kept; the fragment passed
   * at creation is not stored.
   */
  private static final class InspectionChecklistFragmentSubcomponentImpl implements PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent {
    private final InspectionChecklistFragmentSubcomponentImpl inspectionChecklistFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private InspectionChecklistFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        InspectionChecklistFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(InspectionChecklistFragment fragment) {
      injectInspectionChecklistFragment(fragment);
    }

    /**
     * Sets only the Android injector from BasePage, so the fragment can inject its own children.
     * Returns the same fragment it was given.
     */
    private InspectionChecklistFragment injectInspectionChecklistFragment(
        InspectionChecklistFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class InspectionChecklistFragmentSubcomponentFactory implements PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private InspectionChecklistFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent create(
        InspectionChecklistFragment instance) {
      // A null fragment throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new InspectionChecklistFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for the inspection booking summary page. Each helper below builds new objects on
   * every call, so nothing is shared between inject calls or inside one graph. One inject creates
   * three InspectionBookingConverter instances (for the presenter, the model and the gateway) and
   * calls provideGsonProvider.get() four times (three converters plus the gateway).
   */
  private static final class InspectionBookingSummaryPageSubcomponentImpl implements PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent {
    private final InspectionBookingSummaryPageSubcomponentImpl inspectionBookingSummaryPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * The page captured when the factory created this subcomponent. The presenter is always built
     * with this page, not with the page later passed to inject.
     */
    private final InspectionBookingSummaryPage instance;

    private InspectionBookingSummaryPageSubcomponentImpl(AppComponentImpl appComponentImpl,
        InspectionBookingSummaryPage instanceParam) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instanceParam;
    }

    /**
     * Builds a new converter on every call; see the count on the class.
     */
    private InspectionBookingConverter inspectionBookingConverter() {
      return new InspectionBookingConverter(appComponentImpl.provideGsonProvider.get());
    }

    private InspectionBookingGateway inspectionBookingGateway() {
      // The gateway gets its own converter and a separate Gson lookup. The API service comes from
      // the app component.
      return new InspectionBookingGateway(appComponentImpl.apiServiceProvider.get(), inspectionBookingConverter(), appComponentImpl.provideGsonProvider.get());
    }

    /**
     * Prefs are built from the application rather than the page, so they hold no reference to the
     * page.
     */
    private InspectionBookingPrefs inspectionBookingPrefs() {
      return new InspectionBookingPrefs(appComponentImpl.application);
    }

    /**
     * Each call builds a new gateway, prefs and converter for the model. The profile manager comes
     * from the app component's provider.
     */
    private InspectionBookingModel inspectionBookingModel() {
      return new InspectionBookingModel(appComponentImpl.fileUtils(), inspectionBookingGateway(), inspectionBookingPrefs(), inspectionBookingConverter(), appComponentImpl.profileManagerProvider.get());
    }

    /**
     * The presenter receives the create-time page, a converter distinct from the model's, and a
     * new model.
     */
    private InspectionBookingSummaryPresenter inspectionBookingSummaryPresenter() {
      return new InspectionBookingSummaryPresenter(instance, inspectionBookingConverter(), inspectionBookingModel());
    }

    @Override
    public void inject(InspectionBookingSummaryPage page) {
      injectInspectionBookingSummaryPage(page);
    }

    /**
     * This parameter shadows the field of the same name. Only the Android injector and the
     * presenter field are set on the parameter; the presenter itself is bound to the field.
     */
    private InspectionBookingSummaryPage injectInspectionBookingSummaryPage(
        InspectionBookingSummaryPage instance) {
      // The Android injector is fetched from the app component on every inject.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // A fresh presenter, model and gateway chain is built on each call. Injecting the same page
      // twice gives it a second, independent presenter.
      InspectionBookingSummaryPage_MembersInjector.injectPresenter(instance, inspectionBookingSummaryPresenter());
      return instance;
    }
  }

  private static final class InspectionBookingSummaryPageSubcomponentFactory implements PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private InspectionBookingSummaryPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent create(
        InspectionBookingSummaryPage instance) {
      // A null page throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new InspectionBookingSummaryPageSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for the inspection booking page. It has the same object graph as the summary
   * subcomponent, but its presenter also takes the profile manager directly.
   */
  private static final class InspectionBookingPageSubcomponentImpl implements PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent {
    private final InspectionBookingPageSubcomponentImpl inspectionBookingPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Captured at creation; the presenter is tied to this page, not the inject argument.
     */
    private final InspectionBookingPage instance;

    private InspectionBookingPageSubcomponentImpl(AppComponentImpl appComponentImpl,
        InspectionBookingPage instanceParam) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instanceParam;
    }

    private InspectionBookingConverter inspectionBookingConverter() {
      return new InspectionBookingConverter(appComponentImpl.provideGsonProvider.get());
    }

    private InspectionBookingGateway inspectionBookingGateway() {
      return new InspectionBookingGateway(appComponentImpl.apiServiceProvider.get(), inspectionBookingConverter(), appComponentImpl.provideGsonProvider.get());
    }

    private InspectionBookingPrefs inspectionBookingPrefs() {
      return new InspectionBookingPrefs(appComponentImpl.application);
    }

    private InspectionBookingModel inspectionBookingModel() {
      return new InspectionBookingModel(appComponentImpl.fileUtils(), inspectionBookingGateway(), inspectionBookingPrefs(), inspectionBookingConverter(), appComponentImpl.profileManagerProvider.get());
    }

    /**
     * Besides the converters, the profile manager is fetched twice per inject: once here and once
     * inside the model.
     */
    private InspectionBookingPresenter inspectionBookingPresenter() {
      return new InspectionBookingPresenter(instance, inspectionBookingModel(), inspectionBookingConverter(), appComponentImpl.profileManagerProvider.get());
    }

    @Override
    public void inject(InspectionBookingPage page) {
      injectInspectionBookingPage(page);
    }

    /**
     * The parameter shadows the field. The presenter still receives the create-time page.
     */
    private InspectionBookingPage injectInspectionBookingPage(InspectionBookingPage instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      InspectionBookingPage_MembersInjector.injectPresenter(instance, inspectionBookingPresenter());
      return instance;
    }
  }

  private static final class InspectionBookingPageSubcomponentFactory implements PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private InspectionBookingPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent create(
        InspectionBookingPage instance) {
      // A null page throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new InspectionBookingPageSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for the image preview activity. The activity passed at creation is ignored.
   */
  private static final class ImagePreviewActivitySubcomponentImpl implements ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent {
    private final ImagePreviewActivitySubcomponentImpl imagePreviewActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ImagePreviewActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        ImagePreviewActivity instanceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    // The activity has no members to inject.
    @Override
    public void inject(ImagePreviewActivity activity) {
    }
  }

  private static final class ImagePreviewActivitySubcomponentFactory implements ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ImagePreviewActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent create(
        ImagePreviewActivity instance) {
      // A null activity throws NullPointerException before the subcomponent is created.
      Preconditions.checkNotNull(instance);
      return new ImagePreviewActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for HomeFragment. Injection only supplies the BasePage Android injector.
   */
  private static final class HomeFragmentSubcomponentImpl implements PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent {
    private final HomeFragmentSubcomponentImpl homeFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private HomeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        HomeFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(HomeFragment fragment) {
      injectHomeFragment(fragment);
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class HomeFragmentSubcomponentFactory implements PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private HomeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent create(HomeFragment instance) {
      // A null fragment throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new HomeFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for GalleryFragment. Only the BasePage Android injector is set.
   */
  private static final class GalleryFragmentSubcomponentImpl implements PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent {
    private final GalleryFragmentSubcomponentImpl galleryFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private GalleryFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        GalleryFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(GalleryFragment fragment) {
      injectGalleryFragment(fragment);
    }

    private GalleryFragment injectGalleryFragment(GalleryFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class GalleryFragmentSubcomponentFactory implements PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private GalleryFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent create(
        GalleryFragment instance) {
      // A null fragment throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new GalleryFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for FreeEvaluationFragment. It sets the Android injector and a Gson instance.
   */
  private static final class FreeEvaluationFragmentSubcomponentImpl implements PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent {
    private final FreeEvaluationFragmentSubcomponentImpl freeEvaluationFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private FreeEvaluationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        FreeEvaluationFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FreeEvaluationFragment fragment) {
      injectFreeEvaluationFragment(fragment);
    }

    /**
     * The Android injector is set first, then the Gson field, both on the fragment passed in.
     */
    private FreeEvaluationFragment injectFreeEvaluationFragment(FreeEvaluationFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // This uses gsonProvider, a separate field from the provideGsonProvider that the inspection
      // and appeal graphs read. Rebinding one leaves the other unchanged.
      FreeEvaluationFragment_MembersInjector.injectGsonProvider(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }

  private static final class FreeEvaluationFragmentSubcomponentFactory implements PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FreeEvaluationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent create(
        FreeEvaluationFragment instance) {
      // A null fragment throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new FreeEvaluationFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for FollowersFragment. Only the BasePage Android injector is set.
   */
  private static final class FollowersFragmentSubcomponentImpl implements PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent {
    private final FollowersFragmentSubcomponentImpl followersFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private FollowersFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        FollowersFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FollowersFragment fragment) {
      injectFollowersFragment(fragment);
    }

    private FollowersFragment injectFollowersFragment(FollowersFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class FollowersFragmentSubcomponentFactory implements PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FollowersFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent create(
        FollowersFragment instance) {
      // A null fragment throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new FollowersFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for FiltersFragment. Only the BasePage Android injector is set.
   */
  private static final class FiltersFragmentSubcomponentImpl implements PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent {
    private final FiltersFragmentSubcomponentImpl filtersFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private FiltersFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        FiltersFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FiltersFragment fragment) {
      injectFiltersFragment(fragment);
    }

    private FiltersFragment injectFiltersFragment(FiltersFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class FiltersFragmentSubcomponentFactory implements PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FiltersFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent create(
        FiltersFragment instance) {
      // A null fragment throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new FiltersFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for FeedbackSettingsFragment. Only the BasePage Android injector is set.
   */
  private static final class FeedbackSettingsFragmentSubcomponentImpl implements PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent {
    private final FeedbackSettingsFragmentSubcomponentImpl feedbackSettingsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private FeedbackSettingsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        FeedbackSettingsFragment instance) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FeedbackSettingsFragment fragment) {
      injectFeedbackSettingsFragment(fragment);
    }

    private FeedbackSettingsFragment injectFeedbackSettingsFragment(
        FeedbackSettingsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class FeedbackSettingsFragmentSubcomponentFactory implements PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FeedbackSettingsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent create(
        FeedbackSettingsFragment instance) {
      // A null fragment throws NullPointerException here.
      Preconditions.checkNotNull(instance);
      return new FeedbackSettingsFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * Subcomponent for a single FeedbackAppealPage. Unlike the other screens here, it keeps the page
   * handed to its factory, because the presenter is built around that page.
   */
  private static final class FeedbackAppealPageSubcomponentImpl
      implements PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent {
    private final FeedbackAppealPageSubcomponentImpl feedbackAppealPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;
    /**
     * Set once from the factory argument. The presenter always receives this object, not the page
     * later passed to inject(), so callers are expected to inject the same page they created the
     * subcomponent with.
     */
    private final FeedbackAppealPage instance;

    private FeedbackAppealPageSubcomponentImpl(AppComponentImpl appComponentImpl,
        FeedbackAppealPage instanceParam) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instanceParam;
    }

    /**
     * Builds a new API model on every call. The API service and Gson come from the app component.
     */
    private FeedbackAppealApiModel feedbackAppealApiModel() {
      return new FeedbackAppealApiModel(appComponentImpl.apiServiceProvider.get(), appComponentImpl.provideGsonProvider.get());
    }

    /**
     * Wraps a freshly built API model each time, so two calls never share one.
     */
    private FeedbackAppealModel feedbackAppealModel() {
      return new FeedbackAppealModel(feedbackAppealApiModel());
    }

    /**
     * Builds a new presenter on every call, so each inject() gives the page its own presenter
     * rather than a shared one.
     */
    private FeedbackAppealPresenter feedbackAppealPresenter() {
      return new FeedbackAppealPresenter(instance, feedbackAppealModel());
    }

    @Override
    public void inject(FeedbackAppealPage page) {
      injectFeedbackAppealPage(page);
    }

    /**
     * Sets the Android injector, then the presenter, then the model, each as a separate field on
     * the page. The page is returned for chaining, but inject() discards it.
     */
    private FeedbackAppealPage injectFeedbackAppealPage(FeedbackAppealPage page) {
      BasePage_MembersInjector.injectAndroidInjector(page,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      FeedbackAppealPage_MembersInjector.injectPresenter(page, feedbackAppealPresenter());
      // feedbackAppealModel() runs once while the presenter is built and once more here. The page
      // and its presenter share one model only if that method hands back the same object each
      // time.
      FeedbackAppealPage_MembersInjector.injectModel(page, feedbackAppealModel());
      return page;
    }
  }

  /**
   * Makes one FeedbackAppealPageSubcomponentImpl per page. Nothing is cached, so two create()
   * calls yield two independent subcomponents, each with its own presenter.
   */
  private static final class FeedbackAppealPageSubcomponentFactory
      implements PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FeedbackAppealPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent create(
        FeedbackAppealPage page) {
      // A null page fails here with a NullPointerException before any subcomponent exists, so the
      // presenter can never be built around null.
      Preconditions.checkNotNull(page);
      return new FeedbackAppealPageSubcomponentImpl(appComponentImpl, page);
    }
  }

  /**
   * Subcomponent for FbVideoFragment. The fragment only selects this subcomponent and is not
   * stored; injection supplies nothing but the Android injector.
   */
  private static final class FbVideoFragmentSubcomponentImpl
      implements PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent {
    private final FbVideoFragmentSubcomponentImpl fbVideoFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    /**
     * The fragment is accepted to match the factory signature but is not kept, so this
     * subcomponent holds no reference to the screen.
     */
    private FbVideoFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        FbVideoFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FbVideoFragment fragment) {
      injectFbVideoFragment(fragment);
    }

    private FbVideoFragment injectFbVideoFragment(FbVideoFragment fragment) {
      // The injector is fetched from the application component on each call, so anything this
      // fragment injects in turn goes through the same application graph.
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  /**
   * Returns a new subcomponent on every call, so no state carries over between fragment instances.
   */
  private static final class FbVideoFragmentSubcomponentFactory
      implements PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FbVideoFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent create(
        FbVideoFragment fragment) {
      // A null fragment fails here with a NullPointerException, before any subcomponent is
      // created.
      Preconditions.checkNotNull(fragment);
      return new FbVideoFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for FbVideoActivity. The activity is not stored, and it gets its injector through
   * its own members injector rather than the BasePage one used by the fragments and pages in this
   * class.
   */
  private static final class FbVideoActivitySubcomponentImpl
      implements ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent {
    private final FbVideoActivitySubcomponentImpl fbVideoActivitySubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private FbVideoActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        FbVideoActivity activity) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FbVideoActivity activity) {
      injectFbVideoActivity(activity);
    }

    private FbVideoActivity injectFbVideoActivity(FbVideoActivity activity) {
      // This is the only injection for the activity. Without it, fragments hosted by the activity
      // would have no injector to be served from.
      FbVideoActivity_MembersInjector.injectDispatchingAndroidInjector(activity,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return activity;
    }
  }

  private static final class FbVideoActivitySubcomponentFactory
      implements ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FbVideoActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent create(
        FbVideoActivity activity) {
      // A null activity fails here with a NullPointerException, before any subcomponent is
      // created.
      Preconditions.checkNotNull(activity);
      return new FbVideoActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }

  /**
   * Same pattern as the FbVideoFragment subcomponent: the FaqFragment is not stored and only the
   * Android injector is set.
   */
  private static final class FaqFragmentSubcomponentImpl
      implements PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent {
    private final FaqFragmentSubcomponentImpl faqFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private FaqFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, FaqFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FaqFragment fragment) {
      injectFaqFragment(fragment);
    }

    private FaqFragment injectFaqFragment(FaqFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class FaqFragmentSubcomponentFactory
      implements PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FaqFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent create(FaqFragment fragment) {
      // A null fragment fails here, and each call builds a separate subcomponent.
      Preconditions.checkNotNull(fragment);
      return new FaqFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Same pattern as the FbVideoFragment subcomponent: the EmailFragment is not stored and only the
   * Android injector is set.
   */
  private static final class EmailFragmentSubcomponentImpl
      implements PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent {
    private final EmailFragmentSubcomponentImpl emailFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private EmailFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        EmailFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(EmailFragment fragment) {
      injectEmailFragment(fragment);
    }

    private EmailFragment injectEmailFragment(EmailFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class EmailFragmentSubcomponentFactory
      implements PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private EmailFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent create(
        EmailFragment fragment) {
      // A null fragment fails here, and each call builds a separate subcomponent.
      Preconditions.checkNotNull(fragment);
      return new EmailFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Same pattern as the FbVideoFragment subcomponent: the EmailChangeFragment is not stored and
   * only the Android injector is set.
   */
  private static final class EmailChangeFragmentSubcomponentImpl
      implements PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent {
    private final EmailChangeFragmentSubcomponentImpl emailChangeFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private EmailChangeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        EmailChangeFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(EmailChangeFragment fragment) {
      injectEmailChangeFragment(fragment);
    }

    private EmailChangeFragment injectEmailChangeFragment(EmailChangeFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class EmailChangeFragmentSubcomponentFactory
      implements PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private EmailChangeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent create(
        EmailChangeFragment fragment) {
      // A null fragment fails here, and each call builds a separate subcomponent.
      Preconditions.checkNotNull(fragment);
      return new EmailChangeFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Same pattern as the FbVideoFragment subcomponent: the DiscountTipsFragment is not stored and
   * only the Android injector is set.
   */
  private static final class DiscountTipsFragmentSubcomponentImpl
      implements PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent {
    private final DiscountTipsFragmentSubcomponentImpl discountTipsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private DiscountTipsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DiscountTipsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DiscountTipsFragment fragment) {
      injectDiscountTipsFragment(fragment);
    }

    private DiscountTipsFragment injectDiscountTipsFragment(DiscountTipsFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class DiscountTipsFragmentSubcomponentFactory
      implements PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DiscountTipsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent create(
        DiscountTipsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DiscountTipsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Same pattern as the FbVideoFragment subcomponent: the DiscountStepsFragment is not stored and
   * only the Android injector is set.
   */
  private static final class DiscountStepsFragmentSubcomponentImpl
      implements PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent {
    private final DiscountStepsFragmentSubcomponentImpl discountStepsFragmentSubcomponentImpl =
        this;
    private final AppComponentImpl appComponentImpl;

    private DiscountStepsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DiscountStepsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DiscountStepsFragment fragment) {
      injectDiscountStepsFragment(fragment);
    }

    private DiscountStepsFragment injectDiscountStepsFragment(DiscountStepsFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class DiscountStepsFragmentSubcomponentFactory
      implements PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DiscountStepsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent create(
        DiscountStepsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DiscountStepsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Same pattern as the FbVideoFragment subcomponent: the DiscountFragment is not stored and only
   * the Android injector is set.
   */
  private static final class DiscountFragmentSubcomponentImpl
      implements PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent {
    private final DiscountFragmentSubcomponentImpl discountFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private DiscountFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DiscountFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DiscountFragment fragment) {
      injectDiscountFragment(fragment);
    }

    private DiscountFragment injectDiscountFragment(DiscountFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class DiscountFragmentSubcomponentFactory
      implements PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DiscountFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent create(
        DiscountFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DiscountFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Bound through the DiscountMyAds module entry but typed to DiscountAdsFragment. As with the
   * other fragments, only the Android injector is set.
   */
  private static final class DiscountAdsFragmentSubcomponentImpl
      implements PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent {
    private final DiscountAdsFragmentSubcomponentImpl discountAdsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private DiscountAdsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DiscountAdsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DiscountAdsFragment fragment) {
      injectDiscountAdsFragment(fragment);
    }

    private DiscountAdsFragment injectDiscountAdsFragment(DiscountAdsFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class DiscountAdsFragmentSubcomponentFactory
      implements PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DiscountAdsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent create(
        DiscountAdsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DiscountAdsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Bound through the DeliveryFragment module entry but typed to DeliveryOptionsFragment, the
   * plural screen. It is distinct from the DeliveryOptionFragment subcomponent below, and only the
   * Android injector is set.
   */
  private static final class DeliveryOptionsFragmentSubcomponentImpl
      implements PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent {
    private final DeliveryOptionsFragmentSubcomponentImpl deliveryOptionsFragmentSubcomponentImpl =
        this;
    private final AppComponentImpl appComponentImpl;

    private DeliveryOptionsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DeliveryOptionsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DeliveryOptionsFragment fragment) {
      injectDeliveryOptionsFragment(fragment);
    }

    private DeliveryOptionsFragment injectDeliveryOptionsFragment(
        DeliveryOptionsFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class DeliveryOptionsFragmentSubcomponentFactory
      implements PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DeliveryOptionsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent create(
        DeliveryOptionsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DeliveryOptionsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Subcomponent for the single-option DeliveryOptionFragment. It is kept apart from the plural
   * DeliveryOptionsFragment one above, and only the Android injector is set.
   */
  private static final class DeliveryOptionFragmentSubcomponentImpl
      implements PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent {
    private final DeliveryOptionFragmentSubcomponentImpl deliveryOptionFragmentSubcomponentImpl =
        this;
    private final AppComponentImpl appComponentImpl;

    private DeliveryOptionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DeliveryOptionFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DeliveryOptionFragment fragment) {
      injectDeliveryOptionFragment(fragment);
    }

    private DeliveryOptionFragment injectDeliveryOptionFragment(DeliveryOptionFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  private static final class DeliveryOptionFragmentSubcomponentFactory
      implements PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DeliveryOptionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent create(
        DeliveryOptionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DeliveryOptionFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Same pattern as the FbVideoFragment subcomponent: the DarkModeFragment is not stored and only
   * the Android injector is set.
   */
  private static final class DarkModeFragmentSubcomponentImpl
      implements PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent {
    private final DarkModeFragmentSubcomponentImpl darkModeFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private DarkModeFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        DarkModeFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DarkModeFragment fragment) {
      injectDarkModeFragment(fragment);
    }

    private DarkModeFragment injectDarkModeFragment(DarkModeFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment,
          appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }
  }

  /**
   * Factory for the dark mode screen. Like the others, it rejects a null fragment and binds the
   * result to this app component.
   */
  private static final class DarkModeFragmentSubcomponentFactory
      implements PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DarkModeFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent create(
        DarkModeFragment fragment) {
      // A null fragment fails here, and each call builds a separate subcomponent.
      Preconditions.checkNotNull(fragment);
      return new DarkModeFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * One factory per screen type, all bound to the same AppComponentImpl. The subcomponents it
   * creates share that component's providers.
   */
  private static final class BasePageSubcomponentFactory
      implements PagesModule_ProfileBasePage.BasePageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private BasePageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProfileBasePage.BasePageSubcomponent create(BasePage page) {
      // Rejects a null page with a NullPointerException before any subcomponent is built. As a
      // result, each SubcomponentImpl can assume its page is non-null.
      Preconditions.checkNotNull(page);
      return new BasePageSubcomponentImpl(appComponentImpl, page);
    }
  }

  /**
   * Holds only the app component and not the page passed to create(). inject() can therefore fill
   * whichever BasePage it is given.
   */
  private static final class BasePageSubcomponentImpl implements PagesModule_ProfileBasePage.BasePageSubcomponent {
    private final BasePageSubcomponentImpl basePageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private BasePageSubcomponentImpl(AppComponentImpl appComponentImpl, BasePage instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(BasePage basePage) {
      injectBasePage(basePage);
    }

    /**
     * The only dependency a plain BasePage receives is the dispatching injector. It is fetched
     * from the app component on every injection.
     */
    private BasePage injectBasePage(BasePage instance) {
      // Every page type below reuses this same BasePage injector call, with the page passed as its
      // own concrete type.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class BizLoanFragmentSubcomponentFactory
      implements PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private BizLoanFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent create(
        BizLoanFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BizLoanFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class BizLoanFragmentSubcomponentImpl implements PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent {
    private final BizLoanFragmentSubcomponentImpl bizLoanFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private BizLoanFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        BizLoanFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(BizLoanFragment bizLoanFragment) {
      injectBizLoanFragment(bizLoanFragment);
    }

    private BizLoanFragment injectBizLoanFragment(BizLoanFragment instance) {
      // Biz loan pages need nothing beyond the base-page injector.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class BulkPricesFragmentSubcomponentFactory
      implements PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private BulkPricesFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent create(
        BulkPricesFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BulkPricesFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class BulkPricesFragmentSubcomponentImpl implements PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent {
    private final BulkPricesFragmentSubcomponentImpl bulkPricesFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private BulkPricesFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        BulkPricesFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(BulkPricesFragment bulkPricesFragment) {
      injectBulkPricesFragment(bulkPricesFragment);
    }

    /**
     * Sets the base-page injector first and the Gson instance second. A new dependency for this
     * screen belongs after the base-page step, in the same pattern.
     */
    private BulkPricesFragment injectBulkPricesFragment(BulkPricesFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The Gson value is read from the provider when the fragment is injected, not when the
      // subcomponent is created.
      BulkPricesFragment_MembersInjector.injectGsonProvider(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }

  private static final class BusinessCompanyFragmentSubcomponentFactory
      implements PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private BusinessCompanyFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent create(
        BusinessCompanyFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BusinessCompanyFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class BusinessCompanyFragmentSubcomponentImpl implements PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent {
    private final BusinessCompanyFragmentSubcomponentImpl businessCompanyFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private BusinessCompanyFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        BusinessCompanyFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(BusinessCompanyFragment businessCompanyFragment) {
      injectBusinessCompanyFragment(businessCompanyFragment);
    }

    private BusinessCompanyFragment injectBusinessCompanyFragment(BusinessCompanyFragment instance) {
      // The business company page receives only the base-page injector.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ChatDialogFragmentSubcomponentFactory
      implements PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChatDialogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent create(
        ChatDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ChatDialogFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class ChatDialogFragmentSubcomponentImpl implements PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent {
    private final ChatDialogFragmentSubcomponentImpl chatDialogFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ChatDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ChatDialogFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(ChatDialogFragment chatDialogFragment) {
      injectChatDialogFragment(chatDialogFragment);
    }

    /**
     * Dialog screens take their injector through the dialog-fragment injector, not BasePage's.
     * This subcomponent must stay paired with a DaggerDialogFragment subtype.
     */
    private ChatDialogFragment injectChatDialogFragment(ChatDialogFragment instance) {
      DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // The view-model factory comes from the app-level provider and is looked up on each
      // injection.
      BaseViewModelDialogFragment_MembersInjector.injectViewModelFactory(instance, appComponentImpl.viewModelFactoryProvider.get());
      // Every injection gets its own AudioRecorder. Two chat dialogs never share recording state
      // through this path.
      ChatDialogFragment_MembersInjector.injectAudioRecorder(instance, new AudioRecorder());
      // A fresh StickerLoader is also built per injection, not reused between screens.
      ChatDialogFragment_MembersInjector.injectStickerLoader(instance, stickerLoader());
      // The keyboard height helper comes from the app component's provider, unlike the recorder
      // and loader, which are created locally.
      ChatDialogFragment_MembersInjector.injectKeyboardService(instance, appComponentImpl.keyboardHeightHelperProvider.get());
      return instance;
    }

    /**
     * Builds the loader from the Application rather than the fragment. The loader therefore holds
     * no reference to a single screen.
     */
    private StickerLoader stickerLoader() {
      return new StickerLoader(appComponentImpl.application);
    }
  }

  private static final class ChatFragmentSubcomponentFactory
      implements PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChatFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideChatFragment.ChatFragmentSubcomponent create(ChatFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ChatFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class ChatFragmentSubcomponentImpl implements PagesModule_ProvideChatFragment.ChatFragmentSubcomponent {
    private final ChatFragmentSubcomponentImpl chatFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ChatFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, ChatFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(ChatFragment chatFragment) {
      injectChatFragment(chatFragment);
    }

    /**
     * The full-screen chat receives the same fresh AudioRecorder and StickerLoader as the dialog.
     * It gets no view-model factory or keyboard helper, because it goes through the BasePage
     * injector path.
     */
    private ChatFragment injectChatFragment(ChatFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      ChatFragment_MembersInjector.injectAudioRecorder(instance, new AudioRecorder());
      ChatFragment_MembersInjector.injectStickerLoader(instance, stickerLoader());
      return instance;
    }

    /**
     * This duplicates the dialog's loader builder, so each subcomponent creates its own
     * StickerLoader.
     */
    private StickerLoader stickerLoader() {
      return new StickerLoader(appComponentImpl.application);
    }
  }

  private static final class ChatSuggestFieldsBottomDialogFragmentSubcomponentFactory
      implements PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChatSuggestFieldsBottomDialogFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent create(
        ChatSuggestFieldsBottomDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl implements PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent {
    private final ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl chatSuggestFieldsBottomDialogFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl, ChatSuggestFieldsBottomDialogFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(ChatSuggestFieldsBottomDialogFragment chatSuggestFieldsBottomDialogFragment) {
      injectChatSuggestFieldsBottomDialogFragment(chatSuggestFieldsBottomDialogFragment);
    }

    /**
     * This bottom sheet receives only the fields manager. It gets no Android injector, so it
     * cannot inject child objects through dagger.android.
     */
    private ChatSuggestFieldsBottomDialogFragment injectChatSuggestFieldsBottomDialogFragment(
        ChatSuggestFieldsBottomDialogFragment instance) {
      // fieldsManager() is called on each injection, not read from a cached field here.
      ChatSuggestFieldsBottomDialogFragment_MembersInjector.injectFieldsManager(instance, appComponentImpl.fieldsManager());
      return instance;
    }
  }

  private static final class ChatsFragmentSubcomponentFactory
      implements PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ChatsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent create(ChatsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ChatsFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class ChatsFragmentSubcomponentImpl implements PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent {
    private final ChatsFragmentSubcomponentImpl chatsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ChatsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        ChatsFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(ChatsFragment chatsFragment) {
      injectChatsFragment(chatsFragment);
    }

    private ChatsFragment injectChatsFragment(ChatsFragment instance) {
      // The chats list page receives only the base-page injector, unlike the single chat screens.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class CheckConnectionFragmentSubcomponentFactory
      implements PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CheckConnectionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent create(
        CheckConnectionFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CheckConnectionFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class CheckConnectionFragmentSubcomponentImpl implements PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent {
    private final CheckConnectionFragmentSubcomponentImpl checkConnectionFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CheckConnectionFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CheckConnectionFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(CheckConnectionFragment checkConnectionFragment) {
      injectCheckConnectionFragment(checkConnectionFragment);
    }

    private CheckConnectionFragment injectCheckConnectionFragment(CheckConnectionFragment instance) {
      // The connection check page receives only the base-page injector.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class CheckPasswordFragmentSubcomponentFactory
      implements PagesModule_ProvideCheckPasswordFragment.CheckPasswordFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private CheckPasswordFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideCheckPasswordFragment.CheckPasswordFragmentSubcomponent create(
        CheckPasswordFragment instance) {
      Preconditions.checkNotNull(instance);
      return new CheckPasswordFragmentSubcomponentImpl(appComponentImpl, instance);
    }
  }

  private static final class CheckPasswordFragmentSubcomponentImpl implements PagesModule_ProvideCheckPasswordFragment.CheckPasswordFragmentSubcomponent {
    private final CheckPasswordFragmentSubcomponentImpl checkPasswordFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private CheckPasswordFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        CheckPasswordFragment instance) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(CheckPasswordFragment checkPasswordFragment) {
      injectCheckPasswordFragment(checkPasswordFragment);
    }

    private CheckPasswordFragment injectCheckPasswordFragment(CheckPasswordFragment instance) {
      // The password check page receives only the base-page injector.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private static final class ConfirmPhoneNumberActivitySubcomponentFactory
      implements ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ConfirmPhoneNumberActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent create(
        ConfirmPhoneNumberActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ConfirmPhoneNumberActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  /**
   * The only subcomponent here that keeps the instance given to create(). Its presenter needs the
   * activity itself.
   */
  private static final class ConfirmPhoneNumberActivitySubcomponentImpl implements ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent {
    private final ConfirmPhoneNumberActivitySubcomponentImpl confirmPhoneNumberActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * This is the activity from create(), and it is what the presenter receives. inject(...) must
     * be called with that same activity. Otherwise the presenter would point at a different
     * activity from the one whose field holds it.
     */
    private final ConfirmPhoneNumberActivity instance;

    private ConfirmPhoneNumberActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        ConfirmPhoneNumberActivity instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;

    }

    @Override
    public void inject(ConfirmPhoneNumberActivity confirmPhoneNumberActivity) {
      injectConfirmPhoneNumberActivity(confirmPhoneNumberActivity);
    }

    private ConfirmPhoneNumberActivity injectConfirmPhoneNumberActivity(
        ConfirmPhoneNumberActivity instance) {
      // A new presenter is built on every injection. Injecting the same activity twice replaces
      // its presenter instead of reusing the old one.
      ConfirmPhoneNumberActivity_MembersInjector.injectPresenter(instance, confirmPhoneNumberPresenter());
      // The screen-views tracker comes from the app-level provider and is read on each injection.
      ConfirmPhoneNumberActivity_MembersInjector.injectScreenViewsTracker(instance, appComponentImpl.screenViewsTrackerProvider.get());
      return instance;
    }

    /**
     * Takes the Application, the stored activity and the profile manager, in that constructor
     * order. Reordering the arguments must match ConfirmPhoneNumberPresenter's constructor.
     */
    private ConfirmPhoneNumberPresenter confirmPhoneNumberPresenter() {
      return new ConfirmPhoneNumberPresenter(appComponentImpl.application, instance, appComponentImpl.profileManagerProvider.get());
    }
  }

  private static final class BalanceFragmentSubcomponentFactory
      implements PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private BalanceFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent create(
        BalanceFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new BalanceFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Only supplies the dispatching Android injector, which is held by the parent component. The
   * fragment passed at creation is not kept; inject works on the fragment it receives.
   */
  private static final class BalanceFragmentSubcomponentImpl
      implements PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent {
    private final BalanceFragmentSubcomponentImpl balanceFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private BalanceFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl, BalanceFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private BalanceFragment injectBalanceFragment(BalanceFragment fragment) {
      // Fetches the dispatching injector from the parent on every injection instead of holding it
      // here. Changes to how the parent builds it apply to every page.
      BasePage_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }

    @Override
    public void inject(BalanceFragment fragment) {
      injectBalanceFragment(fragment);
    }
  }

  private static final class AuthOtpPageSubcomponentFactory
      implements PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuthOtpPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent create(AuthOtpPage page) {
      Preconditions.checkNotNull(page);
      return new AuthOtpPageSubcomponentImpl(appComponentImpl, page);
    }
  }

  /**
   * Per-page graph for AuthOtpPage. A new AuthOtpModel and AuthOtpPresenter are built on each
   * inject, so a second inject call replaces the page's presenter with a new one.
   */
  private static final class AuthOtpPageSubcomponentImpl
      implements PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent {
    private final AuthOtpPageSubcomponentImpl authOtpPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Kept so that the presenter can be given the page as its view. It is not checked against the
     * page later passed to inject.
     */
    private final AuthOtpPage instance;

    private AuthOtpPageSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuthOtpPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;
    }

    private AuthOtpModel authOtpModel() {
      // Takes the API service and Gson from the parent component's providers. Whether repeated
      // calls share one instance depends on how those providers are scoped.
      return new AuthOtpModel(appComponentImpl.apiServiceProvider.get(), appComponentImpl.provideGsonProvider.get());
    }

    private AuthOtpPresenter authOtpPresenter() {
      return new AuthOtpPresenter(instance, authOtpModel());
    }

    private AuthOtpPage injectAuthOtpPage(AuthOtpPage page) {
      BasePage_MembersInjector.injectAndroidInjector(page, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // Runs after the base-class injector is set, so the page has both fields once inject
      // returns.
      AuthOtpPage_MembersInjector.injectPresenter(page, authOtpPresenter());
      return page;
    }

    @Override
    public void inject(AuthOtpPage page) {
      injectAuthOtpPage(page);
    }
  }

  private static final class AuctionsNotifyFragmentSubcomponentFactory
      implements PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuctionsNotifyFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent create(
        AuctionsNotifyFragment fragment) {
      // Null fragments fail here with a NullPointerException rather than later inside inject.
      Preconditions.checkNotNull(fragment);
      return new AuctionsNotifyFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Same shape as the balance subcomponent: the only field set on the fragment is the base-class
   * Android injector.
   */
  private static final class AuctionsNotifyFragmentSubcomponentImpl
      implements PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent {
    private final AuctionsNotifyFragmentSubcomponentImpl auctionsNotifyFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private AuctionsNotifyFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuctionsNotifyFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private AuctionsNotifyFragment injectAuctionsNotifyFragment(AuctionsNotifyFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }

    @Override
    public void inject(AuctionsNotifyFragment fragment) {
      injectAuctionsNotifyFragment(fragment);
    }
  }

  private static final class AuctionsFragmentSubcomponentFactory
      implements PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuctionsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent create(
        AuctionsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AuctionsFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects only the base-class Android injector. The fragment given at creation is not stored.
   */
  private static final class AuctionsFragmentSubcomponentImpl
      implements PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent {
    private final AuctionsFragmentSubcomponentImpl auctionsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private AuctionsFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuctionsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private AuctionsFragment injectAuctionsFragment(AuctionsFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }

    @Override
    public void inject(AuctionsFragment fragment) {
      injectAuctionsFragment(fragment);
    }
  }

  private static final class AuctionVerifyDocsPageSubcomponentFactory
      implements
          PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuctionVerifyDocsPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent create(
        AuctionVerifyDocsPage page) {
      Preconditions.checkNotNull(page);
      return new AuctionVerifyDocsPageSubcomponentImpl(appComponentImpl, page);
    }
  }

  /**
   * Builds a fresh object graph for every injection. Nothing below is cached, so each call to
   * inject produces a new presenter, model, prefs, API model and converter.
   */
  private static final class AuctionVerifyDocsPageSubcomponentImpl
      implements PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent {
    private final AuctionVerifyDocsPageSubcomponentImpl auctionVerifyDocsPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * The page given to the factory. It becomes the view for the presenter built in
     * auctionVerifyDocsPresenter.
     */
    private final AuctionVerifyDocsPage instance;

    private AuctionVerifyDocsPageSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuctionVerifyDocsPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;
    }

    /**
     * The API service and Gson both come from the parent component, so this page uses the same
     * network and JSON configuration as the rest of the app.
     */
    private AuctionVerifyDocsApiModel auctionVerifyDocsApiModel() {
      return new AuctionVerifyDocsApiModel(appComponentImpl.apiServiceProvider.get(), appComponentImpl.provideGsonProvider.get());
    }

    private AuctionDocsConverter auctionDocsConverter() {
      // Shares the parent's Gson. Prefs serialised through this converter therefore follow the
      // same Gson configuration as the API layer.
      return new AuctionDocsConverter(appComponentImpl.provideGsonProvider.get());
    }

    private AuctionDocumentsPrefs auctionDocumentsPrefs() {
      return new AuctionDocumentsPrefs(auctionDocsConverter());
    }

    /**
     * Each call makes two separate AuctionDocsConverter instances: one for AuctionDocumentsPrefs
     * and one passed directly. For example, one injection yields two converters and calls
     * provideGsonProvider.get() three times.
     */
    private AuctionVerifyDocsModel auctionVerifyDocsModel() {
      return new AuctionVerifyDocsModel(auctionVerifyDocsApiModel(), auctionDocumentsPrefs(), auctionDocsConverter());
    }

    private AuctionVerifyDocsPresenter auctionVerifyDocsPresenter() {
      // The presenter is bound to the page captured in create, not to the page later passed to
      // inject. The same page object must be passed to both calls, or the presenter will drive a
      // different view than the one it was injected into.
      return new AuctionVerifyDocsPresenter(instance, auctionVerifyDocsModel());
    }

    /**
     * The base-class injector is set before the presenter. Both are in place before inject
     * returns, so the page must not use either until injection has finished.
     */
    private AuctionVerifyDocsPage injectAuctionVerifyDocsPage(AuctionVerifyDocsPage page) {
      BasePage_MembersInjector.injectAndroidInjector(page, appComponentImpl.dispatchingAndroidInjectorOfObject());
      AuctionVerifyDocsPage_MembersInjector.injectPresenter(page, auctionVerifyDocsPresenter());
      return page;
    }

    @Override
    public void inject(AuctionVerifyDocsPage page) {
      injectAuctionVerifyDocsPage(page);
    }
  }

  private static final class AuctionSubmitDocPageSubcomponentFactory
      implements
          PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuctionSubmitDocPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent create(
        AuctionSubmitDocPage page) {
      Preconditions.checkNotNull(page);
      return new AuctionSubmitDocPageSubcomponentImpl(appComponentImpl, page);
    }
  }

  /**
   * Wires the same AuctionVerifyDocsModel graph as the verify-docs subcomponent, but under an
   * AuctionSubmitDocPresenter. A change to the AuctionVerifyDocsModel or AuctionDocumentsPrefs
   * constructors must be made in all three auction-docs subcomponents.
   */
  private static final class AuctionSubmitDocPageSubcomponentImpl
      implements PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent {
    private final AuctionSubmitDocPageSubcomponentImpl auctionSubmitDocPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final AuctionSubmitDocPage instance;

    private AuctionSubmitDocPageSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuctionSubmitDocPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;
    }

    private AuctionVerifyDocsApiModel auctionVerifyDocsApiModel() {
      return new AuctionVerifyDocsApiModel(appComponentImpl.apiServiceProvider.get(), appComponentImpl.provideGsonProvider.get());
    }

    private AuctionDocsConverter auctionDocsConverter() {
      return new AuctionDocsConverter(appComponentImpl.provideGsonProvider.get());
    }

    private AuctionDocumentsPrefs auctionDocumentsPrefs() {
      return new AuctionDocumentsPrefs(auctionDocsConverter());
    }

    /**
     * As in the verify-docs graph, this creates two distinct converters per model. The prefs and
     * the model do not share converter state.
     */
    private AuctionVerifyDocsModel auctionVerifyDocsModel() {
      return new AuctionVerifyDocsModel(auctionVerifyDocsApiModel(), auctionDocumentsPrefs(), auctionDocsConverter());
    }

    private AuctionSubmitDocPresenter auctionSubmitDocPresenter() {
      // Bound to the page captured in create; inject must be called with that same page.
      return new AuctionSubmitDocPresenter(instance, auctionVerifyDocsModel());
    }

    private AuctionSubmitDocPage injectAuctionSubmitDocPage(AuctionSubmitDocPage page) {
      BasePage_MembersInjector.injectAndroidInjector(page, appComponentImpl.dispatchingAndroidInjectorOfObject());
      AuctionSubmitDocPage_MembersInjector.injectPresenter(page, auctionSubmitDocPresenter());
      return page;
    }

    @Override
    public void inject(AuctionSubmitDocPage page) {
      injectAuctionSubmitDocPage(page);
    }
  }

  private static final class AuctionSignAgreementPageSubcomponentFactory
      implements
          PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuctionSignAgreementPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent create(
        AuctionSignAgreementPage page) {
      Preconditions.checkNotNull(page);
      return new AuctionSignAgreementPageSubcomponentImpl(appComponentImpl, page);
    }
  }

  /**
   * Third copy of the auction-docs model graph, here feeding AuctionSignAgreementPresenter. Every
   * injection builds a new model and a new presenter.
   */
  private static final class AuctionSignAgreementPageSubcomponentImpl
      implements PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent {
    private final AuctionSignAgreementPageSubcomponentImpl
        auctionSignAgreementPageSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final AuctionSignAgreementPage instance;

    private AuctionSignAgreementPageSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuctionSignAgreementPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;
    }

    private AuctionVerifyDocsApiModel auctionVerifyDocsApiModel() {
      return new AuctionVerifyDocsApiModel(appComponentImpl.apiServiceProvider.get(), appComponentImpl.provideGsonProvider.get());
    }

    private AuctionDocsConverter auctionDocsConverter() {
      return new AuctionDocsConverter(appComponentImpl.provideGsonProvider.get());
    }

    private AuctionDocumentsPrefs auctionDocumentsPrefs() {
      return new AuctionDocumentsPrefs(auctionDocsConverter());
    }

    private AuctionVerifyDocsModel auctionVerifyDocsModel() {
      return new AuctionVerifyDocsModel(auctionVerifyDocsApiModel(), auctionDocumentsPrefs(), auctionDocsConverter());
    }

    private AuctionSignAgreementPresenter auctionSignAgreementPresenter() {
      // Bound to the page captured in create; inject must be called with that same page.
      return new AuctionSignAgreementPresenter(instance, auctionVerifyDocsModel());
    }

    private AuctionSignAgreementPage injectAuctionSignAgreementPage(AuctionSignAgreementPage page) {
      BasePage_MembersInjector.injectAndroidInjector(page, appComponentImpl.dispatchingAndroidInjectorOfObject());
      AuctionSignAgreementPage_MembersInjector.injectPresenter(page, auctionSignAgreementPresenter());
      return page;
    }

    @Override
    public void inject(AuctionSignAgreementPage page) {
      injectAuctionSignAgreementPage(page);
    }
  }

  private static final class AuctionInfoFragmentSubcomponentFactory
      implements PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuctionInfoFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent create(
        AuctionInfoFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AuctionInfoFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects only the base-class Android injector. The fragment given at creation is not stored.
   */
  private static final class AuctionInfoFragmentSubcomponentImpl
      implements PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent {
    private final AuctionInfoFragmentSubcomponentImpl auctionInfoFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private AuctionInfoFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuctionInfoFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private AuctionInfoFragment injectAuctionInfoFragment(AuctionInfoFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }

    @Override
    public void inject(AuctionInfoFragment fragment) {
      injectAuctionInfoFragment(fragment);
    }
  }

  private static final class AuctionGalleryFragmentSubcomponentFactory
      implements
          PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuctionGalleryFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent create(
        AuctionGalleryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AuctionGalleryFragmentSubcomponentImpl(appComponentImpl, fragment);
    }
  }

  /**
   * Injects only the base-class Android injector. The fragment given at creation is not stored.
   */
  private static final class AuctionGalleryFragmentSubcomponentImpl
      implements PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent {
    private final AuctionGalleryFragmentSubcomponentImpl auctionGalleryFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private AuctionGalleryFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuctionGalleryFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    private AuctionGalleryFragment injectAuctionGalleryFragment(AuctionGalleryFragment fragment) {
      BasePage_MembersInjector.injectAndroidInjector(fragment, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return fragment;
    }

    @Override
    public void inject(AuctionGalleryFragment fragment) {
      injectAuctionGalleryFragment(fragment);
    }
  }
  /**
   * Per-fragment child graph. One is created for each AuctionFragment passed to the factory, and
   * it reads all shared bindings from the parent it holds.
   */
  private static final class AuctionFragmentSubcomponentImpl implements PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent {
    private final AuctionFragmentSubcomponentImpl auctionFragmentSubcomponentImpl = this;
    /**
     * Parent component. Every dependency injected into the fragment is looked up here, so a
     * fragment never gets its own copy of a binding the parent already holds.
     */
    private final AppComponentImpl appComponentImpl;

    private AuctionFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl, AuctionFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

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
   * Subcomponent for one AdvertsFragment. It keeps only the app component. The fragment passed to
   * the constructor is not stored, and injection works on whatever fragment is passed to inject().
   */
  private static final class AdvertsFragmentSubcomponentImpl implements PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent {
    private final AdvertsFragmentSubcomponentImpl advertsFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private AdvertsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, AdvertsFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AdvertsFragment advertsFragment) {
      injectAdvertsFragment(advertsFragment);
    }

    private AdvertsFragment injectAdvertsFragment(AdvertsFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // injectGson here receives the GsonProvider binding, not the Gson binding used by the app.
      AdvertsFragment_MembersInjector.injectGson(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }
  private static final class AdvertsFragmentSubcomponentFactory implements PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AdvertsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent create(AdvertsFragment fragment) {
      // A null fragment is rejected with NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(fragment);
      return new AdvertsFragmentSubcomponentImpl(this.appComponentImpl, fragment);
    }
  }
  private static final class AdvertLoanFragmentSubcomponentImpl implements PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent {
    private final AdvertLoanFragmentSubcomponentImpl advertLoanFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private AdvertLoanFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        AdvertLoanFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AdvertLoanFragment advertLoanFragment) {
      injectAdvertLoanFragment(advertLoanFragment);
    }

    /**
     * Gives the loan fragment the app's dispatching injector and the app's GsonProvider, in that
     * order.
     */
    private AdvertLoanFragment injectAdvertLoanFragment(AdvertLoanFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      AdvertLoanFragment_MembersInjector.injectGsonProvider(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }
  private static final class AdvertLoanFragmentSubcomponentFactory implements PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AdvertLoanFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent create(AdvertLoanFragment fragment) {
      // A null fragment fails here with NullPointerException, so a subcomponent never exists
      // without its fragment.
      Preconditions.checkNotNull(fragment);
      return new AdvertLoanFragmentSubcomponentImpl(this.appComponentImpl, fragment);
    }
  }
  /**
   * Subcomponent for one AdvertLeadsPage. Unlike the other subcomponents, it keeps the page given
   * at creation, because the presenter it builds needs that page.
   */
  private static final class AdvertLeadsPageSubcomponentImpl implements PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent {
    private final AdvertLeadsPageSubcomponentImpl advertLeadsPageSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final AdvertLeadsPage instance;

    private AdvertLeadsPageSubcomponentImpl(AppComponentImpl appComponentImpl,
        AdvertLeadsPage instance) {
      this.appComponentImpl = appComponentImpl;
      this.instance = instance;
    }

    @Override
    public void inject(AdvertLeadsPage advertLeadsPage) {
      injectAdvertLeadsPage(advertLeadsPage);
    }

    /**
     * A new LeadsGateway is made on every call. Only the ApiService inside it comes from the
     * app-level provider.
     */
    private LeadsGateway leadsGateway() {
      return new LeadsGateway(appComponentImpl.apiServiceProvider.get());
    }

    /**
     * A new LeadsCache is made on every call, built from the app component's application field.
     */
    private LeadsCache leadsCache() {
      return new LeadsCache(appComponentImpl.application);
    }

    /**
     * A new LeadsModel is made on every call, with its own gateway and cache. Two presenters never
     * share a model through this code.
     */
    private LeadsModel leadsModel() {
      return new LeadsModel(leadsGateway(), leadsCache(), appComponentImpl.domainsProvider.get());
    }

    private AdvertLeadsPresenter advertLeadsPresenter() {
      // The presenter is tied to the page captured by create(), not to the page passed to
      // inject(). The two must be the same object for the presenter to drive the page it is
      // injected into.
      return new AdvertLeadsPresenter(instance, leadsModel());
    }

    private AdvertLeadsPage injectAdvertLeadsPage(AdvertLeadsPage page) {
      BasePage_MembersInjector.injectAndroidInjector(page, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // Every inject() call builds a whole new presenter, model, gateway and cache chain. Calling
      // it twice on one page replaces the earlier presenter.
      AdvertLeadsPage_MembersInjector.injectPresenter(page, advertLeadsPresenter());
      return page;
    }
  }
  private static final class AdvertLeadsPageSubcomponentFactory implements PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AdvertLeadsPageSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent create(AdvertLeadsPage page) {
      // A null page is rejected with NullPointerException. Otherwise the presenter would be built
      // around a null page.
      Preconditions.checkNotNull(page);
      return new AdvertLeadsPageSubcomponentImpl(this.appComponentImpl, page);
    }
  }
  private static final class AdvertGalleryFragmentSubcomponentImpl implements PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent {
    private final AdvertGalleryFragmentSubcomponentImpl advertGalleryFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private AdvertGalleryFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        AdvertGalleryFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AdvertGalleryFragment advertGalleryFragment) {
      injectAdvertGalleryFragment(advertGalleryFragment);
    }

    /**
     * The gallery fragment receives only the dispatching injector. It takes no app services
     * through this path.
     */
    private AdvertGalleryFragment injectAdvertGalleryFragment(AdvertGalleryFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
  private static final class AdvertGalleryFragmentSubcomponentFactory implements PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AdvertGalleryFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent create(AdvertGalleryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AdvertGalleryFragmentSubcomponentImpl(this.appComponentImpl, fragment);
    }
  }
  private static final class AdvertFragmentSubcomponentImpl implements PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent {
    private final AdvertFragmentSubcomponentImpl advertFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private AdvertFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        AdvertFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AdvertFragment advertFragment) {
      injectAdvertFragment(advertFragment);
    }

    private AdvertFragment injectAdvertFragment(AdvertFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      // AdvertFragment takes the GsonProvider binding through its own field, after the dispatching
      // injector.
      AdvertFragment_MembersInjector.injectGsonProvider(instance, appComponentImpl.gsonProvider.get());
      return instance;
    }
  }
  private static final class AdvertFragmentSubcomponentFactory implements PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AdvertFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent create(AdvertFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AdvertFragmentSubcomponentImpl(this.appComponentImpl, fragment);
    }
  }
  private static final class AdultConfirmationFragmentSubcomponentImpl implements PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent {
    private final AdultConfirmationFragmentSubcomponentImpl adultConfirmationFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private AdultConfirmationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        AdultConfirmationFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AdultConfirmationFragment adultConfirmationFragment) {
      injectAdultConfirmationFragment(adultConfirmationFragment);
    }

    private AdultConfirmationFragment injectAdultConfirmationFragment(
        AdultConfirmationFragment instance) {
      // The adult confirmation fragment, like the gallery and about fragments, receives only the
      // dispatching injector.
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
  private static final class AdultConfirmationFragmentSubcomponentFactory implements PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AdultConfirmationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent create(AdultConfirmationFragment fragment) {
      // A null fragment fails fast with NullPointerException before the subcomponent is created.
      Preconditions.checkNotNull(fragment);
      return new AdultConfirmationFragmentSubcomponentImpl(this.appComponentImpl, fragment);
    }
  }
  private static final class AboutFragmentSubcomponentImpl implements PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent {
    private final AboutFragmentSubcomponentImpl aboutFragmentSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    private AboutFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, AboutFragment fragment) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AboutFragment aboutFragment) {
      injectAboutFragment(aboutFragment);
    }

    /**
     * The about fragment receives only the dispatching injector from the app component.
     */
    private AboutFragment injectAboutFragment(AboutFragment instance) {
      BasePage_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
  private static final class AboutFragmentSubcomponentFactory implements PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AboutFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent create(AboutFragment fragment) {
      // A null fragment is rejected with NullPointerException. Each non-null call returns a new
      // subcomponent bound to the same app component.
      Preconditions.checkNotNull(fragment);
      return new AboutFragmentSubcomponentImpl(this.appComponentImpl, fragment);
    }
  }

    /**
     * Application-level component. It holds one provider per activity or page subcomponent
     * factory, plus the shared providers (config, regions, Gson) that the helper methods below
     * draw on. Every factory receives appComponentImpl, so each subcomponent it builds reaches
     * back into this one instance for app-level bindings.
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
    /**
     * Fields are kept in alphabetical order by name, not by dependency order. Where a new field
     * goes here has no effect on when it is created.
     */
    private Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Factory> aboutFragmentSubcomponentFactoryProvider;

    /**
     * Each provider field holds one of two things. A plain factory builds a new instance on every
     * get(). A DoubleCheck wrapper builds its value once, on the first get(), and then returns
     * that same instance to every caller.
     */
    private Provider<AboutViewModel> aboutViewModelProvider;
    private Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Factory> adultConfirmationFragmentSubcomponentFactoryProvider;
    private Provider<AdultConfirmationViewModel> adultConfirmationViewModelProvider;
    private Provider<AdvertFormRepository> advertFormRepositoryProvider;
    private Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Factory> advertFragmentSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Factory> advertGalleryFragmentSubcomponentFactoryProvider;
    private Provider<AdvertGalleryViewModel> advertGalleryViewModelProvider;

        /**
         * Backs the AdvertLeadsPage entry. AdvertsFragment, on the next field, is a separate key
         * with its own factory.
         */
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

        /**
         * Serves AuctionGalleryFragment. GalleryFragment and AdvertGalleryFragment are separate
         * keys with their own factories.
         */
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
         * Field for the OTP page factory. The module name (ProvideSignOtpPage) and the
         * subcomponent name (AuthOtpPage) differ.
         */
        private Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Factory> authOtpPageSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Factory> balanceFragmentSubcomponentFactoryProvider;
    private Provider<BalanceViewModel> balanceViewModelProvider;

        /**
         * Each field holds the factory for one screen's injector subcomponent and is the value
         * side of exactly one entry in the injector map below. The module class name need not
         * match the screen type: here ProfileBasePage supplies the injector for BasePage, and the
         * map key is taken from the screen class, not from this name.
         */
        private Provider<PagesModule_ProfileBasePage.BasePageSubcomponent.Factory> basePageSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Factory> bizLoanFragmentSubcomponentFactoryProvider;
    private Provider<BizLoanViewModel> bizLoanViewModelProvider;
    private Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Factory> bulkPricesFragmentSubcomponentFactoryProvider;
    private Provider<BulkPricesViewModel> bulkPricesViewModelProvider;
    private Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Factory> businessCompanyFragmentSubcomponentFactoryProvider;
    private Provider<BusinessCompanyViewModel> businessCompanyViewModelProvider;
    private Provider<CategoriesProvider> categoriesProvider;

        /**
         * ChatDialogFragment and ChatFragment, on the previous field, are distinct map keys. Each
         * needs its own factory even though both are chat screens.
         */
        private Provider<PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Factory> chatDialogFragmentSubcomponentFactoryProvider;
    private Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Factory> chatFragmentSubcomponentFactoryProvider;

        /**
         * The module name says SuggestFormDialog, but the key it serves is
         * ChatSuggestFieldsBottomDialogFragment. Search by the screen class when tracing this
         * entry.
         */
        private Provider<PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Factory> chatSuggestFieldsBottomDialogFragmentSubcomponentFactoryProvider;
    private Provider<ChatViewModel> chatViewModelProvider;
    private Provider<ChatWebSocketClient> chatWebSocketClientProvider;

        /**
         * The module name says ChatsPage, but the key is ChatsFragment. A class named ChatsPage
         * would get no injector from this entry.
         */
        private Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Factory> chatsFragmentSubcomponentFactoryProvider;
    private Provider<ChatsViewModel> chatsViewModelProvider;
    private Provider<PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Factory> checkConnectionFragmentSubcomponentFactoryProvider;
    private Provider<CheckConnectionViewModel> checkConnectionViewModelProvider;
    private Provider<PagesModule_ProvideCheckPasswordFragment.CheckPasswordFragmentSubcomponent.Factory> checkPasswordFragmentSubcomponentFactoryProvider;
    private Provider<CheckPasswordViewModel> checkPasswordViewModelProvider;
        /**
         * Read by fieldsManager() each time it is called. It has to be assigned before that first
         * call.
         */
        private Provider<ConfigProvider> configProvider;
    private Provider<ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Factory> confirmPhoneNumberActivitySubcomponentFactoryProvider;
    private Provider<CompanySettingsViewModel> companySettingsViewModelProvider;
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
         * Factory for the main activity: ActivityModule_MainActivity yields
         * JijiActivitySubcomponent, so the activity type is found under "JijiActivity".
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

        // Provider for PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Factory> landingDiscountFragmentSubcomponentFactoryProvider;

        // Provider for LandingDiscountViewModel.
        private Provider<LandingDiscountViewModel> landingDiscountViewModelProvider;

        // Provider for PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Factory> landingFragmentSubcomponentFactoryProvider;

        // Provider for LandingViewModel.
        private Provider<LandingViewModel> landingViewModelProvider;

        // Provider for PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Factory.
        private Provider<PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Factory> leadsHandlingPageSubcomponentFactoryProvider;

        // Provider for PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Factory.
        private Provider<PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Factory> leadsPageSubcomponentFactoryProvider;

        // Provider for PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Factory> leaveFeedbackFragmentSubcomponentFactoryProvider;

        // Provider for LeaveFeedbackViewModel.
        private Provider<LeaveFeedbackViewModel> leaveFeedbackViewModelProvider;

        // Provider for LifecycleTracker.
        private Provider<LifecycleTracker> lifecycleTrackerProvider;

        // Provider for ListingCTRTracker.
        private Provider<ListingCTRTracker> listingCTRTrackerProvider;

    /**
     * Raw type because the map's values are providers of many different view model types. It is
     * assigned inline while the view model factory is being built at the end of initialize3, and
     * is unset until then.
     */
    private Provider mapOfClassOfAndProviderOfViewModelProvider;

        // Provider for PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Factory> myAdsFragmentSubcomponentFactoryProvider;

        // Provider for MyAdsViewModel.
        private Provider<MyAdsViewModel> myAdsViewModelProvider;

        // Factory for PayCashPage subcomponent.
        private Provider<PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Factory> payCashPageSubcomponentFactoryProvider;

        // Factory for PaymentFragmentSubcomponent.
        private Provider<PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Factory> paymentFragmentSubcomponentFactoryProvider;

        // Provider for PaymentViewModel.
        private Provider<PaymentViewModel> paymentViewModelProvider;

        // Provider for PagesModule_ProfilePersonalDetailsFragment.PersonalDetailsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProfilePersonalDetailsFragment.PersonalDetailsFragmentSubcomponent.Factory> personalDetailsFragmentSubcomponentFactoryProvider;

        // Provider for PersonalDetailsViewModel.
        private Provider<PersonalDetailsViewModel> personalDetailsViewModelProvider;

        // Provider for PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Factory> phoneAddConfirmSmsFragmentSubcomponentFactoryProvider;

        // Provider for PhoneAddConfirmSmsViewModel.
        private Provider<PhoneAddConfirmSmsViewModel> phoneAddConfirmSmsViewModelProvider;

        // Provider for PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Factory> phoneAddFragmentSubcomponentFactoryProvider;

        // Provider for PhoneAddViewModel.
        private Provider<PhoneAddViewModel> phoneAddViewModelProvider;

        // Provider for PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Factory> phoneChangeConfirmCallFragmentSubcomponentFactoryProvider;

        // Provider for PhoneChangeConfirmCallViewModel.
        private Provider<PhoneChangeConfirmCallViewModel> phoneChangeConfirmCallViewModelProvider;

        // Provider for PagesModule_ProvidePhoneChangeConfirmSmsFragment.PhoneChangeConfirmSmsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePhoneChangeConfirmSmsFragment.PhoneChangeConfirmSmsFragmentSubcomponent.Factory> phoneChangeConfirmSmsFragmentSubcomponentFactoryProvider;

        // Provider for PhoneChangeConfirmSmsViewModel.
        private Provider<PhoneChangeConfirmSmsViewModel> phoneChangeConfirmSmsViewModelProvider;

        // Provider for PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Factory> phoneChangeFragmentSubcomponentFactoryProvider;

        // Provider for PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Factory> phoneChangeVariantsFragmentSubcomponentFactoryProvider;

        // Provider for PhoneChangeVariantsViewModel.
        private Provider<PhoneChangeVariantsViewModel> phoneChangeVariantsViewModelProvider;

        // Provider for PhoneChangeViewModel.
        private Provider<PhoneChangeViewModel> phoneChangeViewModelProvider;

        // Provider for PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Factory> phoneConfirmFragmentSubcomponentFactoryProvider;

        // Provider for PhoneConfirmViewModel.
        private Provider<PhoneConfirmViewModel> phoneConfirmViewModelProvider;

        // Provider for PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Factory> phoneNumbersFragmentSubcomponentFactoryProvider;

        // Provider for PhoneNumbersViewModel.
        private Provider<PhoneNumbersViewModel> phoneNumbersViewModelProvider;

        // Provider for PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Factory> postAdFragmentSubcomponentFactoryProvider;

        // Provider for PagesModule_ProvidePostAdPhotosFragment.PostAdImagesFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvidePostAdPhotosFragment.PostAdImagesFragmentSubcomponent.Factory> postAdImagesFragmentSubcomponentFactoryProvider;

        // Provider for PostAdImagesViewModel.
        private Provider<PostAdImagesViewModel> postAdImagesViewModelProvider;

        // Provider for PostAdViewModel.
        private Provider<PostAdViewModel> postAdViewModelProvider;

        // Provider for PrefsCookieStore.
        private Provider<PrefsCookieStore> prefsCookieStoreProvider;

        // Provider for Prefs.
        private Provider<Prefs> prefsProvider;

        // Provider for PremiumBadgesProvider.
        private Provider<PremiumBadgesProvider> premiumBadgesProvider;

        // Provider for PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Factory> proSalesAdFragmentSubcomponentFactoryProvider;

        // Provider for PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Factory> proSalesAdsFragmentSubcomponentFactoryProvider;

        // Provider for ProSalesAdsViewModel.
        private Provider<ProSalesAdsViewModel> proSalesAdsViewModelProvider;

        // Provider for ProSalesAdvertViewModel.
        private Provider<ProSalesAdvertViewModel> proSalesAdvertViewModelProvider;

        // Provider for PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Factory> proSalesBidFragmentSubcomponentFactoryProvider;

        // Provider for ProSalesBidViewModel.
        private Provider<ProSalesBidViewModel> proSalesBidViewModelProvider;

        // Provider for PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Factory> proSalesDailyBudgetFragmentSubcomponentFactoryProvider;

        // Provider for ProSalesDailyBudgetViewModel.
        private Provider<ProSalesDailyBudgetViewModel> proSalesDailyBudgetViewModelProvider;

        // Provider for PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Factory> proSalesFragmentSubcomponentFactoryProvider;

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

        // Provider for ProSalesViewModel.
        private Provider<ProSalesViewModel> proSalesViewModelProvider;

        // Provider for ProfileManager.
        private Provider<ProfileManager> profileManagerProvider;

        // Provider for AdjustEventsLogger.
        private Provider<AdjustEventsLogger> provideAdjustLoggerProvider;

        // Provider for IAnalyticsManager.
        private Provider<IAnalyticsManager> provideAnalyticsManagerProvider;

        // Provider for AppEventsLogger.
        private Provider<AppEventsLogger> provideAppEventsLoggerProvider;

        // Provider for CoroutineScope.
        private Provider<CoroutineScope> provideApplicationScopeProvider;

        // Provider for FirebaseAnalytics.
        private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;
        /**
         * Supplies the Gson handed to each new AuctionPrefs.
         */
        private Provider<Gson> provideGsonProvider;

        // Provider for JijiApi.
        private Provider<JijiApi> provideJijiApiProvider;

        // Provider for LifecycleManager.
        private Provider<LifecycleManager> provideLifecycleManagerProvider;

        // Provider for IUrlCache.
        private Provider<IUrlCache> provideNetworkCacheProvider;

        // Provider for OkHttpClient.
        private Provider<OkHttpClient> provideOkHttpClientProvider;

        // Provider for Retrofit.
        private Provider<Retrofit> provideRetrofitProvider;

        // Provider for ISponsoredAdsManager.
        private Provider<ISponsoredAdsManager> provideSponsoredAdsManagerProvider;

        // Provider for ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Factory.
        private Provider<ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Factory> rangeFilterPickerActivitySubcomponentFactoryProvider;

        // Provider for RangeFilterViewModel.
        private Provider<RangeFilterViewModel> rangeFilterViewModelProvider;

        // Provider for PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Factory> rateAppDialogFragmentSubcomponentFactoryProvider;

        // Provider for RateAppManager.
        private Provider<RateAppManager> rateAppManagerProvider;

        // Provider for RateAppViewModel.
        private Provider<RateAppViewModel> rateAppViewModelProvider;

        // Provider for PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Factory> recentlyViewedFragmentSubcomponentFactoryProvider;

        // Provider for RecentlyViewedViewModel.
        private Provider<RecentlyViewedViewModel> recentlyViewedViewModelProvider;

        // Provider for PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Factory> rechargeBalanceFragmentSubcomponentFactoryProvider;

        // Provider for RechargeBalanceViewModel.
        private Provider<RechargeBalanceViewModel> rechargeBalanceViewModelProvider;

        // Provider for PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Factory> regionFragmentSubcomponentFactoryProvider;

        // Provider for ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Factory.
        private Provider<ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Factory> regionTreePickerActivitySubcomponentFactoryProvider;

        // Provider for RegionViewModel.
        private Provider<RegionViewModel> regionViewModelProvider;
        /**
         * Read by fieldsManager() alongside configProvider.
         */
        private Provider<RegionsProvider> regionsProvider;

        // Provider for ReplyDialogViewModel.
        private Provider<ReplyDialogViewModel> replyDialogViewModelProvider;

        // Provider for PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Factory> savedFragmentSubcomponentFactoryProvider;

        // Provider for SavedViewModel.
        private Provider<SavedViewModel> savedViewModelProvider;

        // Provider for ScreenViewsTracker.
        private Provider<ScreenViewsTracker> screenViewsTrackerProvider;

        // Provider for PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Factory> searchFragmentSubcomponentFactoryProvider;

        // Provider for SearchViewModel.
        private Provider<SearchViewModel> searchViewModelProvider;

        // Provider for PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Factory> selectDeliveryOptionsFragmentSubcomponentFactoryProvider;

        // Provider for SelectDeliveryOptionsViewModel.
        private Provider<SelectDeliveryOptionsViewModel> selectDeliveryOptionsViewModelProvider;

        // Provider for PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Factory> sellOnlineFragmentSubcomponentFactoryProvider;

        // Provider for SellOnlineViewModel.
        private Provider<SellOnlineViewModel> sellOnlineViewModelProvider;

        // Provider for PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Factory> sellerFragmentSubcomponentFactoryProvider;

        // Provider for SellerViewModel.
        private Provider<SellerViewModel> sellerViewModelProvider;

        // Provider for SessionManager.
        private Provider<SessionManager> sessionManagerProvider;

        // Provider for SessionViewsManager.
        private Provider<SessionViewsManager> sessionViewsManagerProvider;

        // Provider for PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Factory> settingsFragmentSubcomponentFactoryProvider;

        // Provider for SettingsViewModel.
        private Provider<SettingsViewModel> settingsViewModelProvider;

        // Provider for PagesModule_ProvideSignInDialogFragment.SignInDialogFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSignInDialogFragment.SignInDialogFragmentSubcomponent.Factory> signInDialogFragmentSubcomponentFactoryProvider;

        // Provider for SignInViewModel.
        private Provider<SignInViewModel> signInViewModelProvider;

        // Provider for PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Factory> signUpFragmentSubcomponentFactoryProvider;

        // Provider for SignUpViewModel.
        private Provider<SignUpViewModel> signUpViewModelProvider;

        // Provider for PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Factory> similarFragmentSubcomponentFactoryProvider;

        // Provider for SimilarViewModel.
        private Provider<SimilarViewModel> similarViewModelProvider;

        // Provider for PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Factory> singleSelectFragmentSubcomponentFactoryProvider;

        // Provider for SingleSelectViewModel.
        private Provider<SingleSelectViewModel> singleSelectViewModelProvider;

        // Provider for SponsoredAdsManager.
        private Provider<SponsoredAdsManager> sponsoredAdsManagerProvider;

        // Provider for PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Factory> storeFragmentSubcomponentFactoryProvider;

        // Provider for StoreViewModel.
        private Provider<StoreViewModel> storeViewModelProvider;

        // Provider for PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Factory> storesFragmentSubcomponentFactoryProvider;

        // Provider for StoresViewModel.
        private Provider<StoresViewModel> storesViewModelProvider;

        // Provider for PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Factory> subCategoriesFragmentSubcomponentFactoryProvider;

        // Provider for SubCategoriesViewModel.
        private Provider<SubCategoriesViewModel> subCategoriesViewModelProvider;

        // Provider for TimeProvider.
        private Provider<TimeProvider> timeProvider;

        // Provider for TruecallerClient.
        private Provider<TruecallerClient> truecallerClientProvider;

        // Provider for UrlPreprocessor.
        private Provider<UrlPreprocessor> urlPreprocessorProvider;

        // Provider for PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Factory> userBlockedFragmentSubcomponentFactoryProvider;

        // Provider for UserBlockedViewModel.
        private Provider<UserBlockedViewModel> userBlockedViewModelProvider;

        // Provider for UserContentManager.
        private Provider<UserContentManager> userContentManagerProvider;

        // Provider for PagesModule_ProvideDeleteAccountFragment.UserDeleteFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideDeleteAccountFragment.UserDeleteFragmentSubcomponent.Factory> userDeleteFragmentSubcomponentFactoryProvider;

        // Provider for UserDeleteViewModel.
        private Provider<UserDeleteViewModel> userDeleteViewModelProvider;

        // Provider for PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Factory> userDuplicateFragmentSubcomponentFactoryProvider;

        // Provider for UserDuplicateViewModel.
        private Provider<UserDuplicateViewModel> userDuplicateViewModelProvider;

        // Provider for UserPreferences.
        private Provider<UserPreferences> userPreferencesProvider;

        // Provider for ViewModelFactory.
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        // Provider for PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Factory> webFragmentSubcomponentFactoryProvider;

        // Factory for WebPaymentPageSubcomponent.
        private Provider<PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Factory> webPaymentPageSubcomponentFactoryProvider;

        // Provider for WebViewModel.
        private Provider<WebViewModel> webViewModelProvider;

        // Provider for PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Factory.
        private Provider<PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Factory> whatsAppSettingsFragmentSubcomponentFactoryProvider;

        // Provider for WhatsAppSettingsViewModel.
        private Provider<WhatsAppSettingsViewModel> whatsAppSettingsViewModelProvider;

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

        /**
         * Builds the class-to-injector-factory table that dagger.android dispatches on.
         * dagger.android looks an injector up by the exact runtime class of the activity or
         * fragment. A screen type missing here, or a subclass of a listed type, finds no entry
         * through this table. A new call builds a new map, so every provider field it reads must
         * already be set when the call is made.
         */
        private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
            return ImmutableMap.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(109)
                    .put(JijiActivity.class, ((Provider) jijiActivitySubcomponentFactoryProvider))
                    .put(ConfirmPhoneNumberActivity.class, ((Provider) confirmPhoneNumberActivitySubcomponentFactoryProvider))
                    .put(RangeFilterPickerActivity.class, ((Provider) rangeFilterPickerActivitySubcomponentFactoryProvider))
                    .put(RegionTreePickerActivity.class, ((Provider) regionTreePickerActivitySubcomponentFactoryProvider))
                    .put(ImagePreviewActivity.class, ((Provider) imagePreviewActivitySubcomponentFactoryProvider))
                    .put(FbVideoActivity.class, ((Provider) fbVideoActivitySubcomponentFactoryProvider))
                    .put(BasePage.class, ((Provider) basePageSubcomponentFactoryProvider))
                    .put(SellerFragment.class, ((Provider) sellerFragmentSubcomponentFactoryProvider))
                    .put(LeadsPage.class, ((Provider) leadsPageSubcomponentFactoryProvider))
                    .put(LeadsHandlingPage.class, ((Provider) leadsHandlingPageSubcomponentFactoryProvider))
                    .put(AdvertLeadsPage.class, ((Provider) advertLeadsPageSubcomponentFactoryProvider))
                    .put(AdvertsFragment.class, ((Provider) advertsFragmentSubcomponentFactoryProvider))
                    .put(FiltersFragment.class, ((Provider) filtersFragmentSubcomponentFactoryProvider))
                    .put(AuctionsFragment.class, ((Provider) auctionsFragmentSubcomponentFactoryProvider))
                    .put(ChatSuggestFieldsBottomDialogFragment.class, ((Provider) chatSuggestFieldsBottomDialogFragmentSubcomponentFactoryProvider))
                    .put(InspectionBookingPage.class, ((Provider) inspectionBookingPageSubcomponentFactoryProvider))
                    .put(InspectionBookingSummaryPage.class, ((Provider) inspectionBookingSummaryPageSubcomponentFactoryProvider))
                    .put(InspectionChecklistFragment.class, ((Provider) inspectionChecklistFragmentSubcomponentFactoryProvider))
                    .put(InspectionsPage.class, ((Provider) inspectionsPageSubcomponentFactoryProvider))
                    .put(AuctionVerifyDocsPage.class, ((Provider) auctionVerifyDocsPageSubcomponentFactoryProvider))
                    .put(AuctionSignAgreementPage.class, ((Provider) auctionSignAgreementPageSubcomponentFactoryProvider))
                    .put(AuctionSubmitDocPage.class, ((Provider) auctionSubmitDocPageSubcomponentFactoryProvider))
                    .put(RechargeBalanceFragment.class, ((Provider) rechargeBalanceFragmentSubcomponentFactoryProvider))
                    .put(BalanceFragment.class, ((Provider) balanceFragmentSubcomponentFactoryProvider))
                    .put(AuthOtpPage.class, ((Provider) authOtpPageSubcomponentFactoryProvider))
                    .put(FeedbackAppealPage.class, ((Provider) feedbackAppealPageSubcomponentFactoryProvider))
                    .put(WebPaymentPage.class, ((Provider) webPaymentPageSubcomponentFactoryProvider))
                    .put(PaymentFragment.class, ((Provider) paymentFragmentSubcomponentFactoryProvider))
                    .put(PayCashPage.class, ((Provider) payCashPageSubcomponentFactoryProvider))
                    .put(ChatFragment.class, ((Provider) chatFragmentSubcomponentFactoryProvider))
                    .put(ChatDialogFragment.class, ((Provider) chatDialogFragmentSubcomponentFactoryProvider))
                    .put(RateAppDialogFragment.class, ((Provider) rateAppDialogFragmentSubcomponentFactoryProvider))
                    .put(ChatsFragment.class, ((Provider) chatsFragmentSubcomponentFactoryProvider))
                    .put(SettingsFragment.class, ((Provider) settingsFragmentSubcomponentFactoryProvider))
                    .put(ProSalesFragment.class, ((Provider) proSalesFragmentSubcomponentFactoryProvider))
                    .put(ProSalesBidFragment.class, ((Provider) proSalesBidFragmentSubcomponentFactoryProvider))
                    .put(ProSalesDailyBudgetFragment.class, ((Provider) proSalesDailyBudgetFragmentSubcomponentFactoryProvider))
                    .put(ProSalesStepsFragment.class, ((Provider) proSalesStepsFragmentSubcomponentFactoryProvider))
                    .put(ProSalesGuidesFragment.class, ((Provider) proSalesGuidesFragmentSubcomponentFactoryProvider))
                    .put(ProSalesTipsFragment.class, ((Provider) proSalesTipsFragmentSubcomponentFactoryProvider))
                    .put(ProSalesAdsFragment.class, ((Provider) proSalesAdsFragmentSubcomponentFactoryProvider))
                    .put(ProSalesAdFragment.class, ((Provider) proSalesAdFragmentSubcomponentFactoryProvider))
                    .put(PostAdFragment.class, ((Provider) postAdFragmentSubcomponentFactoryProvider))
                    .put(SelectDeliveryOptionsFragment.class, ((Provider) selectDeliveryOptionsFragmentSubcomponentFactoryProvider))
                    .put(KycFormFragment.class, ((Provider) kycFormFragmentSubcomponentFactoryProvider))
                    .put(KycFormSubmitFragment.class, ((Provider) kycFormSubmitFragmentSubcomponentFactoryProvider))
                    .put(KycSelfieReviewFragment.class, ((Provider) kycSelfieReviewFragmentSubcomponentFactoryProvider))
                    .put(KycCaptureIDPhotoFragment.class, ((Provider) kycCaptureIDPhotoFragmentSubcomponentFactoryProvider))
                    .put(FeedbackSettingsFragment.class, ((Provider) feedbackSettingsFragmentSubcomponentFactoryProvider))
                    .put(WhatsAppSettingsFragment.class, ((Provider) whatsAppSettingsFragmentSubcomponentFactoryProvider))
                    .put(LeaveFeedbackFragment.class, ((Provider) leaveFeedbackFragmentSubcomponentFactoryProvider))
                    .put(AdvertLoanFragment.class, ((Provider) advertLoanFragmentSubcomponentFactoryProvider))
                    .put(MyAdsFragment.class, ((Provider) myAdsFragmentSubcomponentFactoryProvider))
                    .put(DiscountFragment.class, ((Provider) discountFragmentSubcomponentFactoryProvider))
                    .put(DiscountAdsFragment.class, ((Provider) discountAdsFragmentSubcomponentFactoryProvider))
                    .put(DiscountTipsFragment.class, ((Provider) discountTipsFragmentSubcomponentFactoryProvider))
                    .put(DiscountStepsFragment.class, ((Provider) discountStepsFragmentSubcomponentFactoryProvider))
                    .put(HomeFragment.class, ((Provider) homeFragmentSubcomponentFactoryProvider))
                    .put(SubCategoriesFragment.class, ((Provider) subCategoriesFragmentSubcomponentFactoryProvider))
                    .put(SellOnlineFragment.class, ((Provider) sellOnlineFragmentSubcomponentFactoryProvider))
                    .put(BusinessCompanyFragment.class, ((Provider) businessCompanyFragmentSubcomponentFactoryProvider))
                    .put(StoresFragment.class, ((Provider) storesFragmentSubcomponentFactoryProvider))
                    .put(StoreFragment.class, ((Provider) storeFragmentSubcomponentFactoryProvider))
                    .put(DeliveryOptionsFragment.class, ((Provider) deliveryOptionsFragmentSubcomponentFactoryProvider))
                    .put(DeliveryOptionFragment.class, ((Provider) deliveryOptionFragmentSubcomponentFactoryProvider))
                    .put(AdvertFragment.class, ((Provider) advertFragmentSubcomponentFactoryProvider))
                    .put(AuctionFragment.class, ((Provider) auctionFragmentSubcomponentFactoryProvider))
                    .put(SingleSelectFragment.class, ((Provider) singleSelectFragmentSubcomponentFactoryProvider))
                    .put(FaqFragment.class, ((Provider) faqFragmentSubcomponentFactoryProvider))
                    .put(SearchFragment.class, ((Provider) searchFragmentSubcomponentFactoryProvider))
                    .put(WebFragment.class, ((Provider) webFragmentSubcomponentFactoryProvider))
                    .put(LandingFragment.class, ((Provider) landingFragmentSubcomponentFactoryProvider))
                    .put(LandingDiscountFragment.class, ((Provider) landingDiscountFragmentSubcomponentFactoryProvider))
                    .put(SimilarFragment.class, ((Provider) similarFragmentSubcomponentFactoryProvider))
                    .put(SavedFragment.class, ((Provider) savedFragmentSubcomponentFactoryProvider))
                    .put(PhoneNumbersFragment.class, ((Provider) phoneNumbersFragmentSubcomponentFactoryProvider))
                    .put(PhoneChangeVariantsFragment.class, ((Provider) phoneChangeVariantsFragmentSubcomponentFactoryProvider))
                    .put(PhoneAddConfirmSmsFragment.class, ((Provider) phoneAddConfirmSmsFragmentSubcomponentFactoryProvider))
                    .put(PhoneAddFragment.class, ((Provider) phoneAddFragmentSubcomponentFactoryProvider))
                    .put(PhoneChangeConfirmCallFragment.class, ((Provider) phoneChangeConfirmCallFragmentSubcomponentFactoryProvider))
                    .put(PhoneChangeConfirmSmsFragment.class, ((Provider) phoneChangeConfirmSmsFragmentSubcomponentFactoryProvider))
                    .put(PhoneChangeFragment.class, ((Provider) phoneChangeFragmentSubcomponentFactoryProvider))
                    .put(PhoneConfirmFragment.class, ((Provider) phoneConfirmFragmentSubcomponentFactoryProvider))
                    .put(AdultConfirmationFragment.class, ((Provider) adultConfirmationFragmentSubcomponentFactoryProvider))
                    .put(RegionFragment.class, ((Provider) regionFragmentSubcomponentFactoryProvider))
                    .put(FollowersFragment.class, ((Provider) followersFragmentSubcomponentFactoryProvider))
                    .put(GalleryFragment.class, ((Provider) galleryFragmentSubcomponentFactoryProvider))
                    .put(AuctionGalleryFragment.class, ((Provider) auctionGalleryFragmentSubcomponentFactoryProvider))
                    .put(AdvertGalleryFragment.class, ((Provider) advertGalleryFragmentSubcomponentFactoryProvider))
                    .put(DarkModeFragment.class, ((Provider) darkModeFragmentSubcomponentFactoryProvider))
                    .put(AboutFragment.class, ((Provider) aboutFragmentSubcomponentFactoryProvider))
                    .put(SignUpFragment.class, ((Provider) signUpFragmentSubcomponentFactoryProvider))
                    .put(RecentlyViewedFragment.class, ((Provider) recentlyViewedFragmentSubcomponentFactoryProvider))
                    .put(CheckConnectionFragment.class, ((Provider) checkConnectionFragmentSubcomponentFactoryProvider))
                    .put(FreeEvaluationFragment.class, ((Provider) freeEvaluationFragmentSubcomponentFactoryProvider))
                    .put(FbVideoFragment.class, ((Provider) fbVideoFragmentSubcomponentFactoryProvider))
                    .put(AuctionInfoFragment.class, ((Provider) auctionInfoFragmentSubcomponentFactoryProvider))
                    .put(EmailFragment.class, ((Provider) emailFragmentSubcomponentFactoryProvider))
                    .put(EmailChangeFragment.class, ((Provider) emailChangeFragmentSubcomponentFactoryProvider))
                    .put(UserBlockedFragment.class, ((Provider) userBlockedFragmentSubcomponentFactoryProvider))
                    .put(UserDuplicateFragment.class, ((Provider) userDuplicateFragmentSubcomponentFactoryProvider))
                    .put(PostAdImagesFragment.class, ((Provider) postAdImagesFragmentSubcomponentFactoryProvider))
                    .put(AuctionsNotifyFragment.class, ((Provider) auctionsNotifyFragmentSubcomponentFactoryProvider))
                    .put(SignInDialogFragment.class, ((Provider) signInDialogFragmentSubcomponentFactoryProvider))
                    .put(PersonalDetailsFragment.class, ((Provider) personalDetailsFragmentSubcomponentFactoryProvider))
                    .put(BizLoanFragment.class, ((Provider) bizLoanFragmentSubcomponentFactoryProvider))
                    .put(BulkPricesFragment.class, ((Provider) bulkPricesFragmentSubcomponentFactoryProvider))
                    .put(UserDeleteFragment.class, ((Provider) userDeleteFragmentSubcomponentFactoryProvider))
                    .put(CheckPasswordFragment.class, ((Provider) checkPasswordFragmentSubcomponentFactoryProvider))
                    .build();
        }

        private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
            // Builds a new injector on every call, keyed only by class through the map from
            // mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(). The second, string-keyed map is
            // passed empty, so no injector can be found by class name. An instance whose class is
            // missing from the class-keyed map cannot be injected through this injector; Dagger's
            // inject() throws IllegalArgumentException for such a class rather than skipping it.
            return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
                    ImmutableMap.of());
        }

        /**
         * Unscoped: every call builds a new FieldsManager, and it asks regionsProvider and
         * configProvider for their values at that moment. Both providers must already be assigned,
         * or this throws a NullPointerException. Whether two FieldsManagers end up sharing the
         * same RegionsProvider or ConfigProvider depends on how those providers are bound, not on
         * this method.
         */
        private FieldsManager fieldsManager() {
            return new FieldsManager(regionsProvider.get(), configProvider.get());
        }

        /**
         * A new FileUtils on every call, always built on the Application rather than on an
         * activity. The instance therefore does not tie itself to any screen's lifecycle.
         */
        private FileUtils fileUtils() {
            return new FileUtils(application);
        }

        /**
         * A new AuctionPrefs on every call, built from the Application and the Gson from
         * provideGsonProvider. Any state kept across instances has to live in what these arguments
         * reach, not in the AuctionPrefs object itself.
         */
        private AuctionPrefs auctionPrefs() {
            return new AuctionPrefs(application, provideGsonProvider.get());
        }

        /**
         * Fills the non-final provider fields declared above. It must run before any injection,
         * because until it does those fields are null and any lookup through them fails with a
         * NullPointerException. The application parameter is not read by the assignments shown
         * here; the field of the same name is what fileUtils() and auctionPrefs() use.
         */
        private void initialize(Application application) {
            // Each provider below is an anonymous class that builds its factory only when get() is
            // called, and builds a new factory on every call; nothing is cached here. Because no
            // get() runs during initialize, the order of these assignments does not matter.
            // appComponentImpl is read at get() time, not at assignment time, so it only has to be
            // set before the first injection.
            this.jijiActivitySubcomponentFactoryProvider = new Provider<ActivityModule_MainActivity.JijiActivitySubcomponent.Factory>() {
                @Override
                public ActivityModule_MainActivity.JijiActivitySubcomponent.Factory get() {
                    return new JijiActivitySubcomponentFactory(appComponentImpl);
                }
            };
            // The activity factories come first, from ActivityModule. Every provider from
            // basePageSubcomponentFactoryProvider on comes from PagesModule.
            this.confirmPhoneNumberActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Factory>() {
                @Override
                public ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Factory get() {
                    return new ConfirmPhoneNumberActivitySubcomponentFactory(appComponentImpl);
                }
            };
            this.rangeFilterPickerActivitySubcomponentFactoryProvider = new Provider<ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Factory>() {
                @Override
                public ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Factory get() {
                    return new RangeFilterPickerActivitySubcomponentFactory(appComponentImpl);
                }
            };
            this.regionTreePickerActivitySubcomponentFactoryProvider = new Provider<ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Factory>() {
                @Override
                public ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Factory get() {
                    return new RegionTreePickerActivitySubcomponentFactory(appComponentImpl);
                }
            };
            this.imagePreviewActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Factory>() {
                @Override
                public ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Factory get() {
                    return new ImagePreviewActivitySubcomponentFactory(appComponentImpl);
                }
            };
            // Activity-level FbVideo factory. The fragment-level one is assigned further down
            // under fbVideoFragmentSubcomponentFactoryProvider.
            this.fbVideoActivitySubcomponentFactoryProvider = new Provider<ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Factory>() {
                @Override
                public ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Factory get() {
                    return new FbVideoActivitySubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProfileBasePage, with no "Provide" prefix, yields BasePageSubcomponent.
            // It is the only page module here whose name breaks the Provide… pattern.
            this.basePageSubcomponentFactoryProvider = new Provider<PagesModule_ProfileBasePage.BasePageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProfileBasePage.BasePageSubcomponent.Factory get() {
                    return new BasePageSubcomponentFactory(appComponentImpl);
                }
            };
            this.sellerFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Factory get() {
                    return new SellerFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.leadsPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Factory get() {
                    return new LeadsPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.leadsHandlingPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Factory get() {
                    return new LeadsHandlingPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.advertLeadsPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Factory get() {
                    return new AdvertLeadsPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.advertsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Factory get() {
                    return new AdvertsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.filtersFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Factory get() {
                    return new FiltersFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.auctionsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Factory get() {
                    return new AuctionsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideSuggestFormDialogFragment yields
            // ChatSuggestFieldsBottomDialogFragmentSubcomponent. Neither "Chat" nor "Bottom"
            // appears in the module name.
            this.chatSuggestFieldsBottomDialogFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Factory get() {
                    return new ChatSuggestFieldsBottomDialogFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.inspectionBookingPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Factory get() {
                    return new InspectionBookingPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.inspectionBookingSummaryPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Factory get() {
                    return new InspectionBookingSummaryPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.inspectionChecklistFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Factory get() {
                    return new InspectionChecklistFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.inspectionsPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Factory get() {
                    return new InspectionsPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.auctionVerifyDocsPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Factory get() {
                    return new AuctionVerifyDocsPageSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideAuctionAgreementPage yields AuctionSignAgreementPageSubcomponent;
            // "Sign" appears only on the subcomponent side.
            this.auctionSignAgreementPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Factory get() {
                    return new AuctionSignAgreementPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.auctionSubmitDocPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Factory get() {
                    return new AuctionSubmitDocPageSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideRechargeBalancePage yields RechargeBalanceFragmentSubcomponent, a
            // "Page" in the module and a "Fragment" in the subcomponent. It is distinct from the
            // BalanceFragment assigned next.
            this.rechargeBalanceFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Factory get() {
                    return new RechargeBalanceFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.balanceFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Factory get() {
                    return new BalanceFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideSignOtpPage yields AuthOtpPageSubcomponent. Search for the OTP
            // screen under "AuthOtp", not "SignOtp".
            this.authOtpPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Factory get() {
                    return new AuthOtpPageSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideAppealPage yields FeedbackAppealPageSubcomponent. The "Feedback"
            // prefix appears only on the subcomponent side.
            this.feedbackAppealPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Factory get() {
                    return new FeedbackAppealPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.webPaymentPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Factory get() {
                    return new WebPaymentPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.paymentFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Factory get() {
                    return new PaymentFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.payCashPageSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Factory get() {
                    return new PayCashPageSubcomponentFactory(appComponentImpl);
                }
            };
            this.chatFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Factory get() {
                    return new ChatFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.chatDialogFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Factory get() {
                    return new ChatDialogFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.rateAppDialogFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Factory get() {
                    return new RateAppDialogFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideChatsPage yields ChatsFragmentSubcomponent. It is distinct from
            // ChatFragment (singular) and ChatDialogFragment above.
            this.chatsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Factory get() {
                    return new ChatsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideUserSettingsListFragment yields the plain
            // SettingsFragmentSubcomponent. It is separate from the feedback and WhatsApp settings
            // fragments further down.
            this.settingsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Factory get() {
                    return new SettingsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.proSalesFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Factory get() {
                    return new ProSalesFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.proSalesBidFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Factory get() {
                    return new ProSalesBidFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.proSalesDailyBudgetFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Factory get() {
                    return new ProSalesDailyBudgetFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.proSalesStepsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Factory get() {
                    return new ProSalesStepsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideProSalesTipsPage builds the Guides subcomponent, not the Tips
            // one. The Tips subcomponent comes from the singular ProvideProSalesTipPage further
            // down, so these two are easy to swap by mistake.
            this.proSalesGuidesFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Factory get() {
                    return new ProSalesGuidesFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // The names cross over here and in the provider above:
            // PagesModule_ProvideProSalesTipPage (singular) maps to
            // ProSalesTipsFragmentSubcomponent, while PagesModule_ProvideProSalesTipsPage (plural)
            // maps to ProSalesGuidesFragmentSubcomponent. Match on the subcomponent type, not on
            // the module name, when wiring or renaming either of the two.
            this.proSalesTipsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Factory get() {
                    return new ProSalesTipsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.proSalesAdsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Factory get() {
                    return new ProSalesAdsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.proSalesAdFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Factory get() {
                    return new ProSalesAdFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.postAdFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Factory get() {
                    return new PostAdFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.selectDeliveryOptionsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Factory get() {
                    return new SelectDeliveryOptionsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideKycFormPage yields KycFormFragmentSubcomponent. The KYC form,
            // form-submit, selfie-review and ID-photo screens each have their own subcomponent, so
            // adding a step means adding another provider and field.
            this.kycFormFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Factory get() {
                    return new KycFormFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.kycFormSubmitFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Factory get() {
                    return new KycFormSubmitFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.kycSelfieReviewFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Factory get() {
                    return new KycSelfieReviewFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.kycCaptureIDPhotoFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Factory get() {
                    return new KycCaptureIDPhotoFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.feedbackSettingsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Factory get() {
                    return new FeedbackSettingsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.whatsAppSettingsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Factory get() {
                    return new WhatsAppSettingsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.leaveFeedbackFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Factory get() {
                    return new LeaveFeedbackFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.advertLoanFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Factory get() {
                    return new AdvertLoanFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideMyAdvertsFragment yields MyAdsFragmentSubcomponent ("Adverts" on
            // one side, "Ads" on the other).
            this.myAdsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Factory get() {
                    return new MyAdsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.discountFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Factory get() {
                    return new DiscountFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideDiscountMyAdsFragment yields DiscountAdsFragmentSubcomponent; the
            // "My" is dropped on the subcomponent side. It is separate from MyAdsFragment above.
            this.discountAdsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Factory get() {
                    return new DiscountAdsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.discountTipsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Factory get() {
                    return new DiscountTipsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.discountStepsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Factory get() {
                    return new DiscountStepsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.homeFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Factory get() {
                    return new HomeFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.subCategoriesFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Factory get() {
                    return new SubCategoriesFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.sellOnlineFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Factory get() {
                    return new SellOnlineFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.businessCompanyFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Factory get() {
                    return new BusinessCompanyFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideSettingsStoresFragment yields StoresFragmentSubcomponent. The
            // plural Stores and the singular Store assigned next are two different subcomponents.
            this.storesFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Factory get() {
                    return new StoresFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // Singular counterpart of StoresFragment above, from
            // PagesModule_ProvideSettingsStoreFragment.
            this.storeFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Factory get() {
                    return new StoreFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // DeliveryOptionsFragment (plural) comes from PagesModule_ProvideDeliveryFragment. The
            // singular DeliveryOptionFragment, assigned next, has its own
            // PagesModule_ProvideDeliveryOptionFragment. The two are separate subcomponents, and a
            // slip in the trailing "s" wires the wrong one.
            this.deliveryOptionsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Factory get() {
                    return new DeliveryOptionsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // Singular counterpart of the provider above. Keep the two apart when adding delivery
            // screens, because the field names differ by a single letter.
            this.deliveryOptionFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Factory get() {
                    return new DeliveryOptionFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.advertFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Factory get() {
                    return new AdvertFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.auctionFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Factory get() {
                    return new AuctionFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.singleSelectFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Factory get() {
                    return new SingleSelectFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.faqFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Factory get() {
                    return new FaqFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.searchFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Factory get() {
                    return new SearchFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.webFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Factory get() {
                    return new WebFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.landingFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Factory get() {
                    return new LandingFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.landingDiscountFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Factory get() {
                    return new LandingDiscountFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.similarFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Factory get() {
                    return new SimilarFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.savedFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Factory get() {
                    return new SavedFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneNumbersFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Factory get() {
                    return new PhoneNumbersFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneChangeVariantsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Factory get() {
                    return new PhoneChangeVariantsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneAddConfirmSmsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Factory get() {
                    return new PhoneAddConfirmSmsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneAddFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Factory get() {
                    return new PhoneAddFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneChangeConfirmCallFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Factory get() {
                    return new PhoneChangeConfirmCallFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneChangeConfirmSmsFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePhoneChangeConfirmSmsFragment.PhoneChangeConfirmSmsFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePhoneChangeConfirmSmsFragment.PhoneChangeConfirmSmsFragmentSubcomponent.Factory get() {
                    return new PhoneChangeConfirmSmsFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneChangeFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Factory get() {
                    return new PhoneChangeFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.phoneConfirmFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Factory get() {
                    return new PhoneConfirmFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.adultConfirmationFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Factory get() {
                    return new AdultConfirmationFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.regionFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Factory get() {
                    return new RegionFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.followersFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Factory get() {
                    return new FollowersFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // Generic gallery factory, separate from the auction and advert gallery factories that
            // follow.
            this.galleryFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Factory get() {
                    return new GalleryFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideAuctionGallery yields AuctionGalleryFragmentSubcomponent. Three
            // gallery subcomponents exist here (generic, auction and advert), each with its own
            // factory and field.
            this.auctionGalleryFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Factory get() {
                    return new AuctionGalleryFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.advertGalleryFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Factory get() {
                    return new AdvertGalleryFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.darkModeFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Factory get() {
                    return new DarkModeFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.aboutFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Factory get() {
                    return new AboutFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.signUpFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Factory get() {
                    return new SignUpFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.recentlyViewedFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Factory get() {
                    return new RecentlyViewedFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.checkConnectionFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Factory get() {
                    return new CheckConnectionFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvidePriceEvaluationFragment yields
            // FreeEvaluationFragmentSubcomponent. The two names share only "Evaluation".
            this.freeEvaluationFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Factory get() {
                    return new FreeEvaluationFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // The FbVideo fragment has its own subcomponent, separate from the FbVideo activity
            // factory assigned earlier in this method. The two are not interchangeable.
            this.fbVideoFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Factory get() {
                    return new FbVideoFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.auctionInfoFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Factory get() {
                    return new AuctionInfoFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.emailFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Factory get() {
                    return new EmailFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            this.emailChangeFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Factory get() {
                    return new EmailChangeFragmentSubcomponentFactory(appComponentImpl);
                }
            };
            // PagesModule_ProvideBlockedUserFragment yields UserBlockedFragmentSubcomponent, with
            // the two words in reverse order.
            this.userBlockedFragmentSubcomponentFactoryProvider = new Provider<PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Factory>() {
                @Override
                public PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Factory get() {
                    return new UserBlockedFragmentSubcomponentFactory(appComponentImpl);
                }
            };
        }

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
      this.apiServiceProvider = DoubleCheck.provider(ApiService_Factory.create(provideNetworkCacheProvider, (javax.inject.Provider) defaultHttpHeaderHandlerProvider, (javax.inject.Provider) urlPreprocessorProvider, domainsProvider));
      // The one shared Gson. GsonProvider, premium badges, Retrofit and the converters all draw
      // from this same scoped instance.
      this.provideGsonProvider = DoubleCheck.provider(ProvidersModule_ProvideGsonFactory.create());
      this.apiProvider = DoubleCheck.provider(Api_Factory.create((javax.inject.Provider) apiServiceProvider, provideGsonProvider));
      // EventsLogger captures apiProvider, so Api must be assigned first (line above).
      this.eventsLoggerProvider = DoubleCheck.provider(EventsLogger_Factory.create((javax.inject.Provider) prefsCookieStoreProvider, provideAppEventsLoggerProvider, provideFirebaseAnalyticsProvider, provideAdjustLoggerProvider, (javax.inject.Provider) categoriesProvider, configProvider, apiProvider, (javax.inject.Provider) sessionManagerProvider));
      this.prefsProvider = DoubleCheck.provider(Prefs_Factory.create((javax.inject.Provider) applicationProvider));
      // EventTracker captures eventsLoggerProvider and prefsProvider, so both must already be set.
      // Almost every tracker and view model below depends on it.
      this.eventTrackerProvider = DoubleCheck.provider(EventTracker_Factory.create((javax.inject.Provider) applicationProvider, (javax.inject.Provider) sessionManagerProvider, (javax.inject.Provider) deviceInfoPrefsProvider, eventsLoggerProvider, apiProvider, (javax.inject.Provider) prefsProvider));
      this.lifecycleTrackerProvider = DoubleCheck.provider(LifecycleTracker_Factory.create((javax.inject.Provider) eventTrackerProvider, (javax.inject.Provider) sessionManagerProvider));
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
      this.provideOkHttpClientProvider = DoubleCheck.provider(ProvidersModule_ProvideOkHttpClientFactory.create(headerInterceptorProvider = DoubleCheck.provider(HeaderInterceptor_Factory.create(configProvider, (javax.inject.Provider) deviceInfoPrefsProvider, (javax.inject.Provider) prefsCookieStoreProvider, (javax.inject.Provider) urlPreprocessorProvider, (javax.inject.Provider) timeProvider))));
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
      this.leaveFeedbackViewModelProvider = LeaveFeedbackViewModel_Factory.create(apiProvider, (javax.inject.Provider) apiServiceProvider, rateAppManagerProvider);

      this.replyDialogViewModelProvider = ReplyDialogViewModel_Factory.create(apiProvider);

      // Wrapped in DoubleCheck, so the whole component shares a single TruecallerClient, created
      // lazily on the first get(). It is assigned here because homeViewModelProvider, on the next
      // step, passes this field in.
      this.truecallerClientProvider = DoubleCheck.provider(TruecallerClient_Factory.create((javax.inject.Provider) applicationProvider));

      // Arguments are matched to the factory's parameters by position. configProvider and
      // regionsProvider each appear twice here, filling two separate parameter slots. Parameters
      // of the same type compile in any order, so reordering this list could swap dependencies
      // without any compile error.
      this.homeViewModelProvider = HomeViewModel_Factory.create(configProvider, provideJijiApiProvider, listingCTRTrackerProvider, advertsConverterProvider, appPreferencesProvider, userPreferencesProvider, (javax.inject.Provider) sessionViewsManagerProvider, (javax.inject.Provider) eventTrackerProvider, configProvider, sponsoredAdsManagerProvider, (javax.inject.Provider) regionsProvider, regionsProvider, profileManagerProvider, contextUtilsProvider, gsonProvider, truecallerClientProvider, hintsPrefsProvider, (javax.inject.Provider) deviceInfoPrefsProvider);

      this.subCategoriesViewModelProvider = SubCategoriesViewModel_Factory.create(profileManagerProvider, (javax.inject.Provider) categoriesProvider, hintsPrefsProvider);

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
      this.advertViewModelProvider = AdvertViewModel_Factory.create(apiProvider, provideJijiApiProvider, (javax.inject.Provider) sessionManagerProvider, categoriesProvider, (javax.inject.Provider) sessionViewsManagerProvider, profileManagerProvider, (javax.inject.Provider) eventTrackerProvider, gsonProvider, hintsPrefsProvider, configProvider, advertsConverterProvider, (javax.inject.Provider) sessionViewsManagerProvider, appPreferencesProvider, listingCTRTrackerProvider, sponsoredAdsManagerProvider, userContentManagerProvider, fileUtilsProvider);

      this.groupFieldEditorViewModelProvider = GroupFieldEditorViewModel_Factory.create(fieldsManagerProvider);

      this.sellOnlineViewModelProvider = SellOnlineViewModel_Factory.create(profileManagerProvider, appPreferencesProvider);

      // The argument order here differs from the HomeViewModel wiring above, even though many of
      // the same providers are used. Each list follows its own factory's parameter order and
      // cannot be copied from one call to another.
      this.sellerViewModelProvider = SellerViewModel_Factory.create(provideJijiApiProvider, listingCTRTrackerProvider, advertsConverterProvider, sessionViewsManagerProvider, eventTrackerProvider, appPreferencesProvider, profileManagerProvider, sponsoredAdsManagerProvider);

      this.faqViewModelProvider = FaqViewModel_Factory.create(provideJijiApiProvider);

      this.searchViewModelProvider = SearchViewModel_Factory.create(provideJijiApiProvider, userPreferencesProvider, eventTrackerProvider, profileManagerProvider, gsonProvider);

      this.followersViewModelProvider = FollowersViewModel_Factory.create(provideJijiApiProvider);

      this.webViewModelProvider = WebViewModel_Factory.create((javax.inject.Provider) eventTrackerProvider, domainsProvider);

      this.landingViewModelProvider = LandingViewModel_Factory.create(provideJijiApiProvider, advertsConverterProvider, (javax.inject.Provider) sessionViewsManagerProvider);

      this.landingDiscountViewModelProvider = LandingDiscountViewModel_Factory.create(provideJijiApiProvider, advertsConverterProvider, sessionViewsManagerProvider, contextUtilsProvider);

      this.similarViewModelProvider = SimilarViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, advertsConverterProvider, sessionViewsManagerProvider);

      this.savedViewModelProvider = SavedViewModel_Factory.create(apiProvider, categoriesProvider, regionsProvider, profileManagerProvider, provideJijiApiProvider);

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

      this.auctionGalleryViewModelProvider = AuctionGalleryViewModel_Factory.create(gsonProvider, (javax.inject.Provider) eventTrackerProvider);

      this.advertGalleryViewModelProvider = AdvertGalleryViewModel_Factory.create(gsonProvider, profileManagerProvider, (javax.inject.Provider) eventTrackerProvider, apiProvider);

      this.regionViewModelProvider = RegionViewModel_Factory.create(advertsConverterProvider, regionsProvider, provideJijiApiProvider, configProvider, gsonProvider);

      this.darkModeViewModelProvider = DarkModeViewModel_Factory.create(appPreferencesProvider);

      this.recentlyViewedViewModelProvider = RecentlyViewedViewModel_Factory.create(advertsConverterProvider, sessionViewsManagerProvider, appPreferencesProvider, listingCTRTrackerProvider);

      this.signUpViewModelProvider = SignUpViewModel_Factory.create(appPreferencesProvider, profileManagerProvider, configProvider, (javax.inject.Provider) deviceInfoPrefsProvider, provideJijiApiProvider);

      this.signInViewModelProvider = SignInViewModel_Factory.create((javax.inject.Provider) apiServiceProvider, provideJijiApiProvider, (javax.inject.Provider) eventTrackerProvider, (javax.inject.Provider) deviceInfoPrefsProvider, appPreferencesProvider, profileManagerProvider, configProvider, (javax.inject.Provider) jobsManagerProvider);

      this.freeEvaluationViewModelProvider = FreeEvaluationViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);

      this.auctionInfoViewModelProvider = AuctionInfoViewModel_Factory.create(provideJijiApiProvider);

      this.emailViewModelProvider = EmailViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, (javax.inject.Provider) eventTrackerProvider);

      this.emailChangeViewModelProvider = EmailChangeViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, configProvider);

      this.userBlockedViewModelProvider = UserBlockedViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);

      this.userDuplicateViewModelProvider = UserDuplicateViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);

      this.bulkPricesViewModelProvider = BulkPricesViewModel_Factory.create(gsonProvider);

      this.postAdImagesViewModelProvider = PostAdImagesViewModel_Factory.create(gsonProvider, eventTrackerProvider, fileHelperProvider, configProvider, provideJijiApiProvider);

      this.auctionsNotifyViewModelProvider = AuctionsNotifyViewModel_Factory.create(provideJijiApiProvider);

      this.bizLoanViewModelProvider = BizLoanViewModel_Factory.create(provideJijiApiProvider);

      this.rateAppViewModelProvider = RateAppViewModel_Factory.create(provideJijiApiProvider, rateAppManagerProvider);

      this.companySettingsViewModelProvider = CompanySettingsViewModel_Factory.create(apiProvider, provideJijiApiProvider, userPreferencesProvider, profileManagerProvider, CompanySettingsItemsFactory_Factory.create(), gsonProvider);

      this.userDeleteViewModelProvider = UserDeleteViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);

      // This is the last view model provider assigned before the map below is built. The map's
      // builder is sized for 89 entries, which equals the number of put calls. Adding a view model
      // therefore means three changes: assign its provider above this point, add its put entry,
      // and raise that count. For example, one more entry makes 90. FbVideoViewModel is the one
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
            .builder(89)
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
            .put(CompanySettingsViewModel.class, ((Provider) companySettingsViewModelProvider))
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

    @Override
    public void inject(JijiApp app) {
      injectJijiApp(app);
    }

    /**
     * Fills every injectable field of the application object and returns the same instance. Each
     * eager get() below runs in this order. If one of them throws, the fields set before it stay
     * set and the ones after it are left untouched.
     */
    private JijiApp injectJijiApp(JijiApp instance) {
      // The dispatching injector goes in first, before any service. It is the injector the app
      // hands to pages, and later steps do not depend on it.
      JijiApp_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      JijiApp_MembersInjector.injectLifecycleManager(instance, provideLifecycleManagerProvider.get());
      JijiApp_MembersInjector.injectLifecycleTracker(instance, lifecycleTrackerProvider.get());
      // DoubleCheck.lazy defers impressionsStorageProvider.get() until the app first calls get()
      // on the Lazy. The result is then cached inside that Lazy. Changing this to an eager get()
      // would build the storage during startup.
      JijiApp_MembersInjector.injectImpressionsStorage(instance, DoubleCheck.lazy((javax.inject.Provider) impressionsStorageProvider));
      JijiApp_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
      JijiApp_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
      JijiApp_MembersInjector.injectEventsManager(instance, eventTrackerProvider.get());
      // Both view trackers are wrapped lazily for the same reason as impressionsStorage: nothing
      // is built until first use. Each Lazy calls its provider at most once, even when several
      // threads call get() at the same time.
      JijiApp_MembersInjector.injectScreenViewsTracker(instance, DoubleCheck.lazy((javax.inject.Provider) screenViewsTrackerProvider));
      JijiApp_MembersInjector.injectViewsTracker(instance, DoubleCheck.lazy((javax.inject.Provider) sessionViewsManagerProvider));
      JijiApp_MembersInjector.injectConfigProvider(instance, configProvider.get());
      JijiApp_MembersInjector.injectDeviceIDProvider(instance, deviceInfoPrefsProvider.get());
      JijiApp_MembersInjector.injectCookieStore(instance, prefsCookieStoreProvider.get());
      JijiApp_MembersInjector.injectTimeProvider(instance, timeProvider.get());
      JijiApp_MembersInjector.injectGson(instance, provideGsonProvider.get());
      JijiApp_MembersInjector.injectApi(instance, apiProvider.get());
      // ApiCrm is lazy while Api and ApiService below are fetched eagerly. Only ApiCrm's
      // construction is postponed until first use.
      JijiApp_MembersInjector.injectApiCrm(instance, DoubleCheck.lazy(apiCrmProvider));
      JijiApp_MembersInjector.injectApiService(instance, apiServiceProvider.get());
      JijiApp_MembersInjector.injectScheduler(instance, jobsManagerProvider.get());
      // The regions, categories, premium badges and sponsored ads providers are all wrapped
      // lazily. The app receives a Lazy handle for each, not the object itself.
      JijiApp_MembersInjector.injectRegionsProvider(instance, DoubleCheck.lazy((javax.inject.Provider) regionsProvider));
      JijiApp_MembersInjector.injectCategoriesProvider(instance, DoubleCheck.lazy((javax.inject.Provider) categoriesProvider));
      JijiApp_MembersInjector.injectPremiumBadgesManager(instance, DoubleCheck.lazy(premiumBadgesProvider));
      JijiApp_MembersInjector.injectSponsoredAdsManager(instance, DoubleCheck.lazy(provideSponsoredAdsManagerProvider));
      JijiApp_MembersInjector.injectFavoritesCache(instance, favoritesCacheProvider.get());
      JijiApp_MembersInjector.injectProfileManager(instance, profileManagerProvider.get());
      JijiApp_MembersInjector.injectGsonProvider(instance, gsonProvider.get());
      // HintsPrefs is lazy, but AppPreferences and UserPreferences below are built now.
      JijiApp_MembersInjector.injectHintsPrefs(instance, DoubleCheck.lazy(hintsPrefsProvider));
      JijiApp_MembersInjector.injectAppPreferences(instance, appPreferencesProvider.get());
      JijiApp_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
      JijiApp_MembersInjector.injectAdjustEventsLogger(instance, provideAdjustLoggerProvider.get());
      JijiApp_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      // FirebaseConfigClient is built directly with new, not through a provider. Every call to
      // inject(JijiApp) hands out a separate client.
      JijiApp_MembersInjector.injectFirebaseConfigClient(instance, new FirebaseConfigClient());
      JijiApp_MembersInjector.injectChatWebsocketClient(instance, chatWebSocketClientProvider.get());
      JijiApp_MembersInjector.injectTruecallerClient(instance, truecallerClientProvider.get());
      JijiApp_MembersInjector.injectUserContentManager(instance, userContentManagerProvider.get());
      JijiApp_MembersInjector.injectDomains(instance, domainsProvider.get());
      return instance;
    }
    }
}

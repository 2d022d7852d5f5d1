package ng.jiji.app.di;
import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.internal.Provider;

import java.util.Map;
import ng.jiji.app.JijiActivity;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistFragment;
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage;
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage;
import ng.jiji.app.pages.auth.otp.AuthOtpPage;
import ng.jiji.app.pages.blocked_user.kyc_form.KycFormFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureIDPhotoFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycSelfieReviewFragment;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycFormSubmitFragment;
import ng.jiji.app.pages.fb.FbVideoActivity;
import ng.jiji.app.pages.fb.FbVideoFragment;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackFragment;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.pages.premium.paycash.PayCashPage;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage;
import ng.jiji.app.pages.profile.leads.LeadsPage;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage;
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivity;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivity;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsFragment;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationFragment;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.ui.adverts.AdvertsFragment;
import ng.jiji.app.ui.auction.AuctionFragment;
import ng.jiji.app.ui.auction.info.AuctionInfoFragment;
import ng.jiji.app.ui.auctions.AuctionsFragment;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyFragment;
import ng.jiji.app.ui.auth.SignInDialogFragment;
import ng.jiji.app.ui.auth.SignUpFragment;
import ng.jiji.app.ui.balance.BalanceFragment;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment;
import ng.jiji.app.ui.chat.ChatDialogFragment;
import ng.jiji.app.ui.chat.ChatFragment;
import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment;
import ng.jiji.app.ui.chats.ChatsFragment;
import ng.jiji.app.ui.faq.FaqFragment;
import ng.jiji.app.ui.filters.FiltersFragment;
import ng.jiji.app.ui.followers.FollowersFragment;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment;
import ng.jiji.app.ui.gallery.GalleryFragment;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryFragment;
import ng.jiji.app.ui.home.HomeFragment;
import ng.jiji.app.ui.home.sub_category.SubCategoriesFragment;
import ng.jiji.app.ui.info.sell_online.SellOnlineFragment;
import ng.jiji.app.ui.landing.LandingFragment;
import ng.jiji.app.ui.landing_discount.LandingDiscountFragment;
import ng.jiji.app.ui.loan.AdvertLoanFragment;
import ng.jiji.app.ui.my_ads.MyAdsFragment;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountFragment;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsFragment;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsFragment;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsFragment;
import ng.jiji.app.ui.payment.PaymentFragment;
import ng.jiji.app.ui.post_ad.PostAdFragment;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment;
import ng.jiji.app.ui.post_ad.photos.PostAdImagesFragment;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsFragment;
import ng.jiji.app.ui.pro_sales.ProSalesFragment;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdFragment;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsFragment;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidFragment;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetFragment;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesFragment;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsFragment;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsFragment;
import ng.jiji.app.ui.profile.biz_loan.BizLoanFragment;
import ng.jiji.app.ui.rate_app.RateAppDialogFragment;
import ng.jiji.app.ui.region.RegionFragment;
import ng.jiji.app.ui.saved.SavedFragment;
import ng.jiji.app.ui.search.SearchFragment;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedFragment;
import ng.jiji.app.ui.select.SingleSelectFragment;
import ng.jiji.app.ui.seller.SellerFragment;
import ng.jiji.app.ui.settings.SettingsFragment;
import ng.jiji.app.ui.settings.about.AboutFragment;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyFragment;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsFragment;
import ng.jiji.app.ui.settings.business_details.store.StoreFragment;
import ng.jiji.app.ui.settings.business_details.stores.StoresFragment;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment;
import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment;
import ng.jiji.app.ui.settings.email.EmailFragment;
import ng.jiji.app.ui.settings.email.change.EmailChangeFragment;
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsFragment;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddFragment;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.sms.PhoneChangeConfirmSmsFragment;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedFragment;
import ng.jiji.app.ui.settings.user.delete.UserDeleteFragment;
import ng.jiji.app.ui.settings.user.delete.check_password.CheckPasswordFragment;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateFragment;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsFragment;
import ng.jiji.app.ui.similar.SimilarFragment;
import ng.jiji.app.ui.web.WebFragment;
import ng.jiji.app.windows.image.ImagePreviewActivity;

/**
 * Entry point holding the Dagger implementation of AppComponent. The class is final, so the wiring
 * below cannot be changed by subclassing.
 */
public final class DaggerAppComponent {

    /**
     * A private static nested class: only code inside DaggerAppComponent can create it, and it
     * holds no reference to an outer instance. Every provider field below belongs to one component
     * instance, so separate instances do not share subcomponent factories.
     */
    private static final class AppComponentImpl implements AppComponent {

        /**
         * Each field holds the factory for one screen's injector subcomponent and is the value
         * side of exactly one entry in the injector map below. The module class name need not
         * match the screen type: here ProfileBasePage supplies the injector for BasePage, and the
         * map key is taken from the screen class, not from this name.
         */
        private Provider<PagesModule_ProfileBasePage.BasePageSubcomponent.Factory> basePageSubcomponentFactoryProvider;

        /**
         * Backs the AdvertLeadsPage entry. AdvertsFragment, on the next field, is a separate key
         * with its own factory.
         */
        private Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Factory> advertLeadsPageSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Factory> advertsFragmentSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Factory> auctionsFragmentSubcomponentFactoryProvider;

        /**
         * The module name says SuggestFormDialog, but the key it serves is
         * ChatSuggestFieldsBottomDialogFragment. Search by the screen class when tracing this
         * entry.
         */
        private Provider<PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Factory> chatSuggestFieldsBottomDialogFragmentSubcomponentFactoryProvider;

        /**
         * The module name says SignOtp, but the screen it injects is AuthOtpPage.
         */
        private Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Factory> authOtpPageSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Factory> chatFragmentSubcomponentFactoryProvider;

        /**
         * ChatDialogFragment and ChatFragment, on the previous field, are distinct map keys. Each
         * needs its own factory even though both are chat screens.
         */
        private Provider<PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Factory> chatDialogFragmentSubcomponentFactoryProvider;

        /**
         * The module name says ChatsPage, but the key is ChatsFragment. A class named ChatsPage
         * would get no injector from this entry.
         */
        private Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Factory> chatsFragmentSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Factory> advertLoanFragmentSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Factory> advertFragmentSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Factory> auctionFragmentSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Factory> businessCompanyFragmentSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Factory> adultConfirmationFragmentSubcomponentFactoryProvider;

        /**
         * Serves AuctionGalleryFragment. GalleryFragment and AdvertGalleryFragment are separate
         * keys with their own factories.
         */
        private Provider<PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Factory> auctionGalleryFragmentSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Factory> advertGalleryFragmentSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Factory> darkModeFragmentSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Factory> aboutFragmentSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Factory> checkConnectionFragmentSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Factory> auctionInfoFragmentSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Factory> auctionsNotifyFragmentSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Factory> balanceFragmentSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Factory> auctionVerifyDocsPageSubcomponentFactoryProvider;

        /**
         * The module name says AuctionAgreementPage, but the screen injected is
         * AuctionSignAgreementPage.
         */
        private Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Factory> auctionSignAgreementPageSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Factory> auctionSubmitDocPageSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Factory> bulkPricesFragmentSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Factory> bizLoanFragmentSubcomponentFactoryProvider;

        private Provider<PagesModule_ProvideCheckPasswordFragment.CheckPasswordFragmentSubcomponent.Factory> checkPasswordFragmentSubcomponentFactoryProvider;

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
    }
}

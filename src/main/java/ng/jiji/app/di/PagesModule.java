/*
 * Registers every injectable screen and dialog with dagger-android. Through
 * @ContributesAndroidInjector, each abstract method declares a subcomponent for its return type
 * and binds that subcomponent's injector factory into a map keyed by the returned class. When a
 * screen is injected through the dispatching injector, its exact runtime class is looked up in
 * that map, a fresh subcomponent is built for that instance, and the subcomponent fills its
 * fields. Modules named in an annotation are installed only in that one screen's subcomponent, on
 * top of what the parent component already offers. The methods are never called and need no
 * bodies; only the return type and the annotation matter.
 */
package ng.jiji.app.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.di.module.ChatsPageModule;
import ng.jiji.app.pages.auction.booking.di.InspectionBookingModule;
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistFragment;
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage;
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage;
import ng.jiji.app.pages.auction_docs.di.AuctionVerifyDocsModule;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage;
import ng.jiji.app.pages.auth.otp.AuthOtpModule;
import ng.jiji.app.pages.auth.otp.AuthOtpPage;
import ng.jiji.app.pages.blocked_user.kyc_form.KycFormFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureIDPhotoFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycSelfieReviewFragment;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycFormSubmitFragment;
import ng.jiji.app.pages.fb.FbVideoFragment;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackFragment;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage;
import ng.jiji.app.pages.opinions.feedback_appeal.di.FeedbackAppealModule;
import ng.jiji.app.pages.premium.paycash.PayCashModule;
import ng.jiji.app.pages.premium.paycash.PayCashPage;
import ng.jiji.app.pages.premium.webpayment.WebPaymentModule;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage;
import ng.jiji.app.pages.profile.leads.LeadsPage;
import ng.jiji.app.pages.profile.leads.LeadsPageModule;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage;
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

/**
 * Dagger only reads this class while building the graph; no instance of it exists. Each return
 * type must be unique across this module and any other module that feeds the same injector map.
 * Otherwise the map gets two entries under one key, and Dagger reports a duplicate map key when
 * building the graph.
 */
@Module
public abstract class PagesModule {

    /**
     * WebPaymentModule is visible only inside WebPaymentPage's subcomponent, so its bindings
     * cannot be injected into any other screen listed here. Removing it from this list leaves any
     * WebPaymentPage dependency it supplies unsatisfied, which Dagger reports when building the
     * graph.
     */
    @ContributesAndroidInjector(modules = {WebPaymentModule.class})
    abstract WebPaymentPage provideWebPaymentPage();

    @ContributesAndroidInjector(modules = {PayCashModule.class})
    abstract PayCashPage providePayCashPage();

    /**
     * ChatsFragment gets ChatsPageModule, while ChatFragment and ChatDialogFragment further down
     * get no modules. Anything those two need must therefore come from the parent component, not
     * from ChatsPageModule.
     */
    @ContributesAndroidInjector(modules = {ChatsPageModule.class})
    abstract ChatsFragment provideChatsPage();

    /**
     * Empty parentheses mean no extra modules: this subcomponent, like most below, resolves every
     * dependency from the parent component that installs PagesModule.
     */
    @ContributesAndroidInjector()
    abstract RechargeBalanceFragment provideRechargeBalancePage();

    @ContributesAndroidInjector()
    abstract DiscountTipsFragment provideDiscountTipsFragment();

    @ContributesAndroidInjector()
    abstract FreeEvaluationFragment providePriceEvaluationFragment();

    @ContributesAndroidInjector()
    abstract ProSalesFragment provideProSalesPage();

    /**
     * The map key is the returned class, not the method name. Here provideProSalesTipPage
     * registers ProSalesTipsFragment and provideProSalesTipsPage registers ProSalesGuidesFragment,
     * so find a screen's entry by its return type.
     */
    @ContributesAndroidInjector()
    abstract ProSalesTipsFragment provideProSalesTipPage();

    @ContributesAndroidInjector()
    abstract ProSalesGuidesFragment provideProSalesTipsPage();

    @ContributesAndroidInjector()
    abstract ProSalesStepsFragment provideProSalesStepsPage();

    @ContributesAndroidInjector()
    abstract ProSalesAdsFragment provideProSalesAdsPage();

    @ContributesAndroidInjector()
    abstract ProSalesDailyBudgetFragment provideProSalesDailyBudgetPage();

    @ContributesAndroidInjector()
    abstract ProSalesBidFragment provideProSalesBidPage();

    @ContributesAndroidInjector()
    abstract ProSalesAdFragment provideProSalesAdPage();

    @ContributesAndroidInjector()
    abstract DiscountStepsFragment provideDiscountStepsFragment();

    @ContributesAndroidInjector()
    abstract DiscountAdsFragment provideDiscountMyAdsFragment();

    @ContributesAndroidInjector()
    abstract DiscountFragment provideDiscountFragment();

    /**
     * FeedbackAppealModule is installed for this one page only; no other entry lists it.
     */
    @ContributesAndroidInjector(modules = {FeedbackAppealModule.class})
    abstract FeedbackAppealPage provideAppealPage();

    @ContributesAndroidInjector()
    abstract SelectDeliveryOptionsFragment provideSelectDeliveryFragment();

    @ContributesAndroidInjector()
    abstract BalanceFragment provideBalanceFragment();

    @ContributesAndroidInjector()
    abstract FaqFragment provideFaqFragment();

    /**
     * GalleryFragment, AuctionGalleryFragment and AdvertGalleryFragment each need their own entry
     * even if one extends another. The lookup matches the exact runtime class and never falls back
     * to a superclass key.
     */
    @ContributesAndroidInjector()
    abstract GalleryFragment provideGalleryFragment();

    @ContributesAndroidInjector()
    abstract AuctionGalleryFragment provideAuctionGallery();

    @ContributesAndroidInjector()
    abstract AdvertGalleryFragment provideAdvertGalleryFragment();

    @ContributesAndroidInjector()
    abstract BulkPricesFragment provideBulkPriceFragment();

    @ContributesAndroidInjector()
    abstract FbVideoFragment provideFbVideoFragment();

    /**
     * WebFragment installs no module, unlike WebPaymentPage at the top, so bindings from
     * WebPaymentModule are not available to it.
     */
    @ContributesAndroidInjector()
    abstract WebFragment provideWebFragment();

    @ContributesAndroidInjector()
    abstract SingleSelectFragment provideSingleSelectFragment();

    /**
     * PostAdFragment and PostAdImagesFragment get separate subcomponents, so this module gives
     * them no shared object. Any state they share has to come from the parent component.
     */
    @ContributesAndroidInjector()
    abstract PostAdFragment providePostAdFragment();

    @ContributesAndroidInjector()
    abstract PostAdImagesFragment providePostAdPhotosFragment();

    @ContributesAndroidInjector()
    abstract HomeFragment provideHomeFragment();

    @ContributesAndroidInjector()
    abstract SubCategoriesFragment provideSubCategoriesFragment();

    @ContributesAndroidInjector()
    abstract AdultConfirmationFragment provideAdultConfirmationFragment();

    @ContributesAndroidInjector()
    abstract FiltersFragment provideFiltersFragment();

    @ContributesAndroidInjector()
    abstract RegionFragment provideRegionFragment();

    @ContributesAndroidInjector()
    abstract SimilarFragment provideSimilarFragment();

    @ContributesAndroidInjector()
    abstract AdvertFragment provideAdvertFragment();

    /**
     * AdvertLeadsPage, LeadsPage and LeadsHandlingPage all install LeadsPageModule, but each in
     * its own subcomponent. A new subcomponent is created for every injected instance, so objects
     * that module supplies to one page are not handed to another.
     */
    @ContributesAndroidInjector(modules = {LeadsPageModule.class})
    abstract AdvertLeadsPage provideAdvertLeadsPage();

    @ContributesAndroidInjector()
    abstract AdvertLoanFragment provideAdvertLoanFragment();

    @ContributesAndroidInjector()
    abstract PaymentFragment providePaymentFragment();

    @ContributesAndroidInjector()
    abstract SellerFragment provideSellerFragment();

    @ContributesAndroidInjector()
    abstract FollowersFragment provideFollowersFragment();

    @ContributesAndroidInjector()
    abstract EmailFragment provideEmailFragment();

    @ContributesAndroidInjector()
    abstract EmailChangeFragment provideEmailChangeFragment();

    /**
     * The method name starts with profile rather than provide; lookup ignores method names, so
     * this entry works the same as the others.
     */
    @ContributesAndroidInjector()
    abstract PersonalDetailsFragment profilePersonalDetailsFragment();

    @ContributesAndroidInjector()
    abstract PhoneNumbersFragment providePhoneNumbersFragment();

    @ContributesAndroidInjector()
    abstract PhoneChangeFragment providePhoneChangeFragment();

    @ContributesAndroidInjector()
    abstract PhoneChangeConfirmCallFragment providePhoneChangeConfirmCallFragment();

    @ContributesAndroidInjector()
    abstract PhoneChangeConfirmSmsFragment providePhoneChangeConfirmSmsFragment();

    @ContributesAndroidInjector()
    abstract PhoneAddFragment providePhoneAddFragment();

    @ContributesAndroidInjector()
    abstract PhoneAddConfirmSmsFragment providePhoneAddConfirmSmsFragment();

    /**
     * Dialog fragments such as SignInDialogFragment go into the same class-keyed map as full
     * screens; the map makes no distinction between them.
     */
    @ContributesAndroidInjector()
    abstract SignInDialogFragment provideSignInDialogFragment();

    @ContributesAndroidInjector()
    abstract SignUpFragment provideSignUpFragment();

    @ContributesAndroidInjector()
    abstract SettingsFragment provideUserSettingsListFragment();

    @ContributesAndroidInjector()
    abstract SearchFragment provideSearchFragment();

    @ContributesAndroidInjector()
    abstract CheckPasswordFragment provideCheckPasswordFragment();

    @ContributesAndroidInjector()
    abstract UserDeleteFragment provideDeleteAccountFragment();

    @ContributesAndroidInjector()
    abstract UserDuplicateFragment provideUserDuplicateFragment();

    @ContributesAndroidInjector()
    abstract FeedbackSettingsFragment provideFeedbackSettingsFragment();

    /**
     * PhoneConfirmFragment and the phone change and add screens above each have their own entry. A
     * new step in that flow needs one more method here, with the new class as its return type.
     */
    @ContributesAndroidInjector()
    abstract PhoneConfirmFragment providePhoneConfirmFragment();

    @ContributesAndroidInjector()
    abstract PhoneChangeVariantsFragment providePhoneChangeVariantsFragment();

    @ContributesAndroidInjector()
    abstract WhatsAppSettingsFragment provideWhatsAppSettingsFragment();

    @ContributesAndroidInjector()
    abstract StoreFragment provideSettingsStoreFragment();

    @ContributesAndroidInjector()
    abstract StoresFragment provideSettingsStoresFragment();

    @ContributesAndroidInjector()
    abstract DeliveryOptionFragment provideDeliveryOptionFragment();

    @ContributesAndroidInjector()
    abstract DeliveryOptionsFragment provideDeliveryFragment();

    @ContributesAndroidInjector()
    abstract CheckConnectionFragment provideCheckConnectionFragment();

    @ContributesAndroidInjector()
    abstract LeaveFeedbackFragment provideLeaveFeedbackFragment();

    @ContributesAndroidInjector()
    abstract AboutFragment provideAboutFragment();

    @ContributesAndroidInjector()
    abstract ChatSuggestFieldsBottomDialogFragment provideSuggestFormDialogFragment();

    @ContributesAndroidInjector()
    abstract MyAdsFragment provideMyAdvertsFragment();

    @ContributesAndroidInjector()
    abstract AdvertsFragment provideAdvertsFragment();

    /**
     * ChatFragment and ChatDialogFragment are separate keys, so injecting one never uses the
     * other's factory or subcomponent.
     */
    @ContributesAndroidInjector()
    abstract ChatFragment provideChatFragment();

    @ContributesAndroidInjector()
    abstract ChatDialogFragment provideChatDialogFragment();

    @ContributesAndroidInjector()
    abstract BusinessCompanyFragment provideBusinessCompanyFragment();

    @ContributesAndroidInjector()
    abstract SellOnlineFragment provideSellOnlineFragment();

    @ContributesAndroidInjector()
    abstract DarkModeFragment provideDarkModeFragment();

    @ContributesAndroidInjector()
    abstract LandingFragment provideLandingFragment();

    @ContributesAndroidInjector()
    abstract LandingDiscountFragment provideLandingDiscountFragment();

    /**
     * Registers BasePage itself. Because the dispatching lookup uses the instance's exact class,
     * this entry serves only an instance whose runtime class is BasePage. It does not cover any
     * subclass, which still needs its own method here.
     */
    @ContributesAndroidInjector()
    abstract BasePage profileBasePage();

    @ContributesAndroidInjector()
    abstract SavedFragment provideSavedFragment();

    @ContributesAndroidInjector()
    abstract UserBlockedFragment provideBlockedUserFragment();

    @ContributesAndroidInjector()
    abstract BizLoanFragment provideBizLoanFragment();

    /**
     * LeadsPageModule is written here without braces and with them at AdvertLeadsPage; a single
     * class in an annotation array means the same either way.
     */
    @ContributesAndroidInjector(modules = LeadsPageModule.class)
    abstract LeadsPage provideLeadsPage();

    @ContributesAndroidInjector(modules = LeadsPageModule.class)
    abstract LeadsHandlingPage provideLeadsHandlingPage();

    @ContributesAndroidInjector()
    abstract AuctionsFragment provideAuctionsFragment();

    @ContributesAndroidInjector()
    abstract AuctionFragment provideAuctionFragment();

    /**
     * The auction screens from AuctionsFragment through AuctionInfoFragment install no extra
     * modules; only the inspection and document screens that follow add their own.
     */
    @ContributesAndroidInjector()
    abstract AuctionsNotifyFragment provideAuctionsNotifyFragment();

    @ContributesAndroidInjector()
    abstract AuctionInfoFragment provideAuctionInfoFragment();

    /**
     * Each of the four inspection screens gets InspectionBookingModule through its own
     * subcomponent, so none of them is handed another screen's instances from that module.
     */
    @ContributesAndroidInjector(modules = InspectionBookingModule.class)
    abstract InspectionsPage provideInspectionsPage();

    @ContributesAndroidInjector(modules = InspectionBookingModule.class)
    abstract InspectionChecklistFragment provideInspectionChecklistPage();

    @ContributesAndroidInjector(modules = InspectionBookingModule.class)
    abstract InspectionBookingPage provideInspectionBookingPage();

    @ContributesAndroidInjector(modules = InspectionBookingModule.class)
    abstract InspectionBookingSummaryPage provideInspectionBookingSummaryPage();

    /**
     * The three auction document screens likewise each install AuctionVerifyDocsModule in a
     * separate subcomponent.
     */
    @ContributesAndroidInjector(modules = AuctionVerifyDocsModule.class)
    abstract AuctionVerifyDocsPage provideAuctionVerifyDocsPage();

    @ContributesAndroidInjector(modules = AuctionVerifyDocsModule.class)
    abstract AuctionSubmitDocPage provideAuctionSubmitDocPage();

    @ContributesAndroidInjector(modules = AuctionVerifyDocsModule.class)
    abstract AuctionSignAgreementPage provideAuctionAgreementPage();

    /**
     * The four KYC screens list no modules, so unlike the auction screens above, they depend only
     * on bindings already in the parent component.
     */
    @ContributesAndroidInjector()
    abstract KycFormSubmitFragment provideKycFormSubmitPage();

    @ContributesAndroidInjector()
    abstract KycFormFragment provideKycFormPage();

    @ContributesAndroidInjector()
    abstract KycCaptureIDPhotoFragment provideKycCaptureIDPhotoPage();

    @ContributesAndroidInjector()
    abstract KycSelfieReviewFragment provideKycSelfieReviewPage();

    @ContributesAndroidInjector()
    abstract RecentlyViewedFragment provideRecentlyViewedFragment();

    /**
     * Without this entry, injecting RateAppDialogFragment through the dispatching injector would
     * fail at runtime, because no factory would be bound for its class.
     */
    @ContributesAndroidInjector()
    abstract RateAppDialogFragment provideRateAppDialogFragment();

    /**
     * AuthOtpModule applies only to AuthOtpPage. The other sign-in screens, SignInDialogFragment
     * and SignUpFragment, install nothing, so they cannot see its bindings.
     */
    @ContributesAndroidInjector(modules = { AuthOtpModule.class })
    abstract AuthOtpPage provideSignOtpPage();
}

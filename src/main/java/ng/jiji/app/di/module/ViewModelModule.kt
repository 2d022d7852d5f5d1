/*
 * Gathers the screens' view models into one Dagger map keyed by class. ViewModelKey is a map key
 * whose KClass value becomes a java Class key; it may only mark functions, here the binding
 * methods. Each @Binds @IntoMap method adds one entry whose value comes from the parameter type's
 * own binding, so both a Map of ViewModel and a Map of Provider of ViewModel under Class keys
 * exist in the graph. A class used twice as a key fails the build; a class never bound is simply
 * absent. Entries run in ascending class-name order.
 */
package ng.jiji.app.di.module

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import kotlin.reflect.KClass
import ng.jiji.app.pages.auction.checklist.InspectionChecklistViewModel
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel
import ng.jiji.app.pages.fb.FbVideoViewModel
import ng.jiji.app.pages.opinions.create.LeaveFeedbackViewModel
import ng.jiji.app.pages.opinions.reply.ReplyDialogViewModel
import ng.jiji.app.pages.search_filters.range.RangeFilterViewModel
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsViewModel
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationViewModel
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.auction.AuctionViewModel
import ng.jiji.app.ui.auction.info.AuctionInfoViewModel
import ng.jiji.app.ui.auctions.AuctionsViewModel
import ng.jiji.app.ui.auth.SignInViewModel
import ng.jiji.app.ui.auth.SignUpViewModel
import ng.jiji.app.ui.balance.BalanceViewModel
import ng.jiji.app.ui.balance_recharge.RechargeBalanceViewModel
import ng.jiji.app.ui.chat.ChatViewModel
import ng.jiji.app.ui.chats.ChatsViewModel
import ng.jiji.app.ui.faq.FaqViewModel
import ng.jiji.app.ui.filters.FiltersViewModel
import ng.jiji.app.ui.followers.FollowersViewModel
import ng.jiji.app.ui.free_evaluation.FreeEvaluationViewModel
import ng.jiji.app.ui.gallery.GalleryViewModel
import ng.jiji.app.ui.gallery.advert.AdvertGalleryViewModel
import ng.jiji.app.ui.gallery.auction.AuctionGalleryViewModel
import ng.jiji.app.ui.home.HomeViewModel
import ng.jiji.app.ui.home.sub_category.SubCategoriesViewModel
import ng.jiji.app.ui.info.sell_online.SellOnlineViewModel
import ng.jiji.app.ui.landing.LandingViewModel
import ng.jiji.app.ui.landing_discount.LandingDiscountViewModel
import ng.jiji.app.ui.loan.AdvertLoanViewModel
import ng.jiji.app.ui.my_ads.MyAdsViewModel
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsViewModel
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsViewModel
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsViewModel
import ng.jiji.app.ui.payment.PaymentViewModel
import ng.jiji.app.ui.post_ad.PostAdViewModel
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsViewModel
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorViewModel
import ng.jiji.app.ui.pro_sales.ProSalesViewModel
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdvertViewModel
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidViewModel
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetViewModel
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesViewModel
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsViewModel
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.search.SearchViewModel
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedViewModel
import ng.jiji.app.ui.select.SingleSelectViewModel
import ng.jiji.app.ui.seller.SellerViewModel
import ng.jiji.app.ui.settings.SettingsViewModel
import ng.jiji.app.ui.settings.about.AboutViewModel
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsViewModel
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel
import ng.jiji.app.ui.settings.business_details.stores.StoresViewModel
import ng.jiji.app.ui.settings.check_connection.CheckConnectionViewModel
import ng.jiji.app.ui.settings.dark_mode.DarkModeViewModel
import ng.jiji.app.ui.settings.email.EmailViewModel
import ng.jiji.app.ui.settings.email.change.EmailChangeViewModel
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsViewModel
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddViewModel
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeViewModel
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsViewModel
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.sms.PhoneChangeConfirmSmsViewModel
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmViewModel
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateViewModel
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsViewModel
import ng.jiji.app.ui.similar.SimilarViewModel
import ng.jiji.app.ui.web.WebViewModel
import ng.jiji.app.windows.image.ImagePreviewViewModel

/**
 * The key of a view model's provider in the map the shared ViewModelFactory creates from.
 */
@MapKey
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewModelKey(val value: KClass<out ViewModel>)

/**
 * Registers each screen's view model (made by its @Inject constructor) under its class.
 */
@Module
abstract class ViewModelModule {

    /**
     * AboutViewModel, from ui.settings.about, becomes the value under its own class key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AboutViewModel::class)
    abstract fun bindAboutViewModel(viewModel: AboutViewModel): ViewModel

    /**
     * Key and parameter must name one class; Dagger does not check they match, and a mismatch
     * would hand out the wrong model.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AdultConfirmationViewModel::class)
    abstract fun bindAdultConfirmationViewModel(viewModel: AdultConfirmationViewModel): ViewModel

    /**
     * AdvertGalleryViewModel comes from ui.gallery.advert, a subpackage of the GalleryFragment
     * package.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AdvertGalleryViewModel::class)
    abstract fun bindAdvertGalleryViewModel(viewModel: AdvertGalleryViewModel): ViewModel

    /**
     * AdvertLoanViewModel, from ui.loan.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AdvertLoanViewModel::class)
    abstract fun bindAdvertLoanViewModel(viewModel: AdvertLoanViewModel): ViewModel

    /**
     * AdvertViewModel, from ui.advert; distinct from AdvertsViewModel despite the one-letter
     * difference.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AdvertViewModel::class)
    abstract fun bindAdvertViewModel(viewModel: AdvertViewModel): ViewModel

    /**
     * AdvertsViewModel, from ui.adverts, under its own key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AdvertsViewModel::class)
    abstract fun bindAdvertsViewModel(viewModel: AdvertsViewModel): ViewModel

    /**
     * AuctionGalleryViewModel, from ui.gallery.auction, beside the advert gallery model.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AuctionGalleryViewModel::class)
    abstract fun bindAuctionGalleryViewModel(viewModel: AuctionGalleryViewModel): ViewModel

    /**
     * AuctionInfoViewModel, from ui.auction.info.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AuctionInfoViewModel::class)
    abstract fun bindAuctionInfoViewModel(viewModel: AuctionInfoViewModel): ViewModel

    /**
     * AuctionViewModel, from ui.auction.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AuctionViewModel::class)
    abstract fun bindAuctionViewModel(viewModel: AuctionViewModel): ViewModel

    /**
     * AuctionsViewModel, from ui.auctions; separate key from AuctionViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AuctionsViewModel::class)
    abstract fun bindAuctionsViewModel(viewModel: AuctionsViewModel): ViewModel

    /**
     * BalanceViewModel, from ui.balance.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BalanceViewModel::class)
    abstract fun bindBalanceViewModel(viewModel: BalanceViewModel): ViewModel

    /**
     * BulkPricesViewModel, from ui.post_ad.bulk_price.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BulkPricesViewModel::class)
    abstract fun bindBulkPricesViewModel(viewModel: BulkPricesViewModel): ViewModel

    /**
     * BusinessCompanyViewModel, from ui.settings.business_details.company.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BusinessCompanyViewModel::class)
    abstract fun bindBusinessCompanyViewModel(viewModel: BusinessCompanyViewModel): ViewModel

    /**
     * ChatViewModel, from ui.chat, the package of ChatSuggestFieldsBottomDialogFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ChatViewModel::class)
    abstract fun bindChatViewModel(viewModel: ChatViewModel): ViewModel

    /**
     * ChatsViewModel, from ui.chats.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ChatsViewModel::class)
    abstract fun bindChatsViewModel(viewModel: ChatsViewModel): ViewModel

    /**
     * CheckConnectionViewModel, from ui.settings.check_connection.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CheckConnectionViewModel::class)
    abstract fun bindCheckConnectionViewModel(viewModel: CheckConnectionViewModel): ViewModel

    /**
     * DarkModeViewModel, from ui.settings.dark_mode.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DarkModeViewModel::class)
    abstract fun bindDarkModeViewModel(viewModel: DarkModeViewModel): ViewModel

    /**
     * DeliveryOptionViewModel, from ui.settings.business_details.delivery_option.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DeliveryOptionViewModel::class)
    abstract fun bindDeliveryOptionViewModel(viewModel: DeliveryOptionViewModel): ViewModel

    /**
     * DeliveryOptionsViewModel, from the neighbouring delivery_options package; a separate key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DeliveryOptionsViewModel::class)
    abstract fun bindDeliveryOptionsViewModel(viewModel: DeliveryOptionsViewModel): ViewModel

    /**
     * DiscountAdsViewModel, from ui.my_ads.discount.ads.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DiscountAdsViewModel::class)
    abstract fun bindDiscountAdsViewModel(viewModel: DiscountAdsViewModel): ViewModel

    /**
     * DiscountStepsViewModel, from ui.my_ads.discount.steps.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DiscountStepsViewModel::class)
    abstract fun bindDiscountStepsViewModel(viewModel: DiscountStepsViewModel): ViewModel

    /**
     * DiscountTipsViewModel, from ui.my_ads.discount.tips.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DiscountTipsViewModel::class)
    abstract fun bindDiscountTipsViewModel(viewModel: DiscountTipsViewModel): ViewModel

    /**
     * DiscountViewModel, from ui.my_ads.discount.ad, the singular ad package.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DiscountViewModel::class)
    abstract fun bindDiscountViewModel(viewModel: DiscountViewModel): ViewModel

    /**
     * EmailChangeViewModel, from ui.settings.email.change, the package of EmailChangeFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(EmailChangeViewModel::class)
    abstract fun bindEmailChangeViewModel(viewModel: EmailChangeViewModel): ViewModel

    /**
     * EmailViewModel, from ui.settings.email, the package of EmailFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(EmailViewModel::class)
    abstract fun bindEmailViewModel(viewModel: EmailViewModel): ViewModel

    /**
     * FaqViewModel, from ui.faq, the package of FaqFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FaqViewModel::class)
    abstract fun bindFaqViewModel(viewModel: FaqViewModel): ViewModel

    /**
     * FbVideoViewModel, from pages.fb rather than ui, beside FbVideoFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FbVideoViewModel::class)
    abstract fun bindFbVideoViewModel(viewModel: FbVideoViewModel): ViewModel

    /**
     * FeedbackSettingsViewModel, from pages.settings.feedback, beside FeedbackSettingsFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FeedbackSettingsViewModel::class)
    abstract fun bindFeedbackSettingsViewModel(viewModel: FeedbackSettingsViewModel): ViewModel

    /**
     * FiltersViewModel, from ui.filters, the package of FiltersFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FiltersViewModel::class)
    abstract fun bindFiltersViewModel(viewModel: FiltersViewModel): ViewModel

    /**
     * FollowersViewModel, from ui.followers, beside FollowersFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FollowersViewModel::class)
    abstract fun bindFollowersViewModel(viewModel: FollowersViewModel): ViewModel

    /**
     * FreeEvaluationViewModel, from ui.free_evaluation.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FreeEvaluationViewModel::class)
    abstract fun bindFreeEvaluationViewModel(viewModel: FreeEvaluationViewModel): ViewModel

    /**
     * GalleryViewModel, from ui.gallery, the package of GalleryFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(GalleryViewModel::class)
    abstract fun bindGalleryViewModel(viewModel: GalleryViewModel): ViewModel

    /**
     * GroupFieldEditorViewModel, from ui.post_ad_group.
     */
    @Binds
    @IntoMap
    @ViewModelKey(GroupFieldEditorViewModel::class)
    abstract fun bindGroupFieldEditorViewModel(viewModel: GroupFieldEditorViewModel): ViewModel

    /**
     * HomeViewModel, from ui.home, the package of HomeFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    abstract fun bindHomeViewModel(viewModel: HomeViewModel): ViewModel

    /**
     * ImagePreviewViewModel, the only entry taken from the windows.image package.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ImagePreviewViewModel::class)
    abstract fun bindImagePreviewViewModel(viewModel: ImagePreviewViewModel): ViewModel

    /**
     * InspectionChecklistViewModel, from pages.auction.checklist, apart from the booking page's
     * own module.
     */
    @Binds
    @IntoMap
    @ViewModelKey(InspectionChecklistViewModel::class)
    abstract fun bindInspectionChecklistViewModel(viewModel: InspectionChecklistViewModel): ViewModel

    /**
     * KycViewModel, from pages.blocked_user.kyc_form.
     */
    @Binds
    @IntoMap
    @ViewModelKey(KycViewModel::class)
    abstract fun bindKycViewModel(viewModel: KycViewModel): ViewModel

    /**
     * LandingDiscountViewModel, from ui.landing_discount.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LandingDiscountViewModel::class)
    abstract fun bindLandingDiscountViewModel(viewModel: LandingDiscountViewModel): ViewModel

    /**
     * LandingViewModel, from ui.landing.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LandingViewModel::class)
    abstract fun bindLandingViewModel(viewModel: LandingViewModel): ViewModel

    /**
     * LeaveFeedbackViewModel, from pages.opinions.create.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LeaveFeedbackViewModel::class)
    abstract fun bindLeaveFeedbackViewModel(viewModel: LeaveFeedbackViewModel): ViewModel

    /**
     * MyAdsViewModel, from ui.my_ads, parent package of the four discount models.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MyAdsViewModel::class)
    abstract fun bindMyAdsViewModel(viewModel: MyAdsViewModel): ViewModel

    /**
     * PaymentViewModel, from ui.payment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PaymentViewModel::class)
    abstract fun bindPaymentViewModel(viewModel: PaymentViewModel): ViewModel

    /**
     * PersonalDetailsViewModel, from ui.settings.personal_details.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PersonalDetailsViewModel::class)
    abstract fun bindPersonalDetailsViewModel(viewModel: PersonalDetailsViewModel): ViewModel

    /**
     * PhoneAddConfirmSmsViewModel, from phone_numbers.add.confirm.sms.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PhoneAddConfirmSmsViewModel::class)
    abstract fun bindPhoneAddConfirmSmsViewModel(viewModel: PhoneAddConfirmSmsViewModel): ViewModel

    /**
     * PhoneAddViewModel, from ui.settings.phone_numbers.add.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PhoneAddViewModel::class)
    abstract fun bindPhoneAddViewModel(viewModel: PhoneAddViewModel): ViewModel

    /**
     * PhoneChangeConfirmCallViewModel, from phone_numbers.change.variants.confirm.call.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PhoneChangeConfirmCallViewModel::class)
    abstract fun bindPhoneChangeConfirmCallViewModel(viewModel: PhoneChangeConfirmCallViewModel): ViewModel

    /**
     * PhoneChangeConfirmSmsViewModel, from phone_numbers.change.variants.confirm.sms.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PhoneChangeConfirmSmsViewModel::class)
    abstract fun bindPhoneChangeConfirmSmsViewModel(viewModel: PhoneChangeConfirmSmsViewModel): ViewModel

    /**
     * PhoneChangeVariantsViewModel, from phone_numbers.change.variants.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PhoneChangeVariantsViewModel::class)
    abstract fun bindPhoneChangeVariantsViewModel(viewModel: PhoneChangeVariantsViewModel): ViewModel

    /**
     * PhoneChangeViewModel, from ui.settings.phone_numbers.change.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PhoneChangeViewModel::class)
    abstract fun bindPhoneChangeViewModel(viewModel: PhoneChangeViewModel): ViewModel

    /**
     * PhoneConfirmViewModel, from ui.settings.phone_numbers.confirm.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PhoneConfirmViewModel::class)
    abstract fun bindPhoneConfirmViewModel(viewModel: PhoneConfirmViewModel): ViewModel

    /**
     * PhoneNumbersViewModel, from ui.settings.phone_numbers, root package of the seven phone
     * entries above.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PhoneNumbersViewModel::class)
    abstract fun bindPhoneNumbersViewModel(viewModel: PhoneNumbersViewModel): ViewModel

    /**
     * PostAdViewModel, from ui.post_ad.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PostAdViewModel::class)
    abstract fun bindPostAdViewModel(viewModel: PostAdViewModel): ViewModel

    /**
     * ProSalesAdsViewModel, from ui.pro_sales.ads.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProSalesAdsViewModel::class)
    abstract fun bindProSalesAdsViewModel(viewModel: ProSalesAdsViewModel): ViewModel

    /**
     * ProSalesAdvertViewModel, from ui.pro_sales.ad.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProSalesAdvertViewModel::class)
    abstract fun bindProSalesAdvertViewModel(viewModel: ProSalesAdvertViewModel): ViewModel

    /**
     * ProSalesBidViewModel, from ui.pro_sales.bid.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProSalesBidViewModel::class)
    abstract fun bindProSalesBidViewModel(viewModel: ProSalesBidViewModel): ViewModel

    /**
     * ProSalesDailyBudgetViewModel, from ui.pro_sales.daily_budget.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProSalesDailyBudgetViewModel::class)
    abstract fun bindProSalesDailyBudgetViewModel(viewModel: ProSalesDailyBudgetViewModel): ViewModel

    /**
     * ProSalesGuidesViewModel, from ui.pro_sales.guides.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProSalesGuidesViewModel::class)
    abstract fun bindProSalesGuidesViewModel(viewModel: ProSalesGuidesViewModel): ViewModel

    /**
     * ProSalesStepsViewModel, from ui.pro_sales.steps.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProSalesStepsViewModel::class)
    abstract fun bindProSalesStepsViewModel(viewModel: ProSalesStepsViewModel): ViewModel

    /**
     * ProSalesTipsViewModel, from ui.pro_sales.guides.tips, nested under guides.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProSalesTipsViewModel::class)
    abstract fun bindProSalesTipsViewModel(viewModel: ProSalesTipsViewModel): ViewModel

    /**
     * ProSalesViewModel, from ui.pro_sales, root of the seven entries above.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProSalesViewModel::class)
    abstract fun bindProSalesViewModel(viewModel: ProSalesViewModel): ViewModel

    /**
     * RangeFilterViewModel, from pages.search_filters.range.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RangeFilterViewModel::class)
    abstract fun bindRangeFilterViewModel(viewModel: RangeFilterViewModel): ViewModel

    /**
     * RecentlyViewedViewModel, from ui.search.recently_viewed.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RecentlyViewedViewModel::class)
    abstract fun bindRecentlyViewedViewModel(viewModel: RecentlyViewedViewModel): ViewModel

    /**
     * RechargeBalanceViewModel, from ui.balance_recharge, separate from ui.balance.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RechargeBalanceViewModel::class)
    abstract fun bindRechargeBalanceViewModel(viewModel: RechargeBalanceViewModel): ViewModel

    /**
     * RegionViewModel, from ui.region.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RegionViewModel::class)
    abstract fun bindRegionViewModel(viewModel: RegionViewModel): ViewModel

    /**
     * ReplyDialogViewModel, from pages.opinions.reply.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ReplyDialogViewModel::class)
    abstract fun bindReplyDialogViewModel(viewModel: ReplyDialogViewModel): ViewModel

    /**
     * SavedViewModel, from ui.saved.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SavedViewModel::class)
    abstract fun bindSavedViewModel(viewModel: SavedViewModel): ViewModel

    /**
     * SearchViewModel, from ui.search.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModel::class)
    abstract fun bindSearchViewModel(viewModel: SearchViewModel): ViewModel

    /**
     * SelectDeliveryOptionsViewModel, from ui.post_ad_delivery.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SelectDeliveryOptionsViewModel::class)
    abstract fun bindSelectDeliveryOptionsViewModel(viewModel: SelectDeliveryOptionsViewModel): ViewModel

    /**
     * SellOnlineViewModel, from ui.info.sell_online, beside SellOnlineFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SellOnlineViewModel::class)
    abstract fun bindSellOnlineViewModel(viewModel: SellOnlineViewModel): ViewModel

    /**
     * SellerViewModel, from ui.seller, the package of SellerFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SellerViewModel::class)
    abstract fun bindSellerViewModel(viewModel: SellerViewModel): ViewModel

    /**
     * SettingsViewModel, from ui.settings, the package of SettingsFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    abstract fun bindSettingsViewModel(viewModel: SettingsViewModel): ViewModel

    /**
     * SignInViewModel, from ui.auth, the package of SignInDialogFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SignInViewModel::class)
    abstract fun bindSignInViewModel(viewModel: SignInViewModel): ViewModel

    /**
     * SignUpViewModel, from ui.auth, beside SignUpFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SignUpViewModel::class)
    abstract fun bindSignUpViewModel(viewModel: SignUpViewModel): ViewModel

    /**
     * SimilarViewModel, from ui.similar, the package of SimilarFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SimilarViewModel::class)
    abstract fun bindSimilarViewModel(viewModel: SimilarViewModel): ViewModel

    /**
     * SingleSelectViewModel, from ui.select, beside SingleSelectFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SingleSelectViewModel::class)
    abstract fun bindSingleSelectViewModel(viewModel: SingleSelectViewModel): ViewModel

    /**
     * StoreViewModel, from business_details.store, the package of StoreFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(StoreViewModel::class)
    abstract fun bindStoreViewModel(viewModel: StoreViewModel): ViewModel

    /**
     * StoresViewModel, from business_details.stores, beside StoresFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(StoresViewModel::class)
    abstract fun bindStoresViewModel(viewModel: StoresViewModel): ViewModel

    /**
     * SubCategoriesViewModel, from ui.home.sub_category, beside SubCategoriesFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SubCategoriesViewModel::class)
    abstract fun bindSubCategoriesViewModel(viewModel: SubCategoriesViewModel): ViewModel

    /**
     * UserBlockedViewModel, from ui.settings.user.blocked.
     */
    @Binds
    @IntoMap
    @ViewModelKey(UserBlockedViewModel::class)
    abstract fun bindUserBlockedViewModel(viewModel: UserBlockedViewModel): ViewModel

    /**
     * UserDuplicateViewModel, from ui.settings.user.duplicate, beside UserDuplicateFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(UserDuplicateViewModel::class)
    abstract fun bindUserDuplicateViewModel(viewModel: UserDuplicateViewModel): ViewModel

    /**
     * WebViewModel, from ui.web, the package of WebFragment.
     */
    @Binds
    @IntoMap
    @ViewModelKey(WebViewModel::class)
    abstract fun bindWebViewModel(viewModel: WebViewModel): ViewModel

    /**
     * WhatsAppSettingsViewModel, from ui.settings.whats_app, last in class-name order.
     */
    @Binds
    @IntoMap
    @ViewModelKey(WhatsAppSettingsViewModel::class)
    abstract fun bindWhatsAppSettingsViewModel(viewModel: WhatsAppSettingsViewModel): ViewModel
}

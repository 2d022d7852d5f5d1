/*
 * Turns a page request into the page object that shows it, chosen by the request's layout resource
 * id. createPageForRequest handles two layouts itself. The advert layout first copies the advert
 * id and list context onto the request as arguments. The advert-delivery layout is built from the
 * request's extra JSON and its first data item. Every other layout is looked up in pageFor's table
 * of constructor references, and a layout missing from the table gets a plain BasePage. On every
 * branch the request is attached to the page afterwards, so each returned page carries the request
 * it was made for.
 */
package ng.jiji.app.pages

import ng.jiji.app.R
import ng.jiji.app.api.CustomPageRequest
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.navigation.IPageFactoryDelegate
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage
import ng.jiji.app.ui.seller.SellerFragment
import ng.jiji.app.ui.similar.SimilarFragment
import ng.jiji.app.ui.search.SearchFragment
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedFragment
import ng.jiji.app.ui.landing.LandingFragment
import ng.jiji.app.ui.landing_discount.LandingDiscountFragment
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesFragment
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsFragment
import ng.jiji.app.ui.loan.AdvertLoanFragment
import ng.jiji.app.ui.profile.biz_loan.BizLoanFragment
import ng.jiji.app.pages.fb.FbVideoFragment
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationFragment
import ng.jiji.app.pages.profile.leads.LeadsPage
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage
import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureIDPhotoFragment
import ng.jiji.app.pages.blocked_user.kyc_submit.KycFormSubmitFragment
import ng.jiji.app.pages.auction.checklist.InspectionChecklistFragment
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage
import ng.jiji.app.pages.auth.otp.AuthOtpPage
import ng.jiji.app.pages.blocked_user.kyc_form.KycFormFragment
import ng.jiji.app.pages.blocked_user.kyc_photos.KycSelfieReviewFragment
import ng.jiji.app.pages.lists.LandingPage
import ng.jiji.app.pages.opinions.create.LeaveFeedbackFragment
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage
import ng.jiji.app.pages.opinions.received.ReceivedOpinionsPage
import ng.jiji.app.pages.opinions.sent.SentOpinionsPage
import ng.jiji.app.pages.post_ad_guides.views.PostAdGuidesPage
import ng.jiji.app.pages.premium.PremiumWebPage
import ng.jiji.app.pages.premium.packages.PostAdPackagesPage
import ng.jiji.app.pages.premium.packages.RecommendedPackagesPage
import ng.jiji.app.pages.premium.paycash.PayCashPage
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage
import ng.jiji.app.pages.profile.delivery.DeliveryCreateOrderPage
import ng.jiji.app.pages.profile.delivery_orders.DeliveryOrdersPage
import ng.jiji.app.pages.profile.invite_friends.ProfileInvitePage
import ng.jiji.app.pages.profile.notifications.NotificationsPage
import ng.jiji.app.pages.profile.profile.ProfileHomePageV2
import ng.jiji.app.pages.search_history.SearchHistoryPageNew
import ng.jiji.app.pages.search_history.ViewHistoryPage
import ng.jiji.app.pages.seller.abuse.ReportAbusePage
import ng.jiji.app.pages.seller.opinions.advert.seller_opinions.SellerOpinionsPage
import ng.jiji.app.pages.settings.company_settings.CompanySettingsFragment
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsFragment
import ng.jiji.app.pages.user.ad_followers.AdvertFollowersPage
import ng.jiji.app.pages.user.banned.view.SubmitDocumentsPage
import ng.jiji.app.pages.user.boosters.view.MyAdsBoostersPage
import ng.jiji.app.pages.user.auth.ConfirmEmailPage
import ng.jiji.app.pages.user.confirm_phone.view.ConfirmPhoneNumberPage
import ng.jiji.app.pages.user.delivery.AdvertDeliveryPage
import ng.jiji.app.pages.user.notifications.GuestNotificationsPage
import ng.jiji.app.pages.user.notifications.group.GroupNotificationsPage
import ng.jiji.app.pages.user.premium.landing.CatPremiumServicesAboutPage
import ng.jiji.app.pages.user.profile_stats.ProfileStatsPage
import ng.jiji.app.pages.user.settings.UserSettingsChatPage
import ng.jiji.app.pages.user.settings.UserSettingsNotificationsPage
import ng.jiji.app.pages.user.settings.changepw.UserSettingsChangePasswordPage
import ng.jiji.app.pages.user.settings.forgotpw.UserForgotPasswordPage
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.adverts.AdvertsFragment
import ng.jiji.app.ui.auction.AuctionFragment
import ng.jiji.app.ui.auth.SignUpFragment
import ng.jiji.app.ui.auction.info.AuctionInfoFragment
import ng.jiji.app.ui.auctions.AuctionsFragment
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyFragment
import ng.jiji.app.ui.balance.BalanceFragment
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment
import ng.jiji.app.ui.chat.ChatFragment
import ng.jiji.app.ui.chats.ChatsFragment
import ng.jiji.app.ui.faq.FaqFragment
import ng.jiji.app.ui.filters.FiltersFragment
import ng.jiji.app.ui.followers.FollowersFragment
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment
import ng.jiji.app.ui.gallery.GalleryFragment
import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment
import ng.jiji.app.ui.gallery.auction.AuctionGalleryFragment
import ng.jiji.app.ui.home.HomeFragment
import ng.jiji.app.ui.home.sub_category.SubCategoriesFragment
import ng.jiji.app.ui.info.sell_online.SellOnlineFragment
import ng.jiji.app.ui.my_ads.MyAdsFragment
import ng.jiji.app.ui.my_ads.discount.ad.DiscountFragment
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsFragment
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsFragment
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsFragment
import ng.jiji.app.ui.payment.PaymentFragment
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment
import ng.jiji.app.ui.post_ad.photos.PostAdImagesFragment
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsFragment
import ng.jiji.app.ui.pro_sales.ProSalesFragment
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdFragment
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsFragment
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidFragment
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetFragment
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsFragment
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.saved.SavedFragment
import ng.jiji.app.ui.select.SingleSelectFragment
import ng.jiji.app.ui.settings.SettingsFragment
import ng.jiji.app.ui.settings.about.AboutFragment
import ng.jiji.app.ui.settings.business_details.BusinessDetailsFragment
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyFragment
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsFragment
import ng.jiji.app.ui.settings.business_details.store.StoreFragment
import ng.jiji.app.ui.settings.business_details.stores.StoresFragment
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment
import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment
import ng.jiji.app.ui.settings.email.EmailFragment
import ng.jiji.app.ui.settings.email.change.EmailChangeFragment
import ng.jiji.app.ui.settings.personal_details.PersonalDetailsFragment
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddFragment
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsFragment
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeFragment
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsFragment
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallFragment
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.sms.PhoneChangeConfirmSmsFragment
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment
import ng.jiji.app.ui.settings.user.blocked.UserBlockedFragment
import ng.jiji.app.ui.settings.user.delete.UserDeleteFragment
import ng.jiji.app.ui.settings.user.delete.check_password.CheckPasswordFragment
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateFragment
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsFragment
import ng.jiji.app.ui.web.WebFragment
import org.json.JSONObject

/**
 * Makes the page that serves a request: the request's layout names the page class. A layout with
 * no page here gets a plain page on the layout the page shows by default (the no-connection page).
 */
class PageFactory(
    private val delegate: IPageFactoryDelegate,
) : IPageFactory {

    override fun createPageForRequest(request: PageRequest): BasePage {
        // The two special layouts are checked before the table, so pageFor is never asked about
        // them. For any other layout, pageFor's constructor reference is invoked, and a null
        // result (no entry) becomes BasePage(). A layout id that matches neither branch nor any
        // table entry still returns a page, just an empty BasePage.
        val page = when (request.layout) {
            // createAdvertPage changes the request before returning. Because the request is
            // attached at the end of this method, after that change, the advert page sees the
            // added arguments.
            R.layout.fragment_ad -> createAdvertPage(request)
            // The extra data is cast with as?, so missing extra data or any type other than
            // JSONObject passes null. firstOrNull gives null when data is null or empty, so
            // neither argument causes an exception here.
            R.layout.fragment_advert_delivery -> AdvertDeliveryPage.newInstance(
                request.getExtraData<Any>() as? JSONObject,
                request.data?.firstOrNull(),
            )
            else -> pageFor(request.layout)?.invoke() ?: BasePage()
        }
        // Set after construction on every branch, the BasePage fallback included. A page built by
        // a constructor reference therefore gets its request only here, never through its
        // constructor.
        page.request = request
        return page
    }

    /**
     * The advert of the request opens on the advert screen: the request's id and the list it was
     * opened from (its arguments) become the screen's arguments.
     */
    private fun createAdvertPage(request: PageRequest): BasePage {
        // Added for every request, whether or not it is a CustomPageRequest. The id is stored as
        // its decimal string, so id 12345 becomes "12345".
        request.addArgument(AdvertViewModel.ARG_ADVERT_ID, request.id.toString())
        (request as? CustomPageRequest)?.args?.let { args ->
            args.optString("referral").takeIf { it.isNotEmpty() }?.let { request.addArgument(AdvertViewModel.ARG_REFERRAL, it) }
            // Added only when the key exists. optInt gives 0 if the value cannot be read as a
            // number, so "position": 3 becomes "3" and "position": "x" becomes "0".
            if (args.has("position")) request.addArgument(AdvertViewModel.ARG_REFERRAL_POSITION, args.optInt("position").toString())
            // optString returns an empty string for a missing key, and takeIf drops it, so the
            // argument is added only when the value is non-empty. The same rule applies to the
            // referral argument above.
            args.optString("X-Listing-ID").takeIf { it.isNotEmpty() }?.let { request.addArgument(AdvertViewModel.ARG_X_LISTING_ID, it) }
        }
        // The fragment gets no constructor data. Everything it needs travels on the request, which
        // createPageForRequest attaches next.
        return AdvertFragment()
    }

    companion object {
        /**
         * The constructor of the page of this layout, or null when no page serves it.
         */
        @JvmStatic
        fun pageFor(layout: Int): (() -> BasePage)? = when (layout) {
            // Each entry is a constructor reference, so every invoke() builds a new page through
            // the no-argument constructor and nothing is kept between requests. when stops at the
            // first match, and layout resource ids are distinct, so the order of entries does not
            // change the result.
            R.layout.fragment_about -> ::AboutFragment
            R.layout.fragment_abuse -> ::ReportAbusePage
            R.layout.fragment_ad_followers -> ::AdvertFollowersPage
            R.layout.fragment_ad_view_history -> ::ViewHistoryPage
            // This layout also opens AdvertFragment, but it comes through the table and not
            // createAdvertPage. No advert id, referral, position or listing id arguments are added
            // for it; only fragment_ad gets those.
            R.layout.fragment_advert -> ::AdvertFragment
            // The advert, auction and general gallery layouts each map to their own class, so a
            // request must carry the matching layout to get its gallery.
            R.layout.fragment_advert_gallery -> ::AdvertGalleryFragment
            R.layout.fragment_adverts -> ::AdvertsFragment
            // fragment_auction and fragment_auctions map to different pages, one auction versus
            // the auctions list, and are easy to swap by mistake when editing the table.
            R.layout.fragment_auction -> ::AuctionFragment
            R.layout.fragment_auction_gallery -> ::AuctionGalleryFragment
            R.layout.fragment_auction_info -> ::AuctionInfoFragment
            R.layout.fragment_auction_sign_agreement -> ::AuctionSignAgreementPage
            R.layout.fragment_auction_submit_doc -> ::AuctionSubmitDocPage
            R.layout.fragment_auction_verify_docs -> ::AuctionVerifyDocsPage
            R.layout.fragment_seller -> ::SellerFragment
            R.layout.fragment_similar -> ::SimilarFragment
            R.layout.fragment_search -> ::SearchFragment
            R.layout.fragment_recently_viewed -> ::RecentlyViewedFragment
            R.layout.fragment_landing -> ::LandingFragment
            R.layout.fragment_landing_discount -> ::LandingDiscountFragment
            R.layout.fragment_pro_sales_guides -> ::ProSalesGuidesFragment
            R.layout.fragment_pro_sales_tips -> ::ProSalesTipsFragment
            R.layout.fragment_advert_loan -> ::AdvertLoanFragment
            R.layout.fragment_biz_loan -> ::BizLoanFragment
            R.layout.fragment_fb_video -> ::FbVideoFragment
            R.layout.fragment_adult_confirmation -> ::AdultConfirmationFragment
            R.layout.fragment_leads -> ::LeadsPage
            R.layout.fragment_leads_handling -> ::LeadsHandlingPage
            R.layout.fragment_advert_leads -> ::AdvertLeadsPage
            R.layout.fragment_kyc_capture_id_photo -> ::KycCaptureIDPhotoFragment
            R.layout.fragment_kyc_form_submit -> ::KycFormSubmitFragment
            R.layout.fragment_inspection_checklist -> ::InspectionChecklistFragment
            R.layout.fragment_auctions -> ::AuctionsFragment
            R.layout.fragment_auctions_notify -> ::AuctionsNotifyFragment
            // The balance page and the recharge page (fragment_recharge_balance, further down) are
            // separate entries, so each layout opens only its own page.
            R.layout.fragment_balance -> ::BalanceFragment
            R.layout.fragment_bulk_prices -> ::BulkPricesFragment
            // fragment_business_company opens BusinessCompanyFragment, while
            // fragment_user_settings_company_v2 further down opens CompanySettingsFragment, so the
            // two company layouts are not interchangeable.
            R.layout.fragment_business_company -> ::BusinessCompanyFragment
            R.layout.fragment_business_details -> ::BusinessDetailsFragment
            R.layout.fragment_cat_premium_about -> ::CatPremiumServicesAboutPage
            R.layout.fragment_chat -> ::ChatFragment
            R.layout.fragment_check_connection -> ::CheckConnectionFragment
            R.layout.fragment_check_password -> ::CheckPasswordFragment
            R.layout.fragment_confirm_email -> ::ConfirmEmailPage
            R.layout.fragment_confirm_phone -> ::ConfirmPhoneNumberPage
            R.layout.fragment_dark_mode -> ::DarkModeFragment
            R.layout.fragment_delivery_create_order -> ::DeliveryCreateOrderPage
            R.layout.fragment_delivery_orders -> ::DeliveryOrdersPage
            R.layout.fragment_discount -> ::DiscountFragment
            R.layout.fragment_discount_ads -> ::DiscountAdsFragment
            R.layout.fragment_discount_steps -> ::DiscountStepsFragment
            R.layout.fragment_discount_tips -> ::DiscountTipsFragment
            R.layout.fragment_email -> ::EmailFragment
            R.layout.fragment_email_change -> ::EmailChangeFragment
            R.layout.fragment_faq -> ::FaqFragment
            R.layout.fragment_feedback_appeal_page -> ::FeedbackAppealPage
            R.layout.fragment_feedback_settings -> ::FeedbackSettingsFragment
            R.layout.fragment_filters -> ::FiltersFragment
            R.layout.fragment_followers -> ::FollowersFragment
            R.layout.fragment_free_evaluation -> ::FreeEvaluationFragment
            R.layout.fragment_gallery -> ::GalleryFragment
            R.layout.fragment_home -> ::HomeFragment
            R.layout.fragment_inspection_booking -> ::InspectionBookingPage
            R.layout.fragment_inspection_booking_summary -> ::InspectionBookingSummaryPage
            R.layout.fragment_inspections -> ::InspectionsPage
            R.layout.fragment_invite_friends -> ::ProfileInvitePage
            R.layout.fragment_kyc_form -> ::KycFormFragment
            R.layout.fragment_kyc_selfie_review -> ::KycSelfieReviewFragment
            R.layout.fragment_leave_feedback -> ::LeaveFeedbackFragment
            // Two layouts share LeaveFeedbackFragment. A page that must tell them apart can only
            // read request.layout on the request attached in createPageForRequest.
            R.layout.fragment_leave_opinion -> ::LeaveFeedbackFragment
            R.layout.fragment_lp_ads -> ::LandingPage
            R.layout.fragment_manage_notifications -> ::UserSettingsNotificationsPage
            R.layout.fragment_my_ads -> ::MyAdsFragment
            // fragment_notifications opens GuestNotificationsPage, while the
            // fragment_user_notifications layouts open NotificationsPage and the specific-type
            // layout opens GroupNotificationsPage. Changing one of these entries does not move the
            // others.
            R.layout.fragment_notifications -> ::GuestNotificationsPage
            R.layout.fragment_my_ads_boosters -> ::MyAdsBoostersPage
            R.layout.fragment_pay_cash -> ::PayCashPage
            R.layout.fragment_payment -> ::PaymentFragment
            R.layout.fragment_personal_details -> ::PersonalDetailsFragment
            R.layout.fragment_phone_add -> ::PhoneAddFragment
            R.layout.fragment_phone_add_confirm_sms -> ::PhoneAddConfirmSmsFragment
            R.layout.fragment_phone_change -> ::PhoneChangeFragment
            R.layout.fragment_phone_change_confirm_call -> ::PhoneChangeConfirmCallFragment
            R.layout.fragment_phone_change_confirm_sms -> ::PhoneChangeConfirmSmsFragment
            R.layout.fragment_phone_change_variants -> ::PhoneChangeVariantsFragment
            R.layout.fragment_phone_confirm -> ::PhoneConfirmFragment
            R.layout.fragment_phone_numbers -> ::PhoneNumbersFragment
            R.layout.fragment_post_ad -> ::PostAdFragment
            R.layout.fragment_post_ad_guides -> ::PostAdGuidesPage
            R.layout.fragment_post_ad_images -> ::PostAdImagesFragment
            R.layout.fragment_post_ad_packages -> ::PostAdPackagesPage
            // Both fragment_premium_packages and fragment_premium_picker build
            // RecommendedPackagesPage. fragment_post_ad_packages just above builds a different
            // class, PostAdPackagesPage.
            R.layout.fragment_premium_packages -> ::RecommendedPackagesPage
            R.layout.fragment_premium_picker -> ::RecommendedPackagesPage
            // Three web layouts map to three classes: fragment_premium_web_page here,
            // fragment_user_buy_web to WebPaymentPage and fragment_web to WebFragment.
            R.layout.fragment_premium_web_page -> ::PremiumWebPage
            R.layout.fragment_pro_sales -> ::ProSalesFragment
            R.layout.fragment_pro_sales_advert -> ::ProSalesAdFragment
            R.layout.fragment_pro_sales_ads -> ::ProSalesAdsFragment
            R.layout.fragment_pro_sales_bid -> ::ProSalesBidFragment
            R.layout.fragment_pro_sales_daily_budget -> ::ProSalesDailyBudgetFragment
            R.layout.fragment_pro_sales_steps -> ::ProSalesStepsFragment
            R.layout.fragment_profile_home_v2 -> ::ProfileHomePageV2
            R.layout.fragment_profile_stats -> ::ProfileStatsPage
            R.layout.fragment_received_opinions -> ::ReceivedOpinionsPage
            R.layout.fragment_recharge_balance -> ::RechargeBalanceFragment
            R.layout.fragment_region -> ::RegionFragment
            R.layout.fragment_saved -> ::SavedFragment
            // The search history layout and fragment_ad_view_history higher up build different
            // history pages.
            R.layout.fragment_search_history_new -> ::SearchHistoryPageNew
            R.layout.fragment_select_delivery_options -> ::SelectDeliveryOptionsFragment
            R.layout.fragment_sell_online -> ::SellOnlineFragment
            R.layout.fragment_seller_opinions -> ::SellerOpinionsPage
            R.layout.fragment_sent_opinions -> ::SentOpinionsPage
            R.layout.fragment_settings -> ::SettingsFragment
            R.layout.fragment_settings_delivery_option -> ::DeliveryOptionFragment
            R.layout.fragment_settings_delivery_options -> ::DeliveryOptionsFragment
            R.layout.fragment_settings_store -> ::StoreFragment
            R.layout.fragment_sign_up -> ::SignUpFragment
            R.layout.fragment_settings_stores -> ::StoresFragment
            R.layout.fragment_signin_otp -> ::AuthOtpPage
            R.layout.fragment_single_select -> ::SingleSelectFragment
            R.layout.fragment_subcategories -> ::SubCategoriesFragment
            R.layout.fragment_submit_documents -> ::SubmitDocumentsPage
            R.layout.fragment_user_blocked -> ::UserBlockedFragment
            R.layout.fragment_user_buy_web -> ::WebPaymentPage
            R.layout.fragment_user_chats -> ::ChatsFragment
            R.layout.fragment_user_delete -> ::UserDeleteFragment
            R.layout.fragment_user_duplicate -> ::UserDuplicateFragment
            R.layout.fragment_user_forgot_password -> ::UserForgotPasswordPage
            R.layout.fragment_user_notifications -> ::NotificationsPage
            // This layout and fragment_user_notifications on the line above build the same class,
            // so both requests open the same kind of page.
            R.layout.fragment_user_jiji_notifications -> ::NotificationsPage
            R.layout.fragment_user_notifications_specific_type -> ::GroupNotificationsPage
            R.layout.fragment_user_settings_chat -> ::UserSettingsChatPage
            // the settings' change-password request: the change-password page serves it
            R.layout.fragment_user_settings_change_pw_v2 -> ::UserSettingsChangePasswordPage
            // Entries with a v2 layout, such as this one and the change-password entry above, are
            // matched by their own resource ids only. A layout without the suffix would not reach
            // these pages.
            R.layout.fragment_user_settings_company_v2 -> ::CompanySettingsFragment
            R.layout.fragment_web -> ::WebFragment
            // After the last entry, else returns null for every layout not listed, including
            // fragment_ad and fragment_advert_delivery. createPageForRequest turns that null into
            // a BasePage, but other callers of pageFor must handle null themselves.
            R.layout.fragment_whats_app_settings -> ::WhatsAppSettingsFragment
            else -> null
        }
    }
}

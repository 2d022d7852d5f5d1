package ng.jiji.app.api

import ng.jiji.app.R

/**
 * Rules about a page request before it is opened, e.g. from a link.
 */
object PageRequestUseCases {

    /**
     * Pages of the user's own account; a guest has to sign in first.
     */
    private val authorizedLayouts = setOf(
        R.layout.fragment_my_ads,
        R.layout.fragment_chat,
        R.layout.fragment_user_chats,
        R.layout.fragment_saved,
        R.layout.fragment_profile_home_v2,
        R.layout.fragment_profile_stats,
        R.layout.fragment_user_notifications,
        R.layout.fragment_followers,
        R.layout.fragment_settings,
        R.layout.fragment_personal_details,
        R.layout.fragment_email,
        R.layout.fragment_phone_numbers,
        R.layout.fragment_user_settings_change_pw_v2,
        R.layout.fragment_user_delete,
        R.layout.fragment_whats_app_settings,
        R.layout.fragment_business_details,
        R.layout.fragment_business_company,
        R.layout.fragment_settings_stores,
        R.layout.fragment_settings_store,
        R.layout.fragment_settings_delivery_options,
        R.layout.fragment_settings_delivery_option,
        R.layout.fragment_balance,
        R.layout.fragment_post_ad,
        R.layout.fragment_auction,
        R.layout.fragment_auctions,
    )

    /**
     * Car-auction pages, open only to accounts with auction access.
     */
    private val auctionLayouts = setOf(
        R.layout.fragment_auction,
        R.layout.fragment_auctions,
    )

    @JvmStatic
    fun requiresAuthorization(request: PageRequest): Boolean = request.layout in authorizedLayouts

    @JvmStatic
    fun requiresAuctionAccess(request: PageRequest): Boolean = request.layout in auctionLayouts
}

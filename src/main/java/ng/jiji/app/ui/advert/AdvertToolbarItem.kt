/*
 * Defines the fixed set of entries for the advert toolbar's popup menu. Each constant supplies a
 * string, a drawable and a colour resource through the PopupItem properties, so the menu can draw
 * any entry without knowing which one it is.
 */
package ng.jiji.app.ui.advert

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.ui.view.PopupItem

/**
 * Entries of the advert's toolbar menu (AdvertViewModel.onToolbarMoreClick picks them).
 */
enum class AdvertToolbarItem(
    @StringRes
    override val title: Int,
    @DrawableRes
    override val icon: Int,
    @ColorRes
    override val tint: Int? = null,
) : PopupItem {
    Share(
        title = R.string.share,
        icon = R.drawable.ic_share,
        tint = R.color.text_primary,
    ),
    FollowSeller(
        title = R.string.advert_follow_seller,
        icon = R.drawable.ic_follower_cropped,
        tint = R.color.text_primary,
    ),
    UnfollowSeller(
        title = R.string.advert_unfollow_seller,
        icon = R.drawable.ic_follower_cropped,
        tint = R.color.text_primary,
    ),
    HideAd(
        title = R.string.advert_ad_menu_dont_show_ad,
        icon = R.drawable.ic_block,
        tint = R.color.text_primary,
    ),
    HideAds(
        title = R.string.ad_menu_dont_show_seller,
        icon = R.drawable.ic_block_seller,
        tint = R.color.text_primary,
    ),
    /**
     * This is the only entry tinted with an error colour. Every other entry uses the primary text
     * colour, and no entry falls back to the null default tint.
     */
    ReportAbuse(
        title = R.string.report_this_seller,
        icon = R.drawable.ic_report_abuse_outline,
        tint = R.color.error50,
    )
}

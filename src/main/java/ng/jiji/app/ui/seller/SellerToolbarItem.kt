/*
 * Defines the fixed actions of the seller toolbar popup, each pairing a title string, an icon
 * drawable and an optional color tint that the PopupItem contract exposes.
 */
package ng.jiji.app.ui.seller

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.ui.view.PopupItem

/**
 * Tint defaults to null, but every entry sets one, and ReportAbuse alone uses an error color.
 */
enum class SellerToolbarItem(
    @StringRes
    override val title: Int,
    @DrawableRes
    override val icon: Int,
    @ColorRes
    override val tint: Int? = null,
) : PopupItem {
    /** поделиться */
    Share(
        title = R.string.share,
        icon = R.drawable.ic_share,
        tint = R.color.text_primary,
    ),

    /** заблокировать продавца */
    Block(
        title = R.string.ad_menu_dont_show_seller,
        icon = R.drawable.ic_block_seller,
        tint = R.color.text_primary,
    ),

    /** сообщить о продавце */
    ReportAbuse(
        title = R.string.report_this_seller,
        icon = R.drawable.ic_report_abuse_outline,
        tint = R.color.error50,
    )
}

/*
 * Maps a category key, case-sensitively, to a colored premium icon; null or unknown keys get
 * ic_logo.
 */
@file:JvmName("BalanceItemListAdapterKt")

package ng.jiji.app.ui.balance

import androidx.annotation.DrawableRes
import ng.jiji.app.R

@DrawableRes
fun premiumColoredIconForKey(key: String?): Int =
    when (key) {
        "real_estate" -> R.drawable.premium_real_estate_color
        "cars" -> R.drawable.premium_vehicles_color
        "others" -> R.drawable.premium_others_color
        else -> R.drawable.ic_logo
    }

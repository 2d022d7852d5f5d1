package ng.jiji.app.pages.opinions

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import ng.jiji.app.R

/**
 * The three feedback ratings as the opinions header shows them: the tab's view id, the key of
 * the rating in the stats and filters ("good", "neutral", "bad"), its label, colour, icon and
 * the background of the active tab.
 */
enum class OpinionRating(
    @IdRes val id: Int,
    val slug: String,
    @StringRes val label: Int,
    @ColorRes val colorRes: Int,
    @DrawableRes val iconsRes: Int,
    @DrawableRes val backgroundsRes: Int,
) {
    POSITIVE(R.id.rating_positive, "good", R.string.feedback_positive, R.color.green, R.drawable.ic_positive, R.drawable.green_bordered_sel),
    NEUTRAL(R.id.rating_neutral, "neutral", R.string.feedback_neutral, R.color.orange_button, R.drawable.ic_neutral, R.drawable.orange_bordered_sel),
    NEGATIVE(R.id.rating_negative, "bad", R.string.feedback_negative, R.color.red_button, R.drawable.ic_negative, R.drawable.red_bordered),
}

/*
 * Handles bFollowPrice clicks in the price valuation dialog: the view model is always told, while
 * the following flag and button text and icon change only with a profile.
 */
package ng.jiji.app.ui.advert

import android.view.View
import kotlin.jvm.internal.Ref
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomAdvertPriceValuationBinding

internal class PriceValuationFavoriteListener(
    private val fragment: AdvertFragment,
    private val hasProfile: Boolean,
    private val isFollowing: Ref.BooleanRef,
    private val binding: DialogBottomAdvertPriceValuationBinding
) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.viewModel.onFavoriteClick()
        if (hasProfile) {
            // The BooleanRef is shared, so other holders observe the flipped state.
            isFollowing.element = !isFollowing.element
            binding.bFollowPrice.setText(
                if (isFollowing.element) R.string.following_price else R.string.follow_price
            )
            binding.bFollowPrice.setIconResource(
                if (isFollowing.element) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark
            )
        }

    }

}

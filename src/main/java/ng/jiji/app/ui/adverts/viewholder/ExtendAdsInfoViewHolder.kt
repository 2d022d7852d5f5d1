/*
 * Shows the HTML info text above the adverts, then either a button offering to show more ads or a
 * plain found-ads count, depending on the item's showExtendButton flag. Only the button calls back
 * to the listener.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.View
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemExtendedAdsButtonBinding
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.utils.texts.TextUtils

class ExtendAdsInfoViewHolder(view: View, listener: Listener) :
        ItemViewHolder<AdvertsItem.ExtendInfo>(view) {

    val binding = ItemExtendedAdsButtonBinding.bind(view)

    interface Listener {
        fun onExtendClicked()
    }

    init {
        binding.showMore.setOnClickListener { listener.onExtendClicked() }
    }

    override fun onBind(item: AdvertsItem.ExtendInfo) {
        binding.title.text = TextUtils.html(item.text)
        if (item.showExtendButton) {
            // A null totalFound passes an empty string into the format instead of a number.
            binding.showMore.text = getString(R.string.show_n_ads, item.totalFound?.toString() ?: "")
            binding.showMore.visibility = View.VISIBLE
            binding.countAds.visibility = View.GONE
        }
        else {
            binding.showMore.visibility = View.GONE
            binding.countAds.visibility = View.VISIBLE
            // The count serves as both the plural quantity and the format argument. For example, 5
            // selects the plural form for 5 and inserts 5. A null count leaves the text null.
            binding.countAds.text = item.totalFound?.let {
                TextUtils.html(itemView.resources.getQuantityString(R.plurals.found_ads, it, it))
            }
        }
    }
}

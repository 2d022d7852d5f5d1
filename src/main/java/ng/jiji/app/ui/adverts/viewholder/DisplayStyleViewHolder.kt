/*
 * Renders the list/gallery display-style switch in the adverts list. Tapping either icon reports
 * the style token "list" or "gallery" to the listener. Each bind tints the icon that matches the
 * item's style as selected and the other as inactive.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.View
import androidx.core.view.updatePadding
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemDisplayStyleBinding
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.getColorStateList
import ng.jiji.app.ui.base.adapter.isTablet
import ng.jiji.utils.ext.dpToPx

class DisplayStyleViewHolder(view: View, listener: Listener) :
    ItemViewHolder<AdvertsItem.DisplayStyleItem>(view)
{

    val binding = ItemDisplayStyleBinding.bind(view)

    interface Listener {
        fun onDisplayStyleClick(style: String)
    }

    init {
        binding.ivStyleList.setOnClickListener { listener.onDisplayStyleClick("list") }
        binding.ivStyleGrid.setOnClickListener { listener.onDisplayStyleClick("gallery") }

        // Tablets get a 12dp left inset and phones none. This is set once per holder because it
        // does not depend on the item.
        val paddingLeft = (if (isTablet) 12 else 0).dpToPx()
        binding.vContainer.updatePadding(left = paddingLeft)
    }

    override fun onBind(item: AdvertsItem.DisplayStyleItem) {
        // A style other than these two tokens leaves both tints as an earlier bind set them.
        if (item.style == "gallery") {
            binding.ivStyleList.imageTintList = getColorStateList(R.color.neutral30)
            binding.ivStyleGrid.imageTintList = getColorStateList(R.color.primary50)
        }
        else if (item.style == "list") {
            binding.ivStyleList.imageTintList = getColorStateList(R.color.primary50)
            binding.ivStyleGrid.imageTintList = getColorStateList(R.color.neutral30)
        }
        // Cleared on every bind, so the panel starts empty even when the holder is reused.
        binding.filtersPanel.removeAllViews()
    }
}

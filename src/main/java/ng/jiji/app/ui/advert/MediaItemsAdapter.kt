/*
 * Shows advert photos and videos in a list, optionally as an endless-looking carousel: when
 * swiping is on it reports a fixed large count and maps each position back into the real list by
 * remainder. submitList records the real size before handing the list on, and the position-mapped
 * getItem and getItemViewType rely on that size. Taps on either kind of row are forwarded to the
 * listener as one shared action.
 */
package ng.jiji.app.ui.advert

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAdvertDetailsMediaImageBinding
import ng.jiji.app.databinding.ItemAdvertDetailsMediaVideoBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class MediaItemsAdapter(val listener: OnActionListener) : ItemsListAdapter() {

    /**
     * Size of the last submitted list, used as the modulus for adapter positions.
     */
    private var itemsCount = 0

    var enableSwipe = false

    companion object {
        const val MAX_COUNT = 10000
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)

        // Layout resource ids double as view types, matching the type each media item returns.
        return when (viewType) {
            R.layout.item_advert_details_media_image -> ImageViewHolder(view)
            R.layout.item_advert_details_media_video -> VideoViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    // Positions wrap around the real list so swiping can loop
    override fun getItemViewType(position: Int): Int =
        super.getItemViewType(position % itemsCount)

    /**
     * With 3 items, position 7 maps to 7 % 3 = 1, the second item.
     */
    override fun getItem(position: Int): Item =
        super.getItem(position % itemsCount)

    override fun submitList(list: List<Item>?) {
        itemsCount = list?.size ?: 0
        super.submitList(list)
    }

    /**
     * When swipe is on, the list claims MAX_COUNT rows so scrolling can run well past the real
     * items.
     */
    override fun getItemCount(): Int =
        if (enableSwipe) MAX_COUNT else itemsCount

    object OnMediaClick : Action

    inner class ImageViewHolder(view: View) : ItemViewHolder<MediaItem.Image>(view) {
        private val binding = ItemAdvertDetailsMediaImageBinding.bind(view).apply {
            rlBackground.setOnClickListener {
                // Taps on a row with no bound item are ignored.
                if (getItem() != null) {
                    listener.onAction(OnMediaClick)
                }
            }
        }

        override fun onBind(item: MediaItem.Image) {
            item.let {
                binding.ivPhoto.loadImage(it.url, ImageLoadConfig().crossFade(false))
            }
        }
    }

    inner class VideoViewHolder(view: View) : ItemViewHolder<MediaItem.Video>(view) {
        private val binding = ItemAdvertDetailsMediaVideoBinding.bind(view).apply {
            rlBackground.setOnClickListener {
                if (getItem() != null) {
                    listener.onAction(OnMediaClick)
                }
            }
        }

        override fun onBind(item: MediaItem.Video) {
            item.let {
                binding.ivPreview.loadImage(it.previewUrl, ImageLoadConfig().crossFade(false))
            }
        }
    }
}

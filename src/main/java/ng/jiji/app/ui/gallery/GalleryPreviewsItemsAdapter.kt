/*
 * Binds each preview item to a thumbnail, a selection frame and a video badge, and turns a tap on
 * a row into a position reported to the listener. The owner builds the Preview list with the
 * selected flag already set and decides what a position means. The adapter keeps no selection
 * state of its own, so moving the frame needs a new list from the owner.
 */
package ng.jiji.app.ui.gallery

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemGalleryPreviewBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

/**
 * The strip of small previews under a gallery; the selected one is framed, and a tap reports the
 * preview's position, which is the position of its page.
 */
class GalleryPreviewsItemsAdapter(private val listener: OnClickListener) : ItemsListAdapter() {

    interface OnClickListener {
        fun onClick(position: Int)
    }

    /**
     * The view type is a layout id and is inflated as such. Only the preview layout gets a
     * PreviewViewHolder here; other types go to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_gallery_preview -> PreviewViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class PreviewViewHolder(view: View) : ItemViewHolder<GalleryItem.Preview>(view) {
        private val binding = ItemGalleryPreviewBinding.bind(view).apply {
            root.setOnClickListener {
                // The position is read when the tap happens, not captured at bind, so it follows
                // later inserts or removals. It is NO_POSITION while the holder is being removed
                // or is not laid out yet, and such taps are dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) listener.onClick(position)
            }
        }

        override fun onBind(item: GalleryItem.Preview) {
            // Each bind reloads the thumbnail from the item's url, with cross-fade turned off.
            binding.ivPreview.loadImage(item.url, ImageLoadConfig().crossFade(false))
            binding.vSelected.isVisible = item.selected
            binding.ivVideo.isVisible = item.isVideo
        }
    }
}

/*
 * Turns gallery items into pages: photos, video previews, and button pages for an advert or an
 * auction. Each view type is a layout id, which picks the holder in onCreateViewHolder. Click
 * listeners are set once when a holder is made and send actions to the listener; only the video
 * action carries the item, the button actions carry nothing.
 */
package ng.jiji.app.ui.gallery

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemGalleryButtonsAuctionBinding
import ng.jiji.app.databinding.ItemGalleryButtonsBinding
import ng.jiji.app.databinding.ItemGalleryImageBinding
import ng.jiji.app.databinding.ItemGalleryVideoBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

/**
 * The pages of a gallery: photos, videos (a tap plays them) and the last page's call-to-action
 * buttons; taps go to the listener as actions.
 */
class GalleryItemsAdapter(private val listener: OnActionListener) : ItemsListAdapter() {

    /**
     * Carries the bound video so the listener knows which one to play.
     */
    data class OnVideoClick(val video: GalleryItem.Video) : Action

    object OnCallClick : Action

    object OnChatClick : Action

    object OnWhatsAppClick : Action

    object OnPlaceBidClick : Action

    /**
     * The view type is the layout id itself: it is inflated first and then picks the holder; any
     * other layout goes to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_gallery_image -> PhotoViewHolder(view)
            R.layout.item_gallery_video -> VideoViewHolder(view)
            R.layout.item_gallery_buttons -> CTAAdvertViewHolder(view)
            R.layout.item_gallery_buttons_auction -> CTAAuctionViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class PhotoViewHolder(view: View) : ItemViewHolder<GalleryItem.Photo>(view) {
        private val binding = ItemGalleryImageBinding.bind(view)

        override fun onBind(item: GalleryItem.Photo) {
            // Images load without a cross-fade.
            binding.ivPhoto.loadImage(item.url, ImageLoadConfig().crossFade(false))
        }
    }

    inner class VideoViewHolder(view: View) : ItemViewHolder<GalleryItem.Video>(view) {
        private val binding = ItemGalleryVideoBinding.bind(view).apply {
            // The listener reads the item bound at tap time, so a reused holder reports its
            // current video; before any bind a tap does nothing.
            root.setOnClickListener { item?.let { listener.onAction(OnVideoClick(it)) } }
        }

        override fun onBind(item: GalleryItem.Video) {
            binding.ivPreview.loadImage(item.previewUrl, ImageLoadConfig().crossFade(false))
        }
    }

    inner class CTAAdvertViewHolder(view: View) : ItemViewHolder<GalleryItem.CTAAdvert>(view) {
        /**
         * The three buttons get their listeners once; onBind only shows or hides them per item.
         */
        private val binding = ItemGalleryButtonsBinding.bind(view).apply {
            bCall.setOnClickListener { listener.onAction(OnCallClick) }
            bChat.setOnClickListener { listener.onAction(OnChatClick) }
            bWhatsApp.setOnClickListener { listener.onAction(OnWhatsAppClick) }
        }

        override fun onBind(item: GalleryItem.CTAAdvert) {
            binding.ivBackground.loadImage(item.backgroundUrl, ImageLoadConfig().crossFade(false))
            // Each button shows only when the item's flag allows it, e.g. no phone hides Call.
            binding.bCall.isVisible = item.showPhone
            binding.bChat.isVisible = item.showChat
            binding.bWhatsApp.isVisible = item.showWhatsApp
        }
    }

    inner class CTAAuctionViewHolder(view: View) : ItemViewHolder<GalleryItem.CTAAuction>(view) {
        private val binding = ItemGalleryButtonsAuctionBinding.bind(view).apply {
            // The auction page has the single bid button, set once when the holder is made.
            bPlaceBid.setOnClickListener { listener.onAction(OnPlaceBidClick) }
        }

        override fun onBind(item: GalleryItem.CTAAuction) {
            binding.ivBackground.loadImage(item.backgroundUrl, ImageLoadConfig().crossFade(false))
        }
    }
}

/*
 * Creates the view holders for the post-ad photo list, picking a holder by layout id: one for the
 * add tile and one for each photo, with other types going to the superclass. The add holder sends
 * gallery and camera taps to the adapter's onAction callback as PostAdAction values. The photo
 * holder sets pinch-zoom rules, loads the image from its url and turns the view by the item's
 * rotation.
 */
package ng.jiji.app.ui.post_ad.photos

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alexvasilkov.gestures.Settings
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemImagesAddBinding
import ng.jiji.app.databinding.ItemImagesImageBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class PostAdImagesItemsAdapter(
    val onAction: (Action) -> Unit
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view is inflated before the type is checked, and the fallback branch does not use
        // it: it passes only parent and viewType to the superclass.
        val view = inflateAsChild(parent, viewType)
        return when (viewType) {
            R.layout.item_images_add ->
                AddViewHolder(view)
            R.layout.item_images_image ->
                ImageViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class AddViewHolder(view: View) : ItemViewHolder<PostAdImagesItem.AddImage>(view) {

        private val binding = ItemImagesAddBinding.bind(view)

        init {
            // Listeners are attached once per holder rather than in onBind, and the actions carry
            // no item or position.
            binding.bGallery.setOnClick { onAction(PostAdAction.OnSelectPhotoClick) }
            binding.bCamera.setOnClick { onAction(PostAdAction.OnTakePhotoClick) }
        }

        /**
         * The add tile has no per-item data, so binding does nothing.
         */
        override fun onBind(item: PostAdImagesItem.AddImage) {
        }

    }

    inner class ImageViewHolder(view: View) : ItemViewHolder<PostAdImagesItem.Image>(view) {

        private val binding = ItemImagesImageBinding.bind(view)

        override fun onBind(item: PostAdImagesItem.Image) {
            // The settings are set again on every bind. Gesture rotation is off, so the only
            // rotation comes from the item's value below.
            binding.ivPhoto.controller.settings
                .setMaxZoom(2f)
                .setDoubleTapZoom(-1f)
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setRotationEnabled(false)
                .setRestrictRotation(false)
                .setOverscrollDistance(0f, 0f)
                .setOverzoomFactor(2.5f)
                .setFillViewport(false)
                .setFitMethod(Settings.Fit.INSIDE)
                .setGravity(Gravity.CENTER)
            binding.ivPhoto.loadImage(
                item.url,
                ImageLoadConfig.noPlaceholder()
                    .scale(ImageView.ScaleType.MATRIX)
            )
            // The whole view is turned, in degrees. For example, a rotation of 90 shows the photo
            // a quarter turn clockwise.
            binding.ivPhoto.rotation = item.rotation.toFloat()
        }
    }
}

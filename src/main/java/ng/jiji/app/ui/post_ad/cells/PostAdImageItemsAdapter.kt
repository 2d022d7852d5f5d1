/*
 * Builds the tiles of the post-ad photo strip: one tile per photo plus an add-photo tile, picked
 * in onCreateViewHolder by layout id. Taps become PostAdAction values sent to the shared listener.
 * A long press on a photo hands its holder to onImageLongClick so the caller can start a drag.
 * Photo holders implement the drag helper's holder interface, which calls setDraggingState around
 * a drag and drawDragPlaceholder to paint the slot the photo left. The add tile can be dimmed
 * through setDeactivated.
 */
package ng.jiji.app.ui.post_ad.cells

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import ng.jiji.app.R
import ng.jiji.app.config.Flags
import ng.jiji.app.databinding.ItemFieldImagesImageAddBinding
import ng.jiji.app.databinding.ItemFieldImagesImageBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.isCameraAvailable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.view.PopupDialog
import ng.jiji.app.ui.view.PopupItem
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.recyclerview.dragdrop.IItemTouchHelperViewHolder
import ng.jiji.utils.ext.dpToPx

class PostAdImageItemsAdapter(
    private val listener: OnActionListener,
    private val onImageLongClick: (ImageViewHolder) -> Unit
) : ItemsListAdapter() {

    /**
     * viewType is used as a layout resource id. The view is inflated from it before matching, and
     * ids other than the two tile layouts go to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_field_images_image -> ImageViewHolder(view)
            R.layout.item_field_images_image_add -> ImageAddViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Entries of the add-photo popup menu, each giving the title, icon and tint resource ids that
     * PopupItem exposes.
     */
    sealed class PhotoAddPopupItem(
        override val title: Int,
        override val icon: Int,
        override val tint: Int?,
    ) : PopupItem {

        object SelectPhoto : PhotoAddPopupItem(
            title = R.string.select_from_gallery,
            icon = R.drawable.ic_image_select,
            tint = R.color.text_primary
        )

        object TakePhoto : PhotoAddPopupItem(
            title = R.string.take_a_new_photo,
            icon = R.drawable.ic_photo_camera,
            tint = R.color.text_primary
        )
    }

    /**
     * onBind is empty, so this tile's look comes only from its layout and from setDeactivated.
     */
    inner class ImageAddViewHolder(view: View) : ItemViewHolder<AdFormItem.Images.ImageAdd>(view) {

        private val binding = ItemFieldImagesImageAddBinding.bind(view)

        private var isDeactivated = false

        init {
            // When the flag is active, a tap opens a popup anchored on the add icon. Gallery is
            // always listed first, and the camera entry is added only if the context reports a
            // camera. Otherwise the tap sends OnImageAddClick straight away.
            binding.vNewImage.setOnClick {
                if(Flags.isActive("app_23873")){
                    val items = arrayListOf<PhotoAddPopupItem>(PhotoAddPopupItem.SelectPhoto)
                    if (ctx.isCameraAvailable) {
                        items.add(PhotoAddPopupItem.TakePhoto)
                    }
                    val popup =
                        PopupDialog(ctx, items) { item ->
                            when (item) {
                                PhotoAddPopupItem.SelectPhoto ->
                                    listener.onAction(PostAdAction.OnSelectPhotoClick)

                                PhotoAddPopupItem.TakePhoto ->
                                    listener.onAction(PostAdAction.OnTakePhotoClick)
                            }
                        }
                    popup.show(binding.ivAdd)
                }else
                    listener.onAction(PostAdAction.OnImageAddClick)
            }
        }

        override fun onBind(item: AdFormItem.Images.ImageAdd) {
        }

        /**
         * Returns early when the state is unchanged, so repeated calls don't restart the fade.
         * True fades the tile to 0.3 opacity over 300 ms and false fades it back to full.
         */
        fun setDeactivated(isDeactivated: Boolean) {
            if (this.isDeactivated == isDeactivated) return
            this.isDeactivated = isDeactivated

            ViewCompat.animate(itemView)
                .alpha(if (isDeactivated) 0.3f else 1f).setDuration(300).start()

        }
    }

    /**
     * The click handlers read the bound item at tap time, so a recycled holder always sends the
     * url of its current photo.
     */
    inner class ImageViewHolder(itemView: View) : ItemViewHolder<AdFormItem.Images.Image>(itemView),
        IItemTouchHelperViewHolder {

        private val binding = ItemFieldImagesImageBinding.bind(itemView)

        /**
         * Card elevation in pixels when the drag factor is 1.
         */
        private val dragMaxElevation = dpToPx(10)

        /**
         * Reused on every placeholder draw instead of creating a rect per frame.
         */
        private val placeholderRect = RectF()

        /**
         * Built lazily, so holders that never draw a placeholder never create these paints. The
         * dash pattern is 8 dp drawn, then 8 dp gap.
         */
        private val placeholderStrokePaint by lazy {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                color = itemView.context.getColorCompat(R.color.drag_placeholder_stroke)
                strokeWidth = itemView.resources
                    .getDimensionPixelSize(R.dimen.drag_placeholder_stroke_width)
                    .toFloat()
                pathEffect = DashPathEffect(floatArrayOf(
                    dpToPx(8f),
                    dpToPx(8f),
                ), 0f)
            }
        }
        private val placeholderBGPaint by lazy {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
                color = itemView.context.getColorCompat(R.color.drag_placeholder_bg)
            }
        }

        init {
            // Returning true consumes the long press.
            itemView.setOnLongClickListener {
                onImageLongClick(this)
                true
            }
            // Pivot at the top edge, so the drag shrink keeps the card's top in place.
            binding.cvPhoto.setPivotY(0f)
            binding.cvPhoto.setOnClick {
                // item is null until the first bind, and taps are ignored while the photo shows
                // progress.
                item?.also { item ->
                    if (!item.showProgress)
                        listener.onAction(PostAdAction.OnPhotoClick(item.url))
                }
            }
            binding.flRemove.setOnClick {
                item?.also {
                    listener.onAction(PostAdAction.OnDeletePhotoClick(it.url))
                }
            }
        }

        /**
         * Error takes priority over main. For example, a main photo with an error gets the 1 dp
         * error border, not the 3 dp main border.
         */
        override fun onBind(item: AdFormItem.Images.Image) {
            binding.ivPhoto.loadImage(item.url)

            if (item.showError) {
                binding.cvPhoto.strokeWidth = dpToPx(1)
                binding.cvPhoto.strokeColor = getColor(R.color.error30)
            } else if (item.isMain) {
                binding.cvPhoto.strokeWidth = dpToPx(3)
                binding.cvPhoto.strokeColor = getColor(R.color.primary30)
            } else {
                binding.cvPhoto.strokeWidth = 0
            }

            // Reload appears only with an error and no progress. Loading and remove are opposite,
            // so remove hides while loading.
            binding.ivReload.visibility = if (item.showProgress || !item.showError) View.GONE
            else View.VISIBLE
            binding.flLoading.visibility = if (item.showProgress) View.VISIBLE else View.GONE
            binding.flRemove.visibility = if (item.showProgress) View.GONE else View.VISIBLE
        }

        /**
         * Factor 0 is rest and 1 is fully dragged. At 1 this gives alpha 0.7, scale 0.95 and
         * elevation dragMaxElevation.
         */
        private fun setDraggingFactor(factor: Float) {
            itemView.alpha = 1f - factor * 0.3f
            val scale = 1f - factor * 0.05f
            binding.cvPhoto.scaleX = scale
            binding.cvPhoto.scaleY = scale
            binding.cvPhoto.cardElevation = factor * dragMaxElevation
        }

        /**
         * Only factors 0 and 1 are passed, and the remove button is hidden for the whole drag.
         */
        override fun setDraggingState(isDragging: Boolean) {
            binding.flRemove.visibility = if (isDragging) View.GONE else View.VISIBLE
            setDraggingFactor(if (isDragging) 1f else 0f)
        }

        /**
         * Copies the card's bounds relative to its parent. The fill is drawn before the dashed
         * stroke so the stroke lies on top, and both use an 8 dp corner radius.
         */
        override fun drawDragPlaceholder(c: Canvas) {
            placeholderRect.left = binding.cvPhoto.left.toFloat()
            placeholderRect.top = binding.cvPhoto.top.toFloat()
            placeholderRect.right = binding.cvPhoto.right.toFloat()
            placeholderRect.bottom = binding.cvPhoto.bottom.toFloat()
            c.drawRoundRect(placeholderRect, dpToPx(8f), dpToPx(8f), placeholderBGPaint)
            c.drawRoundRect(placeholderRect, dpToPx(8f), dpToPx(8f), placeholderStrokePaint)
        }

        /**
         * All four directions are allowed, so a photo can move vertically and sideways.
         */
        override fun getDragDirections(): Int = ItemTouchHelper.UP or ItemTouchHelper.DOWN or
                ItemTouchHelper.START or ItemTouchHelper.END
    }
}

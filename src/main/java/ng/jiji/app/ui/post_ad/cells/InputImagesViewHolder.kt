/*
 * Binds the ad photo field. It shows a grid of image cells whose column count comes from the
 * screen width, a toggle that either collapses the grid to two rows or shows every entry,
 * drag-and-drop reordering, a title, footnotes and an error. The grid adapter is built once in
 * init, and both onBind and the expand click feed it through submitList from the bound item's
 * imageItems. Dragging rewrites imageItems on the item itself as cells move. When a drag ends
 * after at least one move, the photo ids are sent to the listener in their new order.
 */
package ng.jiji.app.ui.post_ad.cells

import android.graphics.Color
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemFieldImagesBinding
import ng.jiji.app.pages.base.adapter.fields.format
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.recyclerview.dragdrop.DragAndDropItemTouchHelperCallback
import ng.jiji.app.views.recyclerview.dragdrop.IItemTouchHelperAdapter
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.texts.TextUtils

class InputImagesViewHolder(
    view: View,
    private val listener: OnActionListener
): ItemViewHolder<AdFormItem.Images>(view) {

    companion object {
        /**
         * Target cell width used to derive the column count; the grid never has fewer than
         * MIN_COLUMN_COUNT columns, however narrow the screen.
         */
        const val DEFAULT_IMAGE_SIZE_DP = 80
        const val MIN_COLUMN_COUNT = 4
    }

    private val binding = ItemFieldImagesBinding.bind(view)

    private var dragEnabled = true
    private var imageColumnCount = MIN_COLUMN_COUNT
    /**
     * Placeholder until init sets it to two full rows of cells.
     */
    private var showAllImagesExpandCount = 8

    private var itemTouchHelper: ItemTouchHelper? = null

    init {
        // Integer division of the screen width by the cell width. For example, 1080 px over 80 dp
        // at 2.75 density (220 px) gives 4 columns, and 1600 px at density 2 (160 px) gives 10.
        imageColumnCount = (ctx.resources.displayMetrics.widthPixels / dpToPx(DEFAULT_IMAGE_SIZE_DP))
            .coerceAtLeast(minimumValue = MIN_COLUMN_COUNT)

        // Two rows of cells, so 4 columns cap the collapsed grid at 8 entries.
        showAllImagesExpandCount = imageColumnCount * 2

        binding.rvPhotos.let { rvPhotos ->
            rvPhotos.layoutManager = GridLayoutManager(ctx, imageColumnCount)
            rvPhotos.adapter = PostAdImageItemsAdapter(listener) { vh: PostAdImageItemsAdapter.ImageViewHolder ->
                if (dragEnabled) {
                    // dragEnabled holds the enabled flag from the last bind and defaults to true.
                    // itemTouchHelper is read at call time, so the helper assigned at the end of
                    // init is the one used.
                    itemTouchHelper?.startDrag(vh)
                }
            }

            (rvPhotos.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        binding.cvExpand.setOnClick {
            // Flips showAllImages on the bound item itself, so a later rebind of the same item
            // keeps the choice. The view updates below match what onBind does for each mode.
            item?.let { item ->
                item.showAllImages = !item.showAllImages
                listener.onAction(PostAdAction.OnShowAllImagesClick(item.showAllImages))

                if (item.showAllImages) {
                    binding.tvExpand.text = getString(R.string.post_ad_hide_pictures)
                    binding.ivExpand.rotation = 270f
                    (binding.rvPhotos.adapter as PostAdImageItemsAdapter).submitList(item.imageItems)
                } else {
                    binding.tvExpand.text = getString(R.string.post_ad_show_all_n_pictures, item.imageItems.size - 1)
                    binding.ivExpand.rotation = 90f
                    (binding.rvPhotos.adapter as PostAdImageItemsAdapter)

                        .submitList(item.imageItems.take(showAllImagesExpandCount))

                }
            }
        }

        val callback = DragAndDropItemTouchHelperCallback(
            object : IItemTouchHelperAdapter {

                private var addNewImageViewHolder: PostAdImageItemsAdapter.ImageAddViewHolder? = null

                private var isItemDragged = false

                // Resets the moved flag, so a drag that never crosses another cell reports no new
                // order.
                override fun onDragStarted(viewHolder: RecyclerView.ViewHolder?) {
                    isItemDragged = false

                    binding.rvPhotos.setBackgroundColor(getColor(R.color.neutral5))
                    addNewImageViewHolder?.setDeactivated(true)
                }

                override fun onItemMove(
                    fromViewHolder: RecyclerView.ViewHolder,
                    toViewHolder: RecyclerView.ViewHolder
                ): Boolean {
                    // Adapter positions in the list currently shown, which, when collapsed, is the
                    // first showAllImagesExpandCount entries.
                    val from = fromViewHolder.absoluteAdapterPosition
                    val to = toViewHolder.absoluteAdapterPosition

                    if(to == from) {
                        // already in place
                        return false
                    }

                    // The list is copied and reassigned, so submitList receives a new list
                    // reference. Because the entry is removed before it is inserted, later indices
                    // shift by one. For example, [A,B,C,D] moved from 0 to 2 gives [B,C,A,D].
                    item?.let { item ->
                        if(to >= item.imageItems.size) {
                            // dropped past the last image, move it to the end of the list
                            item.imageItems = item.imageItems.toMutableList().also {
                                it.add(it.removeAt(from))
                            }
                        } else {
                            // move to the target position
                            item.imageItems = item.imageItems.toMutableList().also {
                                it.add(to, it.removeAt(from))
                            }
                        }

                        (binding.rvPhotos.adapter as PostAdImageItemsAdapter).submitList(item.imageItems)
                    }

                    // Marks that at least one move happened during this drag.
                    isItemDragged = true

                    return true
                }

                override fun onDragFinished(viewHolder: RecyclerView.ViewHolder) {
                    binding.rvPhotos.setBackgroundColor(Color.TRANSPARENT)
                    addNewImageViewHolder?.setDeactivated(false)

                    // Only Image entries contribute ids, so any other kind of entry in imageItems
                    // is left out of the reported order.
                    if (isItemDragged) {
                        item?.let { item ->
                            val photoOrder =
                                item.imageItems.filterIsInstance<AdFormItem.Images.Image>()
                                    .map { it.id }
                            listener.onAction(
                                PostAdAction.OnPhotosOrderChanged(
                                    photoOrder
                                )
                            )
                        }
                    }
                }
            }
        )

        // Attaching the helper gives the grid the drag behaviour defined by the callback above.
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(binding.rvPhotos)
    }

    override fun onBind(item: AdFormItem.Images) {
        // Falls back to add_photo when minImages is null.
        binding.tvTitle.text = item.minImages?.let {
            getString(R.string.add_n_photos, it) ?: getString(R.string.add_photo)
        } ?: getString(R.string.add_photo)

        // Compares against the full entry count, not the submitted list, so the toggle stays
        // visible while the grid is expanded.
        binding.cvExpand.visibility = if (item.imageItems.size > showAllImagesExpandCount) VISIBLE else GONE

        if (item.showAllImages) {
            binding.tvExpand.text = getString(R.string.post_ad_hide_pictures)
            binding.ivExpand.rotation = 270f
            (binding.rvPhotos.adapter as PostAdImageItemsAdapter).submitList(item.imageItems)
        } else {
            binding.tvExpand.text = getString(R.string.post_ad_show_all_n_pictures, item.imageItems.size - 1)
            binding.ivExpand.rotation = 90f
            (binding.rvPhotos.adapter as PostAdImageItemsAdapter).submitList(item.imageItems.take(showAllImagesExpandCount))
        }

        // Stored rather than applied to any view, because the adapter callback reads it only when
        // a drag starts.
        dragEnabled = item.enabled

        if (item.footnotes.isNullOrEmpty()) {
            binding.tvFootnote.visibility = GONE
        } else {
            binding.tvFootnote.visibility = VISIBLE
            // Footnotes are joined with HTML line breaks and parsed as HTML, so each one starts on
            // its own line and any markup inside them is rendered.
            val text = item.footnotes?.joinToString(separator = "<br>") ?: ""
            binding.tvFootnote.text = TextUtils.html(text)
        }

        binding.tvError.text = item.error?.format(ctx)
        binding.tvError.visibility = if (item.error != null) VISIBLE else GONE
    }
}

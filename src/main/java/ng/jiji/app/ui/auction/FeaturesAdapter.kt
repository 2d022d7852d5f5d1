/*
 * Shows each feature of a group as one row: its name, value chips, sub-items with their own value
 * chips, photo thumbnails and an optional splitter. Since holders are recycled, every bind first
 * removes the child views that an earlier bind added, then inflates new ones. Values, sub-items
 * and photos each take their own path, and addValuesViews serves both the row's values and each
 * sub-item's values. Photo taps go to the listener.
 */
package ng.jiji.app.ui.auction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdFeatureImage
import ng.jiji.app.api.model.response.AdFeatureItem
import ng.jiji.app.api.model.response.AdFeatureValue
import ng.jiji.app.databinding.ItemAuctionFeatureBinding
import ng.jiji.app.databinding.ItemAuctionFeaturePhotoValueBinding
import ng.jiji.app.databinding.ItemAuctionFeatureValueBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.layouts.FlowLimitedLayout

class FeaturesAdapter(
    private val listener: Listener
) : ItemsListAdapter() {

    interface Listener {
        fun featurePhotoClicked(image: AdFeatureImage, photos: List<AdFeatureImage>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> =
        if (viewType == R.layout.item_auction_feature) {
            ViewHolder(parent.inflateAsChild(viewType), listener)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }

    class ViewHolder(
        view: View,
        private val listener: Listener
    ) : ItemViewHolder<AuctionItem.FeatureItem>(view) {
        private val binding = ItemAuctionFeatureBinding.bind(view)

        /**
         * Runs inside the item view's context so that the inflater and the value layouts use that
         * context.
         */
        override fun onBind(item: AuctionItem.FeatureItem) = with(itemView.context) {
            val inflater = LayoutInflater.from(this)

            with(binding) {

                tvTitle.text = item.feature.name

                // values

                if (vValues.childCount > 1) {
                    // Only the child at index 0 stays; everything after it came from an earlier
                    // bind, e.g. 4 children means 3 are removed starting at index 1.
                    vValues.removeViews(1, vValues.childCount - 1)
                }

                // Null or empty values add nothing, and vValues keeps its visibility either way.
                item.feature.values?.let { values ->
                    if (values.isNotEmpty()) {
                        addValuesViews(inflater, values, vValues)
                    }
                }

                // items

                vItems.removeAllViews()
                // The container is emptied before the check, so a null or empty list leaves it
                // both empty and hidden.
                item.feature.items?.let { items ->
                    if (items.isNotEmpty()) {
                        addItemsViews(items)
                        vItems.isVisible = true
                    } else {
                        vItems.isVisible = false
                    }
                } ?: run {
                    vItems.isVisible = false
                }

                // photos

                vPhotos.removeAllViews()
                // Photos follow the same rule as items: visible only when the list is non-empty,
                // otherwise cleared and hidden.
                item.feature.images?.let { images ->
                    if (images.isNotEmpty()) {
                        vPhotos.isVisible = true
                        addPhotosViews(images)
                    } else {
                        vPhotos.isVisible = false
                    }
                } ?: run {
                    vPhotos.isVisible = false
                }

                // splitter

                vSplitter.isVisible = item.showSplitter
            }
        }

        /**
         * Each sub-item is inflated without being attached and then added by hand; its root must
         * be a FlowLimitedLayout, because it receives that sub-item's value chips.
         */
        private fun addItemsViews(
            items: List<AdFeatureItem>
        ) {
            val inflater = LayoutInflater.from(binding.vItems.context)
            items.forEach { item ->
                val itemBinding = ItemAuctionFeatureValueBinding.inflate(
                    inflater, binding.vItems, false
                )
                itemBinding.itemTitleLabel.text = item.name
                item.values?.let { values ->
                    addValuesViews(inflater, values, itemBinding.root)
                }
                binding.vItems.addView(itemBinding.root)
            }
        }

        private fun addPhotosViews(
            photos: List<AdFeatureImage>
        ) {
            val inflater = LayoutInflater.from(binding.vPhotos.context)
            photos.forEach { image ->
                val itemBinding = ItemAuctionFeaturePhotoValueBinding.inflate(
                    inflater, binding.vValues, false
                )
                with(itemBinding.imageView) {
                    loadImage(image.thumbUrl)
                }
                with(itemBinding.root) {
                    setOnClickListener {
                        // Sends the tapped image together with the whole photos list that this row
                        // was built from.
                        listener.featurePhotoClicked(image, photos)
                    }
                }
                binding.vPhotos.addView(itemBinding.root)
            }
        }

        /**
         * Adds one inflated TextView per value to the parent in list order, so the order of the
         * chips follows the order of the values.
         */
        private fun addValuesViews(
            inflater: LayoutInflater,
            values: List<AdFeatureValue>,
            parent: FlowLimitedLayout
        ) {
            // The display kinds bad, good, warning and neutral each get their own layout; null and
            // any other string both fall back to the simple layout.
            values.forEach { value ->
                val textId = when(value.displayKind) {
                    "bad" -> R.layout.item_auction_feature_bad
                    "good" -> R.layout.item_auction_feature_good
                    "warning" -> R.layout.item_auction_feature_warning
                    "neutral" -> R.layout.item_auction_feature_neutral
                    null -> R.layout.item_auction_feature_simple
                    else -> R.layout.item_auction_feature_simple
                }
                // The cast requires the root of every one of these layouts to be a TextView.
                val textView = inflater.inflate(textId, parent, false) as TextView
                textView.text = value.value
                // Replaces the params produced by inflate with wrap-content FlowLimitedLayout
                // params that carry the fillWidth and horizontalSpacing settings.
                FlowLimitedLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also {
                    it.fillWidth = true
                    it.horizontalSpacing = -1
                    textView.layoutParams = it
                }
                parent.addView(textView)
            }
        }
    }
}

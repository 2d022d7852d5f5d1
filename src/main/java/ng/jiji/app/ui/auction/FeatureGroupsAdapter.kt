/*
 * Shows an auction's feature groups as collapsible rows, each with a nested list of that group's
 * features. Each group row carries a title, an expand button, an optional progress bar built from
 * stateIndex and an optional image counter. Tapping the title or the button does not toggle the
 * row in place: it reports the inverted flag to the listener, and the row changes only when it is
 * bound again with a new item. The same listener is handed down to the nested FeaturesAdapter, so
 * it also receives photo clicks. When a row is recycled, its title and button click handlers are
 * cleared.
 */
package ng.jiji.app.ui.auction

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdFeatureGroup
import ng.jiji.app.databinding.ItemAuctionFeatureGroupBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild

class FeatureGroupsAdapter(
    private val listener: Listener
) : ItemsListAdapter() {

    /**
     * Extending FeaturesAdapter.Listener lets one object serve both this adapter and the nested
     * FeaturesAdapter built in each holder.
     */
    interface Listener : FeaturesAdapter.Listener {
        fun onFeatureExpanded(title: String, itemIndex: Int, expanded: Boolean)
        fun featurePhotosIconClicked(group: AdFeatureGroup)
    }

    /**
     * The view type is a layout resource id; this adapter builds only group rows and leaves every
     * other type to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> =
        if (viewType == R.layout.item_auction_feature_group) {
            ViewHolder(parent.inflateAsChild(viewType), listener)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }

    override fun onViewRecycled(holder: ItemViewHolder<*>) {
        super.onViewRecycled(holder)
        (holder as? ViewHolder)?.removeListeners()
    }

    class ViewHolder(
        view: View,
        private val listener: Listener
    ) : ItemViewHolder<AuctionItem.FeatureGroupItem>(view) {

        private val binding = ItemAuctionFeatureGroupBinding.bind(view)

        /**
         * The nested list and its adapter are created once per holder and reused across binds;
         * each bind only submits a new feature list.
         */
        init {
            binding.sectionContent.layoutManager =
                LinearLayoutManager(binding.sectionContent.context)
            binding.sectionContent.adapter = FeaturesAdapter(listener)
        }

        override fun onBind(item: AuctionItem.FeatureGroupItem) {
            // The title and the expand button send the same event with the opposite of the bound
            // state, so a collapsed group (false) requests true.
            binding.sectionTitle.setOnClickListener {
                listener.onFeatureExpanded(
                    item.group.title, item.itemIndex, !item.isExpanded
                )
            }
            binding.expandButton.setOnClickListener {
                listener.onFeatureExpanded(
                    item.group.title, item.itemIndex, !item.isExpanded
                )
            }
            binding.sectionTitle.text = item.group.title
            (binding.sectionContent.adapter as? FeaturesAdapter)?.submitList(item.features)
            showContent(item.isExpanded)
            setStatePercent(item.group.stateIndex)
            setImageCount(item.group, item.group.imageCount)
        }

        /**
         * Called only from onBind with the bound flag, so the visible state always follows the
         * item rather than a local toggle.
         */
        private fun showContent(show: Boolean) {
            item?.isExpanded = show
            // Writes the flag onto the group object as well, so the group carries the shown state
            // along with the item.
            item?.group?.isExpanded = show
            with(binding.expandButton) {
                setImageResource(if (show) R.drawable.ic_collapse_16 else R.drawable.ic_expand_16)
            }
            binding.sectionContent.visibility = if (show) View.VISIBLE else View.GONE
        }

        fun removeListeners() {
            binding.sectionTitle.setOnClickListener(null)
            binding.expandButton.setOnClickListener(null)
        }

        /**
         * A null, zero or negative count hides the icon, the label and vImages together; any
         * positive count shows all three and wires the icon to report this group.
         */
        private fun setImageCount(featureGroup: AdFeatureGroup, imageCount: Int?) {
            if (imageCount == null || imageCount <= 0) {
                binding.imageCountIcon.isVisible = false
                binding.imageCountLabel.isVisible = false
                binding.vImages.isVisible = false
            } else {
                binding.imageCountIcon.isVisible = true
                binding.imageCountIcon.setOnClickListener {
                    listener.featurePhotosIconClicked(featureGroup)
                }
                binding.imageCountLabel.isVisible = true
                binding.imageCountLabel.text = "$imageCount"
                binding.vImages.isVisible = true
            }
        }

        /**
         * The percent becomes the progress view's layout weight divided by 100, so 40 gives weight
         * 0.4 and the label "40%"; null or anything not above zero hides the label and the track.
         */
        private fun setStatePercent(percent: Int?) {
            if (percent != null && percent > 0) {
                binding.progressTrack.isVisible = true
                // The cast requires progressView to sit directly in a LinearLayout; assigning the
                // params back makes the new weight take effect.
                val params = (binding.progressView.layoutParams as LinearLayout.LayoutParams)
                params.weight = percent.toFloat() / 100f
                binding.progressView.layoutParams = params
                binding.progressLabel.text = String.format("%d%%", percent)
                binding.progressLabel.isVisible = true
            } else {

                binding.progressLabel.isVisible = false
                binding.progressTrack.isVisible = false
            }
        }
    }
}

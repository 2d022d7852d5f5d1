/*
 * Shows the guides in a ListAdapter whose GuideDiff compares rows by title for identity and by
 * full equality for content. Each bind sets the title and subtitle and gives the row a click that
 * passes its own guide to onGuideClick.
 */
package ng.jiji.app.ui.pro_sales.guides

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.databinding.ItemProSalesGuideBinding
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * The rows of the guides list; a tap on a row hands its guide to onGuideClick.
 */
class GuideItemsAdapter(
    private val onGuideClick: (ProSalesGuidesResponse.Guide) -> Unit,
) : ListAdapter<ProSalesGuidesResponse.Guide, GuideItemsAdapter.GuideViewHolder>(GuideDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder =
        GuideViewHolder(ItemProSalesGuideBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class GuideViewHolder(private val binding: ItemProSalesGuideBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(guide: ProSalesGuidesResponse.Guide) {
            binding.tvTitle.text = guide.title
            binding.tvSubtitle.text = guide.subtitle
            // A null or empty subtitle hides the line.
            binding.tvSubtitle.isVisible = !guide.subtitle.isNullOrEmpty()
            binding.root.setOnClick { onGuideClick(guide) }
        }
    }

    private object GuideDiff : DiffUtil.ItemCallback<ProSalesGuidesResponse.Guide>() {
        /**
         * Rows are matched by title alone, so two guides with the same title count as one row that
         * changed, not as two rows.
         */
        override fun areItemsTheSame(oldItem: ProSalesGuidesResponse.Guide, newItem: ProSalesGuidesResponse.Guide): Boolean =
            oldItem.title == newItem.title

        override fun areContentsTheSame(oldItem: ProSalesGuidesResponse.Guide, newItem: ProSalesGuidesResponse.Guide): Boolean =
            oldItem == newItem
    }
}

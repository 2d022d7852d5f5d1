/*
 * Binds each tip to one pager page. The picture is shown and loaded only when the tip has an
 * image, the title is set as plain text and the body is rendered from HTML. List updates go
 * through DiffUtil, which matches tips by title and compares their contents by all their fields.
 */
package ng.jiji.app.ui.pro_sales.guides.tips

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.databinding.ItemTipBinding
import ng.jiji.app.utils.loadImage
import ng.jiji.utils.ext.fromHtml

/**
 * The pages of a tips pager, one tip each.
 */
class TipItemsAdapter : ListAdapter<Tip, TipItemsAdapter.TipViewHolder>(TipDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipViewHolder =
        TipViewHolder(ItemTipBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TipViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class TipViewHolder(private val binding: ItemTipBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(tip: Tip) {
            // A tip without a picture shows only its texts.
            binding.ivImage.isVisible = !tip.image.isNullOrEmpty()
            if (binding.ivImage.isVisible) {
                binding.ivImage.loadImage(tip.image)
            }
            binding.tvTitle.text = tip.title
            binding.tvBody.text = tip.body.fromHtml()
        }
    }

    private object TipDiff : DiffUtil.ItemCallback<Tip>() {
        /**
         * Tips are matched by title alone, so two tips with the same title, or both with a null
         * one, count as the same item, and a changed title counts as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: Tip, newItem: Tip): Boolean = oldItem.title == newItem.title

        override fun areContentsTheSame(oldItem: Tip, newItem: Tip): Boolean = oldItem == newItem
    }
}

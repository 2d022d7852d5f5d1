/*
 * Shows a fixed list of guide blocks in a RecyclerView, one row per block, with every row inflated
 * from the single layout of PostAdGuideBlockViewHolder. A null list is replaced by an empty one,
 * so the item count is zero.
 */
package ng.jiji.app.pages.post_ad_guides.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ng.jiji.app.pages.post_ad_guides.model.data.GuideBlock

class PostAdGuidesBlocksAdapter(blocks: List<GuideBlock>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var blocks: List<GuideBlock> = blocks ?: ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PostAdGuideBlockViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(PostAdGuideBlockViewHolder.LAYOUT, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions outside the list are skipped, so the holder keeps whatever it last showed.
        if (position < 0 || position >= blocks.size)
            return

        val block = blocks[position]
        (holder as PostAdGuideBlockViewHolder).fill(block)
    }

    override fun getItemCount(): Int = blocks.size
}

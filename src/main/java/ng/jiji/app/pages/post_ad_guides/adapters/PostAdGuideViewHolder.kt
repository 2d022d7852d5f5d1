/*
 * Binds one collapsible guide row: an HTML title, a nested list of its blocks and a right or down
 * arrow. The Guide is stored in itemView.tag by fill, and the click handler set up in init reads
 * it back, so fill must run before any click. A click flips Guide.expanded, reports the row
 * position and new state to the accordion listener first, then updates the block list, arrows and
 * title weight to match.
 */
package ng.jiji.app.pages.post_ad_guides.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.pages.post_ad_guides.model.data.Guide
import ng.jiji.utils.texts.TextUtils

internal class PostAdGuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val blocksView: RecyclerView = itemView.findViewById(R.id.blocks)
    private val rightArrowView: ImageView = itemView.findViewById(R.id.rightArrow)
    private val bottomArrowView: ImageView = itemView.findViewById(R.id.bottomArrow)
    private val titleBlock: ViewGroup

    private var accordionListener: IAccordionListener<Int, Boolean>? = null

    init {
        titleBlock = itemView.findViewById(R.id.title_block)
        titleBlock.setOnClickListener(View.OnClickListener {
            // Throws if the title is clicked before fill has set the tag.
            val item = itemView.tag as Guide
            val newState = !item.expanded
            // The listener runs before item.expanded changes. In PostAdGuidesAdapter it may set
            // this same guide's expanded to false when it was the last expanded one, and the next
            // line then overwrites that value with newState.
            if (accordionListener != null) {
                // A guide with no position is reported as position 0.
                accordionListener!!.onExpandedCollapsed(item.position ?: 0, newState)
            }
            item.expanded = newState
            showBlocksView(item.expanded)
            showArrowView(item.expanded)
            showTitleView(item.expanded)
        })
    }

    fun fill(item: Guide, inflater: LayoutInflater, accordionListener: IAccordionListener<Int, Boolean>?) {
        this.accordionListener = accordionListener
        itemView.tag = item
        titleView.text=TextUtils.html(item.title)
        titleBlock.visibility = View.VISIBLE
        // A guide with null or empty blocks never gets a nested adapter, yet its arrows and title
        // weight still follow expanded.
        if (item.blocks != null && item.blocks!!.size > 0) {
            // A new layout manager and adapter are built on every fill.
            blocksView.layoutManager = LinearLayoutManager(inflater.context)
            blocksView.adapter = PostAdGuidesBlocksAdapter(item.blocks!!)
            showBlocksView(item.expanded)
        } else {
            blocksView.visibility = View.GONE
        }
        showArrowView(item.expanded)
        showTitleView(item.expanded)
    }


    private fun showBlocksView(expanded: Boolean) {
        blocksView.visibility = if(expanded) View.VISIBLE else View.GONE
    }

    private fun showArrowView(expanded: Boolean) {
        bottomArrowView.visibility = if(expanded) View.VISIBLE else View.GONE
        rightArrowView.visibility = if(expanded) View.GONE else View.VISIBLE
    }

    private fun showTitleView(expanded: Boolean) {
        // Keeps the current typeface family and only switches between bold and normal style.
        titleView.setTypeface(titleView.typeface, if(expanded) Typeface.BOLD else Typeface.NORMAL)
    }

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_post_ad_guide_holder
    }

}

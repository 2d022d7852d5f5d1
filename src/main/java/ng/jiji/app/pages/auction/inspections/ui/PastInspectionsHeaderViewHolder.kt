/*
 * Shows the header row above past inspections in a RecyclerView. It picks the background, title
 * and trailing icon from the item's collapsible and collapsed flags. Each bind sets a new click
 * handler that passes the bound item to the listener given at construction.
 */
package ng.jiji.app.pages.auction.inspections.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ng.jiji.app.R

class PastInspectionsHeaderViewHolder(
    view: View,
    private val listener: (InspectionViewItem.PastInspectionsHeader) -> Unit
) : RecyclerView.ViewHolder(view) {

    private val headerView: TextView = view.findViewById(R.id.headerView)
    private val backgroundView: View = view.findViewById(R.id.backgroundView)

    private var boundItem: InspectionViewItem.PastInspectionsHeader? = null

    fun bind(item: InspectionViewItem.PastInspectionsHeader) {
        boundItem = item

        // Only a collapsible header that is collapsed gets the ripple background; expanded or
        // non-collapsible headers get the other shape.
        if (!item.collapsible || !item.collapsed) {
            backgroundView.setBackgroundResource(R.drawable.shape_wblue_r8_top)
        } else {
            backgroundView.setBackgroundResource(R.drawable.ripple_wblue_r8_light)
        }

        val (titleId, iconId) =
            when {
                // An icon id of 0 clears the end drawable, so a non-collapsible header shows only
                // its title.
                !item.collapsible -> R.string.your_past_inspections to 0
                item.collapsed -> R.string.show_past_inspections to R.drawable.ic_expand_dark
                else -> R.string.hide_past_inspections to R.drawable.ic_collapse_dark
            }

        headerView.setText(titleId)
        headerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0)
        headerView.setOnClickListener { listener(item) }
    }

    companion object {
        val LAYOUT = R.layout.item_past_inspections_header
    }

}

package ng.jiji.app.pages.auction.inspections.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R

/**
 * The loading row at the end of the past inspections; showing it loads their next page.
 */
class PastInspectionsFooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        val LAYOUT = R.layout.item_past_inspections_footer
    }
}

package ng.jiji.app.pages.auction.booking.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R

/**
 * A row of an item selection list: the item's title, checked when it is the chosen one.
 */
class ItemSelectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val itemLabel: TextView = view.findViewById(R.id.itemLabel)

    companion object {
        val LAYOUT = R.layout.item_selection
    }
}

/*
 * Holds the row with the button that starts scheduling a new inspection; the click handler is
 * wired once at construction because this row has no data to bind.
 */
package ng.jiji.app.pages.auction.inspections.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ng.jiji.app.R

class InspectionButtonViewHolder(view: View, listener: () -> Unit): RecyclerView.ViewHolder(view) {

    val button: TextView = view.findViewById(R.id.button)

    init {
        button.setOnClickListener { listener.invoke() }
    }

    companion object {
        val LAYOUT = R.layout.item_inspection_button
    }
}

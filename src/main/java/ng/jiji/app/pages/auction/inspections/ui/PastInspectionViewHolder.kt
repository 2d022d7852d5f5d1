/*
 * Shows one past inspection booking as a list row with its center title and formatted booking
 * time; it takes the whole row item and sets no click handler.
 */
package ng.jiji.app.pages.auction.inspections.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ng.jiji.app.R

class PastInspectionViewHolder(view: View): RecyclerView.ViewHolder(view) {

    private var boundItem: InspectionViewItem.PastInspection? = null

    val titleView: TextView = view.findViewById(R.id.titleView)
    val dateView: TextView = view.findViewById(R.id.dateView)

    fun bind(item: InspectionViewItem.PastInspection) {
        boundItem = item

        titleView.text = item.booking.center?.title
        // The timestamp is read as epoch milliseconds in the default time zone; a missing dateTime
        // or timestamp sets the text to null.
        dateView.text = item.booking.dateTime?.timestamp?.let { dateFormat.format(Date(it)) }
    }

    companion object {
        val LAYOUT = R.layout.item_past_inspection

        val dateFormat = SimpleDateFormat("MMM d, yyyy - HH:mm", Locale.US)
    }
}

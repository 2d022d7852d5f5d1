/*
 * Shows one upcoming inspection booking as a list row: bind writes the center title and the
 * formatted booking time into two text views and sends taps on the row container to the given
 * listener with that booking.
 */
package ng.jiji.app.pages.auction.inspections.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ng.jiji.app.R
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking

class FutureInspectionViewHolder(view: View): RecyclerView.ViewHolder(view) {

    private val inspectionLayout: View = view.findViewById(R.id.inspectionLayout)
    val titleView: TextView = view.findViewById(R.id.titleView)
    val dateView: TextView = view.findViewById(R.id.dateView)

    fun bind(
        item: InspectionBooking,
        listener: ((InspectionBooking) -> Unit)
    ) {
        // This is set on every bind, so a recycled holder always reports the booking it currently
        // shows, not one it showed earlier.
        inspectionLayout.setOnClickListener { listener.invoke(item) }

        titleView.text = item.center?.title
        // The timestamp is read as epoch milliseconds and formatted in the device's default time
        // zone; if dateTime or timestamp is missing, the text is set to null.
        dateView.text = item.dateTime?.timestamp?.let { dateFormat.format(Date(it)) }
    }

    companion object {
        val LAYOUT = R.layout.item_future_inspection

        val dateFormat = SimpleDateFormat("MMM d, yyyy - HH:mm", Locale.US)
    }
}

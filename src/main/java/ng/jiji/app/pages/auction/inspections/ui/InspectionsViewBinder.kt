/*
 * Adapts inspection rows to RecyclerView holders for a generic item adapter: layoutForItem maps
 * each row kind to a layout id, createItemView builds the holder for that id, and bindItem fills
 * it. Creation is keyed by layout id and binding by row kind, so both mappings must stay in step
 * or the casts in bindItem fail. User actions and display events leave only through the four
 * callbacks passed in.
 */
package ng.jiji.app.pages.auction.inspections.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.views.adapters.IItemViewBinder

class InspectionsViewBinder(
    private val scheduleNewListener: () -> Unit,
    private val inspectionClickListener: (InspectionBooking) -> Unit,
    private val togglePastInspectionsExpanded: (InspectionViewItem.PastInspectionsHeader) -> Unit,
    private val displayListener: (InspectionViewItem, Int) -> Unit
) : IItemViewBinder<InspectionViewItem, RecyclerView.ViewHolder> {

    /**
     * The when is exhaustive over the sealed class, so a new row kind will not compile until it
     * gets a layout here.
     */
    override fun layoutForItem(item: InspectionViewItem): Int =
        when (item) {
            is InspectionViewItem.ScheduleButton -> InspectionButtonViewHolder.LAYOUT
            is InspectionViewItem.FutureInspection -> FutureInspectionViewHolder.LAYOUT
            is InspectionViewItem.PastInspectionsHeader -> PastInspectionsHeaderViewHolder.LAYOUT
            is InspectionViewItem.PastInspection -> PastInspectionViewHolder.LAYOUT
            is InspectionViewItem.PastInspectionsFooter -> PastInspectionsFooterViewHolder.LAYOUT
        }

    /**
     * A layout id that matches no holder returns null.
     */
    override fun createItemView(layout: Int, parent: ViewGroup, inflater: LayoutInflater): RecyclerView.ViewHolder? {
        return if (layout == InspectionButtonViewHolder.LAYOUT) {
            InspectionButtonViewHolder(inflater.inflate(layout, parent, false), scheduleNewListener)
        } else if (layout == FutureInspectionViewHolder.LAYOUT) {
            FutureInspectionViewHolder(inflater.inflate(layout, parent, false))
        } else if (layout == PastInspectionsHeaderViewHolder.LAYOUT) {
            // The header holder passes its header item back, and it is forwarded unchanged to the
            // toggle callback.
            PastInspectionsHeaderViewHolder(inflater.inflate(layout, parent, false)) { item ->
                togglePastInspectionsExpanded.invoke(item)
            }
        } else if (layout == PastInspectionViewHolder.LAYOUT) {
            PastInspectionViewHolder(inflater.inflate(layout, parent, false))
        } else if (layout == PastInspectionsFooterViewHolder.LAYOUT) {
            PastInspectionsFooterViewHolder(inflater.inflate(layout, parent, false))
        } else null
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: InspectionViewItem, position: Int) {
        // This is reported before the holder is filled and on every bind, including rebinds of
        // recycled holders, for every row kind, the button and footer included.
        displayListener.invoke(item, position)
        // The schedule button and footer have no data to bind; their holders are complete once
        // created.
        when (item) {
            is InspectionViewItem.ScheduleButton -> {}
            is InspectionViewItem.FutureInspection -> (holder as FutureInspectionViewHolder).bind(
                item.booking,
                inspectionClickListener
            )
            is InspectionViewItem.PastInspectionsHeader -> (holder as PastInspectionsHeaderViewHolder).bind(item)
            is InspectionViewItem.PastInspection -> (holder as PastInspectionViewHolder).bind(item)
            is InspectionViewItem.PastInspectionsFooter -> {}
        }
    }
}

package ng.jiji.app.ui.region.cells

import android.view.View
import ng.jiji.app.R
import ng.jiji.app.views.recyclerview.CheckableTextViewHolder

/**
 * The "my location" row of the region pickers: a location icon while searching or not found, a
 * detected icon once the region is known.
 */
class MyLocationRegionViewHolder(itemView: View) : CheckableTextViewHolder(itemView) {
    companion object {
        @JvmField
        val LAYOUT = R.layout.item_picker_my_location
    }
}

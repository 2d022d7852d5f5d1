/*
 * Gives every guide row except the last the standard divider's offset, so no extra space follows
 * the final guide.
 */
package ng.jiji.app.pages.post_ad_guides.views

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider between the guides, none after the last one.
 */
class GuideDividerItemDecoration(context: Context?, orientation: Int) :
    DividerItemDecoration(context!!, orientation) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // For example, with 5 items, positions 0 to 3 get the offset and position 4 gets none. A
        // view with no adapter position gets none, and so does any view when the count is 0, since
        // every position is then at least -1.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.setEmpty()
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}

package ng.jiji.utils.ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Scroll state of a list as (adapter position of the first visible item, offset of its top from the
 * list's top padding), so a list can be put back exactly where it was. Null when nothing is shown.
 */
var RecyclerView.exactPosition: Pair<Int, Int>?
    get() {
        val position = firstVisiblePosition
        if (position == RecyclerView.NO_POSITION) return null
        val view = layoutManager?.findViewByPosition(position) ?: return position to 0
        return position to (view.top - paddingTop)
    }
    set(value) {
        if (value == null) return
        when (val lm = layoutManager) {
            is LinearLayoutManager -> lm.scrollToPositionWithOffset(value.first, value.second)
            is StaggeredGridLayoutManager -> lm.scrollToPositionWithOffset(value.first, value.second)
            else -> scrollToPosition(value.first)
        }
    }

@JvmName("readExactPosition")
fun RecyclerView.getExactPosition(): Pair<Int, Int>? = exactPosition

@JvmName("applyExactPosition")
fun RecyclerView.setExactPosition(position: Pair<Int, Int>?) {
    exactPosition = position
}

/**
 * Adapter position of the first (partly) visible item, or RecyclerView.NO_POSITION.
 */
val RecyclerView.firstVisiblePosition: Int
    get() = when (val lm = layoutManager) {
        is LinearLayoutManager -> lm.findFirstVisibleItemPosition()
        is StaggeredGridLayoutManager -> lm.findFirstVisibleItemPositions(null).minOrNull() ?: RecyclerView.NO_POSITION
        else -> if (childCount > 0) getChildAdapterPosition(getChildAt(0)) else RecyclerView.NO_POSITION
    }

@JvmName("readFirstVisiblePosition")
fun RecyclerView.getFirstVisiblePosition(): Int = firstVisiblePosition

fun RecyclerView.setSmoothPosition(position: Int) {
    smoothScrollToPosition(position)
}

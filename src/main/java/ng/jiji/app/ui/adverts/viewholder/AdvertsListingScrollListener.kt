/*
 * Reports the range of adapter positions on screen to a subclass, once per change, as the list
 * scrolls. It also reports whether the user is driving that scroll.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.util.Range
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Reports the range of adapter positions on screen whenever it changes while the list scrolls,
 * and whether the user drives the scroll (dragging, or the fling that follows a drag).
 */
abstract class AdvertsListingScrollListener : RecyclerView.OnScrollListener() {

    abstract fun onVisibleItemsChanged(visibleRange: Range<Int>, scrollControlledByUser: Boolean)

    private var lastRange: Range<Int>? = null
    /**
     * True from the start of a drag until the list goes idle. SETTLING leaves it unchanged, so the
     * fling after a drag still counts as the user's. A scroll that starts from idle without a drag
     * reports false.
     */
    private var controlledByUser = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> controlledByUser = true
            RecyclerView.SCROLL_STATE_IDLE -> controlledByUser = false
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val range = visibleRange(recyclerView.layoutManager) ?: return
        // Frames that don't change the range are skipped. For example, scrolling a few pixels
        // inside Range(4, 7) sends nothing.
        if (range != lastRange) {
            lastRange = range
            onVisibleItemsChanged(range, controlledByUser)
        }
    }

    private fun visibleRange(layoutManager: RecyclerView.LayoutManager?): Range<Int>? {
        // A staggered grid gives one position per span. The smallest non-negative first and the
        // largest last are used. For example, firsts [4, -1] and lasts [7, 6] give Range(4, 7).
        val (first, last) = when (layoutManager) {
            is LinearLayoutManager ->
                layoutManager.findFirstVisibleItemPosition() to layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager ->
                (layoutManager.findFirstVisibleItemPositions(null).filter { it >= 0 }.minOrNull() ?: -1) to
                    (layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: -1)
            else -> return null
        }
        // With no rows on screen, -1 comes back and nothing is reported. `lastRange` keeps its old
        // value.
        if (first < 0 || last < first) return null
        return Range(first, last)
    }
}

/*
 * Scroll listener that reports through atTopChanged whenever a RecyclerView moves between showing
 * its first item and not. On each scroll-state change it reads the first visible position from a
 * StaggeredGridLayoutManager or a LinearLayoutManager, depending on staggeredGrid. It calls back
 * only when the result differs from the last one.
 */
package ng.jiji.app.pages.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

internal class ScrolledToTopListener(
    private val staggeredGrid: Boolean = false,
    private val atTopChanged: (Boolean) -> Unit
) : RecyclerView.OnScrollListener() {

    /**
     * Starts true, so no callback fires until the list first leaves the top.
     */
    private var atTop = true

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (staggeredGrid)
            (recyclerView.layoutManager as? StaggeredGridLayoutManager)
                ?.findFirstVisibleItemPositions(null)
                ?.let {
                    val min = it.minOrNull()
                    // The list counts as at the top when the smallest first visible position
                    // across spans is 0 or less, or when there are no spans. For example,
                    // positions [0, 3] count as at the top.
                    val top = min == null || min <= 0
                    if (atTop != top) {
                        atTop = top
                        atTopChanged.invoke(top)
                    }
                }
        else
            (recyclerView.layoutManager as? LinearLayoutManager)
                ?.findFirstVisibleItemPosition()
                ?.let {
                    // A position of -1, which RecyclerView uses when there is no visible item,
                    // also counts as at the top.
                    val top = it <= 0
                    if (atTop != top) {
                        atTop = top
                        atTopChanged.invoke(top)
                    }
                }
    }
}

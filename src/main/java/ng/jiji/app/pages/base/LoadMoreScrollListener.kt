package ng.jiji.app.pages.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Asks for the next page when the list is scrolled to within a few items of its end.
 */
abstract class LoadMoreScrollListener(
    private val staggeredGrid: Boolean = false,
) : RecyclerView.OnScrollListener() {

    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager ?: return
        val lastVisible = if (staggeredGrid) {
            (layoutManager as? StaggeredGridLayoutManager)
                ?.findLastVisibleItemPositions(null)
                ?.maxOrNull()
        } else {
            (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
        } ?: return
        // -1 when nothing is visible: an empty list asks for nothing.
        if (lastVisible >= 0 && lastVisible >= layoutManager.itemCount - VISIBLE_THRESHOLD) {
            onLoadMore()
        }
    }

    companion object {
        private const val VISIBLE_THRESHOLD = 5
    }
}

package ng.jiji.app.pages.base

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells when the list comes to rest after a scroll.
 */
abstract class StopScrollListener : RecyclerView.OnScrollListener() {

    abstract fun onStopScroll()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onStopScroll()
        }
    }
}

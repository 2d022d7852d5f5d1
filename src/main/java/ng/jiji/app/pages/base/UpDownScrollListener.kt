package ng.jiji.app.pages.base

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells when the user's scroll changes direction: up when the content moves up (towards the list's
 * end), down when it moves back towards the start. Only a finger's drag and the fling it leaves
 * count: a list moved by a layout pass (focus, changed items) or by the app itself tells nothing.
 */
abstract class UpDownScrollListener : RecyclerView.OnScrollListener() {

    private var scrollingUp: Boolean? = null
    private var byUser = false

    abstract fun onScrolledUp()

    abstract fun onScrolledDown()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // each drag tells its direction afresh (the bar may have been shown again meanwhile)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) scrollingUp = null
        if (newState != RecyclerView.SCROLL_STATE_SETTLING) byUser = newState == RecyclerView.SCROLL_STATE_DRAGGING
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy == 0 || !byUser) return
        val up = dy > 0
        if (scrollingUp != up) {
            scrollingUp = up
            if (up) onScrolledUp() else onScrolledDown()
        }
    }
}

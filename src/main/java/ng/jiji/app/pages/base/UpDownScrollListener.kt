package ng.jiji.app.pages.base

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells when the scroll direction changes: up when the content moves up (towards the list's end),
 * down when it moves back towards the start.
 */
abstract class UpDownScrollListener : RecyclerView.OnScrollListener() {

    private var scrollingUp: Boolean? = null

    abstract fun onScrolledUp()

    abstract fun onScrolledDown()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy == 0) return
        val up = dy > 0
        if (scrollingUp != up) {
            scrollingUp = up
            if (up) onScrolledUp() else onScrolledDown()
        }
    }
}

/*
 * Footer row of the notifications list with a loading spinner and a show-more control, each shown
 * or hidden on its own. The three views are looked up when the holder is constructed. The
 * show-more listener is attached to both the footer button and its text, so a tap on either has
 * the same effect.
 */
package ng.jiji.app.pages.profile.notifications

import android.view.View
import android.widget.Button
import ng.jiji.app.R
import ng.jiji.app.views.cells.StaticViewHolder

class NotificationsLoadingCircleFooterHolder(itemView: View) : StaticViewHolder(itemView, LAYOUT) {

    private var loadingCircle: View = itemView.findViewById(R.id.loadingProgress)
    private var footerButton: View = itemView.findViewById(R.id.footer_button)
    private var footerText: Button = itemView.findViewById(R.id.footer_text)

    private fun bindSubviews(view: View) {
        loadingCircle = view.findViewById<View>(R.id.loadingProgress)
        footerButton = view.findViewById<View>(R.id.footer_button)
        footerText = view.findViewById<Button>(R.id.footer_text)
    }

    fun setLoading(loading: Boolean) {
        // GONE rather than INVISIBLE, so a hidden spinner takes up no space in the footer.
        loadingCircle.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun setShowMore(isVisible: Boolean) {
        footerButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Passing null clears the listener on both views at once.
     */
    fun setOnShowMoreClickListener(onShowMoreClickListener: View.OnClickListener?) {
        footerButton.setOnClickListener(onShowMoreClickListener)
        footerText.setOnClickListener(onShowMoreClickListener)
    }

    init {
        // init runs after the property initializers, so this looks up the same ids in the same
        // itemView again.
        bindSubviews(itemView)
    }

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_notification_footer
    }
}

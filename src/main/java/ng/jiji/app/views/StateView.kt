/*
 * Shows a loading, no-connection or bad-request overlay over the content beneath, driven by
 * explicit show and hide calls. Every show method sets the visibility of all five inner views, so
 * the last call alone decides which state is visible, and calls may come in any order. The retry
 * buttons clear the overlay before notifying the listener. The diagnostics button only forwards
 * the click.
 */
package ng.jiji.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import ng.jiji.app.R
import ng.jiji.app.views.loaders.CirclesLoadingView

class StateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    interface OnClickListener {
        fun onRunDiagnosticsClick()
        fun onRetryClick()
    }

    /**
     * Nullable and reached through safe calls, so a layout that lacks one of these ids turns that
     * part into a no-op instead of a crash.
     */
    private val vBackground: View?
    private val vNoInternet: LinearLayout?
    private val vRunDiagnostics: MaterialButton?
    private val vRetry: MaterialButton?
    private val vBadRequest: LinearLayout?
    private val vTryAgain: MaterialButton?
    private val vLoading: CirclesLoadingView?
    private val vLoadingHorizontal: FrameLayout?

    private var listener: OnClickListener? = null

    init {
        // Fills its parent in both directions so the background covers the whole area.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        inflate(context, R.layout.view_state, this)

        vBackground = findViewById<View?>(R.id.view_state_v_background)
        vNoInternet = findViewById<LinearLayout?>(R.id.view_state_ll_no_connection)
        vRunDiagnostics = findViewById<MaterialButton?>(R.id.view_state_b_run_diagnostics)
        vRetry = findViewById<MaterialButton?>(R.id.view_state_b_retry)
        vBadRequest = findViewById<LinearLayout?>(R.id.view_state_ll_bad_request)
        vTryAgain = findViewById<MaterialButton?>(R.id.view_state_b_try_again)
        vLoading = findViewById<CirclesLoadingView?>(R.id.view_state_v_loading)
        vLoadingHorizontal = findViewById<FrameLayout?>(R.id.view_state_v_loading_horisontal)

        vRunDiagnostics?.setOnClickListener { listener?.onRunDiagnosticsClick() }
        // hide runs first so the error panel is gone before the listener acts, and the listener
        // may then call a show method again.
        vRetry?.setOnClickListener { hide(); listener?.onRetryClick() }
        vTryAgain?.setOnClickListener { hide(); listener?.onRetryClick() }
    }

    fun showLoading() {
        vBackground?.visibility = View.VISIBLE
        // Alpha 0.7 dims the content underneath while the circles loader runs; the error states
        // set it back to 1f.
        vBackground?.alpha = 0.7f
        vLoading?.visibility = View.VISIBLE
        vLoadingHorizontal?.visibility = View.GONE
        vNoInternet?.visibility = View.GONE
        vBadRequest?.visibility = View.GONE
    }

    /**
     * Shows only the horizontal loader with no background, so the content underneath stays
     * visible.
     */
    fun showNonBlockingLoading() {
        vBackground?.visibility = View.GONE
        vLoading?.visibility = View.GONE
        vLoadingHorizontal?.visibility = View.VISIBLE
        vNoInternet?.visibility = View.GONE
        vBadRequest?.visibility = View.GONE
    }

    /**
     * Same as showLoading but without the dimming background.
     */
    fun showListLoading() {
        vBackground?.visibility = View.GONE
        vLoading?.visibility = View.VISIBLE
        vLoadingHorizontal?.visibility = View.GONE
        vNoInternet?.visibility = View.GONE
        vBadRequest?.visibility = View.GONE
    }

    fun showNoInternet(showBackground: Boolean = true) {
        vBackground?.visibility = if (showBackground) View.VISIBLE else View.GONE
        if (showBackground) {
            // Reset because showLoading may have left the alpha at 0.7; when showBackground is
            // false, the background is hidden and its alpha is left as it was.
            vBackground?.alpha = 1f
        }
        vLoading?.visibility = View.GONE
        vLoadingHorizontal?.visibility = View.GONE
        vNoInternet?.visibility = View.VISIBLE
        vBadRequest?.visibility = View.GONE
    }

    fun showBadRequest(showBackground: Boolean = true) {
        vBackground?.visibility = if (showBackground) View.VISIBLE else View.GONE
        if (showBackground) {
            vBackground?.alpha = 1f
        }
        vLoading?.visibility = View.GONE
        vLoadingHorizontal?.visibility = View.GONE
        vNoInternet?.visibility = View.GONE
        vBadRequest?.visibility = View.VISIBLE
    }

    /**
     * Hides all five views, leaving only this empty FrameLayout.
     */
    fun hide() {
        vBackground?.visibility = View.GONE
        vLoading?.visibility = View.GONE
        vLoadingHorizontal?.visibility = View.GONE
        vNoInternet?.visibility = View.GONE
        vBadRequest?.visibility = View.GONE
    }

    fun setListener(listener: OnClickListener) {
        this.listener = listener
    }
}

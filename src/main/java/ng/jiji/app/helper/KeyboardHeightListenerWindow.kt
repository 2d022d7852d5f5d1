/*
 * Measures the soft keyboard height with a zero-width, full-height popup that resizes with the
 * input method. On each layout pass of the popup it compares the bottom of the popup's visible
 * frame with the bottom of the parent view's visible frame, or with the display height if there is
 * no parent view. It reports the difference and the current orientation through onHeightFound.
 * start shows the popup over the parent view, and close dismisses it.
 */
package ng.jiji.app.helper

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.widget.PopupWindow
import ng.jiji.app.R
import ng.jiji.app.databinding.PopupKeyboardObserverBinding

class KeyboardHeightListenerWindow(
        private val activity: Activity,
        private var onHeightFound: ((height: Int, portrait: Boolean) -> Unit)? = null
) : PopupWindow(activity) {
    private var keyboardPortraitHeight: Int = 0
    private var keyboardLandscapeHeight: Int = 0

    private val popupView: PopupKeyboardObserverBinding = PopupKeyboardObserverBinding.inflate(LayoutInflater.from(activity))
    private var parentView: View? = null

    init {
        contentView = popupView.root
        // Resize mode makes the popup shrink when the keyboard opens, which is what the layout
        // listener measures.
        softInputMode = SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED
        // Falls back to the standard content view when the activity has no activity_view.
        parentView = activity.findViewById(R.id.activity_view) ?: activity.findViewById(android.R.id.content)
        // Zero width keeps the popup invisible while its height still follows the window.
        width = 0
        height = LayoutParams.MATCH_PARENT
        popupView.root.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            // Get root view rectangle, between notification bar and menu bar
            popupView.root.getWindowVisibleDisplayFrame(r)
            // Get screen height
            var screenHeight = 0
            // Without a parent view, the screen bottom comes from the default display size.
            this.parentView?.let {
                val viewRect = Rect()
                it.getWindowVisibleDisplayFrame(viewRect)
                screenHeight = viewRect.bottom
            } ?: kotlin.run {
                val size = Point()
                activity.windowManager.defaultDisplay.getSize(size)
                screenHeight = size.y
            }
            // Check our orientation
            val orientation = screenOrientation
            // Calculate the heights as per orientation
            val heightDifference = screenHeight - r.bottom
            // A zero difference means no keyboard and is always reported as portrait. For example,
            // a screen bottom of 2000 and a popup bottom of 1200 report 800 for the current
            // orientation.
            if (heightDifference == 0) {
                onHeightFound?.invoke(0, true)
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                keyboardPortraitHeight = heightDifference
                onHeightFound?.invoke(heightDifference, true)
            } else {
                keyboardLandscapeHeight = heightDifference
                onHeightFound?.invoke(heightDifference, false)
            }
        }
    }

    private val screenOrientation: Int
        get() = activity.resources.configuration.orientation

    fun start() {
        // The popup is shown only once, and only when the parent is attached to a window, because
        // showAtLocation needs its window token. Otherwise the call does nothing.
        if (!isShowing && parentView?.windowToken != null) {
            // A transparent background is set before showing.
            setBackgroundDrawable(ColorDrawable(0))
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    fun close() {
        dismiss()
    }
}

/*
 * Publishes whether the soft keyboard is visible, and its height, as a replayed flow fed by a
 * global layout listener on a view. onResume attaches a Listener to the given view and onPause
 * detaches it. Each layout pass compares the root view's height with the view's height, and every
 * pass emits a new value from the helper's own scope.
 */
package ng.jiji.app.helper

import android.view.View
import android.view.ViewTreeObserver
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ng.jiji.utils.ext.dpToPx

@Singleton
class KeyboardHeightHelper @Inject constructor() : CoroutineScope {
    companion object {
        /**
         * Height gaps below this many pixels (200 dp) count as a hidden keyboard, such as system
         * bars only.
         */
        val MIN_KB_HEIGHT =dpToPx(200)
    }

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    /**
     * The gap last seen with the keyboard hidden. It is the baseline subtracted from later shown
     * gaps, and 0 until one is seen.
     */
    internal var keyboardHiddenDiff: Int? = null

    private var keyboardShownDiff: Int? = null

    private var listener: Listener? = null

    /**
     * replay = 1 lets a new collector get the last state at once.
     */
    internal val _keyboardHeight = MutableSharedFlow<Pair<Boolean, Int>>(replay = 1)
    /**
     * Key (first line) - flag, that indicates, is keyboard visible now or not
     * **true** if keyboard is visible
     * **false** if it's hidden
     * Value (second line) - keyboard height
     */
    val keyboardHeight: SharedFlow<Pair<Boolean, Int>> = _keyboardHeight.asSharedFlow()

    /**
     * The old listener is removed before a new one replaces it, so only one view is observed at a
     * time.
     */
    fun onResume(view: View) {
        listener?.clear()
        listener = Listener(view)
    }

    fun onPause() {
        listener?.clear()
        listener = null
    }

    inner class Listener(
            val view: View
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        init {
            view.viewTreeObserver.addOnGlobalLayoutListener(this)
        }

        override fun onGlobalLayout() {
            // The gap between the root view and the observed view, which grows when the view is
            // resized for the keyboard.
            val diff = view.rootView.height - view.height
            when {
                diff < MIN_KB_HEIGHT -> {
                    keyboardHiddenDiff = diff
                    launch(Dispatchers.Unconfined) { _keyboardHeight.emit(false to 0) }
                }
                else -> {
                    keyboardShownDiff = diff
                    // For example, a hidden gap of 150 and a shown gap of 1050 emit true to 900.
                    launch(Dispatchers.Unconfined) { _keyboardHeight.emit(true to (diff - (keyboardHiddenDiff ?: 0))) }
                }
            }
        }

        fun clear() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}

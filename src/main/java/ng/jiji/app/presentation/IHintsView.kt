package ng.jiji.app.presentation

import android.app.Activity
import android.widget.FrameLayout

/**
 * The screen that shows hints: over its content, in the hints container.
 */
interface IHintsView {

    fun getActivity(): Activity

    fun getHintsContainer(): FrameLayout?
}

/*
 * Extends the gesture image view with rotation in 90-degree steps: animateRotate accumulates angle
 * and animates the controller to it around the view centre, and normalizedAngle folds the running
 * total into 0, 90, 180 or 270.
 */
package ng.jiji.app.windows.image

import android.content.Context
import android.util.AttributeSet
import com.alexvasilkov.gestures.views.GestureImageView

class RotatableImageView : GestureImageView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Running total of animateRotate steps; it can go negative or beyond 360 until normalizedAngle
     * folds it.
     */
    var angle = 0

    fun setMatrixRotation(newRotation: Float) {
        // Applies at once without animation and leaves angle untouched.
        controller.state.rotateTo(newRotation, (width / 2).toFloat(), (height / 2).toFloat())
        controller.updateState()
    }

    fun animateRotate(left: Boolean) {
        angle += if (left) -90 else 90
        controller.state.let {
            val state = it.copy()
            state.rotateTo(angle.toFloat(), (width / 2).toFloat(), (height / 2).toFloat())
            controller.animateStateTo(state)
        }
    }

    fun normalizedAngle(): Int {
        // Kotlin's % keeps the sign, so negative values are raised first: -90 becomes 270, and 450
        // becomes 90.
        while (angle < 0) angle += 360
        angle %= 360
        return when (angle) {
            90, 180, 270 -> angle
            else -> 0
        }
    }

}

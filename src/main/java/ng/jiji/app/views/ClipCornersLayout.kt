package ng.jiji.app.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Frame that clips its content to a rectangle whose four corners each have their own radius
 * (chat bubbles round the corners of a message group differently).
 */
class ClipCornersLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var radii = FloatArray(8)
    private val clip = Path()
    private val bounds = RectF()

    /**
     * Corners not given keep their radius (in pixels).
     */
    fun setCornerRadius(
        leftTop: Float = radii[0],
        rightTop: Float = radii[2],
        rightBottom: Float = radii[4],
        leftBottom: Float = radii[6]
    ) {
        radii = floatArrayOf(leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom)
        updateClip()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClip()
    }

    private fun updateClip() {
        clip.reset()
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clip.addRoundRect(bounds, radii, Path.Direction.CW)
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clip)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}

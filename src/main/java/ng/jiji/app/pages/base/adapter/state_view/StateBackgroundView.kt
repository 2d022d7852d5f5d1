package ng.jiji.app.pages.base.adapter.state_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

/**
 * The background of a list's state row: empty, or a rounded outline around the row.
 */
class StateBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rect = RectF()
    private val radius = 8 * resources.displayMetrics.density

    /**
     * An outline widthDp wide in this colour; a width of 0 draws none.
     */
    fun setOutline(widthDp: Float, @ColorInt color: Int) {
        paint.strokeWidth = widthDp * resources.displayMetrics.density
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (paint.strokeWidth <= 0f) return
        val inset = paint.strokeWidth / 2
        rect.set(inset, inset, width - inset, height - inset)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}

/*
 * Three RecyclerView decorations draw one-pixel lines, each with its own Paint. The frame
 * decoration strokes an outline over rows whose view type is listed; it draws in onDrawOver, on
 * top of row content, and reserves no space. Each divider decoration reserves one pixel in
 * getItemOffsets and fills that same pixel in onDraw. Both methods of a divider use the same
 * position test, so the reserved gap and the drawn line always match.
 */
package ng.jiji.app.ui.base.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives rows of the listed view types a one-pixel frame of the given colour: half of the frame
 * falls to each of two neighbouring rows, so a grid of such rows shows single lines between them.
 */
class FrameItemDecoration(
    @ColorInt color: Int,
    private val defaultLayouts: List<Int>,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = 1f
    }

    /**
     * The view type compared here is the row's layout resource, because ItemsListAdapter returns
     * item.type as the view type, so defaultLayouts holds layout ids.
     */
    private fun framed(parent: RecyclerView, view: View): Boolean {
        val holder = parent.getChildViewHolder(view) ?: return false
        return holder.itemViewType in defaultLayouts
    }

    /**
     * Only attached children are visited; adding the translation makes the frame move with a row
     * while it is shifted, for example during an item animation.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (framed(parent, child)) {
                c.drawRect(
                    child.left + child.translationX,
                    child.top + child.translationY,
                    child.right + child.translationX,
                    child.bottom + child.translationY,
                    paint,
                )
            }
        }
    }
}

/**
 * A one-pixel line above each row; with includeFirst false the first row has none.
 */
class TopDividerItemDecoration(
    private val includeFirst: Boolean,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = DIVIDER_COLOR }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION (-1) gets no space. Example: with includeFirst false, positions 0, 1 and 2
        // get top offsets 0, 1 and 1.
        if (position > 0 || (includeFirst && position == 0)) {
            outRect.top = 1
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position > 0 || (includeFirst && position == 0)) {
                // One pixel above child.top is the pixel reserved by outRect.top = 1; unlike the
                // frame, this line ignores translation.
                val top = (child.top - 1).toFloat()
                c.drawRect(child.left.toFloat(), top, child.right.toFloat(), top + 1, paint)
            }
        }
    }
}

/**
 * A one-pixel line below each row but the last, indented like the rows' text.
 */
class BottomDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = DIVIDER_COLOR }
    /**
     * Sixteen dp in pixels, truncated; at density 2.0 this is 32 px of empty space before the line
     * starts.
     */
    private val indent = (16 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // state.itemCount - 1 is the last index. Example: with 5 items, positions 0 to 3 get a gap
        // and position 4 does not; with no items nothing qualifies.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.bottom = 1
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
                // child.bottom is the first pixel below the row, which is the pixel reserved by
                // outRect.bottom.
                val top = child.bottom.toFloat()
                c.drawRect((child.left + indent).toFloat(), top, child.right.toFloat(), top + 1, paint)
            }
        }
    }
}

/**
 * Both divider decorations share this colour; Paint reads it as ARGB, so it is black with alpha
 * 0x1F.
 */
private const val DIVIDER_COLOR = 0x1F000000

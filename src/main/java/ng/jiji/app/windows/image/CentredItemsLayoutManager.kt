package ng.jiji.app.windows.image

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A horizontal row that centres its items while their total width (itemsWidth) is less than the
 * list's width; wider rows scroll from the start as usual.
 */
class CentredItemsLayoutManager(
    context: Context,
    private val itemsWidth: Int
) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun getPaddingLeft(): Int = maxOf(super.getPaddingLeft(), (width - itemsWidth) / 2)

    override fun getPaddingRight(): Int = maxOf(super.getPaddingRight(), (width - itemsWidth) / 2)
}

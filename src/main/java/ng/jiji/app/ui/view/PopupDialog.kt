package ng.jiji.app.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

/**
 * A menu of items shown next to a view; a tap on an item closes it and hands the item over.
 */
class PopupDialog<T : PopupItem>(
    private val context: Context,
    private val items: List<T>,
    private val onItemClick: (T) -> Unit,
) {

    /**
     * Shows the menu under the anchor, width pixels wide (as wide as its entries when 0).
     */
    fun show(anchor: View, width: Int = 0): PopupWindow {
        val density = context.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, padding / 2, 0, padding / 2)
        }
        val window = PopupWindow(
            content,
            if (width > 0) width else ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true,
        )
        items.forEach { item ->
            content.addView(TextView(context).apply {
                setText(item.title)
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, padding / 2, padding, padding / 2)
                compoundDrawablePadding = padding / 2
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
                item.tint?.let { tint ->
                    val color = ContextCompat.getColor(context, tint)
                    setTextColor(color)
                    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
                }
                setOnClickListener {
                    window.dismiss()
                    onItemClick(item)
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, android.R.color.background_light)))
        window.elevation = 8 * density
        window.showAsDropDown(anchor)
        return window
    }
}

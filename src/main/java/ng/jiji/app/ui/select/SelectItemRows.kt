package ng.jiji.app.ui.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import ng.jiji.app.R

/**
 * One row of a select list: the name, the description when there is one, and a check mark
 * (single select) or a check box (multi select) showing the selection.
 */
internal fun ViewGroup.addSelectRow(
    item: SelectItem,
    checked: Boolean,
    multi: Boolean,
    onClick: (View) -> Unit,
): View {
    val row = LayoutInflater.from(context).inflate(R.layout.item_select_item, this, false)
    row.findViewById<TextView>(R.id.tvName).text = item.name
    val description = (item as? SelectItem.Single)?.description
    row.findViewById<TextView>(R.id.tvDescription).apply {
        text = description
        visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
    row.findViewById<ImageView>(R.id.ivCheck).visibility =
        if (!multi && checked) View.VISIBLE else View.GONE
    row.findViewById<CheckBox>(R.id.cbCheck).apply {
        visibility = if (multi) View.VISIBLE else View.GONE
        isChecked = checked
        isClickable = false
    }
    row.setOnClickListener(onClick)
    addView(row)
    return row
}

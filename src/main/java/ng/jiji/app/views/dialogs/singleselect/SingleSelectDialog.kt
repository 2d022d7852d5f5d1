package ng.jiji.app.views.dialogs.singleselect

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.views.fields.checkablelist.CheckableItem
import ng.jiji.app.views.fields.checkablelist.ICheckableItemViewFactory

/**
 * Dialog listing values of which one is chosen: the current value is checked, and a tap on a row
 * closes the dialog and reports that row's value.
 */
class SingleSelectDialog<T>(private val context: Context) {

    fun interface OnItemSelectedListener<T> {
        fun onItemSelected(item: T)
    }

    private var listener: OnItemSelectedListener<T>? = null
    private var rowFactory: RowFactory<T>? = null
    private var title: CharSequence? = null
    private var values: List<T> = emptyList()
    private var selectedItem: T? = null

    fun withListener(listener: OnItemSelectedListener<T>): SingleSelectDialog<T> {
        this.listener = listener
        return this
    }

    fun withItemViewFactory(factory: ICheckableItemViewFactory<*>): SingleSelectDialog<T> {
        this.rowFactory = rowFactory(factory)
        return this
    }

    fun withItemViewFactory(factory: ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory<T>): SingleSelectDialog<T> {
        this.rowFactory = rowFactory(factory)
        return this
    }

    fun withTitle(title: CharSequence?): SingleSelectDialog<T> {
        this.title = title
        return this
    }

    fun withValues(values: List<T>, selectedItem: T?): SingleSelectDialog<T> {
        this.values = values
        this.selectedItem = selectedItem
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun show(): Dialog {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_select_items)
        dialog.findViewById<TextView>(R.id.select_title).apply {
            text = title
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        val items = dialog.findViewById<LinearLayout>(R.id.select_items)
        val onClick = View.OnClickListener { row ->
            findCheckable(row)?.isChecked = true
            dialog.dismiss()
            listener?.onItemSelected(row.tag as T)
        }
        values.forEachIndexed { index, value ->
            items.addView(rowFactory!!.createRow(items, value, index, value == selectedItem, onClick))
        }
        dialog.show()
        return dialog
    }
}

/**
 * Makes the row of a value of a select dialog; the row carries the value as its tag.
 */
internal fun interface RowFactory<T> {
    fun createRow(parent: ViewGroup, value: T, index: Int, checked: Boolean, onClick: View.OnClickListener): View
}

@Suppress("UNCHECKED_CAST")
internal fun <T> rowFactory(factory: ICheckableItemViewFactory<*>) = RowFactory<T> { _, value, _, checked, onClick ->
    factory.createItemView(CheckableItem(value) as CheckableItem<String>, checked, onClick)
}

/**
 * Rows of the older factories: their row is tagged with the value and passes its taps on.
 */
internal fun <T> rowFactory(factory: ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory<T>) =
    RowFactory<T> { parent, value, index, checked, onClick ->
        factory.createCheckableItemView(parent, value, index, checked).apply {
            tag = value
            setOnClickListener(onClick)
        }
    }

/**
 * The row itself when it is Checkable, else its first Checkable descendant.
 */
internal fun findCheckable(view: View): Checkable? {
    if (view is Checkable) return view
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            findCheckable(view.getChildAt(i))?.let { return it }
        }
    }
    return null
}

/*
 * Collects a multiple choice through a chained builder and a dialog. The with-calls only store
 * settings, and show() builds the rows from the stored values. The item view factory must be set
 * before show(), because row creation dereferences it with !!. The selected set is the one shared
 * state: row taps change it, each tap rechecks every row and retitles the apply button from it,
 * and the apply tap hands the listener a copy.
 */
package ng.jiji.app.views.dialogs.multiselect

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import ng.jiji.app.R
import ng.jiji.app.views.dialogs.singleselect.RowFactory
import ng.jiji.app.views.dialogs.singleselect.findCheckable
import ng.jiji.app.views.dialogs.singleselect.rowFactory
import ng.jiji.app.views.fields.checkablelist.ICheckableItemViewFactory

/**
 * Dialog listing values of which any number are chosen: taps toggle rows, and the apply button
 * (its title counting the chosen values) closes the dialog and reports them. The optional "nothing
 * selected" value unchecks every other row when tapped, is unchecked by any other row, and is
 * never reported.
 */
class MultiSelectDialog<T>(private val context: Context) {

    fun interface OnItemsSelectedListener<T> {
        fun onItemsSelected(items: Set<T>)
    }

    private var listener: OnItemsSelectedListener<T>? = null
    private var rowFactory: RowFactory<T>? = null
    private var title: CharSequence? = null
    private var buttonTitleTemplate: String? = null
    private var values: List<T> = emptyList()
    /**
     * Keeps the chosen values in the order they were added, which is also the order of the copy
     * the listener receives.
     */
    private val selected = LinkedHashSet<T>()
    private var nothingSelectedValue: T? = null

    fun withListener(listener: OnItemsSelectedListener<T>): MultiSelectDialog<T> {
        this.listener = listener
        return this
    }

    fun withItemViewFactory(factory: ICheckableItemViewFactory<*>): MultiSelectDialog<T> {
        this.rowFactory = rowFactory(factory)
        return this
    }

    fun withItemViewFactory(factory: ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory<T>): MultiSelectDialog<T> {
        this.rowFactory = rowFactory(factory)
        return this
    }

    fun withTitle(title: CharSequence?): MultiSelectDialog<T> {
        this.title = title
        return this
    }

    /**
     * @param template the apply button's title, with %d for the number of chosen values
     */
    fun withDynamicButtonTitleTemplate(template: String): MultiSelectDialog<T> {
        buttonTitleTemplate = template
        return this
    }

    /**
     * Replaces the selection rather than adding to it; the given entries are copied into the
     * dialog's own set.
     */
    fun withValues(values: List<T>, selectedItems: Set<T>): MultiSelectDialog<T> {
        this.values = values
        selected.clear()
        selected.addAll(selectedItems)
        return this
    }

    fun withNothingSelectedValue(value: T): MultiSelectDialog<T> {
        nothingSelectedValue = value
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
        val apply = dialog.findViewById<Button>(R.id.select_apply)
        val rows = ArrayList<View>()

        // Each row's tag holds its value, so this one listener serves every row.
        val onClick = View.OnClickListener { row ->
            val value = row.tag as T
            // Tapping the nothing-selected row empties the set; other rows toggle, since a failed
            // remove means the value was absent. With {A}, tapping A gives {} and tapping B gives
            // {A, B}.
            if (value == nothingSelectedValue) {
                selected.clear()
            } else if (!selected.remove(value)) {
                selected.add(value)
            }
            // One tap can change several rows, so all of them are rechecked; the nothing-selected
            // row is checked exactly when the set is empty.
            for (r in rows) {
                val v = r.tag as T
                findCheckable(r)?.isChecked =
                    if (v == nothingSelectedValue) selected.isEmpty() else selected.contains(v)
            }
            showButtonTitle(apply)
        }
        values.forEachIndexed { index, value ->
            val checked = if (value == nothingSelectedValue) selected.isEmpty() else selected.contains(value)
            val row = rowFactory!!.createRow(items, value, index, checked, onClick)
            rows.add(row)
            items.addView(row)
        }

        apply.visibility = View.VISIBLE
        showButtonTitle(apply)
        apply.setOnClickListener {
            dialog.dismiss()
            // The listener gets a copy, so its set is independent of the dialog's own.
            listener?.onItemsSelected(LinkedHashSet(selected))
        }
        dialog.show()
        return dialog
    }

    private fun showButtonTitle(button: Button) {
        val template = buttonTitleTemplate
        button.text = if (template != null) {
            // With the template "Show %d" and 2 chosen values the title is "Show 2"; the result is
            // parsed as HTML, so markup in the template styles it.
            HtmlCompat.fromHtml(String.format(template, selected.size), HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            context.getString(R.string.apply)
        }
    }
}

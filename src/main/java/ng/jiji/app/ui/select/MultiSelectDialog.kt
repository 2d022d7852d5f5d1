/*
 * Lets the user tick any number of values and sends back their ids when apply is pressed. show
 * puts the request key, field name, title and items into the arguments and uses the request key as
 * the fragment tag. onCreateView rebuilds checkedIds, either from the saved state or from the
 * items marked selected, then adds one row per item. Each tap flips one id and that row's check
 * box. Only the apply button posts a result, so closing the dialog any other way sends nothing.
 */
package ng.jiji.app.ui.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import ng.jiji.app.R

/**
 * Dialog listing values of which several are picked. Taps toggle values; the apply button closes
 * the dialog and sends the field name and the ids of the checked values under the request key.
 */
class MultiSelectDialog : DialogFragment() {

    companion object {
        const val RESULT_FIELD_NAME = "RESULT_FIELD_NAME"
        const val RESULT_SELECTED_IDS = "RESULT_SELECTED_IDS"

        private const val ARG_REQUEST_KEY = "ARG_REQUEST_KEY"
        private const val ARG_FIELD_NAME = "ARG_FIELD_NAME"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_ITEMS = "ARG_ITEMS"
        private const val STATE_CHECKED = "STATE_CHECKED"

        fun show(
            fragmentManager: FragmentManager,
            requestKey: String,
            fieldName: String,
            title: String,
            items: List<SelectItem>?,
        ) {
            MultiSelectDialog().apply {
                // bundleOf stores a list only as a concrete ArrayList, so the items are copied
                // into one. A null list becomes an empty list.
                arguments = bundleOf(
                    ARG_REQUEST_KEY to requestKey,
                    ARG_FIELD_NAME to fieldName,
                    ARG_TITLE to title,
                    ARG_ITEMS to ArrayList(items.orEmpty()),
                )
            }.show(fragmentManager, requestKey)
        }
    }

    /**
     * A LinkedHashSet keeps insertion order, so the ids in the result come out in the order they
     * were checked. An id that is unchecked and checked again moves to the end.
     */
    private val checkedIds = LinkedHashSet<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        @Suppress("DEPRECATION")
        val items = args.getParcelableArrayList<SelectItem>(ARG_ITEMS).orEmpty()
        // onCreateView can run again on the same instance, so the set is emptied before it is
        // filled again.
        checkedIds.clear()
        // After a recreation, the saved ids win over the items' selected flags. This keeps the
        // user's ticks rather than the starting selection.
        val restored = savedInstanceState?.getStringArrayList(STATE_CHECKED)
        if (restored != null) {
            checkedIds.addAll(restored)
        } else {
            // Only Single items carry a selected flag, and only those with true are pre-checked.
            items.filter { (it as? SelectItem.Single)?.selected == true }.mapTo(checkedIds) { it.id }
        }

        val view = inflater.inflate(R.layout.dialog_multi_select, container, false)
        val title = args.getString(ARG_TITLE).orEmpty()
        view.findViewById<TextView>(R.id.tvTitle).apply {
            text = title
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        val rows = view.findViewById<LinearLayout>(R.id.llItems)
        for (item in items) {
            rows.addSelectRow(item, item.id in checkedIds, multi = true) { row ->
                val checked = if (checkedIds.remove(item.id)) false else checkedIds.add(item.id)
                // The row makes the check box itself non-clickable, so the box is updated here by
                // hand to match the set.
                row.findViewById<CheckBox>(R.id.cbCheck).isChecked = checked
            }
        }
        view.findViewById<View>(R.id.bApply).setOnClickListener {
            // The result is posted under the request key from the arguments, which the caller must
            // be listening on.
            setFragmentResult(
                args.getString(ARG_REQUEST_KEY).orEmpty(),
                bundleOf(
                    RESULT_FIELD_NAME to args.getString(ARG_FIELD_NAME).orEmpty(),
                    RESULT_SELECTED_IDS to ArrayList(checkedIds),
                )
            )
            dismiss()
        }
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The checked ids are saved so that the restore step above can use them after a
        // recreation.
        outState.putStringArrayList(STATE_CHECKED, ArrayList(checkedIds))
    }
}

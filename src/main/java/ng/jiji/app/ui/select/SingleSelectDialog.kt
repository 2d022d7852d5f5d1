/*
 * Shows a list of values and sends back the id of the one tapped. show stores the field name,
 * title, items and request key in the arguments and uses the request key as the fragment tag.
 * onCreateView builds one row per item inside the scroll view. A row's click handler posts the
 * fragment result and dismisses the dialog, so the first tap ends the dialog.
 */
package ng.jiji.app.ui.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import ng.jiji.app.databinding.DialogSingleSelectBinding

/**
 * Dialog listing values of which one is picked. A tap on a value closes the dialog and sends the
 * field name and the value's id as the fragment result under the request key.
 */
class SingleSelectDialog : DialogFragment() {

    companion object {
        /**
         * This key is the default for show and the fallback in the click handler, so callers that
         * pass no key listen on this one.
         */
        const val REQUEST_KEY = "SingleSelectDialog"
        const val RESULT_FIELD_NAME = "RESULT_FIELD_NAME"
        const val RESULT_SELECTED_ID = "RESULT_SELECTED_ID"

        private const val ARG_FIELD_NAME = "ARG_FIELD_NAME"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_ITEMS = "ARG_ITEMS"
        private const val ARG_REQUEST_KEY = "ARG_REQUEST_KEY"

        fun show(
            fragmentManager: FragmentManager,
            fieldName: String,
            title: String,
            items: List<SelectItem>?,
            requestKey: String = REQUEST_KEY,
        ) {
            SingleSelectDialog().apply {
                arguments = bundleOf(
                    ARG_FIELD_NAME to fieldName,
                    ARG_TITLE to title,
                    ARG_ITEMS to ArrayList(items.orEmpty()),
                    ARG_REQUEST_KEY to requestKey,
                )
            }.show(fragmentManager, requestKey)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val binding = DialogSingleSelectBinding.inflate(inflater, container, false)
        val title = args.getString(ARG_TITLE).orEmpty()
        binding.title.text = title
        // An empty title hides the title view instead of leaving a blank line.
        binding.title.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE

        // All rows go into one vertical LinearLayout built in code, and that layout is the only
        // view added to the scroll view.
        val rows = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        binding.scrollView.addView(rows)
        @Suppress("DEPRECATION")
        val items = args.getParcelableArrayList<SelectItem>(ARG_ITEMS).orEmpty()
        for (item in items) {
            // The check mark shows for items flagged selected, and only Single items carry that
            // flag. Several items may show it at once.
            rows.addSelectRow(item, (item as? SelectItem.Single)?.selected == true, multi = false) {
                // The request key falls back to REQUEST_KEY when the arguments lack one.
                setFragmentResult(
                    args.getString(ARG_REQUEST_KEY) ?: REQUEST_KEY,
                    bundleOf(
                        RESULT_FIELD_NAME to args.getString(ARG_FIELD_NAME).orEmpty(),
                        RESULT_SELECTED_ID to item.id,
                    )
                )
                // The dialog closes right after posting, so a second tap cannot send another
                // result.
                dismiss()
            }
        }
        return binding.root
    }
}

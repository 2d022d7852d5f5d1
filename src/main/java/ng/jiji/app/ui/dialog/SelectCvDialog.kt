/*
 * Lets the user pick one CV from a Long-to-String map passed as a Serializable argument. The
 * selection is kept in items, a list of CvItem with a selected flag. A row tap goes through
 * CvItemsAdapter's callback, which rebuilds items and resubmits them, and onSaveInstanceState
 * stores the selected id so a recreated view restores it. Apply and edit send the selected id with
 * apply true or false, create sends id 0 with apply true, and each answer dismisses.
 */
package ng.jiji.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomSelectCvBinding
import ng.jiji.app.databinding.ItemAdvertDetailsCvBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * Picks one of the user's CVs (id to title, in the server's order) to apply with or to edit; "new"
 * answers the id 0. The answer goes back under SELECT_CV_DIALOG.
 */
class SelectCvDialog : BottomSheetDialogFragment() {

    companion object {
        const val SELECT_CV_DIALOG = "SELECT_CV_DIALOG"
        const val RESULT_CV_ID = "RESULT_CV_ID"
        const val RESULT_APPLY = "RESULT_APPLY"
        /**
         * The CV map argument is read under this key.
         */
        const val ARG_ABUSE_TYPES = "ARG_ABUSE_TYPES"
        private const val STATE_SELECTED = "STATE_SELECTED"
    }

    /**
     * A tap marks only the tapped id as selected and resubmits, so with distinct ids at most one
     * row is checked.
     */
    private val adapter = CvItemsAdapter { selectedId ->
        items = items.map { it.copy(selected = it.id == selectedId) }
        submit()
    }
    private var items: List<CvItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_bottom_select_cv, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val cvs = (arguments?.getSerializable(ARG_ABUSE_TYPES) as? Map<Long, String>).orEmpty()
        // The first CV is chosen until the user picks another.
        val selectedId = savedInstanceState?.getLong(STATE_SELECTED) ?: cvs.keys.firstOrNull()
        items = cvs.map { (id, title) -> CvItem(id, title, id == selectedId) }

        with(DialogBottomSelectCvBinding.bind(view)) {
            tvTitle.setText(R.string.advert_select_cv)
            ivClose.setOnClick { dismiss() }
            rvCvs.layoutManager = LinearLayoutManager(requireContext())
            rvCvs.adapter = adapter
            // Apply and edit do nothing while no row is selected.
            bApply.setOnClick { answer(items.firstOrNull { it.selected }?.id ?: return@setOnClick, true) }
            bEdit.setOnClick { answer(items.firstOrNull { it.selected }?.id ?: return@setOnClick, false) }
            // Id 0 is the answer for a new CV and needs no selection.
            bCreate.setOnClick { answer(0L, true) }
        }
        // Submitting after the adapter is attached to the list shows the rebuilt items, including
        // a restored selection.
        submit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is stored when no row is selected, which leads to the getLong default of 0 on
        // restore.
        items.firstOrNull { it.selected }?.let { outState.putLong(STATE_SELECTED, it.id) }
    }

    private fun submit() {
        adapter.submitList(items)
    }

    private fun answer(cvId: Long, apply: Boolean) {
        setFragmentResult(SELECT_CV_DIALOG, bundleOf(RESULT_CV_ID to cvId, RESULT_APPLY to apply))
        dismiss()
    }

    private class CvItemsAdapter(val onSelect: (Long) -> Unit) : ItemsListAdapter() {

        /**
         * Only the CV row layout gets this holder; any other view type is left to the base
         * adapter.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> =
            when (viewType) {
                R.layout.item_advert_details_cv -> ViewHolder(parent.inflateAsChild(viewType))
                else -> super.onCreateViewHolder(parent, viewType)
            }

        inner class ViewHolder(view: View) : ItemViewHolder<CvItem>(view) {
            private val binding = ItemAdvertDetailsCvBinding.bind(view)

            init {
                // A tap before an item is bound is ignored.
                binding.llBackground.setOnClickListener { item?.let { onSelect(it.id) } }
            }

            override fun onBind(item: CvItem) {
                binding.tvTitle.text = item.title
                binding.rbSelected.isChecked = item.selected
            }
        }
    }
}

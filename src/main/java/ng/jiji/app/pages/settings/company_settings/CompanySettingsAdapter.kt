/*
 * Extends the shared field-list adapter with holders for the company rows, chosen by view type,
 * where a view type is a layout resource id; any other type goes to the base adapter. The
 * moderated text row writes each edit into its bound item and reports it to the action listener.
 * It validates the text when the field loses focus, and it shows a moderation status label only
 * when the text is not empty.
 */
package ng.jiji.app.pages.settings.company_settings

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.fields.format
import ng.jiji.app.pages.settings.company_settings.cells.CompanySaveButtonViewHolder
import ng.jiji.app.pages.settings.company_settings.cells.CompanySlugViewHolder
import ng.jiji.app.pages.settings.company_settings.cells.CompanyWorkingDaysViewHolder
import ng.jiji.app.pages.settings.company_settings.cells.CompanyWorkingHoursViewHolder
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.FieldsItemsListAdapter
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getString

/**
 * The company settings form: the common field rows plus the company's own rows (moderated texts,
 * shop address, working days and hours, save button).
 */
class CompanySettingsAdapter(
    private val listener: OnActionListener,
) : FieldsItemsListAdapter(listener) {

    /**
     * Each viewType is matched against a layout id, and that same id is inflated, so an item's
     * view type and its layout must agree.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> =
        when (viewType) {
            R.layout.item_field_text_status -> ModeratedStringViewHolder(parent.inflateAsChild(viewType), listener)
            R.layout.item_company_slug -> CompanySlugViewHolder(parent.inflateAsChild(viewType), listener)
            R.layout.item_company_working_days -> CompanyWorkingDaysViewHolder(parent.inflateAsChild(viewType), listener)
            R.layout.item_company_working_hours -> CompanyWorkingHoursViewHolder(parent.inflateAsChild(viewType), listener)
            R.layout.item_save_company_settings -> CompanySaveButtonViewHolder(parent.inflateAsChild(viewType), listener)
            else -> super.onCreateViewHolder(parent, viewType)
        }

    /**
     * A text under moderation (website, address): the status the moderators gave is shown below
     * the field; edits are reported as text input.
     */
    private class ModeratedStringViewHolder(view: View, listener: OnActionListener) :
        ItemViewHolder<ModeratedStringItem>(view) {

        private val tilInput: TextInputLayout = view.findViewById(R.id.tilInput)
        private val etInput: TextInputEditText = view.findViewById(R.id.etInput)
        private val tvStatus: TextView = view.findViewById(R.id.tvStatus)
        /**
         * True while onBind sets the text, so the watcher does not treat that change as user input
         * and report it.
         */
        private var binding = false

        init {
            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (binding) return
                    // Typing clears any error at once; validation runs again only when focus
                    // leaves the field.
                    tilInput.error = null
                    // The edit is stored in the item before it is reported, so onBind finds the
                    // same text on a rebind and leaves the field alone.
                    item?.let {
                        it.text = s?.toString()
                        listener.onAction(FieldAction.TextInput(it.name, it.text))
                    }
                }
            })
            // Runs the item's validator, if it has one, on the current text; a null validator or a
            // null result clears the error.
            etInput.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) item?.let { tilInput.error = it.validator?.validate(it.text)?.format(itemView.context) }
            }
        }

        override fun onBind(item: ModeratedStringItem) {
            binding = true
            // setText is skipped when the text already matches, which keeps the cursor where it
            // is.
            if (etInput.text?.toString() != item.text) etInput.setText(item.text)
            binding = false
            tilInput.hint = getString(item.label)
            tilInput.error = item.error?.format(itemView.context)
            // Only the pair's second value, the maximum, is used; with no pair the counter is
            // turned off.
            item.length?.second?.let {
                tilInput.counterMaxLength = it
                tilInput.isCounterEnabled = true
            } ?: run { tilInput.isCounterEnabled = false }
            // The status is matched ignoring case, so "Approved" gives the approved label in the
            // primary color; a null or unknown status gives null to null.
            val (statusRes, colorRes) = when (item.status?.lowercase()) {
                "active", "approved" -> R.string.approved to R.color.primary50
                "checking", "reviewing" -> R.string.reviewing to R.color.secondary50
                "declined" -> R.string.declined to R.color.error50
                else -> null to null
            }
            // The label is hidden for a null or unknown status, and also for an empty text even
            // when the status is known.
            if (statusRes == null || colorRes == null || item.text.isNullOrEmpty()) {
                tvStatus.visibility = View.GONE
            } else {
                tvStatus.setText(statusRes)
                tvStatus.setTextColor(itemView.context.getColor(colorRes))
                tvStatus.visibility = View.VISIBLE
            }
        }
    }
}

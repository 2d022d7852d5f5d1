/*
 * Builds the rows of a form list, choosing a holder by layout id and giving each holder the same
 * listener, with layouts not listed handled by the base adapter. The text holders share
 * EditTextViewHolder. When the user types, it clears the error, parses the text into the item's
 * typed value and sends a FieldAction. When the field loses focus, it checks the value with the
 * item's validator. The picker rows report clicks only for enabled, bound items. The checkbox,
 * radio group and date range holders switch a flag on while they bind, so that showing the item's
 * state isn't reported back as a user change.
 */
package ng.jiji.app.ui.base.adapter

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemFieldCategoryBinding
import ng.jiji.app.databinding.ItemFieldCheckboxBinding
import ng.jiji.app.databinding.ItemFieldDateRangeBinding
import ng.jiji.app.databinding.ItemFieldFloatBinding
import ng.jiji.app.databinding.ItemFieldMultiSelectBinding
import ng.jiji.app.databinding.ItemFieldNumberBinding
import ng.jiji.app.databinding.ItemFieldPriceBinding
import ng.jiji.app.databinding.ItemFieldRadioGroupBinding
import ng.jiji.app.databinding.ItemFieldRegionBinding
import ng.jiji.app.databinding.ItemFieldSelectBinding
import ng.jiji.app.databinding.ItemFieldSelectStrBinding
import ng.jiji.app.databinding.ItemFieldTextAreaBinding
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.InputTextViewHolder
import ng.jiji.app.pages.base.adapter.fields.Validator
import ng.jiji.app.pages.base.adapter.fields.format
import ng.jiji.app.pages.base.adapter.fields.setEnable
import ng.jiji.app.pages.base.adapter.fields.setTextSavingSelection
import ng.jiji.app.ui.util.ext.asAsterisk
import ng.jiji.app.ui.util.ext.getString

/**
 * The rows of a form: one holder for each kind of FieldItem. Edits and clicks go to the listener
 * as FieldActions; the owner of the form puts the new values into its items.
 */
open class FieldsItemsListAdapter(
    private val listener: OnActionListener,
) : ItemsListAdapter() {

    /**
     * viewType is the layout resource id of the item, so the same id selects both the layout to
     * inflate and its holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_field_text -> InputTextViewHolder(view, listener)
            R.layout.item_field_text_area -> TextAreaViewHolder(view, listener)
            R.layout.item_field_number -> NumberViewHolder(view, listener)
            R.layout.item_field_float -> FloatViewHolder(view, listener)
            R.layout.item_field_price -> PriceViewHolder(view, listener)
            R.layout.item_field_category -> CategoryViewHolder(view, listener)
            R.layout.item_field_region -> RegionViewHolder(view, listener)
            R.layout.item_field_select -> SelectViewHolder(view, listener)
            R.layout.item_field_select_str -> SelectStrViewHolder(view, listener)
            R.layout.item_field_multi_select -> MultiSelectViewHolder(view, listener)
            R.layout.item_field_checkbox -> CheckBoxViewHolder(view, listener)
            R.layout.item_field_radio_group -> RadioGroupViewHolder(view, listener)
            R.layout.item_field_date_range -> DateRangeViewHolder(view, listener)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * A text field whose real edits (not the text bound) are reported through onEdit.
     */
    private abstract class EditTextViewHolder<T : FieldItem>(
        view: View,
        private val input: TextInputEditText,
        protected val layout: TextInputLayout,
    ) : ItemViewHolder<T>(view) {

        /**
         * True only while bindText puts the item's text into the field, so the watcher can tell
         * bound text from the user's edits.
         */
        private var binding = false

        init {
            // afterTextChanged fires for the text set during binding too; without the flag a
            // rebind would report the item's own value as an edit and wipe the error bindText is
            // about to show.
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (binding) return
                    // The error is cleared on each user edit and shown again only by showError
                    // when focus leaves, or by the next bind.
                    layout.error = null
                    // Before the first bind item is null and nothing is reported; null text is
                    // reported as "".
                    item?.let { onEdit(it, s?.toString().orEmpty()) }
                }
            })
            // Losing focus validates the text as it is now, with null text checked as "".
            input.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) item?.let { showError(it, input.text?.toString().orEmpty()) }
            }
        }

        abstract fun onEdit(item: T, text: String)

        /**
         * The error of the text shown, when the field is left.
         */
        open fun showError(item: T, text: String) {}

        /**
         * The text is set under the binding flag, and the hint, error and enabled state are set
         * after the flag is released.
         */
        protected fun bindText(text: String?, hint: CharSequence, item: FieldItem) {
            binding = true
            input.setTextSavingSelection(text)
            binding = false
            layout.hint = hint
            // A null item error clears any error left from an earlier item on this reused row.
            layout.error = item.error?.format(itemView.context)
            layout.setEnable(item.enabled)
        }

        /**
         * A null validator, or a validator that finds no fault, leaves the error cleared.
         */
        protected fun <V> validateInto(validator: Validator<V>?, value: V?) {
            layout.error = validator?.validate(value)?.format(itemView.context)
        }
    }

    private class TextAreaViewHolder(view: View, private val listener: OnActionListener) :
        EditTextViewHolder<FieldItem.InputTextAreaItem>(
            view,
            ItemFieldTextAreaBinding.bind(view).etInput,
            ItemFieldTextAreaBinding.bind(view).tilInput,
        ) {

        /**
         * The raw text is stored on the item first, so a rebind shows what was typed, and is then
         * reported.
         */
        override fun onEdit(item: FieldItem.InputTextAreaItem, text: String) {
            item.text = text
            listener.onAction(FieldAction.TextInput(item.name, text))
        }

        override fun showError(item: FieldItem.InputTextAreaItem, text: String) = validateInto(item.validator, text)

        override fun onBind(item: FieldItem.InputTextAreaItem) {
            // The hint is the label with an asterisk added when the field is required.
            bindText(item.text, getString(item.label) + item.required.asAsterisk(), item)
            layout.helperText = getString(item.helperText)
            // The counter is turned on only when length has a second part, taken as the maximum;
            // for example (0, 500) gives a counter out of 500.
            item.length?.second?.let {
                layout.counterMaxLength = it
                layout.isCounterEnabled = true
            } ?: run { layout.isCounterEnabled = false }
        }
    }

    private class NumberViewHolder(view: View, private val listener: OnActionListener) :
        EditTextViewHolder<FieldItem.InputNumberItem>(
            view,
            ItemFieldNumberBinding.bind(view).etInput,
            ItemFieldNumberBinding.bind(view).tilInput,
        ) {

        init {
            // The number keyboard is set on the same EditText that EditTextViewHolder watches.
            ItemFieldNumberBinding.bind(view).etInput.inputType = InputType.TYPE_CLASS_NUMBER
        }

        override fun onEdit(item: FieldItem.InputNumberItem, text: String) {
            // Text that doesn't fit a Long, such as "" or a 20-digit number, becomes null, and
            // null is reported.
            item.number = text.toLongOrNull()
            listener.onAction(FieldAction.NumberInput(item.name, item.number))
        }

        /**
         * The parsed value is validated, so text that doesn't parse reaches the validator as null.
         */
        override fun showError(item: FieldItem.InputNumberItem, text: String) = validateInto(item.validator, text.toLongOrNull())

        override fun onBind(item: FieldItem.InputNumberItem) {
            bindText(item.number?.toString(), getString(item.label) + item.required.asAsterisk(), item)
            layout.suffixText = getString(item.unit)
            layout.helperText = getString(item.helperText)
        }
    }

    private class FloatViewHolder(view: View, private val listener: OnActionListener) :
        EditTextViewHolder<FieldItem.InputFloatItem>(
            view,
            ItemFieldFloatBinding.bind(view).etInput,
            ItemFieldFloatBinding.bind(view).tilInput,
        ) {

        init {
            // The decimal flag adds a point to the number keyboard.
            ItemFieldFloatBinding.bind(view).etInput.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }

        override fun onEdit(item: FieldItem.InputFloatItem, text: String) {
            // "3.5" becomes 3.5, while "." or "" becomes null.
            item.number = text.toDoubleOrNull()
            listener.onAction(FieldAction.FloatInput(item.name, item.number))
        }

        override fun showError(item: FieldItem.InputFloatItem, text: String) = validateInto(item.validator, text.toDoubleOrNull())

        override fun onBind(item: FieldItem.InputFloatItem) {
            // Double.toString shows a whole number with a fraction, so 3 is shown as "3.0".
            bindText(item.number?.toString(), getString(item.label) + item.required.asAsterisk(), item)
            layout.suffixText = getString(item.unit)
            layout.helperText = getString(item.helperText)
        }
    }

    private class PriceViewHolder(view: View, private val listener: OnActionListener) :
        EditTextViewHolder<FieldItem.InputPriceItem>(
            view,
            ItemFieldPriceBinding.bind(view).etInput,
            ItemFieldPriceBinding.bind(view).tilInput,
        ) {

        init {
            ItemFieldPriceBinding.bind(view).etInput.inputType = InputType.TYPE_CLASS_NUMBER
        }

        override fun onEdit(item: FieldItem.InputPriceItem, text: String) {
            // Non-digits are dropped before parsing, so "1,500" becomes 1500; the value is
            // reported as a NumberInput, as for a number field.
            item.price = text.filter { it.isDigit() }.toLongOrNull()
            listener.onAction(FieldAction.NumberInput(item.name, item.price))
        }

        /**
         * The same filtering as onEdit, so the validator sees the number that was reported.
         */
        override fun showError(item: FieldItem.InputPriceItem, text: String) =
            validateInto(item.validator, text.filter { it.isDigit() }.toLongOrNull())

        override fun onBind(item: FieldItem.InputPriceItem) {
            // The price is shown as bare digits from toString, for example "1500".
            bindText(item.price?.toString(), getString(item.label) + item.required.asAsterisk(), item)
        }
    }

    private class CategoryViewHolder(view: View, listener: OnActionListener) :
        ItemViewHolder<FieldItem.CategoryItem>(view) {

        private val binding = ItemFieldCategoryBinding.bind(view)

        init {
            // Clicks on an unbound or disabled row are dropped; the whole item goes with the
            // action.
            binding.vSelect.setOnClick { item?.takeIf { it.enabled }?.let { listener.onAction(FieldAction.CategoryClicked(it)) } }
        }

        override fun onBind(item: FieldItem.CategoryItem) {
            binding.vSelect.setLabel(getString(item.label) + item.required.asAsterisk())
            // The label doubles as the placeholder shown when no category is set.
            binding.vSelect.setPlaceHolder(getString(item.label))
            binding.vSelect.setValue(item.category?.name)
            binding.vSelect.showError(item.error?.format(itemView.context))
            binding.vSelect.isEnabled = item.enabled
        }
    }

    private class RegionViewHolder(view: View, listener: OnActionListener) :
        ItemViewHolder<FieldItem.RegionItem>(view) {

        private val binding = ItemFieldRegionBinding.bind(view)

        init {
            // The same click rule as CategoryViewHolder, but the item goes out as a RegionClicked.
            binding.vSelect.setOnClick { item?.takeIf { it.enabled }?.let { listener.onAction(FieldAction.RegionClicked(it)) } }
        }

        override fun onBind(item: FieldItem.RegionItem) {
            binding.vSelect.setLabel(getString(item.label) + item.required.asAsterisk())
            binding.vSelect.setPlaceHolder(getString(item.label))
            binding.vSelect.setValue(item.region?.name)
            binding.vSelect.showError(item.error?.format(itemView.context))
            binding.vSelect.isEnabled = item.enabled
        }
    }

    private class SelectViewHolder(view: View, listener: OnActionListener) :
        ItemViewHolder<FieldItem.SelectItem>(view) {

        private val binding = ItemFieldSelectBinding.bind(view)

        init {
            binding.vSelect.setOnClick {
                // The action carries the field's name, its current value and all its options, so
                // the picker that opens has both the current choice and the options.
                item?.takeIf { it.enabled }?.let { listener.onAction(FieldAction.SelectClicked(it.name, it.value, it.values)) }
            }
        }

        override fun onBind(item: FieldItem.SelectItem) {
            binding.vSelect.setLabel(getString(item.label) + item.required.asAsterisk())
            binding.vSelect.setPlaceHolder(getString(item.label))
            binding.vSelect.setValue(getString(item.value?.title))
            binding.vSelect.showError(item.error?.format(itemView.context))
            binding.vSelect.isEnabled = item.enabled
        }
    }

    private class SelectStrViewHolder(view: View, listener: OnActionListener) :
        ItemViewHolder<FieldItem.SelectStrItem>(view) {

        private val binding = ItemFieldSelectStrBinding.bind(view)

        init {
            binding.vSelect.setOnClick {
                // As in SelectViewHolder, but for items whose options are strings, sent as
                // SelectStrClicked.
                item?.takeIf { it.enabled }?.let { listener.onAction(FieldAction.SelectStrClicked(it.name, it.value, it.values)) }
            }
        }

        override fun onBind(item: FieldItem.SelectStrItem) {
            binding.vSelect.setLabel(getString(item.label) + item.required.asAsterisk())
            binding.vSelect.setPlaceHolder(getString(item.label))
            binding.vSelect.setValue(getString(item.value?.title))
            binding.vSelect.showError(item.error?.format(itemView.context))
            binding.vSelect.isEnabled = item.enabled
        }
    }

    private class MultiSelectViewHolder(view: View, listener: OnActionListener) :
        ItemViewHolder<FieldItem.MultiSelectItem>(view) {

        private val binding = ItemFieldMultiSelectBinding.bind(view)

        init {
            binding.vSelect.setOnClick {
                item?.takeIf { it.enabled }?.let {
                    // The chosen values go with all the values, so a picker can mark the current
                    // choices among them.
                    listener.onAction(FieldAction.MultiSelectClicked(it.name, it.chosenValues, it.allValues))
                }
            }
        }

        override fun onBind(item: FieldItem.MultiSelectItem) {
            binding.vSelect.setLabel(getString(item.label) + item.required.asAsterisk())
            binding.vSelect.setPlaceHolder(getString(item.label))
            // Titles are joined with ", "; titles that getString turns into null are dropped, so A
            // and B give "A, B" and no choice gives "".
            binding.vSelect.setValue(item.chosenValues.mapNotNull { getString(it.title) }.joinToString(", "))
            binding.vSelect.showError(item.error?.format(itemView.context))
            binding.vSelect.isEnabled = item.enabled
        }
    }

    private class CheckBoxViewHolder(view: View, listener: OnActionListener) :
        ItemViewHolder<FieldItem.CheckBoxItem>(view) {

        private val binding = ItemFieldCheckboxBinding.bind(view)
        /**
         * True while onBind sets the checkbox, so the listener ignores that change.
         */
        private var bindingItem = false

        init {
            // The listener also fires when isChecked is set in code, so changes made during onBind
            // are skipped.
            binding.cbInput.setOnCheckedChangeListener { _, checked ->
                if (bindingItem) return@setOnCheckedChangeListener
                item?.let {
                    // The item is updated before the action is sent, so a rebind shows the new
                    // state.
                    it.checked = checked
                    listener.onAction(FieldAction.CheckboxChanged(it.name, checked))
                }
            }
        }

        override fun onBind(item: FieldItem.CheckBoxItem) {
            bindingItem = true
            binding.cbInput.isChecked = item.checked
            bindingItem = false
            binding.cbInput.text = getString(item.label)
            binding.cbInput.isEnabled = item.enabled
            val error = item.error?.format(itemView.context)
            binding.tvError.text = error
            // The error line is hidden when the error is null or empty, and shown otherwise.
            binding.tvError.visibility = if (error.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    private class RadioGroupViewHolder(view: View, listener: OnActionListener) :
        ItemViewHolder<FieldItem.RadioGroupItem>(view) {

        private val binding = ItemFieldRadioGroupBinding.bind(view)
        private var bindingItem = false

        init {
            // checkedId is a button id, which onBind set to the value's id, so it maps back to a
            // value.
            binding.radiogroup.setOnCheckedChangeListener { _, checkedId ->
                if (bindingItem) return@setOnCheckedChangeListener
                item?.let {
                    it.valueId = checkedId
                    listener.onAction(FieldAction.RadioGroupSelect(it.name, checkedId, it.values))
                }
            }
        }

        /**
         * A button for each value, with the value's id as the button's id.
         */
        override fun onBind(item: FieldItem.RadioGroupItem) {
            bindingItem = true
            binding.label.text = getString(item.label) + item.required.asAsterisk()
            // clearCheck and removeAllViews rebuild the buttons on every bind of a reused row;
            // both run under the flag, so no selection is reported for them.
            binding.radiogroup.clearCheck()
            binding.radiogroup.removeAllViews()
            item.values.forEach { value ->
                binding.radiogroup.addView(RadioButton(itemView.context).apply {
                    // Each button takes its value's id, so check(valueId) below and checkedId in
                    // the listener refer to values.
                    id = value.id
                    text = getString(value.title)
                    isEnabled = item.enabled
                })
            }
            // With no valueId, no button is checked.
            item.valueId?.let { binding.radiogroup.check(it) }
            // The flag is released only after check, so restoring the selection isn't reported as
            // a choice.
            bindingItem = false
            val error = item.error?.format(itemView.context)
            binding.errorText.text = error
            binding.errorText.visibility = if (error.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    private class DateRangeViewHolder(view: View, listener: OnActionListener) :
        ItemViewHolder<FieldItem.DateRangeItem>(view) {

        private val binding = ItemFieldDateRangeBinding.bind(view)
        private var bindingItem = false

        init {
            // The boolean marks which end was clicked: true for the start date, false for the end
            // date.
            binding.vFromDate.setOnClick { item?.takeIf { it.enabled }?.let { listener.onAction(FieldAction.DateRangeClicked(it, true)) } }
            binding.vToDate.setOnClick { item?.takeIf { it.enabled }?.let { listener.onAction(FieldAction.DateRangeClicked(it, false)) } }
            binding.cbTillNow.setOnCheckedChangeListener { _, checked ->
                if (bindingItem) return@setOnCheckedChangeListener
                item?.let {
                    // The item is updated before the action is sent, as in the checkbox holder.
                    it.untilNow = checked
                    listener.onAction(FieldAction.DateRangeTillNowChanged(it, checked))
                }
            }
        }

        /**
         * Dates are (year, month); "till now" leaves the end open.
         */
        override fun onBind(item: FieldItem.DateRangeItem) {
            binding.vFromDate.setLabel(getString(item.label) + item.required.asAsterisk())
            binding.vFromDate.setValue(item.dateFrom?.let { format(it) })
            binding.vToDate.setValue(item.dateTo?.let { format(it) })
            // With "till now" checked, the end date picker is hidden.
            binding.vToDate.visibility = if (item.untilNow) View.GONE else View.VISIBLE
            // Setting isChecked fires the listener, and the flag drops that call.
            bindingItem = true
            binding.cbTillNow.isChecked = item.untilNow
            bindingItem = false
            val error = item.error?.format(itemView.context)
            binding.tvError.text = error
            binding.tvError.visibility = if (error.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        /**
         * The pair is read as (year, month) and shown as month/year with the month padded to two
         * digits, so (2021, 3) becomes "03/2021".
         */
        private fun format(yearMonth: Pair<Int, Int>) = String.format("%02d/%d", yearMonth.second, yearMonth.first)
    }
}

package ng.jiji.app.ui.post_ad

import android.content.Context
import androidx.fragment.app.Fragment
import java.util.Calendar
import java.util.GregorianCalendar
import ng.jiji.app.R
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.pickers.select.MultiSelectPickerContract
import ng.jiji.app.pages.pickers.select.SingleSelectPickerContract
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.views.dialogs.monthyear.MonthYearPickerButtonDialog
import ng.jiji.app.views.dialogs.multiselect.MultiSelectDialog
import ng.jiji.app.views.dialogs.singleselect.SingleSelectDialog
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory

fun Context.showDateRangePicker(
    item: FieldItem.DateRangeItem,
    fromDate: Boolean,
    listener: (item: FieldItem.DateRangeItem, fromDate: Boolean, result: Pair<Int, Int>) -> Unit
) {
    // The value is read as (year, month). When it is missing, the current year and Calendar.MONTH
    // are used, and Calendar.MONTH is zero-based: March gives 2.
    val dateRangeValue = if (fromDate) item.dateFrom else item.dateTo

    val calendar = GregorianCalendar.getInstance()
    val year = dateRangeValue?.first ?: calendar.get(Calendar.YEAR)
    val month = dateRangeValue?.second ?: calendar.get(Calendar.MONTH)

    MonthYearPickerButtonDialog(
        this,
        R.style.CompactDialogTheme,
        year,
        month
    ) { newYear, newMonth ->
        listener(
            item,
            fromDate,
            Pair(newYear, newMonth)
        )
    }.show()
}

fun Context.showSingleSelectDialog(
    field: SingleSelectPickerContract.Input,
    listener: (fieldName: String, value: SelectValue?) -> Unit
) {
    // This copy lets the prepended row leave possibleValues unchanged.
    val options = field.possibleValues.toMutableList()
    if (field.nullValue != null) {
        // handle `nothing selected` value
        options.add(0, SelectValue(-1, Text(R.string.nothing_selected_value)))
    }
    // This is null when valueId matches no option, so nothing is preselected.
    val selectedItem = options.firstOrNull { it.id == field.valueId }
    SingleSelectDialog<SelectValue>(this)
        .withListener {
            listener(
                field.name,
                if (it.id == -1) null else it
            )
        }
        .withItemViewFactory(
            object : LightListItemViewFactory<SelectValue>(this) {
                override fun getTitle(v: SelectValue) = getString(v.title)
                override fun displayCounts(): Boolean = false
            }
        )
        .withTitle(
            field.placeholder?.takeIf { it.isNotEmpty() }
                ?: getString(
                    R.string.select_str,
                    field.label
                )
        )
        .withValues(
            values = options,
            selectedItem = selectedItem
        )
        .show()
}

fun Context.showMultiSelectDialog(
    field: MultiSelectPickerContract.Input,
    listener: (fieldName: String, values: List<SelectValue>) -> Unit
) {
    val options = field.possibleValues.toMutableList()
    // A null valueIds makes comparing with true give false, so the selection starts empty.
    val selectedItems = options.filter {
        field.valueIds?.contains(it.id) == true
    }.toSet()

    MultiSelectDialog<SelectValue>(this)
        .withListener { items -> listener(field.name, items.toList()) }
        .withItemViewFactory(
            object : LightListItemViewFactory<SelectValue>(this) {
                override fun getTitle(v: SelectValue) = getString(v.title)
                override fun displayCounts(): Boolean = false
            }
        )
        .withDynamicButtonTitleTemplate(
            getString(
                R.string.choose_multiple_values_tmpl,
                "<b>%d</b>",
                field.label.lowercase()
            )
        )
        .withTitle(
            field.placeholder?.takeIf { it.isNotEmpty() }
                ?: field.label
        )
        .withValues(
            values = options,
            selectedItems = selectedItems
        )
        .show()
}

fun Fragment.showDateRangePicker(
    item: FieldItem.DateRangeItem,
    fromDate: Boolean,
    listener: (item: FieldItem.DateRangeItem, fromDate: Boolean, result: Pair<Int, Int>) -> Unit
) {
    // requireContext throws if the fragment is not attached.
    requireContext().showDateRangePicker(item, fromDate, listener)
}

fun Fragment.showSingleSelectDialog(
    field: SingleSelectPickerContract.Input,
    listener: (fieldName: String, value: SelectValue?) -> Unit
) {
    requireContext().showSingleSelectDialog(field, listener)
}

fun Fragment.showMultiSelectDialog(
    field: MultiSelectPickerContract.Input,
    listener: (fieldName: String, values: List<SelectValue>) -> Unit
) {
    requireContext().showMultiSelectDialog(field, listener)
}

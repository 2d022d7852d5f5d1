/*
 * Holds a server form's fields, values and errors for a view model and stands between the form's
 * rows and the pickers. The owner assigns the fields, values and errors, builds rows with
 * createFieldItem and checks them with validateField. Rows send user actions to onAction, which
 * either emits a picker or dialog event or stores a Value through setValue. setValue clears the
 * fields that depend on the changed one, drops its error and then calls back. formValues is
 * written in place, so the object the owner passed in sees every change.
 */
package ng.jiji.app.ui.post_ad

import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.api.model.Field
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.base.adapter.fields.Value
import ng.jiji.app.pages.pickers.category.CategoryPickerContract
import ng.jiji.app.pages.pickers.select.MultiSelectPickerContract
import ng.jiji.app.pages.pickers.select.SingleSelectPickerContract
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.post_ad_group.dateRangeNames
import ng.jiji.app.ui.post_ad_group.selectValues
import ng.jiji.app.ui.post_ad_group.toModel
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.regions.providers.IRegionsProvider

/**
 * Keeps the fields of a server form, their values and errors: turns the fields into rows, takes
 * the rows' actions into the values, asks for pickers through onEvent and tells the owner about
 * each changed value through onFieldValueChanged(name, uiChanged).
 */
class FieldsManager @Inject constructor(
    private val regionsProvider: IRegionsProvider,
    private val configProvider: ConfigProvider,
) {

    /**
     * A select with more options than this opens the picker page instead of a dialog.
     */
    private val maxDialogOptions = 20

    @set:JvmName("assignFields")
    var fields: List<Field> = emptyList()

    /**
     * Renamed for the same reason, to leave setFormValues free.
     */
    @set:JvmName("assignFormValues")
    var formValues: FormValues = FormValues()

    /**
     * Renamed for the same reason, to leave setErrors free. The map is replaced, not changed in
     * place, whenever setValue drops an error.
     */
    @set:JvmName("assignErrors")
    var errors: Map<String, FieldError> = emptyMap()

    /**
     * uiChanged is true for picks, checkboxes and dates. For text and number inputs it is the
     * row's finishedInput flag.
     */
    var onFieldValueChanged: (name: String, uiChanged: Boolean) -> Unit = { _, _ -> }

    /**
     * Both callbacks start as no-ops, so anything raised before the owner sets them is lost.
     */
    var onEvent: (BaseViewModel.Event) -> Unit = {}

    /**
     * Picker events carry the Input built from the field. The page variants are used above
     * maxDialogOptions, the dialog variants at or below it.
     */
    data class OpenCategoryPicker(val params: CategoryPickerContract.Input) : BaseViewModel.Event
    data class OpenRegionPicker(val params: RegionViewModel.Input) : BaseViewModel.Event
    data class OpenSingleSelectPicker(val params: SingleSelectPickerContract.Input) : BaseViewModel.Event
    data class OpenMultiSelectionPicker(val params: MultiSelectPickerContract.Input) : BaseViewModel.Event
    data class OpenSingleSelectDialog(val params: SingleSelectPickerContract.Input) : BaseViewModel.Event
    data class ShowMultiSelectDialog(val params: MultiSelectPickerContract.Input) : BaseViewModel.Event
    /**
     * fromDate tells which end of the range is being set; the answer comes back as
     * DateRangeChanged.
     */
    data class OpenDateRangePicker(val item: FieldItem.DateRangeItem, val fromDate: Boolean) : BaseViewModel.Event
    /**
     * Unlike the events above, this and ShowSingleSelectFragment carry ready SelectItem rows. They
     * serve SelectStrClicked, whose ids are strings.
     */
    data class ShowSingleSelectDialog(
        val fieldName: String,
        val title: String,
        val required: Boolean,
        val items: List<SelectItem.Single>,
    ) : BaseViewModel.Event
    data class ShowSingleSelectFragment(
        val fieldName: String,
        val title: String,
        val required: Boolean,
        val items: List<SelectItem.Single>?,
    ) : BaseViewModel.Event

    /**
     * These explicit setters assign the same backing fields as the renamed property setters.
     */
    fun setFields(fields: List<Field>) {
        this.fields = fields
    }

    fun setFormValues(values: FormValues) {
        formValues = values
    }

    fun setErrors(errors: Map<String, FieldError>) {
        this.errors = errors
    }

    /**
     * The first field with that name wins. An unknown name gives null, which makes some actions
     * below return without doing anything.
     */
    fun findField(name: String): Field? = fields.firstOrNull { it.name == name }

    /**
     * The row of a field; a region row shows the region its value names.
     */
    fun createFieldItem(field: Field, values: FormValues, errors: Map<String, FieldError>): Item? {
        // enabled is always true here; only the region row is finished afterwards.
        val item = field.toModel(values, errors, enabled = true)
        if (item is FieldItem.RegionItem) {
            // The value must be a Value.Num holding the region id. A missing or non-numeric value
            // leaves region null, and the Long id is cut to Int for the lookup.
            item.region = (values[field.name] as? Value.Num)?.let { regionsProvider.getRegion(it.number.toInt()) }
        }
        return item
    }

    /**
     * The error of a required field that has no value, or null.
     */
    fun validateField(field: Field, values: FormValues): FieldError? {
        // required is a nullable Boolean, so null counts as optional.
        if (field.required != true) return null
        val hasValue = if (field.inputType == "date_range") {
            // Only the first of the two names that dateRangeNames returns is checked.
            values[field.dateRangeNames().first] != null
        } else {
            // Blank text, an empty multi-select and an empty group count as no value. Any other
            // kind that is present counts, so Bool(false) satisfies a required checkbox.
            when (val value = values[field.name]) {
                null -> false
                is Value.Str -> value.text.isNotBlank()
                is Value.Multi -> value.ids.isNotEmpty()
                is Value.Group -> value.rows.isNotEmpty()
                else -> true
            }
        }
        return if (hasValue) null else FieldError.MessageRes(R.string.field_required)
    }

    /**
     * Sets a field's value from its text form (a default value): an option id for selects,
     * comma-separated ids for a multi-select, a number, "true" for a checkbox, else the text.
     */
    fun setRawValue(field: Field, raw: String) {
        // A raw text that can't be parsed gives null, which clears the field instead of keeping
        // its old value.
        formValues[field.name] = rawValue(field, raw)
    }

    /** The value of a field's text form, as setRawValue keeps it. */
    fun rawValue(field: Field, raw: String): Value? {
        val name = field.name
        // inputType decides the kind of Value. Any other type falls to plain text, where an empty
        // string gives null.
        return when (field.inputType) {
            "single_select", "select", "radio", "price_type", "price_period" -> raw.toIntOrNull()?.let { id ->
                field.possibleValues?.firstOrNull { it.id == id }?.let { Value.Select(name, id, it.value.orEmpty()) }
            }
            "multi_select" -> {
                // Example: " 1, x,3" gives [1, 3]. Ids that aren't among possibleValues are
                // dropped, chosen keeps the order of possibleValues rather than the raw order, and
                // if nothing remains the value is null.
                val ids = raw.split(",").mapNotNull { it.trim().toIntOrNull() }
                val chosen = field.possibleValues.orEmpty().filter { it.id in ids }
                Value.Multi(name, chosen.map { it.id }, chosen.map { it.value.orEmpty() }).takeIf { chosen.isNotEmpty() }
            }
            // the seller's delivery options: ids only, the rows read the options themselves
            "delivery" -> raw.split(",").mapNotNull { it.trim().toIntOrNull() }.takeIf { it.isNotEmpty() }
                ?.let { ids -> Value.Multi(name, ids, ids.map { it.toString() }) }
            "number", "int", "integer", "price", "category", "region" -> raw.toLongOrNull()?.let { Value.Num(name, it) }
            "float", "decimal" -> raw.toDoubleOrNull()?.let { Value.Float(name, it) }
            "checkbox", "bool", "boolean" -> Value.Bool(name, raw == "true")
            else -> raw.takeIf { it.isNotEmpty() }?.let { Value.Str(name, it) }
        }
    }

    /**
     * Only direct children are cleared, and they are written to null directly, so their own
     * children stay and no callback fires for them. This happens before the new value is stored
     * and the owner is told.
     */
    private fun setValue(name: String, value: Value?, uiChanged: Boolean) {
        // a child's choice (a model) belonged to the parent's former value (a make)
        if (formValues[name] != value) fields.filter { it.parent == name }.forEach { formValues[it.name] = null }
        formValues[name] = value
        // a value the user gave replaces the error shown for it
        if (errors.containsKey(name)) errors = errors - name
        // This is called even when the value didn't change, for example when the same option is
        // picked again.
        onFieldValueChanged(name, uiChanged)
    }

    /**
     * Falls back to the field name when the server sent no label.
     */
    private fun Field.labelText(): String = label ?: name

    fun onAction(action: Action) {
        when (action) {
            is FieldAction.SelectClicked -> {
                val field = findField(action.name) ?: return
                // An optional field passes its label as nullValue; a required one passes null.
                val input = SingleSelectPickerContract.Input(
                    id = null,
                    name = field.name,
                    label = field.labelText(),
                    placeholder = field.placeholder,
                    possibleValues = action.values,
                    nullValue = if (field.required == true) null else field.labelText(),
                    valueId = action.value?.id,
                )
                // Example: 25 options exceed maxDialogOptions (20) and open the picker page, while
                // exactly 20 still use the dialog.
                onEvent(
                    if (action.values.size > maxDialogOptions) OpenSingleSelectPicker(input)
                    else OpenSingleSelectDialog(input)
                )
            }
            is FieldAction.SelectStrClicked -> {
                // Unlike SelectClicked, an unknown field still opens the list, titled with the
                // action's name and treated as optional.
                val field = findField(action.name)
                val items = action.values.map {
                    SelectItem.Single(it.id, it.title.text.orEmpty(), selected = it.id == action.value?.id)
                }
                val title = field?.labelText() ?: action.name
                val required = field?.required == true
                onEvent(
                    if (items.size > maxDialogOptions) ShowSingleSelectFragment(action.name, title, required, items)
                    else ShowSingleSelectDialog(action.name, title, required, items)
                )
            }
            is FieldAction.MultiSelectClicked -> {
                val field = findField(action.name) ?: return
                val input = MultiSelectPickerContract.Input(
                    id = null,
                    name = field.name,
                    label = field.labelText(),
                    placeholder = field.placeholder,
                    possibleValues = action.values,
                    valueIds = action.chosenValues.map { it.id }.toSet(),
                )
                onEvent(
                    if (action.values.size > maxDialogOptions) OpenMultiSelectionPicker(input)
                    else ShowMultiSelectDialog(input)
                )
            }
            is FieldAction.SingleValueSelected -> {
                // The stored title prefers the server's option text from possibleValues over the
                // row's display text. A null selection clears the field.
                val value = action.selectedValue
                    ?.let { selected ->
                        val title = findField(action.name)?.possibleValues
                            ?.firstOrNull { it.id == selected.id }?.value ?: selected.title.text.orEmpty()
                        Value.Select(action.name, selected.id, title)
                    }
                setValue(action.name, value, true)
            }
            is FieldAction.SingleValueStrSelected -> {
                // A null or empty id clears the field.
                setValue(action.name, action.id?.takeIf { it.isNotEmpty() }?.let { Value.Str(action.name, it) }, true)
            }
            is FieldAction.MultiSelectValuesSelected -> {
                val selected = action.selectedValues.orEmpty()
                val options = findField(action.name)?.possibleValues.orEmpty()
                // A null or empty list stores null rather than an empty Value.Multi, so
                // validateField sees the field as unset either way.
                val value = selected.takeIf { it.isNotEmpty() }?.let { values ->
                    Value.Multi(
                        action.name,
                        values.map { it.id },
                        values.map { v -> options.firstOrNull { it.id == v.id }?.value ?: v.title.text.orEmpty() }
                    )
                }
                setValue(action.name, value, true)
            }
            is FieldAction.RadioGroupSelect -> {
                // A checkedId that matches no option stores null.
                val option = action.values.firstOrNull { it.id == action.checkedId }
                val title = findField(action.name)?.possibleValues
                    ?.firstOrNull { it.id == action.checkedId }?.value ?: option?.title?.text.orEmpty()
                setValue(action.name, option?.let { Value.Select(action.name, it.id, title) }, true)
            }
            is FieldAction.TextInput -> setValue(
                action.name,
                action.text?.takeIf { it.isNotEmpty() }?.let { Value.Str(action.name, it) },
                action.finishedInput
            )
            is FieldAction.NumberInput -> setValue(
                action.name, action.value?.let { Value.Num(action.name, it) }, action.finishedInput
            )
            is FieldAction.FloatInput -> setValue(
                action.name, action.value?.let { Value.Float(action.name, it) }, action.finishedInput
            )
            is FieldAction.CheckboxChanged -> setValue(action.name, Value.Bool(action.name, action.isChecked), true)
            is FieldAction.DateRangeClicked -> onEvent(OpenDateRangePicker(action.item, action.isFromDate))
            is FieldAction.DateRangeChanged -> {
                // The date is written under the end's own name. The text is the two parts joined
                // by a dash, so each part keeps its own formatting; for instance, 2021 and 3 give
                // "2021-3".
                val name = if (action.fromDate) action.item.minName else action.item.maxName
                val (year, month) = action.yearMonth
                formValues[name] = Value.Str(name, "$year-$month")
                // The range's own name is set again to its current value. Nothing changes there,
                // so no children are cleared, but its error is dropped and the owner is told.
                setValue(action.item.name, formValues[action.item.name], true)
            }
            is FieldAction.DateRangeTillNowChanged -> {
                // Till now removes the end date, and the range's own name stores the flag as a
                // Bool.
                if (action.checked) formValues.remove(action.item.maxName)
                setValue(action.item.name, Value.Bool(action.item.name, action.checked), true)
            }
            is FieldAction.CategoryClicked -> {
                val item = action.item
                // Each missing id is passed as 0.
                onEvent(
                    OpenCategoryPicker(
                        CategoryPickerContract.Input(
                            categoryId = item.category?.id ?: 0,
                            chooseParent = item.allowSelectTopCategory,
                            // a top category that can't change keeps the choice under it
                            fixedParentId = item.fixedTopCategoryId?.takeIf { !item.allowChangeTopCategory } ?: 0,
                            forAdvertId = item.advertId ?: 0,
                        )
                    )
                )
            }
            is FieldAction.CategoryChanged -> {
                // The name comes from the form's category field, and is category_id when the form
                // has none. Regions below work the same way with region_id.
                val name = fields.firstOrNull { it.inputType == "category" }?.name ?: "category_id"
                setValue(name, Value.Num(name, action.category.id), true)
            }
            is FieldAction.RegionClicked -> {
                // a post needs one place: only regions without sub-regions are chosen
                onEvent(
                    OpenRegionPicker(
                        RegionViewModel.Input(selectedRegionId = action.item.region?.id ?: -1, allowChooseParent = false)
                    )
                )
            }
            is FieldAction.RegionChanged -> {
                val name = fields.firstOrNull { it.inputType == "region" }?.name ?: "region_id"
                setValue(name, Value.Num(name, action.region.id), true)
            }
        }
    }
}

/*
 * Keeps a multi-select field's selection as a set of integer ids and resolves those ids against
 * the possibleValues that the base class loads. If setValue receives UnknownFieldValue entries
 * before the possible values exist, it parks the whole input in pendingInitialValues. The next
 * successful withPossibleValues turns those entries into ids. Picker and view callbacks replace
 * the id set and call notifyFieldValueChanged. userChangedValues decides whether an empty
 * selection is validated or shown as UNKNOWN. updatePossibleValuesSavingState reloads the options,
 * keeps the ids that still exist and otherwise falls back to values checked by default.
 */
package ng.jiji.app.fields.fields

import androidx.core.util.Pair
import ng.jiji.app.R
import ng.jiji.app.fields.delegates.IMultiSelectPickerListener
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.app.views.fields.OnValueChangedListener
import ng.jiji.app.views.fields.ValueState
import ng.jiji.app.views.fields.select.multiselect.IMultiSelectPickerFieldView
import ng.jiji.bl_entities.fields.FieldType
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.fields.UnknownFieldValue
import ng.jiji.bl_entities.fields.ValidatorNew
import ng.jiji.utils.interfaces.IBaseRequestCallback
import ng.jiji.utils.texts.Strings

class MultiSelectField(attribute: IFieldParams?) : BaseSelectionField<IMultiSelectPickerFieldView>(attribute),
    IValueHolder<Set<IFieldValue>>, IMultiSelectPickerListener, OnValueChangedListener<Set<Int>>, IFieldViewClearbleDelegate
{

    // Selected value ids; isValueEmpty, validation and getValue all read this set.
    private val valueIds = hashSetOf<Int>()

    // Only onMultiSelectValuesPicked sets this and only clearValue resets it; while it is true, an
    // empty selection runs validateValue instead of showing UNKNOWN.
    private var userChangedValues = false

    // Non-null only while unresolved input waits for the possible values to load.
    private var pendingInitialValues: Set<IFieldValue>? = null

    override fun getPlaceHolder(): CharSequence {
        // When there is no attribute placeholder, the text is built from the localized choose
        // string and the attribute title; the string is read from the resources of the attached
        // view.
        var placeholder = attribute.placeholder
        val context = view.get()?.rootView?.resources
        val choose = context?.getString(R.string.choose)
        if (placeholder == null) {
            placeholder = String.format("%s %s", choose, attribute.title)
        }
        return placeholder
    }

    override fun setupView(view: IMultiSelectPickerFieldView?) {
        super.setupView(view)
        view?.let {
            it.setListener(this)
            it.setDelegate(this)
            it.setInlinePickModeEnabled(isInlinePickerMode())
            it.setClearDelegate(this)
        }
    }

    override fun showValue() {
        // With no ids, no pending input and no loaded options, the field shows an empty value
        // without starting a load of possible values.
        if (valueIds.isEmpty() && (pendingInitialValues == null || pendingInitialValues!!.isEmpty()) && possibleValues == null) {
            withView {
                it?.showValue(null, valueIds)
                if (userChangedValues) {
                    validateValue()
                } else {
                    it?.showFieldState(ValueState.UNKNOWN)
                }
            }
            return
        }

        // On a failed response the callback does nothing, so the view keeps whatever it showed
        // before.
        withPossibleValues { response ->
            if (response.isSuccess) {
                withView {
                    val values = response.result ?: emptyList()
                    // Keyed by id, so a later value with a repeated id replaces the earlier one
                    // but keeps the earlier position.
                    val possibleValues = LinkedHashMap<Int, IFieldValue?>()
                    for (value in values) {
                        possibleValues[value!!.id] = value
                    }
                    val pairs = possibleValues.values
                        .map { pv -> Pair(pv!!.id, pv.title) }
                    it?.showValue(pairs, valueIds)
                    if (valueIds.isNotEmpty()) {
                        it?.showFieldState(ValueState.OK)
                    } else {
                        if (userChangedValues) {
                            validateValue()
                        } else {
                            it?.showFieldState(ValueState.UNKNOWN)
                        }
                    }
                }
            }
        }
    }

    override fun clearValue() {
        valueIds.clear()
        pendingInitialValues = null
        userChangedValues = false
        withView {
            it?.run {
                clearValue()
                showError(null)
                showFieldState(ValueState.UNKNOWN)
            }
        }
    }

    // Clears the current ids first. Any unknown entry with no loaded options defers the whole
    // input and leaves valueIds empty. Otherwise each entry is resolved through
    // revealRealAttrValue and unresolvable ones are dropped. If no entry is unknown, the ids are
    // taken as given.
    override fun setValue(inputValue: Set<IFieldValue>?) {
        var inputValue = inputValue
        valueIds.clear()
        pendingInitialValues = null
        if (inputValue != null && inputValue.isNotEmpty()) {
            val containsUnknownValues = inputValue.any { it is UnknownFieldValue }
            if (containsUnknownValues) {
                val values = possibleValues
                if (values == null || values.isEmpty()) {
                    pendingInitialValues = inputValue.toMutableSet()
                    return
                }
                val correctValues = ArrayList<IFieldValue>()
                for (v in inputValue) {
                    val correctValue = revealRealAttrValue(v)
                    if (correctValue != null) {
                        correctValues.add(correctValue)
                    }
                }
                inputValue = correctValues.toMutableSet()
            }
            val ids = inputValue
                .map { it.id }
            valueIds.addAll(ids)
        }
    }

    // Pending input is resolved into valueIds before the caller's callback runs, so showValue and
    // updatePossibleValuesSavingState already see those ids; the caller's callback also runs on
    // failure.
    override fun withPossibleValues(runnable: IBaseRequestCallback<List<IFieldValue>>) {
        super.withPossibleValues {
            if (it.isSuccess) {
                if (pendingInitialValues != null) {
                    val values = ArrayList<IFieldValue>()
                    for (v in pendingInitialValues!!) {
                        val valueFromPossibleValues = revealRealAttrValue(v)
                        if (valueFromPossibleValues != null) {
                            values.add(valueFromPossibleValues)
                        }
                    }
                    val ids = values
                        .map { value -> value.id }
                    valueIds.addAll(ids)
                    pendingInitialValues = null
                }
                withView { view -> view?.setInlinePickModeEnabled(isInlinePickerMode()) }
            }
            runnable.onResult(it)
        }
    }

    // If valueIds is empty, any pending input is returned as is. If options are loaded, ids with
    // no matching option are dropped. Otherwise ids become UnknownFieldValue and only positive
    // ones are kept, so {3, -1} gives {UnknownFieldValue(3)}.
    override fun getValue(): Set<IFieldValue> {
        val value: Set<IFieldValue>
        if (valueIds.isEmpty()) {
            value = pendingInitialValues?.let { HashSet(it) } ?: HashSet()
        } else if (possibleValues != null) {
            value = valueIds
                .map { findAttrValue(it) }
                .filterNotNull()
                .toSet()
        } else {
            // possible values are not loaded: keep the positive ids as unknown values
            value = HashSet(valueIds
                .filter { it > 0 }
                .map { UnknownFieldValue(it) })
        }
        return value
    }

    override fun isValueEmpty(): Boolean {
        return valueIds.isEmpty()
    }

    override fun userReadableValue(): String {
        return if (possibleValues == null)
             // With options not loaded, a title of Color and two ids give Color(2).
             attribute.title + "(" + valueIds.size + ")"
        else
            Strings.join(", ", possibleValues!!.filter { valueIds.contains(it!!.id) }.map { it!!.title })
    }

    override fun onMultiSelectValuesPicked(attr: IFieldParams, chosenValueIds: Set<Int>) {
        // Picks that belong to another attribute are ignored.
        if (attribute.id != attr.id) {
            return
        }
        showFieldError(null)
        userChangedValues = true
        valueIds.clear()
        valueIds.addAll(chosenValueIds)
        showValue()
        notifyFieldValueChanged()
    }

    override fun findFirstValidationError(): CharSequence? {
        if (valueIds.isEmpty()) {
            val required = findValidator(ValidatorNew.Required::class.java).orElse(null);
            if (required != null) {
                return required.error;
            }
        }
        return null
    }

    // A change from the view replaces the ids without redrawing or setting userChangedValues.
    override fun onValueChanged(value: Set<Int>) {
        valueIds.clear()
        valueIds.addAll(value)

        notifyFieldValueChanged()
    }

    override fun getType(): FieldType {
        return FieldType.MULTI_SELECT
    }

    override fun updatePossibleValuesSavingState() {
        // The ids are cleared before the reload, so a failed load ends in clearValue.
        val existedValues = HashSet(valueIds)
        valueIds.clear()
        withPossibleValues {
            if (!it.isSuccess) {
                clearValue()
            } else {
                var validEntityValues: List<Int>? = null
                // For example, old ids {1, 2, 5} against options 1, 2, 3 keep [1, 2]. If no old
                // ids survive, the values checked by default are used instead.
                if (!existedValues.isEmpty()) {
                    validEntityValues = it.result
                        .map { id -> id.id }
                        .filter { existedValues.contains(it) }
                }
                if (validEntityValues == null || validEntityValues.isEmpty()) {
                    validEntityValues = it.result
                        .filter { v -> v.isCheckedByDefault }
                        .map { it.id }
                }
                if (validEntityValues.isEmpty()) {
                    clearValue()
                    // A change is reported only if something was selected before.
                    if (existedValues.isNotEmpty()) {
                        notifyFieldValueChanged()
                    }
                } else {
                    valueIds.addAll(validEntityValues)
                    showValue()
                    // Only the counts are compared: three old ids reduced to two triggers a
                    // notification.
                    if (existedValues.size != validEntityValues.size) {
                        notifyFieldValueChanged()
                    }
                }
            }
        }
    }

    // Called when the view's clear control is used; it resets the state and then reports the
    // clearing.
    override fun onViewValueCleared() {
        clearValue()
        notifyValueCleared()
    }

    // Inline pick mode is never enabled, so both setupView and withPossibleValues pass false to
    // the view.
    private fun isInlinePickerMode(): Boolean {
        return false
    }
}

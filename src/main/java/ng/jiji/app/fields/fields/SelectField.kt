/*
 * Manages a single-choice field that is edited through a picker view and reports selections back
 * to the form. showValue displays the selected value's title directly. When the title is missing,
 * it looks the id up among the possible values once they load. everEdited combined with isRequired
 * decides whether an empty value shows as invalid or unknown. onSelectValuePicked accepts picker
 * results, clearValue resets both flags, and showAutofillHint only takes effect on the next
 * showValue of a non-null value.
 */
package ng.jiji.app.fields.fields

import ng.jiji.app.R
import ng.jiji.app.fields.delegates.ISelectPickerListener
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.app.views.fields.IFieldViewPickerDelegate
import ng.jiji.app.views.fields.ValueState
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView
import ng.jiji.bl_entities.fields.FieldType
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.bl_entities.fields.IFieldValue

class SelectField : BaseSingleSelectionField<ISelectPickerFieldView?>, IFieldViewPickerDelegate, ISelectPickerListener, IFieldViewClearbleDelegate {

    private var everEdited = false
    private var showAutofillHint = false

    constructor(attribute: IFieldParams) : super(attribute)

    /**
     * With no configured placeholder, the choose string from the attached view's resources is
     * prefixed to the title, for example "<choose> Brand". With no view attached, the title alone
     * is used.
     */
    override fun getPlaceHolder(): CharSequence {
        var placeholder: CharSequence? = attribute.placeholder
        val view = view.get()
        val strChoose = view?.rootView?.resources?.getString(R.string.choose)
        if (placeholder == null) {
            placeholder = if (strChoose != null) String.format("%s %s", strChoose, attribute.title)
            else String.format("%s", attribute.title)
        }
        return placeholder
    }

    override fun getType() = FieldType.SELECT

    override fun setupView(view: ISelectPickerFieldView?) {
        super.setupView(view)
        view?.setDelegate(this)
        view?.setClearDelegate(this)
    }

    /**
     * An empty value counts as invalid only on a required field after a value has been shown at
     * least once.
     */
    private val isEmptyValueEqualsInvalid: Boolean
        get() = everEdited && isRequired

    override fun showValue() {
        if (value == null) {
            withView { view ->
                view?.clearValue()
                view?.showFieldState(if (isEmptyValueEqualsInvalid) ValueState.INVALID else ValueState.UNKNOWN)
            }
        } else {
            // Showing any value marks the field as edited, so a later empty value on a required
            // field is flagged as invalid.
            everEdited = true
            if (!value!!.title.isNullOrEmpty()) {
                withView { view ->
                    view?.showValue(value!!.title)
                    view?.showFieldState(ValueState.OK)
                }
            } else {
                val id = value!!.id
                // The lookup waits for the possible values to load, and a failed load leaves the
                // view untouched. The autofill hint below does not wait for it.
                withPossibleValues { response ->
                    if (!response.isSuccess) return@withPossibleValues
                    val title = findAttrValueTitle(id)
                    withView {
                        if (title == null) {
                            it?.clearValue()
                            it?.showFieldState(if (isEmptyValueEqualsInvalid) ValueState.INVALID else ValueState.UNKNOWN)
                        } else {
                            it?.showValue(title)
                            it?.showFieldState(ValueState.OK)
                        }
                    }
                }
            }
            if (showAutofillHint) {
                withView { view ->
                    view?.showAutofillHint()
                }
            }
        }
    }

    override fun clearValue() {
        // Both flags are reset before the view is updated, so the state shown here is always
        // unknown, and the form is notified only if a value was actually removed.
        everEdited = false
        showAutofillHint = false
        if (value != null) {
            value = null
            notifyValueChanged()
        }
        withView { view ->
            view?.clearValue()
            view?.showFieldState(if (isEmptyValueEqualsInvalid) ValueState.INVALID else ValueState.UNKNOWN)
        }
    }

    override fun userReadableValue(): String {
        // Returns "" until a positive id is set and the possible values have loaded.
        val title = if (valueId > 0 && possibleValues != null) findAttrValueTitle(valueId) else null
        return title ?: ""
    }

    override fun onSelectValuePicked(attrId: Int, chosenValue: IFieldValue?) {
        if (value == null && chosenValue == null) return // same as before
        if (value != null && value!!.isEqual(chosenValue)) {
            value = chosenValue
            // the same value as before: keep it without notifying
            return
        }
        // A chosen value whose id is zero or below means "no selection" and clears the field.
        if (chosenValue != null && chosenValue.id <= 0) {
            clearValue()
            return
        }
        value = chosenValue
        // The error is cleared and the state is updated only when validation passes. The title is
        // rendered and listeners are notified regardless.
        if (validateValue()) {
            withView { view ->
                view?.showError(null as CharSequence?)
                view?.showFieldState(
                    if (chosenValue != null) ValueState.OK
                    else if (isEmptyValueEqualsInvalid) ValueState.INVALID
                    else ValueState.UNKNOWN
                )
            }
        }
        showValue()
        notifyValueChanged()
    }

    /**
     * Resolved by id against the loaded possible values.
     */
    val chosenAttrValue: IFieldValue?
        get() = findAttrValue(valueId)

    override fun onViewValueCleared() {
        clearValue()
        notifyValueCleared()
    }

    /**
     * This only sets a flag. The hint appears on the next showValue with a non-null value and is
     * dropped by clearValue.
     */
    fun showAutofillHint() {
        showAutofillHint = true
    }
}

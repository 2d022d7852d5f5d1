/*
 * Holds a numeric from/to range that the user edits through a range view, plus min/max limits that
 * decide whether a slider is shown and how far it reaches. setupView registers this object with
 * the view as slider listener and, when the view also supports picking, as picker and clear
 * delegate. After that, onLowValueChanged and onHighValueChanged update the bounds and notify the
 * form. setRangeLimits can replace the limits later and pushes them to the view. A view-side clear
 * goes through clearValue and then notifies the form of the clear.
 */
package ng.jiji.app.fields.fields

import androidx.core.util.Pair
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.app.views.fields.IFieldViewPickerDelegate
import ng.jiji.app.views.fields.ValueState
import ng.jiji.app.views.fields.inputs.INumbersRangeView
import ng.jiji.app.views.fields.ranges.ISliderListener
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView
import ng.jiji.bl_entities.fields.FieldType
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.bl_entities.fields.IFilterRange
import ng.jiji.bl_entities.filters.FilterRange
import ng.jiji.utils.numbers.Numbers

class NumbersRangeField :
    BaseFormField<INumbersRangeView?>,
    IValueHolder<Pair<Number?, Number?>?>,
    ISliderListener,
    IFieldViewPickerDelegate,
    IFieldViewClearbleDelegate {

    private var min: IFilterRange? = null
    private var max: IFilterRange? = null

    private var from: Number? = null
    private var to: Number? = null

    private val pickerDelegate: IFormFieldPickerDelegate?

    constructor(
        attribute: IFieldParams,
        min: IFilterRange?,
        max: IFilterRange?
    ) : super(attribute) {
        this.min = min
        this.max = max
        this.pickerDelegate = null
    }

    constructor(
        attribute: IFieldParams,
        min: IFilterRange?,
        max: IFilterRange?,
        pickerDelegate: IFormFieldPickerDelegate?
    ) : super(attribute) {
        this.min = min
        this.max = max
        this.pickerDelegate = pickerDelegate
    }

    /**
     * Backs copy(): the limit objects and picker delegate are shared by reference, while from/to
     * are copied as values.
     */
    private constructor(other: NumbersRangeField) : super(other) {
        this.max = other.max
        this.min = other.min
        this.from = other.from
        this.to = other.to
        this.pickerDelegate = other.pickerDelegate
    }

    fun copy() = NumbersRangeField(this)

    override fun setupView(view: INumbersRangeView?) {
        super.setupView(view)

        view?.setListener(this)
        if (view is ISelectPickerFieldView) {
            view.setDelegate(this)
            view.setClearDelegate(this)
        }

        // the slider is shown only for a non-empty range narrower than 1000
        val set = min != null && max != null && max!!.value - min!!.value < 1000L && max!!.value - min!!.value > 0
        view?.setSliderVisible(set)

        // Limits are pushed only when both exist, together with the current bounds so the thumbs
        // start at the stored value.
        min?.let { min ->
            max?.let { max ->
                view?.setSliderLimits(min.value, max.value, from, to)
            }
        }
    }

    override fun userReadableValue(): String {
        // A missing side leaves its half empty, so from 100 with no upper bound gives "100-"; with
        // neither set the result is "".
        return if (from != null || to != null) {
            val from = if (from == null) "" else Numbers.toString(from!!)
            val to = if (to == null) "" else Numbers.toString(to!!)
            from + "-" + to
        } else ""
    }

    override fun showValue() {
        withView { view ->
            view?.showValues(from, to)
        }
    }

    override fun clearValue() {
        from = null
        to = null
        withView { view ->
            view?.clearValue()
            view?.showFieldState(ValueState.UNKNOWN)
        }
    }

    override fun getType() = FieldType.NUMBER_RANGE

    override fun getPlaceHolder(): CharSequence = attribute.title
    override fun getLabel(): CharSequence = attribute.title

    /**
     * The range is never checked against min/max, so the field always reports valid.
     */
    override fun findFirstValidationError(): CharSequence? = null

    override fun setValue(value: Pair<Number?, Number?>?) {
        this.from = value?.first
        this.to = value?.second
    }

    /**
     * Always returns a Pair, even when both bounds are null.
     */
    override fun getValue(): Pair<Number?, Number?>? {
        return Pair(from, to)
    }

    override fun onLowValueChanged(value: Long?, withSlider: Boolean) {
        // An unchanged value returns early, so repeated slider events do not trigger duplicate
        // change notifications.
        if (from == value) return
        from = value
        notifyFieldValueChanged()
    }

    override fun onHighValueChanged(value: Long?, withSlider: Boolean) {
        if (to == value) return
        to = value
        notifyFieldValueChanged()
    }

    override fun openPicker() {
        pickerDelegate?.openFieldValuePicker(this)
    }

    fun setRangeLimits(minValue: Long, maxValue: Long) {
        // A call with both values at zero or below is ignored and keeps the earlier limits.
        // Otherwise each new range is built from the previous one and the new value.
        if (minValue > 0 || maxValue > 0) {
            min = FilterRange(min, minValue)
            max = FilterRange(max, maxValue)
            withView { view ->
                view?.setSliderLimits(minValue, maxValue, from, to)
                view?.showFieldState(ValueState.OK)
            }
        }
    }

    fun getRangeParams(): Pair<IFilterRange?, IFilterRange?> {
        return Pair(min, max)
    }

    /**
     * Runs when the view clears itself: local state and view are reset first, then the form is
     * told.
     */
    override fun onViewValueCleared() {
        clearValue()
        notifyValueCleared()
    }
}

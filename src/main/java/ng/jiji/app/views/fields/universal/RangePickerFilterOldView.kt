/*
 * Shows a filter chip whose label is a TextView hint and whose chosen value is the text,
 * optionally prefixed with a unit. showValue also sets the state: null clears the text and sets
 * UNKNOWN, anything else sets OK, and only OK marks the text as selected. Clicks open the picker
 * through the delegate while the view is enabled, and loading disables the text. Number ranges are
 * formatted into one string and passed to showValue.
 */
package ng.jiji.app.views.fields.universal

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.views.fields.AppearanceSettings
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.app.views.fields.IFieldViewPickerDelegate
import ng.jiji.app.views.fields.SimpleInputView
import ng.jiji.app.views.fields.ValueState
import ng.jiji.app.views.fields.inputs.INumbersRangeView
import ng.jiji.app.views.fields.ranges.ISliderListener
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView
import ng.jiji.utils.numbers.NumberRankFormat

//todo: разнести с общим кодом
class RangePickerFilterOldView: SimpleInputView, ISelectPickerFieldView,
    INumbersRangeView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleRes: Int)
            : super(context, attrs, defStyleRes)

    private var textView: TextView? = null

    override fun layoutRes(): Int = R.layout.view_quick_filter_old

    override fun showLabel(label: CharSequence) {
        // As a hint, the label is visible only while the text is empty, which is the case after
        // showValue(null).
        textView?.hint = label

    }

    override fun setDelegate(listener: IFieldViewPickerDelegate?) {
        textView?.setOnClickListener {
            if (isEnabled) listener?.openPicker()
        }
    }

    override fun initSubviews(context: Context) {
        super.initSubviews(context)

        textView = findViewById(R.id.text)

    }

    /**
     * Read only by showValue, so changing it does not redraw the value already shown.
     */
    private var unit: String? = null

    fun setUnit(unit: String?) {
        this.unit = unit
    }

    fun setIconRes(iconRes: Int?) {
        // пусто
    }

    override fun showValue(value: String?) {
        if (value == null) {
            showFieldState(ValueState.UNKNOWN)
            textView?.text = ""
        } else {
            showFieldState(ValueState.OK)
            // With unit "kg" and value "5", the text becomes "kg 5". The unit comes first and is
            // joined by one space.
            textView?.text = if (unit == null) {
                value
            } else {
                String.format("%s %s", unit, value)
            }
        }
    }

    override fun showLoadingState(isLoading: Boolean) {
        // Writes the same enabled flag as setEnabled, so whichever call runs last decides it.
        textView?.isEnabled = !isLoading
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textView?.isEnabled = enabled
    }

    override fun clearValue() {
        // Clearing is the same as showing null: empty text, UNKNOWN state, and the hint label
        // shown again.
        showValue(null)
    }

    override fun showFieldState(state: ValueState) {
        // The selected flag lets the layout's state-based drawables and colours tell a chosen
        // value from an empty chip.
        when (state) {
            ValueState.OK -> {
                textView?.isSelected = true
            }
            else -> {
                textView?.isSelected = false
            }
        }
    }

    override fun setAppearanceSettings(settings: AppearanceSettings) {
        // не используется
    }

    override fun showAutofillHint() {
        //пусто
    }

    override fun showError(msg: CharSequence) {
        // пусто
    }

    override fun showPlaceholder(hint: CharSequence) {
        // пусто
    }

    override fun showValues(from: Number?, to: Number?) {
        showValue(NumberRankFormat.formatRange(from, to))
    }

    override fun setListener(listener: ISliderListener) {
        // пусто
    }

    override fun setClearDelegate(listener: IFieldViewClearbleDelegate?) {
        // пусто
    }

    override fun setSliderVisible(showSlider: Boolean) {
        // пусто
    }

    override fun setSliderLimits(min: Long, max: Long, from: Number?, to: Number?) {
        // пусто
    }

}

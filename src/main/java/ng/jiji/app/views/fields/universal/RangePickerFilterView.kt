/*
 * Shows a filter chip that displays its label until a value is chosen, then the value, optionally
 * prefixed with a unit. showFieldState switches the whole look: OK gives the green background and
 * a close icon whose click clears through the stored delegate; any other state gives the white
 * background and a drop-down arrow whose click opens the picker like the container does. showValue
 * picks the state from whether the value is null, and clearValue goes through showValue(null). An
 * optional start icon follows the same selected flag as the text.
 */
package ng.jiji.app.views.fields.universal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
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
class RangePickerFilterView: SimpleInputView, ISelectPickerFieldView,
    INumbersRangeView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleRes: Int)
            : super(context, attrs, defStyleRes)

    /**
     * Kept so that showValue(null) can put the label back. It stays null until showLabel is
     * called, which leaves the text empty.
     */
    private var labelText: String? =null
    private var textView: TextView? = null
    private var ivClose: ImageView? = null
    private var ivIcon: ImageView? = null
    private var container: View? = null
    private var rightIconContainer: View? = null

    override fun layoutRes(): Int = R.layout.view_quick_filter

    override fun showLabel(label: CharSequence) {
        // Replaces any value on screen with the label, without changing the field state.
        labelText = label.toString()
        textView?.text = labelText
    }

    override fun setDelegate(listener: IFieldViewPickerDelegate?) {
        // The right icon container in non-OK states forwards to this listener through callOnClick,
        // so both taps pass the same isEnabled check.
        container?.setOnClickListener {
            if (isEnabled) listener?.openPicker()
        }
    }

    override fun initSubviews(context: Context) {
        super.initSubviews(context)

        textView = findViewById(R.id.text)
        ivClose = findViewById(R.id.ivClose)
        // Hidden until setIconRes is given a resource.
        ivIcon = findViewById<ImageView?>(R.id.ivIcon)?.apply {
            isVisible = false
        }
        container = findViewById(R.id.llContainer)
        rightIconContainer = findViewById(R.id.flRightIcon)
    }

    fun setIconRes(iconRes: Int?) {
        // Null hides the icon and keeps its old image. A resource shows it with the selected look
        // of the current state, e.g. after an OK value it appears selected.
        iconRes?.let {
            ivIcon?.isVisible = true
            // Showing a new icon keeps the selected look of the current field state.
            ivIcon?.isSelected = textView?.isSelected == true
            ivIcon?.setImageResource(it)
        } ?: run {
            ivIcon?.isVisible = false
        }
    }

    private var unit: String? = null

    fun setUnit(unit: String?) {
        this.unit = unit
    }

    override fun showValue(value: String?) {
        if (value == null) {
            showFieldState(ValueState.UNKNOWN)
            textView?.text = labelText
        } else {
            showFieldState(ValueState.OK)
            // With unit "kg" and value "5", the text becomes "kg 5".
            textView?.text = if (unit == null) {
                value
            } else {
                String.format("%s %s", unit, value)
            }
        }
    }

    /**
     * Kept so that showFieldState can bind the clear action again each time the state becomes OK.
     */
    private var viewClearbleDelegate: IFieldViewClearbleDelegate? = null

    override fun setClearDelegate(listener: IFieldViewClearbleDelegate?) {
        viewClearbleDelegate = listener
        // Binds the clear action at once. The next showFieldState replaces this listener with
        // either the clear action (OK) or the container click (any other state).
        rightIconContainer?.setOnClickListener {
            listener?.onViewValueCleared()
        }
    }

    override fun showLoadingState(isLoading: Boolean) {
        textView?.isEnabled = !isLoading
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textView?.isEnabled = enabled
    }

    override fun clearValue() {
        showValue(null)
        // Same white background that showFieldState sets for UNKNOWN.
        container?.setBackgroundResource(R.drawable.ripple_white_r27_lllgreen_stroke1)
    }

    override fun showFieldState(state: ValueState) {
        when (state) {
            ValueState.OK -> {
                ivIcon?.isSelected = true
                textView?.isSelected = true
                container?.setBackgroundResource(R.drawable.ripple_lllgreen_r27_green_stroke1)
                ivClose?.setImageResource(R.drawable.ic_filter_close)
                // The delegate is read when the click happens, so a later setClearDelegate takes
                // effect without another state change.
                rightIconContainer?.setOnClickListener {
                    viewClearbleDelegate?.onViewValueCleared()
                }
            }
            else -> {
                textView?.isSelected = false
                ivIcon?.isSelected = false
                container?.setBackgroundResource(R.drawable.ripple_white_r27_lllgreen_stroke1)
                ivClose?.setImageResource(R.drawable.ic_arrow_drop_down_16dp)
                // callOnClick runs the container's listener. The arrow does nothing if setDelegate
                // was never called, since the container then has no listener.
                rightIconContainer?.setOnClickListener { container?.callOnClick() }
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

    override fun setSliderVisible(showSlider: Boolean) {
        // пусто
    }

    override fun setSliderLimits(min: Long, max: Long, from: Number?, to: Number?) {
        // пусто
    }

}

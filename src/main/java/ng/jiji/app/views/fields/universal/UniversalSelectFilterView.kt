/*
 * Draws a chip-like filter made of a container row, an optional leading icon, a text view and a
 * right icon area. When no value is set the text shows the label cached by showLabel; otherwise it
 * shows the value. Multi-select ids and number ranges are formatted into showValue(String?).
 * showFieldState(OK) switches to the selected look and turns the right icon into a clear button
 * that calls the stored clear delegate. Any other state restores the plain look and makes the
 * right icon forward its tap to the container, whose listener comes from setDelegate. So
 * setClearDelegate and setDelegate should be called before taps happen.
 */
package ng.jiji.app.views.fields.universal

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.util.Pair
import com.annimon.stream.Stream
import ng.jiji.app.R
import ng.jiji.app.views.fields.AppearanceSettings
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.app.views.fields.IFieldViewPickerDelegate
import ng.jiji.app.views.fields.OnValueChangedListener
import ng.jiji.app.views.fields.SimpleInputView
import ng.jiji.app.views.fields.ValueState
import ng.jiji.app.views.fields.inputs.INumbersRangeView
import ng.jiji.app.views.fields.ranges.ISliderListener
import ng.jiji.app.views.fields.rentaltype.IRentalTypeFieldView
import ng.jiji.app.views.fields.select.multiselect.IMultiSelectPickerFieldView
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView
import ng.jiji.utils.numbers.NumberRankFormat
import ng.jiji.utils.texts.Strings

class UniversalSelectFilterView : SimpleInputView, ISelectPickerFieldView, IRentalTypeFieldView,
        IMultiSelectPickerFieldView, INumbersRangeView {

    /**
     * Kept so that showFieldState can rebind the right icon's click to this delegate later.
     */
    private var viewClearbleDelegate: IFieldViewClearbleDelegate? = null
    /**
     * The text shown whenever the value is null or cleared; it is null until showLabel is called.
     */
    private var labelText: String? = null

    private var textView: TextView? = null
    private var container: View? = null
    private var rightIconContainer: View? = null
    private var ivClose: ImageView? = null
    private var ivIcon: ImageView? = null


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int)
            : super(context, attrs, defStyleRes)

    override fun layoutRes(): Int = R.layout.view_quick_filter

    /**
     * This also replaces any value currently shown with the label.
     */
    override fun showLabel(label: CharSequence) {
        labelText = label.toString()
        textView?.text = label
    }

    /**
     * Every call builds new wrap-content LinearLayout params that replace the text view's current
     * ones. With a density of 2.0, the left margin is 4px when there is an icon and 8px when there
     * is none. The icon's selected flag is reset, so it looks unselected until the next
     * showFieldState.
     */
    fun setIconRes(@DrawableRes iconRes: Int?) {
        val layoutLP = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutLP.gravity = Gravity.CENTER_VERTICAL
        if(iconRes != null) {
            ivIcon?.visibility = View.VISIBLE
            ivIcon?.isSelected = false
            ivIcon?.setImageResource(iconRes)
            val margin = (context.resources.displayMetrics.density * 2).toInt()
            layoutLP.leftMargin = margin
        } else {
            val margin = (context.resources.displayMetrics.density * 4).toInt()
            layoutLP.leftMargin = margin
            ivIcon?.visibility = View.GONE
        }
        textView?.layoutParams = layoutLP
    }

    private fun multiSelectValue(possibleValues: List<Pair<Int, String>>?, key: Int): String? =
            possibleValues?.filter { it.first == key }?.map { it.second }?.firstOrNull()

    /**
     * Same mapping as the name lookup above: unmatched ids are dropped, and if none match the
     * joined empty list is shown.
     */
    override fun showValue(possibleValues: List<Pair<Int, String>>?, valueIds: Set<Int>?) {
        val isEmpty = valueIds == null || valueIds.isEmpty()
        if (!isEmpty) {
            val values = Stream.of(valueIds!!)
                    .map { key -> multiSelectValue(possibleValues, key) }
                    .withoutNulls()
                    .toList()
            showValue(Strings.join(", ", values))
        } else clearValue()
    }

    override fun setInlinePickModeEnabled(inlinePickModeEnabled: Boolean) { }

    /**
     * The tap target is the whole container. In non-OK states the right icon forwards its tap
     * here, so this one listener serves both places.
     */
    override fun setDelegate(listener: IFieldViewPickerDelegate?) {
        container?.setOnClickListener {
            if (isEnabled) {
                listener?.openPicker()
            }
        }
    }

    /**
     * The listener bound here captures the argument directly, while the listeners bound in
     * showFieldState read the stored field when they run.
     */
    override fun setClearDelegate(listener: IFieldViewClearbleDelegate?) {
        viewClearbleDelegate = listener
        rightIconContainer?.setOnClickListener {
            listener?.onViewValueCleared()
        }
    }

    override fun initSubviews(context: Context) {
        super.initSubviews(context)
        textView = findViewById(R.id.text)
        ivClose = findViewById(R.id.ivClose)
        rightIconContainer = findViewById(R.id.flRightIcon)
        ivIcon = findViewById(R.id.ivIcon)
        // The icon stays hidden until setIconRes receives a non-null resource.
        ivIcon?.visibility = View.GONE
        container = findViewById(R.id.llContainer)
    }

    /**
     * A null value shows the cached label instead.
     */
    override fun showValue(value: String?) {
        textView?.text = value ?: labelText
    }

    /**
     * Only the text view is disabled; the click listener sits on the container and still fires
     * while loading.
     */
    override fun showLoadingState(isLoading: Boolean) {
        textView?.isEnabled = !isLoading
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textView?.isEnabled = enabled
    }

    override fun showPlaceholder(hint: CharSequence) { }

    override fun showError(msg: CharSequence?) { }

    /**
     * Resets the text and background only; the selected flags and the right icon change only in
     * showFieldState.
     */
    override fun clearValue() {
        textView?.text = labelText
        container?.setBackgroundResource(R.drawable.ripple_white_r27_lllgreen_stroke1)
    }

    /**
     * The state can be null here, and null takes the else branch.
     */
    override fun showFieldState(state: ValueState?) {
        when (state) {
            ValueState.OK -> {
                ivIcon?.isSelected = true
                textView?.isSelected = true
                container?.setBackgroundResource(R.drawable.ripple_lllgreen_r27_green_stroke1)
                ivClose?.setImageResource(R.drawable.ic_filter_close)
                rightIconContainer?.setOnClickListener {
                    viewClearbleDelegate?.onViewValueCleared()
                }
            }
            else -> {
                textView?.isSelected = false
                ivIcon?.isSelected = false
                container?.setBackgroundResource(R.drawable.ripple_white_r27_lllgreen_stroke1)
                ivClose?.setImageResource(R.drawable.ic_arrow_drop_down_16dp)
                rightIconContainer?.setOnClickListener {
                    // callOnClick runs the container's listener from setDelegate, so the arrow
                    // opens the picker under the same enabled check; if setDelegate was never
                    // called, nothing happens.
                    container?.callOnClick()
                }
            }
        }
    }

    override fun setListener(listener: ISliderListener?) {

    }

    override fun setListener(listener: OnValueChangedListener<Set<Int>>) {

    }

    override fun setSliderLimits(min: Long, max: Long, from: Number?, to: Number?) {

    }

    override fun setSliderVisible(showSlider: Boolean) { }

    /**
     * NumberRankFormat turns the range into one string; a null result falls back to the label
     * through showValue.
     */
    override fun showValues(from: Number?, to: Number?) {
        showValue(NumberRankFormat.formatRange(from, to))
    }

    override fun showAutofillHint() { }

    override fun setAppearanceSettings(settings: AppearanceSettings?) { }
}

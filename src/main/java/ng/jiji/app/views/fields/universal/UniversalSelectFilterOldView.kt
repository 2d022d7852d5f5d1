/*
 * Shows a filter field as a single TextView: the label goes into its hint and the chosen value
 * into its text. Multi-select ids, number ranges and plain strings all end up in
 * showValue(String?). A tap on the text opens the picker through the delegate, but only while this
 * view is enabled. The wrap-content width flag is stored and then applied both by initSubviews and
 * by setWrapContentWidth, so the two can run in either order. The slider, error, placeholder,
 * appearance and clear-delegate methods do nothing here.
 */
package ng.jiji.app.views.fields.universal

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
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

class UniversalSelectFilterOldView : SimpleInputView, ISelectPickerFieldView, IRentalTypeFieldView,
    IMultiSelectPickerFieldView, INumbersRangeView {

    /**
     * Stays null until initSubviews looks up R.id.text; every use goes through ?., so calls made
     * before that do nothing.
     */
    private var textView: TextView? = null
    /**
     * False by default, which gives the text view a MATCH_PARENT width.
     */
    private var isWrapContentWidth = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int)
            : super(context, attrs, defStyleRes)

    override fun layoutRes(): Int = R.layout.view_quick_filter_old

    fun setIconRes(@DrawableRes iconRes: Int?) { }

    /**
     * Because the label is set as the hint, it is visible only while the text is empty, for
     * example after clearValue.
     */
    override fun showLabel(label: CharSequence) {
        textView?.hint = label
    }

    /**
     * Returns the name of the first pair whose id equals key, or null if the list is null or
     * nothing matches; with [(1,"A"),(2,"B")] and key 2 it returns "B".
     */
    private fun multiSelectValue(possibleValues: List<Pair<Int, String>>?, key: Int): String? {
        return possibleValues?.filter { it.first == key }?.map { it.second }?.firstOrNull()
    }

    /**
     * Ids are turned into names in the set's iteration order, and ids with no match are dropped;
     * with {2,5} and the list above the result is "B". If no id matches, the joined empty list is
     * shown rather than clearValue being called.
     */
    override fun showValue(possibleValues: List<Pair<Int, String>>?, valueIds: Set<Int>?) {
        val isEmpty = valueIds == null || valueIds.isEmpty()
        if (!isEmpty) {
            // The !! cannot throw here because isEmpty has already ruled out null.
            val values = Stream.of(valueIds!!)
                    .map { key -> multiSelectValue(possibleValues, key) }
                    .withoutNulls()
                    .toList()
            showValue(Strings.join(", ", values))
        } else {
            clearValue()
        }
    }

    override fun setInlinePickModeEnabled(inlinePickModeEnabled: Boolean) { }

    /**
     * Each call replaces the previous click listener. isEnabled is read at click time, so
     * disabling the view later still blocks the picker. Nothing is registered if textView is not
     * yet found.
     */
    override fun setDelegate(listener: IFieldViewPickerDelegate?) {
        textView?.setOnClickListener {
            if (isEnabled) {
                listener?.openPicker()
            }
        }
    }

    override fun initSubviews(context: Context) {
        super.initSubviews(context)
        textView = findViewById(R.id.text)
        textView?.layoutParams?.let {
            it.width = if (isWrapContentWidth) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Assigning the params back to the view makes it request a layout; changing the width
        // inside the existing params object does not do that by itself.
        textView?.layoutParams = textView?.layoutParams
    }

    override fun showValue(value: String?) {
        textView?.text = value
    }

    /**
     * Only the text view is disabled, so this view's isEnabled stays true and a tap can still open
     * the picker while loading.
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
     * Emptying the text brings the label hint back into view.
     */
    override fun clearValue() {
        textView?.text = ""
    }

    /**
     * Only OK gets the green highlighted background; every other state gets the white one.
     */
    override fun showFieldState(state: ValueState) {
        when (state) {
            ValueState.OK -> textView?.setBackgroundResource(R.drawable.ripple_lllgreen_r3_green_stroke1)
            else -> textView?.setBackgroundResource(R.drawable.ripple_white_r3_lllgreen_stroke1)
        }
    }

    override fun setListener(listener: ISliderListener?) { }

    override fun setListener(listener: OnValueChangedListener<Set<Int>>) { }

    override fun setSliderLimits(min: Long, max: Long, from: Number?, to: Number?) { }

    override fun setSliderVisible(showSlider: Boolean) { }

    /**
     * NumberRankFormat turns the range into one string, which is then shown like any other value.
     */
    override fun showValues(from: Number?, to: Number?) {
        showValue(NumberRankFormat.formatRange(from, to))
    }

    override fun showAutofillHint() { }

    override fun setAppearanceSettings(settings: AppearanceSettings?) { }

    override fun setClearDelegate(listener: IFieldViewClearbleDelegate?) { }

    /**
     * Stores the flag so that a later initSubviews keeps it, and also applies it right away if the
     * text view already exists.
     */
    fun setWrapContentWidth(isWrapContentWidth: Boolean) {
        this.isWrapContentWidth = isWrapContentWidth
        textView?.layoutParams?.let {
            it.width = if (isWrapContentWidth) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        }
        textView?.layoutParams = textView?.layoutParams
    }

}

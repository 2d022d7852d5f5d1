/*
 * An input field for choosing several integer ids from a list of (id, label) pairs, shown in one
 * of two modes. In base mode, a text field shows the selected labels joined by commas, and tapping
 * it opens a picker through the delegate. In inline mode, the field shows a checkbox row for each
 * value. isBaseSelectView picks the mode: setInlinePickModeEnabled and setAppearanceSettings set
 * it, with compact settings forcing base mode, and updateView switches the containers. showValue
 * copies the incoming ids into currentValueIds, each checkbox toggle updates that set, and the
 * listener receives it.
 */
package ng.jiji.views.fields.select.multiselect

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Pair

import com.annimon.stream.Stream

import ng.jiji.app.R
import ng.jiji.app.views.edittext.MaterialEditText
import ng.jiji.app.views.fields.AppearanceSettings
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.app.views.fields.IFieldViewPickerDelegate
import ng.jiji.app.views.fields.OnValueChangedListener
import ng.jiji.app.views.fields.SimpleInputView
import ng.jiji.app.views.fields.ValueState
import ng.jiji.app.views.fields.select.multiselect.IMultiSelectPickerFieldView
import ng.jiji.utils.texts.Strings
import ng.jiji.utils.texts.TextUtils

class MultiSelectInputView : SimpleInputView, IMultiSelectPickerFieldView, CompoundButton.OnCheckedChangeListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int) : super(context, attrs, defStyleRes)

    /**
     * These views are looked up in initSubviews, and several later methods dereference them with
     * !!.
     */
    private var baseSelectContainer: View? = null
    private var multiSelectContainer: LinearLayout? = null
    private var labelView: TextView? = null
    private var text: MaterialEditText? = null
    private var loading: View? = null

    private var label: CharSequence? = null
    /**
     * true shows the comma-joined text, false shows the checkbox list.
     */
    private var isBaseSelectView = true
    private var onValuesChangedListener: OnValueChangedListener<Set<Int>>? = null
    private var settings: AppearanceSettings? = null
    /**
     * Selected ids: showValue replaces the contents, onCheckedChanged changes them, and the
     * listener gets this same instance each time.
     */
    private val currentValueIds = HashSet<Int>()

    override fun layoutRes(): Int {
        return R.layout.view_input_multi_select
    }

    override fun initSubviews(context: Context) {
        super.initSubviews(context)

        baseSelectContainer = findViewById(R.id.base_select_container)
        // Both containers start hidden until updateView or showValue chooses which one to show.
        baseSelectContainer?.visibility = GONE
        multiSelectContainer = findViewById(R.id.multi_select_container)
        multiSelectContainer?.visibility = GONE
        labelView = findViewById(R.id.label)
        text = findViewById(R.id.text)

        loading = findViewById(R.id.loading)
    }

    /**
     * In compact mode the stored label is used as the placeholder instead of the hint, so it stays
     * null if showLabel has not been called.
     */
    override fun showPlaceholder(hint: CharSequence) {
        if (settings?.isCompact == true) {
            text?.setPlaceholderText(label)
        } else {
            text?.setPlaceholderText(hint)
        }
    }

    override fun showLabel(value: CharSequence) {
        label = value
        text?.setFloatingLabelText(value)
        updateLabelView()
    }

    private fun updateLabelView() {
        labelView?.text = label
    }

    override fun setDelegate(delegate: IFieldViewPickerDelegate?) {
        // The picker opens only while the view is enabled; with a null delegate the click listener
        // still runs but does nothing.
        text?.setOnClickListener {
            if (isEnabled && delegate != null) {
                delegate.openPicker()
            }
        }
    }

    override fun setSingleLineMode(singleLineMode: Boolean) {
        super.setSingleLineMode(singleLineMode)

        text?.apply {
            setSingleLine(singleLineMode)
            showFloatingLabel(false)
        }
    }

    override fun showLoadingState(show: Boolean) {
        loading!!.visibility = if (show) VISIBLE else GONE
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        text?.isEnabled = enabled
        val container = multiSelectContainer!!
        // Each checkbox row is enabled or disabled along with the field, so inline choices cannot
        // be changed while disabled.
        for (i in container.childCount - 1 downTo 0) {
            container.getChildAt(i).isEnabled = enabled
        }
    }

    override fun clearValue() {
        // Clears only the displayed text; currentValueIds and any checkbox rows keep their state.
        text?.text = null
    }

    private fun updateView() {
        if (isBaseSelectView) {
            baseSelectContainer!!.visibility = VISIBLE
            multiSelectContainer!!.visibility = GONE
            labelView!!.visibility = GONE
        } else {
            baseSelectContainer!!.visibility = GONE
            multiSelectContainer!!.visibility = VISIBLE
            labelView!!.visibility = VISIBLE
        }
    }

    override fun setInlinePickModeEnabled(enabled: Boolean) {
        // Compact settings always keep base mode. Otherwise enabling inline picking switches to
        // the checkbox list, e.g. enabled=true gives isBaseSelectView=false.
        isBaseSelectView = if (settings?.isCompact == true) {
            true
        } else {
            !enabled
        }
        updateView()
    }

    override fun showValue(
        allValues: List<Pair<Int, String>>?,
        valueIds: Set<Int>?
    ) {
        updateView()
        currentValueIds.clear()
        if (valueIds != null) {
            currentValueIds.addAll(valueIds)
        }

        // With no value list, base mode is forced and the text is cleared, whatever
        // isBaseSelectView says.
        if (allValues == null) {
            baseSelectContainer!!.visibility = VISIBLE
            multiSelectContainer!!.visibility = GONE
            labelView!!.visibility = GONE
            text?.setText(null)

        } else if (isBaseSelectView) {
            // Example: allValues [(1,"red"),(2,"blue"),(3,"green")] with valueIds {1,3} gives
            // "red, green"; with no matches the text is set to null, so the placeholder shows.
            val labels = Stream.of(allValues)
                .filter { i: Pair<Int, String> ->
                    valueIds != null && valueIds.contains(
                        i.first
                    )
                }
                .map { p: Pair<Int, String> -> p.second }
                .toList()
            text?.setText(if (!labels.isEmpty()) Strings.join(", ", labels) else null, false)

        } else {
            val multiSelectContainer = multiSelectContainer!!
            // Every call rebuilds all the rows, so checkbox state always comes from valueIds and
            // not from earlier rows.
            multiSelectContainer.removeAllViews()
            val inflater = LayoutInflater.from(context)
            for (pair in allValues) {
                val row = inflater.inflate(
                    R.layout.view_input_checkbox_item,
                    multiSelectContainer, false
                )
                val radio: CheckBox = row.findViewById(R.id.radio)
                radio.text = TextUtils.capitalizeWords(pair.second)
                // The value id becomes the view id, which is how onCheckedChanged maps a toggle
                // back to its value.
                radio.id = pair.first
                radio.isChecked =
                    null != valueIds && valueIds.contains(pair.first)
                // The listener is attached after isChecked is set, so building the rows does not
                // fire change callbacks.
                radio.setOnCheckedChangeListener(this)
                multiSelectContainer.addView(row)
            }
        }
    }

    /**
     * Example: with {1} selected, checking id 2 gives {1,2} and unchecking 1 then gives {2}; the
     * listener is notified after each change.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            currentValueIds.add(buttonView.id)
        } else {
            currentValueIds.remove(buttonView.id)
        }

        onValuesChangedListener?.onValueChanged(currentValueIds)
    }

    override fun showFieldState(state: ValueState) {
        text?.state = state
    }

    override fun showError(e: CharSequence?) {
        super.showError(e)
        // A null error leaves the field state as it was and does not reset it to valid.
        if (e != null) {
            text?.state = ValueState.INVALID
        }
    }

    override fun setAppearanceSettings(settings: AppearanceSettings) {
        this.settings = settings
        text?.setShortFilterView()

        // Compact mode forces the comma-text layout at once, whatever inline mode was set before.
        if (settings.isCompact) {
            isBaseSelectView = true
            updateView()
        }

        val loadingLayoutParams = loading!!.layoutParams
        // The loading indicator is moved to the right edge, centred vertically with a side margin,
        // only when its parent is a FrameLayout.
        if (loadingLayoutParams is FrameLayout.LayoutParams) {
            val actionModeIconSideMargin =
                resources.getDimensionPixelSize(R.dimen.dp_16_or_24)

            val layoutParams = loading!!.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            layoutParams.rightMargin = actionModeIconSideMargin
            loading!!.layoutParams = layoutParams
        }

        if (settings.isStateHighlightable) {
            text?.setHighlightableState()
        }
    }

    /**
     * cat is a drawable resource id shown at the start; the select mark always goes at the end.
     */
    override fun setStartIcon(cat: Int) {
        val left = ResourcesCompat.getDrawable(context.resources, cat, null)
        val right = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_select_mark, null)
        text?.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null)
    }

    /**
     * The clear delegate is ignored; this field has no clear action.
     */
    override fun setClearDelegate(delegate: IFieldViewClearbleDelegate?) {
    }

    override fun setListener(listener: OnValueChangedListener<Set<Int>>) {
        this.onValuesChangedListener = listener
    }
}

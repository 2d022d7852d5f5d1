/*
 * Builds a single-value select field on SimpleInputView: initSubviews finds the text field, the
 * loader and the autofill hint container, and gives the container a rounded background with a
 * triangle on its bottom edge. The AppearanceSettings kept by setAppearanceSettings steer later
 * calls. In compact mode the label goes into the placeholder, the plain hint is dropped, and
 * loading disables the text instead of showing the loader. A click on the text opens the picker
 * through the delegate only while the view is enabled. Number ranges are formatted into one string
 * and shown through showValue.
 */
package ng.jiji.app.views.fields.select.singleselect

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment
import ng.jiji.app.R
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.views.edittext.MaterialEditText
import ng.jiji.app.views.fields.AppearanceSettings
import ng.jiji.app.views.fields.IFieldViewClearbleDelegate
import ng.jiji.app.views.fields.IFieldViewPickerDelegate
import ng.jiji.app.views.fields.SimpleInputView
import ng.jiji.app.views.fields.ValueState
import ng.jiji.app.views.fields.inputs.INumbersRangeView
import ng.jiji.app.views.fields.ranges.ISliderListener
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.numbers.NumberRankFormat

/** адаптация отображения выбора единственного значения */
class SelectInputView : SimpleInputView, ISelectPickerFieldView,
    INumbersRangeView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleRes: Int)
            : super(context, attrs, defStyleRes)

    override fun setOutlineProvider(provider: ViewOutlineProvider) {
        super.setOutlineProvider(provider)
    }

    override fun layoutRes(): Int = R.layout.view_input_select

    /**
     * Set in initSubviews from the inflated layout, like loading and layoutAutofillHint below.
     * Every access uses a safe call, so a call made before lookup, or when an id is missing,
     * changes nothing.
     */
    protected var text: MaterialEditText? = null
    protected var loading: View? = null
    protected var layoutAutofillHint: LinearLayout? = null
    /**
     * Starts as NORMAL. showPlaceholder, showLabel and showLoadingState read it on each call, so
     * new settings affect only calls made after they are applied.
     */
    private var appearanceSettings: AppearanceSettings = AppearanceSettings.NORMAL

    override fun initSubviews(context: Context) {
        super.initSubviews(context)

        // чтоб стрелочка выглядывала
        clipToPadding = false
        clipChildren = false

        // Triangle size of 8dp in pixels. TriangleEdgeTreatment with false draws the triangle
        // pointing outward from the bottom edge, and clipChildren/clipToPadding above keep it from
        // being cut off.
        val arrowSize = dpToPx(8f)
        // All corners are rounded with a 32dp radius, so with a short container the shape reads as
        // a pill with an arrow.
        val arrowDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel()
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, dpToPx(32f))
                .setBottomEdge(TriangleEdgeTreatment(arrowSize, false))
                .build()
        )

        arrowDrawable.fillColor = context.getColorStateListCompat(R.color.neutral5)

        layoutAutofillHint = findViewById(R.id.view_input_select_fl_autofill_hint)

        // Skipped if the hint container is absent from the layout.
        layoutAutofillHint?.background = arrowDrawable

        text = findViewById(R.id.text)
        loading = findViewById(R.id.loading)
    }

    // отображение подсказки выполняет, только если не в компактном режиме
    override fun showPlaceholder(hint: CharSequence?) {
        // In compact mode showLabel uses the placeholder slot, so a hint here would overwrite the
        // label.
        if (!appearanceSettings.isCompact) text?.setPlaceholderText(hint)
    }

    // отображение лейбла - в текст поля вводе или ввод в плавающий лейбл
    override fun showLabel(label: CharSequence?) {
        if (appearanceSettings.isCompact) {
            text?.setPlaceholderText(label)
        } else {
            text?.setFloatingLabelText(label)
        }
    }

    // назначение callback по нажатию на поле
    override fun setDelegate(listener: IFieldViewPickerDelegate?) {
        // isEnabled is checked on each click, so disabling the view blocks the picker without
        // touching the listener. A null listener leaves a click handler that does nothing.
        text?.setOnClickListener {
            if (isEnabled) listener?.openPicker()
        }
    }

    // для обычных вводимых полей отображение обычное, стандартное
    override fun setSingleLineMode(singleLine: Boolean) {
        super.setSingleLineMode(singleLine)
        text?.setSingleLine(singleLine)
        // The floating label is hidden after every single-line change, whatever the argument.
        text?.showFloatingLabel(false)
    }

    // отображение значения
    override fun showValue(value: String?) {
        text?.setText(value, false)
    }

    // FIXME управление показом лоадера не меняет активность обрамления поля ввода
    // отображение состояния лоадинга
    override fun showLoadingState(isLoading: Boolean) {
        // Compact: loading only toggles the text's enabled flag and leaves the loader as it is.
        // Normal: only the loader's visibility changes, and the text stays as it was.
        if (appearanceSettings.isCompact) {
            text?.isEnabled = !isLoading
        } else {
            loading?.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The text's enabled flag follows the view. showLoadingState in compact mode writes the
        // same flag, so the last call wins.
        text?.isEnabled = enabled
    }

    // реализация показа ошибки
    override fun showError(msg: CharSequence?) {
        super.showError(msg)
        // A null message only reaches super. Any non-null message marks the text INVALID, and
        // nothing here resets that state.
        if (msg != null) text?.setState(ValueState.INVALID)
    }

    override fun clearValue() {
        text?.setText("")
        // Also hides the hint shown by showAutofillHint.
        layoutAutofillHint?.isVisible = false
    }

    override fun showFieldState(state: ValueState) {
        text?.setState(state)
    }

    override fun setAppearanceSettings(settings: AppearanceSettings) {
        this.appearanceSettings = settings

        if (settings.isCompact) {
            text?.setShortFilterView()

            // FIXME что будет, когда лейаут поменяется?
            if (loading?.layoutParams is FrameLayout.LayoutParams) {
                (loading?.layoutParams as FrameLayout.LayoutParams).apply {
                    gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
                    rightMargin = resources.getDimensionPixelSize(R.dimen.dp_16_or_24)*2
                    loading?.layoutParams = this
                }
            }
        }

        // Each flag is applied on its own. A later call with a flag off does not undo what an
        // earlier call set.
        if (settings.isStateHighlightable) {
            text?.setHighlightableState()
        }

        if (settings.hasBackgroundColor()) {
            text?.setNormalBackgroundColor(settings.backgroundColor)
        }
    }

    override fun setStartIcon(icon: Int) {
        // Replaces every compound drawable: the given icon at the start, ic_select_mark always at
        // the end, none on top or bottom.
        text?.setCompoundDrawablesWithIntrinsicBounds(
            ResourcesCompat.getDrawable(
                context.resources, icon, null
            ),
            null,
            ResourcesCompat.getDrawable(
                context.resources, R.drawable.ic_select_mark, null
            ), null
        )
    }

    override fun showAutofillHint() {
        layoutAutofillHint?.isVisible = true
    }

    override fun showValues(from: Number?, to: Number?) {
        showValue(NumberRankFormat.formatRange(from, to))
    }

    override fun setListener(listener: ISliderListener?) {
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

    /**
     * showError with a non-null message marks the text INVALID, so the following
     * showFieldState(UNKNOWN) is what leaves the field unmarked. The order matters.
     */
    fun clearError() {
        this.showError("")
        this.showFieldState(ValueState.UNKNOWN)
    }
}

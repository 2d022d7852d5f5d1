/*
 * Provides a select field with two alternate displays: a full MaterialEditText and a compact
 * TextView. setAppearanceSettings makes one of them visible, and both forward taps to the
 * delegate's openPicker while the field is enabled. Values are written to both views through
 * TextUtils.html, so switching modes later still shows the current value. showPlaceholder and
 * showLabel read the stored settings at call time, so text set before setAppearanceSettings
 * follows the mode that was in effect then.
 */
package ng.jiji.app.views.fields.select.popupselect

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes

import ng.jiji.app.R
import ng.jiji.app.views.edittext.MaterialEditText
import ng.jiji.app.views.fields.AppearanceSettings
import ng.jiji.app.views.fields.SimpleInputView
import ng.jiji.app.views.fields.ValueState
import ng.jiji.utils.texts.TextUtils

open class PopupSelectView<Item> : SimpleInputView,
    IPopupSelectView<Item>,
    View.OnClickListener {

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleRes: Int
    ) : super(context, attrs, defStyleRes)

    private var compactText: TextView? = null

    protected var text: MaterialEditText? = null

    private var delegate: IPopupSelectionFieldDelegate<Item>? = null
    private var appearanceSettings = AppearanceSettings.NORMAL

    override fun initSubviews(context: Context) {
        super.initSubviews(context)
        compactText = findViewById(R.id.compact_text)
        compactText?.setOnClickListener(this)
        text = findViewById(R.id.text)
        text?.setOnClickListener(this)
        // The edit text starts in the OK state, and showError or showFieldState can change it
        // later.
        text?.setState(ValueState.OK)
    }

    override fun layoutRes(): Int {
        return R.layout.view_input_popup_select
    }

    override fun showPlaceholder(hint: CharSequence) {
        // In compact mode the placeholder slot holds the label instead (see showLabel), so this
        // hint is dropped.
        if (appearanceSettings.isCompact) return
        text?.setPlaceholderText(hint)
    }

    override fun showLabel(label: CharSequence) {
        if (appearanceSettings.isCompact) {
            text?.setPlaceholderText(label)
            compactText?.hint = label
        } else {
            text?.setFloatingLabelText(label)
        }
    }

    override fun showValue(value: String?) {
        // A null value clears both views. A non-null value is converted with TextUtils.html for
        // both views.
        text?.setText(value?.let { TextUtils.html(it) }, false)
        compactText?.text = value?.let { TextUtils.html(it) }
    }

    override fun setSingleLineMode(singleLine: Boolean) {
        super.setSingleLineMode(singleLine)
        text?.isSingleLine = singleLine
        // This call runs on every invocation, whatever value singleLine has.
        text?.showFloatingLabel(false)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        text?.isEnabled = enabled
        compactText?.isEnabled = enabled
    }

    override fun showError(msg: CharSequence?) {
        super.showError(msg)
        // A null message leaves the edit text in its current state. Only showFieldState changes it
        // back.
        if (msg != null) text?.setState(ValueState.INVALID)
    }

    override fun clearValue() {
        text?.setText(null, false)
        compactText?.text = null
    }

    override fun showFieldState(state: ValueState) {
        text?.setState(state)
    }

    override fun setAppearanceSettings(settings: AppearanceSettings) {
        appearanceSettings = settings
        // setShortFilterView runs only when switching to compact mode.
        if (settings.isCompact) {
            compactText?.visibility = VISIBLE
            text?.visibility = GONE
            text?.setShortFilterView()
        } else {
            compactText?.visibility = GONE
            text?.visibility = VISIBLE
        }
        // Highlighting and the background colour are applied only when the settings request them.
        // A later call without these options does not undo them.
        if (settings.isStateHighlightable) text?.setHighlightableState()
        if (settings.hasBackgroundColor()) text?.setNormalBackgroundColor(settings.backgroundColor)
    }

    override fun onClick(v: View) {
        // Both the compact text and the edit text route here, so a tap on either view opens the
        // picker when the field is enabled.
        if (isEnabled) delegate?.let { it.openPicker() }
    }

    /**
     * Each call replaces all four compound drawables. The compact view gets only the leading icon,
     * while the edit text gets the icon plus the select mark at its end.
     */
    fun setIconRes(@DrawableRes iconRes: Int) {
        compactText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            context.getDrawable(iconRes),
            null,
            null,
            null
        )
        text?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            context.getDrawable(iconRes),
            null,
            context.getDrawable(R.drawable.ic_select_mark),
            null
        )
    }

    override fun setDelegate(delegate: IPopupSelectionFieldDelegate<Item>) {
        this.delegate = delegate
    }
}

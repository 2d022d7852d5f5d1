/*
 * Shows a chip-style filter select: one text view inside a clickable container displays the
 * placeholder, label or value, and a tap on the container asks the delegate to open the picker.
 * showFieldState switches the selected flags, container background and arrow tint between the OK
 * look and the look used for every other state, including null. The child views are found in
 * initSubviews, and the text methods use textView with !!, so they throw if called before that
 * lookup has run or if the layout lacks the text view.
 */
package ng.jiji.app.views.fields.select.popupselect

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import ng.jiji.app.R
import ng.jiji.app.views.fields.AppearanceSettings
import ng.jiji.app.views.fields.SimpleInputView
import ng.jiji.app.views.fields.ValueState

open class FilterPopupSelectView<Item> : SimpleInputView,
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

    protected var textView: TextView? = null
    private var container: View? = null
    private var ivArrow: ImageView? = null
    private var ivIcon: ImageView? = null
    private var delegate: IPopupSelectionFieldDelegate<Item>? = null
    private var appearanceSettings = AppearanceSettings.NORMAL

    /**
     * A null resource hides the icon. A non-null one shows the icon and clears its selected flag,
     * so after showFieldState(OK) the icon looks unselected until showFieldState runs again.
     */
    fun setIconRes(@DrawableRes iconRes: Int?) {
        iconRes?.let {
            ivIcon?.visibility = View.VISIBLE
            ivIcon?.isSelected = false
            ivIcon?.setImageResource(it)
        } ?: run {
            ivIcon?.visibility = View.GONE
        }
    }

    override fun initSubviews(context: Context) {
        super.initSubviews(context)
        textView = findViewById(R.id.text)
        // The view found under ivClose is used as the drop-down arrow, and its drawable and tint
        // are set here and in showFieldState.
        ivArrow = findViewById(R.id.ivClose)
        ivIcon = findViewById(R.id.ivIcon)
        // The icon starts hidden until setIconRes is given a non-null resource.
        ivIcon?.visibility = View.GONE
        container = findViewById(R.id.llContainer)
        container?.setOnClickListener(this)
        ivArrow?.setImageResource(R.drawable.ic_arrow_drop_down_16dp)
    }

    override fun layoutRes(): Int {
        return R.layout.view_quick_filter
    }

    /**
     * Placeholder, label and value all write to the same text view, so the most recent call
     * decides what is shown.
     */
    override fun showPlaceholder(hint: CharSequence) {
        textView!!.text = hint
    }

    override fun showLabel(label: CharSequence) {
        textView!!.text = label
    }

    override fun showValue(value: String?) {
        textView!!.text = value
    }

    override fun setSingleLineMode(singleLine: Boolean) {
        super.setSingleLineMode(singleLine)
        textView!!.isSingleLine = singleLine
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textView!!.isEnabled = enabled
    }

    override fun showError(msg: CharSequence) {
        super.showError(msg)
    }

    /**
     * Only the text is emptied. The placeholder or label is not restored unless one of them is
     * shown again.
     */
    override fun clearValue() {
        textView!!.text = null
    }

    override fun showFieldState(state: ValueState?) {

        // Any state other than OK, null included, takes the else branch. For example, INVALID
        // gives the white background and the black_or_white arrow tint.
        when (state) {

            ValueState.OK -> {
                ivIcon?.isSelected = true
                textView?.isSelected = true
                container?.setBackgroundResource(R.drawable.ripple_lllgreen_r27_green_stroke1)
                ivArrow?.imageTintList = ContextCompat.getColorStateList(context, R.color.primary90)
            }

            else -> {
                textView?.isSelected = false
                ivIcon?.isSelected = false
                container?.setBackgroundResource(R.drawable.ripple_white_r27_lllgreen_stroke1)
                ivArrow?.imageTintList = ContextCompat.getColorStateList(context, R.color.black_or_white)
            }
        }
    }

    override fun onClick(v: View) {
        // Clicks on a disabled field are ignored. With no delegate set, a click does nothing.
        if (!isEnabled) return
        delegate?.let { it.openPicker() }
    }

    override fun setAppearanceSettings(settings: AppearanceSettings) {
        appearanceSettings = settings
    }

    override fun setDelegate(delegate: IPopupSelectionFieldDelegate<Item>) {
        this.delegate = delegate
    }
}

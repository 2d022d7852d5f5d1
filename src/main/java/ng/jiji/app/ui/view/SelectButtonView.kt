package ng.jiji.app.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import ng.jiji.app.R
import ng.jiji.app.databinding.ViewSelectButtonBinding
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * A form field chosen from a list: the label, the value chosen (or the placeholder in its
 * place), an arrow that turns into a clear button, and an error under the card.
 */
class SelectButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: ViewSelectButtonBinding = ViewSelectButtonBinding.inflate(LayoutInflater.from(context), this)

    private var placeHolder: CharSequence? = null
    private var currentValue: CharSequence? = null
    private var showClear = false

    /**
     * The label, as a property (the same as setLabel).
     */
    var label: CharSequence?
        @JvmName("labelText") get() = binding.tvLabel.text
        @JvmName("assignLabel") set(label) = setLabel(label)

    /**
     * The value chosen, as a property (the same as setValue).
     */
    var value: CharSequence?
        @JvmName("valueText") get() = currentValue
        @JvmName("assignValue") set(value) = setValue(value)

    fun setLabel(label: CharSequence?) {
        binding.tvLabel.text = label
        binding.tvLabel.visibility = if (label.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setPlaceHolder(placeHolder: CharSequence?) {
        this.placeHolder = placeHolder
        showValue()
    }

    fun setValue(value: CharSequence?) {
        this.currentValue = value
        showValue()
    }

    fun setIcon(@DrawableRes icon: Int) {
        binding.ivIcon.setImageResource(icon)
        binding.ivIcon.visibility = View.VISIBLE
    }

    /**
     * With a value chosen, the arrow becomes a clear button.
     */
    fun setShowClear(showClear: Boolean) {
        this.showClear = showClear
        showValue()
    }

    /**
     * An error shows under the card, which takes the error colour; null clears it.
     */
    fun showError(error: CharSequence?) {
        binding.tvError.text = error
        binding.tvError.visibility = if (error.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.vCardView.setStrokeColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(context, if (error.isNullOrEmpty()) R.color.neutral10 else R.color.error50)
            )
        )
    }

    fun setOnClick(click: (View) -> Unit) {
        binding.vCardView.setOnClick(click)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.vCardView.isEnabled = enabled
        binding.vCardView.alpha = if (enabled) 1f else 0.5f
    }

    private fun showValue() {
        val hasValue = !currentValue.isNullOrEmpty()
        binding.tvValue.text = if (hasValue) currentValue else placeHolder
        binding.tvValue.setTextColor(
            ContextCompat.getColor(context, if (hasValue) R.color.text_primary else R.color.text_secondary)
        )
        binding.ivArrow.setImageResource(
            if (showClear && hasValue) R.drawable.ic_close else R.drawable.ic_arrow_drop_down_16dp
        )
    }
}

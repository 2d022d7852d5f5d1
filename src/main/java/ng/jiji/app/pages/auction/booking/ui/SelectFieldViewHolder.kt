package ng.jiji.app.pages.auction.booking.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * A field of the booking form: its label, its value (chosen on a click, or typed when it is not
 * read-only) and an optional error line.
 */
class SelectFieldViewHolder(
    private val valueView: TextView,
    private val labelView: TextView,
    private val errorLabel: TextView? = null,
) {

    var isError: Boolean = false
        @JvmName("showError") set(value) {
            field = value
            errorLabel?.visibility = if (value) View.VISIBLE else View.GONE
        }

    fun bind(value: String?) {
        if (valueView.text?.toString() != value.orEmpty()) {
            valueView.text = value
        }
        labelView.isActivated = !value.isNullOrEmpty()
    }

    fun setOnClickListener(listener: (View) -> Unit) {
        valueView.setOnClickListener(listener)
    }

    fun setError(@StringRes messageRes: Int) {
        errorLabel?.setText(messageRes)
        isError = true
    }

    /**
     * false clears the error.
     */
    fun setError(show: Boolean) {
        isError = show
    }

    fun setReadOnly(readOnly: Boolean) {
        (valueView as? EditText)?.let {
            it.isFocusable = !readOnly
            it.isFocusableInTouchMode = !readOnly
            it.isCursorVisible = !readOnly
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <V : View> getFieldView(): V = valueView as V
}

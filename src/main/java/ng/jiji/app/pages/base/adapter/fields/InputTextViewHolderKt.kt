/*
 * Extension helpers used by the form-field view holders: enabling a text input layout, showing a
 * length counter on a MaterialEditText, turning a validator result into a field state and error,
 * treating several IME actions as done, chaining focus listeners, and replacing text while keeping
 * the cursor. The JvmName annotation fixes the name of the generated Java class.
 */
@file:JvmName("InputTextViewHolderKt")

package ng.jiji.app.pages.base.adapter.fields

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlin.math.min
import ng.jiji.app.R
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.views.edittext.MaterialEditText
import ng.jiji.app.views.fields.ValueState

fun TextInputLayout.setEnable(enabled: Boolean) {
    isEnabled = enabled
    // The selector colour list is set on every call, so the text colour follows the enabled state
    // set below.
    editText?.setTextColor(this.context.getColorStateListCompat(R.color.text_selector))
    editText?.isEnabled = enabled
}

/**
 * Examples with min 3 and max 10: "ab" gives "2/3" INVALID, "abcd" gives "4/10" OK, and empty
 * gives "" INVALID. With max Int.MAX_VALUE, "abcd" gives just "4" OK.
 */
fun MaterialEditText.showInputProgress(min: Int, max: Int, currentValue: String?) {

    val strValue: String
    val valueState: ValueState
    if (currentValue.isNullOrEmpty()) {
        strValue = ""
        valueState = ValueState.INVALID
    } else if (currentValue.length < min) {
        strValue = "${currentValue.length}/$min"
        valueState = ValueState.INVALID
    } else if (currentValue.length > max) {
        strValue = "${currentValue.length}/$max"
        valueState = ValueState.INVALID
    } else if (max < Int.MAX_VALUE) {
        strValue = "${currentValue.length}/$max"
        valueState = ValueState.OK
    } else {
        strValue = currentValue.length.toString()
        valueState = ValueState.OK
    }

    showCharCounter(strValue, valueState)
}

fun TextView.setFormat(@StringRes res: Int, vararg args: Any) {
    this.text = context.getString(res, *args)
}

// While the user is still editing a focused field, an error is held back until focus leaves it.
fun <T> Validator<T>?.validate(value: T?, hasFocus: Boolean, userInteraction: Boolean,
                               isEmpty: Boolean = value == null): Pair<ValueState, FieldError?> {
    // With a null validator the error is null, so only emptiness decides the state. isEmpty
    // defaults to value == null, and callers may pass their own test, e.g. for an empty string.
    val error = this?.validate(value)

    return if (userInteraction) {
        if (error == null) {
            if (isEmpty) {
                ValueState.UNKNOWN to null
            } else {
                ValueState.OK to null
            }
        } else if (!hasFocus) {
            ValueState.INVALID to error
        } else {
            ValueState.UNKNOWN to null
        }
    } else {
        // Without user interaction, an empty value is UNKNOWN even when the validator would report
        // an error. A non-empty value shows its error at once.
        if (isEmpty)
            ValueState.UNKNOWN to null
        else if (error != null)
            ValueState.INVALID to error
        else
            ValueState.OK to null
    }

}

fun TextInputEditText.setOnDoneClick(onDoneListener: () -> Unit = { hideKeyboard(); clearFocus() }) {
    // Returning true marks the action as consumed, so the IME's default handling for it, such as
    // moving focus on NEXT, does not run. Other actions return false and keep the default
    // behaviour.
    this.setOnEditorActionListener { _, actionId, _ ->
        when (actionId) {
            EditorInfo.IME_ACTION_DONE,
            EditorInfo.IME_ACTION_NEXT,
            EditorInfo.IME_ACTION_GO,
            EditorInfo.IME_ACTION_SEND,
            EditorInfo.IME_ACTION_SEARCH -> {
                onDoneListener()
                true
            }
            else -> {
                false
            }
        }
    }
}

fun TextInputEditText.addOnFocusChangeListener(listener: View.OnFocusChangeListener) {
    // The old listener runs first, then the new one. Each call adds one more wrapping layer.
    val old = onFocusChangeListener
    onFocusChangeListener = if (old != null) {
        View.OnFocusChangeListener { v, fo ->
            old.onFocusChange(v, fo)
            listener.onFocusChange(v, fo)
        }
    } else {
        listener
    }
}

fun TextInputEditText.setTextSavingSelection(text: String?) {
    // Captured before setText, which resets the cursor. It is clamped below because setSelection
    // throws past the text's end, e.g. a cursor at 8 with a new 5-character text becomes 5, and
    // null text gives 0.
    val selection = selectionStart to selectionEnd

    setText(text, TextView.BufferType.NORMAL)

    val len = text?.length ?: 0

    setSelection(
            min(len, selection.first),
            min(len, selection.second)
    )
}

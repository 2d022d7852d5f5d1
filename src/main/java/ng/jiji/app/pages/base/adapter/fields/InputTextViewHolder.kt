/*
 * Binds a single-line text field item to a Material text input layout and reports the user's edits
 * through the listener. Each keystroke clears the shown error and, if the text really changed,
 * stores it in the bound item and sends a TextInput action. An IME done-style action hides the
 * keyboard and sends the stored text again with finishedInput set. Losing focus runs the item's
 * validator. onBind rebuilds the counter, hint, helper text, input type, autofill hints, error and
 * enabled state from the item.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import ng.jiji.app.databinding.ItemFieldTextBinding
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.util.ext.asAsterisk
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.hideKeyboard

class InputTextViewHolder(view: View, private val listener: OnActionListener) :
        ItemViewHolder<FieldItem.InputStringItem>(view) {

    private val binding = ItemFieldTextBinding.bind(view)

    init {
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // This also fires when onBind sets text programmatically, so the check below is what
            // stops that text from being reported as a user edit.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tilInput.error = null
                item?.let { item ->

                    val text = binding.etInput.text?.toString()
                    // null and "" count as equal: with item.text null and the field holding "",
                    // the first test passes, but both are empty, so no action is sent.
                    if (item.text != text
                            && (!item.text.isNullOrEmpty() || !text.isNullOrEmpty())) {

                        // The item is updated before notifying, so a later onBind of the same item
                        // sets identical text and the check above sends nothing more.
                        item.text = text
                        listener.onAction(FieldAction.TextInput(
                                item.name,
                                text))
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.etInput.setOnDoneClick {
            binding.etInput.apply {
                hideKeyboard()
                clearFocus()
            }

            // The watcher has already copied the current text into item.text, so this sends the
            // latest value, marked as finished.
            item?.let { item ->
                listener.onAction(FieldAction.TextInput(item.name, item.text, finishedInput = true))
            }
        }

        // This chains onto any focus listener already on the field instead of replacing it.
        binding.etInput.addOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validate(binding.etInput.text?.toString())
            }
        }
    }

    /**
     * The validator comes from the currently bound item. With no item or no validator, the error
     * is cleared. A returned error is formatted with the view's context.
     */
    private fun validate(text: String?) {
        val validator = item?.validator
        val error = if (item != null && validator != null)
            validator.validate(text)
        else
            null

        binding.tilInput.error = error?.format(getCtx())
    }

    override fun onBind(item: FieldItem.InputStringItem) {
        // The counter is shown only when the length pair has a second value, which is used as the
        // maximum. Otherwise it is switched off, so a previous item's counter does not stay
        // visible.
        if (item.length?.second != null) {
            binding.tilInput.let {
                it.counterMaxLength = item.length?.second ?: -1
                it.isCounterEnabled = true
            }
        } else {
            binding.tilInput.isCounterEnabled = false
        }

        binding.tilInput.hint = getString(item.label) + item.required.asAsterisk()

        binding.tilInput.helperText = getString(item.helperText)

        // Replaces the text while keeping the cursor, clamped to the new length.
        binding.etInput.setTextSavingSelection(item.text)

        binding.tilInput.setEndIconVisible(!item.text.isNullOrBlank())

        if (item.capSentences) {
            binding.etInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        } else {
            binding.etInput.inputType =
                    InputType.TYPE_CLASS_TEXT
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.etInput.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
            // Each space-separated word of the label becomes its own hint, e.g. the label "First
            // name" gives "First" and "name".
            binding.etInput.setAutofillHints(
                    *getString(item.label)!!.split(" ").toTypedArray())
        }

        // An error carried by the item wins. Otherwise non-blank text is validated right away, and
        // blank text shows no error, so an empty field is not flagged on first display.
        if (item.error != null) {
            binding.tilInput.error = item.error?.format(getCtx())
        } else {
            if (!item.text.isNullOrBlank()) {
                validate(item.text)
            } else {
                binding.tilInput.error = null
            }
        }

        binding.tilInput.setEnable(item.enabled)
    }
}

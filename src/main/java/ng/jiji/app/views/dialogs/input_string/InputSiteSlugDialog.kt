package ng.jiji.app.views.dialogs.input_string

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import ng.jiji.app.R
import ng.jiji.app.views.edittext.MaterialEditText
import ng.jiji.app.views.fields.ValueState

/**
 * Bottom dialog for typing a slug, with the domain as the field's label. The typed text goes to
 * the listener together with the dialog, so the caller decides whether to dismiss it or call
 * showError.
 */
class InputSiteSlugDialog(
    context: Context,
    private val slug: String?,
    private val domain: String,
    private val error: String?,
    private val listener: (InputSiteSlugDialog, String) -> Unit
) : Dialog(context, R.style.BottomDialogTheme), TextWatcher {

    private lateinit var saveBtn: Button
    private lateinit var tvError: TextView
    private lateinit var editText: MaterialEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input_string)

        tvError = findViewById<TextView>(R.id.error_text)
        editText = findViewById<MaterialEditText>(R.id.text)
        editText.requestFocus()
        editText.setFloatingLabelText(domain)
        // A preset slug that is not empty starts the field in the OK state; a null or empty one
        // starts it as UNKNOWN.
        editText.state = if (!slug.isNullOrEmpty()) ValueState.OK else ValueState.UNKNOWN
        editText.isShowOkMark = false
        slug?.let { editText.setText(it, false) }

        saveBtn = findViewById<Button>(R.id.save)
        // Save starts disabled when the slug is null or blank, so a value of "  " also gives
        // false.
        saveBtn.isEnabled = slug?.isNotBlank() == true
        saveBtn.setOnClickListener { listener(this, editText.text.toString()) }

        setCanceledOnTouchOutside(true)
        setCancelable(true)

        setupWindow()
        error?.let { showError(it) }
        // The watcher is attached last so that the initial setText and the constructor error are
        // not cleared by onTextChanged; attaching it earlier would hide the error at once.
        editText.addTextChangedListener(this)
    }

    private fun setupWindow() {
        window?.let {
            val lp = WindowManager.LayoutParams()
            try {
                // If copying the current attributes fails, the fields below are still applied to a
                // fresh LayoutParams.
                lp.copyFrom(it.attributes)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Pins the dialog to the bottom edge with no margins and keeps the keyboard visible.
            lp.horizontalMargin = 0f
            lp.verticalMargin = 0f
            lp.gravity = Gravity.BOTTOM
            lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            lp.horizontalWeight = 1f
            it.attributes = lp
        }
    }

    /**
     * The listener can call this after a failed save; the error stays visible until the next text
     * change.
     */
    fun showError(error: CharSequence) {
        tvError.visibility = View.VISIBLE
        tvError.text = error
        editText.state = ValueState.INVALID
    }

    /**
     * Any edit hides a shown error and resets the field state; Save is enabled only when the text
     * is not empty.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        saveBtn.isEnabled = !s.isNullOrEmpty()
        tvError.visibility = View.GONE
        tvError.text = null
        editText.state = ValueState.UNKNOWN
    }

    override fun afterTextChanged(s: Editable?) = Unit
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
}

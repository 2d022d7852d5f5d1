/*
 * Collects a name and a phone number for a callback request. The arguments prefill both fields on
 * first creation, and each field's error clears as soon as that field is edited. The request
 * button checks both trimmed values together and only sends them under REQUEST_CALLBACK_DIALOG,
 * then dismisses, when neither is empty.
 */
package ng.jiji.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomRequestCallbackBinding
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * Asks the seller to call back: the name and phone (prefilled from ARG_NAME / ARG_PHONE) go back
 * under REQUEST_CALLBACK_DIALOG.
 */
class RequestCallbackDialog : BottomSheetDialogFragment() {

    companion object {
        const val REQUEST_CALLBACK_DIALOG = "REQUEST_CALLBACK_DIALOG"
        const val RESULT_NAME = "RESULT_NAME"
        const val RESULT_PHONE = "RESULT_PHONE"
        const val ARG_NAME = "ARG_NAME"
        const val ARG_PHONE = "ARG_PHONE"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_bottom_request_callback, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(DialogBottomRequestCallbackBinding.bind(view)) {
            tvTitle.setText(R.string.request_callback)
            ivClose.setOnClick { dismiss() }
            // Prefilling only when there is no saved state keeps the user's restored edits after
            // recreation.
            if (savedInstanceState == null) {
                etName.setText(arguments?.getString(ARG_NAME))
                etPhone.setText(arguments?.getString(ARG_PHONE))
            }
            etName.doAfterTextChanged { tilName.error = null }
            etPhone.doAfterTextChanged { tilPhone.error = null }
            bRequest.setOnClick {
                val name = etName.text?.toString()?.trim().orEmpty()
                val phone = etPhone.text?.toString()?.trim().orEmpty()
                // The two checks are independent, so two blank fields get two errors at once; a
                // blank name with a filled phone marks only the name and sends nothing.
                if (name.isEmpty()) tilName.error = getString(R.string.required_field)
                if (phone.isEmpty()) tilPhone.error = getString(R.string.required_field)
                if (name.isNotEmpty() && phone.isNotEmpty()) {
                    // The phone is sent as typed after trimming; it is checked only for being
                    // non-empty.
                    setFragmentResult(REQUEST_CALLBACK_DIALOG, bundleOf(RESULT_NAME to name, RESULT_PHONE to phone))
                    dismiss()
                }
            }
        }
    }
}

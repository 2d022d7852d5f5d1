package ng.jiji.app.pages.profile.profile.dialogs

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ng.jiji.app.R
import ng.jiji.app.managers.ProfileManager

/**
 * Asks for the phone number a manager should call back on (the profile's phone is offered) and
 * hands it to the listener.
 */
class RequestManagersHelpDialog(
    private val context: Context,
    private val listener: IListener,
) {

    interface IListener {
        fun onRequestSubmit(phone: String)
    }

    fun show() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_request_managers_help, null, false)
        val phoneLayout = view.findViewById<TextInputLayout>(R.id.tilPhone)
        val phoneView = view.findViewById<TextInputEditText>(R.id.etPhone)
        phoneView.setText(ProfileManager.getInstance().profile?.phone.orEmpty())

        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.request_callback)
            .setView(view)
            .setPositiveButton(R.string.call_me_back, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.setOnShowListener {
            // Set here rather than in the builder, so an empty number keeps the dialog open.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val phone = phoneView.text?.toString().orEmpty().trim()
                if (phone.isEmpty()) {
                    phoneLayout.error = context.getString(R.string.required_field)
                } else {
                    dialog.dismiss()
                    listener.onRequestSubmit(phone)
                }
            }
        }
        dialog.show()
    }
}

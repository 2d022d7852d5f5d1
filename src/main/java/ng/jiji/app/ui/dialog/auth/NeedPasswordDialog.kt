/*
 * Asks for a password for a known login in a bottom sheet and returns the login and password
 * through the fragment result API under NEED_PASSWORD_DIALOG. The companion show() puts the login
 * into the arguments, and onCreate reads it back. A text watcher keeps a trimmed copy of the input
 * in password and enables the button to match. The keyboard Done action and the sign-in button run
 * the same check: an empty password shows an error, and anything else hides the keyboard,
 * publishes RESULT_LOGIN and RESULT_PASSWORD, then dismisses. The caller gets the result by
 * listening on the fragment manager passed to show() with the same key.
 */
package ng.jiji.app.ui.dialog.auth

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomNeedPasswordBinding
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard
import ng.jiji.utils.ext.getTextValue

class NeedPasswordDialog : BottomSheetDialogFragment() {

    companion object {
        const val NEED_PASSWORD_DIALOG = "NEED_PASSWORD_DIALOG"
        const val ARG_LOGIN = "ARG_LOGIN"
        const val RESULT_LOGIN = "RESULT_LOGIN"
        const val RESULT_PASSWORD = "RESULT_PASSWORD"

        /**
         * The fragment tag used here is also the request key for setFragmentResult, so one
         * constant names both.
         */
        fun show(fragmentManager: FragmentManager, login: String) {
            NeedPasswordDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_LOGIN, login)
                }
            }
                .show(fragmentManager, NEED_PASSWORD_DIALOG)
        }
    }

    /**
     * Stays empty if the dialog was created without an ARG_LOGIN argument.
     */
    private var login = ""
    /**
     * Holds the trimmed input, so whitespace-only text such as "   " counts as empty and cannot be
     * submitted.
     */
    private var password = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        login = arguments?.getString(ARG_LOGIN) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_bottom_need_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(DialogBottomNeedPasswordBinding.bind(view)) {
            // The login is formatted into the message string so the user sees which account the
            // password is for.
            tvLogin.text = getString(R.string.password_need_message, login)
            // The trailing asterisk marks the field as required.
            tilPassword.hint = getString(R.string.password) + "*"

            // Returns true only for Done, which consumes the action; other IME actions return
            // false and get the default handling.
            etPassword.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (password.isEmpty()) {
                        tilPassword.error = getString(R.string.required_field)
                    } else {
                        etPassword.clearFocus()
                        etPassword.hideKeyboard()
                        // The result is set before dismiss() so the listener gets both values even
                        // though the dialog then closes.
                        setFragmentResult(
                            NEED_PASSWORD_DIALOG, bundleOf(
                                RESULT_LOGIN to login,
                                RESULT_PASSWORD to password
                            )
                        )
                        dismiss()
                    }
                    true
                } else false
            }

            etPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Any edit also clears an earlier "required" error, so the error shows only
                    // until the user types again.
                    password = s.getTextValue().trim()
                    tilPassword.error = null
                    bSignIn.setEnable(password.isNotEmpty())
                }
            })

            // Opens the keyboard straight away so the user can type without tapping the field.
            etPassword.showKeyboard()

            // Sets the button state before any typing; password is empty when the dialog is first
            // created.
            bSignIn.setEnable(password.isNotEmpty())

            // Repeats the Done-action logic so that both ways of submitting validate and publish
            // the same way.
            bSignIn.setOnClick {
                if (password.isEmpty()) {
                    tilPassword.error = getString(R.string.required_field)
                } else {
                    etPassword.clearFocus()
                    etPassword.hideKeyboard()
                    setFragmentResult(
                        NEED_PASSWORD_DIALOG, bundleOf(
                            RESULT_LOGIN to login,
                            RESULT_PASSWORD to password
                        )
                    )
                    dismiss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState)).apply {
            // ADJUST_RESIZE lets the window shrink when the keyboard opens, which keeps the field
            // and button visible.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
}

/*
 * Collects the account password as one step of deleting the user profile and hands the verified
 * password back to whoever listens for the CHECK_PASSWORD_FRAGMENT fragment result. Each edit of
 * the field is trimmed and forwarded to CheckPasswordViewModel, whose uiState drives whether the
 * delete button is enabled. Pressing delete passes the trimmed text to the view model. The view
 * model then replies with events: ShowNeedPassword puts an error on the field, and ShowSuccess
 * publishes the password as a fragment result.
 */
package ng.jiji.app.ui.settings.user.delete.check_password

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentCheckPasswordBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.ViewModelFactory
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard
import ng.jiji.utils.ext.getTextValue

class CheckPasswordFragment :
    BaseViewModelFragment<CheckPasswordViewModel>(R.layout.fragment_check_password) {

    companion object {
        const val CHECK_PASSWORD_FRAGMENT = "CHECK_PASSWORD_FRAGMENT"
        const val RESULT_PASSWORD = "RESULT_PASSWORD"

        const val ARG_REASON_ID = "ARG_REASON_ID"
        const val ARG_DETAILS = "ARG_DETAILS"

        /**
         * The reason id is stored as a string because arguments are a string map, and the view
         * model parses it back with toIntOrNull. Null details are left out entirely, so the view
         * model then reads null.
         */
        fun makePageRequest(reasonId: Int, details: String?): PageRequest {
            val pr = PageRequest(R.layout.fragment_check_password)
            pr.addArgument(ARG_REASON_ID, reasonId.toString())
            if (details != null) {
                pr.addArgument(ARG_DETAILS, details)
            }
            return pr
        }
    }

    val binding by FragmentViewBindingProperty(FragmentCheckPasswordBinding::bind)

    /**
     * The view model is scoped to the activity and keyed by the request's viewModelTag, or else by
     * the class's canonical name. Fragments using the same key therefore share one instance. The
     * lazy block defers requireActivity until first access.
     */
    private val viewModelDelegate: CheckPasswordViewModel by lazy {
        val vmFactory: ViewModelFactory = JijiApp.app().viewModelFactory

        val vmProvider = ViewModelProvider(
            requireActivity(),
            vmFactory
        )
        vmProvider.get(
            request?.viewModelTag ?: CheckPasswordViewModel::class.java.canonicalName,
            CheckPasswordViewModel::class.java
        )
    }

    override val viewModel: CheckPasswordViewModel
        get() = viewModelDelegate

    override fun getTitle(): CharSequence {
        return getString(R.string.user_delete_title)
    }

    override fun onInitView(view: View) {
        // The appended asterisk marks the field as required.
        binding.tilPassword.hint = "${getString(R.string.password)}*"
        // On every edit the trimmed text decides whether the visibility toggle icon appears, with
        // none shown for empty input. The edit also clears any error set by ShowNeedPassword and
        // lets the view model recompute enableDelete.
        binding.etPassword.addTextChangedListener(
            afterTextChanged = {
                val enteredPassword = it?.getTextValue().orEmpty().trim()

                binding.tilPassword.setEndIconMode(
                    if (enteredPassword.isEmpty()) TextInputLayout.END_ICON_NONE else TextInputLayout.END_ICON_PASSWORD_TOGGLE
                )
                binding.tilPassword.error = null
                viewModel.onPasswordChanged(enteredPassword)
            }
        )
        // The cursor moves to the end of any restored text, and the keyboard is raised only when
        // the field starts empty.
        binding.etPassword.setSelection(binding.etPassword.length())
        if (binding.etPassword.length() == 0) {
            binding.etPassword.requestFocus()
            binding.etPassword.showKeyboard()
        }

        // The field is re-read and trimmed here, so "  abc " is sent as "abc". Whitespace-only
        // input becomes "", which makes the view model emit ShowNeedPassword.
        binding.bDelete.setOnClick {
            val enteredPassword = binding.etPassword.text
                ?.toString()
                ?.trim()
                ?: ""

            viewModel.onDeleteClick(enteredPassword)
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) {
            binding.bDelete.setEnable(
                it.enableDelete,
                R.color.error50
            )
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is CheckPasswordViewModel.ShowNeedPassword -> {
                binding.tilPassword.error = getString(R.string.required_field)
            }
            is CheckPasswordViewModel.ShowSuccess -> {
                // The password is delivered under RESULT_PASSWORD to the listener registered for
                // CHECK_PASSWORD_FRAGMENT. The view model closes the page right after emitting
                // this event.
                setFragmentResult(
                    CHECK_PASSWORD_FRAGMENT,
                    bundleOf(RESULT_PASSWORD to event.password)
                )
            }
            else -> {}
        }
    }

    override fun getPageName(): String {
        return "CheckPassword"
    }
}

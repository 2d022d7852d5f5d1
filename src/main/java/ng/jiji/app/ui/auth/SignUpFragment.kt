/*
 * Sign-up page that forwards every input and button tap to SignUpViewModel and reacts to the
 * events it sends back. Text fields report their trimmed text on each change and clear their own
 * error; field errors come back as ShowErrors and are mapped to layouts by field name. Google
 * sign-in runs here through the credential manager and Facebook through FacebookClient. Truecaller
 * runs through TruecallerClient, whose callback is attached in onStart and released in onStop
 * while the view model's flag is on. Each of these passes its token or profile to the view model.
 * The need-password dialog answers through a fragment result listener registered in onCreate.
 */
package ng.jiji.app.ui.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.PasswordCredential
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.client.FacebookClient
import ng.jiji.app.client.TruecallerClient
import ng.jiji.app.databinding.FragmentSignUpBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.dialog.auth.NeedPasswordDialog
import ng.jiji.app.ui.settings.about.AboutViewModel
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.utils.ext.textValue

/**
 * Registration with email, phone, name and password (or through Google, Facebook, Truecaller).
 * On success the page opens the request it carries in its extra data, or the profile home.
 */
class SignUpFragment : BaseViewModelFragment<SignUpViewModel>(R.layout.fragment_sign_up) {

    companion object {
        /**
         * The redirect request is stored as extra data and read back when FinishSignUp arrives. A
         * null redirect means the profile home opens instead.
         */
        fun makePageRequest(redirectRequest: PageRequest?): PageRequest {
            return PageRequest(R.layout.fragment_sign_up).apply {
                setExtraData(redirectRequest)
            }
        }
    }

    @Inject
    lateinit var truecallerClient: TruecallerClient

    @Inject
    lateinit var facebookClient: FacebookClient

    /**
     * The view model is scoped to the activity and keyed by the request's view model tag when one
     * is set, or by the class name otherwise. Any page using the same key gets the same instance,
     * and it survives re-creation of this fragment.
     */
    override val viewModel: SignUpViewModel by lazy {
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[request?.viewModelTag
            ?: SignUpViewModel::class.java.canonicalName!!,
            SignUpViewModel::class.java]
    }

    val binding by FragmentViewBindingProperty(FragmentSignUpBinding::bind)

    override fun getTitle(): CharSequence = getString(R.string.auth_sign_up)
    override fun getPageName(): String = "SignUp"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing login or password in the dialog result is passed on as an empty string.
        childFragmentManager.setFragmentResultListener(
            NeedPasswordDialog.NEED_PASSWORD_DIALOG,
            this
        ) { _, bundle ->
            viewModel.onPasswordResult(
                bundle.getString(NeedPasswordDialog.RESULT_LOGIN) ?: "",
                bundle.getString(NeedPasswordDialog.RESULT_PASSWORD) ?: ""
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // The Truecaller callback is attached only when the flag is on. A profile goes to the view
        // model; an error is shown as an instant message with its text.
        if (viewModel.trueCallerFlagEnabled) {
            truecallerClient.onStart(object : TruecallerClient.Callback {
                override fun onProfile(payload: String, signature: String, signatureAlgorithm: String) {
                    viewModel.onTruecallerProfile(payload, signature, signatureAlgorithm)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    showInstantMessage(1000, errorMessage)
                }
            })
        }
    }

    /**
     * This mirrors onStart, with the same flag check, so the client is released only if it was
     * started.
     */
    override fun onStop() {
        super.onStop()
        if (viewModel.trueCallerFlagEnabled) {
            truecallerClient.onStop()
        }
    }

    override fun onInitView(view: View) {
        with(binding) {
            watch(tilEmail, etEmail) { viewModel.onEmailChanged(it) }
            watch(tilPassword, etPassword) { viewModel.onPasswordChanged(it) }
            watch(tilFirstName, etFirstName) { viewModel.onFirstNameChanged(it) }
            watch(tilLastName, etLastName) { viewModel.onLastNameChanged(it) }
            watch(tilPhone, etPhone) { viewModel.onPhoneChanged(it) }

            // Each button hides the keyboard before handing its action on.
            bRegister.setOnClick {
                it.hideKeyboard()
                viewModel.onRegisterClick()
            }
            bGoogle.setOnClick {
                it.hideKeyboard()
                loginGoogle()
            }
            bFacebook.setOnClick {
                it.hideKeyboard()
                facebookClient.login(requireActivity(), object : FacebookClient.IFacebookLoginCallback {
                    // A token goes to the view model. A cancel stays silent; any other failure
                    // shows the error's message, or a generic Facebook error text when it has
                    // none.
                    override fun onResult(token: String?, error: Exception?, isCancelled: Boolean) {
                        if (token != null) {
                            viewModel.onFacebookLoginResult(token)
                        } else if (!isCancelled) {
                            showInstantMessage(1000, error?.message ?: getString(R.string.facebook_login_error))
                        }
                    }
                })
            }
            bTruecaller.setOnClick {
                it.hideKeyboard()
                viewModel.onTruecallerClick()
            }
            bTerms.setOnClick { viewModel.onTermsClick() }
            bPrivacyPolicy.setOnClick { viewModel.onPrivacyClick() }
        }
    }

    /**
     * Only afterTextChanged is used. The error is cleared before the new value is sent, so a later
     * ShowErrors can set a fresh one.
     */
    private fun watch(layout: TextInputLayout, edit: TextInputEditText, onChanged: (String) -> Unit) {
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                layout.error = null
                onChanged(s.textValue.trim())
            }
        })
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // The Truecaller button shows only when the view model allows it and the client is
        // available on the device.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.bTruecaller.visibility =
                if (uiState.showTruecaller && truecallerClient.isAvailable) View.VISIBLE else View.GONE
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // ShowEnableSave toggles the register button and ShowErrors marks fields. Any event not
        // listed here goes to the base fragment.
        when (event) {
            is BusinessCompanyViewModel.ShowEnableSave -> binding.bRegister.setEnable(event.enable)
            is SignUpViewModel.ShowErrors -> showErrors(event.errors)
            SignUpViewModel.StartTruecallerAuthorization -> {
                // When the client reports it is not initialized, onStart is run again, so the
                // callback is attached before authorization begins.
                if (!truecallerClient.isInitialized) {
                    onStart()
                }
                truecallerClient.startAuthorization(requireActivity())
            }
            SignUpViewModel.ShowAgentOtpCodeDialog -> showOtpCodeDialog()
            is SignUpViewModel.ShowNeedPasswordDialog -> NeedPasswordDialog.show(childFragmentManager, event.login)
            SignUpViewModel.FinishSignUp -> {
                // Opens the redirect stored by makePageRequest, or the profile home when there is
                // none.
                open(request?.getExtraData<PageRequest>() ?: RequestBuilder.makeProfileHome())
            }
            is AboutViewModel.ShowWebFragment -> open(
                WebFragment.makePageRequest(getString(event.titleResId), url = event.url)
            )
            else -> super.onEvent(event)
        }
    }

    /**
     * Errors for field names not listed here are skipped. A message from the error takes
     * precedence over its resource text.
     */
    private fun showErrors(errors: List<SignUpViewModel.Error>) {
        for (error in errors) {
            val layout = when (error.field) {
                SignUpViewModel.FIELD_EMAIL -> binding.tilEmail
                SignUpViewModel.FIELD_PASSWORD -> binding.tilPassword
                SignUpViewModel.FIELD_FIRST_NAME -> binding.tilFirstName
                SignUpViewModel.FIELD_LAST_NAME -> binding.tilLastName
                SignUpViewModel.FIELD_PHONE -> binding.tilPhone
                else -> null
            } ?: continue
            layout.error = error.message ?: getString(error.messageResId)
        }
    }

    private fun showOtpCodeDialog() {
        // The code is trimmed before it is sent; cancel just closes the dialog.
        val input = TextInputEditText(requireContext())
        input.setHint(R.string.otp_enter_code)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.otp_page_title)
            .setView(input)
            .setPositiveButton(R.string.verify_code) { _, _ ->
                viewModel.onAgentOtpCode(input.text.textValue.trim())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * The credential request carries one Sign in with Google option, built from the server client
     * id string. The result is then handled by credential type.
     */
    private fun loginGoogle() {
        val googleIdOption = GetSignInWithGoogleOption.Builder(getString(R.string.server_client_id))
            .build()

        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        lifecycleScope.launch {
            try {
                val result = CredentialManager.create(requireContext()).getCredential(requireContext(), request)
                when (val credential = result.credential) {
                    is PasswordCredential -> {
                        viewModel.onCredentialPasswordReceived(credential.id, credential.password)
                    }

                    is CustomCredential -> {
                        // Custom credentials of any other type are ignored.
                        if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                            val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                            viewModel.onGoogleTokenReceived(googleIdTokenCredential.idToken)
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so the coroutine ends with the lifecycle instead of
                // being logged as a sign-up failure.
                throw e
            } catch (e: Exception) {
                // Any other failure is logged as a sign_up failure event and recorded in
                // Crashlytics. It is also shown as a short toast when it has a message.
                JijiApp.app().eventsManager.log(Event.SimpleTagEvent("sign_up", "failure", e.message ?: ""))
                FirebaseCrashlytics.getInstance().recordException(e)

                (e.localizedMessage ?: e.message)?.let {
                    Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

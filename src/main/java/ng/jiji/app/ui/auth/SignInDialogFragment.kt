/*
 * Shows the sign-in screen as a full-height bottom dialog and forwards every user action to a
 * SignInViewModel that is shared through the activity. The ViewModel answers in two ways. Its
 * uiState LiveData decides which buttons, language chips and login form are visible, and its
 * one-off events make the fragment navigate, start Facebook or Google sign-in, save a password or
 * show the Truecaller password dialog. Truecaller callbacks are registered in onStart and released
 * in onStop whenever the feature flag is on. On success an empty result is posted under RESULT_KEY
 * before the dialog dismisses.
 */
package ng.jiji.app.ui.auth

import android.app.Dialog
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.PasswordCredential
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.PageRequestConverter
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.client.FacebookClient
import ng.jiji.app.client.TruecallerClient
import ng.jiji.app.databinding.DialogSignInBinding
import ng.jiji.app.navigation.IRouter
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelDialogFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.auth.SignInViewModel.FinishSignIn
import ng.jiji.app.ui.auth.SignInViewModel.LoginFacebook
import ng.jiji.app.ui.auth.SignInViewModel.LoginGoogle
import ng.jiji.app.ui.auth.SignInViewModel.OpenForgotPassword
import ng.jiji.app.ui.auth.SignInViewModel.OpenOtpInputFragment
import ng.jiji.app.ui.auth.SignInViewModel.OpenPrivacyPolicy
import ng.jiji.app.ui.auth.SignInViewModel.OpenSignUp
import ng.jiji.app.ui.auth.SignInViewModel.OpenTerms
import ng.jiji.app.ui.auth.SignInViewModel.SaveCredential
import ng.jiji.app.ui.auth.SignInViewModel.ShowValidationErrors
import ng.jiji.app.ui.auth.SignInViewModel.UpdateTabBar
import ng.jiji.app.ui.auth.SignUpViewModel.ShowNeedPasswordDialog
import ng.jiji.app.ui.dialog.auth.NeedPasswordDialog
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.fluentsnackbar.InstantMessageManager
import ng.jiji.utils.ext.textValue

class SignInDialogFragment : BaseViewModelDialogFragment<SignInViewModel>(R.layout.dialog_sign_in) {

    companion object {
        const val RESULT_KEY = "SignInDialogFragment"

        private const val TAG = RESULT_KEY
        private const val ARG_ACTION = "ARG_ACTION"
        private const val ARG_REQUEST = "ARG_REQUEST"

        /**
         * Returns the dialog already shown under TAG instead of stacking a second one. In that
         * case the new request and action are ignored, and the earlier arguments stay in force.
         */
        fun show(
            fragmentManager: FragmentManager,
            request: PageRequest?,
            action: UserAction?
        ): SignInDialogFragment {
            // Flushes pending transactions so that a show() committed just before is visible to
            // findFragmentByTag. A failure, for example when this is called while the manager is
            // already executing transactions, is swallowed, and the lookup runs anyway.
            try {
                fragmentManager.executePendingTransactions()
            } catch (e: Exception) {
                // ignored
            }

            val existing: Fragment? = fragmentManager.findFragmentByTag(TAG)
            if (existing is SignInDialogFragment) {
                return existing
            }
            val fragment = SignInDialogFragment()
            val bundle = Bundle()
            request?.let {
                // This removes the key from the caller's own PageRequest arguments, not from a
                // copy, before the request is serialised.
                it.arguments.remove("arg_restored")
                // The request travels as a JSON string and the action as its slug. When either is
                // null its key is simply absent, and the ViewModel receives the bundle in
                // onCreate.
                bundle.putString(ARG_REQUEST, PageRequestConverter.asJSON(it).toString())
            }
            action?.let {
                bundle.putString(ARG_ACTION, it.slug)
            }
            fragment.arguments = bundle
            fragment.show(fragmentManager, TAG)
            return fragment
        }
    }

    @Inject
    lateinit var facebookClient: FacebookClient

    @Inject
    lateinit var truecallerClient: TruecallerClient

    /**
     * Scoped to the activity, so the instance outlives this dialog and is shared with any other
     * fragment that asks for the same key and class. The first access must happen while the
     * fragment is attached.
     */
    override val viewModel by lazy {
        requireActivity().let {
            ViewModelProvider(it, viewModelFactory)[viewModelKey(), SignInViewModel::class.java]
        }
    }

    val binding by FragmentViewBindingProperty(DialogSignInBinding::bind)

    /**
     * Looked up again on every access. It is null when the fragment is detached or the host is not
     * NavigateCallbacks, and every router?.open call then silently does nothing.
     */
    private val router: IRouter?
        get() = if (context is NavigateCallbacks) {
            (context as NavigateCallbacks?)?.router
        } else {
            null
        }

    private val toast: InstantMessageManager?
        get() = if (context is NavigateCallbacks) {
            (context as NavigateCallbacks?)?.instantMessageManager
        } else {
            null
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Built with the theme returned by getTheme. Back presses and touches outside both cancel
        // it.
        val dialog = Dialog(requireContext(), theme)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun getTheme(): Int {
        return R.style.StaticBottomDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, including recreation, so the ViewModel receives the same bundle
        // again.
        arguments?.let { viewModel.setArguments(it) }

        initResults()
    }

    private fun initResults() {
        // Listens on the child manager because NeedPasswordDialog is shown through
        // childFragmentManager. The key must match the one that dialog posts under. A missing
        // login or password reaches the ViewModel as an empty string.
        childFragmentManager.setFragmentResultListener(
            "NEED_PASSWORD_DIALOG",
            this
        ) { key, bundle ->
            viewModel.onTruecallerPasswordInputResult(
                bundle.getString("RESULT_LOGIN") ?: "",
                bundle.getString("RESULT_PASSWORD") ?: ""
            )
        }
    }

    override fun onStart() {
        super.onStart()

        // truecaller
        if (viewModel.truecallerFlagEnabled) {
            // Registration here is paired with truecallerClient.onStop in onStop, so the callback
            // is live only while the fragment is started.
            initTruecaller()
        }

        dialog?.let {
            // onInitView calls this as well. Repeating it only reassigns the same window
            // attributes and replaces the single insets listener.
            setupWindow(it)
        }
    }

    private fun initTruecaller() {
        truecallerClient.onStart(object : TruecallerClient.Callback {
            override fun onProfile(payload: String, signature: String, signatureAlgorithm: String) {
                viewModel.onTruecallerProfile(payload, signature, signatureAlgorithm)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                // Shows the SDK's own message and is dropped when the host provides no
                // InstantMessageManager.
                toast?.showInstantMessage(1000, errorMessage)
            }
        })
    }

    override fun onStop() {
        super.onStop()

        // truecaller
        if (viewModel.truecallerFlagEnabled) {
            truecallerClient.onStop()
        }
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        // Taps on the root, the background and the panel itself all close the dialog. Child views
        // that handle their own clicks are not affected.
        binding.root.setOnClick { dismiss() }
        binding.vBackground.setOnClick { dismiss() }
        binding.llBottomDialog.setOnClick { dismiss() }
        binding.llBottomDialog.isFocusableInTouchMode = true
        binding.llBottomDialog.isFocusable = true
        // Hides the keyboard before the ViewModel switches between the sign-in and sign-up texts,
        // which onInitData then applies.
        binding.vSignUpOrLogIn.setOnClick {
            it.hideKeyboard()
            viewModel.onToggleSignInSignUp()
        }

        // languages
        binding.bEnglish.setOnClick { viewModel.onLanguageClick("en") }
        // Each code passed here is the same one onInitData compares against uiState.appLanguage to
        // outline the active chip.
        binding.bSwahili.setOnClick { viewModel.onLanguageClick("sw") }
        binding.bHausa.setOnClick { viewModel.onLanguageClick("ha") }
        binding.bFrench.setOnClick { viewModel.onLanguageClick("fr") }

        // Joins the two strings with a single space, so the label reads as the prefix followed by
        // the provider name.
        binding.bGoogle.text = String.format(
            "%s %s",
            getString(R.string.auth_continue_with),
            getString(R.string.google)
        )
        binding.bGoogle.setOnClick {
            it.hideKeyboard()
            viewModel.onLoginGoogleClick()
        }
        binding.bFacebook.text = String.format(
            "%s %s",
            getString(R.string.auth_continue_with),
            getString(R.string.facebook)
        )
        binding.bFacebook.setOnClick {
            it.hideKeyboard()
            viewModel.onLoginFacebookClick()
        }
        binding.bTruecaller.setOnClick {
            it.hideKeyboard()
            // The callback may be missing if the flag was off during onStart, so it is registered
            // here before the authorization starts.
            if (!truecallerClient.isInitialized) {
                initTruecaller()
            }
            truecallerClient.startAuthorization(requireActivity())
        }

        binding.bLogIn.setOnClick {
            it.hideKeyboard()
            viewModel.onLoginClick()
        }

        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The value is trimmed, so "  " counts as empty and hides the visibility toggle. Every
            // edit clears an error set by showValidationErrors.
            override fun afterTextChanged(s: Editable?) {
                val value = s.textValue.trim()
                binding.tilPassword.endIconMode =
                    if (value.isEmpty()) TextInputLayout.END_ICON_NONE
                    else TextInputLayout.END_ICON_PASSWORD_TOGGLE
                binding.tilPassword.error = null
                viewModel.onPasswordChanged(value)
            }
        })

        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Setting etEmail programmatically, as the Truecaller branch of onInitData does, also
            // passes through here and reaches onLoginChanged.
            override fun afterTextChanged(s: Editable?) {
                val value = s.textValue.trim()
                binding.tilEmail.error = null
                viewModel.onLoginChanged(value)
            }
        })

        binding.bForgotPassword.setOnClick {
            viewModel.onForgotPasswordClick()
        }

        binding.bByEmailOrPhone.setOnClick {
            viewModel.onLoginWithEmailOrPhoneClick()
        }

        // set agreement link
        val terms = object : ClickableSpan() {
            override fun onClick(widget: View) {
                viewModel.onTermsClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super applies the default link styling first, and only the colour is then
                // replaced with text_secondary.
                ds.color = ContextCompat.getColor(requireContext(), R.color.text_secondary)
            }
        }
        val privacyPolicy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                viewModel.onPrivacyPolicyClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(requireContext(), R.color.text_secondary)
            }
        }
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        binding.tvRules.movementMethod = LinkMovementMethod.getInstance()
        // Each link text is wrapped by three pushSpan calls (bold, underline, click) and closed by
        // three popSpan calls, so the styling covers only that text.
        binding.tvRules.text = Truss()
            .append(getString(R.string.by_continuing_you_agree_to_the))
            .appendSpace()
            .appendNewLine()
            .pushSpan(StyleSpan(Typeface.BOLD))
            .pushSpan(UnderlineSpan())
            .pushSpan(terms)
            .append(getString(R.string.terms_and_conditions))
            .popSpan()
            .popSpan()
            .popSpan()
            .appendSpace()
            .append(getString(R.string.and))
            .appendSpace()
            .pushSpan(StyleSpan(Typeface.BOLD))
            .pushSpan(UnderlineSpan())
            .pushSpan(privacyPolicy)
            .append(getString(R.string.privacy_policy))
            .popSpan()
            .popSpan()
            .popSpan()
            .build()

        dialog?.let {
            setupWindow(it)
        }
    }

    override fun onInitData() {
        super.onInitData()

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and
        // re-attaches for a new view.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            // facebook
            binding.bFacebook.visibility =
                if (uiState.facebookEnabled) View.VISIBLE
                else View.GONE

            // truecaller
            binding.bTruecaller.visibility =
                if (!viewModel.truecallerFlagEnabled || !truecallerClient.isAvailable) View.GONE
                else View.VISIBLE

            // languages
            if (uiState.showLanguages) {
                binding.llLanguages.visibility = View.VISIBLE

                // The chip for the current language gets the neutral10 stroke and the others get
                // white_or_black. For example, appLanguage "EN" matches "en" because case is
                // ignored.
                val strokeActive = requireContext().getColorStateListCompat(R.color.neutral10)
                val strokeInactive = requireContext().getColorStateListCompat(R.color.white_or_black)
                if (uiState.showEnglish) {
                    binding.bEnglish.visibility = View.VISIBLE
                    binding.bEnglish.setStrokeColor(
                        if ("en".equals(uiState.appLanguage, ignoreCase = true)) {
                            strokeActive
                        } else {
                            strokeInactive
                        }
                    )
                } else {
                    binding.bEnglish.visibility = View.GONE
                }
                if (uiState.showSwahili) {
                    binding.bSwahili.visibility = View.VISIBLE
                    binding.bSwahili.setStrokeColor(
                        if ("sw".equals(uiState.appLanguage, ignoreCase = true)) {
                            strokeActive
                        } else {
                            strokeInactive
                        }
                    )
                } else {
                    binding.bSwahili.visibility = View.GONE
                }
                if (uiState.showHausa) {
                    binding.bHausa.visibility = View.VISIBLE
                    binding.bHausa.setStrokeColor(
                        if ("ha".equals(uiState.appLanguage, ignoreCase = true)) {
                            strokeActive
                        } else {
                            strokeInactive
                        }
                    )
                } else {
                    binding.bHausa.visibility = View.GONE
                }
                if (uiState.showFrench) {
                    binding.bFrench.visibility = View.VISIBLE
                    binding.bFrench.setStrokeColor(
                        if ("fr".equals(uiState.appLanguage, ignoreCase = true)) {
                            strokeActive
                        } else {
                            strokeInactive
                        }
                    )
                } else {
                    binding.bFrench.visibility = View.GONE
                }
            } else {
                binding.llLanguages.visibility = View.GONE
            }

            // Reset on every emission because the Truecaller branch hides it, and it would
            // otherwise stay hidden after leaving that state.
            binding.vSignUpOrLogIn.visibility = View.VISIBLE
            // Three exclusive layouts are chosen here: a Truecaller user who must enter a
            // password, a registered user, and a new user. They run after the Facebook, Truecaller
            // and language settings above, so they can override them.
            if (uiState.truecallerPasswordRequiredForLogin != null) {
                // password require for truecaller user
                binding.bByEmailOrPhone.setText(R.string.auth_log_in_with_email_or_phone)
                binding.tvSignUpOrLogInDescription.setText(R.string.auth_sign_up_description)
                binding.bByEmailOrPhone.visibility = View.GONE
                binding.llSignIn.visibility = View.VISIBLE

                // disable others authentication options while we require password to login
                binding.etEmail.setText(uiState.truecallerPasswordRequiredForLogin)
                // Each state emitted while a password is required empties the password field. The
                // watcher then reports "" to onPasswordChanged.
                binding.etPassword.setText("")
                binding.tvPasswordHint.text =
                    getString(R.string.password_need_message, uiState.truecallerPasswordRequiredForLogin)
                binding.llLanguages.visibility = View.GONE
                binding.bGoogle.visibility = View.GONE
                binding.bFacebook.visibility = View.GONE
                binding.tvRules.visibility = View.GONE
                binding.vSignUpOrLogIn.visibility = View.GONE
                binding.bLogIn.visibility = View.VISIBLE
                binding.bTruecaller.visibility = View.GONE
            } else if (uiState.isUserRegistered) {
                binding.bByEmailOrPhone.setText(R.string.auth_log_in_with_email_or_phone)
                binding.tvSignUpOrLogInDescription.setText(R.string.auth_sign_up_description)
                binding.tvSignUpOrLogIn.setText(R.string.auth_create_one_now)

                // Switches between the inline email and password form and a single button that the
                // ViewModel can turn into that form.
                if (uiState.showLoginForm) {
                    binding.bByEmailOrPhone.visibility = View.GONE
                    binding.llSignIn.visibility = View.VISIBLE
                } else {
                    binding.bByEmailOrPhone.visibility = View.VISIBLE
                    binding.llSignIn.visibility = View.GONE
                }
            } else {
                binding.bByEmailOrPhone.visibility = View.VISIBLE
                binding.llSignIn.visibility = View.GONE
                binding.bByEmailOrPhone.setText(R.string.auth_sign_up_with_email_or_phone)
                binding.tvSignUpOrLogInDescription.setText(R.string.auth_log_in_description)
                binding.tvSignUpOrLogIn.setText(R.string.log_in)
            }
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Most navigation events open the page through the router and then dismiss. Events not
        // listed fall through to the base class.
        when (event) {
            LoginFacebook -> {
                facebookClient.login(requireActivity(), object : FacebookClient.IFacebookLoginCallback {
                    override fun onResult(token: String?, error: Exception?, isCancelled: Boolean) {
                        viewModel.onFacebookLoginResult(token, error, isCancelled)
                    }
                })
            }
            LoginGoogle -> {
                loginGoogle()
            }
            OpenSignUp -> {
                router?.open(SignUpFragment.makePageRequest(RequestBuilder.makeProfileHome()))
                dismiss()
            }
            is FinishSignIn -> {
                // Posted on the parent fragment manager before navigating, so a listener
                // registered under RESULT_KEY learns of success even though the bundle is empty.
                setFragmentResult(RESULT_KEY, Bundle()) // auth success

                // With no redirect request the user lands on the profile home page.
                router?.open(event.redirectRequest ?: RequestBuilder.makeProfileHome())
                dismiss()
            }
            OpenOtpInputFragment -> {
                router?.open(RequestBuilder.makeSignInOtp(null))
                dismiss()
            }
            OpenForgotPassword -> {
                router?.open(RequestBuilder.makeForgotPassword())
                dismiss()
            }
            is OpenTerms -> {
                router?.open(
                    WebFragment.makePageRequest(
                        getString(R.string.terms_and_conditions),
                        url = event.url
                    )
                )
                dismiss()
            }
            is OpenPrivacyPolicy -> {
                router?.open(
                    WebFragment.makePageRequest(
                        getString(R.string.privacy_policy),
                        url = event.url
                    )
                )
                dismiss()
            }
            is ShowValidationErrors -> {
                showValidationErrors(event.usernameError, event.passwordError)
            }
            is SaveCredential -> {
                saveCredentials(event.username, event.password)
            }
            is ShowNeedPasswordDialog -> {
                // Shown on the child manager so that its result reaches the listener set up in
                // initResults.
                NeedPasswordDialog.show(childFragmentManager, event.login)
            }
            is UpdateTabBar -> {
                (context as? NavigateCallbacks)?.setupAppUIForProfile(event.profile)
            }
            else -> super.onEvent(event)
        }
    }

    /**
     * Asks Credential Manager to store the login in the coroutine of lifecycleScope, which is
     * cancelled when the fragment is destroyed. Any exception, including cancellation, is only
     * printed, and sign-in goes on unaffected.
     */
    private fun saveCredentials(username: String, password: String) {
        lifecycleScope.launch {
            try {
                val createPasswordRequest = CreatePasswordRequest(username, password)
                CredentialManager
                    .create(requireContext())
                    .createCredential(requireContext(), createPasswordRequest)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The Ints are string resource ids, and only a non-null one sets an error. The text watchers
     * clear these errors on the next edit.
     */
    private fun showValidationErrors(usernameError: Int?, passwordError: Int?) {
        usernameError?.let {
            binding.tilEmail.error = getString(it)
            binding.tilEmail.isErrorEnabled = true
        }
        passwordError?.let {
            binding.tilPassword.error = getString(it)
            binding.tilPassword.isErrorEnabled = true
        }
    }

    private fun loginGoogle() {
        // Builds a Sign in with Google request that uses the server client id from resources, and
        // sends it through Credential Manager.
        val googleIdOption = GetSignInWithGoogleOption.Builder(getString(R.string.server_client_id))
            .build()

        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        lifecycleScope.launch {
            try {
                val result = CredentialManager.create(requireContext()).getCredential(requireContext(), request)

                // A saved password follows the password login path, and a Google ID token
                // credential passes its token on. Any other credential type, or another custom
                // type, is ignored without feedback.
                when (val credential = result.credential) {
                    is PasswordCredential -> {
                        viewModel.onCredentialPasswordReceived(credential.id, credential.password)
                    }

                    is CustomCredential -> {
                        if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                            val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                            viewModel.onGoogleTokenReceived(googleIdTokenCredential.idToken)
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation is not logged as a sign-in failure. A
                // user closing the picker raises a GetCredentialException, not this exception, and
                // takes the branch below.
                throw e
            } catch (e: Exception) {
                // A failure is logged to analytics, with an empty string when there is no message,
                // and recorded in Crashlytics. A toast appears only if the exception carries some
                // message.
                JijiApp.app().eventsManager.log(Event.SimpleTagEvent("sign_in", "failure", e.message ?: ""))
                FirebaseCrashlytics.getInstance().recordException(e)

                (e.localizedMessage ?: e.message)?.let {
                    Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Stretches the window to fill the screen with content anchored to the bottom. Keyboard
     * handling then depends on the API level.
     */
    private fun setupWindow(dialog: Dialog) {
        dialog.window?.let { window ->

            val lp = WindowManager.LayoutParams()
            lp.copyFrom(window.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            lp.horizontalMargin = 0f
            lp.verticalMargin = 0f
            lp.gravity = Gravity.BOTTOM
            lp.horizontalWeight = 1f
            window.attributes = lp

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Do not allow APIs to fit insets.
                window.setDecorFitsSystemWindows(false)
                // On API 30 and later the app handles insets itself: the panel is padded for the
                // system bars and the form for the keyboard.
                binding.llBottomDialog.setOnApplyWindowInsetsListener { view: View, insets: WindowInsets ->
                    // Pad the dialog for the system bars and lift the sign-in form above the keyboard
                    val systemInsets = insets.getInsets(WindowInsets.Type.systemBars())
                    binding.llBottomDialog.updatePadding(
                        bottom = systemInsets.bottom
                    )

                    val imeInsets = insets.getInsets(WindowInsets.Type.ime())
                    // Worked example: llBottomDialog 1200 px high, llSignIn ending at 900 and
                    // bForgotPassword 100 high give an offset of 400. A 700 px keyboard then pads
                    // llSignIn by 300. A keyboard of 400 or less, including 0 when hidden, adds no
                    // padding.
                    val imeOffset = binding.llBottomDialog.height - binding.llSignIn.bottom + binding.bForgotPassword.height

                    // Padding covers only the part of the keyboard taller than imeOffset, so a
                    // small keyboard leaves the layout as it is.
                    binding.llSignIn.updatePadding(
                        bottom = if (imeInsets.bottom > 0 && imeInsets.bottom > imeOffset) {
                            imeInsets.bottom - imeOffset
                        } else 0
                    )
                    // The insets are returned unconsumed, so child views still receive them.
                    insets
                }

            } else {
                // Before API 30 the system resizes the window for the keyboard instead of using
                // the listener above.
                window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
            }
        }
    }
}

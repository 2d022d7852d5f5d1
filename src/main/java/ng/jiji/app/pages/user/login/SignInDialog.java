/*
 * Shows a full-screen sign-in sheet that slides up over a fading dim background and hands every
 * button tap to an IActionsDelegate. By default that delegate is a SignInPresenter. It is built in
 * onAttach from the request and action strings that newInstance stored in the fragment arguments,
 * so it can be rebuilt after the fragment is recreated. Views are looked up in onCreateView and
 * must exist before onStart. onStart asks the delegate to set the labels and then runs the entry
 * animation. The presenter calls back through ISignInView to change labels, attach the login
 * fields or close the dialog. The keyboard-hiding touch manager is created when the fields are
 * first shown and released in onDismiss.
 */
package ng.jiji.app.pages.user.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Arrays;

import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.views.fields.inputs.EmailInputView;
import ng.jiji.views.fields.inputs.PasswordInputView;
import ng.jiji.views.keyboard.HideTouchOutsideManager;

import org.json.JSONObject;

public class SignInDialog extends DialogFragment
        implements ISignInView, View.OnClickListener {

    /**
     * Each method matches one tap handled in onClick, except onViewActivated, which onStart calls
     * every time the dialog becomes visible.
     */
    public interface IActionsDelegate {
        void loginFacebook();

        void loginGoogle();

        void loginWithEmailOrPhone();

        void login();

        void openForgotPassword();

        void openPrivacyPolicy();

        void toggleUserRegistered();

        void onViewActivated();
    }

    /**
     * Stays null if setDelegate was never called and the host context does not implement
     * NavigateCallbacks, so every delegate call below is null-checked.
     */
    private IActionsDelegate delegate;

    private View rootView;
    private View parentView;
    private View signInFormLayout;
    private View dimBG;
    private TextView signUpToggle;
    private TextView fbLoginText;
    private TextView googleLoginText;
    private TextView loginButtonText;
    private View loginButton;
    private HideTouchOutsideManager touchOutsideManager;

    /**
     * The request is stored as a JSON string and the action as its slug, so both survive in the
     * arguments bundle. A null request or action leaves its key absent, and onAttach then passes
     * null to the presenter.
     */
    public static SignInDialog newInstance(PageRequest request, UserAction action) {

        SignInDialog fragment = new SignInDialog();
        Bundle args = new Bundle();
        if (request != null) {
            args.putString("request", request.asJSON().toString());
        }
        if (action != null) {
            args.putString("action", action.getSlug());
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // A delegate passed through setDelegate before attach wins. The presenter is built only
        // when none exists.
        if (delegate == null) {
            if (context instanceof NavigateCallbacks) {
                NavigateCallbacks callbacks = ((NavigateCallbacks) context);
                String action = null;
                PageRequest request = null;
                Bundle args = getArguments();
                if (args != null) {
                    String requestJSON = args.getString("request", null);
                    if (requestJSON != null) {
                        try {
                            // If the stored JSON fails to parse, the error is printed and request
                            // stays null, so the presenter is still created but has no redirect
                            // target.
                            request = RequestBuilder.fromJSON(new JSONObject(requestJSON));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    action = args.getString("action", null);
                }
                delegate = new SignInPresenter(this, callbacks, request, action);
            }
        }
    }

    public SignInDialog setDelegate(IActionsDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    @Override public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root fills the window. Taps on it reach onClick's final branch and close the dialog,
        // while the inner dialog_layout panel swallows its own taps.
        rootView = getLayoutInflater().inflate(R.layout.sign_in_dialog, container, false);
        rootView.setOnClickListener(this);

        dimBG = rootView.findViewById(R.id.dim_bg);
        parentView = rootView.findViewById(R.id.dialog_layout);
        parentView.setOnClickListener(this);
        parentView.setFocusableInTouchMode(true);
        parentView.setFocusable(true);

        signInFormLayout = rootView.findViewById(R.id.sign_in_form);
        signUpToggle = rootView.findViewById(R.id.sign_in_up);
        signUpToggle.setOnClickListener(this);
        View fbLogin = rootView.findViewById(R.id.fb_login);
        fbLogin.setOnClickListener(this);
        fbLoginText = fbLogin.findViewById(R.id.fb_login_text);
        View googleLogin = rootView.findViewById(R.id.google_login);
        googleLogin.setOnClickListener(this);
        googleLoginText = googleLogin.findViewById(R.id.google_login_text);
        loginButton = rootView.findViewById(R.id.email_login);
        loginButton.setOnClickListener(this);
        loginButtonText = loginButton.findViewById(R.id.email_login_text);
        View privacyPolicyButton = rootView.findViewById(R.id.privacy_policy);
        privacyPolicyButton.setOnClickListener(this);

        // Start state for the entry animation in onStart: the background is fully transparent and
        // the panel sits one full screen height below its resting place.
        dimBG.setAlpha(0f);
        parentView.setTranslationY(getResources().getDisplayMetrics().heightPixels);

        return rootView;
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The NoAnimationStyle theme and the manual animations in onStart replace the platform's
        // window transitions.
        Dialog dialog = new Dialog(requireContext(), R.style.NoAnimationStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Watching outside touches and cancel-on-touch-outside let a tap outside the window
            // close the dialog.
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            );
            // A value of 0 with the FLAG_DIM_BEHIND mask clears the system dim, because dimBG
            // draws its own dim that can be faded in.
            window.setFlags(
                    0,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND
            );
            window.setBackgroundDrawableResource(R.drawable.transparent_bg);
        }
        return dialog;
    }

    @Override public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The window attributes are changed on a copy and then reapplied, so the window
                // stretches to match_parent in both directions and the root layout covers the
                // whole screen.
                WindowManager.LayoutParams copy = new WindowManager.LayoutParams();
                copy.copyFrom(window.getAttributes());
                copy.width = WindowManager.LayoutParams.MATCH_PARENT;
                copy.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(copy);
            }
        }

        // Runs on every start, so the presenter resets the labels and also hides any sign-in
        // fields shown before the dialog was stopped.
        IActionsDelegate delegate = this.delegate;
        if (delegate != null) delegate.onViewActivated();

        // Both animations last 200 ms. The panel moves from the full-screen offset set in
        // onCreateView back to 0 while the dim fades from 0 to 1.
        dimBG.animate().alpha(1f).setDuration(200).start();
        parentView.animate().translationY(0f).setDuration(200).setInterpolator(
                new DecelerateInterpolator()
        ).start();
    }

    /**
     * Each button id maps to one delegate method. The sign_in and forgot_password ids only get
     * this listener in displaySignInFields, so their branches can fire only after the fields are
     * shown.
     */
    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fb_login) {
            IActionsDelegate delegate = this.delegate;
            if (delegate != null) delegate.loginFacebook();

        } else if (id == R.id.google_login) {
            IActionsDelegate delegate = this.delegate;
            if (delegate != null) delegate.loginGoogle();

        } else if (id == R.id.email_login) {
            IActionsDelegate delegate = this.delegate;
            if (delegate != null) delegate.loginWithEmailOrPhone();

        } else if (id == R.id.forgot_password) {
            IActionsDelegate delegate = this.delegate;
            if (delegate != null) delegate.openForgotPassword();

        } else if (id == R.id.sign_in) {
            IActionsDelegate delegate = this.delegate;
            if (delegate != null) delegate.login();

        } else if (id == R.id.sign_in_up) {
            IActionsDelegate delegate = this.delegate;
            if (delegate != null) delegate.toggleUserRegistered();

        } else if (id == R.id.privacy_policy) {
            IActionsDelegate delegate = this.delegate;
            if (delegate != null) delegate.openPrivacyPolicy();

        } else if (id != R.id.dialog_layout) {
            dismiss();
        }
    }

    @Override public void tryDismiss() {
        // Calling dismiss on a fragment whose state is already saved throws IllegalStateException.
        // These checks skip dismissal when the dialog is hidden, detached or past state saving,
        // and any remaining exception is printed.
        if (isVisible() && !isDetached() && !isStateSaved()) {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always returns to the button view. The email button is visible and the inline form is
     * hidden, then the labels are chosen by mode. A registered user sees sign-in wording and a
     * link to sign up. Otherwise the view shows sign-up wording and a link back to sign in.
     */
    @Override public void displayUserRegisteredForm(boolean isUserRegistered) {
        loginButton.setVisibility(View.VISIBLE);
        signInFormLayout.setVisibility(View.GONE);
        if (isUserRegistered) {
            // getText keeps the styled text of these HTML-named strings, which a plain resource id
            // passed to setText would also do. Here the resolved CharSequence is used.
            signUpToggle.setText(getText(R.string.new_user_sign_up_html));
            fbLoginText.setText(R.string.sign_in_with_facebook);
            googleLoginText.setText(R.string.sign_in_with_google);
            loginButtonText.setText(R.string.sign_in_with_email);
        } else {
            signUpToggle.setText(getText(R.string.old_user_sign_in_html));
            fbLoginText.setText(R.string.sign_up_with_facebook);
            googleLoginText.setText(R.string.sign_up_with_google);
            loginButtonText.setText(R.string.sign_up_with_e_mail_or_phone);
        }
    }

    @Override public void displaySignInFields(
            BaseFormField<? extends IFieldView> login,
            BaseFormField<? extends IFieldView> password) {

        signInFormLayout.findViewById(R.id.sign_in).setOnClickListener(this);
        signInFormLayout.findViewById(R.id.forgot_password).setOnClickListener(this);

        EmailInputView emailView = signInFormLayout.findViewById(R.id.email);
        // Binding the presenter's form fields to these inputs means that later validation and
        // saving in the presenter read what the user typed here.
        login.attachView(emailView);
        PasswordInputView passwordView = signInFormLayout.findViewById(R.id.password);
        password.attachView(passwordView);

        loginButton.setVisibility(View.GONE);
        signInFormLayout.setVisibility(View.VISIBLE);

        // Created only once per showing, because onDismiss clears it. The application context is
        // preferred, and JijiApp.app() is the fallback when the fragment has no context.
        if (touchOutsideManager == null) {
            Context context = getContext();
            Context app = (context != null && context.getApplicationContext() != null
                    ) ? context.getApplicationContext() : JijiApp.app();
            touchOutsideManager = new HideTouchOutsideManager(app, getDialog());
        }
        touchOutsideManager.hideKeyboardOnTouchSubviews(rootView);

        // Runs the loaded-block animation on the two inputs just attached.
        AnimUtils.animateBlocksLoaded(Arrays.asList(emailView, passwordView));
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the touch interception set up in displaySignInFields and clears the field, so a
        // later displaySignInFields builds a fresh manager.
        HideTouchOutsideManager touchOutsideManager = this.touchOutsideManager;
        if (touchOutsideManager != null) {
            touchOutsideManager.finishInterceptTouches(rootView);
            this.touchOutsideManager = null;
        }
    }
}

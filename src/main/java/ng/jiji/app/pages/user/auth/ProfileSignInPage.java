/*
 * Shows a login form with a login field and a password, keeps what the user typed across pauses
 * and restored state, and submits it to the profile login API. onViewCreated binds the views,
 * builds a two-field BaseForm, loads starting values, then attaches the views, so the form must
 * exist before setInitialData and present run. A successful login is followed by a session check
 * and a router redirect to getRedirectRequest(). Sign-up and forgot-password open other pages,
 * passing along the redirect target or the current field values.
 */
package ng.jiji.app.pages.user.auth;

import android.os.Bundle;
import android.view.View;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.fields.DefaultFieldsErrorTracker;
import ng.jiji.app.utils.SystemAccounts;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.app.fields.form.BaseForm;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.views.fields.inputs.EmailInputView;

import org.json.JSONObject;

public class ProfileSignInPage extends BaseAuthPage {

    private EmailInputView emailView;
    private IFieldView passwordView;

    /**
     * Built in onViewCreated; onPause, onSaveInstanceState and the click handlers all use it, so
     * they rely on the view having been created first.
     */
    private BaseForm<ProfileFieldType> form;

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    public ProfileSignInPage() {
        layout = R.layout.fragment_signin_new;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindSubviews(view);

        form = new BaseForm.Builder<ProfileFieldType>("login")
                .factory(new ProfileFieldsFactory(getApplicationContext()))
                .field(ProfileFieldType.USER_LOGIN)
                .field(ProfileFieldType.PASSWORD)
                .errorTracker(new DefaultFieldsErrorTracker())
                .build();

        // Params written to the request in onPause are read back here, so returning to this page
        // refills the fields.
        setInitialData(request, savedInstanceState);

        callbacks.setupHideKeyboardOnTouchOutside(view);

        present();
    }

    private void present() {
        // Known account emails are only suggestions; any failure reading them is logged and the
        // field still works.
        try {
            emailView.setKnownEmails(SystemAccounts.getSystemEmails(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each form field type is mapped to its bound view; types not listed here get null.
        form.attachFieldViews(type -> {
            switch (type) {
                case USER_LOGIN: return emailView;
                case PASSWORD:   return passwordView;
                default:         return null;
            }
        });
    }

    private void bindSubviews(View view) {
        View signInBtn = view.findViewById(R.id.sign_in);
        signInBtn.setOnClickListener(this);

        View signUpBtn = view.findViewById(R.id.sign_up);
        signUpBtn.setOnClickListener(this);

        View forgotBtn = view.findViewById(R.id.forgotBut);
        forgotBtn.setOnClickListener(this);

        emailView = (EmailInputView) view.findViewById(R.id.email);
        passwordView = (IFieldView) view.findViewById(R.id.password);
    }

    private void setInitialData(PageRequest request, Bundle savedState) {
        // A saved Bundle wins over request params; with neither, the fields keep the form's
        // defaults.
        if (savedState != null)
            form.loadValues(JSON.wrap(savedState));
        else if (request.getParams() != null) {
            form.loadValues(JSON.wrap(request.getParams()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Values are written before super so they are part of the Bundle the framework keeps.
        form.saveValues(JSON.wrap(outState));

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        // Undoes the disabling done in onResume while the page is hidden.
        callbacks.getKeyboardHelper().setDisabled(false);

        // Snapshot of the fields stored as request params, which setInitialData reloads when the
        // page is shown again without saved state.
        JSONObject data = new JSONObject();
        form.saveValues(JSON.wrap(data));
        request.setParams(data);

        super.onPause();
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_back_more;
    }

    private void forgotPassword() {
        // The current values travel as params of the forgot-password request, so that page can
        // load the typed login.
        JSONObject data = new JSONObject();
        form.saveValues(JSON.wrap(data));

        PageRequest request = RequestBuilder.makeForgotPassword();
        request.setParams(data);
        open(request);
    }

    private void signIn() {
        // A non-empty validation result means at least one field failed locally; no request is
        // sent.
        if (!form.validate().isEmpty())
            return;

        final JSONObject data = new JSONObject();
        form.saveValues(JSON.wrap(data));

        callbacks.progressShow(R.string.auth_dlg);
        JijiApp.app().getApi().profileLoginWithEmailOrPhone(data,
            JijiApp.app().getDeviceIDProvider().getPushToken(), (response, status) -> {
                // The response can arrive after the page has closed; the guard stops any work on
                // its views.
                if (isFinishing()) return;

                // When handleError reports true the error has already been dealt with, so only the
                // progress dialog is closed.
                if (callbacks.handleError(status, response)) {
                    callbacks.progressHide();
                    return;
                }

                try {
                    // A "result" of "error" (any case) means wrong credentials: the profile is
                    // cleared and an alert shown. A missing result becomes "" and, like any
                    // exception here, falls through to the success path.
                    String result = JSON.optString(response, "result", "");
                    if (result.equalsIgnoreCase("error")) {
                        JijiApp.app().getProfileManager().clearProfile();
                        logEvent("login_screen_failed_email");

                        BaseDialogFragment.alert(
                                getContext(),
                                "Authorization",
                                getString(R.string.wrong_email_pw),
                                R.drawable.jiji
                        );

                        callbacks.progressHide();
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Analytic login done
                logEvent("login_screen_success_email");

                // The progress dialog stays up until the session check finishes, then the router's
                // redirect callback is fired with no data and S_OK.
                JijiApp.app().getProfileManager().checkSession(callbacks, (data1, status1) -> {
                    if (isFinishing()) return;

                    callbacks.progressHide();
                    if (callbacks.handleError(status1, data1)) {
                        return;
                    }

                    callbacks.getRouter()
                            .getPageRedirectApiCallback(getRedirectRequest())
                            .onFinish(null, Status.S_OK);
                });
            });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sign_in) {
            signIn();
        } else if (id == R.id.sign_up) {
            logEvent("login_screen_open_reg");
            // Extra data is used as the post-registration redirect only when it is a PageRequest;
            // otherwise null is passed.
            PageRequest redirectRequest = null;
            Object data = request.getExtraData();
            if (data instanceof PageRequest)
                redirectRequest = (PageRequest) data;
            open(RequestBuilder.makeRegister(redirectRequest));
        } else if (id == R.id.forgotBut) {
            logEvent("login_screen_forgot_pw");
            forgotPassword();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        callbacks.getKeyboardHelper().setDisabled(true);
    }

    @Override
    public String getPageName() {
        return "Login";
    }

    @Override
    protected String getPreferredAuthType() {
        return "login";
    }

    @Override
    protected CharSequence getTitle() {
        return "Sign in";
    }
}

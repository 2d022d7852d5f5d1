/*
 * Drives the sign-in dialog's logic behind ISignInView. It chooses between sign-in and sign-up
 * modes and runs the Facebook, Google and email or phone logins. It also routes to registration,
 * privacy policy and forgot-password pages. The mode starts from the stored "login_once"
 * preference and flips with toggleUserRegistered. Every analytics event carries the action plus
 * "login" or "reg" for the current mode. The email form is created lazily by loginWithEmailOrPhone
 * and must exist before login does anything. Successful logins redirect through the router's
 * page-redirect callback using the original request.
 */
package ng.jiji.app.pages.user.login;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.fields.DefaultFieldsErrorTracker;
import ng.jiji.app.pages.user.auth.ProfileFieldType;
import ng.jiji.app.pages.user.auth.ProfileFieldsFactory;
import ng.jiji.app.fields.form.BaseForm;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

class SignInPresenter implements SignInDialog.IActionsDelegate {

    private final ISignInView view;
    private final NavigateCallbacks callbacks;
    private final PageRequest request;
    private final String action;

    /**
     * Null until the user opens the email form in registered mode. Once built, it is reused for
     * later openings and login attempts.
     */
    private BaseForm<ProfileFieldType> form = null;
    private boolean isUserRegistered;

    SignInPresenter(ISignInView view, NavigateCallbacks callbacks, PageRequest request, String action) {
        this.action = action;
        this.view = view;
        this.callbacks = callbacks;
        this.request = request;
        // Defaults to false, so a device with no saved flag opens in sign-up mode.
        this.isUserRegistered = Prefs.settings(callbacks.getApplicationContext()).getBoolean("login_once", false);

        JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                "login_dialog", action, isUserRegistered ? "login" : "reg"));
    }

    @Override public void loginFacebook() {
        JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                "login_dialog_success_fb", action, isUserRegistered ? "login" : "reg"));

        // The dialog closes only on S_OK, but the redirect callback receives every result and
        // status so it can handle failures itself.
        callbacks.getSocialNetworks().loginFB((result, status) -> {
            if (status == Status.S_OK) view.tryDismiss();
            callbacks.getRouter().getPageRedirectApiCallback(request).onFinish(result, status);
        }, false);
    }

    @Override public void loginGoogle() {
        JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                "login_dialog_success_google", action, isUserRegistered ? "login" : "reg"));

        // The dialog is dismissed right away without waiting for the Google result, which
        // loginGPlus receives together with the request.
        callbacks.getSocialNetworks().loginGPlus(request);
        view.tryDismiss();
    }

    @Override public void login() {
        // Does nothing if the form was never opened or if validate returns any errors. Validation
        // presumably shows those errors on the fields.
        if (form == null || !form.validate().isEmpty()) return;

        JSONObject user = new JSONObject();
        // The form writes its field values into this JSON object, which becomes the login request
        // body.
        form.saveValues(JSON.wrap(user));

        callbacks.progressShow(R.string.auth_dlg);

        JijiApp.app().getApi().profileLoginWithEmailOrPhone(
                user,
                JijiApp.app().getDeviceIDProvider().getPushToken(),
                (result, status) -> {
                    // The host may have finished while the request ran. In that case the callback
                    // returns before touching the UI.
                    if (isFinishing())
                        return;

                    // A handled error or a missing body stops the flow here, and the progress
                    // indicator is hidden.
                    if (callbacks.handleError(status, result) || result == null) {
                        callbacks.progressHide();
                        return;
                    }

                    // A body whose "result" equals "error" in any letter case counts as a rejected
                    // login, even though the request itself succeeded.
                    if (JSON.optString(result, "result", "").equalsIgnoreCase("error")) {
                        JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                                "login_dialog_failed_email", action, isUserRegistered ? "login" : "reg"));
                        try {
                            // Any partial profile is cleared and the failure message is shown on
                            // the login field. The dialog stays open so the user can retry.
                            JijiApp.app().getProfileManager().clearProfile();
                            form.getField(ProfileFieldType.USER_LOGIN).showFieldError(
                                    callbacks.getApplicationContext().getString(R.string.login_failed));
                            callbacks.progressHide();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                                "login_dialog_success_email", action, isUserRegistered ? "login" : "reg"));

                        // The login succeeded, so the session is checked next. The dialog closes
                        // only if that check returns S_OK, and the progress indicator is hidden in
                        // every case where the host is still running.
                        JijiApp.app().getProfileManager().checkSession(callbacks, (response, load) -> {
                            if (isFinishing()) {
                                return;
                            } else if (load == Status.S_OK) {
                                if (view != null) {
                                    view.tryDismiss();
                                }
                            }

                            callbacks.progressHide();

                            if (callbacks.handleError(load, response)) {
                                return;
                            }

                            // The redirect is sent with a null result and S_OK, which tells the
                            // router to continue to the original request.
                            callbacks.getRouter().getPageRedirectApiCallback(
                                    request).onFinish(null, Status.S_OK);
                        });
                    }
                }
        );
    }

    private boolean isFinishing() {
        // A null callbacks value is treated as finishing, so async results are dropped instead of
        // dereferencing it.
        return callbacks == null || callbacks.isFinishing();
    }

    @Override public void loginWithEmailOrPhone() {
        // In registered mode the inline email and password form opens inside the dialog. In
        // sign-up mode the registration page opens instead and the dialog closes.
        if (isUserRegistered) {
            JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                    "login_dialog_show_form", action, isUserRegistered ? "login" : "reg"));

            if (form == null) {
                form = new BaseForm.Builder<ProfileFieldType>("login")
                        .factory(new ProfileFieldsFactory(callbacks.getApplicationContext()))
                        .field(ProfileFieldType.USER_LOGIN)
                        .field(ProfileFieldType.PASSWORD)
                        .errorTracker(new DefaultFieldsErrorTracker())
                        .build();
            }

            view.displaySignInFields(form.getField(ProfileFieldType.USER_LOGIN), form.getField(ProfileFieldType.PASSWORD));

        } else {
            JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                    "login_dialog_open_reg", action, isUserRegistered ? "login" : "reg"));

            callbacks.getRouter().open(RequestBuilder.makeRegister(request));
            view.tryDismiss();
        }
    }

    @Override public void openPrivacyPolicy() {
        JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                "login_dialog_policy", action, isUserRegistered ? "login" : "reg"));

        callbacks.getRouter().open(RequestBuilder.makePrivacyPolicy());
        view.tryDismiss();
    }

    @Override public void toggleUserRegistered() {
        // The flag is flipped before logging, so the event records the mode being switched to.
        isUserRegistered = ! isUserRegistered;
        JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                "login_dialog_toggle", action, isUserRegistered ? "login" : "reg"));

        view.displayUserRegisteredForm(isUserRegistered);
    }

    @Override public void onViewActivated() {
        view.displayUserRegisteredForm(isUserRegistered);
    }

    @Override public void openForgotPassword() {
        JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(
                "login_dialog_forgot_pw", action, isUserRegistered ? "login" : "reg"));

        callbacks.getRouter().open(RequestBuilder.makeForgotPassword());
        view.tryDismiss();
    }
}

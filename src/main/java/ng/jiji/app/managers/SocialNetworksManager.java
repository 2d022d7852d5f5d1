/*
 * Runs Google and Facebook sign-in and account linking for one JijiActivity, sending the
 * provider's token to the app API. Google flows launch a sign-in intent under request code 298 or
 * 299 and store the referral; the result is handled by googlePlusLoginResult or
 * googlePlusConnectResult, which post the id token and redirect through the router. Facebook flows
 * register a FacebookLoginResult on a lazily created CallbackManager and then start login; the
 * token goes to the login or attach API. A successful login ends in ProfileManager.checkSession,
 * which receives the caller's callback. A progress indicator is shown when a flow starts and
 * hidden on its exit paths, and UI calls are wrapped so that exceptions are only logged.
 */
package ng.jiji.app.managers;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;
import java.util.Set;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.utils.SystemAccounts;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class SocialNetworksManager {

    /**
     * The request codes tell the two Google flows apart when their activity results come back: 298
     * for linking an account, 299 for signing in.
     */
    public static final int GOOGLE_CONNECT_REQUEST_CODE = 298;
    public static final int GOOGLE_SIGN_IN_REQUEST_CODE = 299;

    /**
     * Built once, on first use, in getGoogleApiClient.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created on first call to getFBCallbackManager and shared by every Facebook login and attach
     * attempt.
     */
    private CallbackManager mFBCallbackManager;

    private JijiActivity activity;
    private ProfileManager profileManager;

    /**
     * Set by loginGPlus or connectGPlus and read when the result arrives, so only the latest
     * referral is redirected to.
     */
    private PageRequest referral = null;

    public SocialNetworksManager(JijiActivity activity) {
        // The callback manager does not use the activity, so creating it before the fields are
        // assigned is harmless.
        getFBCallbackManager();
        this.activity = activity;
        this.profileManager = JijiApp.app().getProfileManager();
    }

    // Google Auth

    public void logoutGPlus() {
        // Sign-out failures are only logged; callers get no result either way.
        try {
            Auth.GoogleSignInApi.signOut(getGoogleApiClient());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress indicator shown here is hidden first thing in googlePlusLoginResult.
     */
    public void loginGPlus(PageRequest referral) {
        this.referral = referral;
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(getGoogleApiClient());
        activity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE);
        activity.progressShow(R.string.gplus_auth);
    }

    /**
     * On a successful result with an account, posts the id token as {"token": ...} to the login
     * API. S_OK and S_USER_BLOCKED are both handed to the router's redirect callback with the
     * stored referral. Any other status signs out of Google so the next attempt starts fresh.
     */
    public void googlePlusLoginResult(GoogleSignInResult result) {
        JijiActivity act = activity;
        try {
            act.progressHide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null && result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                JSONObject credentialsData = new JSONObject();
                try {
                    // A JSONException here is only logged, and the request is still sent with
                    // whatever the object holds.
                    credentialsData.put("token", acct.getIdToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.progressShow(R.string.gplus_auth);
                authorizeUserByGoogleToken(credentialsData, (response, status) -> {
                    JijiActivity a = activity;
                    try {
                        a.progressHide();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Blocked users are routed too, leaving the redirect callback to decide what
                    // to show them.
                    if (status == Status.S_OK || status == Status.S_USER_BLOCKED) {
                        a.getRouter().getPageRedirectApiCallback(referral).onFinish(response, status);
                    } else {
                        logoutGPlus();
                    }
                });
            }
        } else {
            // A null result hides the progress indicator and shows nothing; a failed one shows its
            // status text.
            if (result != null) {
                act.showInstantMessage(1000,
                        result.getStatus().toString());
            }
        }
    }

    /**
     * Same shape as the login handler but posts to the attach API. Only S_OK is redirected, and a
     * failed result shows no message.
     */
    public void googlePlusConnectResult(GoogleSignInResult result) {
        JijiActivity act = activity;
        try {
            act.progressHide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null && result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                JSONObject credentialsData = new JSONObject();
                try {
                    credentialsData.put("token", acct.getIdToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.progressShow(R.string.gplus_auth);
                connectUserByGoogleToken(credentialsData, (response, status) -> {
                    JijiActivity a = activity;
                    try {
                        a.progressHide();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (status == Status.S_OK) {
                        a.getRouter().getPageRedirectApiCallback(referral).onFinish(response, status);
                    } else {
                        logoutGPlus();
                    }
                });
            }
        }
    }

    // Api

    private void authorizeUserByGoogleToken(final JSONObject credentialsData,
                                            final OnFinish callback) {
        // For S_OK or S_USER_BLOCKED with a non-null response, the caller's callback is passed to
        // checkSession, which delivers the final result. Any other outcome gives the callback the
        // request credentials rather than the response. If activity is null, the callback is not
        // called at all.
        JijiApp.app().getApi().profileLoginWithGPlus(credentialsData,
                JijiApp.app().getDeviceIDProvider().getPushToken(),
                (response, status) -> {
                    if ( activity == null ){ return; }
                    switch (status) {
                        case S_USER_BLOCKED:
                        case S_OK:
                            if (response != null) {
                                JijiApp.app().getProfileManager()
                                        .checkSession(activity, callback);
                                return;
                            }
                            // There is no break, so a null response becomes S_ERROR and reaches
                            // the onFinish after the switch.
                            status = Status.S_ERROR;
                    }
                    callback.onFinish(credentialsData, status);
                });
    }

    private void connectUserByGoogleToken(final JSONObject credentialsData, final OnFinish callback){
        // A transport failure returns the credentials with the API status. A body such as
        // {"status":"error","result":"..."} shows that result text and returns the response with
        // S_ERROR. Anything else, including a body without "status", counts as success and goes on
        // to checkSession.
        JijiApp.app().getApi().profileAttachGPlus(credentialsData,
                JijiApp.app().getDeviceIDProvider().getPushToken(),
                (response, status) -> {
                    if (activity == null ||
                            response == null || status != Status.S_OK) {
                        callback.onFinish(credentialsData, status);
                        return;
                    }
                    if (JSON.optString(response, "status", "ok").equals("error")) {
                        status = Status.S_ERROR;
                        String msg = JSON.optString(response, "result",
                                "Can't connect Google account now");
                        try {
                            activity.showInstantMessage(1000, msg);
                        } catch ( Exception e ){ e.printStackTrace(); }
                        callback.onFinish(response, status);
                        return;
                    }
                    JijiApp.app().getProfileManager().checkSession(activity, callback);
        });
    }

    // FB Auth

    private void authorizeUserByFacebookToken(final JSONObject credentialsData, final OnFinish callback){
        // When the server's response lacks a usable email, the user is asked for one. The call
        // then repeats with credentials that now carry "email" and "registration", so it loops
        // until the server returns an email or the user cancels, which reports S_ERROR.
        JijiApp.app().getApi().profileLoginWithFacebook(credentialsData,
                JijiApp.app().getDeviceIDProvider().getPushToken(),
                (response, status) -> {
                    if (activity == null ||
                            response == null || status != Status.S_OK) {
                        callback.onFinish(credentialsData, status);
                        return;
                    }
                    // Three forms count as missing: JSON null, an empty string, and the literal
                    // text "null". For example, {"email":"null"} opens the dialog.
                    if (response.isNull("email") || JSON.optString(response, "email", "").isEmpty()
                            || JSON.optString(response, "email", "null").equals("null")) {
                        try {
                            // The progress indicator is hidden so the dialog is usable; it is
                            // shown again before the retry.
                            activity.progressHide();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        requestEmail(credentialsData, (emailCredentials, stts) -> {
                            if (stts == Status.S_OK) {
                                try {
                                    activity.progressShow(R.string.fb_auth);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                authorizeUserByFacebookToken(emailCredentials, callback);
                            } else {
                                callback.onFinish(credentialsData, Status.S_ERROR);
                            }
                        });
                    } else {
                        profileManager.checkSession(activity, callback);
                    }
        });
    }

    /**
     * The silent flag suppresses every progress call. The callback is registered before login
     * starts. A token is sent with "registration" set to 1, and any non-OK outcome logs out of
     * Facebook before the caller's callback runs. If the Facebook step itself fails, only the
     * progress indicator is hidden and the caller's callback is not invoked.
     */
    public void loginFB(OnFinish callback, boolean silent) {
        if (!silent) {
            activity.progressShow(R.string.fb_auth);
        }

        prepareFBForLogin();
        LoginManager.getInstance().registerCallback(getFBCallbackManager(),
                new FacebookLoginResult(activity, (credentialsData, updstatus) -> {
                    if (updstatus == Status.S_OK) {
                        try {
                            credentialsData.put("registration", "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        authorizeUserByFacebookToken(credentialsData, (data1, status) -> {
                            if (!silent) {
                                try {
                                    activity.progressHide();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Logging out on failure means the next attempt asks Facebook for a
                            // new session.
                            if (status != Status.S_OK) {
                                try {
                                    LoginManager.getInstance().logOut();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            callback.onFinish(data1, status);
                        });

                    } else {
                        if (!silent) {
                            try {
                                activity.progressHide();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
        LoginManager.getInstance().logInWithReadPermissions(activity,
                Arrays.asList("public_profile", "email"));
    }

    /**
     * Builds a dialog listing the device's account emails as buttons that fill the input field.
     * Save needs at least 5 characters and an "@": it stores "email" and "registration" in the
     * credentials and reports S_OK. Every other way of closing the dialog reports S_ERROR through
     * the dismiss listener.
     */
    private void requestEmail(final JSONObject credentialsData, final OnFinish callback) {
        final Dialog emailDialog = new Dialog(activity);
        emailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        emailDialog.setOnDismissListener((d) -> callback.onFinish(credentialsData, Status.S_ERROR));

        LayoutInflater inflater = LayoutInflater.from(activity);
        View emailDialogView = inflater.inflate(R.layout.dialog_enter_email, null);
        emailDialog.setContentView(emailDialogView);

        final EditText etEmail = emailDialogView.findViewById(R.id.email);
        etEmail.setVisibility(View.VISIBLE);

        boolean emailFound = false;

        LinearLayout emails = emailDialogView.findViewById(R.id.emails);
        try {

            // Entries that are empty or lack "@" are skipped. When no entry qualifies, or reading
            // the accounts throws, the list is hidden and only the text field remains.
            Set<String> accs = SystemAccounts.getSystemEmails(activity);
            if (accs != null) {
                for (String email : accs) {
                    if (!email.isEmpty() && email.contains("@")) {
                        emailFound = true;
                        View emailView = inflater.inflate(R.layout.block_email_button, emails, false);
                        Button email_button = emailView.findViewById(R.id.email);
                        email_button.setOnClickListener((v) -> {
                            try{
                                etEmail.setText(((Button)v).getText());
                                activity.hideSoftKeyboard();
                            } catch (Exception e) { e.printStackTrace(); }
                        });
                        email_button.setText(email);
                        emailView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        emails.addView(emailView);
                    }
                }
            }

            if ( !emailFound ){
                emails.setVisibility(View.GONE);
            }

        }catch (Exception e){
            emails.setVisibility(View.GONE);
        }


        Button btnSavePhone = emailDialogView.findViewById(R.id.save_phone);
        btnSavePhone.setOnClickListener((v) -> {
            String email = etEmail.getText().toString();
            // Example: "a@b" has length 3, so it is rejected; the text turns red and the hint asks
            // for a valid address.
            if (email.length() < 5 || !email.contains("@")) {
                etEmail.setTextColor(Color.RED);
                etEmail.setHint("Enter a valid e-mail");
                return;
            }
            try {
                credentialsData.put("email", email);
                credentialsData.put("registration", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The callback runs before the dialog is dismissed, and the dismiss listener is
            // removed first so the same callback is not also given S_ERROR.
            callback.onFinish(credentialsData, Status.S_OK);

            try {
                emailDialog.setOnDismissListener(null);
                emailDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        Button btnCancel = emailDialogView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> emailDialog.dismiss());

        try {
            emailDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the Facebook SDK outcome into an OnFinish call: a {"token": ...} object with S_OK, or
     * null data with S_ERROR. Cancel and error also show a message and log out of Facebook.
     */
    private static class FacebookLoginResult implements FacebookCallback<LoginResult> {
        OnFinish callback;
        JijiActivity activity;

        FacebookLoginResult(JijiActivity activity, OnFinish callback) {
            this.callback = callback;
            this.activity = activity;
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            // With no callback, a successful login is ignored.
            if ( callback == null ) return;
            try {
                // The token is trimmed. A blank token, or any exception while reading it or
                // building the JSON, falls through to S_ERROR with null data.
                String token = loginResult.getAccessToken().getToken().trim();
                if (!token.isEmpty()) {
                    callback.onFinish(new JSONObject().put("token", token), Status.S_OK);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onFinish(null, Status.S_ERROR);
        }

        @Override
        public void onCancel() {
            try {
                activity.showInstantMessage(1000, R.string.facebook_canceled);
                LoginManager.getInstance().logOut();
            } catch (Exception e) { e.printStackTrace(); }
            callback.onFinish(null, Status.S_ERROR);
        }

        @Override
        public void onError(FacebookException exception) {
            try {
                activity.showInstantMessage(1000,
                        String.format(activity.getString(R.string.facebook_error),
                                exception.getMessage()));
                LoginManager.getInstance().logOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onFinish(null, Status.S_ERROR);
        }
    }

    /**
     * Returns the same instance on every call, creating it the first time.
     */
    public CallbackManager getFBCallbackManager(){
        if ( mFBCallbackManager == null ){
            mFBCallbackManager = CallbackManager.Factory.create();
        }
        return mFBCallbackManager;
    }

    private void prepareFBForLogin() {
        getFBCallbackManager();
    }

    public void logoutFB() {
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            e.printStackTrace();
            // Besides being printed, the exception is also reported to Crashlytics.
            Crashlytics.logException(e);
        }
    }

    // Google API Client

    private synchronized GoogleApiClient getGoogleApiClient() {
        // Built once per manager; synchronized so two concurrent first calls cannot build two
        // clients. The id token is requested for the server client id and later sent as "token".
        // enableAutoManage binds the client's connection to the activity's lifecycle.
        if (mGoogleApiClient == null) {
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(activity.getString(R.string.server_client_id))
                    .requestEmail()
                    .requestProfile()
                    .requestId()
                    .build();
            // Build a GoogleApiClient with access to the Google Sign-In API and the
            // options specified by gso.
            mGoogleApiClient = new GoogleApiClient.Builder(activity)
                    .enableAutoManage(activity, connectionResult -> {
                        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
                        // be available.
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
        return mGoogleApiClient;
    }

    /**
     * The same flow as loginGPlus, but under request code 298, so the result is handled by
     * googlePlusConnectResult.
     */
    public void connectGPlus(PageRequest referral) {
        this.referral = referral;
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(getGoogleApiClient());
        activity.startActivityForResult(signInIntent, GOOGLE_CONNECT_REQUEST_CODE);
        activity.progressShow(R.string.gplus_auth);
    }

    /**
     * Attaches a Facebook account through the attach API and hands the API's data and status
     * straight to the caller. Unlike loginFB, it adds no "registration" flag, asks for no email
     * and does not log out on failure. A failed Facebook step returns its null data and status.
     */
    public void connectFB(final OnFinish callback) {
        activity.progressShow(R.string.fb_auth);

        prepareFBForLogin();
        LoginManager.getInstance().registerCallback(getFBCallbackManager(),
                new FacebookLoginResult(activity, (credentialsData, actstatus) -> {
                    if (actstatus == Status.S_OK) {
                        JijiApp.app().getApi()
                                .profileAttachFacebook(credentialsData,
                                        JijiApp.app().getDeviceIDProvider().getPushToken(),
                                        (data, status) -> {
                                     try{
                                        activity.progressHide();
                                     }catch ( Exception e ){ e.printStackTrace(); }
                                     callback.onFinish(data, status);
                                });
                    } else {
                        try {
                            activity.progressHide();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onFinish(credentialsData, actstatus);
                    }
                }));
        // Both flows ask Facebook for the public profile and email read permissions.
        LoginManager.getInstance().logInWithReadPermissions(activity,
                Arrays.asList("public_profile", "email"));
    }

}

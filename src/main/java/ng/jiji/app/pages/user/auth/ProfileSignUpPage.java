/*
 * Shows a registration form for email, password, first name, last name and phone, and submits it
 * to the profile registration API. Its lifecycle matches the sign-in page: build the form, load
 * values from saved state or request params, attach views, and save values again in onPause and
 * onSaveInstanceState. register validates locally, sends the values with the push token, and on a
 * server "error" status maps per-field messages back onto the form and scrolls to the first
 * failing field. Otherwise it checks the session and hands the router's redirect callback the
 * result.
 */
package ng.jiji.app.pages.user.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.utils.SystemAccounts;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.form.BaseForm;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;
import ng.jiji.views.fields.inputs.EmailInputView;
import ng.jiji.app.views.fields.inputs.IInputFieldView;
import ng.jiji.views.fields.inputs.PasswordInputView;
import ng.jiji.views.fields.inputs.PhoneInputView;

import org.json.JSONObject;

public class ProfileSignUpPage extends BaseAuthPage {

    /**
     * Used only to bring the first field with a server error into view.
     */
    private ScrollView scrollView;

    private EmailInputView emailView;
    private IInputFieldView lastNameView;
    private IInputFieldView firstNameView;
    private PasswordInputView passwordView;
    private PhoneInputView phoneView;

    /**
     * Built in onViewCreated; lifecycle and click methods use it afterwards.
     */
    private BaseForm<ProfileFieldType> form;

    public ProfileSignUpPage() {
        layout = R.layout.fragment_signup_new;
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_back_more;
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindSubviews(view);

        form = new BaseForm.Builder<ProfileFieldType>("register")
                .factory(new ProfileFieldsFactory(getApplicationContext()))
                .field(ProfileFieldType.EMAIL)
                .field(ProfileFieldType.PASSWORD)
                .field(ProfileFieldType.FIRST_NAME)
                .field(ProfileFieldType.LAST_NAME)
                .field(ProfileFieldType.PHONE)
                .build();

        // Saved state is preferred over request params, which onPause fills when the page is left.
        setInitialData(request, savedInstanceState);

        callbacks.setupHideKeyboardOnTouchOutside(view);

        present();
    }

    private void present() {
        // Each of the five field types gets its bound view; other types get null.
        form.attachFieldViews(type -> {
            switch (type) {
                case EMAIL:      return emailView;
                case PASSWORD:   return passwordView;
                case FIRST_NAME: return firstNameView;
                case LAST_NAME:  return lastNameView;
                case PHONE:      return phoneView;
                default:         return null;
            }
        });

        try {
            // Known account emails are only suggestions; a failure reading them is logged and
            // ignored.
            emailView.setKnownEmails(SystemAccounts.getSystemEmails(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setInitialData(PageRequest request, Bundle savedState) {
        if (savedState != null)
            form.loadValues(JSON.wrap(savedState));
        else if (request.getParams() != null) {
            form.loadValues(JSON.wrap(request.getParams()));
        }
    }

    @Override
    public void onPause() {
        callbacks.getKeyboardHelper().setDisabled(false);

        JSONObject data = new JSONObject();
        form.saveValues(JSON.wrap(data));
        // Stored on the request so the typed values come back when the page is reopened without
        // saved state.
        request.setParams(data);

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so the values end up in the kept Bundle.
        form.saveValues(JSON.wrap(outState));

        super.onSaveInstanceState(outState);
    }

    private void bindSubviews(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);

        View registerBtn = view.findViewById(R.id.register);
        registerBtn.setOnClickListener(this);

        View privacyPolicyBtn = view.findViewById(R.id.privacy_policy);
        privacyPolicyBtn.setOnClickListener(this);

        emailView = (EmailInputView) view.findViewById(R.id.email);
        passwordView = (PasswordInputView) view.findViewById(R.id.password);
        firstNameView = (IInputFieldView) view.findViewById(R.id.first_name);
        lastNameView = (IInputFieldView) view.findViewById(R.id.last_name);
        phoneView = (PhoneInputView) view.findViewById(R.id.phone);
    }

    @Override
    public void onClick(View view) {
        // Clicks after the page starts closing are ignored; otherwise the keyboard is hidden
        // before any action.
        if (isFinishing())
            return;

        callbacks.hideSoftKeyboard();

        int id = view.getId();
        if (id == R.id.privacy_policy) {
            open(RequestBuilder.makePrivacyPolicy());
        }

        else if (id == R.id.register) {
            register();
        }

        else super.onClick(view);
    }

    private void register() {
        // Local validation failures stop the request before any network call.
        if (!form.validate().isEmpty())
            return;

        JSONObject data = new JSONObject();
        form.saveValues(JSON.wrap(data));

        callbacks.progressShow(R.string.registration_dlg);
        JijiApp.app().getApi().profileRegisterByEmailOrPhone(
                data,
                JijiApp.app().getDeviceIDProvider().getPushToken(),
                (response, status) -> {
            // The response may arrive after the page has closed; nothing touches the views then.
            if (isFinishing()) return;

            // When handleError returns true the error is already handled; only the progress dialog
            // needs closing.
            if (callbacks.handleError(status, response)) {
                try {
                    callbacks.progressHide();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }

            try {
                // Error only when a "status" key exists and equals "error" in any case; a response
                // without it goes straight to the session check.
                boolean error = response.has("status") && response.getString("status")
                        .equalsIgnoreCase("error");

                if (error) {
                    JSONObject errorJson = null;
                    try {
                        // A "result" that is not an object yields an empty map: no field is
                        // marked, but progress still closes and the method returns.
                        errorJson = response.getJSONObject("result");
                    } catch (Exception ignore) {
                        errorJson = new JSONObject();
                    }

                    if (errorJson != null) {
                        Map<String, String> msg = new HashMap<>();
                        // Each key of "result" is taken as a field name and its value is turned
                        // into one message by ValidationErrorParser.
                        for (Iterator<String> it = errorJson.keys(); it.hasNext();) {
                            String key = it.next();
                            Object value = errorJson.get(key);
                            msg.put(key, ValidationErrorParser.parse(value));
                        }
                        showValidationErrors(msg);
                    }

                    try {
                        callbacks.progressHide();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    return;
                }
            } catch (Exception ex) {
                // An exception while reading the error body is only logged, and control then
                // reaches the session check.
                ex.printStackTrace();
            }

            // The router's redirect callback receives the session check result directly.
            JijiApp.app().getProfileManager().checkSession(callbacks,
                    callbacks.getRouter().getPageRedirectApiCallback(getRedirectRequest()));
        });
    }

    private void showValidationErrors(Map<String, String> errors) {
        // Only fields that accepted a server error are returned; the first one in that list is
        // scrolled to.
        List<? extends BaseFormField> fields = form.readRemoteValidationErrors(errors);

        if (!fields.isEmpty())
            fields.get(0).withView(fieldView -> {
                // Only an Android View has a position that can be scrolled to.
                if (fieldView instanceof View) {
                    scrollIntoView((View)fieldView);
                }
            });
    }

    private void scrollIntoView(View view) {
        try {
            // Leaves a 20 px margin above the field. For a field at top 300 inside a container at
            // top 500, y = 280 + 500 = 780.
            int y = view.getTop() - 20;

            // a field nested one level deeper also needs its container's offset
            if (view.getParent().getParent() != scrollView)
                y += ((View)view.getParent()).getTop();

            scrollView.smoothScrollTo(0, y);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Undone in onPause.
        callbacks.getKeyboardHelper().setDisabled(true);
    }

    @Override
    public String getPageName() {
        return "Register";
    }

    @Override
    protected String getPreferredAuthType() {
        // Differs from the sign-in page's "login", so the base page can tell the two auth types
        // apart.
        return "reg";
    }

    @Override
    protected CharSequence getTitle() {
        return "Sign up";
    }
}

/*
 * Presenter for the change-password screen. It owns three InputStringField models (current, new,
 * retype), validates them locally and submits them to the profile change-password API. The page
 * calls setInitialData, then present to bind the fields, saveToState when it saves state, and
 * changePassword when the button is pressed. Field values move between the models and a Bundle or
 * JSONObject through MapSnapshotStream. A server response leads to per-field errors, error
 * handling by the view, or the success message.
 */
package ng.jiji.app.pages.user.settings.changepw;

import android.os.Bundle;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;

import org.json.JSONObject;

class UserSettingsChangePasswordPresenter extends BasePresenter<IChangePasswordView> {

    /**
     * The same three fields in a fixed order, used for state restore and save, for the request
     * body, and for validation.
     */
    private final InputStringField[] fields;

    private final InputStringField oldPassword;
    private final InputStringField newPassword;
    private final InputStringField newPasswordRetype;
    /**
     * These flags are set the first time each new-password validator runs. The match check is
     * skipped until both validators have run, so validating one field before the other has been
     * touched reports no mismatch.
     */
    private boolean newPasswordRetypeEdited;
    private boolean newPasswordEdited;

    UserSettingsChangePasswordPresenter(IChangePasswordView view) {
        super(view);
        // Each of the three fields requires a value and carries a minimum length of 6. The two
        // new-password fields also get a custom match validator below.
        oldPassword = new InputStringField(
            new AttributeFieldParams(
                0, 0, "curr_pwd", "str",
                "Current password", "input", "Enter your current password",
                null, false,
                Lists.newArrayList(
                    CustomAttributesProvider.createRequiredValidator(),
                    CustomAttributesProvider.createMinLengthValidator(6)
                ),
                null, null,
                null
            )
        );

        newPasswordRetypeEdited = newPasswordEdited = false;
        newPassword = new InputStringField(
                new AttributeFieldParams(
                        0, 0, "pwd", "str",
                        "New password", "input", "Enter new password",
                        null, false,
                        Lists.newArrayList(
                                CustomAttributesProvider.createRequiredValidator(),
                                CustomAttributesProvider.createMinLengthValidator(6)
                        ),
                        null, null,
                        null
                )
            ).withCustomValidator(new IValidator() {
                @Override
                public boolean validate(Object value) {
                    newPasswordEdited = true;
                    if (!newPasswordRetypeEdited) return true;
                    // newPasswordRetype is read when validate runs, not at construction, so it is
                    // already assigned even though it is created after this validator.
                    return value != null && value.equals(newPasswordRetype.userReadableValue());
                }
                @Override
                public String getError() {
                    return "Passwords should match";
                }
            });
        newPasswordRetype = new InputStringField(
                new AttributeFieldParams(
                        0, 0, "pwd1", "str",
                        "Retype password", "input", "Retype new password",
                        null, false,
                        Lists.newArrayList(
                                CustomAttributesProvider.createRequiredValidator(),
                                CustomAttributesProvider.createMinLengthValidator(6)
                        ),
                        null, null,
                        null
                )
            ).withCustomValidator(new IValidator() {
                @Override
                public boolean validate(Object value) {
                    newPasswordRetypeEdited = true;
                    if (!newPasswordEdited) return true;
                    return value != null && value.equals(newPassword.userReadableValue());
                }
                @Override
                public String getError() {
                    return "Passwords should match";
                }
            });
        fields = new InputStringField[] { oldPassword, newPassword, newPasswordRetype };
    }

    public void setInitialData(PageRequest request, Bundle savedInstanceState) {
        // On a first start nothing is read, and the fields keep the defaults they were built with.
        if (savedInstanceState != null) {
            new MapSnapshotStream(JSON.wrap(savedInstanceState)).readList(Lists.newArrayList(fields));
        }
    }

    /* package */ void present() {
        view.showFields(
                oldPassword, newPassword, newPasswordRetype
        );
    }

    /* package */ void saveToState(Bundle outState) {
        new MapSnapshotStream(JSON.wrap(outState)).writeList(Lists.newArrayList(fields));
    }

    /* package */ void changePassword() {
        // Local validation runs first. If any field fails, the view is told and no request is
        // sent.
        if (!validateFields()) return;

        final JSONObject params = new JSONObject();
        // All three values, the retype included, are written into the request body.
        new MapSnapshotStream(JSON.wrap(params)).writeList(Lists.newArrayList(fields));
        view.showProgress(R.string.loading);
        JijiApp.app().getApi().profileChangeCurrentPassword(params, (response, status) -> {
            // The callback can arrive after the page has closed; in that case the view is not
            // touched.
            if (isFinishing()) return;
            view.hideProgress();
            // An "errors" object in the response is treated as field validation failures and is
            // checked before the status handling below. Each value is turned into one message by
            // ValidationErrorParser and stored under its key, and showValidationErrors matches
            // these keys to fields.
            if (response != null && response.has("errors")) {
                final JSONObject errors = response.optJSONObject("errors");
                final Map<String, String> errorsMap = new HashMap<>();
                Stream.of(errors.keys()).forEach(key -> {
                    final String msg = ValidationErrorParser.parse(errors.opt(key));
                    errorsMap.put(key, msg);
                });
                showValidationErrors(errorsMap);
                return;
            }

            // Other failures go to the view. This returns true when the view handled the error or
            // when there is no view.
            if (handleError(status, response)) return;

            // Only an explicit status of "ok" shows success, using the server's "message" or a
            // default text. Any other response leaves the form as it is.
            if (response != null && "ok".equals(JSON.optString(response, "status"))) {
                view.showPasswordChanged(JSON.optString(response, "message", "Your password has been changed successfully!"));
            }
        });
    }

    private void showValidationErrors(Map<String, String> errors) {
        // Only fields that accept an error from the map are kept. If no key matches, the list is
        // empty and the view ignores it.
        final List<InputStringField> invalidFields = Stream.of(fields)
                .filter((item) -> item.readValidationError(errors))
                .toList();
        view.showInvalidFields(invalidFields);
    }

    private boolean validateFields() {
        // Every field is validated, not only those up to the first failure, so each failing field
        // can show its own error.
        final List<InputStringField> invalidFields = Stream.of(fields)
                .filter(item -> !item.validateValue())
                .toList();
        if (!invalidFields.isEmpty()) {
            view.showInvalidFields(invalidFields);
            return false;
        }
        return true;
    }

    private boolean handleError(Status status, JSONObject response) {
        // A null view counts as handled, so the callback stops there.
        return view == null || view.handleError(status, response);
    }

    private boolean isFinishing() {
        return view == null || view.isFinishing();
    }
}

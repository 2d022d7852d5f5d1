/*
 * Presenter for the company settings page. It builds a UserCompanySettingsForm, fills it from
 * saved state or from the page request, loads current values from the server, and submits edits.
 * It listens to the delivery checkbox to hide or show the fee and estimate, and that checkbox also
 * decides whether those two fields are saved to state, validated and sent. setInitialData must run
 * before present, reloadDataFromServer, submitForm or the checkbox callback, since it creates the
 * form. Server validation errors are matched to fields; when none match, they are tracked in
 * analytics and a generic message is shown.
 */
package ng.jiji.app.pages.user.settings.company;

import android.os.Bundle;

import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.pages.user.settings.company.view.IUserCompanySettingsView;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.fields.fields.BaseFormField;
import ng.jiji.fields.fields.CheckBoxField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;

import org.json.JSONObject;

public class UserCompanySettingsPresenter extends BasePresenter<IUserCompanySettingsView>
    implements CheckBoxField.ICheckBoxFieldListener
{
    private UserCompanySettingsForm form;

    public UserCompanySettingsPresenter(IUserCompanySettingsView view) {
        super(view);
    }

    public void setInitialData(PageRequest request, Bundle savedInstanceState) {
        // The presenter passes itself as the checkbox listener, so toggling delivery calls
        // onCheckboxCheckedChanged.
        form = new UserCompanySettingsForm(this);

        // Saved state takes precedence over request params. All fields are read, the delivery ones
        // included, whatever the checkbox state.
        new MapSnapshotStream(savedInstanceState != null
            ? JSON.wrap(savedInstanceState)
            : JSON.wrap(request.getParams()))
            .readList(form.getFields(true).toList());
    }

    public void present() {
        showFields(false);
    }

    private void showFields(boolean animate) {
        // The view receives every field, and the fee and estimate are then hidden whenever the
        // checkbox is off.
        view.showFields(form.getFields(true).toList(), animate);

        boolean deliveryEnabled = isDeliveryEnabled();
        form.getDeliveryDependentFields().forEach(field -> field.setViewHidden(!deliveryEnabled));
    }

    public void saveToState(Bundle outState) {
        // When delivery is off, the fee and estimate are left out of the saved state.
        final boolean deliveryEnabled = isDeliveryEnabled();
        new MapSnapshotStream(JSON.wrap(outState))
            .writeList(form.getFields(deliveryEnabled).toList());
    }

    private boolean isDeliveryEnabled() {
        return form.getDeliveryEnabledField().getValue();
    }

    public void reloadDataFromServer() {
        // The loading state is cleared in the callback before error handling, so it turns off on
        // every path except when the page is finishing.
        view.setLoadingState(true);

        JijiApp.app().getApi().userCompanySettings((response, status) -> {
            if (isFinishing()) return;

            view.setLoadingState(false);
            // A null response that the view does not treat as an error leaves the current values
            // untouched.
            if (view.handleError(status, response) || response == null) return;

            // Server values overwrite every field, delivery ones included, and are then shown
            // again with animation.
            new MapSnapshotStream(JSON.wrap(response))
                .readList(
                    form.getFields(true).toList()
                );

            showFields(true);
        });
    }

    private boolean isFinishing() {
        return view == null || view.isFinishing();
    }

    public void submitForm() {
        if (!validate()) return;

        final JSONObject params;
        // Only the fields active under the checkbox are sent, wrapped under a "settings" key. Any
        // exception while building the body ends the submit silently, before loading starts.
        try {
            final JSONObject values = new JSONObject();
            new MapSnapshotStream(JSON.wrap(values))
                .writeList(
                    form.getFields(isDeliveryEnabled()).toList()
                );
            params = new JSONObject().put("settings", values);
        } catch (Exception e) { return; }
        view.setLoadingState(true);
        JijiApp.app().getApi().userSaveCompanySettings(params, (response, status) -> {
            if (isFinishing()) return;
            view.setLoadingState(false);
            if (view.handleError(status, response)) return;

            // Success needs a status of "ok"; the text comes from "result", or a default, and is
            // shown through showInstantMessage.
            if (response != null && "ok".equals(JSON.optString(response, "status"))) {
                final String message = JSON.optString(
                    response, "result", "Company settings have been saved successfully!"
                );
                view.showInstantMessage(1000, message);
            } else {
                // Otherwise "result" should map field keys to errors. A missing or empty result
                // shows a retry message and is tracked with "_" when null or with its JSON text
                // when empty.
                JSONObject result = response == null ? null : response.optJSONObject("result");

                if (result == null || result.length() <= 0) {
                    view.showInstantMessage(1000, R.string.unknown_error_retry_later);

                    UserEvents.trackUnrecognizedValidationErrorFields(
                        "company_settings",
                        Collections.singletonList(result == null ? "_" : result.toString())
                    );
                } else {
                    Map<String, String> errors = new HashMap<>();
                    Iterator<String> keys = result.keys();
                    while (keys.hasNext()) {
                        final String key = keys.next();
                        final Object values = result.opt(key);
                        final String message = ValidationErrorParser.parse(values);
                        errors.put(key, message);
                    }
                    showValidationErrors(errors);
                }
            }
        });
    }

    private boolean validate() {
        // Only the fields active under the checkbox are validated. The names of failing fields go
        // to analytics before the view is told.
        final List<? extends BaseFormField> invalidFields = form
            .getFields(isDeliveryEnabled())
            .filter(field -> !field.validateValue())
            .toList();
        if (invalidFields.isEmpty()) return true;

        UserEvents.trackValidationErrorFields(
            "company_settings",
            true,
            Stream.of(invalidFields).map(field -> field.getName()).toList()
        );

        view.showInvalidFields(invalidFields);
        return false;
    }

    private void showValidationErrors(Map<String, String> errors) {
        // setRemoteValidationErrors checks all fields, so an error for the fee can match even
        // while it is hidden.
        final List<? extends BaseFormField> invalidFields = form.setRemoteValidationErrors(errors);
        if (invalidFields.isEmpty()) {
            UserEvents.trackUnrecognizedValidationErrorFields(
                "company_settings",
                errors.keySet()
            );

            view.showMessage(
                "Company settings",
                "Unrecognized validation error. We're already working on it. Probably, you should update Jiji app."
            );
        } else {
            UserEvents.trackValidationErrorFields(
                "company_settings",
                false,
                errors.keySet()
            );

            view.showInvalidFields(invalidFields);
        }
    }

    @Override
    public void onCheckboxCheckedChanged(CheckBoxField field, boolean checked) {
        // The new checked value is used directly instead of reading the checkbox field again.
        form.getDeliveryDependentFields().forEach(dependentField -> dependentField.setViewHidden(!checked));
    }
}

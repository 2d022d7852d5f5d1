/*
 * Runs the dialog in which a user asks an ad's seller to call back. A required name field and a
 * phone field are pre-filled from the current profile in the constructor. setInitialData must run
 * before present or requestSellerCallBack, since both read ad. requestSellerCallBack validates
 * both fields, writes them into a JSON body and posts it for the ad. The response callback then
 * maps server "errors" onto the fields, or lets the view handle a failure, or closes the dialog
 * and shows a confirmation when status is "ok".
 */
package ng.jiji.app.pages.advert.presenters;

import com.annimon.stream.Stream;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.app.pages.advert.interfaces.IRequestSellerCallbackView;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.app.model.Profile;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;
import ng.jiji.app.views.fields.IFieldView;

import org.json.JSONObject;

public class RequestSellerCallBackDialogPresenter<IView extends IRequestSellerCallbackView>
        extends BasePresenter<IView> {

    /**
     * Name input with a required-value validator.
     */
    private InputStringField<? extends IFieldView> nameField = new InputStringField<>(
            CustomAttributesProvider.strField("name", "Name", "Name",
                    CustomAttributesProvider.createRequiredValidator()));

    private InputStringField<? extends IFieldView> phoneField = new InputStringField<>(
            CustomAttributesProvider.createPhoneAttribute("phone", null));

    private Ad ad;

    /**
     * The same two field objects, in raw type, so that showValidationErrors can pass server errors
     * to each one.
     */
    private List<InputStringField> fields =
            Arrays.asList((InputStringField) nameField, (InputStringField) phoneField);

    RequestSellerCallBackDialogPresenter(IView view) {
        super(view);
        // The profile may be null. A missing or empty name or phone leaves that field blank.
        Profile profile = JijiApp.app().getProfileManager().getProfile();

        String currentUserName = profile ==
                                 null ? null : profile.getFullName();
        String currentUserPhone = profile ==
                                  null ? null : profile.getPhone();
        if (currentUserName != null && !currentUserName.isEmpty()) {
            nameField.setValue(currentUserName);
        }
        if (currentUserPhone != null && !currentUserPhone.isEmpty()) {
            phoneField.setValue(currentUserPhone);
        }
    }

    public void setInitialData(Ad ad) {
        this.ad = ad;
    }

    public void present() {
        if (view != null) {
            view.showRequestToCallBackDialog(ad.getTitle(), this);
        }
    }

    public void requestSellerCallBack() {
        // Both validations run before the check, so the phone is still validated when the name
        // fails.
        boolean validateName = nameField.validateValue();
        boolean validatePhone = phoneField.validateValue();

        if (validateName && validatePhone) {
            try {
                view.callbacks().progressShow(R.string.loading);
                JSONObject params = new JSONObject();
                // The stream writes each field's value into params, which becomes the request
                // body.
                MapSnapshotStream stream = new MapSnapshotStream(JSON.wrap(params));
                stream.write(nameField);
                stream.write(phoneField);

                JijiApp.app().getApi().advertRequestCall(ad.getId(), params, (data, error) -> {
                    // The response may arrive after the screen has closed, and all UI work is then
                    // skipped.
                    if (view != null && !view.isFinishing()) {
                        try {
                            view.callbacks().progressHide();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Server validation errors come first: each key's value is parsed into a
                        // message and passed to the fields, and the dialog stays open so the user
                        // can correct them.
                        if (data != null && data.has("errors")) {
                            JSONObject errors = data.optJSONObject("errors");

                            Map<String, String> validationErrors = new HashMap<>();
                            Stream.of(errors.keys())
                                    .forEach(key -> {
                                        validationErrors.put(key,
                                                ValidationErrorParser.parse(errors.opt(key)));
                                    });
                            showValidationErrors(validationErrors);
                            return;
                        }
                        // When the view reports it has handled the error, nothing further happens.
                        if (view.handleError(error, data)) {
                            return;
                        }
                        // Any response that gets this far closes the dialog, but only a status of
                        // "ok" also shows a message.
                        view.dismissRequestToCallBackDialog();

                        if (data != null && "ok".equals(JSON.optString(data, "status"))) {
                            String message;
                            {
                                String reason = JSON.optString(data, "message");
                                // An absent or empty server message falls back to the default
                                // success text.
                                if (reason == null || reason.isEmpty()) {
                                    message = "Your request has been successfully sent!";
                                } else {
                                    message = reason;
                                }
                            }

                            view.showInstantMessage(1000, message);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showValidationErrors(Map<String, String> errors) {
        // Each field picks its own entry, if any, out of the error map.
        Stream.of(fields)
                .forEach(field -> field.readValidationError(errors));
    }

    public BaseFormField<? extends IFieldView> getNameField() {
        return nameField;
    }

    public BaseFormField<? extends IFieldView> getPhoneField() {
        return phoneField;
    }
}

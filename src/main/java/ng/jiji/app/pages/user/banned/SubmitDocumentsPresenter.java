/*
 * Runs the page where a user submits documents, with the form chosen by a reason string. The form
 * description comes either from the page request's extra data or from the API, and it yields a
 * document-type select field. Each change of that choice rebuilds allFields from the type's field
 * parameters and shows them. On submit, the fields are validated, the attached file is uploaded
 * unless its remote id is already cached, and then all values are posted together with the
 * document id and type id. The isLoading flag is shared by loading, uploading and posting, and
 * setInitialData is expected to run before present.
 */
package ng.jiji.app.pages.user.banned;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.app.fields.DefaultFormFieldFactory;
import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.UnknownFieldValue;
import ng.jiji.bl_entities.profile.BlockedInfo;
import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.fields.AttachedFileField;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.IAttributedFormField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.app.fields.fields.ZeroBasedStaticSelectField;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.files.ImageFileContentSource;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;

import org.json.JSONObject;

public class SubmitDocumentsPresenter
        extends BaseFormPresenter<SubmitDocumentsPresenter.IView>
        implements IFormFieldPickerDelegate {

    private final Context appContext;

    /**
     * Chooses which form is loaded and which endpoint is posted to, and selects the page title and
     * header.
     */
    private String reason;
    private BlockedSubmitFormData formData;
    /**
     * After each doc-type change this holds the doc type field first, followed by the fields built
     * for that type. The validation and state-saving code reads it through getFieldsStream.
     */
    private final List<BaseFormField> allFields = new ArrayList<>();
    private ZeroBasedStaticSelectField<? extends ISelectPickerFieldView> docTypeField;
    /**
     * Reassigned only when a newly built field list contains an AttachedFileField.
     */
    private AttachedFileField fileField;
    /**
     * A single guard for the form load, the upload and the post, so a repeated tap cannot start a
     * parallel request.
     */
    private boolean isLoading = false;
    /**
     * Maps a file Uri string to the id the server returned for it. If a submit fails after the
     * upload, retrying with the same file skips uploading it again.
     */
    private final Map<String, String> uploadedDocs = new HashMap<>();
    /**
     * Holds the saved state until the fields of the chosen doc type exist. The first
     * onDocTypeChanged reads them from it and drops it.
     */
    private MapSnapshotStream pendingRestoreStream;

    public SubmitDocumentsPresenter(IView view) {
        super(view);

        appContext = view.getApplicationContext();
    }

    @Override
    protected Stream<BaseFormField> getFieldsStream() {
        return Stream.of(allFields);
    }

    public void setInitialData(PageRequest request, Bundle savedState) {

        // get the reason for submitting documents
        reason = request.getExtra();
        // Falls back from the request extra to the reason in the request params, and finally to
        // "blocked_user".
        if (reason == null && request.getParams() != null) {
            reason = new BlockedInfo(request.getParams()).getReason();
        }
        if (reason == null) {
            reason = "blocked_user";
        }

        allFields.clear();

        // check if there is already the form info
        Object data = request.getExtraData();
        // The doc type field is restored first because its saved choice decides which fields get
        // built; their values are read later from the same stream. When the form has to be fetched
        // over the network, the saved state is not applied.
        if (data instanceof BlockedSubmitFormData) {
            formData = (BlockedSubmitFormData) data;
            docTypeField = createDocTypeField();
            if (docTypeField != null && savedState != null) {
                MapSnapshotStream stream = new MapSnapshotStream(JSON.wrap(savedState));
                stream.read(docTypeField);
                pendingRestoreStream = stream;
            }

        } else {
            formData = null;
        }
    }

    private ZeroBasedStaticSelectField<? extends ISelectPickerFieldView> createDocTypeField() {
        ZeroBasedStaticSelectField<? extends ISelectPickerFieldView> field;

        // Returns null without doc types or their parameters; present then fetches the form.
        if (formData != null && formData.getDocTypes() != null && formData.getDocTypeParam() != null) {
            field = new ZeroBasedStaticSelectField<>(formData.getDocTypeParam());
            field.setPossibleValues(formData.getDocTypes());
            field.setPickerDelegate(this);
            // Every change of the choice rebuilds the field list.
            field.setValueChangedListener(f -> onDocTypeChanged(((ZeroBasedStaticSelectField<ISelectPickerFieldView>) f).getValueId()));

        } else {
            field = null;
        }

        return field;
    }

    private void setLoadingState(boolean show) {
        isLoading = show;

        // The flag is updated even while the view is finishing; only the view call is skipped.
        if (!view.isFinishing()) {
            view.showLoadingState(show);
        }
    }

    public void present() {

        // Both the form data and the doc type field are needed to show the form right away.
        // Otherwise it is loaded, while the title, header and hint below are shown in either case.
        if (formData == null || docTypeField == null) {
            loadForm();

        } else {
            view.showAlert(formData.getAlert(), formData.getDocTypesOnModeration());
            ensureDocTypeChosen();
        }

        view.showPageTitle(getPageTitleForReason(reason));
        view.showHeader(getHeaderForReason(reason));
        view.showHint(appContext.getString(R.string.user_blocked_hint));
    }

    /**
     * Only the phone_change and email_change reasons have a header; any other reason gives null.
     */
    private String getHeaderForReason(String reason) {
        if (reason == null) {
            return null;
        }

        switch (reason) {
            case "phone_change":
                return "Attach a copy of your official ID card to change your phone number.";

            case "email_change":
                return "Attach a copy of your official ID card to change your email.";

            case "blocked_user":
            default:
                return null;
        }
    }

    private String getPageTitleForReason(String reason) {
        if (reason == null) {
            return "Document verification";
        }

        switch (reason) {
            case "email_change":
                return "Contact Details";

            case "phone_change":
                return "Profile settings";

            default:
                return "Document verification";
        }
    }

    private void ensureDocTypeChosen() {

        // A negative id means nothing is chosen. In that case the value with id 0 is set and
        // displayed, so a fresh form with id -1 builds the fields of doc type 0.
        int valueId = docTypeField.getValueId();
        if (valueId < 0) {
            docTypeField.setValue(new UnknownFieldValue(0));
            valueId = 0;

            docTypeField.showValue();
        }

        onDocTypeChanged(valueId);
    }

    private void onDocTypeChanged(int id) {

        // The list is rebuilt from scratch, so fields of the previous type vanish. A type with no
        // form leaves just the doc type field.
        allFields.clear();
        allFields.add(docTypeField);

        List<AttributeFieldParams> fields = formData.getFormFieldParams(id);
        if (fields != null) {

            List<BaseFormField> addFields = new DefaultFormFieldFactory()
                    .withPickerFields(this)
                    .createFieldsList(fields);

            for (BaseFormField f : addFields) {
                if (f instanceof AttachedFileField) {
                    fileField = (AttachedFileField) f;
                    break;
                }
            }

            allFields.addAll(addFields);

            // The saved values apply only to the first field set built after a restore.
            if (pendingRestoreStream != null) {
                Stream.of(addFields).forEach(pendingRestoreStream::read);
                pendingRestoreStream = null;
            }
        }

        if (!view.isFinishing()) {
            view.showFields(allFields);
        }
    }

    private void loadForm() {
        // While a request is in flight a second call is ignored; the result arrives in
        // onFormLoaded.
        if (isLoading) {
            return;
        }
        setLoadingState(true);

        JijiApp.app()
                .getApi()
                .getUserBlockedForm(reason, BlockedSubmitFormData.class, this::onFormLoaded);
    }

    public void onFormLoaded(NetworkResponse response) {
        setLoadingState(false);

        // A successful response that yields no doc type field still falls through to the error
        // handler.
        if (response.isSuccess() && response.getResult() != null) {
            formData = (BlockedSubmitFormData) response.getResult();
            docTypeField = createDocTypeField();

            if (docTypeField != null) {
                view.showAlert(formData.getAlert(), formData.getDocTypesOnModeration());
                ensureDocTypeChosen();
                return;
            }
        }

        if (view != null) {
            // The retry action loads the form again.
            view.handleError(response.getStatus(), response.getErrorBody(), v -> loadForm());
        }
    }

    /**
     * Every current field writes its value into the bundle. The form data rides in the request, so
     * setInitialData can rebuild the form without a network call.
     */
    public void saveToState(PageRequest outRequest, Bundle outState) {
        MapSnapshotStream stream = new MapSnapshotStream(JSON.wrap(outState));
        getFieldsStream().forEach(stream::write);

        if (formData != null) {
            outRequest.setExtraData(formData);
        }
    }

    public void submitForm() {

        // The order is validation first, then the required file, then the loading guard, and only
        // then the progress indicator. A rejected submit therefore never shows progress.
        if (!validateForm()) {
            return;
        }

        Uri fileUri = fileField.getUri();
        if (fileUri == null) {
            fileField.showFieldError("Please attach required document");
            return;
        }

        if (isLoading) {
            return;
        }
        isLoading = true;

        view.callbacks().progressShow(R.string.loading);

        // Uploaded ids are cached by the Uri's string form.
        String uploadedId = uploadedDocs.get(fileUri.toString());

        if (uploadedId != null) {
            // currently uploaded doc ID is already stored, don't re-upload it
            postForm(uploadedId);

        } else {
            postDocumentFile(fileUri);
        }
    }

    private void postDocumentFile(Uri fileUri) {
        JijiApp.app()
                .getApi()
                .uploadUserBlockedDoc(new ImageFileContentSource(appContext, fileUri),
                        UploadDocResponse.class,
                        d -> onDocumentUploaded(fileUri, d)
                );
    }

    public void onDocumentUploaded(Uri fileUri, NetworkResponse response) {
        // Cleared before postForm sets it again, so the flag stays true through the post.
        isLoading = false;

        // A transport failure or a missing result is shown through handleError, which differs from
        // a parsed response whose status is not ok.
        if (!response.isSuccess() || response.getResult() == null) {
            if (!isFinishing()) {
                view.callbacks().progressHide();
                view.handleError(response.getStatus(), response.getErrorBody());
            }
            return;
        }

        if (((UploadDocResponse)response.getResult()).isStatusOk()) {
            String docId = ((UploadDocResponse)response.getResult()).getRemoteDocId();
            // The id is cached before posting, so a failed post can be retried with the same
            // document.
            uploadedDocs.put(fileUri.toString(), ((UploadDocResponse)response.getResult()).getRemoteDocId());
            postForm(docId);

        } else {
            view.callbacks().progressHide();
            // The server alert takes priority. The generic retry message appears only when there
            // was no alert and no field claimed a validation error.
            boolean displayedValidation = false;

            if (((UploadDocResponse)response.getResult()).getValidationErrors() != null
                    && !((UploadDocResponse)response.getResult()).getValidationErrors().isEmpty()) {

                displayedValidation = showValidationErrors(((UploadDocResponse)response.getResult()).getValidationErrors());
            }

            if (((UploadDocResponse)response.getResult()).getAlert() != null) {
                view.showInstantMessage(2000, ((UploadDocResponse)response.getResult()).getAlert());

            } else if (!displayedValidation) {
                view.showInstantMessage(2000, R.string.no_conn_try_again);
            }
        }
    }

    /**
     * Every other field writes its value into the JSON. The document id is then stored under the
     * file field's name and the numeric doc type id under the doc type field's name. putOpt leaves
     * out a key whose value is null.
     */
    private void postForm(String docId) {
        isLoading = true;

        JSONObject data = new JSONObject();
        MapSnapshotStream stream = new MapSnapshotStream(JSON.wrap(data));
        getFieldsStream()
                .filterNot(f -> f == fileField)
                .filterNot(f -> f == docTypeField)
                .forEach(stream::write);

        try {
            data.putOpt(fileField.getName(), docId);
            data.putOpt(docTypeField.getName(), docTypeField.getValueId());

        } catch (Exception e) {
            e.printStackTrace();
        }

        JijiApp.app()
                .getApi()
                .postUserBlockedForm(reason, data, BlockedUserPostFormResponse.class, this::onFormPosted);
    }

    public void onFormPosted(NetworkResponse response) {
        // Reset even when the view is finishing, so a later submit is not blocked.
        isLoading = false;

        if (isFinishing()) {
            return;
        }

        try {
            view.callbacks().progressHide();
        } catch (Exception ignored) {
        }

        if (response.isSuccess() && response.getResult() != null) {
            if (!((BlockedUserPostFormResponse) response.getResult()).isStatusOk()) {

                boolean displayedValidation = false;

                if (((BlockedUserPostFormResponse)response.getResult()).getValidationErrors() != null
                        && !((BlockedUserPostFormResponse)response.getResult()).getValidationErrors().isEmpty()) {

                    displayedValidation = showValidationErrors(((BlockedUserPostFormResponse) response.getResult()).getValidationErrors());
                }

                if (((BlockedUserPostFormResponse)response.getResult()).getAlert() != null) {
                    view.showInstantMessage(2000, ((BlockedUserPostFormResponse)response.getResult()).getAlert());

                } else if (!displayedValidation) {
                    view.showInstantMessage(2000, R.string.no_conn_try_again);
                }

            } else {
                // Adds the submitted type to the list owned by formData, so the alert and any
                // later restore from the saved form data show it as under moderation.
                formData.getDocTypesOnModeration().add(docTypeField.getValue());
                view.showAlert(null, formData.getDocTypesOnModeration());

                view.showFormSuccessfullySubmitted(((BlockedUserPostFormResponse) response.getResult()).getAlert());
            }

        } else {
            view.handleError(response.getStatus(), response.getErrorBody());
        }
    }

    private boolean showValidationErrors(Map<String, String> errors) {

        // count() passes every field through the filter, so each field can pick up its own error.
        // The result is true when at least one did.
        long errorsCount = getFieldsStream()
                .filter(f -> f.readValidationError(errors))
                .count();

        return errorsCount > 0;
    }

    private boolean validateForm() {
        // Every field is validated rather than stopping at the first failure, so all errors appear
        // at once.
        long invalidFieldsCount = getFieldsStream()
                .filterNot(BaseFormField::validateValue)
                .count();

        return invalidFieldsCount == 0;
    }

    public boolean isFinishing() {
        // A null view counts as finishing.
        return view == null || view.isFinishing();
    }

    public void setAttachedFileUri(Uri fileUri) {
        FileUtils.FileUriInfo fileInfo = FileUtils.getFileInfo(appContext, fileUri);

        fileField.setFile(fileInfo);
    }

    // picker delegate
    @Override
    public void openFieldValuePicker(BaseFormField field) {
        view.openFieldValuePicker(field);
    }

    /**
     * The form view contract adds the page texts, the alert that lists moderated documents, the
     * field list and the success message.
     */
    public interface IView extends IBaseFormView {
        void showPageTitle(String title);

        void showHeader(CharSequence header);

        void showHint(String hint);

        void showLoadingState(boolean loading);

        void showAlert(String alert, List<IFieldValue> moderatedDocs);

        void showFields(List<? extends IAttributedFormField> allFields);

        void showFormSuccessfullySubmitted(String message);
    }

    /**
     * Parses the upload reply. When the status is not ok and "result" is an object, each key maps
     * to a parsed error message and the alert comes from "message". Otherwise, on success the
     * remote id comes from "image", and the alert is taken from "message", or failing that from
     * "result".
     */
    public static class UploadDocResponse extends BaseApiResponse {

        private String alert;
        private Map<String, String> errors;
        private String remoteDocId;

        public UploadDocResponse(JSONObject json) {
            super(json);

            if (!isStatusOk()) {
                JSONObject result = json.optJSONObject("result");
                if (result != null) {
                    errors = new HashMap<>();

                    Iterator<String> keys = result.keys();
                    Object value;
                    while (keys.hasNext()) {
                        String key = keys.next();
                        value = result.opt(key);
                        errors.put(key, ValidationErrorParser.parse(value));
                    }

                    alert = JSON.optString(json, "message");
                    return;
                }
            } else {
                remoteDocId = JSON.optString(json, "image");
            }

            if (json.has("message")) {
                alert = JSON.optString(json, "message");

            } else if (json.has("result")) {
                alert = JSON.optString(json, "result");
            }
        }

        String getAlert() {
            return alert;
        }

        Map<String, String> getValidationErrors() {
            return errors;
        }

        String getRemoteDocId() {
            return remoteDocId;
        }
    }

    /**
     * Parses the form-post reply by the same rules as the upload reply, except that it carries no
     * document id.
     */
    public static class BlockedUserPostFormResponse extends BaseApiResponse {

        private String alert;
        private Map<String, String> errors;

        public BlockedUserPostFormResponse(JSONObject json) {
            super(json);

            if (!isStatusOk()) {
                JSONObject result = json.optJSONObject("result");
                if (result != null) {
                    errors = new HashMap<>();

                    Iterator<String> keys = result.keys();
                    Object value;
                    while (keys.hasNext()) {
                        String key = keys.next();
                        value = result.opt(key);
                        errors.put(key, ValidationErrorParser.parse(value));
                    }

                    alert = JSON.optString(json, "message");
                    return;
                }
            }

            if (json.has("message")) {
                alert = JSON.optString(json, "message");

            } else if (json.has("result")) {
                alert = JSON.optString(json, "result");
            }
        }

        String getAlert() {
            return alert;
        }

        Map<String, String> getValidationErrors() {
            return errors;
        }
    }
}

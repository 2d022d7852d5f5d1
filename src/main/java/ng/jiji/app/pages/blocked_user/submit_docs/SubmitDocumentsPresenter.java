/*
 * Runs the form where a blocked user picks a document type, attaches a file and submits it for
 * moderation. setInitialData works out the reason, phone id and any cached form response from the
 * page request, and present either reuses that response or loads it from the API. Each doc type
 * selection rebuilds the field list from that response's per-type field params. submitForm
 * validates the fields, uploads the file once per local uri, then posts the other fields with the
 * remote document id and doc type id. The isLoading flag is shared by form loading, uploading and
 * posting so overlapping requests are refused, and two nested classes parse the upload and post
 * replies.
 */
package ng.jiji.app.pages.blocked_user.submit_docs;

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
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.model.response.UserBlockedFormResponse;
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.app.fields.DefaultFormFieldFactory;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.fields.AttachedFileField;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.IAttributedFormField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.app.fields.fields.ZeroBasedStaticSelectField;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;
import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.UnknownFieldValue;
import ng.jiji.bl_entities.profile.BlockedInfo;
import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.files.ImageFileContentSource;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;

import org.json.JSONObject;

/**
 * Also acts as picker delegate for its fields, so file inputs can be sent to the view's chooser
 * instead of the base picker.
 */
public class SubmitDocumentsPresenter extends BaseFormPresenter<SubmitDocumentsPresenter.IView> implements IFormFieldPickerDelegate {

    private final Context appContext;
    /**
     * Fields currently on screen, with docTypeField first once onDocTypeChanged has run;
     * getFieldsStream exposes this list, so validation, state saving, error display and posting
     * all work on it.
     */
    private final List<BaseFormField<?>> allFields = new ArrayList<>();
    private ZeroBasedStaticSelectField<? extends ISelectPickerFieldView> docTypeField;
    private UserBlockedFormResponse userBlockedFormResponse;

    /**
     * File chosen while no file field existed; the next AttachedFileField built in
     * onDocTypeChanged takes it, and it is then cleared.
     */
    private FileUtils.FileUriInfo pendingFileInfo;
    /**
     * First AttachedFileField of the current doc type, or null when that type has none; submitForm
     * treats null as an unsupported document.
     */
    private AttachedFileField fileField;

    /**
     * Used as the key for loading and posting the form, and also shown as page title and header.
     */
    private String reason;
    private String phoneId;

    private final Api api = JijiApp.app().getApi();
    private boolean isLoading = false;
    // remote document ids of already uploaded files, keyed by local uri
    private final Map<String, String> uploadedDocs = new HashMap<>();

    public interface IView extends IBaseFormView {

        void showFields(List<? extends IAttributedFormField> fields);

        void showPageTitle(String title);

        void showHeader(String header);

        void showAlert(String alert, List<String> docsOnModeration);

        void requestPermissionsAndChooseFile();

        void showLoadingState(boolean flag);

        void showFormSuccessfullySubmitted(String alert);
    }

    public SubmitDocumentsPresenter(IView view) {
        super(view);
        this.appContext = view.getApplicationContext();
    }

    @Override
    protected Stream<BaseFormField<?>> getFieldsStream() {
        return Stream.of(allFields);
    }

    /**
     * The reason comes from the request extra, then from the BlockedInfo in the request params,
     * and last from the fixed default. A doc type field is built only when the extra data is a
     * cached form response, so no network call is needed.
     */
    public void setInitialData(PageRequest request, Bundle formState) {
        reason = request.getExtra();
        if (reason == null && request.getParams() != null) {
            BlockedInfo blockedInfo = new BlockedInfo(request.getParams());
            reason = blockedInfo.getReason();
        }

        if (reason == null) {
            reason = "blocked_user";
        }

        phoneId = request.getArgument("ARG_PHONE_ID");

        // Old fields are dropped; the fields for the restored doc type are rebuilt later by
        // ensureDocTypeChosen.
        allFields.clear();
        Object extra = request.getExtraData();
        if (extra instanceof UserBlockedFormResponse) {
            userBlockedFormResponse = (UserBlockedFormResponse) extra;
            docTypeField = createDocTypeField();
            if (docTypeField != null && formState != null) {
                MapSnapshotStream state = new MapSnapshotStream(JSON.wrap(formState));
                // Only the doc type selection is restored from saved state here, since the other
                // fields are not created yet.
                state.read(docTypeField);
            }
        } else {
            userBlockedFormResponse = null;
        }
    }

    /**
     * Returns null when there is no response, no doc types or no doc type param; callers take null
     * to mean the form cannot be shown.
     */
    private ZeroBasedStaticSelectField<? extends ISelectPickerFieldView> createDocTypeField() {
        if (userBlockedFormResponse == null || userBlockedFormResponse.getDocTypes().isEmpty() || userBlockedFormResponse.getDocTypeParam() == null) {
            return null;
        }
        ZeroBasedStaticSelectField<? extends ISelectPickerFieldView> field = new ZeroBasedStaticSelectField<>(userBlockedFormResponse.getDocTypeParam());
        field.setPossibleValues(userBlockedFormResponse.getDocTypes());
        field.setPickerDelegate(this);
        // Every selection change rebuilds the field list for the newly chosen type.
        field.setValueChangedListener((changedField) -> {
            onDocTypeChanged(((ZeroBasedStaticSelectField<?>) changedField).getValueId());
        });
        return field;
    }

    /**
     * The flag is always updated, but the view is only told while it is not finishing.
     */
    private void setLoadingState(boolean loadingState) {
        isLoading = loadingState;
        if (!view.isFinishing()) {
            view.showLoadingState(loadingState);
        }
    }

    /**
     * Title and header are shown on both paths; on the loading path the alert and fields appear
     * later from the API callback.
     */
    public void present() {
        if (userBlockedFormResponse != null && docTypeField != null) {
            view.showAlert(userBlockedFormResponse.getAlert(), userBlockedFormResponse.getDocTypesOnModerationTitles());
            ensureDocTypeChosen();
        } else {
            loadForm();
        }
        view.showPageTitle(reason);
        view.showHeader(reason);
    }

    /**
     * A negative value id means nothing is selected, so index 0 is chosen and its fields built;
     * e.g. a fresh form with id -1 gets type 0. A restored selection with an empty field list gets
     * its fields built. An already built form is left alone, so calling this from submitForm keeps
     * entered values.
     */
    private void ensureDocTypeChosen() {
        int docTypeId = docTypeField.getValueId();
        if (docTypeId < 0) {
            docTypeField.setValue(new UnknownFieldValue(0));
            docTypeField.showValue();
            onDocTypeChanged(0);
        } else if (allFields.isEmpty()) {
            onDocTypeChanged(docTypeId);
        }
    }

    /**
     * Rebuilding discards values typed into the previous type's fields; resetting fileField first
     * means a type without a file field leaves it null.
     */
    private void onDocTypeChanged(int docId) {
        allFields.clear();
        this.fileField = null;
        allFields.add(docTypeField);

        List<AttributeFieldParams> fieldsParams = userBlockedFormResponse.getFormFieldParams(docId);
        if (fieldsParams != null) {
            DefaultFormFieldFactory fieldFactory = new DefaultFormFieldFactory().withPickerFields(this);

            List<BaseFormField<?>> additionalFields = fieldFactory.createFieldsList(fieldsParams);
            for (BaseFormField<?> field : additionalFields) {
                // Only the first file field is tracked; the break ends the search, but all created
                // fields are still added below.
                if (field instanceof AttachedFileField) {
                    this.fileField = (AttachedFileField) field;
                    if (pendingFileInfo != null) {
                        fileField.setFile(pendingFileInfo);
                        pendingFileInfo = null;
                    }
                    break;
                }
            }

            allFields.addAll(additionalFields);
        }
        if (!view.isFinishing()) {
            view.showFields(allFields);
        }
    }

    /**
     * setLoadingState(false) runs before the result is checked, so the retry callback passed to
     * handleError is not refused by the isLoading guard. A successful reply with no usable doc
     * types is also handled as an error.
     */
    private void loadForm() {
        if (isLoading) return;
        setLoadingState(true);
        api.getUserBlockedForm2(reason, UserBlockedFormResponse.class, (r) -> {
            setLoadingState(false);
            if (r.isSuccess() && r.getResult() != null) {
                userBlockedFormResponse = r.getResult();
                docTypeField = createDocTypeField();
                if (docTypeField != null) {
                    view.showAlert(userBlockedFormResponse.getAlert(), userBlockedFormResponse.getDocTypesOnModerationTitles());
                    ensureDocTypeChosen();
                    return;
                }
            }
            if (view != null) {
                view.handleError(r.getStatus(), r.getErrorBody(), (v) -> loadForm());
            }
        });
    }

    /**
     * Storing the response as extra data lets setInitialData rebuild the form from it without
     * reloading.
     */
    public void saveToState(PageRequest request, Bundle formState) {
        MapSnapshotStream state = new MapSnapshotStream(JSON.wrap(formState));
        getFieldsStream().forEach(state::write);
        if (userBlockedFormResponse != null) {
            request.setExtraData(userBlockedFormResponse);
        }
    }

    public void submitForm() {
        // Submitting before the form exists starts loading it instead.
        if (docTypeField == null || userBlockedFormResponse == null) {
            loadForm();
            return;
        }
        if (!validateForm()) return;
        // Runs after validation; with fields already built it changes nothing.
        ensureDocTypeChosen();

        if (fileField == null) {
            if (!isFinishing()) {
                view.showInstantMessage(2000, R.string.document_not_supported);
            }
            return;
        }
        Uri fileUri = fileField.getUri();
        if (fileUri == null) {
            fileField.showFieldError(JijiApp.app().getString(R.string.attach_required_document));
            return;
        }
        // Set here and cleared in the upload or post callback, so a second tap while a request is
        // running does nothing.
        if (isLoading) return;
        isLoading = true;
        view.callbacks().progressShow(R.string.loading);

        // A file already uploaded under the same uri, e.g. before a post that failed validation,
        // is not sent again; its remote id goes straight to postForm.
        String remoteDocId = uploadedDocs.get(fileUri.toString());
        if (remoteDocId != null) {
            postForm(remoteDocId);
        } else {
            postDocumentFile(fileUri);
        }
    }

    /**
     * isLoading is cleared on any reply; on success postForm sets it again for the second request.
     * The remote id is cached before posting so a failed post can be retried without re-uploading.
     */
    private void postDocumentFile(Uri fileUri) {
        api.uploadUserBlockedDoc(new ImageFileContentSource(appContext, fileUri),
                new UploadDocResponse.Parser(), (response) -> {
                    isLoading = false;
                    if (response.isSuccess() && response.getResult() != null) {
                        if (response.getResult().isStatusOk()) {
                            String remoteDocId = response.getResult().getRemoteDocId();
                            uploadedDocs.put(fileUri.toString(), response.getResult().getRemoteDocId());
                            postForm(remoteDocId);
                        } else {
                            view.callbacks().progressHide();
                            // Field errors are shown first; the generic connection message appears
                            // only when there is neither an alert nor a field that took an error.
                            boolean validationErrorsShown = false;
                            if (response.getResult().getValidationErrors() != null && !response.getResult().getValidationErrors().isEmpty()) {
                                validationErrorsShown = showValidationErrors(response.getResult().getValidationErrors());
                            }
                            if (response.getResult().getAlert() != null) {
                                view.showInstantMessage(2000, response.getResult().getAlert());
                            } else if (!validationErrorsShown) {
                                view.showInstantMessage(2000, R.string.connection_error);
                            }
                        }
                    } else {
                        // Transport or HTTP failures go to the view's shared error handling,
                        // unless the view is finishing.
                        if (!isFinishing()) {
                            view.callbacks().progressHide();
                            view.handleError(response.getStatus(), response.getErrorBody());
                        }
                    }
                });
    }

    /**
     * The docUrl argument is the remote document id from the upload reply.
     */
    private void postForm(String docUrl) {
        isLoading = true;
        JSONObject document = new JSONObject();
        MapSnapshotStream state = new MapSnapshotStream(JSON.wrap(document));
        // All fields but the file and doc type fields are written through the snapshot stream;
        // those two are put below with server-side values instead of their own.
        getFieldsStream()
                .filterNot(field -> field == fileField)
                .filterNot(field -> field == docTypeField)
                .forEach(state::write);
        // An exception while adding these keys is only printed, and the form is posted with
        // whatever keys were added.
        try {
            document.putOpt(fileField.getName(), docUrl);
            document.putOpt(docTypeField.getName(), docTypeField.getValueId());
            if (phoneId != null) {
                document.putOpt("phone_id", phoneId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        api.postUserBlockedForm(reason, document, new BlockedUserPostFormResponse.Parser(), (response) -> {
            isLoading = false;
            // isLoading is cleared before this check, so a finished view leaves no request marked
            // as running.
            if (isFinishing()) return;
            try {
                view.callbacks().progressHide();
            } catch (Exception ignored) {
            }
            if (response.isSuccess() && response.getResult() != null) {
                if (!response.getResult().isStatusOk()) {
                    boolean validationErrorsShown = false;
                    if (response.getResult().getValidationErrors() != null && !response.getResult().getValidationErrors().isEmpty()) {
                        validationErrorsShown = showValidationErrors(response.getResult().getValidationErrors());
                    }
                    if (response.getResult().getAlert() != null) {
                        view.showInstantMessage(2000, response.getResult().getAlert());
                    } else if (!validationErrorsShown) {
                        view.showInstantMessage(2000, R.string.connection_error);
                    }
                } else {
                    // The submitted type id is added to the cached on-moderation list so the alert
                    // built next names it too.
                    if (userBlockedFormResponse.getDocTypesOnModeration() != null) {
                        userBlockedFormResponse.getDocTypesOnModeration().add(docTypeField.getValue().getId());
                    }
                    view.showAlert(null, userBlockedFormResponse.getDocTypesOnModerationTitles());
                    view.showFormSuccessfullySubmitted(response.getResult().getAlert());
                }
            } else {
                view.handleError(response.getStatus(), response.getErrorBody());
            }
        });
    }

    /**
     * count() drives the stream over every field, so each field whose key is in the map shows its
     * error; the result is true if at least one did.
     */
    private boolean showValidationErrors(Map<String, String> validationErrors) {
        return getFieldsStream()
                .filter((f) -> f.readValidationError(validationErrors))
                .count() > 0;
    }

    /**
     * Every field is validated, not just up to the first failure, so all invalid fields show their
     * errors at once; true only when none failed.
     */
    private boolean validateForm() {
        return getFieldsStream()
                .filterNot(BaseFormField::validateValue)
                .count() == 0;
    }

    @Override
    public boolean isFinishing() {
        return view == null || view.isFinishing();
    }

    /**
     * If the current doc type has no file field yet, the file is kept as pending and attached when
     * one is built.
     */
    public void setAttachedFileUri(Uri fileUri) {
        FileUtils.FileUriInfo fileInfo = FileUtils.getFileInfo(appContext, fileUri);
        if (fileField != null) {
            fileField.setFile(fileInfo);
        } else {
            pendingFileInfo = fileInfo;
        }
    }

    /**
     * Fields whose input type is "file" ask the view for permissions and a file chooser; all
     * others use the base picker.
     */
    @Override
    public void openFieldValuePicker(BaseFormField<?> field) {
        if (field.getAttribute().getInputType().equals("file")) {
            view.requestPermissionsAndChooseFile();
        } else {
            super.openFieldValuePicker(field);
        }
    }

    /**
     * Parses the upload reply. When status is not ok and a "result" object exists, each of its
     * keys maps to a parsed error message and the alert comes from "message". When status is ok,
     * the remote id is read from "image".
     */
    public static class UploadDocResponse extends BaseApiResponse {
        private Map<String, String> errors;
        private String alert;
        private String remoteDocId;

        public UploadDocResponse(JSONObject jsonObject) {
            super(jsonObject);
            if (!isStatusOk()) {
                JSONObject result = jsonObject.optJSONObject("result");
                if (result != null) {
                    errors = new HashMap<>();
                    Iterator<String> i = result.keys();
                    while (i.hasNext()) {
                        String field = i.next();
                        Object errorValue = result.opt(field);
                        errors.put(field, ValidationErrorParser.parse(errorValue));
                    }
                    alert = JSON.optString(jsonObject, "message");
                    return;
                }
            } else {
                remoteDocId = JSON.optString(jsonObject, "image");
            }
            // Reached on success or on failure without a result object: the alert comes from
            // "message", or else from "result".
            if (jsonObject.has("message")) {
                alert = JSON.optString(jsonObject, "message");
            } else if (jsonObject.has("result")) {
                alert = JSON.optString(jsonObject, "result");
            }
        }

        String getAlert() {
            return alert;
        }

        String getRemoteDocId() {
            return remoteDocId;
        }

        Map<String, String> getValidationErrors() {
            return errors;
        }

        /**
         * Wraps the raw body in a JSONObject; a body that is not valid JSON makes parse throw.
         */
        private static class Parser implements IObjectParser<UploadDocResponse> {
            @Override
            public UploadDocResponse parse(String responseBody, List<HttpHeader> headers) throws Exception {
                return new UploadDocResponse(new JSONObject(responseBody));
            }
        }
    }

    /**
     * Parses the form post reply with the same error and alert rules as UploadDocResponse, but no
     * remote id.
     */
    static class BlockedUserPostFormResponse extends BaseApiResponse {

        private Map<String, String> errors;
        private String alert;

        BlockedUserPostFormResponse(JSONObject apiResponse) {
            super(apiResponse);
            if (!isStatusOk()) {
                JSONObject result = apiResponse.optJSONObject("result");
                if (result != null) {
                    errors = new HashMap<>();
                    Iterator<String> i = result.keys();
                    while (i.hasNext()) {
                        String field = i.next();
                        Object errorValue = result.opt(field);
                        errors.put(field, ValidationErrorParser.parse(errorValue));
                    }
                    alert = JSON.optString(apiResponse, "message");
                    return;
                }
            }
            if (apiResponse.has("message")) {
                alert = JSON.optString(apiResponse, "message");
            } else if (apiResponse.has("result")) {
                alert = JSON.optString(apiResponse, "result");
            }
        }

        String getAlert() {
            return alert;
        }

        Map<String, String> getValidationErrors() {
            return errors;
        }

        private static class Parser implements IObjectParser<BlockedUserPostFormResponse> {
            @Override
            public BlockedUserPostFormResponse parse(String responseBody, List<HttpHeader> headers) throws Exception {
                return new BlockedUserPostFormResponse(new JSONObject(responseBody));
            }
        }
    }

}

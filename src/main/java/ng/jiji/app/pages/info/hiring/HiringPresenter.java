/*
 * Drives a job-application form: it either restores a form description and entered values from a
 * PageRequest or fetches the description from the API, builds a dynamic form from its field
 * attributes, and submits the entered values together with any attached files. setInitialData and
 * present are called first; present shows a restored form or calls loadFormFields, and post relies
 * on the form already being built. One isLoading flag is shared by fetching and submitting, so
 * only one of these requests runs at a time. HiringPostResponse turns the submit reply into a
 * status, a message and a per-field error map.
 */
package ng.jiji.app.pages.info.hiring;

import android.content.Context;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.fields.DefaultFormFieldFactory;
import ng.jiji.app.pages.info.hiring.views.IHiringView;
import ng.jiji.app.fields.fields.AttachedFileField;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.form.BaseDynamicForm;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.files.FileContentSource;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;

import org.json.JSONObject;

public class HiringPresenter extends BaseFormPresenter<IHiringView> {

    /**
     * Taken from the request's extra URL and passed unchanged to both the form fetch and the
     * submit call.
     */
    private String deepLinkQueryParams = null;

    private HiringFormData formData;
    private BaseDynamicForm form;

    /**
     * Set before each API call and cleared first thing in its callback, so a load or post started
     * while one is in flight is ignored.
     */
    private boolean isLoading = false;

    public HiringPresenter(IHiringView view) {
        super(view);
    }

    @Override
    protected Stream<BaseFormField> getFieldsStream() {
        // Falls back to an empty list when the form has no fields; form itself must already exist,
        // so this is only valid after createForm.
        return Stream.of(form.getFields() == null ? Collections.<BaseFormField>emptyList() : form.getFields());
    }

    /**
     * Drops any previous form, then rebuilds it only when the request carries saved params; saved
     * values in the first data object are loaded into the new form. Any failure is logged as a
     * non-fatal event and not rethrown.
     */
    public void setInitialData(PageRequest request) {
        form = null;
        deepLinkQueryParams = request.getExtraUrl();
        try {
            JSONObject formParams = request.getParams();
            if (formParams != null) {
                formData = new HiringFormParser().parse(formParams);
                createForm();
                if (request.getData() != null && !request.getData().isEmpty()) {
                    form.loadValues(JSON.wrap(request.getData().get(0)));
                }
            }
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            e.printStackTrace();
        }
    }

    /**
     * Writes the form description back as params and the current values as data, the same shape
     * setInitialData reads, so a recreated page can rebuild the form without a network call.
     */
    public void saveStateToRequest(PageRequest request) {
        if (formData != null) {
            request.setParams(new HiringFormParser().toJSON(formData));
        }
        if (form != null) {
            JSONObject data = new JSONObject();
            form.saveValues(JSON.wrap(data));
            request.setData(data);
        }
    }

    public void present() {
        // Restored state is shown with forced false after clearing both loading indicators; if
        // either part is missing the form is fetched instead.
        if (form != null && formData != null) {
            view.showFieldsLoadingState(false);
            view.showSubmittingState(false);
            showForm(false);
        } else {
            loadFormFields();
        }
    }

    private void showForm(boolean forced) {
        view.displayForm(
                formData.getVacancyName(),
                formData.getVacancyDetail(),
                formData.getFormTitle(),
                form,
                forced
        );
    }

    public void loadFormFields() {
        if (isLoading) return;
        isLoading = true;
        view.showFieldsLoadingState(true);
        JijiApp.app().getApi().getJijiHiringForm(deepLinkQueryParams, new HiringFormParser(), response -> {
            isLoading = false;
            if (!isFinishing()) view.showFieldsLoadingState(false);
            // A reply that succeeded but holds no result or no field attributes is treated as a
            // failure, since there is nothing to build a form from.
            if (!response.isSuccess() || response.getResult() == null
                    || response.getResult().getFieldAttributes() == null) {
                if (isFinishing()) return;
                // Rewriting it as S_ERROR sends it to the field-loading error view rather than the
                // generic handler.
                if (response.isSuccess()) response = new NetworkResponse<>(Status.S_ERROR, response.getErrorBody());
                if (response.getStatus() == Status.S_ERROR) {
                    view.showFieldsLoadingError();
                } else {
                    view.handleError(response.getStatus(), response.getErrorBody());
                }
                return;
            }
            // The fetched description replaces formData and the form is rebuilt before being shown
            // with forced true.
            formData = response.getResult();
            createForm();
            if (view != null && !view.isFinishing()) {
                showForm(true);
            }
        });
    }

    private void createForm() {
        // Needs formData to be set; picker-type fields receive the view so they can open their
        // pickers.
        DefaultFormFieldFactory fieldFactory = new DefaultFormFieldFactory().withPickerFields(view);
        form = new BaseDynamicForm.Builder("hiring")
                .factory(fieldFactory)
                .attributes(formData.getFieldAttributes())
                .build();
    }

    public void post() {
        // A non-empty validation result stops the submit before any indicator is shown or request
        // made.
        if (!form.validate().isEmpty()) return;

        if (isLoading) return;

        isLoading = true;
        view.showSubmittingState(true);

        final JSONObject data = new JSONObject();
        this.form.saveValues(JSON.wrap(data));

        final Context context = view.getApplicationContext();
        // Maps field name to a file source for each attached-file field that currently holds a
        // file; fields without a file are left out of the upload.
        Map<String, FileContentSource> fieldFiles =
                getFieldsStream()
                        .filter(f -> f instanceof AttachedFileField)
                        .map(f -> (AttachedFileField) f)
                        .filter(AttachedFileField::hasFile)
                        .collect(Collectors.toMap(AttachedFileField::getName,
                                f -> new FileContentSource(context, f.getFileInfo())));

        JijiApp.app().getApi().applyJijiHiring(
                deepLinkQueryParams,
                data,
                fieldFiles,
                HiringPostResponse.class,
                response -> {
                    isLoading = false;
                    if (!isFinishing()) view.showSubmittingState(false);
                    // Failed or empty replies go to the view's generic error handler whenever a
                    // view is attached.
                    if (!response.isSuccess() || response.getResult() == null) {
                        if (view != null) view.handleError(response.getStatus(), response.getErrorBody());
                        return;
                    }

                    if (isFinishing()) return;
                    HiringPostResponse prr = response.getResult();
                    // Three outcomes: status ok shows the server message, a result object is
                    // applied to the form as per-field errors, and anything else shows an
                    // invalid-response message.
                    if (prr.isOk()) {
                        // all fine
                        view.showApplyCVSuccess(prr.getMessage());
                    } else if (prr.getFieldErrors() != null) {
                        // field errors
                        form.readRemoteValidationErrors(prr.getFieldErrors());
                    } else {
                        // no error info at all - note unexpected
                        view.showInstantMessage(2000, R.string.invalid_response);
                    }
                }
        );
    }

    public boolean isFinishing() {
        // Counts a detached view as finishing, so callbacks arriving after the view is gone skip
        // UI work.
        return view == null || view.isFinishing();
    }

    /**
     * Parsed from the submit reply: the status string, a message, and, when a result object is
     * present, one error text per field name.
     */
    public static class HiringPostResponse {
        private final String status;
        private final String message;
        private final Map<String, String> fieldErrors;

        public HiringPostResponse(JSONObject response) {
            status = response.optString(Param.STATUS);
            message = JSON.optString(response, "message");

            // For example a reply with status "error" and result {"email": ...} yields fieldErrors
            // holding the single key "email" with the text ValidationErrorParser produces.
            final JSONObject jsonFieldErrors = response.optJSONObject(Param.RESULT);
            if (jsonFieldErrors != null) {
                fieldErrors = new HashMap<>();
                Stream.of(jsonFieldErrors.keys()).forEach(k ->
                        fieldErrors.put(k, ValidationErrorParser.parse(jsonFieldErrors.opt(k))));
            } else {
                fieldErrors = null;
            }
        }

        Map<String, String> getFieldErrors() {
            return fieldErrors;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Exact, case-sensitive comparison; a missing status reads as an empty string and so is
         * not ok.
         */
        public boolean isOk() {
            return "ok".equals(status);
        }

        private static class Param {
            static final String RESULT = "result";
            static final String STATUS = "status";
        }
    }
}

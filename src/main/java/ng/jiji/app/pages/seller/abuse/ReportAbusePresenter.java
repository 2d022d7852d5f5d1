/*
 * Connects the report-abuse page to its model. setInitialData must run before present,
 * openReportReasonPicker or sendReport, since each of them reads the model. The chosen reason is
 * kept in currentAbuseType. sendReport posts it with the comment to the advert or user endpoint
 * chosen by the model's mode, and the shared onFinish callback turns the response into a success
 * or error alert.
 */
package ng.jiji.app.pages.seller.abuse;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.networking.base.OnFinish;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportAbusePresenter extends BasePresenter<IReportAbuseView> {

    private ReportAbuseModel model;

    private AbuseType currentAbuseType;

    private final OnFinish onFinish = (result, status) -> {
        // The view may be gone by the time the response arrives, and errors the view handles
        // itself stop further processing.
        if (view == null) return;
        if (view.handleError(status, result)) return;

        // A missing status counts as ok. On error, the error field may be a string, or an object
        // whose text array's first entry is used; for example {"error":{"text":["Too many"]}}
        // shows "Too many", and anything else falls back to the generic message.
        final String resultStatus = result.optString("status", "ok");
        if (resultStatus.equals("error")) {
            Object errors = result.opt("error");
            String error = null;
            if (errors != null) {
                if (errors instanceof String) {
                    error = (String) errors;
                } else if (errors instanceof JSONObject) {
                    JSONArray allErrors = ((JSONObject) errors).optJSONArray("text");
                    if (allErrors != null && allErrors.length() > 0) {
                        error = allErrors.optString(0, null);
                    }
                }
            }
            if (error == null)
                error = "You cannot send report at the moment!";
            view.showError(error);
        } else {
            view.showSuccess("Your report has been sent successfully!");
        }
    };

    // ---------------------------------------------------------

    ReportAbusePresenter(IReportAbuseView view) {
        super(view);
    }

    public void setInitialData(PageRequest request) {
        model = new ReportAbuseModel(request);
    }

    public void present() {
        view.showAd(model.getReportAd());
    }

    // ---------------------------------------------------------

    void sendReport(String message) {
        // Nothing is sent until a reason has been picked.
        if (currentAbuseType == null) {
            view.showInstantMessage(1000, "Please select report reason...");
            return;
        }
        try {
            JSONObject data = new JSONObject()
                    .put("type", currentAbuseType.getId())
                    .put("text", message);

            int reportId = model.getReportId();

            // With any other mode, including the default 0, no request is made.
            switch (model.getMode()) {
                case ReportAbusePage.ABUSE_ADVERT:
                    JijiApp.app().getApi().advertReportAbuse(reportId, data, onFinish);
                    break;
                case ReportAbusePage.ABUSE_USER:
                    JijiApp.app().getApi().userReportAbuse(reportId, data, onFinish);
                    break;
            }
        } catch (Exception ignored) { }
    }

    void setAbuseType(AbuseType abuseType) {
        currentAbuseType = abuseType;
        // Skips the UI update once the view is finishing, but the selection is still stored.
        if (view != null && !view.isFinishing()) {
            view.showAbuseType(abuseType);
        }
    }

    void openReportReasonPicker() {
        final List<AbuseType> abuseTypes = model.getFilteredAbuseTypes();
        // An empty filtered list shows a wait message instead of opening an empty picker.
        if (abuseTypes == null || abuseTypes.isEmpty()) {
            view.showInstantMessage(1000, "Loading, please wait...");
        } else {
            view.showReportReasonPicker(abuseTypes, currentAbuseType);
        }
    }

}

/*
 * Holds the state of the leave-feedback form and sends it. loadParams fetches opinion types and
 * builds form fields from them. When the page request carries data, it fills those fields from the
 * first data object and publishes the list in fields. Select fields report taps through
 * selectFormField, which the page turns into a dialog. save validates every field and writes the
 * values into a JSON body. It then edits the existing opinion if edit data with a positive id was
 * loaded, and creates a new one otherwise. The server reply drives the progress, close, alert and
 * message state.
 */
package ng.jiji.app.pages.seller.opinions.advert.leave_opinion;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.common.page.base.viewmodel.BaseViewModel;
import ng.jiji.app.fields.DefaultFormFieldFactory;
import ng.jiji.bl_entities.alert.AlertData;
import ng.jiji.bl_entities.opinion.EditOpinionInfo;
import ng.jiji.bl_entities.opinion.OpinionTypesResponse;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.BaseFormFieldFactory;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class LeaveOpinionViewModel extends BaseViewModel {

    private final LeaveOpinionModel model;

    private final MutableLiveData<List<BaseFormField>> fields;

    private final MutableLiveData<BaseFormField> selectFormField;

    /**
     * Assigned only in parseDataForEdit, when the page request has data. In save, its id decides
     * between editing and creating.
     */
    private EditOpinionInfo editOpinionInfo;

    public LeaveOpinionViewModel() {
        this.model = new LeaveOpinionModel();
        this.fields = new MutableLiveData<>();
        this.selectFormField = new MutableLiveData<>();
    }

    public void loadParams() {
        // Nothing is published when the response, its result or the opinion list is null, or when
        // the list is empty, so the page then shows no fields.
        model.loadParams(response -> {
            if (response != null) {
                OpinionTypesResponse result = response.getResult();
                if (result != null) {
                    List opinions = result.getOpinions();
                    if (opinions != null && !opinions.isEmpty()) {

                        // Read before the fields are built, which also sets editOpinionInfo for
                        // use in save.
                        IMap data = parseDataForEdit();

                        List<BaseFormField> fields = new DefaultFormFieldFactory().
                                withPickerFields(this::openAttrDialogPicker).
                                withSingletonFields(p -> {
                                    switch (p.getInputType()) {
                                        case "user_rating":
                                            return BaseFormFieldFactory.createRadioFieldWithStaticValues(p, p.getValueList());
                                        case "single_select":
                                            // A tap on a select field calls openAttrDialogPicker,
                                            // which routes it through selectFormField to the page.
                                            return BaseFormFieldFactory.createSelectFieldWithStaticValues(p, p.getValueList(), this::openAttrDialogPicker);
                                    }
                                    return null;
                                }).
                                createFieldsList(opinions);
                        // Fills the new fields with the saved values from the edit data. For a new
                        // opinion the map wraps an empty JSON object.
                        MapSnapshotStream stream = new MapSnapshotStream(data);
                        stream.readList(fields);

                        this.fields.setValue(fields);
                    }
                }
            }
        });
    }

    /**
     * Wraps the first JSON object of the page request data. A missing request, data list or object
     * gives an empty map, so the caller never receives null.
     */
    private IMap parseDataForEdit() {
        IMap mapSnapshot = null;

        if (getPageRequest() != null && getPageRequest().getData() != null && !getPageRequest().getData().isEmpty()) {
            JSONObject data = getPageRequest().getData().get(0);
            if (data != null) {
                mapSnapshot = JSON.wrap(data);
                // Set only when data exists, so otherwise any earlier value is kept.
                editOpinionInfo = new EditOpinionInfo(data);
            }
        }

        return mapSnapshot != null ? mapSnapshot : JSON.wrap(new JSONObject());
    }

    /**
     * One reply handler serves both create and edit. It clears progress first and lets handleError
     * consume a failed status. It then treats a status field of ok as success.
     */
    private OnFinish saveFeedbackOnFinish = (object, status) -> {
        getProgressData().setValue(false);

        if (handleError(status)) return;

        // On success the page is closed and a confirmation alert is shown.
        if (object.optString("status", "").equals("ok")) {
            getNeedToClose().setValue(true);
            try {
                AlertData alertData = new AlertData("Your feedback has been sent successfully!", 0);
                getAlertData().setValue(alertData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // For any other status the server's result.text is shown as an instant message. If
                // that text is missing or empty, a generic retry message is used instead.
                JSONObject result = object.optJSONObject("result");
                String text = result != null ? result.optString("text", "") : "";
                if (text.isEmpty()) {
                    text = "Your feedback could not be sent. Please try again.";
                }
                {
                    getInstantMessageData().setValue(new Pair<>(1000, text));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends nothing when there is no page request, no fields, or any field that fails validation.
     * Progress is switched on only once a request is about to go out.
     */
    public void save() {
        if (getPageRequest() != null && getFields().getValue() != null) {
            // The page request id is passed as the advert id, but only on the create path.
            int itemId = getPageRequest().getId();

            if (validateFields()) {
                JSONObject params = getParams();

                getProgressData().setValue(true);

                if (editOpinionInfo != null && editOpinionInfo.getId() > 0) {
                    // An edit request may carry advert_id in its params. A positive value selects
                    // the edit call that includes the advert; otherwise the call without it is
                    // used.
                    long advertId = getPageRequest().getParams().optLong("advert_id", 0);
                    if (advertId > 0) {
                        model.postEditOpinion(editOpinionInfo.getId(), advertId, params, saveFeedbackOnFinish);
                    } else {
                        model.postEditOpinion(editOpinionInfo.getId(), params, saveFeedbackOnFinish);
                    }
                } else {
                    model.createFeedback(itemId, params, saveFeedbackOnFinish);
                }
            }
        }
    }

    /**
     * The stream runs validateValue on every field in the list, not only up to the first failure.
     * The form is valid only when no field fails.
     */
    private boolean validateFields() {
        if (getFields().getValue() == null) {
            return false;
        }
        List<BaseFormField> invalidFields = Stream.of(getFields().getValue()).filter((f) -> {
            return !f.validateValue();
        }).toList();
        return invalidFields.isEmpty();
    }

    /**
     * Each field writes its value into a fresh JSON object through the map wrapper. With no fields
     * the body stays empty.
     */
    private JSONObject getParams() {
        JSONObject params = new JSONObject();
        IMap data = JSON.wrap(params);

        List<BaseFormField> formFields = getFields().getValue();
        if (formFields != null) {
            MapSnapshotStream stream = new MapSnapshotStream(data);
            stream.writeList(formFields);
        }
        return params;
    }

    /**
     * Setting the LiveData value notifies the page's observer, which opens the dialog.
     */
    private void openAttrDialogPicker(BaseFormField field) {
        selectFormField.setValue(field);
    }

    public MutableLiveData<List<BaseFormField>> getFields() {
        return fields;
    }

    public MutableLiveData<BaseFormField> getSelectFormField() {
        return selectFormField;
    }
}

package ng.jiji.app.common.page.form.view;

import android.view.View;

import org.json.JSONObject;

import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.mvp.view.IBaseView;
import ng.jiji.utils.interfaces.Status;

/**
 * A page showing a form: its fields are shown and their pickers opened by its form view.
 */
public interface IBaseFormView extends IBaseView {

    BaseFormView getFormView();

    void openFieldValuePicker(BaseFormField<?> field);

    /**
     * A connection error shows a lasting message whose button runs onRetry; other errors go to
     * handleError(status, result).
     */
    boolean handleError(Status status, JSONObject result, View.OnClickListener onRetry);
}

package ng.jiji.app.pages.info.hiring.views;

import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.form.BaseDynamicForm;

/**
 * The page with the application form for a job with the company: it also serves the form's
 * picker fields.
 */
public interface IHiringView extends IBaseFormView, IFormFieldPickerDelegate {

    void showFieldsLoadingState(boolean loading);

    void showFieldsLoadingError();

    void showSubmittingState(boolean submitting);

    /**
     * @param forced true when the form was just loaded, so the page lays it out anew
     */
    void displayForm(String vacancyName, String vacancyDetail, String formTitle,
                     BaseDynamicForm form, boolean forced);

    void showApplyCVSuccess(String message);
}

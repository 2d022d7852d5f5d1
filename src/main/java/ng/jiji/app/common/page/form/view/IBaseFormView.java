package ng.jiji.app.common.page.form.view;

import ng.jiji.app.mvp.view.IBaseView;

/**
 * A page showing a form: its fields are shown and their pickers opened by its form view.
 */
public interface IBaseFormView extends IBaseView {

    BaseFormView getFormView();
}

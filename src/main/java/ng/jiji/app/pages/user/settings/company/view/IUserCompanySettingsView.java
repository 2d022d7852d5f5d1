package ng.jiji.app.pages.user.settings.company.view;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.fields.fields.BaseFormField;

/**
 * Page that shows the company settings form, reports invalid fields and shows message dialogs.
 */
public interface IUserCompanySettingsView extends IBasePageView, ng.jiji.base.view.IBaseView {

	void setLoadingState(boolean loading);

	/**
	 * When animate is true, the implementation animates the new field views in.
	 */
	void showFields(List<? extends BaseFormField> fields, boolean animate);

	void showInvalidFields(List<? extends BaseFormField> fields);

	void showMessage(String title, String text);

}

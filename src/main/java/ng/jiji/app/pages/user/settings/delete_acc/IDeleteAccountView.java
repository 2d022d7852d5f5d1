/*
 * Describes what UserDeleteAccountPresenter can ask the delete-account page to do: show the reason
 * list and the detail or password fields, switch between the steps of a ViewState, and show the
 * action button and loading state.
 */
package ng.jiji.app.pages.user.settings.delete_acc;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.views.fields.inputs.IInputFieldView;

interface IDeleteAccountView extends IBasePageView {
	/**
	 * current is the reason to show as selected, or null when none has been picked yet.
	 */
	void showReasons(List<AccountDeleteReason> reasons, AccountDeleteReason current);

	void showDetailFieldForReason(AccountDeleteReason reason, InputStringField<IInputFieldView> field);

	void showState(ViewState state);

	void showPasswordField(InputStringField<IInputFieldView> passwordField);

	void setButtonEnabled(boolean enabled);

	void showLoadingState(boolean loading);

	/**
	 * Used by the presenter to build field labels from string resources.
	 */
	String getString(int stringResId);

	void showLoadingError();
}

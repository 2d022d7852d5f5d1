/*
 * Contract the forgot-password screen fulfils for its presenter: it receives the four input
 * fields, a ViewState with optional detail text, SMS timer captions, errors and progress requests,
 * and renders each of them.
 */
package ng.jiji.app.pages.user.settings.forgotpw;

import android.content.Context;

import java.util.List;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.fields.fields.InputStringField;

interface IForgotPasswordView extends IBasePageView, ng.jiji.base.view.IBaseView {

	/**
	 * Steps of the restore flow; the view derives which inputs, header and action button to show
	 * from the current value.
	 */
	enum ViewState {
		INITIAL,
		SMS_VERIFICATION_REQUIRED,
		SMS_SENT,
		SMS_VERIFIED_ENTER_PASSWORD,
		SMS_VERIFIED_CHOOSE_ACCOUNT,
		FINAL_MESSAGE
	}

	void showFields(final InputStringField email, final InputStringField sms_code,
					final InputStringField new_password, final InputStringField new_password_retype);

	void showInvalidFields(final List<InputStringField> invalidFields);
	void showSMSTimer(final String caption);
	void showViewAtState(final ViewState state, final String details);
    void showError(final String message);
	void showProgress(final int captionResId);
	void hideProgress();

	Context getContext();
}

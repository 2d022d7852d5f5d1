/*
 * Drives the phone number confirmation screen, where the user confirms by SMS code or by phone
 * call. A ConfirmPhonePresenter is created in onCreate and receives the page request and any saved
 * state in onViewCreated. It then pushes everything back through the IConfirmPhoneView methods,
 * chiefly showState, while button clicks travel the other way through onClick. The number passed
 * to showPhone is only stored, not shown at once. showState and the help dialog read it later, so
 * it must arrive before them for their texts to include it.
 */
package ng.jiji.app.pages.user.confirm_phone.view;

import android.os.Bundle;
import android.view.View;

import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneViewBinder;
import ng.jiji.app.pages.user.confirm_phone.ConfirmPhonePresenter;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.windows.dialogs.RequestManagerHelpDialog;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.utils.collections.Sets;

public class ConfirmPhoneNumberPage extends BasePage implements IConfirmPhoneView {

	/**
	 * Created in onCreate, before any view exists, so it is ready when onViewCreated hands it the
	 * request and saved state.
	 */
	private ConfirmPhonePresenter presenter;
	private ConfirmPhoneViewBinder ui;

	private String phone;

	public ConfirmPhoneNumberPage() {
		layout = R.layout.fragment_confirm_phone;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new ConfirmPhonePresenter(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The binder has to exist before present() runs, because the presenter's callbacks write
		// through ui straight away.
		ui = new ConfirmPhoneViewBinder(view, this);
		callbacks.setupHideKeyboardOnTouchOutside(ui.getHeader());
		presenter.setInitialData(request, savedInstanceState);
		presenter.present();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Lets the presenter put its temporary state into the bundle that setInitialData receives
		// when the page is recreated.
		presenter.saveTempState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(R.id.title);
	}

	@Override
	public void attachFields(InputStringField field) {
		// Hands the SMS code input view to the presenter's field object, which then reads the
		// entered code from it.
		field.attachView(ui.getSmsCodeView());
	}

	@Override
	public void showPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public void showSMSRetryTime(String timeFormatted) {
		// This and showCallingTime both write the same retry control; they differ only in the
		// label used when no time is given.
		ui.showRetryTime(timeFormatted == null
				? getString(R.string.retry)
				: getString(R.string.retry_time_tmpl, timeFormatted));
	}

	@Override
	public void showCallingTime(String timeFormatted) {
		ui.showRetryTime(timeFormatted == null
				? getString(R.string.failed_to_call_retry)
				: getString(R.string.retry_time_tmpl, timeFormatted));
	}

	@Override
	public void showState(IConfirmPhoneView.ViewState state) {
		// Every state is drawn between updateStart and updateFinish, and each case sets only the
		// parts it needs; for example, CALL_LIMIT_REACHED shows just a details text with no
		// button.
		ui.updateStart();

		switch (state) {

			case INITIAL:	// ask for sms confirmation
				ui.button(R.string.confirm_by_sms);
				ui.details(R.string.phone_not_confirmed_details_tmpl, phone);
				break;

			case CONFIRM_AFTER_POST_AD:	// ask for confirmation after ad posting
				ui.adPostedBlock();
				ui.button(R.string.confirm_by_sms);
				ui.details(R.string.phone_not_confirmed_details_tmpl, phone);
				break;

			case SMS_SENT_ENTER_CODE:
				// we sent sms code to user, ask user to enter code
				// (user cannot re-send sms)
				ui.retry(false, getString(R.string.retry));
				ui.button(R.string.verify_sms_code);
				ui.smsField();
				ui.details(R.string.sms_code_sent_tmpl, phone);
				break;

			case SMS_SENT_ENTER_CODE_CAN_RETRY:
				// we sent sms code to user, ask user to enter code
				// (user can re-send sms)
				ui.retry(R.string.retry);
				ui.button(R.string.verify_sms_code);
				ui.smsField();
				ui.details(R.string.sms_code_sent_tmpl, phone);
				break;

			case SMS_INVALID_CODE_CAN_RETRY:
				// we sent sms code to user, user gave invalid code, ask user
				// to re-send sms
				ui.retry(R.string.retry);
				ui.button(R.string.verify_sms_code);
				ui.smsField();
				ui.smsCodeError(getString(R.string.sms_code_invalid_retry));
				ui.details(R.string.sms_code_sent_tmpl, phone);
				break;

			case SMS_CONFIRMATION_FAILED_REQUEST_CALL:
				// we sent all allowed sms codes and they all were invalid...
				// offer to confirm the phone number by a call
				ui.button(R.string.continue_to_confirm_by_call);
				// This details text takes no phone argument, unlike the templates used by the SMS
				// states.
				ui.details(R.string.sms_code_failed_try_phone_call);

				break;

			case CALLING:
				ui.retry(false, getString(R.string.failed_to_call_retry));
				ui.details(R.string.we_are_calling_you_tmpl, phone);
				// we called to user, ask them to wait for call
				break;

			case CALL_FAILED_RETRY:
				// we called to user and something failed (or they refused to answer),
				// allow to retry
				ui.retry(R.string.failed_to_call_retry);
				ui.details(R.string.failed_to_call_you);
				break;

			case CALL_LIMIT_REACHED:
				// calls limit is reached
				ui.details(R.string.confirmation_calls_limit_reached);
				break;

			case CONFIRM_SUCCESS:
				ui.button(R.string.go_to_my_ads);
				ui.details(R.string.confirmed_phone);
				break;

			default:
				break;
		}

		ui.updateFinish();
	}

	@Override
	public void leavePage() {
		// Sends the user to the profile home with the CLEAR_HISTORY navigation params rather than
		// stepping back.
		getRouter().openWithAnim(RequestBuilder.makeProfileHome(), NavigationParams.CLEAR_HISTORY());
	}

	@Override
	public void requestManagersHelp() {
		// The dialog passes the user's notes to the presenter, which sends the help request; the
		// description names the phone stored by showPhone.
		new RequestManagerHelpDialog(getContext(), notes -> {
			presenter.sendManagersHelpRequest(notes);
		})
				.withDescription("Phone number " + phone + " confirmation")
				.withReason(RequestManagerHelpDialog.RequestHelpReason.PROFILE_SETTINGS)
				.show();
	}

	@Override
	public void showSuccessMessage(String text) {
		ui.details(text);
	}

	@Override
	public void setLoadingState(boolean isLoading) {
		// Shows or hides the shared progress indicator with the loading text.
		if (isLoading)
			callbacks.progressShow(R.string.loading);
		else
			callbacks.progressHide();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.action_button) {

			// Only the action and retry buttons are handled here; any other click falls through to
			// the base page.
			presenter.actionButtonClicked();
			return;

		} else if (id == R.id.retry_button) {

			presenter.retryButtonClicked();
			return;

		}
		super.onClick(view);
	}

	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}

	@Override
	public String getPageName() {
		return "ConfirmPhone";
	}

	@Override
	protected CharSequence getTitle() {
		return "Confirm phone number";
	}
}

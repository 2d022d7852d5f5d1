package ng.jiji.app.pages.user.confirm_phone.view;

import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.fields.fields.InputStringField;

/**
 * The contract the confirm-phone presenter uses to drive its page.
 */
public interface IConfirmPhoneView extends IBasePageView, ng.jiji.base.view.IBaseView {

	/**
	 * Each value corresponds to one case in the page's showState. Declaration order does not
	 * follow the flow order.
	 */
	enum ViewState {
		// initial page request (phone is not confirmed)
		INITIAL,
		// ask for confirmation after ad posting
		CONFIRM_AFTER_POST_AD,
		// we sent sms code to user, ask user to enter code (user cannot re-send sms)
		SMS_SENT_ENTER_CODE,
		// we sent sms code to user, ask user to enter code (user can re-send sms)
		SMS_SENT_ENTER_CODE_CAN_RETRY,
		// we sent sms code to user, user gave invalid code, ask user to re-send sms
		SMS_INVALID_CODE_CAN_RETRY,
		// we sent all allowed sms codes and they all were invalid...
		// offer to confirm the phone number by a call
		SMS_CONFIRMATION_FAILED_REQUEST_CALL,
		// we called to user, ask them to wait for call
		CALLING,
		// the phone is confirmed
		CONFIRM_SUCCESS,
		// calls limit is reached
		CALL_LIMIT_REACHED,
		// we called to user and something failed (or they refused to answer),
		// allow to retry
		CALL_FAILED_RETRY,
	}

	/**
	 * The field is bound to the SMS code input view.
	 */
	void attachFields(InputStringField smsCodeField);

	/**
	 * Stores the number for later texts and does not redraw by itself.
	 */
	void showPhone(String phone);

	/**
	 * Shows the time left until sms can be re-sent; null shows the plain retry label.
	 */
	void showSMSRetryTime(String time);

	/**
	 * Shows the time left until call can be retried; null shows the plain retry label.
	 */
	void showCallingTime(String time);

	void showState(ViewState state);

	void leavePage();

	void requestManagersHelp();

	void showSuccessMessage(String text);

	void setLoadingState(boolean isLoading);
}

/*
 * Drives a phone confirmation screen as a state machine over IConfirmPhoneView.ViewState.
 * setInitialData must run before present: it builds the SMS code field, restores the saved state
 * or picks a starting one, and resolves the phone. actionButtonClicked and retryButtonClicked
 * dispatch on the current state to API calls, whose callbacks move the state through setState.
 * setState also starts or stops a one-second countdown timer. While in CALLING, checkCallStatus
 * polls the call once a second until it finishes, fails or reaches the limit.
 */
package ng.jiji.app.pages.user.confirm_phone;

import android.os.Bundle;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.app.pages.user.confirm_phone.view.IConfirmPhoneView;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.numbers.Numbers;

import org.json.JSONObject;

public class ConfirmPhonePresenter extends BasePresenter<IConfirmPhoneView> {
	/**
	 * After 180 s in SMS_SENT_ENTER_CODE, updateTimerTime moves the screen to
	 * SMS_SENT_ENTER_CODE_CAN_RETRY.
	 */
	private static final long SMS_RETRY_TIMEOUT_SECONDS = TimeUnit.MINUTES.toSeconds(3);
	/**
	 * After 300 s in CALLING, updateTimerTime moves the screen to CALL_FAILED_RETRY.
	 */
	private static final long CALL_RETRY_TIMEOUT_SECONDS = TimeUnit.MINUTES.toSeconds(5);
	private static final class Param {
		private static final String PHONE_CONFIRMATION_STATE = "phone_confirmation_state";
	}
	/** Values of the "action" field in the call status response */
	private static final class CallStatus {
		static final String FAILED = "failed";
		static final String IN_PROGRESS = "in_progress";
		static final String FINISHED = "finished";
	}

	/**
	 * Created on the constructing thread's looper. It brings timer ticks back to that thread and
	 * delays the call polling.
	 */
	private final Handler handler;
	private InputStringField smsCode;
	private IConfirmPhoneView.ViewState viewState;
	private String phone, phoneDigits;
	/**
	 * Non-null while a countdown runs; callingStartTime is its System.nanoTime base.
	 */
	private Timer callingTimer;
	private long callingStartTime;

	public ConfirmPhonePresenter(IConfirmPhoneView view) {
		super(view);
		handler = new Handler();
	}

	public void setInitialData(PageRequest request, Bundle savedState) {
		smsCode = new InputStringField<>(CustomAttributesProvider.strField(
				"code", "Enter SMS-code", "Enter SMS-code",
				CustomAttributesProvider.createRequiredValidator("This field is mandatory")));
		final int lastState;
		// The state is restored by ordinal, so the enum order must stay the same between saving
		// and restoring.
		if (savedState != null && savedState.containsKey(Param.PHONE_CONFIRMATION_STATE)) {
			lastState = savedState.getInt(Param.PHONE_CONFIRMATION_STATE,
					IConfirmPhoneView.ViewState.INITIAL.ordinal());
			viewState = IConfirmPhoneView.ViewState.values()[lastState];
		} else {
			// A request with a positive id is treated as arriving right after posting an ad.
			final boolean isAfterPost = request.getId() > 0;
			viewState = isAfterPost
					? IConfirmPhoneView.ViewState.CONFIRM_AFTER_POST_AD
					: IConfirmPhoneView.ViewState.INITIAL;
		}
		phone = request.getUserExtra();
		if (phone == null || phone.isEmpty()) {
			// Falls back to the profile's phone when the request carries none. phoneDigits, not
			// phone, is what every API call sends.
			phone = JijiApp.app().getProfileManager().getProfile().getPhone();
		}
		phoneDigits = Numbers.extractDigits(phone);
	}

	public void saveTempState(Bundle outState) {
		outState.putInt(Param.PHONE_CONFIRMATION_STATE, viewState.ordinal());
	}

	public void present() {
		view.showPhone(phone);
		view.attachFields(smsCode);
		setState(viewState);
	}

	private void setState(IConfirmPhoneView.ViewState state) {
		viewState = state;
		// The two waiting states start the countdown. Every other state except CONFIRM_SUCCESS
		// stops it.
		switch (viewState) {
			case CONFIRM_SUCCESS:
				try {
					// Failures here are only printed, so the success state is still shown.
					JijiApp.app().getProfileManager().setPhoneNeedConfirm(null);
					view.callbacks().getRouter().clearHistory();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case SMS_SENT_ENTER_CODE:
			case CALLING:
				startTimer();
				break;
			default:
				stopTimer();
		}
		view.showState(viewState);
	}

	public void actionButtonClicked() {
		// The same button triggers a different action in each state. States not listed, such as
		// CALLING, ignore it.
		switch (viewState) {
			case CONFIRM_SUCCESS:
				view.leavePage();
				break;
			case SMS_SENT_ENTER_CODE:
			case SMS_INVALID_CODE_CAN_RETRY:
			case SMS_SENT_ENTER_CODE_CAN_RETRY:
				sendSMSCode();
				break;
			case INITIAL:
			case CONFIRM_AFTER_POST_AD:
				requestSMSWithCode();
				break;
			case SMS_CONFIRMATION_FAILED_REQUEST_CALL:
			case CALL_FAILED_RETRY:
				requestPhoneCall();
				break;
			case CALL_LIMIT_REACHED:
				requestManagersHelp();
				break;
		}
	}

	private void requestManagersHelp() {
		view.requestManagersHelp();
	}

	public void retryButtonClicked() {
		// From the SMS retry states this only switches to the call option without a request. From
		// CALL_FAILED_RETRY it places another call.
		switch (viewState) {
			case SMS_SENT_ENTER_CODE_CAN_RETRY:
			case SMS_INVALID_CODE_CAN_RETRY:
				setState(IConfirmPhoneView.ViewState.SMS_CONFIRMATION_FAILED_REQUEST_CALL);
				break;
			case CALL_FAILED_RETRY:
				requestPhoneCall();
				break;
		}
	}

	private void requestSMSWithCode() {
		view.setLoadingState(true);
		JijiApp.app().getApi().requestSMStoConfirmPhone(phoneDigits, (data, status) -> {
			// The loading indicator is cleared only if the view is still alive. handleError then
			// treats a missing view as handled, so the callback stops.
			if (!isFinishing()) {
				view.setLoadingState(false);
			}
			if (handleError(status, data)) {
				return;
			}

			// Any status other than "ok" moves to the option of confirming by phone call.
			if ("ok".equals(JSON.optString(data, "status"))) {
				setState(IConfirmPhoneView.ViewState.SMS_SENT_ENTER_CODE);
			} else {
				setState(IConfirmPhoneView.ViewState.SMS_CONFIRMATION_FAILED_REQUEST_CALL);

				if (!data.isNull("message")) {
					view.showInstantMessage(1000, JSON.optString(data, "message"));
				}
			}
		});
	}

	private void sendSMSCode() {
		if (!smsCode.validateValue()) {
			return;
		}
		JSONObject value = new JSONObject();
		// The field's value is written into value, which becomes the verification payload.
		new MapSnapshotStream(JSON.wrap(value)).write(smsCode);
		view.setLoadingState(true);
		JijiApp.app().getApi().verifySMSCodeToConfirmPhone(phoneDigits, value, (data, status) -> {
			if (!isFinishing()) {
				view.setLoadingState(false);
			}
			if (handleError(status, data)) {
				return;
			}

			if ("ok".equals(JSON.optString(data, "status"))) {
				setState(IConfirmPhoneView.ViewState.CONFIRM_SUCCESS);
				if (!data.isNull("message")) {
					view.showSuccessMessage(JSON.optString(data, "message"));
				}
			} else {
				setState(IConfirmPhoneView.ViewState.SMS_INVALID_CODE_CAN_RETRY);
			}
		});
	}

	private void requestPhoneCall() {
		view.setLoadingState(true);
		JijiApp.app().getApi().requestCallToConfirmPhone(phoneDigits, (result, status) -> {
			if (!isFinishing()) {
				view.setLoadingState(false);
			}
			if (handleError(status, result)) {
				return;
			}

			if ("ok".equals(JSON.optString(result, "status"))) {
				setState(IConfirmPhoneView.ViewState.CALLING);
				checkCallStatus();
			} else if (result.optBoolean("limit_reached", false)) {
				setState(IConfirmPhoneView.ViewState.CALL_LIMIT_REACHED);
			} else {
				// A response that is neither ok nor limit_reached leaves the state unchanged and
				// only shows the server message.
				if (!result.isNull("message")) {
					view.showInstantMessage(1000, JSON.optString(result, "message"));
				}
			}
		});
	}

	private void checkCallStatus() {
		// Polling stops once the state has left CALLING, for example after the countdown moved it
		// to CALL_FAILED_RETRY.
		if (viewState != IConfirmPhoneView.ViewState.CALLING) {
			return;
		}
		JijiApp.app().getApi().checkCallStatusToConfirmPhone(phoneDigits, (result, status) -> {
			// An error, a null result or an unrecognised action ends polling without a state
			// change.
			if (!handleError(status, result) && result != null) {
				String callAction = JSON.optString(result, "action");
				if ("ok".equals(JSON.optString(result, "status")) && CallStatus.FINISHED.equals(callAction)) {
					setState(IConfirmPhoneView.ViewState.CONFIRM_SUCCESS);
				} else if (result.optBoolean("limit_reached", false)) {
					setState(IConfirmPhoneView.ViewState.CALL_LIMIT_REACHED);
					if (!result.isNull("message")) {
						view.showInstantMessage(1000, JSON.optString(result, "message"));
					}
				} else if (CallStatus.IN_PROGRESS.equals(callAction)) {
					// Polls again after one second. The check at the top ends the chain if the
					// state has changed meanwhile.
					handler.postDelayed(this::checkCallStatus, 1000);
				} else if (CallStatus.FAILED.equals(callAction)) {
					if (!result.isNull("message")) {
						view.showInstantMessage(1000, JSON.optString(result, "message"));
					}
					setState(IConfirmPhoneView.ViewState.CALL_FAILED_RETRY);
				}
			}
		});
	}

	private boolean isFinishing() {
		return view == null || view.isFinishing();
	}

	private boolean handleError(Status status, JSONObject data) {
		// A missing view counts as handled, so callbacks return early instead of touching it.
		return (view == null) || view.handleError(status, data);
	}

	private void stopTimer() {
		if (callingTimer != null) {
			callingTimer.cancel();
			callingTimer = null;
		}
	}

	private void startTimer() {
		callingStartTime = System.nanoTime();
		// Non-daemon timer that first fires after 1 s and then every 1 s. Ticks run on the timer
		// thread, so UI work is posted to the handler.
		callingTimer = new Timer(false);
		callingTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (isFinishing()) {
					// stop timer
					try {
						callingTimer.cancel();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					return;
				}
				final long nanos = System.nanoTime() - callingStartTime;
				// Whole elapsed seconds; for example, 61.7e9 ns gives 61.
				handler.post(() -> updateTimerTime(nanos / 1_000_000_000));
			}
		}, 1000, 1000);
	}

	private void updateTimerTime(long seconds) {
		switch (viewState) {
			case SMS_SENT_ENTER_CODE: {
				if (seconds >= SMS_RETRY_TIMEOUT_SECONDS) {
					setState(IConfirmPhoneView.ViewState.SMS_SENT_ENTER_CODE_CAN_RETRY);
				} else {
					// For example, seconds = 61 gives 119 left, that is 1 minute and 59 seconds,
					// shown as "01:59".
					long secondsLeft = SMS_RETRY_TIMEOUT_SECONDS - seconds;
					long secondsInMinute = secondsLeft % 60L;
					long minutes = (secondsLeft - secondsInMinute) / 60L;
					view.showSMSRetryTime((minutes < 10 ? "0" : "") + minutes + ":" + (secondsInMinute < 10L? "0" : "") + secondsInMinute);
				}
				break;
			}
			case CALLING: {
				if (seconds >= CALL_RETRY_TIMEOUT_SECONDS) {
					setState(IConfirmPhoneView.ViewState.CALL_FAILED_RETRY);
				} else {
					long secondsLeft = CALL_RETRY_TIMEOUT_SECONDS - seconds;
					long secondsInMinute = secondsLeft % 60L;
					long minutes = (secondsLeft - secondsInMinute) / 60L;
					view.showCallingTime((minutes < 10 ? "0" : "") + minutes + ":" + (secondsInMinute < 10 ? "0" : "") + secondsInMinute);
				}
				break;
			}
		}
	}

	public void sendManagersHelpRequest(JSONObject args) {
		view.setLoadingState(true);
		JijiApp.app().getApi().requestHelp(args, (data, status) -> {
			if (!isFinishing()) {
				view.setLoadingState(false);
			}
			if (handleError(status, data)) {
				return;
			}

			try {
				// A missing status defaults to "ok" and shows the sent message. Otherwise the
				// "result" string is shown, and if it is absent the exception is printed.
				String processStatus = JSON.optString(data, "status", "ok");
				if(processStatus.equalsIgnoreCase("ok")){
					view.showInstantMessage(1000, R.string.manager_request_sent);
				}else{
					view.showInstantMessage(1000, data.getString("result"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}
}

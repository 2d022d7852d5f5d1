/*
 * Runs a password-recovery screen as a chain of server calls: a remind request, then, when the
 * server asks for it, an SMS-code request, code verification, an optional account choice and the
 * new password. setInitialData builds the four input fields that every later step uses, so it must
 * run before present or any step. Each step validates only the fields it needs and writes them
 * into a JSONObject through MapSnapshotStream. Each reply is checked in one order: finishing view,
 * "error" status, handleError, then "ok". Verification leaves accountInfos, chosenAccountInfo and
 * details for the password step, and a sent SMS starts a per-second countdown on a Timer.
 */
package ng.jiji.app.pages.user.settings.forgotpw;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.bl_entities.fields.FieldParams;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;
import ng.jiji.app.views.fields.inputs.IInputFieldView;

import org.json.JSONArray;
import org.json.JSONObject;

class UserForgotPasswordPresenter extends BasePresenter<IForgotPasswordView>
{
	// sms code input
	private InputStringField<IInputFieldView> smsCode;
	// password inputs
	private InputStringField newPassword;
	/**
	 * Each password field's custom validator reads the other field, so both must exist before
	 * either is validated.
	 */
	private InputStringField newPasswordRetype;
	// sms code expiration
	private final static long SMS_CODE_EXIRATION_PERIOD = TimeUnit.MINUTES.toMillis(3);
	/**
	 * Guarded by smsTimer's monitor; holds the running countdown so stopTimer can cancel it before
	 * a new one starts.
	 */
	private TimerTask smsTimerTask = null;
	private final Timer smsTimer = new Timer();
	// custom email value
	private InputStringField<IInputFieldView> emailOrPhone;
	// user has own profile
	private boolean hasProfile = false;
	private String profileEmail = null;
	// account selection on sms-code verification
	private List<ForgotAccountInfo> accountInfos = null;
    /**
     * Set only through setTargetAccount; when non-null its id is sent as user_id with the new
     * password.
     */
    private ForgotAccountInfo chosenAccountInfo = null;
	/**
	 * Message from the verify reply, kept so setTargetAccount can show it again after the user
	 * picks an account.
	 */
	private String details;

	UserForgotPasswordPresenter(IForgotPasswordView view)
	{
		super(view);
	}

	public void setInitialData(PageRequest request, Bundle savedInstanceState) {
		initFields();
		try {
			// A failure while reading the profile is only printed, leaving hasProfile false and
			// the field empty.
			hasProfile = JijiApp.app().getProfileManager().hasProfile();
			if (hasProfile) {
				profileEmail = JijiApp.app().getProfileManager().getProfile().getEmail();
				if (profileEmail != null) {
					emailOrPhone.setValue(profileEmail);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A saved bundle wins over request params; either one may replace the profile e-mail set
		// just above.
		if (savedInstanceState != null) {
			new MapSnapshotStream(JSON.wrap(savedInstanceState)).read(emailOrPhone);
		} else if (request.getParams() != null) {
			new MapSnapshotStream(JSON.wrap(request.getParams())).read(emailOrPhone);
		}
	}

	private void initFields() {
		this.emailOrPhone = new InputStringField<IInputFieldView>(
				CustomAttributesProvider.createUserLoginAttribute(
						"email_or_phone",
						"E-mail or phone number",
						"E-mail or phone number",
						CustomAttributesProvider.createRequiredValidator())
		)
				.withCustomValidator(
						new ValidatorNew.RegExpMulti("Please enter the valid e-mail or phone number", new ArrayList<String>() {{
							add("^\\S+@\\S+\\.\\S+$");
							add(JijiApp.app().getConfigProvider().getPrefs().getPhoneRegex());
						}})
				);

		this.smsCode = new InputStringField<IInputFieldView>(
				CustomAttributesProvider.strField(
						"code",
						"SMS code",
						"SMS code",
						CustomAttributesProvider.createRequiredValidator())
		);
		this.newPassword = new InputStringField(
				CustomAttributesProvider.strField(
						"pwd",
						"New password",
						"Enter new password",
						CustomAttributesProvider.createRequiredValidator(),
						CustomAttributesProvider.createMinLengthValidator(6)
				)
		).withCustomValidator(new IValidator() {
			@Override
			public boolean validate(Object value) {
				// While either password field is still at its first interaction the match check
				// passes, so a mismatch appears only after both have been touched; with "abc123"
				// and "abc124" it fails with "Passwords should match".
				return newPassword.isFirstInteraction() || newPasswordRetype.isFirstInteraction() ||
						value != null && value.equals(newPasswordRetype.userReadableValue());
			}

			@Override
			public String getError() {
				return "Passwords should match";
			}
		});
		this.newPasswordRetype = new InputStringField(
				CustomAttributesProvider.strField(
						"pwd1",
						"Retype password",
						"Retype new password",
						CustomAttributesProvider.createRequiredValidator(),
						CustomAttributesProvider.createMinLengthValidator(6)
				)
		).withCustomValidator(new IValidator() {
			@Override
			public boolean validate(Object value) {
				return newPassword.isFirstInteraction() || newPasswordRetype.isFirstInteraction() ||
						value != null && value.equals(newPassword.userReadableValue());
			}

			@Override
			public String getError() {
				return "Passwords should match";
			}
		});
	}

	void present() {
		String description;
          // A known profile e-mail is shown in the text and its field is made read-only.
          if (hasProfile && profileEmail != null) {
		      description = view.getContext().getString(R.string.recover_user_email_tmpl, profileEmail);
              ((FieldParams) emailOrPhone.getAttribute()).readOnly();
		} else {
			description = view.getContext().getString(R.string.recover_enter_email);
		}

		view.showFields(this.emailOrPhone, this.smsCode,
				this.newPassword, this.newPasswordRetype);
		view.showViewAtState(IForgotPasswordView.ViewState.INITIAL, description);
	}

	void saveToMap(IMap savedInstanceState) {
		new MapSnapshotStream(savedInstanceState).write(this.emailOrPhone);
	}

	private void showValidationErrors(JSONObject errors) {
		// A null map means the reply carried no "errors" object.
		if (errors == null) // this isn't validation errors
			return;
		Map<String, String> result = new HashMap<>();
		// Maps each server field key to one parsed message, which the field inputs then look up.
		Stream.of(errors.keys()).forEach(key -> result.put(key, ValidationErrorParser.parse(errors.opt(key))));
		showValidationErrors(result);
	}

	private void showValidationErrors(Map<String, String> errors) {
		// Only the fields that accept an error from the map are passed to the view, and the view
		// is not called when none do.
		List invalidFields = Stream.of(new InputStringField[]{
				emailOrPhone,
				smsCode,
				newPassword,
				newPasswordRetype
		})
				.filter(input -> input.readValidationError(errors))
				.toList();
		if (!invalidFields.isEmpty()) {
			view.showInvalidFields(invalidFields);
		}
	}

	private boolean validateFields(InputStringField... fields) {
		// filter and count visit every field, so each failing field runs validateValue and can
		// show its own error, not just the first.
		return Stream.of(fields).filter(input -> !input.validateValue()).count() == 0;
	}

	private boolean handleError(Status status, JSONObject response) {
		// Returns true when the view is gone, which makes the caller stop handling the reply.
		return view == null || view.handleError(status, response);
	}

	private boolean isFinishing() {
		return view == null || view.isFinishing();
	}

	/* Remind flow */

	/**
	 * Remind password; the e-mail or phone is validated only for a user without a saved profile.
	 */
	void restorePasswordUsingEmailOrPhone() {
		// check the e-mail or phone validity if is new usr
		if (!hasProfile) {
			// validate from input field UI value, not a value from model
			if (!validateFields(emailOrPhone)) {
				return;
			}
		}

		// send the request
		view.showProgress(R.string.loading);

		// The same callback serves both the authenticated and the unauthenticated request below.
		OnFinish callback = (JSONObject response, Status status) -> {
			if (isFinishing())
				return;

			view.hideProgress();

			// The "error" default means a reply with no "status" key also takes this path.
			if (response != null  && "error".equals(JSON.optString(response, "status", "error"))) {
				// there're errors
				showValidationErrors(response.optJSONObject("errors"));
				// show the alerts
				String error = JSON.optString(response, response.has("error") ? "error" : "result");
				// The message comes from "error" when that key is present, otherwise from
				// "result".
				if (error != null) {
					view.showError(error);
				}
				return;
			}

			if (handleError(status, response)) {
				return;
			}

			// parse response
			if (response != null && "ok".equals(JSON.optString(response, "status"))) {
				// detect the type
				String type = JSON.optString(response, "type", "");
				// An unknown or empty type matches no case, so the view stays as it is.
				switch (type) {
					case RemindPasswordType.EMAIL_LINK:
						view.showViewAtState(IForgotPasswordView.ViewState.FINAL_MESSAGE,
								JSON.optString(response, "message", "Please, check your email. " +
										"We have sent you instructions on how to change password on Jiji"));
						break;
					case RemindPasswordType.SMS_LINK:
						view.showViewAtState(IForgotPasswordView.ViewState.FINAL_MESSAGE,
								JSON.optString(response, "message", "We have sent you SMS with instructions on how to change your password on Jiji"));
						break;
					case RemindPasswordType.SMS_CODE:
						view.showViewAtState(IForgotPasswordView.ViewState.SMS_VERIFICATION_REQUIRED,
								JSON.optString(response, "message", "Please, click <b>Send me SMS</b> to get the SMS-code for confirmation the password change."));
						break;
				}
			}
		};
		// Without a profile the entered value goes to the unauthenticated endpoint; with a profile
		// no params are sent.
		if (!hasProfile) {
			JSONObject params = new JSONObject();
			new MapSnapshotStream(JSON.wrap(params)).write(emailOrPhone);
			JijiApp.app().getApi().profileForgotPasswordUnauth(params, callback);
		} else {
			JijiApp.app().getApi().profileForgotPassword(callback);
		}
	}

	/**
	 * Request the SMS-code
	 */
	void requestSMS() {
		// validate from input field UI value, not a value from model
		if (!validateFields(emailOrPhone)) {
			return;
		}
		// Only the e-mail or phone is sent; the SMS code field is not involved yet.
		JSONObject params = new JSONObject();
		new MapSnapshotStream(JSON.wrap(params)).write(emailOrPhone);
		view.showProgress(R.string.loading);
		JijiApp.app().getApi().restorePasswordRequestSMS(params, (JSONObject response, Status status) -> {
			if (isFinishing())
				return;

			view.hideProgress();

			if (response != null && "error".equals(JSON.optString(response, "status"))) {
				// there're errors
				JSONObject errors = response.optJSONObject("errors");
				showValidationErrors(errors);
				// show the alerts
				String error = null;
				if (response.has("error")) {
					error = JSON.optString(response, "error");
				} else {
					if (response.has("message")) {
						error = JSON.optString(response, "message");
					}
				}
				if (error != null) {
					view.showError(error);
				}
				// After an error the view returns to the state where the user can ask for the SMS
				// again.
				view.showViewAtState(IForgotPasswordView.ViewState.SMS_VERIFICATION_REQUIRED, null);
				return;
			}

			if (handleError(status, response)) {
				return;
			}

			// parse and handle response
			if (response != null && "ok".equals(JSON.optString(response, "status"))) {
				// sms has been sent; start the expiration countdown
				view.showViewAtState(IForgotPasswordView.ViewState.SMS_SENT,
						response.has("message") ?
								JSON.optString(response, "message") :
								"Check your phone, we've sent you sms code for confirmation to change password."
				);
				// The countdown starts only when the SMS was actually sent.
				startTimer();
			}
		});
	}

	/**
	 * stopTimer runs first, so at most one countdown task is kept in smsTimerTask.
	 */
	private void startTimer() {
		stopTimer();
		TimerTask task;
		synchronized (smsTimer) {
			task = smsTimerTask = new TimerTask() {
				// run executes on the Timer's own thread, so view updates are posted to the main
				// looper through this handler.
				private final Handler handler = new Handler(Looper.getMainLooper());
				private long startTime = GregorianCalendar.getInstance().getTimeInMillis();

				public void run() {
					// Remaining seconds are measured from the task's creation time and truncated
					// by integer division; after 65 s of a 180000 ms period this gives 115.
					final long secondsLeft = (startTime + SMS_CODE_EXIRATION_PERIOD - GregorianCalendar.getInstance().getTimeInMillis()) / 1000;
					handler.post(() -> {
						if (isFinishing()) {
							cancel();
							return;
						}
						// At zero or below, the view goes back to the request-SMS state and the
						// task cancels itself along with the stored reference.
						if (secondsLeft <= 0) {
							view.showViewAtState(IForgotPasswordView.ViewState.SMS_VERIFICATION_REQUIRED, null);
							stopTimer();
							cancel();
						} else {
							// Formats minutes and seconds with two digits each, so 115 seconds
							// shows as "01:55".
							view.showSMSTimer(String.format(Locale.US, "%02d:%02d", secondsLeft / 60, secondsLeft % 60));
						}
					});
				}
			};
		}

		// Fires at once and then every 1000 ms until cancelled.
		smsTimer.schedule(task, 0, 1000);
	}

	private void stopTimer() {
		if (smsTimerTask != null) {
			synchronized (smsTimer) {
				// Checked again under the lock because another thread may have cleared the task
				// after the first check.
				if (smsTimerTask != null) {
					try {
						smsTimerTask.cancel();
					} catch (Exception e) {
						e.printStackTrace();
					}
					smsTimerTask = null;
				}
			}
		}
	}

	/**
	 * Verify the entered SMS-code
	 */
	void sendSMSCode() {
		// validate from input field UI value, not a value from model
		if (!validateFields(smsCode, emailOrPhone)) {
			return;
		}
		JSONObject params = new JSONObject();
		// write value to the json object
		MapSnapshotStream stream = new MapSnapshotStream(JSON.wrap(params));
		stream.write(smsCode);
		stream.write(emailOrPhone);
		// show progress
		view.showProgress(R.string.loading);

		// Cleared before the call so a list or choice from an earlier verification is not used
		// with the new code.
		accountInfos = null;
		chosenAccountInfo = null;
		JijiApp.app().getApi().restorePasswordVerifySMSCode(params, (JSONObject response, Status status) -> {
			if (isFinishing())
				return;
			view.hideProgress();

			if (response != null && "error".equals(JSON.optString(response, "status"))) {
				// there're errors
				JSONObject errors = response.optJSONObject("errors");
				showValidationErrors(errors);
				// show the alerts
				String error = null;
				if (response.has("error")) {
					error = JSON.optString(response, "error");
				} else {
					if (response.has("message")) {
						error = JSON.optString(response, "message");
					}
				}
				if (error != null) {
					view.showError(error);
				}
				return;
			}

			if (handleError(status, response)) {
				return;
			}

			// parse and handle response
			if (response != null && "ok".equals(JSON.optString(response, "status"))) {
				// sms has been entered. check the list of users; if there more than one account then let user
				// to select the account for password change
				JSONArray usersList = response.optJSONArray("users");
				// Only more than one user leads to the account choice; zero or one user goes
				// straight to the password step with no user_id sent later.
				if (usersList != null && usersList.length() > 1) {
					accountInfos = new ArrayList<>();
					for (int i = 0; i < usersList.length(); i++) {
						accountInfos.add(new ForgotAccountInfo(usersList.optJSONObject(i)));
					}
					// details keeps the message while the choice view gets an empty string;
					// setTargetAccount shows details afterwards.
					details = JSON.optString(response, "message");
					// show selection view
					view.showViewAtState(IForgotPasswordView.ViewState.SMS_VERIFIED_CHOOSE_ACCOUNT, "");
				} else {
					// just one user
					view.showViewAtState(IForgotPasswordView.ViewState.SMS_VERIFIED_ENTER_PASSWORD,
							details = response.has("message") ? JSON.optString(response, "message") : "New password");
				}
			}
		});
	}

	/**
	 * Final step
	 */
	void sendPassword() {
		// validate from input field UI value, not a value from model
		if (!validateFields(newPassword, newPasswordRetype)) {
			return;
		}

		JSONObject params = new JSONObject();
		// write value to the json object
		MapSnapshotStream stream = new MapSnapshotStream(JSON.wrap(params));
		// The code and the e-mail or phone are sent again with the passwords, so the earlier
		// step's field values must still be in place.
		stream.write(smsCode);
		stream.write(newPassword);
		stream.write(newPasswordRetype);
		stream.write(this.emailOrPhone);
		try {
			// JSONObject.put can throw JSONException; it is only printed, and the request is then
			// sent without user_id.
			if (chosenAccountInfo != null)
				params.put("user_id", chosenAccountInfo.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// send the request
		view.showProgress(R.string.loading);
		JijiApp.app().getApi().profileChangePasswordBySMSCode(params, (JSONObject response, Status status) -> {
			if (isFinishing())
				return;

			view.hideProgress();

			if (response != null && "error".equals(JSON.optString(response, "status"))) {
				// there're errors
				JSONObject errors = response.optJSONObject("errors");
				showValidationErrors(errors);
				// show the alerts
				String error = null;
				if (response.has("error")) {
					error = JSON.optString(response, "error");
				} else {
					if (response.has("message")) {
						error = JSON.optString(response, "message");
					}
				}
				if (error != null) {
					view.showError(error);
				}
				return;
			}

			if (handleError(status, response)) {
				return;
			}

			// parse response
			if (response != null && "ok".equals(JSON.optString(response, "status"))) {
				// password changed; show the final message
				view.showViewAtState(IForgotPasswordView.ViewState.FINAL_MESSAGE,
						response.has("message") ? JSON.optString(response, "message") : "You have successfully changed your password");
			}
		});
	}

	/**
	 * Null until a verification reply lists more than one user.
	 */
	List<ForgotAccountInfo> getAccountsInfos() {
 		return accountInfos;
	}

    ForgotAccountInfo getChosenAccountInfo() {
        return chosenAccountInfo;
    }

    /**
     * Stores the picked account for sendPassword and moves to the password step with the saved
     * verification message.
     */
    void setTargetAccount(ForgotAccountInfo accountInfo) {
        chosenAccountInfo = accountInfo;
        view.showViewAtState(IForgotPasswordView.ViewState.SMS_VERIFIED_ENTER_PASSWORD, details);
	}

    /**
     * Values of the "type" key in a successful remind reply, matched by the switch in
     * restorePasswordUsingEmailOrPhone.
     */
    private static class RemindPasswordType {
        static final String EMAIL_LINK = "email_link";
        static final String SMS_LINK = "sms_link";
        static final String SMS_CODE = "sms_code";
    }
}

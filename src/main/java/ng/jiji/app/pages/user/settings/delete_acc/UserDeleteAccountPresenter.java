/*
 * Drives a delete-account flow through the states INITIAL, CHOOSE_REASON, ENTER_PASSWORD and
 * CONFIRM_BY_EMAIL/SMS. doNext acts on the current state, and setViewState applies a new state to
 * the view. Reasons are fetched lazily from the API. The delete request is sent with the chosen
 * reason and, when needed, the details and the password. The reply selects which confirmation
 * state to show, and the resend request repeats the confirmation. A single isLoading flag is
 * shared by the three network calls, so only one request can be in flight at a time.
 */
package ng.jiji.app.pages.user.settings.delete_acc;

import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.app.views.fields.inputs.IInputFieldView;

import org.json.JSONObject;

class UserDeleteAccountPresenter extends BasePresenter<IDeleteAccountView> {

	private AccountDeleteReasonsResponse reasons;
	private InputStringField<IInputFieldView> detailsField;
	private InputStringField<IInputFieldView> passwordField;
	private boolean isLoading = false;
	private AccountDeleteReason chosenReason = null;
	/**
	 * Changed only inside setViewState, and only once the new state has actually been entered.
	 */
	private ViewState viewState = ViewState.INITIAL;

	UserDeleteAccountPresenter(IDeleteAccountView view) {
		super(view);
	}

	void present() {
		setViewState(ViewState.INITIAL);
	}

	void setCurrentReason(AccountDeleteReason reason) {
		chosenReason = reason;
		// One details field is created on first need and shared by every reason that requires
		// details, so text typed for one reason carries over to another.
		if(chosenReason.isDetailsNeeded()) {

			if(detailsField == null) {
				detailsField = new InputStringField<>(
						CustomAttributesProvider.textAreaField("text",
								view.getString(R.string.details), view.getString(R.string.feedback_matters),
								CustomAttributesProvider.createRequiredValidator(),
								CustomAttributesProvider.createMinLengthValidator(10)
						)
				);

				// enables the button as soon as the details text is long enough
				detailsField.withCustomValidator(new IValidator() {
					@Override public boolean validate(Object value) {
						// Runs on every value check and toggles the button by length. Nine
						// characters leave it disabled, ten enable it. It never rejects a value
						// itself.
						view.setButtonEnabled(value != null && value.toString().length() >= 10);
						return true;
					}
					@Override public String getError() {
						return null;
					}
				});
			}

			view.showDetailFieldForReason(reason, detailsField);
			view.setButtonEnabled(detailsField.isValid());
		} else {
			view.setButtonEnabled(true);
		}
	}

	void doNext() {
		// From INITIAL, the first press loads reasons when none are cached. The load callback then
		// moves to CHOOSE_REASON.
		switch(viewState) {
			case INITIAL: {
				if(reasons != null) setViewState(ViewState.CHOOSE_REASON);
				else loadReasons();
				break;
			}
			case CHOOSE_REASON: {
				if(validateChooseReason()) {
					// Accounts that need no password skip ENTER_PASSWORD, and the delete request
					// is sent directly.
					if(reasons.isPasswordRequired()) {
						setViewState(ViewState.ENTER_PASSWORD);
					} else {
						deleteAccount();
					}
				}
				break;
			}
			case ENTER_PASSWORD: {
				deleteAccount();
				break;
			}
			case CONFIRM_BY_EMAIL: {
				resend();
				break;
			}
			case CONFIRM_BY_SMS: {
				resend();
				break;
			}
		}
	}

	private void resend() {
		// The shared isLoading flag drops this call while any other request is running.
		if(this.isLoading) return;

		this.isLoading = true;
		view.showLoadingState(isLoading);
		JijiApp.app().getApi().deleteAccountResendEmail(DeleteAccountResponse.class, response -> {
			this.isLoading = false;
			if(view != null && !view.isFinishing()) {
				this.view.showLoadingState(false);

				DeleteAccountResponse result = response.getResult();
				if(result == null) {
					view.handleError(response.getStatus(), response.getErrorBody());
				} else if(result.isStatusOk()) {

					// The state is changed only if it differs, so the view is not reset when the
					// same channel is resent. Any reply that is not "sms" is shown as e-mail.
					if (result.isConfirmTypeSMS()) {
						if (viewState != ViewState.CONFIRM_BY_SMS) {
							setViewState(ViewState.CONFIRM_BY_SMS);
						}
						view.showInstantMessage(2000, R.string.sms_resent);
					} else {
						if (viewState != ViewState.CONFIRM_BY_EMAIL) {
							setViewState(ViewState.CONFIRM_BY_EMAIL);
						}
						view.showInstantMessage(2000, R.string.email_resent);
					}
				} else {
					String error = result.getError();
					if(error != null) view.showInstantMessage(2000, error);

					Map<String, String> validationErrors = result.getValidationErrors();
					if(validationErrors != null) {
						// Server validation errors go into the password field if it exists. A
						// "reason" error is shown as a message, since the reason list has no error
						// display.
						if(this.passwordField != null) this.passwordField.readValidationError(validationErrors);

						String reasonError = validationErrors.get("reason");
						if(reasonError != null) view.showInstantMessage(2000, reasonError);
					}
				}
			}
		});
	}

	private boolean validateChooseReason() {
		if(chosenReason == null) {

			view.showInstantMessage(1000, R.string.choose_delete_reason);
			// Re-enters CHOOSE_REASON so that the reason list is shown again along with the
			// prompt.
			setViewState(ViewState.CHOOSE_REASON);
			return false;
		}
		// When a reason needs details, the text must pass the details field's validators
		// (required, at least 10 characters).
		return ! chosenReason.isDetailsNeeded() || detailsField.validateValue();
	}

	private void deleteAccount() {
		if(this.isLoading) return;

		// The password is checked before the reason, so the password error is the one shown first.
		if(reasons.isPasswordRequired()) {
			boolean valid = this.passwordField.validateValue();
			if(! valid) return;
		}

		boolean valid = this.validateChooseReason();
		if(! valid) return;

		JSONObject json = new JSONObject();
		try {
			json.put("reason", chosenReason.getId());
		} catch(Exception e) {
			e.printStackTrace();
		}

		// The reason id is already in the JSON. The details are written only for reasons that need
		// them, and the password only when the reasons reply requires it.
		MapSnapshotStream snapshot = new MapSnapshotStream(JSON.wrap(json));
		if(chosenReason.isDetailsNeeded()) {
			snapshot.write(this.detailsField);
		}
		if(reasons.isPasswordRequired()) {
			snapshot.write(this.passwordField);
		}

		this.isLoading = true;
		view.showLoadingState(isLoading);

		JijiApp.app().getApi().deleteAccount(json, DeleteAccountResponse.class, response -> {
			this.isLoading = false;
			if(view != null && !view.isFinishing()) {
				this.view.showLoadingState(false);

				DeleteAccountResponse result = response.getResult();
				if(result == null) {
					view.handleError(response.getStatus(), response.getErrorBody());
				} else if(result.isStatusOk()) {
					// A successful reply that is not SMS confirmation is always shown as e-mail
					// confirmation.
					if(result.isConfirmTypeSMS()) {
						setViewState(ViewState.CONFIRM_BY_SMS);
					} else {
						setViewState(ViewState.CONFIRM_BY_EMAIL);
					}
				} else {
					String error = result.getError();
					if(error != null) view.showInstantMessage(2000, error);

					Map<String, String> validationErrors = result.getValidationErrors();
					if(validationErrors != null) {
						if(this.passwordField != null) this.passwordField.readValidationError(validationErrors);

						String reasonError = validationErrors.get("reason");
						if(reasonError != null) view.showInstantMessage(2000, reasonError);
					}
				}
			}
		});
	}

	private void setViewState(ViewState newState) {
		switch(newState) {
			case INITIAL: {
				break;
			}
			case CHOOSE_REASON: {
				// Without reasons, the state is not changed. The load is started and returns here,
				// and its callback calls this method again once reasons exist.
				if(reasons == null) {
					loadReasons();
					return;
				}
				view.showReasons(reasons.getReasons(), chosenReason);

				break;
			}
			case ENTER_PASSWORD: {
				if(passwordField == null) {
					// Created once and reused, so a typed password survives leaving and
					// re-entering this state. It is required and must be at least 6 characters.
					passwordField = new InputStringField<>(CustomAttributesProvider.strField("pwd",
							view.getString(R.string.password), view.getString(R.string.password),
							CustomAttributesProvider.createRequiredValidator(),
							CustomAttributesProvider.createMinLengthValidator(6)
					));
				}

				view.showPasswordField(passwordField);
				break;
			}
			case CONFIRM_BY_EMAIL: {
				break;
			}
			case CONFIRM_BY_SMS: {
				break;
			}
		}
		// The state is stored before showState, so a click handled after this sees the new state.
		this.viewState = newState;
		view.showState(newState);
	}

	private void loadReasons() {
		if(this.isLoading) return;

		this.isLoading = true;
		view.showLoadingState(isLoading);
		JijiApp.app().getApi().getDeleteAccountReasons(AccountDeleteReasonsResponse.class, response -> {
			this.isLoading = false;

			if(response.isSuccess()) {
				this.reasons = response.getResult();

				// an empty reasons list is treated as a loading error
				if(this.reasons == null || this.reasons.getReasons() == null || this.reasons.getReasons().isEmpty()) {
					this.reasons = null;
					response = new NetworkResponse<>(Status.S_ERROR, null);
				}
			}

			// The reasons are still stored even if the page is finishing. Only the view updates
			// are skipped.
			if(view != null && !view.isFinishing()) {
				view.showLoadingState(false);

				if(response.isSuccess()) {
					setViewState(ViewState.CHOOSE_REASON);
				} else if(response.getStatus() == Status.S_ERROR) {
					view.showLoadingError();
				} else {
					view.showLoadingError();
					view.handleError(response.getStatus(), response.getErrorBody());
				}
			}
		});
	}
}

/*
 * Drives the change-password screen with three required text fields: current password, new
 * password and retype. Each field needs at least six characters, and the set holding them is
 * restored from and saved to a Bundle and sent as a JSON request. present shows the fields, then
 * asks the server whether the current password is needed and drops that field if it is not.
 * changePassword validates every field in the set, posts the request, and either reports success
 * or maps the server's per-field errors back onto the fields.
 */
package ng.jiji.app.pages.settings.change_password;

import android.os.Bundle;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;

import org.json.JSONObject;

class UserSettingsChangePasswordPresenter extends BasePresenter<IChangePasswordView> {

	/**
	 * Not final because it becomes null, and leaves the set, when the server reports that the
	 * current password is not required.
	 */
	private InputStringField<?> oldPassword;

	private final InputStringField<?> newPassword;
	/**
	 * Set the first time this field's custom validator runs. Together with
	 * newPasswordRetypeEdited, it holds back the match check until both fields have been
	 * validated.
	 */
	private boolean newPasswordEdited;

	private final InputStringField<?> newPasswordRetype;
	private boolean newPasswordRetypeEdited;

	/**
	 * Holds the fields that get validated, saved and sent. It is a HashSet, so iteration, and with
	 * it the order of invalid fields, does not follow declaration order.
	 */
	private final Set<InputStringField<?>> fields;

	UserSettingsChangePasswordPresenter(IChangePasswordView v) {
		super(v);

		String oldPasswordTitle = JijiApp.app().getString(R.string.current_password);
		String oldPasswordHint = JijiApp.app().getString(R.string.enter_your_current_password);
		List<ValidatorNew> oldPasswordValidators = Lists.newArrayList(
				CustomAttributesProvider.createRequiredValidator(),
				CustomAttributesProvider.createMinLengthValidator(6)
		);
		AttributeFieldParams oldPasswordParams = new AttributeFieldParams(0, 0, "curr_pwd", "str", oldPasswordTitle, "input", oldPasswordHint, null, oldPasswordValidators, null, null, null);
		oldPassword = new InputStringField<>(oldPasswordParams);

		newPasswordEdited = newPasswordRetypeEdited = false;

		String newPasswordTitle = JijiApp.app().getString(R.string.new_password);
		String newPasswordHint = JijiApp.app().getString(R.string.enter_new_password);
		List<ValidatorNew> newPasswordValidators = Lists.newArrayList(
				CustomAttributesProvider.createRequiredValidator(),
				CustomAttributesProvider.createMinLengthValidator(6)
		);
		AttributeFieldParams newPasswordParams = new AttributeFieldParams(0, 0, "pwd", "str", newPasswordTitle, "input", newPasswordHint, null, newPasswordValidators, null, null, null);
		// The match check reads newPasswordRetype when validate runs, after the constructor has
		// assigned it. Example: validating the new password first passes whatever it holds; once
		// the retype field with a different value is validated, the comparison fails with
		// passwords_should_match.
		newPassword = new InputStringField<>(newPasswordParams).withCustomValidator(new IValidator() {
			@Override
			public boolean validate(Object value) {
				newPasswordEdited = true;
				if (newPasswordRetypeEdited) {
					return value != null && value.equals(newPasswordRetype.userReadableValue());
				}
				return true;
			}

			@Override
			public String getError() {
				return JijiApp.app().getString(R.string.passwords_should_match);
			}
		});

		String newPasswordRetypeTitle = JijiApp.app().getString(R.string.retype_password);
		String newPasswordRetypeHint = JijiApp.app().getString(R.string.retype_new_password);
		List<ValidatorNew> newPasswordRetypeValidators = Lists.newArrayList(
				CustomAttributesProvider.createRequiredValidator(),
				CustomAttributesProvider.createMinLengthValidator(6)
		);
		AttributeFieldParams newPasswordRetypeParams = new AttributeFieldParams(0, 0, "pwd1", "str", newPasswordRetypeTitle, "input", newPasswordRetypeHint, null, newPasswordRetypeValidators, null, null, null);
		newPasswordRetype = new InputStringField<>(newPasswordRetypeParams).withCustomValidator(new IValidator() {
			@Override
			public boolean validate(Object value) {
				newPasswordRetypeEdited = true;
				if (newPasswordEdited) {
					return value != null && value.equals(newPassword.userReadableValue());
				}
				return true;
			}

			@Override
			public String getError() {
				return JijiApp.app().getString(R.string.passwords_should_match);
			}
		});

		fields = Sets.newHashSet(
				oldPassword,
				newPassword,
				newPasswordRetype
		);
	}

	/**
	 * Restores saved field values from extras; initialData is not used.
	 */
	public void setInitialData(PageRequest initialData, Bundle extras) {
		if (extras != null) {
			new MapSnapshotStream(JSON.wrap(extras)).readList(fields);
		}
	}

	void present() {
		view.showFields(oldPassword, newPassword, newPasswordRetype);

		loadChangePasswordSettings();
	}

	private void loadChangePasswordSettings() {
		view.callbacks().progressShow(R.string.loading);

		// The reply arrives later, so the callback checks isFinishing before touching the view.
		// Hiding the progress is wrapped so that an exception there does not stop the rest of the
		// callback.
		JijiApp.app().getApi().loadChangePasswordSettings(new ChangePasswordSettings.Parser(), response -> {
			if (isFinishing()) return;
			try { view.callbacks().progressHide(); } catch (Exception e) { e.printStackTrace(); }

			if (response.isSuccess() && response.getResult() != null) {
				// Removing the field from the set keeps it out of validation, saved state and the
				// request, and showFields then gets null for it. On a failed or empty reply, the
				// fields stay as present showed them.
				if (!response.getResult().isOldPasswordRequired()) {
					fields.remove(oldPassword);
					oldPassword = null;
					view.hideOldPassword();
				}
				view.showFields(oldPassword, newPassword, newPasswordRetype);
			}
		});
	}

	void saveToState(Bundle extras) {
		new MapSnapshotStream(JSON.wrap(extras)).writeList(fields);
	}

	void changePassword() {
		if (!validateFields()) return;

		JSONObject request = new JSONObject();
		new MapSnapshotStream(JSON.wrap(request)).writeList(fields);

		view.showProgress(R.string.loading);

		JijiApp.app().getApi().profileChangeCurrentPassword(request, (responseJson, status) -> {
			if (isFinishing()) return;

			view.hideProgress();

			// A reply without an errors key goes to handleError first. Only a reply that
			// handleError does not take and whose status is ok shows success, using the server's
			// message or, failing that, the password_changed string.
			if (responseJson == null || !responseJson.has("errors")) {
				if (handleError(status, responseJson)) return;
				if (responseJson != null && "ok".equals(JSON.optString(responseJson, "status"))) {
					String message = JSON.optString(responseJson, "message", JijiApp.app().getString(R.string.password_changed));
					view.showPasswordChanged(message);
				}
				return;
			}

			// If errors is not an object, the screen stays unchanged. Otherwise each key is a
			// field name, mapped to its parsed message.
			JSONObject errors = responseJson.optJSONObject("errors");
			if (errors != null) {
				Map<String, String> errorsMap = new HashMap<>();
				Stream.of(errors.keys())
						.forEach(key -> errorsMap.put(key, ValidationErrorParser.parse(errors.opt(key))));

				showValidationErrors(errorsMap);
			}
		});
	}

	/**
	 * Marks the fields whose readValidationError finds their entry in the map, and shows only
	 * those.
	 */
	private void showValidationErrors(Map<String, String> errors) {
		List<InputStringField<?>> invalidFields = Stream.of(fields)
				.filter(f -> f.readValidationError(errors))
				.toList();
		view.showInvalidFields(invalidFields);
	}

	private boolean validateFields() {
		List<InputStringField<?>> invalidFields = Stream.of(fields)
				.filter(f -> !f.validateValue())
				.toList();
		if (!invalidFields.isEmpty()) {
			view.showInvalidFields(invalidFields);
			return false;
		}
		return true;
	}

	@Override
	public boolean isFinishing() {
		// A null view counts as finishing, so the async callbacks return early when there is no
		// view.
		return view == null || view.isFinishing();
	}

	private static class ChangePasswordSettings {
		private final boolean oldPasswordRequired;

		ChangePasswordSettings(boolean oldPasswordRequired) {
			this.oldPasswordRequired = oldPasswordRequired;
		}

		boolean isOldPasswordRequired() {
			return oldPasswordRequired;
		}

		private static class Parser implements IObjectParser<ChangePasswordSettings> {
			@Override
			public ChangePasswordSettings parse(String response, List<HttpHeader> headers) throws Exception {
				JSONObject json = new JSONObject(response);
				return new ChangePasswordSettings(
						json.optBoolean("pwd", true)
				);
			}
		}
	}
}

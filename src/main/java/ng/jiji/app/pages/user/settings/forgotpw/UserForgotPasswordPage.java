/*
 * Renders a password-restore flow whose decisions are made by a presenter. onViewCreated builds
 * the presenter, gives it the page request and saved bundle, binds the subviews, then calls
 * present, after which the presenter drives the screen through showFields, showViewAtState,
 * showSMSTimer and showError. One action button is reused across steps by swapping its view id, so
 * onClick routes taps by whatever id the button currently carries. The last state shown is kept in
 * a field and later picks the error dialog title. Presenter data is written to the instance-state
 * bundle and, on pause, into the page request's params.
 */
package ng.jiji.app.pages.user.settings.forgotpw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.views.fields.inputs.EmailInputView;
import ng.jiji.views.fields.inputs.PasswordInputView;
import ng.jiji.app.views.fields.inputs.TextInputView;
import ng.jiji.views.layouts.FormLayout;

import org.json.JSONObject;

public class UserForgotPasswordPage
		extends BasePage
		implements View.OnClickListener, IForgotPasswordView {

	private FormLayout header;
	private TextView details, actionButton, sendSMS;
	private EmailInputView emailView;
	private TextInputView smsCodeView;
	private PasswordInputView newPasswordView, newPasswordRetypeView;
	private View emailLayout, smsLayout, passwordLayout;
	private ViewGroup accountsLayout;

	private UserForgotPasswordPresenter presenter;

	public UserForgotPasswordPage() {
		// Sets the inherited layout field to this screen's resource in the constructor, before any
		// view exists.
		layout = R.layout.fragment_user_forgot_password;
	}

	@Override
	public void onViewCreated(final View view, final Bundle saved) {
		// initialize presenter and pass it the initial fields values
		presenter = new UserForgotPasswordPresenter(this);
		// The presenter must hold its data before present(), and present() must run after
		// initSubviews, because present pushes fields and state into view fields that are null
		// until initSubviews binds them.
		presenter.setInitialData(request, saved);

		initSubviews(view);

		presenter.present();

		callbacks.setupHideKeyboardOnTouchOutside(view);
	}

	/**
	 * Last state passed to showViewAtState; only showError reads it. It starts at INITIAL so an
	 * error raised before any state is shown still gets a title.
	 */
	private IForgotPasswordView.ViewState state = IForgotPasswordView.ViewState.INITIAL;

	private void initSubviews(final View v) {
		header = v.findViewById(R.id.form_layout);
		header.requestFocus();

		details = v.findViewById(R.id.details);

		// The button starts with id restore; showViewAtState later swaps the id to enter_sms or
		// enter_password, and that id decides which presenter call onClick makes.
		actionButton = v.findViewById(R.id.restore);
		actionButton.setOnClickListener(this);

		emailLayout = v.findViewById(R.id.email_input_layout);
		emailView = v.findViewById(R.id.email);

		smsLayout = v.findViewById(R.id.sms_input_layout);

		smsCodeView = v.findViewById(R.id.sms_code);
		smsCodeView.setOnClickListener(this);

		sendSMS = v.findViewById(R.id.send_sms);
		sendSMS.setOnClickListener(this);

		passwordLayout = v.findViewById(R.id.password_input_layout);
		newPasswordView = v.findViewById(R.id.new_password);
		newPasswordRetypeView = v.findViewById(R.id.new_password_retype);

		accountsLayout = v.findViewById(R.id.accounts_layout);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// Wraps the bundle so the presenter writes its data straight into it, before the
		// superclass saves its own part.
		JSON data = JSON.wrap(outState);
		presenter.saveToMap(data);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// A fresh JSONObject filled by the presenter replaces the request params, so the request
		// handed to setInitialData on the next onViewCreated carries the latest values even
		// without a saved bundle.
		JSONObject params = new JSONObject();
		JSON data = JSON.wrap(params);
		presenter.saveToMap(data);
		request.setParams(params);
	}

	//region implement defaults

	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(
				R.id.title
		);
	}

	@Override
	public void onClick(final View v) {
		// The keyboard is hidden for every tap, including taps passed on to super.onClick.
		callbacks.hideSoftKeyboard();
		final int vId = v.getId();

		// Every account row's button shares the profile_button id; the row's ForgotAccountInfo is
		// read back from the tag set in displayAccountsPicker.
		if (vId == R.id.profile_button) { // chosen some account (attach via tag)
			presenter.setTargetAccount((ForgotAccountInfo) v.getTag());
		} else if (vId == R.id.restore) {
			presenter.restorePasswordUsingEmailOrPhone();
		} else if (vId == R.id.send_sms) {
			// Disabled at once to block repeat taps; in this class only the
			// SMS_VERIFICATION_REQUIRED state enables it again.
			sendSMS.setEnabled(false); // disable pressing button until SMS is requested
			presenter.requestSMS();
		} else if (vId == R.id.enter_sms) {
			presenter.sendSMSCode();
		} else if (vId == R.id.enter_password) {
			presenter.sendPassword();
		} else {
			super.onClick(v);
		}
	}

	//endregion

	//region building view

	@Override
	public void showFields(final InputStringField email,
						   final InputStringField smsCode,
						   final InputStringField newPassword, final InputStringField newPasswordRetype) {
		// attach views to fields
		email.attachView(emailView);
		smsCode.attachView(smsCodeView);
		newPassword.attachView(newPasswordView);
		newPasswordRetype.attachView(newPasswordRetypeView);
	}

	@Override
	public void showInvalidFields(final List<InputStringField> invalidFields) {
	}

	@Override
	public void showSMSTimer(final String caption) {
		// The caption replaces the send-SMS button text; entering SMS_VERIFICATION_REQUIRED resets
		// it to the send_sms string.
		sendSMS.setText(caption);
	}

	@Override
	public void showViewAtState(final IForgotPasswordView.ViewState state, final String details) {
		this.state = state;
		// A null details value leaves the previously shown text in place.
		if (details != null) {
			this.details.setText(TextUtils.html(details));
		}
		// Each case sets the visibility of all four groups (email, SMS, password, accounts), so
		// any state can follow any other without leftovers from the previous group.
		switch (state) {
			case INITIAL:
				// email layout active
				emailLayout.setVisibility(View.VISIBLE);
				passwordLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.GONE);
				accountsLayout.setVisibility(View.GONE);
				// reset password header
				header.setLabel(getString(R.string.restore_pw));
				// action button restores password
				if (actionButton.getId() != R.id.restore) {
					actionButton.setId(R.id.restore);
					actionButton.setText(R.string.restore_pw_btn);
				}
				actionButton.setEnabled(true);
				break;

			case SMS_VERIFICATION_REQUIRED:
				// sms code layout active
				emailLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.VISIBLE);
				passwordLayout.setVisibility(View.GONE);
				accountsLayout.setVisibility(View.GONE);
				// reset password header
				header.setLabel(getString(R.string.restore_pw));
				// "Send me SMS" button active
				sendSMS.setText(R.string.send_sms);
				sendSMS.setEnabled(true);
				// Both the code input and the action button stay disabled until an SMS is
				// requested; the SMS_SENT state enables both.
				smsCodeView.setEnabled(false); // until SMS is sent
				// disable the action button (until the SMS is entered)
				if (actionButton.getId() != R.id.enter_sms) {
					actionButton.setId(R.id.enter_sms);
					actionButton.setText(R.string.action_continue);
				}
				actionButton.setEnabled(false);
				break;

			case SMS_SENT:
				// sms code layout active
				emailLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.VISIBLE);
				passwordLayout.setVisibility(View.GONE);
				accountsLayout.setVisibility(View.GONE);
				// reset password header
				header.setLabel(getString(R.string.restore_pw));
				sendSMS.setEnabled(false);
				// Clears any earlier error text and field marker so a newly sent code is entered
				// from a neutral field.
				smsCodeView.showError(null);
				smsCodeView.showFieldState(ValueState.UNKNOWN);
				smsCodeView.setEnabled(true); // type right code
				if (actionButton.getId() != R.id.enter_sms) {
					actionButton.setId(R.id.enter_sms);
					actionButton.setText(R.string.action_continue);
				}
				actionButton.setEnabled(true);
				break;

			case SMS_VERIFIED_CHOOSE_ACCOUNT:
				// phone is confirmed, waiting for account choice
				emailLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.GONE);
				passwordLayout.setVisibility(View.GONE);
				header.setLabel(getString(R.string.select_your_account));
				// show available accounts
				final List<ForgotAccountInfo> accountsInfos = presenter.getAccountsInfos();
				if (accountsInfos != null) {
					displayAccountsPicker(accountsInfos);
				}
				accountsLayout.setVisibility(View.VISIBLE);
				// The button id is not changed here; an account is chosen by tapping a row, which
				// calls setTargetAccount.
				actionButton.setEnabled(false);
				break;

			case SMS_VERIFIED_ENTER_PASSWORD:
				// account has been chosen, waiting for 2x passwords entered
				emailLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.GONE);
				passwordLayout.setVisibility(View.VISIBLE);
				header.setLabel(getString(R.string.choose_new_password_title));
				// display the only account
				final ForgotAccountInfo chosenAccountInfo = presenter.getChosenAccountInfo();
				if (chosenAccountInfo != null) {
					displayChosenAccount(chosenAccountInfo);
					accountsLayout.setVisibility(View.VISIBLE);
				} else {
					accountsLayout.setVisibility(View.GONE);
				}
				// action button stays enabled
				if (actionButton.getId() != R.id.enter_password) {
					actionButton.setId(R.id.enter_password);
					actionButton.setText(R.string.action_change);
				}
				actionButton.setEnabled(true);
				break;

			case FINAL_MESSAGE:
				emailLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.GONE);
				passwordLayout.setVisibility(View.GONE);
				accountsLayout.setVisibility(View.GONE);
				actionButton.setVisibility(View.GONE);
				break;
		}
	}

	//region display accounts

	private ImageLoader imageLoader = null;
	private int imageSize = 0;

	/**
	 * Read from resources on first use and cached; a value of zero or less means not yet loaded.
	 */
	private int getImageSize() {
		if (imageSize <= 0)
			imageSize = getResources().getDimensionPixelSize(R.dimen.avatar_size);
		return imageSize;
	}

	/**
	 * Created on the first avatar load and then reused for every row.
	 */
	private ImageLoader getImageLoader() {
		if (imageLoader == null)
			imageLoader = new ImageLoader(getApplicationContext());
		return imageLoader;
	}

	private void displayChosenAccount(final ForgotAccountInfo chosenAccountInfo) {
		accountsLayout.removeAllViews();

		final LayoutInflater inflater = getLayoutInflater();

		final View v = inflater.inflate(R.layout.item_forgot_account, accountsLayout, false);

		final TextView name = v.findViewById(R.id.name_view);
		final ImageView image = v.findViewById(R.id.avatar_view);

		name.setText(chosenAccountInfo.getName());
		// A null or empty URL skips the loader and shows the default avatar drawable directly.
		if (chosenAccountInfo.getAvatarUrl() != null && !chosenAccountInfo.getAvatarUrl().isEmpty()) {
			getImageLoader().loadImageUrl(chosenAccountInfo.getAvatarUrl(), image, ImageView.ScaleType.CENTER_CROP, R.drawable.avatar, ImageView.ScaleType.CENTER_CROP, getImageSize());
		} else {
			image.setImageResource(R.drawable.avatar);
		}

		final View okButton = v.findViewById(R.id.profile_button);

		// The select button is hidden so the chosen account cannot be picked again from this row.
		okButton.setVisibility(View.GONE);

		accountsLayout.addView(v);

		// Here the split line always follows the single row, unlike the picker, which only puts
		// lines between rows.
		accountsLayout.addView(
				inflater.inflate(R.layout.split_line, accountsLayout, false)
		);
	}

	private void displayAccountsPicker(final List<ForgotAccountInfo> accountsInfos) {

		// Clears earlier rows so each call rebuilds the list from scratch.
		accountsLayout.removeAllViews();

		final LayoutInflater inflater = getLayoutInflater();

		// For three accounts the layout ends up as row, line, row, line, row: the first pass skips
		// the line and flips this flag.
		boolean isFirst = true;

		for (final ForgotAccountInfo info : accountsInfos) {

			final View v = inflater.inflate(R.layout.item_forgot_account, accountsLayout, false);

			final TextView name = v.findViewById(R.id.name_view);
			final ImageView image = v.findViewById(R.id.avatar_view);

			name.setText(info.getName());
			if (info.getAvatarUrl() != null && !info.getAvatarUrl().isEmpty()) {
				getImageLoader().loadImageUrl(info.getAvatarUrl(), image, ImageView.ScaleType.CENTER_CROP, R.drawable.avatar, ImageView.ScaleType.CENTER_CROP, getImageSize());
			} else {
				image.setImageResource(R.drawable.avatar);
			}

			final View okButton = v.findViewById(R.id.profile_button);
			okButton.setOnClickListener(this);
			// The tag carries the account to onClick, where the profile_button branch passes it to
			// the presenter.
			okButton.setTag(info);

			// split lines go between accounts only
			if (isFirst)
				isFirst = false;
			else
				accountsLayout.addView(
					inflater.inflate(R.layout.split_line, accountsLayout, false)
				);

			accountsLayout.addView(v);
		}
	}

	//endregion

	//endregion

	//region progress, error handling

	@Override
	public void showError(final String message) {
		String title;
		// The title follows the last state shown, not the failed request; FINAL_MESSAGE and any
		// unlisted value reuse the INITIAL title.
		switch (state) {
			case INITIAL:
				title = "Restore password";
				break;
			case SMS_VERIFICATION_REQUIRED:
				title = "Send me SMS";
				break;
			case SMS_SENT:
				title = "Verify SMS code";
				break;
			case SMS_VERIFIED_CHOOSE_ACCOUNT:
				title = "Select your account";
				break;
			case SMS_VERIFIED_ENTER_PASSWORD:
				title = "Change password";
				break;
			case FINAL_MESSAGE:
			default:
				title = "Restore password";
				break;
		}
		BaseDialogFragment.alert(getContext(), title, message, R.drawable.ic_change_pw);
	}

	@Override
	public void showProgress(final int captionResId) {
		callbacks.progressShow(captionResId);
	}

	@Override
	public void hideProgress() {
		callbacks.progressHide();
	}

	//endregion

	@Override
	public String getPageName() {
		return "RestorePW";
	}

	@Override
	protected CharSequence getTitle() {
		return "Forgot your password";
	}

}

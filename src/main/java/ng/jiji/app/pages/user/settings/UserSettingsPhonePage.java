/*
 * Runs the phone-number change flow as a state machine. setState redraws the action button, the
 * new-phone block and the result label for each State, and some states also start work:
 * PHONE_CHANGE_REQUEST sends the change request, and OBSERVING_CALLING_STATE starts a
 * once-a-second elapsed-time display and schedules a status poll. Button clicks move the state
 * forward through buttonPressed. Server replies go through parseConfirmationInfo, which maps
 * confirmation_type and status to the next state. The state field and callingTimer are shared by
 * click handlers, network callbacks and the timer thread, and moving to a different state cancels
 * the timer.
 */
package ng.jiji.app.pages.user.settings;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.model.Profile;
import ng.jiji.bl_entities.profile.ProfileStatus;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.fields.inputs.PhoneInputView;
import ng.jiji.app.views.labels.HtmlTextView;

import org.json.JSONObject;

public class UserSettingsPhonePage extends BasePage
		implements TextUtils.ILinkClickListener {

	/**
	 * Delay in milliseconds before each status poll while observing. Each entry into
	 * OBSERVING_CALLING_STATE posts one poll after this delay.
	 */
	private static final int OBSERVER_TIMEOUT_MS = 5000;

	/**
	 * Holds the new number the user types. MapSnapshotStream writes its value into request
	 * payloads, and userReadableValue reads it back for display and for the profile.
	 */
	private final InputStringField<PhoneInputView> newPhoneField
			= new InputStringField<>(CustomAttributesProvider.createPhoneAttribute(
			"new_phone",
			"New phone number (digits only)",
			"New phone number (digits only)",
			Collections.emptyList()
	));

	/**
	 * Only INITIAL, ENTER_PHONE and PHONE_CHANGE_FAILED leave the button usable. Every other state
	 * is reached from setState calls in requestPhoneChange, parseConfirmationInfo or
	 * requestSupportPhoneChange.
	 */
	private enum State {
		INITIAL,
		ENTER_PHONE,
		PHONE_CHANGE_REQUEST,
		CONFIRM_BY_EMAIL,
		PHONE_CHANGE_CONFIRMED,
		PHONE_CHANGE_BLOCKED,
		PHONE_CHANGE_FAILED,
		PHONE_CHANGE_REQUEST_SUPPORT,
		OBSERVING_CALLING_STATE,
	}

	private PhoneInputView newPhoneInputView;
	private View changePhoneBlock;
	private View attachDoc;
	private TextView phoneText;
	private HtmlTextView resultMessageLabel;
	private Button button;

	/**
	 * Null until onViewCreated calls setState(INITIAL), so that first call counts as a change.
	 */
	private State state;
	/**
	 * System.nanoTime reading taken when observing starts; getCallingState measures elapsed time
	 * from it.
	 */
	private long callingStartTime;

	private Profile profile;
	/**
	 * Non-null only between startCallingStateObserver and stopCallingStateObserverIfAny.
	 */
	private Timer callingTimer;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the page. Timer ticks
	 * and delayed polls are posted through it so that view updates run on that thread rather than
	 * the timer thread.
	 */
	final private Handler handler = new Handler();

	public UserSettingsPhonePage() {
		this.layout = R.layout.fragment_user_settings_phone;
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(R.id.title, R.id.back);
	}

	@Override
	public void onViewCreated(View inflated, Bundle savedInstanceState) {

		button = inflated.findViewById(R.id.main_action);
		button.setOnClickListener(this);

		changePhoneBlock = inflated.findViewById(R.id.change_phone_block);

		attachDoc = inflated.findViewById(R.id.attach_doc);
		attachDoc.setOnClickListener(this);

		phoneText = inflated.findViewById(R.id.phone_number);

		newPhoneInputView = (PhoneInputView) inflated.findViewById(R.id.new_phone);
		newPhoneField.attachView(newPhoneInputView);

		resultMessageLabel = inflated.findViewById(R.id.result_state_text);

		// The profile may be null; fillProfile copes with that.
		profile = JijiApp.app().getProfileManager().getProfile();
		fillProfile();
		setState(State.INITIAL);
	}

	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}

	@Override
	public int getTopBarLayout() {
		return R.layout.menu_def_back;
	}

	public void fillProfile() {
		// A null profile, or a null or empty phone, shows the literal "Unspecified".
		String phone = profile != null ? profile.getPhone() : null;
		if (phone == null || phone.isEmpty())
			phone = "Unspecified";
		phoneText.setText(getString(R.string.your_phone, phone));
	}


	/**
	 * The observer is stopped only on a real state change. When a poll result re-enters
	 * OBSERVING_CALLING_STATE, the running timer and its mm:ss count keep going.
	 */
	public void setState(State newState) {
		boolean changed = newState != state;
		state = newState;
		if (changed) {
			stopCallingStateObserverIfAny();
		}

		switch (state) {
			case INITIAL:
				button.setText("Edit");
				button.setVisibility(View.VISIBLE);
				button.setEnabled(true);
				changePhoneBlock.setVisibility(View.GONE);
				resultMessageLabel.setVisibility(View.GONE);
				break;
			case ENTER_PHONE:
				button.setText("Continue");
				button.setVisibility(View.VISIBLE);
				button.setEnabled(true);
				changePhoneBlock.setVisibility(View.VISIBLE);
				newPhoneInputView.setEnabled(true);
				resultMessageLabel.setVisibility(View.GONE);
				break;
			case PHONE_CHANGE_REQUEST:
				button.setText("Continue");
				button.setEnabled(false);
				button.setVisibility(View.VISIBLE);
				changePhoneBlock.setVisibility(View.VISIBLE);
				newPhoneInputView.setEnabled(false);
				resultMessageLabel.setVisibility(View.GONE);
				// Entering this state sends the request itself, with the button and input disabled
				// until the reply picks the next state.
				requestPhoneChange();
				break;
			case CONFIRM_BY_EMAIL:
				button.setVisibility(View.GONE);
				changePhoneBlock.setVisibility(View.VISIBLE);
				newPhoneInputView.setEnabled(false);
				resultMessageLabel.setVisibility(View.VISIBLE);
				resultMessageLabel.setText(getString(R.string.we_could_not_call_you
						, profile.getEmail("Your email")));
				break;
			case PHONE_CHANGE_REQUEST_SUPPORT:
				button.setVisibility(View.GONE);
				changePhoneBlock.setVisibility(View.VISIBLE);
				newPhoneInputView.setEnabled(false);
				resultMessageLabel.setVisibility(View.VISIBLE);
				resultMessageLabel.setText(R.string.phone_change_support_requested);
				break;

			case OBSERVING_CALLING_STATE:
				// Views are set up and the timer started only on first entry. Later entries from
				// poll results only queue another poll.
				if (changed) {
					button.setVisibility(View.GONE);
					changePhoneBlock.setVisibility(View.VISIBLE);
					newPhoneInputView.setEnabled(false);
					resultMessageLabel.setVisibility(View.VISIBLE);
					resultMessageLabel.setText(getString(R.string.we_are_calling_you, ""));
					startCallingStateObserver();
				}
				// This closes the polling loop: getPhoneChangeStatus either re-enters this state
				// (error or "pending") or moves to a final state, which stops the timer.
				handler.postDelayed(() -> getPhoneChangeStatus(), OBSERVER_TIMEOUT_MS);
				break;

			case PHONE_CHANGE_FAILED:
				resultMessageLabel.setVisibility(View.VISIBLE);
				resultMessageLabel.setLinksListener(this);
				resultMessageLabel.setTextWithLinks(getString(R.string.phone_change_failed));
				button.setText("Retry");
				button.setVisibility(View.VISIBLE);
				button.setEnabled(true);
				newPhoneInputView.setEnabled(false);
				break;

			case PHONE_CHANGE_CONFIRMED:
				changePhoneBlock.setVisibility(View.GONE);
				newPhoneInputView.setEnabled(false);
				new MapSnapshotStream(JSON.wrap(new JSONObject())).write(newPhoneField);
				phoneText.setText(newPhoneField.userReadableValue());
				resultMessageLabel.setVisibility(View.VISIBLE);
				resultMessageLabel.setText(R.string.phone_number_updated);
				break;

			case PHONE_CHANGE_BLOCKED:
				button.setVisibility(View.GONE);
				changePhoneBlock.setVisibility(View.VISIBLE);
				newPhoneInputView.setEnabled(false);
				resultMessageLabel.setVisibility(View.VISIBLE);
				resultMessageLabel.setText(String.format(
						getString(R.string.phone_change_denied),
						JijiApp.app().getConfigProvider().getPrefs().getSupportEmail()));
				break;
		}
	}


	/**
	 * Checks isFinishing before the call and again in the callback, because the page may close
	 * while the request is in flight. An error status or a null response counts as still pending
	 * and keeps polling.
	 */
	private void getPhoneChangeStatus() {
		if (isFinishing())
			return;

		JijiApp.app().getApi().getPhoneChangeStatus((response, status) -> {
			if (isFinishing())
				return;

			if (status == Status.S_ERROR || response == null)
				setState(State.OBSERVING_CALLING_STATE);
			else
				parseConfirmationInfo(response);
		});
	}

	/**
	 * Reached from the "/support" link in the failure message. Sends the current new-phone value
	 * and shows a progress indicator that the callback hides first, whatever the outcome. Only
	 * S_OK after handleError moves to PHONE_CHANGE_REQUEST_SUPPORT.
	 */
	private void requestSupportPhoneChange() {
		try {
			JSONObject req = new JSONObject();
			MapSnapshotStream payload = new MapSnapshotStream(JSON.wrap(req));
			payload.write(newPhoneField);

			callbacks.progressShow(R.string.sending_request);

			JijiApp.app().getApi().requestPhoneChangeBySupport(req, (response, status) -> {
				try {
					callbacks.progressHide();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (handleError(status, response))
					return;

				if (status == Status.S_OK)
					setState(State.PHONE_CHANGE_REQUEST_SUPPORT);
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopCallingStateObserverIfAny() {
		if (callingTimer != null) {
			callingTimer.cancel();
			callingTimer = null;
		}
	}

	private void startCallingStateObserver() {
		callingStartTime = System.nanoTime();
		// The timer thread is not a daemon. The first tick comes after 1000 ms and then every 1000
		// ms until it is cancelled.
		callingTimer = new Timer(false);
		callingTimer.schedule(new TimerTask() {
			@Override
			public void run() {

				// timer callback
				if (isFinishing()) {
					try {
						// The tick cancels its own timer once the page is finishing, so it stops
						// even if setState is never called again.
						callingTimer.cancel();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}

				// Hands the label update to the handler's thread instead of touching views from
				// the timer thread.
				handler.postDelayed(UserSettingsPhonePage.this::getCallingState, 1L);
			}
		}, 1000L, 1000L);
	}

	private void getCallingState() {
		// Drops ticks that were queued just before the state changed.
		if (state != State.OBSERVING_CALLING_STATE)
			return;
		// Integer division truncates to whole seconds. Example: 75.4 s gives delta 75, seconds 15,
		// minutes (75-15)/60 = 1, shown as "01:15". From 100 minutes on, the minutes show three
		// digits.
		long delta = (System.nanoTime() - callingStartTime) / 1_000_000_000L;
		long seconds = delta % 60;
		long minutes = (delta - seconds) / 60;
		StringBuilder text = new StringBuilder();
		if (minutes < 10)
			text.append("0");
		text.append(minutes).append(":");
		if (seconds < 10)
			text.append("0");
		text.append(seconds);
		resultMessageLabel.setText(
				getString(R.string.we_are_calling_you, text.toString()));
	}

	/**
	 * A missing or unrecognised confirmation_type falls to the "phone" branch, because default
	 * shares it. Every case in that branch returns, so control never falls through to "email".
	 */
	private void parseConfirmationInfo(JSONObject response) {
		switch (JSON.optString(response, "confirmation_type", "phone")) {

			case "phone":
			default:
				// A missing status is read as "pending", and any unlisted value also goes to the
				// pending/default case, so unknown replies keep polling.
				String changeStatus = JSON.optString(response, "status", "pending");
				switch (changeStatus) {
					case "confirmed":
						callbacks.progressShow(R.string.loading);
						// Refreshes the session before showing success. If the check fails or its
						// reply lacks status "ok", the error is reported and the new number and an
						// UNKNOWN user status are written locally. Either way the page ends at
						// PHONE_CHANGE_CONFIRMED unless it is finishing.
						JijiApp.app().getProfileManager().checkSession(callbacks, (ok, status) -> {
							if (!isFinishing())
								try {
									callbacks.progressHide();
								} catch (Exception e) {
									e.printStackTrace();
								}
							if (status != Status.S_OK || ok == null || !"ok".equals(JSON.optString(ok, "status"))) {
								handleError(status, ok);
								profile.setPhone(newPhoneField.userReadableValue());
								JijiApp.app().getProfileManager().setNewPhone(newPhoneField.userReadableValue());
								JijiApp.app().getProfileManager().setUserStatus(ProfileStatus.UNKNOWN.getKey());
							}
							if (!isFinishing())
								setState(State.PHONE_CHANGE_CONFIRMED);
						});
						return;
					case "pending":
					default:
						setState(State.OBSERVING_CALLING_STATE);
						return;
					case "failed":
						setState(State.PHONE_CHANGE_FAILED);
						return;
					case "blocked":
						setState(State.PHONE_CHANGE_BLOCKED);
						return;
				}

			case "email":
				setState(State.CONFIRM_BY_EMAIL);
				return;
		}
	}

	/**
	 * An invalid field goes back to ENTER_PHONE without a request, which also re-enables the
	 * input. Transport errors, a null reply and status "error" return there too. A reply without
	 * status defaults to "ok" and goes to parseConfirmationInfo.
	 */
	private void requestPhoneChange() {
		if (!newPhoneField.validateValue()) {
			setState(State.ENTER_PHONE);
			return;
		}
		JSONObject req = new JSONObject();
		MapSnapshotStream payload = new MapSnapshotStream(JSON.wrap(req));
		payload.write(newPhoneField);
		JijiApp.app().getApi().requestPhoneChange(req, (response, status) -> {
			if (handleError(status, response) || response == null) {
				setState(State.ENTER_PHONE);
				return;
			}
			if (JSON.optString(response, "status", "ok").equals("error")) {
				setState(State.ENTER_PHONE);
				// Must come after setState, because ENTER_PHONE hides the label.
				resultMessageLabel.setVisibility(View.VISIBLE);
				resultMessageLabel.setText(
						JSON.optString(response, "error_message", "Unknown error"));
				return;
			}
			parseConfirmationInfo(response);
		});
	}


	@Override
	public void onClick(View view) {
		callbacks.hideSoftKeyboard();

		if (view.getId() == R.id.attach_doc) {
			open(RequestBuilder.makeSubmitDocuments("phone_change"));
		} else if (view.getId() == R.id.main_action) {
			buttonPressed();
		} else
			super.onClick(view);
	}


	/**
	 * States not listed ignore the click; in most of them the button is hidden anyway.
	 */
	private void buttonPressed() {
		switch (state) {
			case INITIAL:
				setState(State.ENTER_PHONE);
				break;
			case ENTER_PHONE:
				setState(State.PHONE_CHANGE_REQUEST);
				break;
			case CONFIRM_BY_EMAIL:
				break;
			case PHONE_CHANGE_CONFIRMED:
				break;
			case PHONE_CHANGE_FAILED:
				setState(State.ENTER_PHONE);
				break;
		}
	}


	@Override
	public void onLinkClicked(String href) {
		try {
			Uri uri = Uri.parse(href);
			String path = uri.getPath();
			switch (path) {
				case "/support":
					requestSupportPhoneChange();
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getPageName() {
		return "PhoneSettings";
	}

	@Override
	protected CharSequence getTitle() {
		return "Profile settings";
	}
}

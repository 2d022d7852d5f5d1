/*
 * Shows whether the profile is linked to Facebook and Google, and lets the user attach or detach
 * each. Each successful reply changes the matching flag on the cached Profile, saves it through
 * ProfileManager and redraws the page through fillProfile. A failed reply carrying a "result" text
 * shows that text as a short message. Pull-to-refresh rechecks the session and reloads the profile
 * from the manager.
 */
package ng.jiji.app.pages.user.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.model.Profile;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class UserSettingsSocialPage extends BasePage
		implements SwipeRefreshLayout.OnRefreshListener {

	private SwipeRefreshLayout swipe;
	private Button fbAttach, fbDetach, gplusAttach, gplusDetach;
	private TextView fBHint, gplusHint;

	/**
	 * Cached copy from ProfileManager; it is replaced after a refresh and saved back after each
	 * attach or detach.
	 */
	private Profile profile;
	private ProfileManager profileManager;

	public UserSettingsSocialPage() {
		this.layout = R.layout.fragment_user_settings_social;
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(R.id.title, R.id.back);
	}

	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}

	@Override
	public void onViewCreated(View inflated, Bundle savedInstanceState) {

		swipe = (SwipeRefreshLayout) inflated.findViewById(R.id.swipe);
		fbAttach = (Button) inflated.findViewById(R.id.fb_login);
		fbDetach = (Button) inflated.findViewById(R.id.fb_detach);
		fBHint = (TextView) inflated.findViewById(R.id.connect_fb_hint);
		gplusAttach = (Button) inflated.findViewById(R.id.gplus_login);
		gplusDetach = (Button) inflated.findViewById(R.id.gplus_detach);
		gplusHint = (TextView) inflated.findViewById(R.id.connect_gplus_hint);
		fbAttach.setOnClickListener(this);
		gplusAttach.setOnClickListener(this);
		fbDetach.setOnClickListener(this);
		gplusDetach.setOnClickListener(this);
		swipe.setOnRefreshListener(this);
		swipe.setColorSchemeColors(getResources().getColor(R.color.green));
		profileManager = JijiApp.app().getProfileManager();
		profile = profileManager.getProfile();
		fillProfile();


	}

	@Override
	public int getTopBarLayout() {
		return R.layout.menu_def_back;
	}

	/**
	 * Shows exactly one of the attach and detach buttons, plus the matching hint.
	 * setGoogleConnected does the same for Google.
	 */
	private void setFacebookConnected(boolean connected) {
		this.fBHint.setText(connected ? R.string.fb_hint_connected : R.string.fb_hint_disconnected);
		this.fbAttach.setVisibility(connected ? View.GONE : View.VISIBLE);
		this.fbDetach.setVisibility(connected ? View.VISIBLE : View.GONE);
	}

	private void setGoogleConnected(boolean connected) {
		this.gplusHint.setText(connected ? R.string.gplus_hint_connected : R.string.gplus_hint_disconnected);
		this.gplusAttach.setVisibility(connected ? View.GONE : View.VISIBLE);
		this.gplusDetach.setVisibility(connected ? View.VISIBLE : View.GONE);
	}

	public void fillProfile() {
		// A null profile leaves the views as laid out.
		if (profile == null)
			return;

		setFacebookConnected(profile.hasFacebookAuth());
		setGoogleConnected(profile.hasGoogleAuth());

	}

	@Override
	public void onClick(View v) {
		callbacks.hideSoftKeyboard();

		int id = v.getId();
		if (id == R.id.fb_login) {
			attachFacebook();
		} else if (id == R.id.fb_detach) {
			detachFacebook();
		} else if (id == R.id.gplus_login) {
			attachGPlus();
		} else if (id == R.id.gplus_detach) {
			detachGPlus();
		} else {
			super.onClick(v);
		}

	}

	@Override
	public void onRefresh() {
		// The spinner is stopped before anything else so that it clears even on error. The profile
		// is then re-read from the manager, since the session check may have replaced it.
		profileManager.checkSession(callbacks, (response, status) -> {
			try {
				swipe.setRefreshing(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (handleError(status, response))
				return;
			try {
				profile = profileManager.getProfile();
				fillProfile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	private void attachFacebook() {
		callbacks.getSocialNetworks().connectFB((response, status) -> {
			if (handleError(status, response))
				return;

			if (status == Status.S_OK) {
				// Only an explicit status "ok" marks the account linked; a missing status defaults
				// to "error".
				if (JSON.optString(response, "status", "error").equals("ok")) {
					try {
						profile.setHasFacebookAuth(true);
						profileManager.saveProfile(profile);
					} catch (Exception e) {
						e.printStackTrace();
					}
					fillProfile();
				} else {
					// On any other status, the "result" text is shown if present; without it
					// nothing is shown.
					if (!response.isNull("result")) {
						showInstantMessage(1000, response.optString("result"));
					}
				}
			}
		});
	}

	private void detachFacebook() {

		JijiApp.app().getApi().profileDetachFacebook((response, status) -> {
			if (handleError(status, response))
				return;
			if (status == Status.S_OK) {
				if (JSON.optString(response, "status", "error").equals("ok")) {
					// Also logs out of the local Facebook session, so that a later attach goes
					// through login again.
					callbacks.getSocialNetworks().logoutFB();
					try {
						profile.setHasFacebookAuth(false);
						profileManager.saveProfile(profile);
					} catch (Exception e) {
						e.printStackTrace();
					}
					fillProfile();
				} else {
					if (!response.isNull("result")) {
						showInstantMessage(1000, response.optString("result"));
					}
				}
			}
		});
	}

	private void attachGPlus() {
		// Unlike the Facebook path, no reply is handled here; the current request is passed to
		// connectGPlus.
		callbacks.getSocialNetworks().connectGPlus(request);
	}

	private void detachGPlus() {

		// The progress indicator is hidden first in the callback, before any error handling, so it
		// never stays on screen.
		callbacks.progressShow(R.string.loading);
		JijiApp.app().getApi().profileDetachGPlus((response, status) -> {
			try {
				callbacks.progressHide();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (handleError(status, response))
				return;
			if (status == Status.S_OK) {
				if (JSON.optString(response, "status", "error").equals("ok")) {
					try {
						profile.setHasGoogleAuth(false);
						profileManager.saveProfile(profile);
					} catch (Exception e) {
						e.printStackTrace();
					}
					fillProfile();
				} else {
					if (!response.isNull("result")) {
						showInstantMessage(1000, response.optString("result"));
					}
				}
			}
		});
	}

	@Override
	public String getPageName() {
		return "SocialSettings";
	}

	@Override
	protected CharSequence getTitle() {
		return "Social Settings";
	}
}

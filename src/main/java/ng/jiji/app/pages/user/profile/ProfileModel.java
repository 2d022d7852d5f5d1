/*
 * Serves as the profile page's data source: it reads and writes cached profile scopes and alerts
 * in AdPrefs, fetches fresh ones through the app API, and merges user info into the stored
 * Profile. Local loads return null when nothing is cached or parsing fails. Save failures are
 * printed rather than thrown, so callers must handle null and cannot tell a failed save from a
 * successful one.
 */
package ng.jiji.app.pages.user.profile;

import android.content.Context;

import com.annimon.stream.Stream;

import java.util.Collection;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.AdPrefs;
import ng.jiji.app.model.Profile;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.utils.texts.Strings;

import org.json.JSONArray;
import org.json.JSONObject;

class ProfileModel implements ProfileHomePresenter.IModel {

	private final Context appContext;

	ProfileModel(Context appContext) {
		this.appContext = appContext;
	}

	@Override
	public Profile loadLocalUserInfo() {
		return JijiApp.app().getProfileManager().getProfile();
	}

	@Override
	public ProfileScopesData loadLocalProfileScopes() {
		// When no scopes were cached, this returns null rather than an empty object.
		JSONObject params = AdPrefs.getProfileParams(appContext);
		if (params != null) {
			ProfileScopesData data = new ProfileScopesData.Parser().parse(params);
			// Last-viewed ads counts are kept in separate preferences. They are attached after
			// parsing because the Parser's write output never holds them.
			data.setLastViewedAdsCounts(AdPrefs.getProfileAdvertsCounts(appContext));
			return data;
		}
		return null;
	}

	@Override
	public void saveProfileScopes(ProfileScopesData data) {
		if (data != null) {
			try {
				JSONObject json = new JSONObject();
				// The no-argument Parser walks every ProfileScope, and any scope whose toJSON
				// gives null is left out of the saved JSON.
				new ProfileScopesData.Parser().write(data, json);
				AdPrefs.setProfileParams(appContext, json);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public List<ProfileAlert> loadLocalAlerts() {
		try {
			JSONArray json = AdPrefs.getProfileAlerts(appContext);
			if (json != null) {
				return new ProfileAlertsResponse.Parser().parseJSON(json);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public void saveAlerts(List<ProfileAlert> alerts) {
		try {
			JSONArray json = new ProfileAlertsResponse.Parser().toJSON(alerts);
			AdPrefs.setProfileAlerts(appContext, json);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void loadProfileScopes(Collection<ProfileScope> scopes,
								  INetworkRequestCallback<ProfileScopesData> callback) {
		// The scope slugs become the request's scope list, and the same collection limits which
		// keys the Parser reads from the response.
		JijiApp.app()
				.getApi()
				.profileScopes(
						Stream.of(scopes)
								.map(ProfileScope::getSlug)
								.toList(),
						new ProfileScopesData.Parser(scopes),
						callback
				);
	}

	@Override
	public void loadAlerts(final INetworkRequestCallback<ProfileAlertsResponse> callback) {
		JijiApp.app()
				.getApi()
				.profileAlerts(
						new ProfileAlertsResponse.Parser(),
						callback
				);
	}

	@Override
	public boolean saveUserInfo(ProfileUserInfo userInfo) {
		// A field is copied only when Strings.compare reports a difference, and the profile is
		// saved once at the end if any field changed. The return value tells the caller whether
		// anything was saved.
		boolean changed = false;
		if (userInfo != null) {
			final Profile profile = JijiApp.app().getProfileManager().getProfile();

			if (!Strings.compare(userInfo.getFirstName(), profile.getFirstName(), true)) {
				profile.setFirstName(userInfo.getFirstName());
				changed = true;
			}
			if (!Strings.compare(userInfo.getLastName(), profile.getLastName(), true)) {
				profile.setLastName(userInfo.getLastName());
				changed = true;
			}
			if (!Strings.compare(userInfo.getAvatarUrl(), profile.getAvatarUrl(), true)) {
				profile.setAvatarUrl(userInfo.getAvatarUrl());
				changed = true;
			}
			if (changed) {
				JijiApp.app().getProfileManager().saveProfile();
			}
		}

		return changed;
	}

}

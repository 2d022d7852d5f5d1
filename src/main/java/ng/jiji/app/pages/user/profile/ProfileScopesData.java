/*
 * Holds the parsed profile scopes, one optional info object per scope plus last-viewed ads counts,
 * and converts them to and from JSON keyed by scope slug. Its nested Parser is built with the set
 * of scopes to handle. The network path passes the requested scopes, while cache reads and writes
 * use every scope. A field whose scope was not handled or was absent from the JSON stays null, so
 * readers must null-check each getter.
 */
package ng.jiji.app.pages.user.profile;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.pages.user.premium.mysubscription.model.PremiumBalanceInfo;
import ng.jiji.app.pages.user.profile_ads.AdsSection;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectConverter;
import ng.jiji.utils.collections.Lists;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileScopesData {

	private PremiumBalanceInfo balanceInfo;
	private ProfileAdvertsInfo adsInfo;
	private ProfileFollowersInfo followersInfo;
	private ProfileManagersHelpInfo managersHelpInfo;
	private ProfileFeedbackInfo feedbackInfo;
	private ProfileAccountInfo accountInfo;
	private ProfileViewStatsInfo viewStats;
	private ProfileUserInfo userInfo;
	private Map<AdsSection, Integer> lastViewedAdsCounts;

	/**
	 * Private, so instances are created only by Parser.parse.
	 */
	private ProfileScopesData() {
		// nothing to init
	}

	PremiumBalanceInfo getBalanceInfo() {
		return balanceInfo;
	}

	ProfileAdvertsInfo getAdsInfo() {
		return adsInfo;
	}

	ProfileFollowersInfo getFollowersInfo() {
		return followersInfo;
	}

	ProfileManagersHelpInfo getManagersHelpInfo() {
		return managersHelpInfo;
	}

	ProfileFeedbackInfo getFeedbackInfo() {
		return feedbackInfo;
	}

	ProfileAccountInfo getAccountInfo() {
		return accountInfo;
	}

	ProfileUserInfo getUserInfo() {
		return userInfo;
	}

	Map<AdsSection, Integer> getLastViewedCounts() {
		return lastViewedAdsCounts;
	}

	void setLastViewedAdsCounts(Map<AdsSection, Integer> lastViewedAdsCounts) {
		this.lastViewedAdsCounts = lastViewedAdsCounts;
	}

	static class Parser implements IObjectConverter<ProfileScopesData, JSONObject> {

		private final Set<ProfileScope> scopes;

		Parser() {
			this(Lists.newArrayList(ProfileScope.values()));
		}

		Parser(Collection<ProfileScope> scopes) {
			// The scopes are copied into a set, so duplicates are handled once and the caller's
			// collection is not kept.
			this.scopes = new HashSet<>(scopes);
		}

		@Override
		public ProfileScopesData parse(String source, List<HttpHeader> headers) throws Exception {
			final JSONObject json = new JSONObject(source);
			return parse(json);
		}

		/**
		 * Missing or non-object keys are skipped instead of failing, so a partial response gives a
		 * partly filled result. For example, a response with only balance_info sets balanceInfo
		 * and leaves the other fields null.
		 */
		ProfileScopesData parse(JSONObject json) {
			final ProfileScopesData res = new ProfileScopesData();

			for (ProfileScope scope : scopes) {
				JSONObject scopeJson = json.optJSONObject(scope.getSlug());
				if (scopeJson == null) {
					continue;
				}
				parseScope(res, scope, scopeJson);
			}

			return res;
		}

		@Override
		public void write(ProfileScopesData data, JSONObject out) throws Exception {
			for (ProfileScope scope : scopes) {
				final JSONObject scopeJson = toJSON(data, scope);
				if (scopeJson != null) {
					out.put(scope.getSlug(), scopeJson);
				}
			}
		}

		/**
		 * Each case builds its info object from the scope's sub-object. A new ProfileScope needs a
		 * case here, or its data is silently dropped.
		 */
		private void parseScope(ProfileScopesData res, ProfileScope scope, JSONObject json) {
			switch (scope) {
				case USER_INFO:
					res.userInfo = new ProfileUserInfo(json);
					break;
				case ADS_COUNTS:
					res.adsInfo = new ProfileAdvertsInfo(json);
					break;
				case FOLLOWERS:
					res.followersInfo = new ProfileFollowersInfo(json);
					break;
				case FEEDBACK:
					res.feedbackInfo = new ProfileFeedbackInfo(json);
					break;
				case ACCOUNT:
					res.accountInfo = new ProfileAccountInfo(json);
					break;
				case VIEWS_STATS:
					res.viewStats = new ProfileViewStatsInfo(json);
					break;
				case BALANCE:
					res.balanceInfo = new PremiumBalanceInfo(json);
					break;
				case MANAGERS_HELP:
					res.managersHelpInfo = new ProfileManagersHelpInfo(json);
					break;
			}
		}

		/**
		 * USER_INFO has no case here and falls through to the final null, so user info is not
		 * written. lastViewedAdsCounts is not part of the output either; ProfileModel attaches
		 * those counts separately after loading.
		 */
		private JSONObject toJSON(ProfileScopesData res, ProfileScope scope) throws JSONException {
			switch (scope) {
				case ADS_COUNTS:
					return res.adsInfo != null ? res.adsInfo.toJSON() : null;
				case FOLLOWERS:
					return res.followersInfo != null ? res.followersInfo.toJSON() : null;
				case FEEDBACK:
					return res.feedbackInfo != null ? res.feedbackInfo.toJSON() : null;
				case ACCOUNT:
					return res.accountInfo != null ? res.accountInfo.toJSON() : null;
				case VIEWS_STATS:
					return res.viewStats != null ? res.viewStats.toJSON() : null;
				case BALANCE:
					return res.balanceInfo != null ? res.balanceInfo.toJSON() : null;
				case MANAGERS_HELP:
					return res.managersHelpInfo != null ? res.managersHelpInfo.toJSON() : null;
			}
			return null;
		}

	}

}

/*
 * Holds a profile response that is split into named scopes, with one typed info object per scope.
 * Parser.parse walks its configured scope set and looks up each scope's slug in the JSON. It then
 * uses parseScope to build the matching info object, and scopes that are absent leave their field
 * null. Parser.write goes the other way, through toJSON, and emits only scopes that produce a
 * non-null object. The two last-viewed count maps are never parsed or written. Callers set and
 * read them through the setters and getters only.
 */
package ng.jiji.app.pages.profile.profile;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.pages.premium.mysubscription.model.PremiumBalanceInfo;
import ng.jiji.app.pages.user.profile_ads.AdsSection;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectConverter;
import ng.jiji.utils.collections.Lists;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ProfileScopesData {

    private ProfileAccountInfo accountInfo;
    private ProfileAdvertsInfo adsInfo;
    private PremiumBalanceInfo balanceInfo;
    private ProfileFeedbackInfo feedbackInfo;
    private ProfileFollowersInfo followersInfo;
    /**
     * Filled only through setLastViewedAdsCounts, so it stays null until a caller sets it.
     */
    private Map<AdsSection, Integer> lastViewedAdsCounts;
    private Map<ProfileFeedbackKind, Integer> lastViewedFeedbackCounts;
    private ProfileLoanInfo loanInfo;
    private ProfileManagersHelpInfo managersHelpInfo;
    private PotentialClientsInfo potentialClientsInfo;
    private ProfileProSale proSale;
    private ProfileUserInfo userInfo;
    private ProfileViewStatsInfo viewStats;

    /**
     * The constructor is private, so instances come only from Parser.parse, which fills fields
     * directly.
     */
    private ProfileScopesData() {
    }

    public ProfileAccountInfo getAccountInfo() {
        return accountInfo;
    }

    ProfileAdvertsInfo getAdsInfo() {
        return adsInfo;
    }

    PremiumBalanceInfo getBalanceInfo() {
        return balanceInfo;
    }

    public ProfileFeedbackInfo getFeedbackInfo() {
        return feedbackInfo;
    }

    ProfileFollowersInfo getFollowersInfo() {
        return followersInfo;
    }

    public Map<AdsSection, Integer> getLastViewedAdsCounts() {
        return lastViewedAdsCounts;
    }

    public Map<ProfileFeedbackKind, Integer> getLastViewedFeedbackCounts() {
        return lastViewedFeedbackCounts;
    }

    public ProfileLoanInfo getLoanInfo() {
        return loanInfo;
    }

    public ProfileManagersHelpInfo getManagersHelpInfo() {
        return managersHelpInfo;
    }

    public PotentialClientsInfo getPotentialClientsInfo() {
        return potentialClientsInfo;
    }

    public ProfileProSale getProSale() {
        return proSale;
    }

    ProfileUserInfo getUserInfo() {
        return userInfo;
    }

    public void setLastViewedAdsCounts(Map<AdsSection, Integer> lastViewedAdsCounts) {
        this.lastViewedAdsCounts = lastViewedAdsCounts;
    }

    public void setLastViewedFeedbackCounts(Map<ProfileFeedbackKind, Integer> lastViewedFeedbackCounts) {
        this.lastViewedFeedbackCounts = lastViewedFeedbackCounts;
    }

    public static class Parser implements IObjectConverter<ProfileScopesData, JSONObject> {

        /**
         * This set of scopes limits both parsing and writing. A scope missing from it is ignored
         * in both directions.
         */
        private final Set<ProfileScope> scopes;

        public Parser() {
            // By default the parser covers every ProfileScope constant.
            this(Lists.newArrayList(ProfileScope.values()));
        }

        Parser(Collection<ProfileScope> scopes) {
            // Copying into a HashSet drops duplicate scopes, so each scope is handled once.
            // Iteration order is not tied to the enum order.
            this.scopes = new HashSet<>(scopes);
        }

        @Override
        public ProfileScopesData parse(String input, List<HttpHeader> headers) throws Exception {
            // This throws JSONException if the body is not a JSON object.
            JSONObject json = new JSONObject(input);
            return parse(json);
        }

        public ProfileScopesData parse(JSONObject json) {
            ProfileScopesData data = new ProfileScopesData();
            for (ProfileScope scope: scopes) {
                // optJSONObject returns null both for a missing key and for a value that is not an
                // object, so either case leaves that scope's field unset.
                JSONObject scopeJson = json.optJSONObject(scope.getSlug());
                if (scopeJson != null) {
                    parseScope(data, scope, scopeJson);
                }
            }
            return data;
        }

        @Override
        public void write(ProfileScopesData data, JSONObject json) throws Exception {
            // A scope whose field is null, or which has no case in toJSON, produces null here and
            // is skipped, so its slug never appears in the output.
            for (ProfileScope scope: scopes) {
                JSONObject scopeJson = toJSON(data, scope);
                if (scopeJson != null) {
                    json.put(scope.getSlug(), scopeJson);
                }
            }
        }

        /**
         * Each scope writes exactly one field. If the same scope were handled twice, the later
         * object would replace the earlier one.
         */
        private void parseScope(ProfileScopesData data, ProfileScope scope, JSONObject json) {
            switch (scope) {
                case ACCOUNT:
                    data.accountInfo = new ProfileAccountInfo(json);
                    break;
                case ADS_COUNTS:
                    data.adsInfo = new ProfileAdvertsInfo(json);
                    break;
                case BALANCE:
                    data.balanceInfo = new PremiumBalanceInfo(json);
                    break;
                case FEEDBACK:
                    data.feedbackInfo = new ProfileFeedbackInfo(json);
                    break;
                case FOLLOWERS:
                    data.followersInfo = new ProfileFollowersInfo(json);
                    break;
                case LOAN_INFO:
                    data.loanInfo = new ProfileLoanInfo(json);
                    break;
                case MANAGERS_HELP:
                    data.managersHelpInfo = new ProfileManagersHelpInfo(json);
                    break;
                case MY_CLIENTS:
                    data.potentialClientsInfo = new PotentialClientsInfo(json);
                    break;
                case PRO_SALE:
                    data.proSale = new ProfileProSale(json);
                    break;
                case USER_INFO:
                    data.userInfo = new ProfileUserInfo(json);
                    break;
                case VIEWS_STATS:
                    data.viewStats = new ProfileViewStatsInfo(json);
                    break;
            }
        }

        /**
         * MY_CLIENTS and USER_INFO have no case here. They reach the final return null, so write
         * leaves them out even when they were parsed.
         */
        private JSONObject toJSON(ProfileScopesData data, ProfileScope scope) throws JSONException {
            switch (scope) {
                case ACCOUNT:
                    return data.accountInfo != null ? data.accountInfo.toJSON() : null;
                case ADS_COUNTS:
                    return data.adsInfo != null ? data.adsInfo.toJSON() : null;
                case BALANCE:
                    return data.balanceInfo != null ? data.balanceInfo.toJSON() : null;
                case FEEDBACK:
                    return data.feedbackInfo != null ? data.feedbackInfo.toJSON() : null;
                case FOLLOWERS:
                    return data.followersInfo != null ? data.followersInfo.toJSON() : null;
                case LOAN_INFO:
                    return data.loanInfo != null ? data.loanInfo.toJSON() : null;
                case MANAGERS_HELP:
                    return data.managersHelpInfo != null ? data.managersHelpInfo.toJSON() : null;
                case PRO_SALE:
                    return data.proSale != null ? data.proSale.toJSON() : null;
                case VIEWS_STATS:
                    return data.viewStats != null ? data.viewStats.toJSON() : null;
            }
            return null;
        }
    }
}

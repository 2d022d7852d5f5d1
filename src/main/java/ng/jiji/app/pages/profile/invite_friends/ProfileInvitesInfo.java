/*
 * Parsed invite-friends info: invited users, bonus earned, referral URL, and optional server earn
 * amounts, on top of the common fields BaseApiResponse reads. The nested Parser builds it from the
 * response body and turns each object in "invited_users" into an InvitedUser.
 * ProfileInvitePresenter reads it, and uses hasEarnAmounts to decide whether server sums replace
 * configured ones.
 */
package ng.jiji.app.pages.profile.invite_friends;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

class ProfileInvitesInfo extends BaseApiResponse {

    private final List<InvitedUser> invitedUsers;
    private final long bonusEarned;
    private final String referralUrl;
    /**
     * The boxed Long types let a missing amount be null, so it is not mistaken for 0.
     */
    private final Long earnAmount;
    private final Long otherEarnAmount;

    private ProfileInvitesInfo(JSONObject json) {
        super(json);
        this.invitedUsers = Parser.parseInvitedUsers(json.optJSONArray("invited_users"));
        // A missing "bonus_earned" reads as 0.
        this.bonusEarned = json.optLong("bonus_earned");
        this.referralUrl = JSON.optString(json, "referral_url");
        // isNull is true for both a missing key and a JSON null, giving null. Any other value goes
        // through optLong, so a non-numeric string gives 0.
        this.earnAmount = !json.isNull("earn_amount") ? json.optLong("earn_amount", 0) : null;
        this.otherEarnAmount = !json.isNull("other_earn_amount") ? json.optLong("other_earn_amount", 0) : null;
    }

    long getBonusEarned() {
        return bonusEarned;
    }

    public Long getEarnAmount() {
        return earnAmount;
    }

    List<InvitedUser> getInvitedUsers() {
        return invitedUsers;
    }

    public Long getOtherEarnAmount() {
        return otherEarnAmount;
    }

    String getReferralUrl() {
        return referralUrl;
    }

    public boolean hasEarnAmounts() {
        return earnAmount != null && otherEarnAmount != null;
    }

    static class Parser implements IObjectParser<ProfileInvitesInfo> {

        @Override
        public ProfileInvitesInfo parse(String contents, List<HttpHeader> headers) throws Exception {
            return new ProfileInvitesInfo(new JSONObject(contents));
        }

        static List<InvitedUser> parseInvitedUsers(JSONArray array) {
            // A missing array gives a null list, not an empty one, and the presenter passes that
            // to the view as it is.
            if (array == null) {
                return null;
            }
            List<InvitedUser> result = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects are skipped, so [{"user_id":1}, 5] yields one user.
                InvitedUser user = parseUser(array.optJSONObject(i));
                if (user != null) {
                    result.add(user);
                }
            }
            return result;
        }

        private static InvitedUser parseUser(JSONObject json) {
            if (json == null) {
                return null;
            }
            // A missing "user_id" becomes 0, and a missing "is_new_user" becomes false.
            return new InvitedUser(
                    json.optLong("user_id"),
                    json.optBoolean("is_new_user"),
                    JSON.optString(json, "avatar_url"),
                    JSON.optString(json, "first_name"),
                    JSON.optString(json, "phone")
            );
        }
    }
}

/*
 * Reads the user-info scope of a profile response into an id, first and last name, avatar URL and
 * seller page. toJSON writes the same keys back, so the object survives a round trip through
 * ProfileScopesData.
 */
package ng.jiji.app.pages.profile.profile;

import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileUserInfo {

    private long userId;
    private final String firstName;
    private final String lastName;
    private final String avatarUrl;
    private final String sellerPage;

    ProfileUserInfo(JSONObject data) {
        // A missing or non-numeric user_id becomes 0.
        this.userId = data.optLong("user_id", 0L);
        this.firstName = JSON.optString(data, "first_name");
        this.lastName = JSON.optString(data, "last_name");
        this.avatarUrl = JSON.optString(data, "user_avatar_url");
        this.sellerPage = JSON.optString(data, "seller_page");
    }

    JSONObject toJSON() throws JSONException {
        // put always writes user_id. putOpt skips a key whose value is null, so absent names or
        // URLs stay absent on output.
        return new JSONObject()
                .put("user_id", userId)
                .putOpt("first_name", firstName)
                .putOpt("last_name", lastName)
                .putOpt("user_avatar_url", avatarUrl)
                .putOpt("seller_page", sellerPage);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSellerPage() {
        return sellerPage;
    }

    public long getUserId() {
        return userId;
    }
}

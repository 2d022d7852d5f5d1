/*
 * Parses account status flags, an optional unconfirmed phone and an auction count from a JSON
 * object into final fields. toJSON writes them back under the same keys, so its output can be
 * passed to the constructor again. Getters expose each value, with the email flag exposed inverted
 * as hasUnconfirmedEmail.
 */
package ng.jiji.app.pages.profile.profile;

import androidx.annotation.NonNull;

import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileAccountInfo {

    private final boolean emailConfirmed;
    private final String unconfirmedPhone;
    private final boolean isUserHadAdvert;
    private final boolean hasInspections;
    private final boolean auctionEnabled;
    private final int auctionsCount;
    private final boolean auctionVisible;

    public ProfileAccountInfo(JSONObject json) {
        // A missing boolean key reads as false, so an absent email_confirmed key makes
        // hasUnconfirmedEmail return true.
        emailConfirmed = json.optBoolean("email_confirmed");
        unconfirmedPhone = JSON.optString(json, "phone_need_confirm");
        isUserHadAdvert = json.optBoolean("is_user_had_advert");
        hasInspections = json.optBoolean("has_inspections", false);
        auctionEnabled = json.optBoolean("auction_enabled", false);
        // The count is read from the auction_bid_at key and written back to that same key in
        // toJSON.
        auctionsCount = json.optInt("auction_bid_at", 0);
        auctionVisible = json.optBoolean("auction_visible", false);
    }

    @NonNull
    public JSONObject toJSON() throws JSONException {
        return new JSONObject()
                .put("email_confirmed", emailConfirmed)
                .putOpt("phone_need_confirm", unconfirmedPhone)
                .put("is_user_had_advert", isUserHadAdvert)
                .put("has_inspections", hasInspections)
                .put("auction_enabled", auctionEnabled)
                .put("auction_visible", auctionVisible)
                .put("auction_bid_at", auctionsCount);
    }

    public int getAuctionsCount() {
        return auctionsCount;
    }

    public String getUnconfirmedPhone() {
        return unconfirmedPhone;
    }

    public boolean hasInspections() {
        return hasInspections;
    }

    public boolean hasUnconfirmedEmail() {
        return !emailConfirmed;
    }

    public boolean isAuctionEnabled() {
        return auctionEnabled;
    }

    public boolean isAuctionVisible() {
        return auctionVisible;
    }

    public boolean isUserHadAdvert() {
        return isUserHadAdvert;
    }

}

/*
 * Holds a seller's profile fields, built either from an API result (parseResult) or from a saved
 * PageRequest's params (load), and written back under the keys in Param. A count below 0 means
 * unknown, and its getter returns "?". updateParams merges a newer instance into this one, taking
 * only non-null strings and non-negative counts. In a round trip, saveToRequest puts totalAds in
 * the request's data count and the other fields in params, and the PageRequest constructor reads
 * them back.
 */
package ng.jiji.app.pages.seller.ads.presenters;

import ng.jiji.app.api.PageRequest;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

public class SellerProfileInfo {

    private String userPhone;
    private String userEmail;
    private String userAvatarUrl;
    private String userName;
    private String lastSeen;
    private String webSiteLink;
    private boolean verified;
    private boolean followed;

    private int followersCount;
    private int followingCount;
    private int totalAds;

    /**
     * Only the PageRequest constructor sets this; an instance built from JSON keeps 0.
     */
    private int userId;

    SellerProfileInfo(JSONObject result){
        parseResult(result);
    }

    SellerProfileInfo(int userId, PageRequest request) {
        this.userId = userId;
        // The saved data count is read first, so load falls back to the "found" key only when this
        // gives nothing positive.
        totalAds = request.getDataCount();
        load(request.getParams());
    }

    /**
     * String fields change only when their key is present; booleans and counts use the current
     * value as the default, which is false or 0 on a new instance.
     */
    private void parseResult(JSONObject result){
        if(result == null)
            return;
        if (result.has(Param.USER_PHONE))
            userPhone = JSON.optString(result, Param.USER_PHONE);
        if (result.has(Param.EMAIL))
            userEmail = JSON.optString(result, Param.EMAIL);
        if (result.has(Param.AVATAR_URL))
            userAvatarUrl = JSON.optString(result, Param.AVATAR_URL);
        if (result.has(Param.USER_NAME))
            userName = TextUtils.capitalizeWords(JSON.optString(result, Param.USER_NAME, ""));
        if (result.has(Param.LAST_SEEN))
            lastSeen = JSON.optString(result, Param.LAST_SEEN);
        if (result.has(Param.WEB_SITE_LINK))
            webSiteLink = JSON.optString(result, Param.WEB_SITE_LINK);

        verified = result.optBoolean(Param.VERIFIED, verified);
        followed = result.optBoolean(Param.IS_FOLLOWED, followed);

        followersCount = result.optInt(Param.FOLLOWERS_COUNT, followersCount);
        followingCount = result.optInt(Param.FOLLOWING_COUNT, followingCount);

        // The ads count comes from "found" only when it is not already positive.
        if (totalAds <= 0)
            totalAds = result.optInt(Param.ADS_COUNT, totalAds);
    }

    void updateParams(SellerProfileInfo sellerProfileInfo) {
        if (sellerProfileInfo.userPhone != null) userPhone = sellerProfileInfo.userPhone;
        if (sellerProfileInfo.userEmail != null) userEmail = sellerProfileInfo.userEmail;
        if (sellerProfileInfo.userAvatarUrl != null) userAvatarUrl = sellerProfileInfo.userAvatarUrl;
        if (sellerProfileInfo.userName != null)
            userName = TextUtils.capitalizeWords(sellerProfileInfo.userName);
        if (sellerProfileInfo.lastSeen != null) lastSeen = sellerProfileInfo.lastSeen;

        // A merge can set followed to true but never back to false; only setIsFollowed clears it.
        if (sellerProfileInfo.isFollowed()) followed = true;

        // A -1 count from an instance loaded without these keys is skipped, so the known value
        // stays.
        if (sellerProfileInfo.followersCount >= 0) followersCount = sellerProfileInfo.followersCount;
        if (sellerProfileInfo.followingCount >= 0) followingCount = sellerProfileInfo.followingCount;
        // totalAds is filled only when it is not yet positive and the incoming value is.
        if (totalAds <= 0 && sellerProfileInfo.totalAds > 0)
            totalAds = sellerProfileInfo.totalAds;
        if (sellerProfileInfo.webSiteLink != null) webSiteLink = sellerProfileInfo.webSiteLink;
    }

    public void saveToRequest(PageRequest request) {
        if (request.getParams() == null)
            request.setParams(new JSONObject());
        // totalAds travels in the data count, because saveToJSON does not write it.
        request.setDataCount(totalAds);
        saveToJSON(request.getParams());
    }

    private void load(JSONObject json) {
        if (json == null) return;
        // Unlike parseResult, this overwrites every field. Missing counts become -1 (shown as
        // "?"), and missing flags become false.
        userPhone = JSON.optString(json, Param.USER_PHONE);
        userEmail = JSON.optString(json, Param.EMAIL);
        userAvatarUrl = JSON.optString(json, Param.AVATAR_URL);
        webSiteLink = JSON.optString(json, Param.WEB_SITE_LINK);
        userName = TextUtils.capitalizeWords(JSON.optString(json, Param.USER_NAME, ""));
        lastSeen = JSON.optString(json, Param.LAST_SEEN, "");
        verified = json.optBoolean(Param.VERIFIED, false);
        followed = json.optBoolean(Param.IS_FOLLOWED, false);
        followersCount = json.optInt(Param.FOLLOWERS_COUNT, -1);
        followingCount = json.optInt(Param.FOLLOWING_COUNT, -1);
        // The ads count is read only when the key exists and the data count gave nothing.
        if (totalAds <= 0 && json.has(Param.ADS_COUNT)) {
            totalAds = json.optInt(Param.ADS_COUNT, -1);
        }
    }

    public void saveToJSON(JSONObject destination) {
        try {
            destination.put(Param.FOLLOWERS_COUNT, followersCount);
            destination.put(Param.FOLLOWING_COUNT, followingCount);
            // putOpt skips null values, so unset strings are left out of the saved params.
            destination.putOpt(Param.USER_NAME, userName);
            destination.putOpt(Param.AVATAR_URL, userAvatarUrl);
            destination.putOpt(Param.USER_PHONE, userPhone);
            destination.putOpt(Param.EMAIL, userEmail);
            destination.putOpt(Param.LAST_SEEN, lastSeen);
            destination.put(Param.VERIFIED, verified);
            destination.put(Param.IS_FOLLOWED, followed);
            destination.putOpt(Param.WEB_SITE_LINK, webSiteLink);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public String getFollowersCount() {
        // For example, -1 gives "?" and 12 gives "12".
        return followersCount < 0 ? "?" : String.valueOf(followersCount);
    }

    public String getFollowingCount() {
        return followingCount < 0 ? "?" : String.valueOf(followingCount);
    }

    public boolean isFollowed() {
        return followed;
    }

    public String getAdsCount() {
        return totalAds < 0 ? "?" : String.valueOf(totalAds);
    }

    public boolean isVerified() {
        return verified;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setIsFollowed(boolean followed) {
        this.followed = followed;
    }

    public void addFollowersCount(int delta) {
        // An unknown count (-1) stays as it is; a known one is clamped at 0, so 0 plus -1 gives 0.
        if (this.followersCount >= 0)
            this.followersCount = Math.max(0, this.followersCount + delta);
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public boolean isEmpty() {
        return userName == null;
    }

    public int getUserId() {
        return userId;
    }

    public String getWebSiteLink() {
        return webSiteLink;
    }

    /**
     * One set of JSON keys serves parsing, loading and saving; the follower count lives under
     * "followers" and the ads count under "found".
     */
    private static final class Param {

        static final String USER_PHONE = "user_phone";
        static final String EMAIL = "email";
        static final String AVATAR_URL = "avatar_url";
        static final String USER_NAME = "user_name";
        static final String VERIFIED = "verified";
        static final String IS_FOLLOWED = "is_followed";
        static final String FOLLOWERS_COUNT = "followers";
        static final String FOLLOWING_COUNT = "followings";
        static final String ADS_COUNT = "found";
        static final String LAST_SEEN = "last_seen";
        static final String WEB_SITE_LINK = "site_url";
    }
}

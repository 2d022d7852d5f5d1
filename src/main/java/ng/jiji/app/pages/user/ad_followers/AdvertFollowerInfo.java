/*
 * Holds one user who favourited an ad. The constructor reads it from a JSON object, and asJSON
 * writes it back with the same four keys, so a list can be stored in a page request and rebuilt
 * later. A missing chat_exists reads as false.
 */
package ng.jiji.app.pages.user.ad_followers;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

class AdvertFollowerInfo {

    private String userName;
    private String chatUrl;
    private boolean chatExists;
    private String avatarUrl;

    AdvertFollowerInfo(JSONObject json) {
        userName = JSON.optString(json, "user_name");
        chatUrl = JSON.optString(json, "chat_url");
        chatExists = json.optBoolean("chat_exists", false);
        avatarUrl = JSON.optString(json, "avatar_url");
    }

    JSONObject asJSON() {
        JSONObject json = new JSONObject();

        try {
            json.putOpt("user_name", userName);
            json.putOpt("chat_url", chatUrl);
            json.putOpt("avatar_url", avatarUrl);
            // put is used rather than putOpt because the boolean is a primitive and always has a
            // value; putOpt leaves out null strings instead of writing them.
            json.put("chat_exists", chatExists);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    String getAvatarUrl() {
        return avatarUrl;
    }

    String getUserName() {
        return userName;
    }

    String getChatUrl() {
        return chatUrl;
    }

    boolean chatExists() {
        return chatExists;
    }
}

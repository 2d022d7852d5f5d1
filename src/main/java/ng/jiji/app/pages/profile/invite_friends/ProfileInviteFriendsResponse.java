/*
 * Result of a referral payout request: a status string plus an optional map of messages keyed by
 * field. The nested Parser builds it from the JSON body, and ProfileInvitePresenter treats status
 * "ok" as success and joins the messages otherwise.
 */
package ng.jiji.app.pages.profile.invite_friends;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class ProfileInviteFriendsResponse {

    private final String status;

    private final Map<String, String> errors;

    ProfileInviteFriendsResponse(String status, Map<String, String> errors) {
        this.status = status;
        this.errors = errors;
    }

    public Map<String, String> getErrors() {
        return errors;
    }

    public String getStatus() {
        return status;
    }

    static class Parser implements IObjectParser<ProfileInviteFriendsResponse> {

        @Override
        public ProfileInviteFriendsResponse parse(String contents, List<HttpHeader> headers) throws Exception {

            JSONObject json = new JSONObject(contents);
            // A body without "status" defaults to "error", so it never passes the presenter's "ok"
            // check.
            String status = JSON.optString(json, "status", "error");
            JSONObject errors = json.optJSONObject("result");
            Map<String, String> errorsMap;

            // An absent or empty "result" object gives a null map rather than an empty one, so
            // callers must null-check it.
            if (errors != null && errors.length() > 0) {
                errorsMap = new HashMap<>();
                Iterator<String> keys = errors.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String message = JSON.optString(errors, key);
                    // Keys whose value reads as null are left out of the map.
                    if (message != null) {
                        errorsMap.put(key, message);
                    }
                }
            } else {
                errorsMap = null;
            }

            return new ProfileInviteFriendsResponse(status, errorsMap);
        }
    }
}

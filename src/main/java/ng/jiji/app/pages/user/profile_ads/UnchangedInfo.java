/*
 * Reads an unchanged advert's id and message from a JSON object. A missing id becomes 0, replacing
 * the field's -1 default, and a missing message becomes an empty string.
 */
package ng.jiji.app.pages.user.profile_ads;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

class UnchangedInfo {
    /** id of the unchanged advert */
    int unchangedId = -1;

    /** additional information about this advert */
    String unchangedMsg;

    UnchangedInfo(JSONObject json) {
        unchangedId = json.optInt(Param.UNCHANGED_ADVERT_ID, 0);
        unchangedMsg = JSON.optString(json, Param.UNCHANGED, "");
    }

    static final class Param {
        static final String UNCHANGED = "unchanged";
        static final String UNCHANGED_ADVERT_ID = "unchanged_id";
    }
}

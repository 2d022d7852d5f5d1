package ng.jiji.bl_entities.close_reasons;

import org.json.JSONObject;

/**
 * A reason offered when an advert is closed: its id and title.
 */
public class AdCloseReason {

    private final String id;
    private final String title;

    AdCloseReason(JSONObject json) {
        id = json == null || json.isNull("id") ? null : json.optString("id");
        title = json == null || json.isNull("title") ? null : json.optString("title");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

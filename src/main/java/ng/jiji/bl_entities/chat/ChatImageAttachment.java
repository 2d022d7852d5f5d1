package ng.jiji.bl_entities.chat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A photo attached to a message being written: the server image id (-1 while uploading) and its
 * local path or url.
 */
public class ChatImageAttachment {

    private final long id;
    private final String url;

    public ChatImageAttachment(long id, String url) {
        this.id = id;
        this.url = url;
    }

    /**
     * Reads what toJSON writes; a null object gives id -1 and no url.
     */
    public ChatImageAttachment(JSONObject json) {
        this(json == null ? -1 : json.optLong("id", -1),
                json == null || json.isNull("url") ? null : json.optString("url"));
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("id", id).putOpt("url", url);
    }
}

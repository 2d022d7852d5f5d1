package ng.jiji.bl_entities.chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the chat messages of one conversation from the API's JSON ("id", "sender_id", "text",
 * "date" and "date_seen" in seconds, "status", "sticker_id", "images", "audio", quick-message
 * "type" and "fields"), and stores drafts in the same form with their send parameters.
 */
public class ChatMessageParser {

    private final int advertId;
    private final int userId;
    private final int myId;

    /**
     * @param advertId the advert of the conversation
     * @param userId the other user
     * @param myId the signed-in user
     */
    public ChatMessageParser(int advertId, int userId, int myId) {
        this.advertId = advertId;
        this.userId = userId;
        this.myId = myId;
    }

    /**
     * A message of the feed; null for null or for an object without an id.
     */
    public ChatMessageItem parse(JSONObject json) {
        if (json == null || json.optLong("id", 0) == 0)
            return null;
        int fromId = json.optInt("sender_id", 0);
        ChatMessageItem item = new ChatMessageItem(
                json.optLong("id"), advertId, fromId, fromId == myId ? userId : myId,
                0,
                optString(json, "text"), optString(json, "subject"),
                json.optLong("date", 0) * 1000, json.optLong("date_seen", 0) * 1000,
                ChatMessageStatus.parse(optString(json, "status"), ChatMessageStatus.DELIVERED),
                optString(json, "sticker_id"), imageUrls(json.optJSONArray("images")),
                optString(json, "audio"));
        item.setIsMine(fromId == myId);
        item.setQuickMessageType(optString(json, "type"));
        item.setQuickMessageFields(json.optJSONObject("fields"));
        return item;
    }

    public ChatDraftMessageItem parseDraft(JSONObject json) {
        if (json == null || !json.has("id"))
            return null;
        ChatDraftMessageItem item = new ChatDraftMessageItem(
                json.optLong("id"), advertId, myId, userId, optString(json, "text"),
                json.optLong("date_ms", 0),
                ChatMessageStatus.parse(optString(json, "status"), ChatMessageStatus.ERROR),
                optString(json, "sticker_id"), json.optJSONArray("images"), optString(json, "audio"),
                json.optJSONObject("params"));
        item.setListingId(optString(json, "listing_id"));
        item.setQuickMessageType(optString(json, "type"));
        item.setQuickMessageFields(json.optJSONObject("fields"));
        return item;
    }

    /**
     * Writes what parseDraft reads back.
     */
    public JSONObject toJSON(ChatDraftMessageItem item) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", item.getId());
            json.put("date_ms", item.getDateRaw());
            json.putOpt("status", item.getStatus() == null ? null : item.getStatus().getName());
            json.putOpt("text", item.getMessage());
            json.putOpt("sticker_id", item.getStickerId());
            json.putOpt("images", item.getImages());
            json.putOpt("audio", item.getAudioFileUrl());
            json.putOpt("params", item.getExtraParams());
            json.putOpt("listing_id", item.getListingId());
            json.putOpt("type", item.getQuickMessageType());
            json.putOpt("fields", item.getQuickMessageFields());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The API gives the photos as urls or as {"url"} objects; the message keeps the urls.
     */
    private static JSONArray imageUrls(JSONArray images) {
        if (images == null)
            return null;
        JSONArray urls = new JSONArray();
        for (int i = 0; i < images.length(); i++) {
            Object image = images.opt(i);
            if (image instanceof JSONObject) {
                String url = optString((JSONObject) image, "url");
                if (url != null)
                    urls.put(url);
            } else if (image instanceof String) {
                urls.put(image);
            }
        }
        return urls;
    }

    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}

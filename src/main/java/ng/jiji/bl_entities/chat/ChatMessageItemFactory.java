package ng.jiji.bl_entities.chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes the drafts of the messages the user sends in one conversation. A draft is dated after the
 * newest message of the feed (so it shows below it) and gets a local id that grows with time.
 */
public class ChatMessageItemFactory {

    private final int userId;
    private final int advertId;
    private final int myId;
    private long lastMessageDate;
    private long lastDraftId;

    /**
     * @param userId the other user of the conversation
     * @param advertId the advert it is about
     * @param myId the signed-in user
     */
    public ChatMessageItemFactory(int userId, int advertId, int myId) {
        this.userId = userId;
        this.advertId = advertId;
        this.myId = myId;
    }

    public void setLastMessage(long id, long date) {
        lastMessageDate = date;
    }

    public ChatDraftMessageItem createTextMessage(String text, String quickMessageType,
                                                  JSONObject quickMessageFields,
                                                  JSONArray imageUrls, JSONArray imageIds) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("text", text);
            params.putOpt("type", quickMessageType);
            params.putOpt("fields", quickMessageFields);
            params.putOpt("images", imageIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChatDraftMessageItem item = create(text, null, imageUrls, null, params);
        item.setQuickMessageType(quickMessageType);
        item.setQuickMessageFields(quickMessageFields);
        return item;
    }

    public ChatDraftMessageItem createStickerMessage(String stickerId) {
        JSONObject params = new JSONObject();
        try {
            params.put("sticker_id", stickerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return create(null, stickerId, null, null, params);
    }

    /**
     * A voice note recorded into filePath; audioId is the uploaded file's id, null until the
     * upload finishes.
     */
    public ChatDraftMessageItem createAudioMessage(String filePath, String audioId) {
        JSONObject params = new JSONObject();
        try {
            params.putOpt("audio", audioId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return create(null, null, null, filePath, params);
    }

    private ChatDraftMessageItem create(String text, String stickerId, JSONArray imageUrls,
                                        String audioFile, JSONObject params) {
        long now = System.currentTimeMillis();
        long date = Math.max(now, lastMessageDate + 1);
        lastDraftId = Math.max(lastDraftId + 1, now);
        return new ChatDraftMessageItem(lastDraftId, advertId, myId, userId, text, date,
                ChatMessageStatus.SENDING, stickerId, imageUrls, audioFile, params);
    }
}

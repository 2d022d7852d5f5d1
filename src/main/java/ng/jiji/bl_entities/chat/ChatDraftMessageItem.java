package ng.jiji.bl_entities.chat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A message written on this device and not delivered yet. extraParams is the body of the send
 * request (text, quick-message type and fields, image ids, sticker id, audio id).
 */
public class ChatDraftMessageItem extends ChatMessageItem {

    private final JSONObject extraParams;
    private String listingId;

    public ChatDraftMessageItem(long id, int advertId, int fromUserId, int toUserId, String message,
                                long date, ChatMessageStatus status, String stickerId,
                                JSONArray images, String audioFileUrl, JSONObject extraParams) {
        super(id, advertId, fromUserId, toUserId, 0, message, null, date, 0, status, stickerId,
                images, audioFileUrl);
        this.extraParams = extraParams == null ? new JSONObject() : extraParams;
        setIsMine(true);
    }

    public JSONObject getExtraParams() {
        return extraParams;
    }

    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }
}

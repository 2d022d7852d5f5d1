package ng.jiji.bl_entities.chat;

import ng.jiji.bl_entities.response.BaseApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of a conversation: messages (newest first), the notes that the other user viewed the
 * contacts, the conversation info and the suggested quick messages.
 */
public class ChatFeedData extends BaseApiResponse {

    private final List<ChatMessageItem> messages;
    private final List<ChatShowContactsItem> phoneViews;
    private ConversationInfo info;
    private List<ChatMessageSuggestion> chatMessageSuggestions;
    private boolean hasMoreMessages;

    /**
     * A page read from the local cache.
     */
    public ChatFeedData(List<ChatMessageItem> messages, List<ChatShowContactsItem> phoneViews) {
        this.messages = messages;
        this.phoneViews = phoneViews;
    }

    /**
     * A page of the API: "messages", "show_contacts" ({"date" in seconds, "text"}), "has_more",
     * "room_status", "other_user_*", "user_response_time" and "quick_msgs".
     *
     * @param advertId the advert of the conversation
     * @param userId the other user
     * @param myUserId the signed-in user
     * @param offset the offset the page was asked from
     */
    public ChatFeedData(JSONObject json, int advertId, int userId, int myUserId, int offset) {
        super(json);
        messages = new ArrayList<>();
        phoneViews = new ArrayList<>();
        ChatMessageParser parser = new ChatMessageParser(advertId, userId, myUserId);
        JSONArray array = json.optJSONArray("messages");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ChatMessageItem message = parser.parse(array.optJSONObject(i));
                if (message != null)
                    messages.add(message);
            }
        }
        array = json.optJSONArray("show_contacts");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject view = array.optJSONObject(i);
                if (view != null)
                    phoneViews.add(new ChatShowContactsItem(view.optLong("date", 0) * 1000, optString(view, "text")));
            }
        }
        hasMoreMessages = json.optBoolean("has_more", false);

        JSONObject responseTime = json.optJSONObject("user_response_time");
        info = new ConversationInfo(advertId, userId,
                optString(json, "other_user_name"),
                optString(json, "other_user_avatar_url"),
                optString(json, "other_user_phone"),
                optString(json, "other_user_status"),
                responseTime == null ? null : optString(responseTime, "color_state"),
                responseTime == null ? null : optString(responseTime, "message"));
        info.setStatus(optString(json, "room_status"));
        info.lastUpdateDate = System.currentTimeMillis();

        array = json.optJSONArray("quick_msgs");
        if (array != null) {
            chatMessageSuggestions = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject suggestion = array.optJSONObject(i);
                if (suggestion != null)
                    chatMessageSuggestions.add(new ChatMessageSuggestion(suggestion));
            }
        }
    }

    public List<ChatMessageItem> getMessages() {
        return messages;
    }

    public List<ChatShowContactsItem> getPhoneViews() {
        return phoneViews;
    }

    public ConversationInfo getInfo() {
        return info;
    }

    public List<ChatMessageSuggestion> getChatMessageSuggestions() {
        return chatMessageSuggestions;
    }

    public boolean hasMoreMessages() {
        return hasMoreMessages;
    }

    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}

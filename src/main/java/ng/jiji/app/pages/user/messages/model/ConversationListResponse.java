package ng.jiji.app.pages.user.messages.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.json.JSON;

/**
 * One page of the chat rooms list: the rooms (JSON key "messages"), the unread total, and the
 * next page's url while there is more.
 */
public class ConversationListResponse {

    private final List<ChatRoom> items;
    private final int totalUnreadCount;
    private final boolean hasMore;
    private final String nextUrl;

    public ConversationListResponse(JSONObject json, int myUserId) {
        items = new ArrayList<>();
        JSONArray rooms = json.optJSONArray("messages");
        if (rooms != null) {
            for (int i = 0; i < rooms.length(); i++) {
                JSONObject room = rooms.optJSONObject(i);
                if (room != null) {
                    items.add(new ChatRoom(room, myUserId));
                }
            }
        }
        totalUnreadCount = json.optInt("total_unread_count", 0);
        hasMore = json.optBoolean("has_more", false);
        nextUrl = JSON.optString(json, "next_url");
    }

    public List<ChatRoom> getItems() {
        return items;
    }

    public int getTotalUnreadCount() {
        return totalUnreadCount;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    /**
     * Each room needs the current user's id to tell the recipient of its last message.
     */
    public static class ConversationListParser implements IObjectParser<ConversationListResponse> {

        private final int myUserId;

        public ConversationListParser(int myUserId) {
            this.myUserId = myUserId;
        }

        @Override
        public ConversationListResponse parse(String rawData, List<HttpHeader> headers) throws Exception {
            return new ConversationListResponse(new JSONObject(rawData), myUserId);
        }
    }
}

package ng.jiji.app.pages.user.messages.model;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the chat list: the rooms ("messages"), the unread total and the link to the next
 * page ("next_url", null on the last one).
 */
public class ConversationListResponse {

    private final List<ChatRoom> items = new ArrayList<>();
    private int totalUnreadCount;
    private boolean hasMore;
    private String nextUrl;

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
     * Builds each room with the own user id, which the room needs to tell the recipient of its
     * last message.
     */
    public static class ConversationListParser implements IObjectParser<ConversationListResponse> {

        private final int myUserId;

        public ConversationListParser(int myUserId) {
            this.myUserId = myUserId;
        }

        @Override
        public ConversationListResponse parse(String rawData, List<HttpHeader> headers) throws Exception {
            JSONObject json = new JSONObject(rawData);
            ConversationListResponse response = new ConversationListResponse();
            JSONArray rooms = json.optJSONArray("messages");
            if (rooms != null) {
                for (int i = 0; i < rooms.length(); i++) {
                    JSONObject room = rooms.optJSONObject(i);
                    if (room != null) {
                        response.items.add(new ChatRoom(room, myUserId));
                    }
                }
            }
            response.totalUnreadCount = json.optInt("total_unread_count", 0);
            response.nextUrl = JSON.optString(json, "next_url");
            response.hasMore = json.optBoolean("has_more", response.nextUrl != null);
            return response;
        }
    }
}

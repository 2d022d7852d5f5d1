/*
 * Turns one conversation entry from the server's JSON into a ChatRoom, and asJSON writes it back
 * in the same key layout. The constructor reads the header fields first, then the advert, and only
 * then the last message. That order matters because the message borrows the advert id, and for a
 * blocked user the advert is created or retitled instead of a message being read. Identity is the
 * pair of other-user id and advert id, which equals and hashCode share. The derived update time is
 * what cached lists are sorted on.
 */
package ng.jiji.app.pages.user.messages.model;

import ng.jiji.app.managers.Parsers;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.chat.ChatMessageItem;
import ng.jiji.bl_entities.chat.ChatMessageStatus;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoom {

    private final int userId;
    private String userName, userAvatarUrl;
    private boolean isNew;
    private int unreadCount;
    private final boolean isUserBlocked, isAdvertClosed;
    private String dateCreated;
    /**
     * Derived once from dateCreated in the constructor and never updated afterwards; MessagesModel
     * sorts cached rooms by it, newest first.
     */
    private long updateDate;

    private AdItem advert;
    /**
     * Null only when the user is not blocked and the JSON has no last_message object; a blocked
     * room always gets a placeholder message instead.
     */
    private final ChatMessageItem lastMessage;

    public ChatRoom(JSONObject src, int myUserId) {
        userId = src.optInt("user_id", 0);
        userName = JSON.optString(src, "user_name");
        userAvatarUrl = JSON.optString(src, "avatar_url");
        isNew = src.optBoolean("new", false);
        // Without an unread_count key the count falls back to 1 for a room flagged new and 0
        // otherwise, so a new room still shows a counter.
        unreadCount = src.optInt("unread_count", isNew ? 1 : 0);
        isUserBlocked = src.optBoolean("is_blocked", false);
        isAdvertClosed = src.optBoolean("is_closed", false);
        dateCreated = JSON.optString(src, "date_created", "");
        updateDate = DateUtils.conversationDate(dateCreated);

        JSONObject objAdvert = src.optJSONObject("advert");
        if (objAdvert != null) {
            advert = Parsers.forAdItem().parseItem(objAdvert);
        } else {
            advert = null;
        }

        // For a blocked user any last_message in the JSON is ignored and a placeholder stands in.
        // When there is no advert, one is created with id 0L so the blocked title has somewhere to
        // live, and getAdvertId then reports that id.
        if (isUserBlocked) {
            lastMessage = new ChatMessageItem(0, 0,
                    "You cannot view messages");
            lastMessage.setIsMine(false);
            if (advert == null) {
                advert = new AdItem(0L);
            }
            advert.setTitle("The user is blocked!");
        } else {

            JSONObject objMsg = src.optJSONObject("last_message");
            if (objMsg != null) {
                int fromId = objMsg.optInt("sender_id", 0);
                // The date key holds seconds and is scaled to milliseconds, e.g. 1234 becomes
                // 1234000. The date_long string is parsed only when date is missing or zero.
                long msgDate = objMsg.optLong("date", 0) * 1000;
                if (msgDate == 0) {
                    String date = JSON.optString(objMsg, "date_long");
                    if (date != null) {
                        msgDate = DateUtils.conversationDate(date);
                    }
                }
                long msgId = objMsg.optInt("id", 0);
                // Advert id narrowed to int, 0 when there is no advert, the same value getAdvertId
                // returns.
                int advertId = advert == null ? 0 : (int) advert.getId();
                // The recipient is whichever side did not send. With myUserId 5 and userId 9, a
                // message from 5 goes to 9 and one from 9 goes to 5.
                int toId = fromId == myUserId ? userId : myUserId;
                String text = JSON.optString(objMsg, "text", "");
                // The second argument to parse is DELIVERED for a new room and SEEN otherwise,
                // tying the status default to the room's new flag.
                ChatMessageStatus status = ChatMessageStatus.parse(JSON.optString(objMsg, "status", ""),
                        isNew ? ChatMessageStatus.DELIVERED : ChatMessageStatus.SEEN);
                String stickerId = JSON.optString(objMsg, "sticker_id");
                String audioFileUrl = JSON.optString(objMsg, "audio");
                lastMessage = new ChatMessageItem(msgId, advertId, fromId, toId, 0, text,
                        null,
                        msgDate, 0L,
                        status, stickerId,
                        null, audioFileUrl);

            } else {
                lastMessage = null;
            }

        }

    }

    /**
     * Writes the keys the constructor reads, with the message date divided back to seconds. putOpt
     * leaves out keys whose value is null. date_long is never written, so a date that came only
     * from date_long is re-emitted under date.
     */
    public JSONObject asJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("user_id", userId);
        json.put("new", isNew);
        json.put("is_blocked", isUserBlocked);
        json.put("is_closed", isAdvertClosed);
        json.putOpt("date_created", dateCreated);
        json.putOpt("user_name", userName);
        json.putOpt("avatar_url", userAvatarUrl);
        json.put("unread_count", unreadCount);

        if (advert != null) {
            json.put("advert", Parsers.forAdItem().jsonify(advert));
        }

        if (lastMessage != null) {
            JSONObject lastMsg = new JSONObject();
            lastMsg.put("sender_id", lastMessage.getFromUserId());
            lastMsg.put("date", lastMessage.getDateRaw() / 1000);
            lastMsg.putOpt("text", lastMessage.getMessage());
            lastMsg.put("id", lastMessage.getId());
            lastMsg.putOpt("sticker_id", lastMessage.getStickerId());
            lastMsg.putOpt("audio", lastMessage.getAudioFileUrl());
            lastMsg.putOpt("status", lastMessage.getStatus().getName());
            json.put("last_message", lastMsg);
        }

        return json;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public long getUpdateDateLong() {
        return updateDate;
    }

    public boolean isUserBlocked() {
        return isUserBlocked;
    }

    public boolean isAdvertClosed() {
        return isAdvertClosed;
    }

    public boolean isNew() {
        return isNew;
    }

    public int getAdvertId() {
        return advert == null ? 0 : (int) advert.getId();
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public ChatMessageItem getLastMessage() {
        return lastMessage;
    }

    public void setIsNew(boolean aNew) {
        isNew = aNew;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getAdvertStatus() {
        return advert == null ? null : advert.getStatus();
    }

    public String getAdvertTitle() {
        return advert == null ? null : advert.getTitle();
    }

    @Override
    public boolean equals(Object obj) {
        // super.equals is Object identity, used as a shortcut before comparing fields.
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof ChatRoom) {
            ChatRoom other = (ChatRoom) obj;
            // Rooms match on the other user and the advert, with no advert counting as id 0, so
            // two entries for the same chat compare equal whatever their messages hold.
            return other.userId == userId
                    && other.getAdvertId() == getAdvertId();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Built from the same two values as equals, e.g. userId 2 and advert 7 give 31 * 2 + 7 =
        // 69.
        return 31 * userId + getAdvertId();
    }

    /**
     * 0 when the room has no last message.
     */
    public long getLastMessageId() {
        return lastMessage == null ? 0 : lastMessage.getId();
    }
}

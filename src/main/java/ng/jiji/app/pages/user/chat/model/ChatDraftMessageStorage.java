/*
 * Keeps chat draft messages in the "chat_draft" preferences as one JSON string per message, under
 * keys of the form myId_advertId_userId_messageId. setCurrentChatRoom must run before add, remove
 * or getAll, because it sets both the key prefix and the parser they use.
 * registerDraftMessagesObserver reuses the same prefix field with just myId_, which widens the
 * match to all of that user's rooms. getRoomsWithDraftMessages scans every key for a given prefix
 * and counts drafts per room.
 */
package ng.jiji.app.pages.user.chat.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ng.jiji.app.config.BasePrefs;
import ng.jiji.bl_entities.chat.ChatDraftMessageItem;
import ng.jiji.bl_entities.chat.ChatMessageItem;
import ng.jiji.bl_entities.chat.ChatMessageParser;

import org.json.JSONObject;

public class ChatDraftMessageStorage extends BasePrefs implements IMessageStorage, SharedPreferences.OnSharedPreferenceChangeListener {
    private ChatMessageParser parser;
    private String cachePrefix;
    private IChatRoomDraftMessagesChangedListener observer;

    public ChatDraftMessageStorage(Context context) {
        super(context, "chat_draft");
    }

    @Override
    public void setCurrentChatRoom(int advertId, int userId, int myId) {
        // The trailing underscore keeps room 7_12_34 from matching keys of room 7_12_345.
        cachePrefix = myId + "_" + advertId + "_" + userId + "_";
        parser = new ChatMessageParser(advertId, userId, myId);
    }

    @Override
    public void add(ChatDraftMessageItem message) {
        // A draft with the same id in the same room is overwritten.
        prefs.edit().putString(cachePrefix + message.getId(), parser.toJSON(message).toString()).apply();
    }

    @Override
    public void remove(ChatMessageItem messageItem) {
        prefs.edit().remove(cachePrefix + messageItem.getId()).apply();
    }

    @Override
    public Collection<? extends ChatDraftMessageItem> getAll() {
        Collection<ChatDraftMessageItem> result = new ArrayList<>();
        final Map<String, ?> allEntries = prefs.getAll();
        for (Map.Entry<String, ?> e : allEntries.entrySet()) {
            if (e.getKey().startsWith(cachePrefix)) {
                try {
                    final JSONObject object = new JSONObject((String) e.getValue());
                    final ChatDraftMessageItem draftMessage = parser.parseDraft(object);
                    if (draftMessage != null) {
                        result.add(draftMessage);
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * For prefix "7_", the key "7_12_34_99" splits into four parts and adds one to the count for
     * room (12, 34). Keys with three or fewer parts are ignored.
     */
    public Map<ChatRoomDraftInfo, Integer> getRoomsWithDraftMessages(String prefix) {
        Map<ChatRoomDraftInfo, Integer> result = new HashMap<>();
        final Map<String, ?> allEntries = prefs.getAll();
        for (Map.Entry<String, ?> e : allEntries.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                final String[] parts = e.getKey().split("_");
                if (parts.length > 3) {
                    final int jijiAdId = Integer.parseInt(parts[1]);
                    final int jijiUserId = Integer.parseInt(parts[2]);
                    final ChatRoomDraftInfo chatRoomDraftInfo = new ChatRoomDraftInfo(jijiAdId, jijiUserId);
                    final Integer msgsInsideChatRoom = result.get(chatRoomDraftInfo);
                    result.put(chatRoomDraftInfo, msgsInsideChatRoom != null ? msgsInsideChatRoom + 1 : 1);
                }
            }
        }
        return result;
    }

    public void registerDraftMessagesObserver(int myId, IChatRoomDraftMessagesChangedListener observer) {
        // Overwrites any room prefix set by setCurrentChatRoom, while the parser stays as it was.
        this.cachePrefix = myId + "_";
        this.observer = observer;
        this.prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void clear() {
        // Clears the whole "chat_draft" file, covering every user and room, not just the current
        // one.
        edit().clear().apply();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (observer != null && cachePrefix != null && key.startsWith(cachePrefix)) {
        }
    }

    /**
     * Map key that getRoomsWithDraftMessages fills with the advert id as adId and the peer user id
     * as advertId.
     */
    public static class ChatRoomDraftInfo {
        private final int adId;
        private final int advertId;

        ChatRoomDraftInfo(int adId, int advertId) {
            this.adId = adId;
            this.advertId = advertId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ChatRoomDraftInfo)) return false;
            ChatRoomDraftInfo other = (ChatRoomDraftInfo) o;
            return adId == other.adId && advertId == other.advertId;
        }

        @Override
        public int hashCode() {
            // For example, (12, 34) hashes to 12 ^ 34 = 46. The swapped pair gets the same hash,
            // but equals still tells the two apart.
            return adId ^ advertId;
        }
    }

    interface IChatRoomDraftMessagesChangedListener {
        void onDraftMessageAdded(int adId, int advertId);

        void onDraftMessageRemoved(int adId, int advertId);
    }
}

/*
 * Keeps a chat room's draft photo attachments in the "chat_attachments" preferences as one JSON
 * array stored under the room key. setCurrentChatRoom must set that key first. saveList replaces
 * the whole array in one write, and getAll rebuilds the attachments from it.
 */
package ng.jiji.app.pages.user.chat.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.config.BasePrefs;
import ng.jiji.bl_entities.chat.ChatImageAttachment;

import org.json.JSONArray;
import org.json.JSONObject;

class ChatDraftPhotosStorage extends BasePrefs {
    private String cacheKey;

    ChatDraftPhotosStorage(Context context) {
        super(context, "chat_attachments");
    }

    void setCurrentChatRoom(int advertId, int userId, int jijiUserId) {
        // Key order is jijiUserId_advertId_userId, e.g. "7_12_34".
        cacheKey = jijiUserId + "_" + advertId + "_" + userId;
    }

    public List<ChatImageAttachment> getAll() {
        // A missing key gives an empty list. If an exception stops the loop, it is logged and the
        // attachments built so far are returned.
        List<ChatImageAttachment> result = new ArrayList<>();
        try {
            final JSONArray jsonArray = getJSONArray(cacheKey);
            if (jsonArray != null) {
                for (int idx = 0; idx < jsonArray.length(); idx++) {
                    final JSONObject jsonObject = jsonArray.optJSONObject(idx);
                    result.add(new ChatImageAttachment(jsonObject));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    void saveList(List<ChatImageAttachment> attachments) {
        // A null or empty list removes the key rather than storing an empty array, so getAll then
        // returns an empty list.
        if (attachments != null && !attachments.isEmpty()) {
            try {
                JSONArray array = new JSONArray();
                for (ChatImageAttachment attachment : attachments) {
                    array.put(attachment.toJSON());
                }
                edit().putString(cacheKey, array.toString()).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            clear();
        }
    }

    public void clear() {
        // Removes only the current room's key; other rooms' attachments stay.
        edit().remove(cacheKey).apply();
    }
}

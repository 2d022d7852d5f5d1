/*
 * Keeps sticker groups as a JSON array string in the "sticker_prefs" file, along with the time of
 * the last save. saveStickerGroups writes both values, and getStickerGroups parses the groups back
 * with StickerGroup.Parser.
 */
package ng.jiji.app.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.pages.user.chat.model.StickerGroup;

import org.json.JSONArray;

/**
 * The sticker groups last loaded from the server and when they were loaded.
 */
public class StickerPrefs extends BasePrefs {

    private static final String KEY_GROUPS = "sticker_groups";
    private static final String KEY_UPDATE_TIME = "update_time";

    public StickerPrefs(Context context) {
        super(context, "sticker_prefs");
    }

    /**
     * Reads 0 until the first saveStickerGroups call.
     */
    public long getUpdateTime() {
        return restoreLong(KEY_UPDATE_TIME, 0L);
    }

    public List<StickerGroup> getStickerGroups() {
        List<StickerGroup> groups = new ArrayList<>();
        JSONArray array = getJSONArray(KEY_GROUPS);
        // When no array is stored, the method returns an empty list rather than null.
        if (array != null) {
            StickerGroup.Parser parser = new StickerGroup.Parser();
            for (int i = 0; i < array.length(); i++) {
                try {
                    groups.add(parser.parse(array.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return groups;
    }

    /**
     * Also stamps the update time.
     */
    public void saveStickerGroups(List<StickerGroup> groups) {
        JSONArray array = new JSONArray();
        StickerGroup.Parser parser = new StickerGroup.Parser();
        for (StickerGroup group : groups) {
            array.put(parser.toJSON(group));
        }
        // One editor writes both keys, so the groups and the time change together; an empty list
        // stores an empty array and still stamps the time.
        edit().putString(KEY_GROUPS, array.toString())
                .putLong(KEY_UPDATE_TIME, System.currentTimeMillis())
                .apply();
    }
}

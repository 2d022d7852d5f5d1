/*
 * Describes one sticker group, with its name, an optional sprite URL and the ids of the stickers
 * it holds, and converts it to and from JSON under the keys group, url and ids. A group with no
 * URL counts as bundled, and its sprite is read from an asset named after the group instead of
 * being downloaded.
 */
package ng.jiji.app.pages.user.chat.model;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.utils.interfaces.IJSONConverter;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerGroup {
    private final String name;
    private final String svgUrl;
    private final List<String> stickerIds;

    public StickerGroup(String name, String svgUrl, List<String> stickerIds) {
        this.name = name;
        this.svgUrl = svgUrl;
        this.stickerIds = stickerIds;
    }

    public String getName() {
        return name;
    }

    public String getSvgUrl() {
        return svgUrl;
    }

    /**
     * Only a null URL marks a bundled group; an empty string still counts as a download URL.
     */
    public boolean isAsset() {
        return svgUrl == null;
    }

    /**
     * A group named people maps to the asset people.svg.
     */
    public String getAssetName() {
        return name + ".svg";
    }

    public List<String> getStickerIds() {
        return stickerIds;
    }

    public static class Parser implements IJSONConverter<StickerGroup> {
        @Override
        public StickerGroup parse(JSONObject json) {
            String name = JSON.optString(json, "group");
            String url = JSON.optString(json, "url");
            List<String> ids = new ArrayList<>();
            JSONArray arr = json.optJSONArray("ids");
            for (int i = 0; i < arr.length(); i++) {
                ids.add(arr.optString(i));
            }
            return new StickerGroup(name, url, ids);
        }

        @Override
        public JSONObject toJSON(StickerGroup object) {
            JSONObject json = new JSONObject();
            try {
                // putOpt leaves out null values, so a bundled group is written with no url key.
                json.putOpt("group", object.getName());
                json.putOpt("url", object.getSvgUrl());
                JSONArray arr = new JSONArray();
                for (String id : object.getStickerIds()) {
                    arr.put(id);
                }
                json.put("ids", arr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }
    }
}

/*
 * Holds a named sticker group with an optional SVG URL and its sticker IDs, and converts it to and
 * from JSON through the nested Parser. A group without a URL counts as an asset, found under its
 * name plus ".svg". Parser reads and writes the same three keys, "group", "url" and "ids".
 */
package ng.jiji.app.pages.chat.model;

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

    /**
     * Appends the extension to the name, e.g. "smileys" gives "smileys.svg".
     */
    public String getAssetName() {
        return name + ".svg";
    }

    public String getName() { return name; }

    public List<String> getStickerIds() { return stickerIds; }

    public String getSvgUrl() { return svgUrl; }

    /**
     * A null URL is the only marker of a bundled asset, so a parsed group whose "url" came back
     * null is treated as local.
     */
    public boolean isAsset() { return svgUrl == null; }

    public static class Parser implements IJSONConverter<StickerGroup> {

        @Override
        public StickerGroup parse(JSONObject json) {
            String name = JSON.optString(json, "group");
            String svgUrl = JSON.optString(json, "url");
            List<String> ids = new ArrayList<>();
            // A missing or non-array "ids" value leaves the list empty rather than null.
            JSONArray jsonIds = json.optJSONArray("ids");
            if (jsonIds != null) {
                for (int i = 0; i < jsonIds.length(); i++) {
                    ids.add(jsonIds.optString(i));
                }
            }
            return new StickerGroup(name, svgUrl, ids);
        }

        @Override
        public JSONObject toJSON(StickerGroup item) {
            JSONObject json = new JSONObject();
            try {
                json.putOpt("group", item.getName());
                // putOpt skips null values, so an asset group's missing URL is simply left out of
                // the written JSON.
                json.putOpt("url", item.getSvgUrl());
                JSONArray jsonIds = new JSONArray();
                for (String stickerId : item.getStickerIds()) {
                    jsonIds.put(stickerId);
                }
                json.put("ids", jsonIds);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

    }

}

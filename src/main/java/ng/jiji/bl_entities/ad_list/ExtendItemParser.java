package ng.jiji.bl_entities.ad_list;

import ng.jiji.bl_entities.ad.parsers.IItemStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the "extend the search" entry of an advert list: {"text", "ext_url", "found",
 * "confirm_needed"}. Written entries carry "list_type": "EXTEND_INFO", which is how a mixed list
 * tells them from adverts.
 */
public class ExtendItemParser implements IItemStream<SearchExtendInfo> {

    static final String LIST_TYPE = "EXTEND_INFO";

    private final boolean confirmNeededByDefault;

    /**
     * @param confirmNeededByDefault whether extending needs the user's confirmation when the entry
     *                               does not say
     */
    public ExtendItemParser(boolean confirmNeededByDefault) {
        this.confirmNeededByDefault = confirmNeededByDefault;
    }

    /**
     * Null for null and for an entry without a url to extend the search with.
     */
    @Override
    public SearchExtendInfo parseItem(JSONObject data) {
        if (data == null || data.isNull("ext_url"))
            return null;
        return new SearchExtendInfo(
                data.isNull("text") ? null : data.optString("text"),
                data.optString("ext_url"),
                data.optInt("found", 0),
                data.optBoolean("confirm_needed", confirmNeededByDefault));
    }

    @Override
    public boolean shouldJsonify(Object o) {
        return o instanceof SearchExtendInfo;
    }

    @Override
    public JSONObject jsonify(Object o) {
        SearchExtendInfo info = (SearchExtendInfo) o;
        JSONObject json = new JSONObject();
        try {
            json.put("list_type", LIST_TYPE);
            json.putOpt("text", info.getTitle());
            json.putOpt("ext_url", info.getExtendUrl());
            json.put("found", info.getExtendAdsCount());
            json.put("confirm_needed", info.isConfirmNeededToExtend());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

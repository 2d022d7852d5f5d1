/*
 * Rebuilds a PageRequest from the JSON that PageRequest.asJSON writes, reading each field with a
 * fallback so that missing keys still give a usable request. clone goes through asJSON and
 * fromJSON, then sets extraData and the pending click id from the source.
 */
package ng.jiji.app.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns page requests into JSON and back, e.g. to hand a request to a dialog or to keep it in the
 * saved state.
 */
public final class PageRequestConverter {

    private PageRequestConverter() {
    }

    public static JSONObject asJSON(PageRequest request) {
        return request.asJSON();
    }

    /**
     * Reads what PageRequest.asJSON writes. A request with "args" comes back as a
     * CustomPageRequest.
     */
    public static PageRequest fromJSON(JSONObject json) {
        // A missing layout reads as -1, and a missing data_ready flag as true.
        int layout = json.optInt("layout", -1);
        boolean dataReady = json.optBoolean("data_ready", true);
        PageRequest request;
        JSONObject args = json.optJSONObject("args");
        // Only an "args" value that is a JSON object makes a CustomPageRequest; a string or number
        // under "args" reads as null here, so the result is a plain PageRequest.
        if (args != null) {
            CustomPageRequest customRequest = new CustomPageRequest(layout, dataReady);
            customRequest.setArgs(args);
            request = customRequest;
        } else {
            request = new PageRequest(layout, dataReady);
        }
        request.setId(json.optInt("id", -1));
        try {
            // An unknown style name makes valueOf throw, and the request falls back to DEFAULT.
            request.setStyle(PageRequest.ListStyle.valueOf(json.optString("style", PageRequest.ListStyle.DEFAULT.name())));
        } catch (IllegalArgumentException e) {
            request.setStyle(PageRequest.ListStyle.DEFAULT);
        }
        request.setRegionId(json.optInt("region_id", -1));
        // Its fallback is -2, not the -1 used for region_id.
        request.setFetchRegion(json.optInt("fetch_region", -2));
        request.setExtra(optString(json, "extra"));
        request.setSubscriptionId(json.optInt("subscription_id", -1));
        request.setUserExtra(optString(json, "user_extra"));
        JSONArray data = json.optJSONArray("data");
        // Without a "data" key, setData is not called. Entries that are not objects are dropped,
        // so [{}, 5] gives a list of one.
        if (data != null) {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item != null) {
                    list.add(item);
                }
            }
            request.setData(list);
        }
        request.setDataCount(json.optInt("data_count", -1));
        request.setPage(json.optInt("page", -2));
        request.setCanFetchMore(json.optBoolean("can_fetch_more", true));
        request.setPageAdapterPosition(json.optInt("adapter_position", 0));
        request.setPageAdapterExtraOffset(json.optInt("adapter_offset", 0));
        request.setSelectedItemIndex(json.optInt("selected_index", -1));
        request.setExtraUrl(optString(json, "extra_url"));
        request.setParams(json.optJSONObject("params"));
        JSONObject arguments = json.optJSONObject("arguments");
        if (arguments != null) {
            Iterator<String> keys = arguments.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value is read with optString, so a number 3 is stored as "3".
                request.addArgument(key, arguments.optString(key));
            }
        }
        String tag = optString(json, "view_model_tag");
        // Without a tag, the request keeps the viewModelTag its constructor gave it.
        if (tag != null) {
            request.viewModelTag = tag;
        }
        request.demo = json.optBoolean("demo", false);
        // Each missing time is set to the clock reading taken at that moment.
        request.setTimeModified(json.optLong("time_modified", System.currentTimeMillis()));
        request.setTimeCreated(json.optLong("time_created", System.currentTimeMillis()));
        return request;
    }

    /**
     * A copy with the same content, the arguments map included; changing one does not change
     * the other.
     */
    public static PageRequest clone(PageRequest request) {
        // The copy has its own arguments map because it is rebuilt from JSON.
        PageRequest copy = fromJSON(request.asJSON());
        copy.setExtraData(request.getExtraData());
        copy.setPendingOnClickId(request.getPendingOnClickId());
        return copy;
    }

    private static String optString(JSONObject json, String key) {
        // A key that is absent or holds JSON null gives null rather than a string.
        return json.isNull(key) ? null : json.optString(key);
    }
}

package ng.jiji.app.navigation;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.PageRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Puts downloaded data into page requests, from which the pages show it.
 */
public final class PageDataManager {

    private PageDataManager() {
    }

    /**
     * The whole reply becomes the request's data (its only entry), fresh from now on.
     */
    public static void fillData(PageRequest request, JSONObject data) {
        request.setData(data);
        request.setDataReady(true);
        request.setTimeModified(System.currentTimeMillis());
    }

    /**
     * The items of a list reply ("results", or "adverts") are added after the ones the request
     * holds, or replace them. The total count is taken when the reply gives one ("found" or
     * "count").
     */
    public static void fillListData(PageRequest request, JSONObject response, boolean append) {
        JSONArray items = response.optJSONArray("results");
        if (items == null) {
            items = response.optJSONArray("adverts");
        }
        List<JSONObject> data = new ArrayList<>();
        if (append && request.getData() != null) {
            data.addAll(request.getData());
        }
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    data.add(item);
                }
            }
        }
        request.setData(data);
        if (response.has("found")) {
            request.setDataCount(response.optInt("found", data.size()));
        } else if (response.has("count")) {
            request.setDataCount(response.optInt("count", data.size()));
        }
        request.setDataReady(true);
        request.setTimeModified(System.currentTimeMillis());
    }
}

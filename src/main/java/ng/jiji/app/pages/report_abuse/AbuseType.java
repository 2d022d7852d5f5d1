package ng.jiji.app.pages.report_abuse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One report reason of the request's abuse_types: db is the id the report sends, categories the
 * categories the reason is only for (none: every category), exclude_for those it is hidden in.
 */
public class AbuseType {

    private final int id;
    private final String title;
    private final List<Integer> onlyForList;
    private final List<Integer> excludeForList;

    public AbuseType(JSONObject json) {
        id = json.optInt("db");
        title = json.optString("title");
        onlyForList = parseIds(json.optJSONArray("categories"));
        excludeForList = parseIds(json.optJSONArray("exclude_for"));
    }

    private static List<Integer> parseIds(JSONArray array) {
        List<Integer> ids = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.optInt(i));
            }
        }
        return ids;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Integer> getOnlyForList() {
        return onlyForList;
    }

    public List<Integer> getExcludeForList() {
        return excludeForList;
    }
}

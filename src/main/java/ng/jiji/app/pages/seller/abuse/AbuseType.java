package ng.jiji.app.pages.seller.abuse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A reason a seller can be reported for, as the report page's abuse_types list gives it: db is
 * the id the report sends, categories the (top or sub) categories the reason is only for, and
 * exclude_categories those it is never offered in.
 */
public class AbuseType {

    private final int id;
    private final String title;
    private final List<Integer> onlyFor;
    private final List<Integer> excludeFor;

    public AbuseType(JSONObject json) {
        id = json.optInt("db");
        title = json.optString("title");
        onlyFor = ids(json.optJSONArray("categories"));
        excludeFor = ids(json.optJSONArray("exclude_categories"));
    }

    private static List<Integer> ids(JSONArray array) {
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
        return onlyFor;
    }

    public List<Integer> getExcludeForList() {
        return excludeFor;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AbuseType && ((AbuseType) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}

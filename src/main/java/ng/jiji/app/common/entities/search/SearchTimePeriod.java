/*
 * Holds one time-period option, pairing a slug read from "value" with a display title read from
 * "name". The nested Parser builds a list of these from a JSON array. toString returns HTML in
 * which the title's first run of digits and plus signs is bold and green.
 */
package ng.jiji.app.common.entities.search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTimePeriod {
    private final String title;
    private final String slug;

    public SearchTimePeriod(String slug, String title) {
        this.title = title;
        this.slug = slug;
    }

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

    @Override
    public String toString() {
        // The regex also matches '+', so "Last 7 days" gives the 7 wrapped in bold green markup,
        // and "30+ days" highlights "30+".
        return title.replaceFirst("([0-9+]+)", "<b><font color=\"#42A730\">$1</font></b>");
    }

    public static class Parser {
        SearchTimePeriod parseItem(JSONObject jso) throws JSONException {
            return new SearchTimePeriod(jso.getString("value"), jso.getString("name"));
        }

        List<SearchTimePeriod> parseList(JSONArray jsa) {
            // A null or empty array gives null, not an empty list. A non-object entry or a missing
            // key throws inside the loop, which makes the whole result null.
            if (jsa == null || jsa.length() == 0)  return null;
            List<SearchTimePeriod> list = new ArrayList<>();
            try {
                for (int i = 0; i < jsa.length(); ++i) {
                    JSONObject jso = jsa.optJSONObject(i);
                    list.add(parseItem(jso));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return list;
        }
    }
}

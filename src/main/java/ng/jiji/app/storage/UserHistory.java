/*
 * Keeps two JSON arrays as strings in the "user_history" SharedPreferences: advert JSON objects
 * under "views" and search strings under "searches". Every change reads the whole array, rebuilds
 * it with putFirst or a filter, and writes it back with apply(). The static methods are
 * synchronized on the class, so within the process one read-modify-write cannot interleave with
 * another. The instance methods serve autocomplete by calling the static ones with the stored
 * application context. The no-argument constructor and adViewed(Long, String) need
 * AppPreferences.getInstance() to be non-null.
 */
package ng.jiji.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.autocomplete.IAutoCompleteRepository;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.AdItemParser;
import ng.jiji.networking.base.NetworkResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's history on this device: the adverts viewed and the texts searched, the latest first
 * and each once. It also serves the search autocomplete (latest searches, server suggestions).
 */
public class UserHistory implements IAutoCompleteRepository {

    /**
     * The preferences file name; renaming it loses the stored history.
     */
    static final String FILE_NAME = "user_history";
    private static final String KEY_VIEWS = "views";
    private static final String KEY_SEARCHES = "searches";
    /**
     * The caps that putFirst enforces: when a 101st distinct view is added, the oldest one falls
     * off the end.
     */
    static final int MAX_VIEWS = 100;
    static final int MAX_SEARCHES = 50;

    private final Context context;

    @Inject
    public UserHistory() {
        this(AppPreferences.getInstance().getContext());
    }

    public UserHistory(Context context) {
        this.context = context.getApplicationContext();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key and unparseable JSON both give an empty array, so a corrupt entry is replaced
     * the next time something is written.
     */
    private static JSONArray read(Context context, String key) {
        String json = prefs(context).getString(key, null);
        if (json != null) {
            try {
                return new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONArray();
    }

    private static void write(Context context, String key, JSONArray array) {
        // apply() updates the in-memory preferences at once and writes to disk later, so a read
        // that follows right away sees the new array.
        prefs(context).edit().putString(key, array.toString()).apply();
    }

    /**
     * The array with value first, without its earlier copies (same matches), cut to max entries.
     */
    private static JSONArray putFirst(JSONArray array, Object value, String id, int max) {
        // The new value always goes first and counts toward max. For example, ["a","b","c"] with
        // value "b" and max 3 gives ["b","a","c"], and with max 2 gives ["b","a"].
        JSONArray result = new JSONArray();
        result.put(value);
        for (int i = 0; i < array.length() && result.length() < max; i++) {
            Object item = array.opt(i);
            // JSON objects are matched by their "id" string and anything else by String.valueOf.
            // So views are deduplicated by advert id, and searches by exact, case-sensitive text.
            String itemId = item instanceof JSONObject ? ((JSONObject) item).optString("id") : String.valueOf(item);
            if (!id.equals(itemId)) {
                result.put(item);
            }
        }
        return result;
    }

    // region views

    public static synchronized void adViewed(Context context, AdItem ad) {
        if (ad == null) {
            return;
        }
        // The advert is stored in the parser's own JSON form, so getLastViews can parse it back
        // with parseItem.
        JSONObject json = new AdItemParser().jsonify(ad);
        write(context, KEY_VIEWS, putFirst(read(context, KEY_VIEWS), json, String.valueOf(ad.getId()), MAX_VIEWS));
    }

    /**
     * The advert screen's record: the advert's JSON as that screen holds it (null when it is not
     * known), under the id it was opened with.
     */
    public static synchronized void adViewed(Long advertId, String advertJson) {
        if (advertId == null) {
            return;
        }
        JSONObject json = null;
        if (advertJson != null) {
            try {
                json = new JSONObject(advertJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A null or unparseable advertJson still records the view, as an object holding only the
        // id, and moves that id to the front.
        if (json == null) {
            json = new JSONObject();
        }
        try {
            // Writes over any id already in the JSON, so the stored id always matches the key
            // putFirst deduplicates on.
            json.put("id", advertId.longValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Context context = AppPreferences.getInstance().getContext();
        write(context, KEY_VIEWS, putFirst(read(context, KEY_VIEWS), json, String.valueOf(advertId), MAX_VIEWS));
    }

    public static synchronized List<AdItem> getLastViews(Context context, int count) {
        JSONArray views = read(context, KEY_VIEWS);
        AdItemParser parser = new AdItemParser();
        List<AdItem> result = new ArrayList<>();
        // Entries that are not objects, or that parseItem returns as null, are skipped and not
        // counted, so the result can be shorter than count.
        for (int i = 0; i < views.length() && result.size() < count; i++) {
            JSONObject json = views.optJSONObject(i);
            if (json != null) {
                AdItem ad = parser.parseItem(json);
                if (ad != null) {
                    result.add(ad);
                }
            }
        }
        return result;
    }

    public static synchronized void clearViewHistory(Context context) {
        prefs(context).edit().remove(KEY_VIEWS).apply();
    }

    // endregion

    // region searches

    public static synchronized void addSearchText(Context context, String text) {
        // Blank text is ignored. Other text is stored untrimmed, so "car" and " car" end up as
        // separate entries.
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        // The text is both the stored value and the matching key.
        write(context, KEY_SEARCHES, putFirst(read(context, KEY_SEARCHES), text, text, MAX_SEARCHES));
    }

    public static synchronized List<String> getLastSearches(Context context, int count) {
        JSONArray searches = read(context, KEY_SEARCHES);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < searches.length() && result.size() < count; i++) {
            String text = searches.optString(i, null);
            if (text != null) {
                result.add(text);
            }
        }
        return result;
    }

    /**
     * Removes every entry equal to text and writes the array back even when nothing matched. A
     * null text matches no entry, so nothing is removed.
     */
    static synchronized void removeSearchText(Context context, String text) {
        JSONArray searches = read(context, KEY_SEARCHES);
        JSONArray result = new JSONArray();
        for (int i = 0; i < searches.length(); i++) {
            String item = searches.optString(i, null);
            if (item != null && !item.equals(text)) {
                result.put(item);
            }
        }
        write(context, KEY_SEARCHES, result);
    }

    public static synchronized void clearSearchHistory(Context context) {
        prefs(context).edit().remove(KEY_SEARCHES).apply();
    }

    // endregion

    public static synchronized void clearSearchAndViewHistory(Context context) {
        // Both keys are removed in one editor and one apply().
        prefs(context).edit().remove(KEY_VIEWS).remove(KEY_SEARCHES).apply();
    }

    // region IAutoCompleteRepository

    @Override
    public List<String> getLatestUserSearches(int size) {
        // Passes the application context stored at construction.
        return getLastSearches(context, size);
    }

    @Override
    public void removeSearch(String search) {
        removeSearchText(context, search);
    }

    /**
     * The server's suggestions for the query (the top searches for null), on the calling thread;
     * null when they could not be had.
     */
    @Override
    public JSONObject getSearchSuggestions(String query) {
        // A blocking network call. A failed response gives null, and a successful one returns its
        // result as it is, which may itself be null.
        NetworkResponse<JSONObject> response = JijiApp.app().getApi().getSearchSuggestions(query);
        return response.isSuccess() ? response.getResult() : null;
    }

    // endregion
}

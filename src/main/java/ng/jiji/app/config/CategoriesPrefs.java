/*
 * Saves the id list as the text of a JSON array under one key in the categories_prefs file and
 * reads it back as integers.
 */
package ng.jiji.app.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Categories the user posted adverts in most recently, as the server reported them.
 */
public class CategoriesPrefs extends BasePrefs {

    private static final String KEY_USER_LAST_CATEGORY_IDS = "user_last_category_ids";

    public CategoriesPrefs() {
        super("categories_prefs");
    }

    public List<Integer> getUserLastCategoryIds() {
        List<Integer> ids = new ArrayList<>();
        // A missing or unreadable value gives an empty list, never null.
        JSONArray array = getJSONArray(KEY_USER_LAST_CATEGORY_IDS);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // A non-number entry reads as 0, e.g. [5,"x"] gives [5, 0].
                ids.add(array.optInt(i));
            }
        }
        return ids;
    }

    public void setUserLastCategoryIds(List<Integer> ids) {
        if (ids == null) {
            remove(KEY_USER_LAST_CATEGORY_IDS);
        } else {
            // For example [3, 7] is saved as "[3,7]".
            storeString(KEY_USER_LAST_CATEGORY_IDS, new JSONArray(ids).toString());
        }
    }
}

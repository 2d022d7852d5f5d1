/*
 * Storage behind autocomplete: recent user searches, their removal, and suggestions, which tasks
 * request with null for top searches.
 */
package ng.jiji.autocomplete;

import java.util.List;

import org.json.JSONObject;

public interface IAutoCompleteRepository {
    List<String> getLatestUserSearches(int size) throws Exception;
    void removeSearch(String search) throws Exception;
    JSONObject getSearchSuggestions(String query);
}

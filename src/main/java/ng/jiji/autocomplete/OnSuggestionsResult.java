package ng.jiji.autocomplete;

import java.util.List;

/**
 * Receives the rows loaded for a query (null query for the history and top searches).
 */
public interface OnSuggestionsResult {

    void onResult(String query, List<AutocompleteItem> items, boolean success);
}

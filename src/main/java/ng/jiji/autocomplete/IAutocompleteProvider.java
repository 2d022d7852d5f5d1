package ng.jiji.autocomplete;

import java.util.List;

/**
 * Loads the rows of the search suggestions in the background and reports them to its listener.
 */
public interface IAutocompleteProvider {

    /** The last query asked for. */
    String getQuery();

    /** Loads the rows for the query; "" asks for the history and the top searches. */
    void getItemsForQuery(String query);

    /** Removes a past search and reloads the history, keeping the top searches shown in items. */
    void removeHistoryItem(List<AutocompleteItem> items, AutocompleteItem item);
}

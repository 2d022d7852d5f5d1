/*
 * Turns each query into one background task on a single-thread executor, so tasks run one at a
 * time. Before queuing a new task it cancels the one still pending or running. Tasks report
 * through a handler built around the listener given at construction. The latest query is kept for
 * getQuery, which the adapter uses for highlighting.
 */
package ng.jiji.autocomplete;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AutocompleteItemsProvider implements IAutocompleteProvider {

    private final IAutoCompleteRepository repository;
    private ExecutorService executor;
    private Handler handler;

    private Future taskRef;
    private String query;

    public AutocompleteItemsProvider(IAutoCompleteRepository repository,
                                     OnSuggestionsResult listener) {
        this.repository = repository;
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new SuggestionsResultHandler(listener);
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public void getItemsForQuery(String query) {
        // The query is stored before any check, so a one- or two-letter query still replaces the
        // previous query and cancels its task but queues nothing. The query must not be null,
        // since isEmpty is called on it.
        this.query = query;
        if (taskRef != null) {
            try {
                taskRef.cancel(true);
                taskRef = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (query.isEmpty()) {
            // up to 3 history entries and 7 top searches
            taskRef = executor.submit(new GetTopSearchesWithHistoryTask(repository, handler,
                    3, 7));
        } else if (this.query.length() >= 3) {
            taskRef = executor.submit(new GetSearchSuggestionsTask(repository, query, handler,
                    7));
        }
    }

    @Override
    public void removeHistoryItem(List<AutocompleteItem> items, AutocompleteItem item) {
        if (taskRef != null) {
            try {
                taskRef.cancel(true);
                taskRef = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Current suggestion rows are reused as the top searches, so only history is fetched
        // again; the query is reset because the rebuilt list is the empty-query view.
        List<AutocompleteItem> topSearches = new ArrayList<>();
        if (items != null) {
            for (AutocompleteItem i : items) {
                if (i.getType() == AutocompleteItem.Type.SUGGEST) {
                    topSearches.add(i);
                }
            }
        }
        this.query = "";
        taskRef = executor.submit(new RemoveSearchFromHistoryTask(repository, handler,
                topSearches, item, 3,
                7));
    }
}

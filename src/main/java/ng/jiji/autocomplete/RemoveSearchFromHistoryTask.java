/*
 * Deletes one search from history on a worker thread, then rebuilds the empty-query list in two
 * posts: first history alone, then history plus top searches. The top searches come from the list
 * the caller passed in when it has any, otherwise from a suggestions request with a null query.
 */
package ng.jiji.autocomplete;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoveSearchFromHistoryTask implements Runnable {

    private final IAutoCompleteRepository repository;
    private final Handler handler;
    private final List<AutocompleteItem> topSearches;
    private final AutocompleteItem itemToRemove;
    private final int historyLimit;
    private final int topSearchesLimit;

    public RemoveSearchFromHistoryTask(IAutoCompleteRepository repository, Handler handler,
                                       List<AutocompleteItem> topSearches,
                                       AutocompleteItem itemToRemove,
                                       int historyLimit, int topSearchesLimit) {
        this.repository = repository;
        this.historyLimit = historyLimit;
        this.topSearchesLimit = topSearchesLimit;
        this.handler = handler;
        this.topSearches = topSearches;
        this.itemToRemove = itemToRemove;
    }

    @Override
    public void run() {
        try {
            List<AutocompleteItem> items = new ArrayList<>();
            // A failed delete is only printed, so the list is still rebuilt from whatever history
            // the repository returns.
            try {
                repository.removeSearch(itemToRemove.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<String> searches = repository.getLatestUserSearches(historyLimit);
            if (searches != null && !searches.isEmpty()) {
                items.add(new AutocompleteItem("Already searched", AutocompleteItem.Type.HEADER));
                for (String s : searches) {
                    items.add(new AutocompleteItem(s, AutocompleteItem.Type.HISTORY));
                }
            }

            // Unlike the top-searches task, this post happens even when no history is left, so
            // removing the last entry clears the history rows at once; the copy keeps it apart
            // from the appends below.
            postResult(new ArrayList<>(items), Status.S_OK);

            if (topSearches != null && !topSearches.isEmpty()) {
                items.add(new AutocompleteItem("Top searches", AutocompleteItem.Type.HEADER));
                // Reused rows are not cut to topSearchesLimit; the caller's list is taken whole.
                items.addAll(topSearches);
            } else {
                // With nothing to reuse, 10 fetched entries and limit 7 add a header and 7 items.
                JSONObject response = repository.getSearchSuggestions(null);
                JSONArray data = response.optJSONArray("data");
                if (data != null && data.length() > 0) {
                    items.add(new AutocompleteItem("Top searches", AutocompleteItem.Type.HEADER));
                    for (int i = 0, len = Math.min(topSearchesLimit, data.length());
                         i < len; i++) {
                        items.add(new AutocompleteItem(data.optJSONObject(i)));
                    }
                }
            }
            postResult(items, Status.S_OK);
        } catch (Exception e) {
            e.printStackTrace();
            postResult(null, Status.S_ERROR);
        }
    }

    private void postResult(List<AutocompleteItem> items, Status status) {
        if (handler == null) return;
        Message msg = handler.obtainMessage(0, status.ordinal(), 0, items);
        Bundle data = new Bundle();
        data.putString("query", null);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}

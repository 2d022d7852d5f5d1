/*
 * Builds the empty-query list on a worker thread. It starts with a header plus recent searches,
 * then adds a header plus top searches from a suggestions request with a null query. It can post
 * twice, so history can show before the suggestions request returns.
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

public class GetTopSearchesWithHistoryTask implements Runnable {

    private final IAutoCompleteRepository repository;
    private final Handler handler;
    private final int historyLimit;
    private final int topSearchesLimit;

    public GetTopSearchesWithHistoryTask(IAutoCompleteRepository repository,
                                         Handler handler,
                                         int historyLimit,
                                         int topSearchesLimit) {
        this.repository = repository;
        this.historyLimit = historyLimit;
        this.topSearchesLimit = topSearchesLimit;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            List<AutocompleteItem> items = new ArrayList<>();
            List<String> searches = repository.getLatestUserSearches(historyLimit);
            if (searches != null && !searches.isEmpty()) {
                items.add(new AutocompleteItem("Already searched", AutocompleteItem.Type.HEADER));
                for (String s : searches) {
                    items.add(new AutocompleteItem(s, AutocompleteItem.Type.HISTORY));
                }
                // A copy is posted because items keeps growing below; with 2 history entries this
                // first post holds 3 items.
                postResult(new ArrayList<>(items), Status.S_OK);
            }
            JSONObject response = repository.getSearchSuggestions(null);
            JSONArray data = response.optJSONArray("data");
            // With 2 history entries, 10 entries and limit 7, the final post holds 3 + 1 + 7 = 11
            // items; with neither history nor data, nothing is posted at all.
            if (data != null && data.length() > 0) {
                items.add(new AutocompleteItem("Top searches", AutocompleteItem.Type.HEADER));
                for (int i = 0, len = Math.min(topSearchesLimit, data.length()); i < len; i++) {
                    items.add(new AutocompleteItem(data.optJSONObject(i)));
                }
                postResult(items, Status.S_OK);
            }
        } catch (Exception e) {
            // An exception from either repository call posts a null list with S_ERROR, even if
            // history was already posted.
            e.printStackTrace();
            postResult(null, Status.S_ERROR);
        }
    }

    private void postResult(List<AutocompleteItem> items, Status status) {
        if (handler == null) return;
        Message msg = handler.obtainMessage(0, status.ordinal(), 0, items);
        Bundle data = new Bundle();
        // No query is attached, matching the empty query these lists answer.
        data.putString("query", null);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}

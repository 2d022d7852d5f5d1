/*
 * Fetches suggestions for one query on a worker thread and posts them, capped at itemsLimit, to a
 * handler.
 */
package ng.jiji.autocomplete;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;

class GetSearchSuggestionsTask implements Runnable {

    private final IAutoCompleteRepository repository;
    private final Handler handler;
    private final String query;
    private final int itemsLimit;

    GetSearchSuggestionsTask(IAutoCompleteRepository repository,
                             String query,
                             Handler handler,
                             int itemsLimit) {
        this.repository = repository;
        this.itemsLimit = itemsLimit;
        this.query = query;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            JSONArray data = repository.getSearchSuggestions(query).optJSONArray("data");
            List<AutocompleteItem> result = new ArrayList<>();
            // A response of 12 entries with limit 7 yields 7 items; a missing data array makes
            // data.length() throw, which posts an error instead.
            for (int i = 0; i < Math.min(data.length(), itemsLimit); i++) {
                result.add(new AutocompleteItem(data.optJSONObject(i)));
            }
            postResult(result, Status.S_OK);
        } catch (Exception e) {
            e.printStackTrace();
            postResult(null, Status.S_ERROR);
        }
    }

    private void postResult(List<AutocompleteItem> items, Status status) {
        if (handler == null) return;
        // The message carries what 0, the Status ordinal in arg1, the list (null on error) as obj,
        // and the query under "query" in its data bundle.
        Message msg = handler.obtainMessage(0, status.ordinal(), 0, items);
        Bundle data = new Bundle();
        data.putString("query", query);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}

package ng.jiji.autocomplete;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import ng.jiji.utils.interfaces.Status;

/**
 * Hands the results of the loading tasks to the listener on the main thread. A message carries the
 * Status ordinal in arg1, the rows in obj and the query in its "query" data.
 */
class SuggestionsResultHandler extends Handler {

    private final OnSuggestionsResult listener;

    SuggestionsResultHandler(OnSuggestionsResult listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (listener == null)
            return;
        boolean success = msg.arg1 == Status.S_OK.ordinal();
        listener.onResult(msg.getData().getString("query"), (List<AutocompleteItem>) msg.obj, success);
    }
}

package ng.jiji.autocomplete;

import android.view.View;

import ng.jiji.app.R;

/**
 * A past search of the user, with a button that removes it from the history. The button carries
 * the item in its tag too, so one click listener serves both.
 */
class AutocompleteItemHistoryHolder extends AutocompleteItemHolder {

    static final int LAYOUT = R.layout.item_autocomplete_history;

    final View clear;

    AutocompleteItemHistoryHolder(View itemView) {
        super(itemView);
        clear = itemView.findViewById(R.id.clear_history);
    }

    @Override
    void fill(AutocompleteItem item) {
        super.fill(item);
        clear.setTag(item);
    }
}

package ng.jiji.autocomplete;

import android.view.View;

import ng.jiji.app.R;

/**
 * A section header row ("Already searched", "Top searches").
 */
class AutocompleteItemHeaderHolder extends AutocompleteItemHolder {

    static final int LAYOUT = R.layout.item_autocomplete_header;

    AutocompleteItemHeaderHolder(View itemView) {
        super(itemView);
    }
}

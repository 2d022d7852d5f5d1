package ng.jiji.app.pages.search.views;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.views.cells.StaticViewHolder;

/**
 * The line above the results telling what is searched (category, text, region); highlighted while
 * the search is saved.
 */
class SearchInfoViewHolder extends StaticViewHolder {

    static final int LAYOUT = R.layout.block_search_info;

    private final TextView text;

    SearchInfoViewHolder(View itemView) {
        super(itemView, LAYOUT);
        text = itemView.findViewById(R.id.search_info);
    }

    void setText(CharSequence info) {
        text.setText(info);
    }

    void setHighlighted(boolean highlighted) {
        text.setActivated(highlighted);
    }
}

/*
 * Text-free list cell that shows the trending-categories splitter layout by passing its layout id
 * to the base holder.
 */
package ng.jiji.app.common.cells;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.views.cells.StaticViewHolder;

public class TrendingSplitterHolder extends StaticViewHolder {

    public static final int LAYOUT = R.layout.cell_categories_trending_splitter;

    public TrendingSplitterHolder(View view) {
        super(view, LAYOUT);
    }

}

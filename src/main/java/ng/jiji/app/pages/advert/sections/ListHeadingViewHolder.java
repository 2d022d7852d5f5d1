/*
 * Holds a heading row above a list of similar adverts, with a label that can be set from a string
 * resource or a plain string.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.views.cells.TypedViewHolder;

public class ListHeadingViewHolder extends TypedViewHolder {

    static final int LAYOUT = R.layout.block_list_heading;
    static final int LAYOUT_NEW = R.layout.block_list_heading_new;

    private final View labelPanel;
    private final TextView label;

    ListHeadingViewHolder(View itemView) {
        super(itemView, LAYOUT);
        labelPanel = itemView.findViewById(R.id.similar_text);
        label = itemView.findViewById(R.id.more_ads_section);
    }

    @Override
    public void setVisible(boolean visible) {
        // Only the label panel is shown or hidden; the item view itself keeps its visibility.
        labelPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setText(int resId) {
        label.setText(resId);
    }

    public void setText(String text) {
        label.setText(text);
    }

}

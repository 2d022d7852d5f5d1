/*
 * Fills the row from SearchExtendInfo. The confirmation flag picks which of the two alternatives
 * is visible: the button when confirmation is needed, the count otherwise. Both visibility setters
 * are public, so the owner can change either one after fill.
 */
package ng.jiji.app.adapters.cells;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad_list.SearchExtendInfo;
import ng.jiji.utils.texts.TextUtils;

/**
 * Row under the search results offering more ads from a wider search: its title, then either the
 * "show N ads" button (tagged with this holder) or the count of ads found.
 */
public class ExtendAdsListViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT = R.layout.item_extend_ads_list;

    private final TextView title;
    private final TextView showMore;
    private final TextView countAds;

    public ExtendAdsListViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        showMore = itemView.findViewById(R.id.show_more);
        countAds = itemView.findViewById(R.id.count_ads);
        // The tag is the holder itself, so the shared listener can tell which row was tapped.
        showMore.setTag(this);
        showMore.setOnClickListener(listener);
    }

    public void fill(SearchExtendInfo info) {
        // A null title clears the text instead of passing null to the HTML conversion.
        title.setText(info.getTitle() == null ? null : TextUtils.html(info.getTitle()));
        // The count is turned into text once and shared by both templates: 12 becomes "12" in
        // each.
        String count = String.valueOf(info.getExtendAdsCount());
        showMore.setText(showMore.getResources().getString(R.string.show_n_ads, count));
        countAds.setText(TextUtils.html(countAds.getResources().getString(R.string.found_ads, count)));
        boolean confirm = info.isConfirmNeededToExtend();
        setButtonVisible(confirm);
        setCountAdsVisible(!confirm);
    }

    public void setButtonVisible(boolean visible) {
        showMore.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCountAdsVisible(boolean visible) {
        countAds.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.views.cells.TypedViewHolder;

/**
 * The button under an advert's related ads that opens more of them; its clicks go to the page.
 */
public class ShowMoreAdsButtonViewHolder extends TypedViewHolder {

    public static final int LAYOUT = R.layout.block_show_more_ads_button;

    private final TextView button;

    public ShowMoreAdsButtonViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        button = itemView.findViewById(R.id.show_more);
        button.setOnClickListener(listener);
    }

    public void hide() {
        itemView.setVisibility(View.GONE);
    }

    public void showMoreTitle(String title) {
        button.setText(title);
        itemView.setVisibility(View.VISIBLE);
    }
}

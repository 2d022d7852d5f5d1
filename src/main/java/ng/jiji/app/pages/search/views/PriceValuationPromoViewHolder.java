package ng.jiji.app.pages.search.views;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.views.cells.StaticViewHolder;

/**
 * The promo of the free price valuation above the results of the categories that offer it; its
 * button (R.id.valuation) goes to the page's listener.
 */
class PriceValuationPromoViewHolder extends StaticViewHolder {

    static final int LAYOUT = R.layout.block_search_valuation_promo;

    PriceValuationPromoViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        itemView.findViewById(R.id.valuation).setOnClickListener(listener);
        show(false);
    }

    void show(boolean show) {
        setVisible(show);
    }
}

package ng.jiji.app.pages.advert.sections;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.AdValuationInfo;
import ng.jiji.views.cells.TypedViewHolder;

/**
 * The advert's market-price estimate and its price-history link; each shows only when the advert
 * has it, and a tap goes to the page (which opens the estimate or the history).
 */
public class AdvertPriceValuationAndHistoryViewHolder extends TypedViewHolder {

    public static final int LAYOUT = R.layout.block_advert_price_valuation_and_history;

    private final TextView valuation;
    private final View priceHistory;

    public AdvertPriceValuationAndHistoryViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        valuation = itemView.findViewById(R.id.valuation);
        priceHistory = itemView.findViewById(R.id.price_history);
        valuation.setOnClickListener(listener);
        priceHistory.setOnClickListener(listener);
    }

    public void fill(AdValuationInfo priceValuation, boolean hasPriceHistory) {
        valuation.setVisibility(priceValuation != null ? View.VISIBLE : View.GONE);
        if (priceValuation != null) {
            valuation.setText(priceValuation.getLabel() != null
                    ? priceValuation.getLabel() + ": " + priceValuation.getValue()
                    : priceValuation.getValue());
        }
        priceHistory.setVisibility(hasPriceHistory ? View.VISIBLE : View.GONE);
    }
}

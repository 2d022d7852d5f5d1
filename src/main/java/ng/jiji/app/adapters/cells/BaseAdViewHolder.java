package ng.jiji.app.adapters.cells;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.AdItem;

/**
 * Row of an advert in a list: title, price, description and place/date; the row carries its ad
 * as its tag. Rows that may be missing from a layout (description, place/date, paid info) are
 * null there.
 */
public class BaseAdViewHolder extends RecyclerView.ViewHolder {

    protected final TextView title;
    protected final TextView price;
    protected final TextView description;
    protected final TextView placeDate;
    protected final View paidInfo;

    private AdItem filledWith;
    private boolean redrawRequested;

    public BaseAdViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.adTitle);
        price = itemView.findViewById(R.id.adPrice);
        description = itemView.findViewById(R.id.adDescription);
        placeDate = itemView.findViewById(R.id.adPlaceDate);
        paidInfo = itemView.findViewById(R.id.adPaidInfo);
    }

    public void fillAd(AdItem ad) {
        filledWith = ad;
        itemView.setTag(ad);
        title.setText(ad.getTitle());
        price.setText(ad.getPriceText());
        fillDescription(ad);
        if (placeDate != null) {
            placeDate.setText(ad.getPlaceDate());
        }
    }

    protected void fillDescription(AdItem ad) {
        if (description != null) {
            description.setText(ad.getShortDescription());
        }
    }

    /**
     * @return whether this very ad is what the row shows now
     */
    protected boolean isFilledWith(AdItem ad) {
        return ad != null && ad == filledWith;
    }

    /**
     * The next fill draws the row again even if it shows the same ad (the ad changed).
     */
    public void requestRedraw() {
        redrawRequested = true;
    }

    /**
     * @return whether a redraw was requested; the request is used up
     */
    protected boolean forceRedraw() {
        boolean requested = redrawRequested;
        redrawRequested = false;
        return requested;
    }
}

/*
 * Shows a landing page's adverts: each AdItem gets the landing row layout and a plain AdItemHolder
 * wired to the page's click listener, while other items get layout 0.
 */
package ng.jiji.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.adapters.cells.AdItemHolder;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;

/**
 * The adverts of a landing page, each in the landing row.
 */
public class LandingAdapter extends AdvertAdapter {

    public LandingAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
    }

    @Override
    protected int getItemLayout(IListItem item) {
        return item instanceof AdItem ? AdItemHolder.LAYOUT_LANDING : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Only the landing layout is built here; any other view type goes to AdvertAdapter's own
        // choice.
        if (viewType == AdItemHolder.LAYOUT_LANDING) {
            return new AdItemHolder(inflate(viewType, parent), listener);
        }
        return super.onCreateItemViewHolder(parent, viewType);
    }
}

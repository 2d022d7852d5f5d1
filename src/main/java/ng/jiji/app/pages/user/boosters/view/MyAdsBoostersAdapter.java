/*
 * Extends the editable ads list so the ad a booster would be moved from gets its own row layout,
 * while other ads use the regular booster row. Items that are not ads fall back to the parent
 * adapter.
 */
package ng.jiji.app.pages.user.boosters.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.adapters.cells.EditAdBoostersHolder;
import ng.jiji.app.pages.user.profile_ads.EditableAdsAdapter;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.imageloader.ImageLoader;

class MyAdsBoostersAdapter extends EditableAdsAdapter {

    private long sourceAdvertId = 0;

    MyAdsBoostersAdapter(Context ctx, View.OnClickListener listener, ImageLoader imageLoader) {
        super(ctx, listener, imageLoader);
    }

    void setBoosterSourceAdvertId(long id) {
        // All rows are rebound because a changed id alters the layout of up to two rows. An
        // unchanged id skips the refresh.
        if (id != sourceAdvertId) {
            sourceAdvertId = id;
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getItemLayout(IListItem item) {
        if (item instanceof AdEditableItem) {
            return ((AdEditableItem) item).getId() == sourceAdvertId
                    ? EditAdBoostersHolder.LAYOUT_SOURCE
                    : EditAdBoostersHolder.LAYOUT;
        }
        return super.getItemLayout(item);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EditAdBoostersHolder) {
            // Only ad rows get this holder, so the item at this position is an AdEditableItem.
            AdEditableItem ad = (AdEditableItem) itemList.get(position);
            ((EditAdBoostersHolder) holder).fillAd(ad, this);

        } else {
            super.onBindItemViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        if (i == EditAdBoostersHolder.LAYOUT
                || i == EditAdBoostersHolder.LAYOUT_SOURCE) {
            // The view type is the layout resource itself, so it is inflated directly, and both
            // layouts share one holder class.
            return new EditAdBoostersHolder(inflate(i, viewGroup), listener);
        }
        return super.onCreateItemViewHolder(viewGroup, i);
    }


}

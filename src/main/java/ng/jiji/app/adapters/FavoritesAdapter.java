package ng.jiji.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.AdItemHolder;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;

/**
 * The user's favorite adverts: each row has the favorite mark (a tap removes the ad from the
 * favorites) and, for a sold ad, a notice with a link to similar ads. The mark and the notice are
 * tagged with the row's ad.
 */
public class FavoritesAdapter extends AdvertAdapter {

    static final int LAYOUT = R.layout.item_ad_favorite;

    public FavoritesAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
    }

    @Override
    protected int getItemLayout(IListItem item) {
        return item instanceof AdItem ? LAYOUT : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT) {
            return new FavoriteAdHolder(inflate(viewType, parent), listener);
        }
        return super.onCreateItemViewHolder(parent, viewType);
    }

    static class FavoriteAdHolder extends AdItemHolder {

        private final View fav;
        private final View soldAdvert;
        private final View similars;

        FavoriteAdHolder(View itemView, View.OnClickListener listener) {
            super(itemView, listener);
            fav = itemView.findViewById(R.id.fav);
            soldAdvert = itemView.findViewById(R.id.sold_advert);
            similars = itemView.findViewById(R.id.advert_similars);
            fav.setOnClickListener(listener);
            soldAdvert.setOnClickListener(listener);
            similars.setOnClickListener(listener);
        }

        @Override
        public void fill(AdItem ad) {
            super.fill(ad);
            fav.setTag(ad);
            soldAdvert.setTag(ad);
            similars.setTag(ad);
            soldAdvert.setVisibility(ad.isSold() ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Adapter for the user's own adverts. Each AdItem is bound to an EditAdHolder, which receives the
 * adapter as well as the ad; any other item kind is left to AdvertAdapter. getItemLayout returns a
 * layout id, which comes back as viewType in onCreateItemViewHolder, so one constant picks both
 * the inflated layout and the holder class.
 */
package ng.jiji.app.pages.user.profile_ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.adapters.cells.BaseAdViewHolder;
import ng.jiji.app.adapters.cells.EditAdHolder;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.imageloader.ImageLoader;

public class EditableAdsAdapter extends AdvertAdapter {

    public EditableAdsAdapter(Context context, View.OnClickListener clickListener, ImageLoader leader) {
        super(context, clickListener);
        this.imageLoader = leader;
        setupImageLoader(leader);
    }

    /**
     * Creates its own ImageLoader when the caller supplies none.
     */
    public EditableAdsAdapter(Context context, View.OnClickListener clickListener) {
        this(context, clickListener, new ImageLoader(context, 1, true));
    }

    @Override
    public void setItems(List<? extends IListItem> items) {
        // Null empties the adapter. Otherwise the elements are copied into a new ArrayList, so
        // later changes to the caller's list do not reach the adapter, and appendItems can add to
        // the copy.
        if (items == null) {
            this.itemList = null;
        } else {
            itemList = new ArrayList<>(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void appendItems(List<? extends IListItem> items) {
        if (itemList == null) this.itemList = new ArrayList<>();

        // The size is read before adding so that only the new range is announced. For example, 20
        // items plus 10 gives notifyItemsAppended(20, 10). When nothing was added, the whole set
        // is refreshed instead.
        final int prevSize = itemsCount();

        if (items != null) {
            itemList.addAll(items);
        }

        if (itemsCount() > prevSize) {
            notifyItemsAppended(prevSize, itemsCount() - prevSize);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getItemLayout(IListItem item) {
        if (item instanceof AdItem) return EditAdHolder.LAYOUT;

        return 0;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EditAdHolder) {
            // The AdItem cast holds because getItemLayout gives EditAdHolder.LAYOUT only to AdItem
            // entries.
            final AdItem ad = (AdItem) itemList.get(position);
            ((EditAdHolder) holder).fillAd(ad, this);
        } else if (holder instanceof BaseAdViewHolder) {
            ((BaseAdViewHolder) holder).fillAd((AdItem) itemList.get(position));
        } else {
            super.onBindItemViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == EditAdHolder.LAYOUT) {
            return new EditAdHolder(inflate(viewType, viewGroup), listener);
        }

        return super.onCreateItemViewHolder(viewGroup, viewType);
    }
}

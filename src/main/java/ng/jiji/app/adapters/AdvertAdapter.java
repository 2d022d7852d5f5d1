package ng.jiji.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ng.jiji.app.adapters.cells.AdItemHolder;
import ng.jiji.app.common.adapters.BaseItemWithImagesAdapter;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.imageloader.ImageLoader;

/**
 * The adverts list of the listing pages: each AdItem is a row with its picture, title, price and
 * contact buttons; taps go to the page's click listener (the row is tagged with its ad).
 */
public class AdvertAdapter extends BaseItemWithImagesAdapter<IListItem, RecyclerView.ViewHolder> {

    /** How long a precache of the next images may take before it is given up, in millis. */
    private static final long PRECACHE_TIMEOUT_MILLIS = 10_000;

    protected ImageLoader imageLoader;
    private boolean finishing;

    public AdvertAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
        imageLoader = super.getImageLoader();
        setupImageLoader(imageLoader);
    }

    /**
     * Pictures of the list fade in once they are downloaded, and a reused row keeps a picture it
     * already shows.
     */
    protected void setupImageLoader(ImageLoader loader) {
        loader.setFadeAfterDownload(false, true);
        loader.setCanSkipOnReuse(true);
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public void clearMemory() {
        imageLoader.stopTasksAndClearMemory();
    }

    /**
     * While the page is stopped (finishing) rows are not filled and nothing is precached.
     */
    public void setFinishing(boolean finishing) {
        this.finishing = finishing;
    }

    public boolean hasData() {
        return itemsCount() > 0;
    }

    public List<IListItem> getItemList() {
        return itemList;
    }

    @Override
    protected int getItemLayout(IListItem item) {
        return item instanceof AdItem ? AdItemHolder.LAYOUT : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AdItemHolder.LAYOUT) {
            return new AdItemHolder(inflate(viewType, parent), listener);
        }
        return super.onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (finishing) {
            return;
        }
        if (holder instanceof AdItemHolder) {
            ((AdItemHolder) holder).fill((AdItem) itemList.get(position));
        }
        super.onBindItemViewHolder(holder, position);
    }

    /**
     * Loads the pictures of the ads into the memory cache before their rows are shown.
     */
    public void precacheImages(List<? extends IListItem> items) {
        if (items == null || finishing) {
            return;
        }
        long deadline = System.currentTimeMillis() + PRECACHE_TIMEOUT_MILLIS;
        for (IListItem item : items) {
            if (item instanceof AdItem && ((AdItem) item).getImgUrl() != null) {
                imageLoader.cacheImage(((AdItem) item).getImgUrl(), getImageBestSize(), deadline, null);
            }
        }
    }

    /**
     * The ad changed elsewhere (e.g. it was made favorite): the list takes the new copy of the ad
     * with the same id and its row is drawn again.
     */
    public void notifyAdvertChanged(AdItem ad) {
        if (ad == null || itemList == null) {
            return;
        }
        for (int i = 0; i < itemList.size(); i++) {
            IListItem item = itemList.get(i);
            if (item instanceof AdItem && ((AdItem) item).getId() == ad.getId()) {
                itemList.set(i, ad);
                notifyItemChanged(getAdapterPosition(i));
            }
        }
    }

    /**
     * Draws the row of the ad again.
     */
    public void notifyItemUpdated(IListItem item) {
        int index = indexOf(item);
        if (index >= 0) {
            notifyItemChanged(getAdapterPosition(index));
        }
    }

    public void removeItem(IListItem item) {
        int index = indexOf(item);
        if (index >= 0) {
            itemList.remove(index);
            notifyItemsRemoved(index, 1);
        }
    }
}

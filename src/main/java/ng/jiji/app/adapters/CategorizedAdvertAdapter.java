package ng.jiji.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.AdvertisementViewHolder;
import ng.jiji.app.config.Flags;
import ng.jiji.app.monetize.BaseAdPool;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.views.recyclerview.ILazyLoadListener;

/**
 * The adverts list of the home and category listings. Sponsored ad rows stand among the adverts
 * where their pools place them: a periodic pool from its start row, then every period rows (a pool
 * with a required flag only while that flag is on). The page also hears when a row near the end
 * of the list is shown, so it can load the next page in time.
 */
public class CategorizedAdvertAdapter extends AdvertAdapter {

    private static final int LAYOUT_SPONSORED_AD = R.layout.item_empty_frame;

    private final List<BaseAdPool> pools = new ArrayList<>();
    private int preloadCount;
    private ILazyLoadListener displayedListener;

    public CategorizedAdvertAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
    }

    /**
     * The listener hears onScrolledToEnd when one of the last count rows is shown.
     */
    public void setDisplayedListener(int count, ILazyLoadListener listener) {
        this.preloadCount = count;
        this.displayedListener = listener;
    }

    /**
     * The pools of the sponsored rows (null: none); they take effect for the items set next.
     */
    public void setAdPool(Map<String, BaseAdPool> adPools) {
        pools.clear();
        if (adPools != null) {
            for (BaseAdPool pool : adPools.values()) {
                if (pool.getPlacementMethod() == BaseAdPool.AdPlacementMethod.PERIODIC
                        && pool.getPeriod() > 0
                        && (pool.getRequiredflag() == null || Flags.isActive(pool.getRequiredflag()))) {
                    pools.add(pool);
                }
            }
        }
    }

    @Override
    public void setItems(List<? extends IListItem> items) {
        super.setItems(items == null ? null : withAdRows(items, 0));
    }

    @Override
    public void appendItems(List<? extends IListItem> items) {
        super.appendItems(withAdRows(items, itemsCount()));
    }

    /**
     * The items with the sponsored rows put in, the first item standing at row firstRow.
     */
    private List<IListItem> withAdRows(List<? extends IListItem> items, int firstRow) {
        List<IListItem> rows = new ArrayList<>(items.size());
        int row = firstRow;
        for (IListItem item : items) {
            BaseAdPool pool;
            while ((pool = poolForRow(row)) != null) {
                rows.add(new SponsoredAdRow(pool));
                row++;
            }
            rows.add(item);
            row++;
        }
        return rows;
    }

    private BaseAdPool poolForRow(int row) {
        for (BaseAdPool pool : pools) {
            if (row >= pool.getStart() && (row - pool.getStart()) % pool.getPeriod() == 0) {
                return pool;
            }
        }
        return null;
    }

    @Override
    public void setFinishing(boolean finishing) {
        super.setFinishing(finishing);
        for (BaseAdPool pool : pools) {
            pool.setIsFinishing(finishing);
        }
    }

    @Override
    protected int getItemLayout(IListItem item) {
        return item instanceof SponsoredAdRow ? LAYOUT_SPONSORED_AD : super.getItemLayout(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_SPONSORED_AD) {
            return new AdvertisementViewHolder(inflate(viewType, parent));
        }
        return super.onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdvertisementViewHolder) {
            ((AdvertisementViewHolder) holder).showAd(((SponsoredAdRow) itemList.get(position)).pool);
        } else {
            super.onBindItemViewHolder(holder, position);
        }
        if (displayedListener != null && position >= itemsCount() - preloadCount) {
            displayedListener.onScrolledToEnd();
        }
    }

    /**
     * A row of the list kept for a sponsored ad of the pool.
     */
    private static class SponsoredAdRow implements IListItem {
        final BaseAdPool pool;

        SponsoredAdRow(BaseAdPool pool) {
            this.pool = pool;
        }
    }
}

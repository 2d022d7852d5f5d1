package ng.jiji.app.views.adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Header/footer adapter over a list of items, each shown with the layout getItemLayout gives it.
 */
public abstract class BaseItemAdapter<Item, VH extends RecyclerView.ViewHolder> extends BaseHeaderFooterAdapter<VH> {

    /**
     * Told when the row of an item comes on screen. Returning true means the listener has done its
     * work: it is then dropped and hears of no more rows.
     */
    public interface OnViewHolderShownListener<Item> {
        boolean onItemViewHolderShown(RecyclerView.ViewHolder holder, Item item, int position);
    }

    protected List<Item> itemList;
    private OnViewHolderShownListener<Item> onViewHolderShownListener;

    public BaseItemAdapter(View.OnClickListener listener) {
        super(listener);
    }

    public BaseItemAdapter(Context context, View.OnClickListener listener) {
        super(context, listener);
    }

    @LayoutRes
    protected abstract int getItemLayout(Item item);

    @Override
    public int itemsCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    protected int layoutForItem(int itemIndex) {
        return getItemLayout(itemList.get(itemIndex));
    }

    public Item getItemAt(int itemIndex) {
        return itemList == null || itemIndex < 0 || itemIndex >= itemList.size() ? null : itemList.get(itemIndex);
    }

    public int indexOf(Item item) {
        return itemList == null ? -1 : itemList.indexOf(item);
    }

    /**
     * @return the item index of item, -1 if it is not in the list
     */
    public int getItemPosition(Item item) {
        return indexOf(item);
    }

    public void setItems(List<? extends Item> items) {
        itemList = items == null ? null : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void appendItems(List<? extends Item> items) {
        int from = itemsCount();
        if (itemList == null) {
            itemList = new ArrayList<>(items);
        } else {
            itemList.addAll(items);
        }
        if (!items.isEmpty()) {
            notifyItemsAppended(from, items.size());
        }
    }

    /**
     * Puts item in the place of the equal item of the list and redraws its row.
     */
    public void updateItem(Item item) {
        int index = indexOf(item);
        if (index >= 0) {
            itemList.set(index, item);
            notifyItemChanged(getAdapterPosition(index));
        }
    }

    public void setOnViewHolderShownListener(OnViewHolderShownListener<Item> listener) {
        this.onViewHolderShownListener = listener;
    }

    /**
     * The cell of the item at position is being shown; subclasses that follow shown cells
     * override it.
     */
    protected void notifyItemShown(VH holder, int position) {
    }

    /**
     * A row of an item came on screen: the shown-row listener hears of it.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int index = getItemIndex(holder.getBindingAdapterPosition());
        if (index >= 0 && !(holder instanceof EmptyViewHolder) && onViewHolderShownListener != null
                && onViewHolderShownListener.onItemViewHolderShown(holder, getItemAt(index), index)) {
            onViewHolderShownListener = null;
        }
    }
}

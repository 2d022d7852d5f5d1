package ng.jiji.app.views.adapters;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Header/footer adapter over a list of items, each shown with the layout getItemLayout gives it.
 */
public abstract class BaseItemAdapter<Item, VH extends RecyclerView.ViewHolder> extends BaseHeaderFooterAdapter<VH> {

    protected List<Item> itemList;

    public BaseItemAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @LayoutRes
    protected abstract int getItemLayout(Item item);

    @Override
    public int itemsCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public int layoutForItem(int itemIndex) {
        return getItemLayout(itemList.get(itemIndex));
    }

    public Item getItemAt(int itemIndex) {
        return itemList == null || itemIndex < 0 || itemIndex >= itemList.size() ? null : itemList.get(itemIndex);
    }

    public int indexOf(Item item) {
        return itemList == null ? -1 : itemList.indexOf(item);
    }

    public void setItems(List<Item> items) {
        itemList = items == null ? null : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void appendItems(List<Item> items) {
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
}

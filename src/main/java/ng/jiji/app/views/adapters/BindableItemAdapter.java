/*
 * Hands every per-item choice of BaseItemAdapter to the one binder fixed at construction. The
 * binder's layout for an item answers getItemLayout. The layout passed to onCreateItemViewHolder
 * picks the holder, which is built with an inflater from the parent's context. Binding fetches the
 * item from itemList.
 */
package ng.jiji.app.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item adapter whose layouts, holders and filling come from an IItemViewBinder.
 */
public class BindableItemAdapter<Item, VH extends RecyclerView.ViewHolder> extends BaseItemAdapter<Item, VH> {

    private final IItemViewBinder<Item, VH> binder;

    public BindableItemAdapter(View.OnClickListener listener, IItemViewBinder<Item, VH> binder) {
        super(listener);
        this.binder = binder;
    }

    public BindableItemAdapter(Context context, View.OnClickListener listener, IItemViewBinder<Item, VH> binder) {
        super(context, listener);
        this.binder = binder;
    }

    @Override
    protected int getItemLayout(Item item) {
        return binder.layoutForItem(item);
    }

    @Override
    protected VH onCreateItemViewHolder(ViewGroup parent, int layout) {
        return binder.createItemView(layout, parent, LayoutInflater.from(parent.getContext()));
    }

    @Override
    protected void onBindItemViewHolder(VH holder, int itemIndex) {
        // The binder gets the list index, the same one used to fetch the item, not an adapter
        // position.
        binder.bindItem(holder, itemList.get(itemIndex), itemIndex);
    }
}

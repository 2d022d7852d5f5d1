/*
 * Holds its own copy of the item list and serves it through an inner adapter that asks the factory
 * for view types, holders and binding. setup must run before rows are shown, since it stores the
 * factory and listener the adapter calls and then installs the adapter. Items set earlier are kept
 * and appear once the adapter is installed. The change methods notify the adapter so the list
 * redraws.
 */
package ng.jiji.app.views.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ng.jiji.app.views.fields.checkablelist.multiselect.OnItemCheckedListener;

/**
 * One page (level) of a tree picker: a list of items whose rows come from the factory; a tap on a
 * row reports that item as checked.
 */
public class RecyclerViewPagerPage<Item, VH extends RecyclerView.ViewHolder> extends RecyclerView {

    private final List<Item> items = new ArrayList<>();
    private IItemViewHolderFactory<VH, Item> factory;
    private OnItemCheckedListener<Item> listener;

    public RecyclerViewPagerPage(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setup(IItemViewHolderFactory<VH, Item> factory, OnItemCheckedListener<Item> listener) {
        this.factory = factory;
        this.listener = listener;
        setAdapter(new PageAdapter());
    }

    /**
     * @param animate whether the change is shown as item moves rather than a plain redraw
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<Item> newItems, boolean animate) {
        // The old count is read before clearing, as the animated path removes exactly that many
        // rows.
        int oldCount = items.size();
        items.clear();
        items.addAll(newItems);
        Adapter<?> adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        if (animate) {
            // Every old row is removed and every new one inserted, so even unchanged items animate
            // out and back in.
            adapter.notifyItemRangeRemoved(0, oldCount);
            adapter.notifyItemRangeInserted(0, items.size());
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the rows of the given items, e.g. after the chosen item or the path changed.
     */
    public void updateItems(Collection<Item> changed) {
        Adapter<?> adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        // Each position whose item is in changed is redrawn, so duplicates in the list are all
        // refreshed; items not on this page are ignored.
        for (int i = 0; i < items.size(); i++) {
            if (changed.contains(items.get(i))) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    public void scrollTo(Item item) {
        // indexOf finds the first equal item; an item not in the list leaves the scroll where it
        // is.
        int position = items.indexOf(item);
        if (position >= 0) {
            scrollToPosition(position);
        }
    }

    public void scrollToTop() {
        scrollToPosition(0);
    }

    private class PageAdapter extends Adapter<VH> {

        @Override
        public int getItemViewType(int position) {
            return factory.viewType(position, items.get(position));
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return factory.createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            Item item = items.get(position);
            factory.bindItemViewHolder(holder, item, position);
            // The lambda keeps the item bound at this moment, and a rebind replaces the listener;
            // a tap always reports checked as true and never an uncheck.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCheckedChanged(item, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

package ng.jiji.app.views.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells a generic adapter how to show its items: which layout an item takes, how to make a holder
 * for a layout and how to fill it.
 */
public interface IItemViewBinder<Item, ViewHolder extends RecyclerView.ViewHolder> {

    int layoutForItem(Item item);

    ViewHolder createItemView(int layout, ViewGroup parent, LayoutInflater inflater);

    void bindItem(ViewHolder itemView, Item item, int position);
}

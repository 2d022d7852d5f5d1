package ng.jiji.app.views.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;

/**
 * Makes and fills the rows of a tree picker level: the items on the opened path are marked, the
 * chosen item is checked and the searched text is highlighted.
 */
public interface IItemViewHolderFactory<VH extends RecyclerView.ViewHolder, Item> {

    int viewType(int position, Item item);

    VH createItemViewHolder(ViewGroup parent, int viewType);

    void bindItemViewHolder(VH holder, Item item, int position);

    void setCurrentPath(Collection<Item> path);

    Collection<Item> getCurrentPath();

    void setChosenItem(Item item);

    void setSearchedText(String text);
}

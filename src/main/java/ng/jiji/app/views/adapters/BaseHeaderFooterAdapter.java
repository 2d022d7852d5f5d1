package ng.jiji.app.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ng.jiji.app.views.cells.StaticViewHolder;

/**
 * List adapter with fixed header rows, then the items, then fixed footer rows. The view type of a
 * row is its layout id. Subclasses work with item indexes; getAdapterPosition and getItemIndex
 * convert them to and from adapter positions.
 */
public abstract class BaseHeaderFooterAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final View.OnClickListener listener;
    private final List<StaticViewHolder> headers = new ArrayList<>();
    private final List<StaticViewHolder> footers = new ArrayList<>();

    public BaseHeaderFooterAdapter(View.OnClickListener listener) {
        this.listener = listener;
    }

    public abstract int itemsCount();

    @LayoutRes
    public abstract int layoutForItem(int itemIndex);

    /**
     * Makes the holder of an item layout; by default a plain holder of the inflated view.
     */
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, @LayoutRes int layout) {
        return new RecyclerView.ViewHolder(inflate(layout, parent)) {
        };
    }

    /**
     * Fills the holder of the item at itemIndex; by default nothing is filled.
     */
    protected void onBindItemViewHolder(VH holder, int itemIndex) {
    }

    public void addHeader(StaticViewHolder holder) {
        headers.add(holder);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(StaticViewHolder holder) {
        footers.add(holder);
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeHeaders() {
        int count = headers.size();
        headers.clear();
        if (count > 0) {
            notifyItemRangeRemoved(0, count);
        }
    }

    public void removeFooters() {
        int count = footers.size();
        int start = headers.size() + itemsCount();
        footers.clear();
        if (count > 0) {
            notifyItemRangeRemoved(start, count);
        }
    }

    public void removeHeadersOfClass(Class<? extends StaticViewHolder> holderClass) {
        Iterator<StaticViewHolder> it = headers.iterator();
        int position = 0;
        while (it.hasNext()) {
            if (holderClass.isInstance(it.next())) {
                it.remove();
                notifyItemRemoved(position);
            } else {
                position++;
            }
        }
    }

    public int headersCount() {
        return headers.size();
    }

    /**
     * @return the item index at an adapter position, or -1 for a header or footer row
     */
    public int getItemIndex(int adapterPosition) {
        int index = adapterPosition - headers.size();
        return index >= 0 && index < itemsCount() ? index : -1;
    }

    public int getAdapterPosition(int itemIndex) {
        return headers.size() + itemIndex;
    }

    public void notifyItemsAppended(int fromItemIndex, int count) {
        notifyItemRangeInserted(getAdapterPosition(fromItemIndex), count);
    }

    public void notifyItemsRemoved(int fromItemIndex, int count) {
        notifyItemRangeRemoved(getAdapterPosition(fromItemIndex), count);
    }

    public View inflate(@LayoutRes int layout, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public LayoutInflater getInflater(View view) {
        return LayoutInflater.from(view.getContext());
    }

    @Override
    public int getItemCount() {
        return headers.size() + itemsCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        StaticViewHolder fixed = fixedRowAt(position);
        return fixed != null ? fixed.getLayout() : layoutForItem(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (StaticViewHolder holder : headers) {
            if (holder.getLayout() == viewType) {
                return holder;
            }
        }
        for (StaticViewHolder holder : footers) {
            if (holder.getLayout() == viewType) {
                return holder;
            }
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (fixedRowAt(position) == null) {
            onBindItemViewHolder((VH) holder, position - headers.size());
        }
    }

    private StaticViewHolder fixedRowAt(int position) {
        if (position < headers.size()) {
            return headers.get(position);
        }
        int footerIndex = position - headers.size() - itemsCount();
        return footerIndex >= 0 && footerIndex < footers.size() ? footers.get(footerIndex) : null;
    }
}

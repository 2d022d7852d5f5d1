package ng.jiji.app.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ng.jiji.views.cells.TypedViewHolder;

/**
 * List adapter with fixed header rows, then the items, then fixed footer rows. The view type of a
 * fixed row is its holder's type, that of an item row the layout layoutForItem gives it.
 * Subclasses work with item indexes; getAdapterPosition and getItemIndex convert them to and from
 * adapter positions.
 */
public abstract class BaseHeaderFooterAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final View.OnClickListener listener;
    private Context context;
    private final List<TypedViewHolder> headers = new ArrayList<>();
    private final List<TypedViewHolder> footers = new ArrayList<>();

    public BaseHeaderFooterAdapter(View.OnClickListener listener) {
        this.listener = listener;
    }

    public BaseHeaderFooterAdapter(Context context, View.OnClickListener listener) {
        this(listener);
        this.context = context;
    }

    public abstract int itemsCount();

    @LayoutRes
    protected abstract int layoutForItem(int itemIndex);

    /**
     * Makes the holder of an item view type, or null for a type the adapter does not know (the
     * row then stays empty).
     */
    protected VH onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Fills the holder of the item at itemIndex; by default nothing is filled.
     */
    protected void onBindItemViewHolder(VH holder, int itemIndex) {
    }

    public void addHeader(TypedViewHolder holder) {
        headers.add(holder);
        notifyItemInserted(headers.size() - 1);
    }

    public void addHeaders(List<? extends TypedViewHolder> holders) {
        int from = headers.size();
        headers.addAll(holders);
        notifyItemRangeInserted(from, holders.size());
    }

    /**
     * Replaces all headers; animated sends the removal and insertion of the header rows, else the
     * whole list is refreshed.
     */
    public void setHeaders(List<? extends TypedViewHolder> holders, boolean animated) {
        int removed = headers.size();
        headers.clear();
        headers.addAll(holders);
        if (animated) {
            notifyItemRangeRemoved(0, removed);
            notifyItemRangeInserted(0, holders.size());
        } else {
            notifyDataSetChanged();
        }
    }

    public void addFooter(TypedViewHolder holder) {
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

    /**
     * Removes the headers that are instances of any of the given classes.
     */
    public void removeHeadersOfClass(Class<?>... holderClasses) {
        Iterator<TypedViewHolder> it = headers.iterator();
        int position = 0;
        while (it.hasNext()) {
            TypedViewHolder header = it.next();
            boolean matches = false;
            for (Class<?> holderClass : holderClasses) {
                matches |= holderClass != null && holderClass.isInstance(header);
            }
            if (matches) {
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

    /**
     * The inflater of the adapter's context (given to the constructor, else that of the list the
     * adapter is attached to).
     */
    public LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    public LayoutInflater getInflater(View view) {
        return LayoutInflater.from(view.getContext());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (context == null) {
            context = recyclerView.getContext();
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + itemsCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        TypedViewHolder fixed = fixedRowAt(position);
        return fixed != null ? fixed.getType() : layoutForItem(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (TypedViewHolder holder : headers) {
            if (holder.getType() == viewType) {
                return holder;
            }
        }
        for (TypedViewHolder holder : footers) {
            if (holder.getType() == viewType) {
                return holder;
            }
        }
        RecyclerView.ViewHolder holder = onCreateItemViewHolder(parent, viewType);
        return holder != null ? holder : new EmptyViewHolder(new View(parent.getContext()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (fixedRowAt(position) == null && !(holder instanceof EmptyViewHolder)) {
            onBindItemViewHolder((VH) holder, position - headers.size());
        }
    }

    private TypedViewHolder fixedRowAt(int position) {
        if (position < headers.size()) {
            return headers.get(position);
        }
        int footerIndex = position - headers.size() - itemsCount();
        return footerIndex >= 0 && footerIndex < footers.size() ? footers.get(footerIndex) : null;
    }

    /** The row of an item type no holder is made for. */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}

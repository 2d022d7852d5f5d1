/*
 * Shows autocomplete rows in a RecyclerView. setQuery passes the trimmed text to the provider, and
 * the provider later hands a new list back through onResult, which the adapter swaps in and
 * redraws. Each item's type picks the row layout. Header rows get no click listener, while history
 * rows send both the row and its clear button to the single listener given at construction.
 * Queries and removals reach the provider only after setProvider has been called.
 */
package ng.jiji.autocomplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AutocompleteAdapter extends RecyclerView.Adapter<AutocompleteItemHolder> implements OnSuggestionsResult {

    private View.OnClickListener listener;
    private LayoutInflater inflater;
    private IAutocompleteProvider provider;
    private List<AutocompleteItem> items;

    public AutocompleteAdapter(Context context, View.OnClickListener listener) {
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.items = null;
    }

    public void setProvider(IAutocompleteProvider provider) {
        this.provider = provider;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType().ordinal();
    }

    @NonNull
    @Override
    public AutocompleteItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AutocompleteItem.Type type;
        try {
            // The view type is the Type ordinal from getItemViewType; an index outside values() is
            // caught and falls back to a plain suggestion row.
            type = AutocompleteItem.Type.values()[viewType];
        } catch (Exception e) {
            type = AutocompleteItem.Type.SUGGEST;
        }
        AutocompleteItemHolder holder;
        switch (type) {
            case HEADER:
                return new AutocompleteItemHeaderHolder(inflater
                        .inflate(AutocompleteItemHeaderHolder.LAYOUT, parent, false));
            case HISTORY:
                holder = new AutocompleteItemHistoryHolder(inflater
                        .inflate(AutocompleteItemHistoryHolder.LAYOUT, parent, false));
                // The row and its clear button both report to the same listener.
                holder.itemView.setOnClickListener(listener);
                ((AutocompleteItemHistoryHolder) holder).clear.setOnClickListener(listener);
                break;
            default:
                holder = new AutocompleteItemHolder(inflater.inflate(AutocompleteItemHolder
                        .LAYOUT, parent, false));
                holder.itemView.setOnClickListener(listener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AutocompleteItemHolder holder, int position) {
        if (holder instanceof AutocompleteItemHeaderHolder) {
            holder.fill(items.get(position));
        } else if (holder instanceof AutocompleteItemHistoryHolder) {
            holder.fill(items.get(position));
        } else if (provider != null) {
            holder.fill(provider.getQuery(), items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setQuery(CharSequence s) {
        // Null or empty input becomes an empty query; other input is trimmed, so "  tv " is sent
        // as "tv".
        String query = "";
        if (s != null && s.length() != 0) {
            query = s.toString().trim();
        }
        if (provider != null) {
            provider.getItemsForQuery(query);
        }
    }

    @Override
    public void onResult(String query, List<AutocompleteItem> data, boolean success) {
        // A failed result keeps the current list on screen; a successful list is stored as given,
        // and the query argument is not used.
        if (success) {
            items = data;
            notifyDataSetChanged();
        }
    }

    public void removeHistoryItem(@NonNull AutocompleteItem item) {
        try {
            // With a provider, the removal and the rebuilt list arrive later through onResult;
            // otherwise the item is removed locally and the list is redrawn only if it was
            // present.
            if (provider != null) {
                provider.removeHistoryItem(items, item);
            } else if (items.remove(item)) {
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

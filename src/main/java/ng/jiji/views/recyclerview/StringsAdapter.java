/*
 * Keeps the full item list and a filtered copy that the RecyclerView reads. setFilter rebuilds the
 * copy and refreshes the list. onBindViewHolder shows an item's text and stores the item as the
 * view's tag. One click listener is shared by all rows, so the tag is what tells the rows apart in
 * it.
 */
package ng.jiji.views.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ng.jiji.app.R;

/**
 * One text row per item (its toString), tagged with the item; the filter keeps the items whose
 * text starts with it, ignoring case (an empty filter keeps them all).
 */
public class StringsAdapter<T> extends RecyclerView.Adapter<StringsAdapter.StringViewHolder> {

    private final LayoutInflater inflater;
    private final List<T> allItems;
    private final List<T> shownItems = new ArrayList<>();
    private final View.OnClickListener listener;

    public StringsAdapter(Context context, List<T> items, View.OnClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference; later changes to it show up at the next
        // setFilter.
        this.allItems = items == null ? new ArrayList<>() : items;
        this.listener = listener;
        shownItems.addAll(allItems);
    }

    public void setFilter(String filter) {
        // Locale.US keeps lowercasing the same on every device locale. A null filter becomes the
        // empty prefix, which every string starts with, so all items are kept. For example, "La"
        // keeps "Lagos" but not "Abuja".
        String prefix = filter == null ? "" : filter.toLowerCase(Locale.US);
        shownItems.clear();
        for (T item : allItems) {
            // String.valueOf turns a null item into "null", which is matched like any other text.
            if (String.valueOf(item).toLowerCase(Locale.US).startsWith(prefix)) {
                shownItems.add(item);
            }
        }
        // The whole list is refreshed, since any rows may have come or gone.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StringViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root must be a TextView; otherwise this cast throws.
        TextView view = (TextView) inflater.inflate(R.layout.item_autocomplete_string, parent, false);
        view.setOnClickListener(listener);
        return new StringViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StringViewHolder holder, int position) {
        T item = shownItems.get(position);
        holder.text.setText(String.valueOf(item));
        holder.text.setTag(item);
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    static class StringViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        StringViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}

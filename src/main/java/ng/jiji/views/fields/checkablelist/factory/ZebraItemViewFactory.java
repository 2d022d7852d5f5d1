/*
 * Builds one row view per list item from a shared layout, giving consecutive rows alternating dark
 * and light backgrounds and, when a subclass turns counts on, a visible counter beside the title.
 * Subclasses must supply the title and may override displayCounts and getCountText. The background
 * parity lives in the factory instance, so it advances with every call rather than following the
 * index passed in. Rows are checked through CheckableTextView, the class reported by
 * getRadioItemClass.
 */
package ng.jiji.views.fields.checkablelist.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ng.jiji.views.R;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;
import ng.jiji.app.views.labels.CheckableTextView;

/** item views with alternating dark / light backgrounds and optional counters **/
public abstract class ZebraItemViewFactory<Item> implements ICheckableItemViewFactory<Item> {

    private static final int LAYOUT = R.layout.view_item_select;

    /**
     * Picks the background for the next row created; it starts dark and flips after every
     * createCheckableItemView, and nothing resets it, so a reused factory carries on the pattern
     * from where the previous list stopped.
     */
    private boolean isZebraDarkSide;
    /**
     * When true, the row at index 0 keeps its normal text color instead of the dimmed default-item
     * color.
     */
    private boolean noDefaultFirstField;
    private LayoutInflater inflater;

    protected ZebraItemViewFactory(@NonNull Context context,
                                   boolean noDefaultFirstField) {
        inflater = LayoutInflater.from(context);
        isZebraDarkSide = true;
        this.noDefaultFirstField = noDefaultFirstField;
    }

    @NonNull
    @Override
    public View createCheckableItemView(@NonNull ViewGroup parent,
                                        Item item,
                                        int index,
                                        boolean isChecked) {
        // Inflated unattached so the caller decides when to add it; the parent is still passed so
        // the layout's own params are resolved against it.
        View itemView = inflater.inflate(LAYOUT, parent, false);
        itemView.setTag(item);
        itemView.setBackgroundResource(isZebraDarkSide ? R.drawable.zebra_dark_bg : R.drawable.zebra_light_bg);

        CheckableTextView checkBox = itemView.findViewById(R.id.checkbox);
        checkBox.setText(getTitle(item));
        // The checkbox's id becomes the row index, so it can no longer be found by R.id.checkbox
        // afterwards; callers passing group.getChildCount() get ids 0, 1, 2 and so on.
        checkBox.setId(index);
        checkBox.setChecked(isChecked);
        checkBox.setTag(item);

        // the first item is the default one and gets a dimmed text color
        if(!noDefaultFirstField && index == 0) {
            checkBox.setTextColor(ContextCompat.getColor(inflater.getContext(), R.color.silver_l));
        }

        // Flips once per call whatever the index, so three calls give dark, light, dark.
        isZebraDarkSide = !isZebraDarkSide;

        TextView count = itemView.findViewById(R.id.count);
        if(displayCounts()) {
            count.setText(getCountText(item));
            count.setVisibility(View.VISIBLE);
        }
        else {
            count.setVisibility(View.GONE);
        }

        return itemView;
    }

    @NonNull
    @Override public Class<? extends Checkable> getRadioItemClass() { return CheckableTextView.class; }

    public abstract CharSequence getTitle(Item item);

    /**
     * Counts are hidden by default; getCountText is consulted only when this returns true.
     */
    public boolean displayCounts() { return false; }

    public CharSequence getCountText(Item item) { return null; }
}

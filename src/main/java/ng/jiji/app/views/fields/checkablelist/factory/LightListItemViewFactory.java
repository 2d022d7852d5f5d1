package ng.jiji.app.views.fields.checkablelist.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.checkablelist.CheckableItem;
import ng.jiji.app.views.fields.checkablelist.ICheckableItemViewFactory;
import ng.jiji.app.views.labels.CheckableTextView;

/**
 * Plain rows on a light background: the value's title with a check mark when chosen and, where
 * the list shows counts, the value's count text.
 */
public abstract class LightListItemViewFactory<T> implements ICheckableItemViewFactory<CheckableItem<T>> {

    private final LayoutInflater inflater;

    public LightListItemViewFactory(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public abstract String getTitle(T item);

    /**
     * @return the count shown beside the title, or null for none
     */
    public CharSequence getCountText(T item) {
        return null;
    }

    public boolean displayCounts() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View createItemView(CheckableItem<String> itemData, boolean isSelected, View.OnClickListener onClickListener) {
        T value = ((CheckableItem<T>) (CheckableItem<?>) itemData).getValue();
        View row = inflater.inflate(R.layout.item_select_light, null, false);
        CheckableTextView title = row.findViewById(R.id.select_item_title);
        title.setText(getTitle(value));
        title.setChecked(isSelected);

        TextView count = row.findViewById(R.id.select_item_count);
        CharSequence countText = displayCounts() ? getCountText(value) : null;
        count.setText(countText);
        count.setVisibility(countText != null ? View.VISIBLE : View.GONE);

        row.setTag(value);
        row.setOnClickListener(onClickListener);
        return row;
    }
}

package ng.jiji.views.fields.checkablelist.singleselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;

/**
 * Rows of radio buttons for a single-select list; subclasses fill each row's holder. The radio
 * button carries the item as its tag and the row index as its id.
 */
public abstract class RadioButtonItemAdapter<Item> implements ICheckableItemViewFactory<Item> {

    private final LayoutInflater inflater;

    public RadioButtonItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    protected abstract void onBindViewHolder(RadioButtonExpandableViewHolder holder, Item item);

    @NonNull
    @Override
    public View createCheckableItemView(@NonNull ViewGroup parent, Item item, int index, boolean isChecked) {
        View view = inflater.inflate(RadioButtonExpandableViewHolder.LAYOUT, parent, false);
        RadioButtonExpandableViewHolder holder = new RadioButtonExpandableViewHolder(view);
        RadioButton radio = holder.getRadioButton();
        radio.setId(index);
        radio.setTag(item);
        view.setTag(item);
        onBindViewHolder(holder, item);
        radio.setChecked(isChecked);
        return view;
    }

    @NonNull
    @Override
    public Class<? extends Checkable> getRadioItemClass() {
        return RadioButton.class;
    }
}

/*
 * Shows a labelled list of items as checkable rows in a DeepCheckboxGroup, where any number of
 * rows may be checked at once. The rows are built by an ICheckableItemViewFactory, which
 * showAllItems relies on, so setViewFactory has to come before showAllItems. Both calls also need
 * initSubviews to have found the group. When a row is checked or unchecked, the group reports the
 * row's tag, and that tag is cast back to an item and passed to the listener together with the new
 * checked state.
 */
package ng.jiji.views.fields.checkablelist.multiselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Set;

import ng.jiji.views.R;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;
import ng.jiji.app.views.layouts.DeepCheckboxGroup;
import ng.jiji.app.views.fields.checkablelist.multiselect.OnItemCheckedListener;

public class MultiSelectItemView<Item> extends SimpleInputView implements IMultiSelectItemView<Item> {

    private TextView title;
    private DeepCheckboxGroup group;
    private ICheckableItemViewFactory<Item> viewFactory;

    public MultiSelectItemView(Context context) {
        super(context);
    }

    public MultiSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSelectItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void setViewFactory(ICheckableItemViewFactory<Item> factory){
        viewFactory = factory;
        // Relies on initSubviews having set group; the group is told which Checkable class its
        // rows use so it can track them.
        group.setCheckableViewClass(factory.getRadioItemClass());
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_radio_group;
    }

    @Override
    public void initSubviews(@NonNull Context context) {
        super.initSubviews(context);
        title = findViewById(R.id.label);
        group = findViewById(R.id.radiogroup);
    }

    @Override
    public void showLabel(CharSequence label) {
        title.setText(label);
    }

    @Override
    public void setListener(final OnItemCheckedListener<Item> listener) {
        // The tag is whatever the factory set on the row (ZebraItemViewFactory sets the item); the
        // generic cast is unchecked, so a wrongly typed tag only fails where the listener uses it.
        // A null listener is accepted and events are then dropped.
        group.setOnCheckedChangeListener((viewId, tag, isChecked) -> {
            if (listener != null)
                listener.onCheckedChanged((Item)tag, isChecked);
        });
    }

    @Override
    public void showAllItems(List<? extends Item> items, Set<Item> selectedItems) {
        // Old rows are removed first, so repeated calls replace the list rather than append; a
        // null list leaves the group empty.
        group.removeAllViews();
        if (items == null) return;
        for (Item item : items) {
            try {
                // The index is the number of rows already added, so a skipped row leaves no gap:
                // items A, B (throws), C get indexes 0, 1, 1. Selection uses
                // selectedItems.contains, so it follows the set's equality; a null set throws here
                // for every item.
                View itemView = viewFactory.createCheckableItemView(
                        group,
                        item,
                        group.getChildCount(),
                        selectedItems.contains(item));

                // Falls back to full width and content height only when the factory returned a
                // view without layout params.
                if(itemView.getLayoutParams() == null){
                    itemView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                }

                group.addView(itemView);
            }
            catch (Exception e) {
                // A failure while building one row is only printed, and that item is left out
                // while the loop goes on.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        group.setEnabled(enabled);
    }

    @Override
    public void clearValue() {
        // Unchecks every row without rebuilding the list.
        group.uncheckAll();
    }

    @Override
    public void showFieldState(@NonNull ValueState state) {}
}

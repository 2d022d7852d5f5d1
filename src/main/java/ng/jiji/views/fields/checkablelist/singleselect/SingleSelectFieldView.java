/*
 * Shows a list of items as rows in a DeepRadioGroup so that a single item is picked, with a title
 * that stays hidden until a label is set. The row views come from an ICheckableItemViewFactory,
 * which must be set after initSubviews has found the group and before showAllItems builds the
 * rows. When a row is picked, the group reports the row's tag, which is cast back to an item and
 * passed to the listener as the new value.
 */
package ng.jiji.views.fields.checkablelist.singleselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import ng.jiji.views.R;
import ng.jiji.app.views.fields.OnValueChangedListener;
import ng.jiji.app.views.fields.SimpleInputView;
import ng.jiji.app.views.fields.ValueState;
import ng.jiji.views.fields.checkablelist.ICheckableItemViewFactory;
import ng.jiji.app.views.layouts.DeepRadioGroup;

public class SingleSelectFieldView<Item>
        extends SimpleInputView
        implements ISingleSelectItemView<Item> {

    private TextView title;
    private DeepRadioGroup group;
    private ICheckableItemViewFactory<Item> viewFactory;

    public SingleSelectFieldView(Context context) {
        super(context);
    }

    public SingleSelectFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleSelectFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void setViewFactory(ICheckableItemViewFactory<Item> factory){
        viewFactory = factory;
        // Relies on initSubviews having set group; the group needs the Checkable class of its rows
        // to find and toggle them.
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
        // Hidden from the start, so a field with no label takes no space for it; showLabel reveals
        // it.
        title.setVisibility(GONE);
        group = findViewById(R.id.radiogroup);
    }

    @Override
    public void showLabel(CharSequence label) {
        title.setText(label);
        title.setVisibility(VISIBLE);
    }

    @Override
    public void setListener(final OnValueChangedListener<Item> listener) {
        // The isChecked flag is dropped, so the listener receives the tag's item for every event
        // the group reports, whatever its checked state. A null listener simply drops events; the
        // generic cast is unchecked.
        group.setOnCheckedChangeListener((viewId, tag, isChecked) -> {
            if (listener != null)
                listener.onValueChanged((Item)tag);
        });
    }

    @Override
    public void showAllItems(List<? extends Item> items, Item selectedItem) {
        // Rebuilds from scratch on each call; a null list leaves no rows.
        group.removeAllViews();
        if (items == null) return;
        for (Item item : items) {
            try {
                // Selection compares by identity, not equals, so an equal but separate instance of
                // the selected item shows unchecked. The index is the count of rows added so far,
                // so rows skipped after an exception leave no gaps in the ids.
                View itemView = viewFactory.createCheckableItemView(
                        group,
                        item,
                        group.getChildCount(),
                        item == selectedItem);

                // RadioGroup params are used here, matching the radio group container; they apply
                // only when the factory gave none.
                if(itemView.getLayoutParams() == null){
                    itemView.setLayoutParams(new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT));
                }

                group.addView(itemView);
            }
            catch (Exception e) {
                // A row that throws is only printed and skipped; later items are still added.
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
        // Clears the selection while keeping all rows in place.
        group.clearCheck();
    }

    @Override
    public void showFieldState(@NonNull ValueState state) {}
}

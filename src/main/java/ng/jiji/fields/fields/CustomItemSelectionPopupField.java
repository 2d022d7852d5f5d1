/*
 * Popup selection field over a list of items fixed at construction. The view gets this field as
 * its delegate; when the user picks, onItemSelected stores the item, redraws the field and
 * forwards the item to the optional listener. Opening the popup goes through the picker delegate
 * given to the constructor.
 */
package ng.jiji.fields.fields;

import java.util.List;

import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.views.fields.SafeView;
import ng.jiji.app.views.fields.select.OnItemSelectedListener;
import ng.jiji.views.fields.select.popupselect.IPopupSelectView;
import ng.jiji.app.views.fields.select.popupselect.IPopupSelectionFieldDelegate;

public abstract class CustomItemSelectionPopupField<Item> extends BaseFormField<IPopupSelectView<Item>> implements IPopupSelectionFieldDelegate<Item> {
    /**
     * Null means nothing is selected; userReadableValue then gives an empty string and otherwise
     * uses the item's toString.
     */
    protected Item item;
    private final OnItemSelectedListener<Item> listener;
    protected final List<? extends Item> items;
    private final IFormFieldPickerDelegate pickerDelegate;

    public CustomItemSelectionPopupField(IFieldParams attribute, List<Item> items,
                                         OnItemSelectedListener<Item> listener, IFormFieldPickerDelegate pickerDelegate) {
        super(attribute);
        this.listener = listener;
        this.items = items;
        this.pickerDelegate = pickerDelegate;
    }

    @Override
    protected void setupView(IPopupSelectView<Item> view) {
        super.setupView(view);
        view.setDelegate(this);
    }

    @Override
    public void showValue() {
        withView(view -> view.showValue(item));
    }

    @Override
    public void clearValue() {
        item = null;
        showValue();
    }

    @Override
    public String findFirstValidationError() {
        return null;
    }

    @Override
    public String userReadableValue() {
        return item == null ? "" : item.toString();
    }

    @Override
    public final void openPicker() {
        pickerDelegate.openFieldValuePicker(this);
    }

    public List<? extends Item> getItems() {
        return this.items;
    }

    public List<? extends Item> getDisplayableItems() {
        // Returns the same list as getItems.
        return this.items;
    }

    public Item getCurrentItem() {
        return item;
    }

    @Override
    public void withView(SafeView.IViewTask<IPopupSelectView<Item>> task) {
        super.withView(task);
    }

    @Override
    public void onItemSelected(Item item) {
        // The item is stored and drawn before the listener runs, so getCurrentItem already returns
        // it inside the callback.
        this.item = item;
        showValue();
        if (listener != null)
            listener.onItemSelected(item);
    }
}

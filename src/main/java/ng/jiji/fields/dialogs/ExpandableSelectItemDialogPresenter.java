/*
 * Base presenter for a single-choice dialog in which some items need an extra typed detail. When
 * an item is chosen, either at present or through onValueChanged, the subclass's isDetailsNeeded
 * decides the case. If a detail is needed, a text field is shown for the item and the confirm
 * button follows that field's validity; otherwise the button is enabled. validate combines the
 * base result with the detail field's own check.
 */
package ng.jiji.fields.dialogs;

import android.content.Context;

import ng.jiji.bl_entities.fields.FieldParams;
import ng.jiji.fields.fields.InputStringField;
import ng.jiji.views.dialogs.radiogroup.BaseSelectItemDialogPresenter;
import ng.jiji.views.dialogs.radiogroup.IExpandableSelectItemDialogPresenter;

abstract
class ExpandableSelectItemDialogPresenter<
        View extends ExpandableSelectItemDialogPresenter.IView<Item>,
        Item>
        extends BaseSelectItemDialogPresenter<View, Item>
        implements IExpandableSelectItemDialogPresenter<Item>
{
    public interface IView<Item> extends BaseSelectItemDialogPresenter.IView<Item> {
        void showDetailFieldForItem(Item item, InputStringField<?> field);
    }

    private final FieldParams expandableFieldParams;
    /**
     * Built on first need and then reused across item changes, so typed text stays when the user
     * switches between items.
     */
    private InputStringField<?> detailsField;

    ExpandableSelectItemDialogPresenter(
            Context context,
            View view, FieldParams fieldParams)
    {
        super(context, view);
        this.expandableFieldParams = fieldParams;
    }

    @Override
    public void present() {
        super.present();
        Item item = getChosenItem();
        if (item != null) {
            updateExpandedFieldsForItem(item);
        }
    }

    @Override
    public void onValueChanged(Item newValue) {
        super.onValueChanged(newValue);
        updateExpandedFieldsForItem(newValue);
    }

    private void updateExpandedFieldsForItem(Item item) {
        if (isDetailsNeeded(item)) {
            if (detailsField == null) {
                detailsField = new InputStringField<>(expandableFieldParams);
                // Keeps the confirm button in step with the field's validity as the user types.
                detailsField.setInputListener((field, value, isValid) -> view.setButtonEnabled(isValid));
            }
            view.showDetailFieldForItem(item, detailsField);
            // Sets the button at once, since a reused field may already hold a valid or invalid
            // value.
            view.setButtonEnabled(detailsField.isValid());
        } else {
            view.setButtonEnabled(true);
        }
    }

    @Override
    public boolean validate() {
        boolean valid = super.validate();
        if (getChosenItem() != null) {
            if (isDetailsNeeded(getChosenItem())) {
                // validateValue comes before valid so it runs even when the base check failed and
                // can show its error. No field yet counts as invalid.
                valid = detailsField != null && detailsField.validateValue() && valid;
            }
        }
        return valid;
    }

    /**
     * Check whether an extra field for additional details is needed when the item is selected
     * @param item selected item
     * @return true if the details field should be shown
     */
    protected abstract boolean isDetailsNeeded(Item item);

    @Override
    public String getDetails() {
        // Relies on detailsField having been created, which first happens when an item needing
        // details is shown.
        return detailsField.userReadableValue();
    }
}

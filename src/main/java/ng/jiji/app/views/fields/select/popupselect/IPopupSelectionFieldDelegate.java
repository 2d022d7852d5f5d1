package ng.jiji.app.views.fields.select.popupselect;

import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.select.OnItemSelectedListener;

/**
 * Opens the popup of a popup-select view and takes the item chosen there.
 */
public interface IPopupSelectionFieldDelegate<Item> extends IFieldViewPickerDelegate, OnItemSelectedListener<Item> {
}

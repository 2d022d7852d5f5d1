/*
 * Contract for a field view whose value of any item type is chosen through a delegate and then
 * shown in the field.
 */
package ng.jiji.views.fields.select.popupselect;

import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.select.popupselect.IPopupSelectionFieldDelegate;

public interface IPopupSelectView<Item> extends IFieldView {
	
	void setDelegate(IPopupSelectionFieldDelegate<Item> delegate);
	void showValue(Item value);
	
}

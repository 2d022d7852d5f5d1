package ng.jiji.app.views.fields.select.popupselect;

import ng.jiji.app.views.fields.IFieldView;

/**
 * Field view that shows the title of one Item chosen through its delegate.
 */
public interface IPopupSelectView<Item> extends IFieldView {

	void setDelegate(IPopupSelectionFieldDelegate<Item> delegate);

	void showValue(String value);
}

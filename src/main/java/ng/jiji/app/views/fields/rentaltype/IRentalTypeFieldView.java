package ng.jiji.app.views.fields.rentaltype;

import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.IFieldView;

/**
 * Field view that shows the chosen rental type (a category) and opens its picker.
 */
public interface IRentalTypeFieldView extends IFieldView {

	void setDelegate(IFieldViewPickerDelegate delegate);

	void showValue(String value);
}

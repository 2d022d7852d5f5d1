package ng.jiji.app.views.fields.select.singleselect;

import ng.jiji.app.views.fields.IFieldViewClearbleDelegate;
import ng.jiji.app.views.fields.IFieldViewPickerDelegate;
import ng.jiji.app.views.fields.select.ILoadableFieldView;

/**
 * Field view that shows one chosen value as text; a tap opens the delegate's picker.
 */
public interface ISelectPickerFieldView extends ILoadableFieldView {

	void setDelegate(IFieldViewPickerDelegate delegate);

	/**
	 * Views without a clear button ignore it.
	 */
	default void setClearDelegate(IFieldViewClearbleDelegate delegate) {
	}

	void showValue(String value);

	/**
	 * Views without an autofill hint ignore it.
	 */
	default void showAutofillHint() {
	}
}

package ng.jiji.app.views.fields.inputs;

import ng.jiji.app.views.fields.IFieldView;

/**
 * Field view with a text input that reports edits and focus changes to its listener.
 */
public interface IInputFieldView extends IFieldView {

	void setListener(IUserInputListener<String> listener);

	void showValue(String value);

	/**
	 * Shows how many characters are typed against the allowed length, e.g. "4/10".
	 */
	void showProgress(int minLength, int maxLength, String currentValue);

	/**
	 * Puts the cursor into the input and opens the keyboard.
	 */
	void focusInput();
}

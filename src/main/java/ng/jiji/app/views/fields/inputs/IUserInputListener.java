/*
 * Receives an input's typed values and its focus changes with their cause.
 */
package ng.jiji.app.views.fields.inputs;

import ng.jiji.app.views.edittext.FocusChangingAction;

public interface IUserInputListener<T> {

	void onValueChanged(T value);

	void focusChanged(boolean hasFocus, FocusChangingAction action);
}

/*
 * Callback that receives a field's new value after it changes.
 */
package ng.jiji.app.views.fields;

public interface OnValueChangedListener<T> {
	void onValueChanged(T value);
}

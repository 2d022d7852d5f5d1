package ng.jiji.app.views.fields;

/**
 * Opens the picker of a field when its view is tapped.
 */
public interface IFieldViewPickerDelegate {
	void openPicker();
}

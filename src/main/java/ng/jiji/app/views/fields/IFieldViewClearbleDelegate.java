package ng.jiji.app.views.fields;

/**
 * Told when the user clears a field's value from its view (the clear button).
 */
public interface IFieldViewClearbleDelegate {
	void onViewValueCleared();
}

package ng.jiji.app.views.fields;

/**
 * State of a field's value as the view marks it: not judged yet, valid, or invalid.
 */
public enum ValueState {
	UNKNOWN,
	OK,
	INVALID
}

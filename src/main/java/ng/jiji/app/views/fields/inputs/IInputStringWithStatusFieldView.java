package ng.jiji.app.views.fields.inputs;

/**
 * Text input with a status line under it (e.g. a moderation status).
 */
public interface IInputStringWithStatusFieldView extends IInputFieldView {

	void showStatus(CharSequence status);
}

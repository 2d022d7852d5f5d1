/*
 * Text input field that also shows a status string next to the input. The status is pushed to the
 * view in setupView and again after each showValue.
 */
package ng.jiji.app.fields.fields;

import ng.jiji.app.views.fields.inputs.IInputStringWithStatusFieldView;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;

public class InputStringWithStatusField extends InputStringField<IInputStringWithStatusFieldView> {

    /**
     * Changing this does not update the view by itself; the new text appears on the next setupView
     * or showValue call.
     */
    private CharSequence statusString;

    public InputStringWithStatusField(IFieldParams attribute) {
        super(attribute);
    }

    @Override
    protected void setupView(IInputStringWithStatusFieldView view) {
        super.setupView(view);
        view.showStatus(statusString);
    }

    @Override
    public void showValue() {
        super.showValue();
        withView(view -> view.showStatus(statusString));
    }

    @Override
    public FieldType getType() {
        return FieldType.INPUT_STRING_STATUS;
    }

    public CharSequence getStatusString() {
        return statusString;
    }

    public void setStatusString(CharSequence statusString) {
        this.statusString = statusString;
    }

}

package ng.jiji.fields.fields;

import ng.jiji.app.views.fields.inputs.IInputStringWithStatusFieldView;
import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;

/**
 * A text input with a status text under it (e.g. whether a shop name is free); the status is kept
 * under its own params.
 */
public class InputStringWithStatusField extends InputStringField<IInputStringWithStatusFieldView> {

    private final IFieldParams statusAttribute;
    private String statusString;

    public InputStringWithStatusField(IFieldParams attribute, IFieldParams statusAttribute) {
        super(attribute);
        this.statusAttribute = statusAttribute;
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

    public IFieldParams getStatusAttribute() {
        return statusAttribute;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }
}

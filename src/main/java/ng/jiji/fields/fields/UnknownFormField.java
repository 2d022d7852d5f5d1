/*
 * Form field for attributes of unknown type: BaseSingleValueField keeps its value, but the field
 * shows nothing, reports an empty readable value and never reports a validation error.
 */
package ng.jiji.fields.fields;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.app.views.fields.IFieldView;

public class UnknownFormField extends BaseSingleValueField<IFieldView, Object> {

    public UnknownFormField(IFieldParams attribute) {
        super(attribute);
    }

    @Override
    public void showValue() {
        // no GUI representation
    }

    @Override
    public String userReadableValue() {
        return "";
    }

    @Override
    public FieldType getType() {
        return FieldType.UNKNOWN;
    }

    @Override
    public String findFirstValidationError() {
        return null;
    }

}

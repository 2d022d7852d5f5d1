/*
 * Extends the basic field contract with the field's parameters and type, and with reading and
 * showing validation errors.
 */
package ng.jiji.fields.fields;

import java.util.Map;

import ng.jiji.bl_entities.fields.FieldType;
import ng.jiji.bl_entities.fields.IFieldParams;

public interface IAttributedFormField extends IFormField {

    IFieldParams getAttribute();
    FieldType getType();

    boolean readValidationError(Map<String, String> params);
    void showFieldError(String error);
}

/*
 * Creates form fields from keys of type FieldType. Implementations supply createField, and the
 * default createFields turns a list of keys into the ordered key-to-field map that
 * BaseForm.Builder passes to BaseForm.
 */
package ng.jiji.fields.form;

import java.util.LinkedHashMap;
import java.util.List;

import ng.jiji.fields.fields.BaseFormField;
import ng.jiji.app.views.fields.IFieldView;

public interface IFieldFactory<FieldType> {

    /**
     * Creates a field (null if it's not possible).
     */
    BaseFormField<? extends IFieldView> createField(FieldType type);

    /**
     * Maps field IDs to created field instances.
     */
    default LinkedHashMap<FieldType, ? extends BaseFormField<? extends IFieldView>> createFields(List<FieldType> types) {
        // A LinkedHashMap keeps the order of types. A repeated key keeps its first position but
        // holds the field created last.
        LinkedHashMap<FieldType, BaseFormField<? extends IFieldView>> result = new LinkedHashMap<>();
        for(FieldType type : types) {
            BaseFormField<? extends IFieldView> field = createField(type);
            // Keys for which no field can be made are skipped, so the map may hold fewer entries
            // than types has.
            if (field != null) {
                result.put(type, field);
            }
        }

        return result;
    }
}

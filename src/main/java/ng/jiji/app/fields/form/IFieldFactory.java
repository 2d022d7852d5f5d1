package ng.jiji.app.fields.form;

import java.util.LinkedHashMap;
import java.util.List;

import ng.jiji.app.fields.fields.BaseFormField;

/**
 * Turns field ids into form fields for BaseForm.Builder.
 */
public interface IFieldFactory<FieldType> {

    /**
     * The field of this id, or null when there is none.
     */
    BaseFormField<?> createField(FieldType type);

    /**
     * The fields of the ids, in their order; ids without a field are left out.
     */
    default LinkedHashMap<FieldType, ? extends BaseFormField<?>> createFields(List<FieldType> types) {
        LinkedHashMap<FieldType, BaseFormField<?>> result = new LinkedHashMap<>();
        for (FieldType type : types) {
            BaseFormField<?> field = createField(type);
            if (field != null) {
                result.put(type, field);
            }
        }
        return result;
    }
}

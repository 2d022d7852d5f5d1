package ng.jiji.app.fields.delegates;

import ng.jiji.app.fields.fields.BaseFormField;

/**
 * A field calls this to ask its owner to show a picker for that field's value.
 */
public interface IFormFieldPickerDelegate {

    void openFieldValuePicker(BaseFormField<?> field);
}

package ng.jiji.fields.form;

import ng.jiji.app.views.fields.IFieldView;

/**
 * Gives the view of each field of a form (null for a field without one).
 */
public interface IFieldViewBindings<FieldType> {

    IFieldView viewForField(FieldType type);
}

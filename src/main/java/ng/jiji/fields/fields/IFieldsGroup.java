/*
 * Describes a group of form fields with a new flag, the fields' readable values, group validation
 * and a group-level error message.
 */
package ng.jiji.fields.fields;

import java.util.List;

public interface IFieldsGroup {

    List<? extends BaseFormField> getFields();
    boolean isNew();
    void setIsNew(boolean isNew);

    String userReadableValues()[];
    String findFirstValidationError();
    boolean validateGroup();

    String getError();
    void setError(String error);
}

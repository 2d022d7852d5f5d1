/*
 * Group of form fields that are summarised and validated together, with a "new" flag and an error
 * message.
 */
package ng.jiji.fields.fields;

import com.annimon.stream.Stream;

import java.util.List;

class GroupFields implements IFieldsGroup {

    private final List<BaseFormField> groupData;
    private boolean isNew;
    private String error;

    GroupFields(List<BaseFormField> formFields) {
        groupData = formFields;
        isNew = false;
    }

    @Override
    public void setIsNew(final boolean isNew) {
        this.isNew = isNew;
    }

    @Override
    public boolean isNew() {
        return this.isNew;
    }

    @Override
    public String[] userReadableValues() {
        // Null texts from the fields are dropped.
        return Stream.of(groupData)
                .map(IFormField::userReadableValue)
                .withoutNulls()
                .toList()
                .toArray(new String[0]);
    }

    @Override
    public String findFirstValidationError() {
        // Stores the first field error, formatted as "Title - error", so getError returns it
        // afterwards; null when every field passes.
        error = Stream.of(groupData)
                .map(field -> {
                    final String fieldError = field.findFirstValidationError();
                    if (fieldError == null) return null;
                    return String.format("%s - %s", field.getAttribute().getTitle(), fieldError);
                })
                .withoutNulls()
                .findFirst().orElse(null);
        return error;
    }

    @Override
    public boolean validateGroup() {
        // count walks the whole stream, so validateValue runs on every field; the result is true
        // only if all of them pass.
        return Stream.of(groupData)
                .filterNot(BaseFormField::validateValue)
                .count() == 0;
    }

    @Override
    public List<? extends BaseFormField> getFields() {
        return this.groupData;
    }

    @Override
    public void setError(final String error) {
        this.error = error;
    }

    @Override
    public String getError() {
        return this.error;
    }
}

package ng.jiji.fields.form;

import java.util.Collection;
import java.util.List;

import ng.jiji.fields.fields.BaseFormField;

/**
 * Receives validation failures from BaseForm, with the form name. BaseForm calls it only with a
 * non-empty list or collection.
 */
public interface IFieldsErrorTracker {

    /**
     * Tracks fields that failed validation; isLocal is true for local validation, false for remote errors.
     */
    void trackValidationErrors(String form, List<? extends BaseFormField> invalidFields, boolean isLocal);

    /**
     * Tracks fields that failed remote validation, but were not found in the form.
     */
    void trackUnknownValidationErrorFields(String form, Collection<String> fieldCodes);
}

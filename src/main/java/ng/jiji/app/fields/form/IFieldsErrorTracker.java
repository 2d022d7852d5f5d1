package ng.jiji.app.fields.form;

import java.util.Collection;
import java.util.List;

import ng.jiji.app.fields.fields.BaseFormField;

/**
 * Reports the validation failures of a form, by form name.
 */
public interface IFieldsErrorTracker {

    /**
     * Fields that failed validation; isLocal is true for local validation, false for the server's.
     */
    void trackValidationErrors(String form, List<? extends BaseFormField<?>> invalidFields, boolean isLocal);

    /**
     * Error keys of the server that no field of the form claimed.
     */
    void trackUnknownValidationErrorFields(String form, Collection<String> fieldCodes);
}

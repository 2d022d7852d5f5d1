package ng.jiji.app.fields;

import java.util.Collection;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.form.IFieldsErrorTracker;

/**
 * Logs the validation failures of a form as analytics events: one event per failed field (local or
 * server validation), and one per server error key no field of the form holds.
 */
public class DefaultFieldsErrorTracker implements IFieldsErrorTracker {

    @Override
    public void trackValidationErrors(String form, List<? extends BaseFormField<?>> invalidFields, boolean isLocal) {
        for (BaseFormField<?> field : invalidFields) {
            log(isLocal ? "local_validation_error" : "remote_validation_error", form, field.getName());
        }
    }

    @Override
    public void trackUnknownValidationErrorFields(String form, Collection<String> fieldCodes) {
        for (String code : fieldCodes) {
            log("unknown_validation_error", form, code);
        }
    }

    private void log(String tag, String form, String field) {
        JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent(tag, form, field));
    }
}

/*
 * Runs form-wide operations over an ordered map of field keys to form fields: saving and loading
 * values through MapSnapshotStream, local validation, matching a remote error map to fields, and
 * binding views to fields. An optional IFieldsErrorTracker receives the form name together with
 * any failures. The nested Builder collects keys and asks an IFieldFactory to turn them into
 * fields. Keys for which the factory returns no field are left out of the form.
 */
package ng.jiji.fields.form;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.fields.fields.BaseFormField;
import ng.jiji.fields.fields.MapSnapshotStream;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.app.views.fields.IFieldView;

public class BaseForm<FieldType> {

    /**
     * The map's insertion order decides the order in which fields are saved, loaded, validated and
     * bound.
     */
    protected final LinkedHashMap<FieldType, ? extends BaseFormField> fields;
    private final String formName;

    /**
     * Optional. While it is null, failures are still returned but not reported.
     */
    private IFieldsErrorTracker errorTracker;

    public void setErrorTracker(IFieldsErrorTracker errorTracker) {
        this.errorTracker = errorTracker;
    }

    public BaseForm(String formName, LinkedHashMap<FieldType, ? extends BaseFormField> fields) {
        this.formName = formName;
        this.fields = fields;
    }

    public BaseFormField<?> getField(FieldType id) {
        return fields.get(id);
    }

    /**
     * The writable map is cast to IMap, so the argument must also implement IMap; otherwise a
     * ClassCastException is thrown. loadValues has the same requirement.
     */
    public void saveValues(IWritableMap values) {
        new MapSnapshotStream((IMap) values).writeList(fields.values());
    }

    public void loadValues(IReadableMap values) {
        new MapSnapshotStream((IMap) values).readList(fields.values());
    }

    /**
     * Collects the fields whose validateValue returns false. For example, with three fields of
     * which one fails, the result holds that one field, and the tracker is called with isLocal
     * true. When every field passes, the result is empty and the tracker is not called.
     */
    public List<? extends BaseFormField> validate() {
        List<? extends BaseFormField> invalidFields = Stream
                .of(fields.values())
                .filterNot(BaseFormField::validateValue)
                .toList();

        if (errorTracker != null && !invalidFields.isEmpty()) {
            errorTracker.trackValidationErrors(formName, invalidFields, true);
        }

        return invalidFields;
    }

    public List<? extends BaseFormField> readRemoteValidationErrors(Map<String, String> errors) {
        // filter calls readValidationError on every field, so each field gets the chance to pick
        // up its own entry from the error map.
        List<? extends BaseFormField> invalidFields = Stream
                .of(fields.values())
                .filter(f -> f.readValidationError(errors))
                .toList();

        if (errorTracker != null) {
            // If at least one field claims an error, the keys that no field claimed are not
            // reported. Only when no field claims anything are all of the map's keys sent as
            // unknown fields. An empty map sends nothing.
            if (!invalidFields.isEmpty()) {
                errorTracker.trackValidationErrors(formName, invalidFields, false);
            } else {
                if (!errors.isEmpty()) {
                    errorTracker.trackUnknownValidationErrorFields(formName, errors.keySet());
                }
            }
        }

        return invalidFields;
    }

    /**
     * Fields whose key has no view in the bindings are left without a view. Keys that have a view
     * but no field are never asked about.
     */
    public void attachFieldViews(IFieldViewBindings<FieldType> bindings) {
        for(Map.Entry<FieldType, ? extends BaseFormField> entry : fields.entrySet()) {
            IFieldView view = bindings.viewForField(entry.getKey());
            if (view != null) {
                // The field's view type is not checked at compile time, so a view of the wrong
                // type shows up only when attachView uses it.
                @SuppressWarnings("unchecked")
                BaseFormField<IFieldView> formField = entry.getValue();
                formField.attachView(view);
            }
        }
    }

    public static class Builder<FType> {

        private final String formName;
        private IFieldFactory<FType> factory;
        private List<FType> types;
        private IFieldsErrorTracker errorTracker;

        public Builder(String formName) {
            this.formName = formName;
        }

        public Builder<FType> factory(IFieldFactory<FType> factory) {
            this.factory = factory;
            return this;
        }

        /**
         * On the first call an ArrayList argument is kept as is rather than copied, so later field
         * or fields calls add to the caller's own list. Any other List type is copied.
         */
        public Builder<FType> fields(List<FType> types) {
            if (this.types == null) {
                if (types instanceof ArrayList) {
                    this.types = types;
                } else {
                    this.types = new ArrayList<>(types);
                }
            } else {
                this.types.addAll(types);
            }
            return this;
        }

        public Builder<FType> field(FType type) {
            if (types == null) {
                types = new ArrayList<>();
            }
            types.add(type);
            return this;
        }

        public Builder<FType> errorTracker(IFieldsErrorTracker errorTracker) {
            this.errorTracker = errorTracker;
            return this;
        }

        /**
         * factory must be set, and field or fields must have been called; otherwise the loop in
         * createFields meets a null list. The tracker is applied after construction and may be
         * null.
         */
        public BaseForm<FType> build() {
            BaseForm<FType> form = new BaseForm<>(formName, factory.createFields(types));
            form.setErrorTracker(errorTracker);
            return form;
        }
    }


}

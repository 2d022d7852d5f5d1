/*
 * Generic form that owns fields keyed by a caller-chosen type and runs bulk operations over them:
 * saving and loading values through a map snapshot, local validation, mapping server errors to
 * fields, and binding views. The Builder collects field keys, asks a factory for the keyed field
 * map and passes the error tracker on. When a tracker is set, it hears of every non-empty error
 * result.
 */
package ng.jiji.app.fields.form;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.IReadableMap;
import ng.jiji.utils.json.IWritableMap;

public class BaseForm<FieldType> {

    private final String formName;
    private IFieldsErrorTracker errorTracker;

    /**
     * Insertion-ordered, so save, load, validation and view binding all walk the fields in the
     * order the factory created them.
     */
    protected final LinkedHashMap<FieldType, ? extends BaseFormField<?>> fields;

    public BaseForm(final String formName,
            final LinkedHashMap<FieldType, ? extends BaseFormField<?>> fields) {
        this.formName = formName;
        this.fields = fields;
    }

    public BaseFormField<?> getField(final FieldType fieldType) {
        return this.fields.get(fieldType);
    }

    public void saveValues(final IWritableMap target) {
        // The writable map must also be an IMap, or the cast throws ClassCastException; loadValues
        // needs the same of its source.
        new MapSnapshotStream((IMap) target)
                .writeList(this.fields.values());
    }

    public void loadValues(final IReadableMap source) {
        new MapSnapshotStream((IMap) source)
                .readList(this.fields.values());
    }

    public List<? extends BaseFormField<?>> validate() {
        // Collects every field whose validateValue returns false; all fields are checked, not only
        // up to the first failure.
        final List<? extends BaseFormField<?>> errors = Stream
                .of(this.fields.values())
                .filterNot(BaseFormField::validateValue)
                .toList();

        if (this.errorTracker != null && !errors.isEmpty()) {
            // true marks errors found locally, against false for server errors below.
            this.errorTracker.trackValidationErrors(this.formName, errors, true);
        }

        return errors;
    }

    public List<? extends BaseFormField<?>> readRemoteValidationErrors(final Map<String, String> errorsMap) {
        final List<? extends BaseFormField<?>> errors = Stream
                .of(this.fields.values())
                .filter(f -> f.readValidationError(errorsMap))
                .toList();
        if (this.errorTracker != null) {
            if (!errors.isEmpty()) {
                this.errorTracker.trackValidationErrors(this.formName, errors, false);
            } else {
                // Unknown keys are reported only when no field matched at all; keys left over
                // beside a match go unreported.
                if (!errorsMap.isEmpty()) {
                    this.errorTracker.trackUnknownValidationErrorFields(this.formName, errorsMap.keySet());
                }
            }
        }
        return errors;
    }

    public void attachFieldViews(IFieldViewBindings<FieldType> binding) {
        for (Map.Entry<FieldType, ? extends BaseFormField<?>> f : this.fields.entrySet()) {
            final IFieldView v = binding.viewForField(f.getKey());
            if (v != null) {
                ((BaseFormField) f.getValue()).attachView(v);
            }
        }
    }

    public void setErrorTracker(final IFieldsErrorTracker errorTracker) {
        this.errorTracker = errorTracker;
    }

    public static class Builder<FType> {

        private final String formName;
        private IFieldFactory<FType> factory;
        private IFieldsErrorTracker errorTracker;
        private List<FType> types;

        public Builder(final String formName) {
            this.formName = formName;
        }

        public Builder<FType> fields(final List<FType> types) {
            if (this.types == null) {
                // An ArrayList passed in is kept, not copied, so later field or fields calls
                // append to the caller's own list.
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

        public Builder<FType> field(final FType type) {
            if (this.types == null) {
                this.types = new ArrayList<>();
            }
            this.types.add(type);
            return this;
        }

        public BaseForm<FType> build() {
            // factory must be set; types is null when neither fields nor field was called.
            final BaseForm<FType> form = new BaseForm<>(formName, this.factory.createFields(this.types));
            form.setErrorTracker(this.errorTracker);
            return form;
        }

        public Builder<FType> errorTracker(final IFieldsErrorTracker errorTracker) {
            this.errorTracker = errorTracker;
            return this;
        }

        public Builder<FType> factory(IFieldFactory<FType> factory) {
            this.factory = factory;
            return this;
        }
    }

}

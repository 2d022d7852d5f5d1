/*
 * Form whose fields are keyed by their attribute parameters; the Builder collects attributes in
 * order and hands them to a field factory that builds the keyed field map.
 */
package ng.jiji.app.fields.form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.bl_entities.fields.IFieldParams;

public class BaseDynamicForm extends BaseForm<IFieldParams> {

    /**
     * Private, so instances come only from Builder.build.
     */
    private BaseDynamicForm(final String formName,
            final LinkedHashMap<IFieldParams, ? extends BaseFormField<?>> fields) {
        super(formName, fields);
    }

    public List<BaseFormField<?>> getFields() {
        // Returns a new list in map order, so callers can change it without touching the form.
        return new ArrayList<>(this.fields.values());
    }

    public static class Builder {

        private final String formName;
        private final List<IFieldParams> attributeList;
        private IFormFieldFactory factory;

        public Builder(final String formName) {
            this.formName = formName;
            this.attributeList = new ArrayList<>();
        }

        public Builder attributes(final Collection<? extends IFieldParams> attributes) {
            this.attributeList.addAll(attributes);
            return this;
        }

        public Builder attribute(final IFieldParams attribute) {
            this.attributeList.add(attribute);
            return this;
        }

        /**
         * factory must be set before build; attributes keep the order they were added in.
         */
        public BaseDynamicForm build() {
            return new BaseDynamicForm(this.formName, this.factory.createFieldsMap(this.attributeList));
        }

        public BaseDynamicForm.Builder factory(IFormFieldFactory factory) {
            this.factory = factory;
            return this;
        }
    }

}

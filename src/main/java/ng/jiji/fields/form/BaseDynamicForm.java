/*
 * A BaseForm keyed by IFieldParams whose constructor is private, so the nested Builder is the only
 * way to make one. The builder collects attributes in call order, and build() passes them to an
 * IFormFieldFactory, whose createFieldsMap produces the ordered key-to-field map the form works
 * on. Unlike BaseForm.Builder, it sets no error tracker, so validation failures are only reported
 * if setErrorTracker is called afterwards.
 */
package ng.jiji.fields.form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.fields.fields.BaseFormField;
import ng.jiji.fields.fields.IFormFieldFactory;
import ng.jiji.app.views.fields.IFieldView;

public class BaseDynamicForm extends BaseForm<IFieldParams> {

    private BaseDynamicForm(String formName, LinkedHashMap<IFieldParams, ? extends BaseFormField<? extends IFieldView>> fields) {
        super(formName, fields);
    }

    /**
     * Returns a new list on each call, in the map's insertion order, so changing the list does not
     * change the form.
     */
    public List<BaseFormField> getFields() {
        return new ArrayList<>(fields.values());
    }

    public static class Builder {

        private final String formName;

        private IFormFieldFactory factory;
        private final List<IFieldParams> attributeList = new ArrayList<>();

        public Builder(String formName) {
            this.formName = formName;
        }

        public Builder factory(IFormFieldFactory factory) {
            this.factory = factory;
            return this;
        }

        public Builder attributes(Collection<? extends IFieldParams> attributes) {
            attributeList.addAll(attributes);
            return this;
        }

        public Builder attribute(IFieldParams attribute) {
            attributeList.add(attribute);
            return this;
        }

        /**
         * factory must be set before this call. With no attributes added, createFieldsMap receives
         * an empty list.
         */
        public BaseDynamicForm build() {
            return new BaseDynamicForm(formName, factory.createFieldsMap(attributeList));
        }
    }
}

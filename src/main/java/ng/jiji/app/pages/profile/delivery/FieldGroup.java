/*
 * Pairs a group's title and button label with its resolved form fields. The presenter shows one
 * group per page and finds a group's page with indexOf, which compares by identity because equals
 * is not overridden.
 */
package ng.jiji.app.pages.profile.delivery;

import java.util.List;

import ng.jiji.app.fields.fields.BaseFormField;

class FieldGroup {

    private final String title;
    private final String button;
    private final List<? extends BaseFormField<?>> fields;

    FieldGroup(String title, String button, List<? extends BaseFormField<?>> fields) {
        this.title = title;
        this.button = button;
        this.fields = fields;
    }

    public String getButton() {
        return button;
    }

    public List<? extends BaseFormField<?>> getFields() {
        return fields;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Holds one form group: a title, a button label and field names in display order. The presenter
 * reads these through the same getters when it builds FieldGroup objects.
 */
package ng.jiji.app.pages.profile.delivery;

import java.util.List;

public class DeliveryFieldGroupsResponse {

    private String title;
    private String button;
    private List<String> fieldNames;

    public DeliveryFieldGroupsResponse(String title, String button, List<String> fields) {
        this.title = title;
        this.button = button;
        this.fieldNames = fields;
    }

    String getButtonTitle() {
        return button;
    }

    List<String> getOrderedFieldNames() {
        return fieldNames;
    }

    String getTitle() {
        return title;
    }
}

/*
 * Profile form fields, each with the request parameter name it is submitted under; these names are
 * not unique across constants.
 */
package ng.jiji.app.pages.user.auth;

public enum ProfileFieldType {

    EMAIL("email"),
    PASSWORD("password"),
    FIRST_NAME("first_name"),
    LAST_NAME("last_name"),
    PHONE("phone"),
    // submitted under the same field name as EMAIL
    USER_LOGIN("email");

    private final String fieldName;

    ProfileFieldType(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }
}

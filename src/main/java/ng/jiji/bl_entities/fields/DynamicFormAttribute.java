package ng.jiji.bl_entities.fields;

import org.json.JSONObject;

/**
 * A field of a server-built form (the delivery order form ...). A map field may name the address
 * field it fills ("address_field_name").
 */
public class DynamicFormAttribute extends AttributeFieldParams {

    private final String addressFieldName;

    public DynamicFormAttribute(JSONObject json, String prefix) {
        super(json, prefix);
        addressFieldName = json == null || json.isNull("address_field_name") ? null : json.optString("address_field_name");
    }

    public String getAddressFieldName() {
        return addressFieldName;
    }
}

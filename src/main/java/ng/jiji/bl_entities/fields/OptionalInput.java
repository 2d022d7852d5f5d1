/*
 * Describes an extra input tied to a field, made of an input name, a trigger value and a value,
 * read from and written to JSON under the same three keys.
 */
package ng.jiji.bl_entities.fields;

import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionalInput {

    private String inputName;
    private int triggerValue;
    private String value;

    /**
     * triggerValue is unboxed here, so a null Integer throws NullPointerException;
     * FieldParams.load catches exceptions from parse.
     */
    public OptionalInput(String inputName, Integer triggerValue, String value) {
        this.inputName = inputName;
        this.triggerValue = triggerValue;
        this.value = value;
    }

    public static OptionalInput parse(JSONObject json) throws Exception {
        if (json != null) {

            String inputName = JSON.optString(json,"input_name");
            Integer triggerValue = JSON.optInteger(json,"trigger_value");
            String value = JSON.optString(json,"value");

            return new OptionalInput(inputName, triggerValue, value);
        }
        // No JSON object means no optional input.
        return null;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("input_name", inputName);
        json.putOpt("trigger_value", triggerValue);
        json.putOpt("value", value);

        return json;
    }

    public String getInputName() {
        return inputName;
    }

    public int getTriggerValue() {
        return triggerValue;
    }

    public String getValue() {
        return value;
    }

}

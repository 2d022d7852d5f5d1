/*
 * A suggested chat message read from JSON, with a label, a template text, a type and a fields
 * object. Values for those fields are stored separately with setFieldValues.
 */
package ng.jiji.bl_entities.chat;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class ChatMessageSuggestion {

    /**
     * JSON keys read by the constructor.
     */
    static final class Params {
        static final String FIELDS = "fields";
        static final String LABEL = "label";
        static final String TEMPLATE = "template";
        static final String TYPE = "type";
    }

    /**
     * Known type values to compare with getType.
     */
    public static class Type {
        public static final String MAKE_AN_OFFER = "make_an_offer";
    }

    private String label;
    private String template;
    private String type;
    private JSONObject fields;

    public ChatMessageSuggestion(JSONObject data) {
        // With null data every field stays null.
        if (data == null) {
            return;
        }
        label = JSON.optString(data, Params.LABEL);
        template = JSON.optString(data, Params.TEMPLATE);
        type = JSON.optString(data, Params.TYPE);
        fields = data.optJSONObject(Params.FIELDS);
    }

    public String getLabel() {
        return label;
    }

    public String getTemplate() {
        return template;
    }

    public String getType() {
        return type;
    }

    public JSONObject getFields() {
        return fields;
    }

    /**
     * Filled only through setFieldValues and kept apart from the parsed fields object; it stays
     * null until that call.
     */
    private JSONObject values;

    public void setFieldValues(JSONObject values) {
        this.values = values;
    }

    public JSONObject getValues() {
        return values;
    }
}

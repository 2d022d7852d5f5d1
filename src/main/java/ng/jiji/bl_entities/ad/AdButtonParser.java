package ng.jiji.bl_entities.ad;

import ng.jiji.bl_entities.ad.contact_buttons.AdButton;
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the contact buttons of an advert: {"type", "text", "disabled"}.
 */
public final class AdButtonParser {

    private AdButtonParser() {
    }

    /**
     * Null for an unknown type. A missing text takes the type's own label.
     */
    public static AdButton parse(JSONObject json) {
        AdButtonType type = AdButtonType.Companion.parse(json.isNull("type") ? null : json.optString("type"));
        if (type == null)
            return null;
        String text = json.isNull("text") ? type.getText() : json.optString("text");
        return new AdButton(type, text, json.optBoolean("disabled", false));
    }

    public static JSONObject toJSON(AdButton button) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", button.getType().getType());
            json.putOpt("text", button.getText());
            if (button.getDisabled())
                json.put("disabled", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

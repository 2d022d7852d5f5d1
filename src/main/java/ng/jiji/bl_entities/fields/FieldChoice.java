/*
 * One selectable option of a field: an id and the title shown for it, read from and written to
 * JSON.
 */
package ng.jiji.bl_entities.fields;

import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class FieldChoice {

	private final String id;
	private final String title;

	FieldChoice(JSONObject json) {
		this.id = JSON.optString(json, "id");
		// The title comes from the "value" key, and toJSON writes it back under that key, so a
		// round trip keeps both fields.
		this.title = JSON.optString(json, "value");
	}

	FieldChoice(final String id, final String title) {
		this.id = id;
		this.title = title;
	}

	FieldChoice(FieldChoice other) {
		this.id = other.id;
		this.title = other.title;
	}

	public JSONObject toJSON() throws JSONException {
		return new JSONObject()
				.put("value", title)
				.put("id", id);
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}

/*
 * Objects that write themselves out as a JSONObject, possibly throwing JSONException.
 */
package ng.jiji.utils.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

public interface IJSONSerializableItem {

    JSONObject toJSON() throws JSONException;
}

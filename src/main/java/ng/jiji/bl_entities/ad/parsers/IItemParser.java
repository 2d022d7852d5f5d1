package ng.jiji.bl_entities.ad.parsers;

import org.json.JSONObject;

/**
 * Reads one item from its JSON object; null when the object does not hold one.
 */
public interface IItemParser<T> {

    T parseItem(JSONObject data);
}

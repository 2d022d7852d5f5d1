package ng.jiji.utils.interfaces;

import org.json.JSONObject;

/**
 * Reads an object from JSON and writes it back.
 */
public interface IJSONConverter<T> {

    T parse(JSONObject json) throws Exception;

    JSONObject toJSON(T object) throws Exception;
}

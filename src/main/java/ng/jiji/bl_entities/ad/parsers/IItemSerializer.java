package ng.jiji.bl_entities.ad.parsers;

import org.json.JSONObject;

/**
 * Writes items to JSON in the form the matching IItemParser reads back.
 */
public interface IItemSerializer<T> {

    /** Whether this serializer writes the given object. */
    boolean shouldJsonify(Object o);

    JSONObject jsonify(Object o);
}

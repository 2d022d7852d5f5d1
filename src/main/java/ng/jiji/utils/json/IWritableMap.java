package ng.jiji.utils.json;

/**
 * Write side of a string-keyed value map. Wrapped maps and lists (IMap, IList) are stored as the
 * JSON they wrap.
 */
public interface IWritableMap {

    void put(String key, Object value);

    void remove(String... keys);
}

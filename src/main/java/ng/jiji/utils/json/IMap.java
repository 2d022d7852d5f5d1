/*
 * A single map type joining the read and write sides; JSON's map wrappers implement it.
 */
package ng.jiji.utils.json;

public interface IMap extends IReadableMap, IWritableMap {
}

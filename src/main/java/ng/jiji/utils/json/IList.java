package ng.jiji.utils.json;

public interface IList extends IReadableList {

    /** Appends the value; IMap and IList values are stored as the JSON they wrap. */
    void add(Object value);
}

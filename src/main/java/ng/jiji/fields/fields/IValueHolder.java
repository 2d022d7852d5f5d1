package ng.jiji.fields.fields;

/**
 * A field that holds a value of type T.
 */
public interface IValueHolder<T> {

    T getValue();

    void setValue(T value);
}

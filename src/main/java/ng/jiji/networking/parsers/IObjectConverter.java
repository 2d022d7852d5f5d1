package ng.jiji.networking.parsers;

/**
 * A parser that can also write the object back into its stored form (e.g. a JSONObject).
 */
public interface IObjectConverter<T, Out> extends IObjectParser<T> {

    void write(T data, Out out) throws Exception;
}

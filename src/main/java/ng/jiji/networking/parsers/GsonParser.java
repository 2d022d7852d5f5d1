/*
 * Turns a response body into an instance of one fixed class through the supplied Gson instance.
 * Its settings decide naming and adapters, and the headers are ignored.
 */
package ng.jiji.networking.parsers;

import com.google.gson.Gson;

import java.util.List;

import ng.jiji.networking.http.HttpHeader;

/**
 * Reads the body as JSON into the class with Gson.
 */
public class GsonParser<T> implements IObjectParser<T> {

    private final Class<T> resultClass;
    private final Gson gson;

    public GsonParser(Class<T> resultClass, Gson gson) {
        this.resultClass = resultClass;
        this.gson = gson;
    }

    @Override
    public T parse(String rawData, List<HttpHeader> headers) {
        // Gson returns null for a null or empty body instead of throwing.
        return gson.fromJson(rawData, resultClass);
    }
}

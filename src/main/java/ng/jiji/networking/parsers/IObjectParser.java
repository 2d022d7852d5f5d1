package ng.jiji.networking.parsers;

import java.util.List;

import ng.jiji.networking.http.HttpHeader;

/**
 * Turns a response body (with its headers) into the result object.
 */
public interface IObjectParser<T> {

    T parse(String rawData, List<HttpHeader> headers) throws Exception;
}

/*
 * An immutable name-value pair whose toString gives the "Key: value" line form.
 * NetworkResponse.getHeader compares its key without regard to case.
 */
package ng.jiji.networking.http;

import androidx.annotation.NonNull;

/**
 * One header line of a request or response.
 */
public class HttpHeader {

    private final String key;
    private final String value;

    public HttpHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        return key + ": " + value;
    }
}

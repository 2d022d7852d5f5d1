/*
 * A one-method callback that is handed a single value of type T.
 */
package ng.jiji.networking.base;

public interface ResultCallback<T> {

    void onResult(T result);
}

/*
 * Receives the finished request's response, which holds either the result or the failure.
 */
package ng.jiji.networking.base;

public interface INetworkRequestCallback<T> {

    void onResult(NetworkResponse<T> response);
}

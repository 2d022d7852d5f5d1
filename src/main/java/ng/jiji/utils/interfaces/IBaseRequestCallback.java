/*
 * Callback that receives a request's outcome as a BaseResponse holding result and status.
 */
package ng.jiji.utils.interfaces;

public interface IBaseRequestCallback<T> {

    void onResult(BaseResponse<T> response);
}

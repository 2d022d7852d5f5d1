/*
 * Runs one API request on whatever thread executes it, then posts the result to a Handler. run()
 * calls performRequest, which lets the IApiHttpService prepare the request, retries on a missing
 * response through hosts the service supplies, and wraps the outcome in a NetworkResponse.
 * sendResponse then posts that response as a MSG_NOTIFY_RESULT message unless the handler is null
 * or the request was cancelled; the response is also kept for getResponse.
 */
package ng.jiji.networking.tasks;

import android.os.Handler;

import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.http.HttpStatus;
import ng.jiji.networking.requests.BaseNetworkRequest;
import ng.jiji.utils.interfaces.Status;

public class BaseNetworkRequestTask<ResponseType> implements Runnable{

    /**
     * Message what-code by which a receiver recognises a result; the message obj is the
     * NetworkResponse.
     */
    public static final int MSG_NOTIFY_RESULT = 6;

    private IApiHttpService apiHttpService;
    private final BaseNetworkRequest<ResponseType> request;
    final Handler resultHandler;
    /**
     * Null until run() has finished performRequest.
     */
    private NetworkResponse<ResponseType> response;

    public BaseNetworkRequestTask(
        final IApiHttpService apiHttpService,
        final BaseNetworkRequest<ResponseType> request,
        final Handler resultHandler
    ) {
        this.apiHttpService = apiHttpService;
        this.request = request;
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        response = performRequest(request);
        sendResponse(response);
    }

    protected void sendResponse(NetworkResponse<ResponseType> response) {
        if (!(resultHandler == null || isCancelled())) {
            resultHandler.sendMessage(resultHandler.obtainMessage(MSG_NOTIFY_RESULT, response));
        }
    }

    protected NetworkResponse<ResponseType> performRequest(BaseNetworkRequest<ResponseType> request) {
        NetworkResponse<ResponseType> response;
        apiHttpService.prepareRequest(request);
        Object ret = request.performNetworkRequest();
        String newHost = null, backupHost = null;
        // With a limit of 3 the loop retries at most twice: the decrement gives 2 and then 1
        // before each retry and 0 on the third pass, which stops, so there are at most three
        // attempts in all.
        int tryLimit = 3;
        while (ret == null && !request.isCancelled() && request.getResponseStatus() == HttpStatus.NO_RESPONSE) {
            --tryLimit;
            if (tryLimit <= 0) {
                // retries exhausted: no backup host is known to be reachable
                backupHost = null;
                break;
            }
            newHost = apiHttpService.prepareRequestForRetry(request);
            backupHost = newHost;
            if (newHost != null) {
                ret = request.performNetworkRequest();
            } else {
                break;
            }
        }
        // A host is recorded only when the loop did not end by exhausting tries; for example, if
        // the first retry host answers, ret is non-null and that host is saved.
        if (backupHost != null) {
            apiHttpService.setReachableBackupHost(backupHost);
        }
        if (ret != null) {
            response = new NetworkResponse(ret);
        } else {
            Status errorStatus = HttpStatus.apiStatusForErrorCode(request.getResponseStatus());
            response = new NetworkResponse(errorStatus, request.getErrorBody());
        }
        // Headers and status code are copied in both the success and the error case.
        response.setResponseHeaders(request.getResponseHeaders());
        response.setStatusCode(request.getResponseStatus());
        return response;
    }

    boolean isCancelled() {
        return request.isCancelled();
    }

    public BaseNetworkRequest<ResponseType> getRequest(){
        return request;
    }

    public NetworkResponse<ResponseType> getResponse(){
        return response;
    }

}

package ng.jiji.networking.tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.requests.IUploadListener;

import org.json.JSONObject;

/**
 * Receives, on the main thread, the progress and the result of an upload started with a
 * BaseNetworkRequestTask (this handler as its result handler and as the request's upload
 * listener). The uploaded item is handed back with every call.
 */
public abstract class UploadHandler<T> extends Handler implements IUploadListener {

    public static final int MSG_UPLOAD_PROGRESS = 7;

    private final T uploadObject;

    public UploadHandler(T uploadObject) {
        super(Looper.getMainLooper());
        this.uploadObject = uploadObject;
    }

    @Override
    public void onProgress(int transferred, int total) {
        sendMessage(obtainMessage(MSG_UPLOAD_PROGRESS, transferred, total));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_UPLOAD_PROGRESS:
                onUploadProgress(uploadObject, msg.arg1, msg.arg2);
                break;
            case BaseNetworkRequestTask.MSG_NOTIFY_RESULT: {
                final NetworkResponse<?> response = (NetworkResponse<?>) msg.obj;
                // The body on success, the error body otherwise; without either the server was not
                // reached, which goes to onUploadError.
                final Object result = response.isSuccess() ? response.getResult() : response.getErrorBody();
                if (result == null && !response.isSuccess()) {
                    onUploadError(uploadObject, false, null);
                    break;
                }
                onRequestFinished(uploadObject, result instanceof JSONObject ? (JSONObject) result : null,
                        response.getStatusCode());
                break;
            }
        }
    }

    protected abstract void onUploadProgress(T uploadObject, int transferred, int total);

    protected abstract void onRequestFinished(T uploadObject, JSONObject result, int httpStatus);

    /**
     * The upload got no answer (isCancelled: the user stopped it; message: what to show, or null
     * for the usual no-connection text). By default it is reported as a finished request without
     * a body.
     */
    protected void onUploadError(T uploadObject, boolean isCancelled, String message) {
        onRequestFinished(uploadObject, null, 0);
    }
}

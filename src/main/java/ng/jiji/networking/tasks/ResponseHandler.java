/*
 * Passes a finished request's NetworkResponse, carried in a message's obj, to a callback on the
 * main thread.
 */
package ng.jiji.networking.tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;

/**
 * Hands the response of a BaseNetworkRequestTask to its callback on the main thread.
 */
public class ResponseHandler<T> extends Handler {

    private final INetworkRequestCallback<T> callback;

    public ResponseHandler(INetworkRequestCallback<T> callback) {
        // Bound to the main looper, so callbacks run on the UI thread whichever thread builds the
        // handler.
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(@NonNull Message msg) {
        // Other message codes and a null callback are ignored. The cast trusts the sender to put a
        // NetworkResponse of T in obj.
        if (msg.what == BaseNetworkRequestTask.MSG_NOTIFY_RESULT && callback != null) {
            callback.onResult((NetworkResponse<T>) msg.obj);
        }
    }
}

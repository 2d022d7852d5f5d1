package ng.jiji.networking.requests;

/**
 * Progress of a request body upload, reported on the network thread.
 */
public interface IUploadListener {

    void onProgress(int transferred, int total);
}

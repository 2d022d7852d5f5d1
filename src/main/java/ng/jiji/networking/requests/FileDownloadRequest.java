/*
 * Downloads a response body straight into a file destination instead of reading it as a string.
 * The base request's parseResponse step is replaced by readResponseObject, which copies the stream
 * buffer by buffer.
 */
package ng.jiji.networking.requests;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import ng.jiji.utils.files.FileDestination;

import org.json.JSONObject;

/**
 * Streams the response body into a file. The result is {"status": "ok", "path": <file path>}.
 * A cancelled or failed download deletes the partial file.
 */
public class FileDownloadRequest extends BaseNetworkRequest<JSONObject> {

    private final FileDestination destination;

    public FileDownloadRequest(String requestUrl, FileDestination destination) {
        super(requestUrl);
        this.destination = destination;
        // Downloads follow redirects so a moved file still reaches the destination.
        setFollowRedirects(true);
    }

    @Override
    protected JSONObject readResponseObject(HttpURLConnection conn) throws Exception {
        // Set only once the stream has reached its end; a cancel return or any exception leaves it
        // false, so the finally block removes the partial file.
        boolean complete = false;
        try (InputStream in = conn.getInputStream(); OutputStream out = destination.openOutputStream()) {
            final byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) >= 0) {
                // Checked once per buffer, so a cancel stops within one BUFFER_SIZE chunk and the
                // method returns null.
                if (isCancelled()) {
                    return null;
                }
                out.write(buffer, 0, len);
            }
            complete = true;
        } finally {
            if (!complete) {
                //noinspection ResultOfMethodCallIgnored
                destination.getFile().delete();
            }
        }
        // Built after the try, so both streams are already closed when the path is reported.
        return new JSONObject()
                .put("status", "ok")
                .put("path", destination.getFile().getAbsolutePath());
    }

    @Override
    protected JSONObject parseResponse(String response) {
        throw new UnsupportedOperationException("the body is written to the file");
    }

    public FileDestination getDestination() {
        return destination;
    }
}
